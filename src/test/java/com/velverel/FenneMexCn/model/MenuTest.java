/*
 * Runs the full Game to the start menu in a landscape 800x480dp Robolectric setup with native
 * graphics. It then checks sampled screen pixels, looping menu music across pause and resume, the
 * ad popup's growth and click, and the buttons that open links or exit. FenneMexActivity.adver is
 * static and picks the ad variant, so end resets it to keep tests independent.
 */
package com.velverel.FenneMexCn.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import net.fennemex.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;
import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.ui.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	Game g;

	/**
	 * Sets adver, builds a fresh Game and runs 160 steps; the cast expects StartModel to be
	 * current by then.
	 */
	StartModel menu(boolean adver) {
		FenneMexActivity.adver = adver;
		g = new Game();
		g.steps(160);
		return (StartModel) Pulsar.currentModel;
	}

	/**
	 * Reads the data URI of the next activity the game started, as recorded by Robolectric's
	 * shadow.
	 */
	String url() {
		return shadowOf(g.activity).getNextStartedActivity().getDataString();
	}

	@After
	public void end() {
		g.end();
		FenneMexActivity.adver = false;
	}

	@Test
	public void menuMusicAuthor() {
		StartModel s = menu(true);
		// Triples of x, y and expected ARGB pixel; the assertion message is the triple's index, so
		// a failure names the sample.
		int[] px = { 30, 30, 0xff10203a, 400, 90, 0xffd4a017, 772, 326, 0xffff7800, 570, 190, 0xff2e8b57,
				570, 250, 0xff3c6e9f, 570, 310, 0xff6a4c93, 570, 370, 0xffb22222 };
		for (int i = 0; i < px.length; i += 3)
			assertEquals("" + i, px[i + 2], g.screen.getPixel(px[i], px[i + 1]));
		// With adver true the ad menu has zero width.
		assertEquals(0, s.adMenu.getWidth(), 0);
		assertTrue(s.mediaPlayer.isPlaying() && s.mediaPlayer.isLooping());
		g.controller.pause();
		assertFalse(s.mediaPlayer.isPlaying());
		g.controller.resume();
		assertTrue(s.mediaPlayer.isPlaying() && s.mediaPlayer.isLooping());
		g.tap(658, 325);
		assertEquals("http://games.example/tuiguang/Game.html", url());
	}

	@Test
	public void pauseDuringLogoStopsMusic() {
		g = new Game();
		g.steps(71);
		StartModel s = (StartModel) Pulsar.getModel("startModel");
		assertTrue(Pulsar.currentModel instanceof LogoModel && s.mediaPlayer.isPlaying());
		g.controller.pause();
		assertFalse(s.mediaPlayer.isPlaying());
	}

	@Test
	public void adPopup() {
		StartModel s = menu(false);
		float w = s.adMenu.getWidth();
		g.steps(5);
		// With adver false the ad menu grows by 50 width units over five steps; after 60 more it
		// is 533x320, with a 400x240 ad at (66,40).
		assertEquals(w + 50, s.adMenu.getWidth(), 0);
		g.steps(60);
		UIItem ad = s.adMenu.getChildren().get(0);
		assertArrayEquals(new float[] { 533, 320, 400, 240, 66, 40 }, new float[] { s.adMenu.getWidth(),
				s.adMenu.getHeight(), ad.getWidth(), ad.getHeight(), ad.getSite().getGlobal().getX(),
				ad.getSite().getGlobal().getY() }, 0);
		// Tapping the ad must log "clickAd" under the MobclickAgent tag and open a link; 60 more
		// steps shrink both widths to zero.
		g.tap(399, 240);
		assertEquals("clickAd", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("http://games.example/tuiguang/apk/basketballServer.apk", url());
		g.steps(60);
		assertEquals(0, s.adMenu.getWidth() + ad.getWidth(), 0);
	}

	@Test
	public void exit() {
		menu(true);
		// The replacement SecurityManager allows everything except exit, which throws with the
		// status as its message, so System.exit(0) from the exit button is caught instead of
		// stopping the JVM.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int st) {
				throw new SecurityException("" + st);
			}
		});
		try {
			assertEquals("0", assertThrows(SecurityException.class, () -> g.tap(658, 385)).getMessage());
		} finally {
			System.setSecurityManager(old);
			TouchEventDispatcher.dispatchEvent(new ImageViewer());
		}
		assertTrue(g.activity.isFinishing());
	}
}

/*
 * Reaches the start menu with ads enabled, presses start, and checks the WaitModel that follows:
 * which model it starts (testModel for a returning user, newbieModel for a new one), its
 * countdown, its on-screen drawing, and the ad view ghView_1. That view stays visible on the menu
 * and is forced hidden each step once play has begun.
 */
package com.velverel.FenneMexCn.model;

import static android.view.View.*;
import static org.junit.Assert.*;

import android.view.View;
import net.fennemex.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.model.Model;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	Game g;
	View ad;
	StartModel s;

	/**
	 * Hiding and re-showing the ad, then stepping once, checks that the menu leaves it visible;
	 * old marks the user as not new before the start tap, which must stop the music and leave the
	 * button on its up facade.
	 */
	WaitModel start(boolean old) {
		FenneMexActivity.adver = true;
		g = new Game();
		g.steps(160);
		ad = g.activity.ghView_1;
		s = (StartModel) Pulsar.currentModel;
		ad.setVisibility(INVISIBLE);
		ad.setVisibility(VISIBLE);
		g.steps(1);
		assertEquals(VISIBLE, ad.getVisibility());
		if (old)
			FenneMexActivity.USER.isNew = false;
		g.tap(658, 205);
		assertFalse(s.mediaPlayer.isPlaying());
		assertSame(s.start.getUpFacade(), s.start.getFacade());
		return (WaitModel) Pulsar.currentModel;
	}

	/**
	 * Re-showing the ad and stepping once must hide it again.
	 */
	void adHidden() {
		assertEquals(INVISIBLE, ad.getVisibility());
		ad.setVisibility(VISIBLE);
		g.steps(1);
		assertEquals(INVISIBLE, ad.getVisibility());
	}

	@After
	public void end() {
		g.end();
		FenneMexActivity.adver = false;
	}

	@Test
	public void returning() {
		WaitModel w = start(true);
		assertEquals("testModel", w.startName);
		g.steps(10);
		// The countdown reads 489 after ten steps and -1 after 490 more.
		assertEquals(489, w.daojishi);
		// Rows 110 and 200 must each contain more than nine pixels of the given colour, which
		// shows the wait screen drew there.
		for (int y : new int[] { 110, 200 }) {
			int n = 0;
			for (int x = 0; x < 800; x++)
				n += g.screen.getPixel(x, y) == 0xffff9900 ? 1 : 0;
			assertTrue(n > 9);
		}
		ad.performClick();
		ad.performClick();
		g.steps(490);
		assertEquals(-1, w.daojishi);
		// With maxStep one ahead, three runs leave the WaitModel current; once nowStep catches up,
		// one step moves to a BattleModel with 500 resources and removes waitModel.
		WaitMessageStack.maxStep++;
		g.run(3);
		Model m = Pulsar.currentModel;
		WaitMessageStack.nowStep++;
		assertSame(w, m);
		g.steps(1);
		assertEquals(500, ((BattleModel) Pulsar.currentModel).resources);
		assertNull(Pulsar.getModel("waitModel"));
		adHidden();
	}

	@Test
	public void newPlayer() {
		WaitModel w = start(false);
		assertEquals("newbieModel", w.startName);
		g.steps(1);
		assertTrue(Pulsar.currentModel instanceof NewbieModel);
		assertEquals(500, w.daojishi);
		adHidden();
	}
}

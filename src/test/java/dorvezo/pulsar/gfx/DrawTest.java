/*
 * Renders into an 800x480 ARGB bitmap with native Robolectric graphics and checks pixels from the
 * running game, Layer clipping through a ViewPort, balance of the Gfx clip stack, and frame
 * handoff between filling and rendering in Graphics. It also checks individual IRenderableCopy
 * subclasses and the reuse of pooled copies. The static zoom is reset to 1 after each test because
 * it is shared.
 */
package dorvezo.pulsar.gfx;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.List;

import net.fennemex.Game;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.gfx.gelementCopy.*;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.ui.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class DrawTest {
	Bitmap bm = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	Canvas cv = new Canvas(bm);

	static void z(float z) {
		GElement.totalZoomX = GElement.totalZoomY = z;
	}

	/**
	 * Counts pixels in [l,r) x [t,b); with c = 0 any non-zero pixel counts, otherwise shifting the
	 * XOR left by 8 drops the alpha byte, so only RGB must match c.
	 */
	int n(int c, int l, int t, int r, int b) {
		int k = 0;
		for (int x = l; x < r; x++)
			for (int y = t; y < b; y++) {
				int p = bm.getPixel(x, y);
				k += (c == 0 ? p != 0 : (p ^ c) << 8 == 0) ? 1 : 0;
			}
		return k;
	}

	@After
	public void reset() {
		z(1);
	}

	@Test
	public void gameFramesReachScreen() {
		Game g = new Game();
		g.steps(160);
		assertEquals(rgb(16, 32, 58), g.screen.getPixel(5, 300));
		assertEquals(rgb(46, 139, 87), g.screen.getPixel(566, 225));
		g.end();
	}

	@Test
	public void layerClips() {
		// At zoom 2 a 20x20 viewport at (10,10) covers bitmap x 20 to 60; nothing may be drawn
		// left of x 20, right of x 60 or below y 60.
		FactoryManager.getInstance().setGFactory(new GFactory("/gfx/", "/gfx/"));
		z(2);
		Layer l = new Layer();
		ViewPort v = new ViewPort();
		v.setX(10);
		v.setY(10);
		v.setViewSize(20, 20);
		l.setViewPort(v);
		assertEquals(20, l.getHeight(), 0);
		GElement fg = GFactory.getElement("startBicon");
		fg.getSite().setY(20);
		// The foreground goes on layer 1 above the background on layer 0; the 4x4 viewer at
		// (28,12) scales to 8x8 from (56,24), and the clip cuts it at x 60.
		l.addToLayer(fg, 1);
		l.addToLayer(GFactory.getElement("start"), 0);
		ImageViewer iv = new ImageViewer();
		iv.setFacade(GFactory.getElement("new"));
		iv.setSize(4, 4);
		iv.getSite().setX(28);
		iv.getSite().setY(12);
		l.addChild(iv);
		Frame f = new Frame();
		l.render(f);
		List<IRenderableCopy> c = f.getRender();
		// The render list opens with ClipCopy and has UnClipCopy at index 4; afterwards the canvas
		// save count is back to 1, and the pool hands back the image copy at index 3, so rendering
		// released it.
		assertTrue(c.get(0) instanceof ClipCopy && c.get(4) instanceof UnClipCopy);
		for (IRenderableCopy i : c) i.render(cv);
		assertEquals(rgb(16, 32, 58), bm.getPixel(30, 30));
		assertEquals(rgb(46, 139, 87), bm.getPixel(30, 50));
		assertEquals(rgb(255, 120, 0), bm.getPixel(58, 28));
		assertEquals(0, n(0, 0, 0, 20, 100) + n(0, 60, 0, 100, 100) + n(0, 0, 60, 100, 100));
		assertEquals(1, cv.getSaveCount());
		assertSame(c.get(3), IRenderablePool.getInstance().getImageCopy());
	}

	@Test
	public void unclipPopsItsOwnClip() {
		// Unclipping with a ViewPort other than the one clipped must throw "Bad view port stack".
		Gfx.clipViewPort(new ViewPort(), cv);
		try {
			Gfx.unClipViewPort(new ViewPort(), cv);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Bad view port stack", e.getMessage());
		}
	}

	/**
	 * Bumps totaltime, takes a fill frame, records one drawColor and ends the frame.
	 */
	Frame fill(int col) {
		Gfx.totaltime++;
		Frame f = Graphics.getFillFrame();
		f.add(c -> c.drawColor(col));
		Graphics.frameEnd();
		return f;
	}

	@Test
	public void frameExchange() {
		SurfaceView sv = new SurfaceView(RuntimeEnvironment.getApplication());
		sv.layout(0, 0, 800, 480);
		Gfx.init(sv);
		Graphics.setHolder(new FakeSurfaceHolder() {
			public Canvas lockCanvas() {
				return cv;
			}
		});
		Graphics.frameEnd();
		Frame f = Graphics.getFillFrame();
		// A taken fill frame has state 1, and no other fill frame is available until frameEnd.
		assertEquals(1, f.state);
		assertNull(Graphics.getFillFrame());
		Graphics.frameEnd();
		f = fill(RED);
		Graphics.doRender();
		// Before the surface exists, a rendered frame stays in state 2.
		assertEquals(2, f.state);
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(null);
		// Creating the surface sets the vertical zoom to 1.5; the next rendered frame draws and is
		// reset to state 0 with an empty list.
		assertEquals(1.5f, GElement.totalZoomY, 0);
		Frame g = fill(BLUE);
		Graphics.doRender();
		assertEquals(BLUE, bm.getPixel(0, 0));
		assertTrue(g.state == 0 && g.getRender().isEmpty());
		Graphics.doRender();
		bm.eraseColor(0);
		assertEquals(2, f.state);
		// After four fills without rendering, getFillFrame still returns a fresh empty frame that
		// differs from lastFill.
		for (int i = 0; i < 4; i++) fill(RED);
		Frame last = Graphics.lastFill;
		Frame h = Graphics.getFillFrame();
		assertTrue(h != last && h.state == 1 && h.getRender().isEmpty());
		Graphics.frameEnd();
	}

	@Test
	public void drawsAgainAfterCanvasWasMissing() {
		SurfaceView sv = new SurfaceView(RuntimeEnvironment.getApplication());
		Gfx.init(sv);
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(null);
		// lockCanvas returns null for six frames, then the bitmap's canvas; the next frame must
		// still draw.
		Canvas[] canvas = {null};
		Graphics.setHolder(new FakeSurfaceHolder() {
			public Canvas lockCanvas() {
				return canvas[0];
			}
		});
		Graphics.frameEnd();
		for (int i = 0; i < 6; i++) {
			fill(RED);
			Graphics.doRender();
		}
		canvas[0] = cv;
		fill(BLUE);
		Graphics.doRender();
		assertEquals(BLUE, bm.getPixel(0, 0));
	}

	@Test
	public void copies() {
		z(2);
		int[] px = new int[32];
		Arrays.fill(px, 0, 16, RED);
		Arrays.fill(px, 16, 32, BLUE);
		// The 4x8 bitmap holds two 4x4 frames, red above blue; frame 1 selects blue, drawn at x 20
		// to 28 (zoom 2) and y 10 to 14 (zoom 1 during render).
		AnimateCopy a = new AnimateCopy();
		a.bitmap = Bitmap.createBitmap(px, 4, 8, Bitmap.Config.ARGB_8888);
		a.width = a.height = 4;
		a.currentFrame = 1;
		a.site.setX(10);
		a.site.setY(10);
		GElement.totalZoomY = 1;
		a.render(cv);
		GElement.totalZoomY = 2;
		assertEquals(BLUE, bm.getPixel(26, 12));
		assertEquals(0, n(0, 0, 0, 100, 10) + n(0, 0, 14, 100, 40));
		FlyAnimateCopy f = new FlyAnimateCopy();
		f.txt = "WW";
		f.c = GREEN;
		f.alpha = 255;
		f.txtSize = 20;
		f.site.setX(30);
		f.site.setY(40);
		// Green text at (30,40) must show more than nine matching pixels near (60,80) at zoom 2;
		// with visible false nothing is drawn.
		f.render(cv);
		assertTrue(n(GREEN, 20, 50, 100, 80) > 9);
		bm.eraseColor(0);
		f.visible = false;
		f.render(cv);
		assertEquals(0, n(0, 0, 0, 100, 100));
		CheckMenuCopy m = new CheckMenuCopy();
		m.color = RED;
		for (int i = 1; i < 3; i++) {
			m.site.add(new Point(100, 40 * i));
			m.txt.add("W");
			m.txtsize.add(10f);
		}
		// Each text is drawn at its point scaled by 2, so (100,40) and (100,80) land near (200,80)
		// and (200,160).
		m.render(cv);
		assertTrue(n(RED, 200, 60, 240, 80) > 9 && n(RED, 200, 140, 240, 160) > 9);
		MiniViewCopy v = IRenderablePool.getInstance().getMiniviewCopy();
		v.myShip.add(new Point(150, 10));
		v.enemyShip.add(new Point(170, 10));
		v.rect.set(150, 30, 190, 45);
		v.render(cv);
		assertTrue(n(argb(255, 0, 242, 255), 290, 10, 310, 30) > 3 && n(RED, 330, 10, 350, 30) > 3
				&& n(0xFF00FF00, 290, 50, 390, 100) > 99);
		// After rendering, the pool returns the same MiniViewCopy with its ship list cleared.
		assertTrue(v == IRenderablePool.getInstance().getMiniviewCopy() && v.myShip.isEmpty());
		z(1.5f);
		bm.eraseColor(0);
		new TipsCopy().render(cv);
		assertTrue(n(rgb(255, 153, 0), 0, 90, 800, 120) > 99);
		bm.eraseColor(0);
		// GFXACopy draws into the top band; with life 10 it also draws pixels in the middle area.
		GFXACopy.width = 800;
		GFXACopy.height = 480;
		GFXACopy g = new GFXACopy();
		g.drawvicinfo = true;
		g.render(cv);
		assertTrue(n(rgb(255, 153, 0), 0, 0, 800, 70) > 99);
		assertEquals(0, n(0, 0, 100, 800, 480));
		g.life = 10;
		g.render(cv);
		assertTrue(n(0, 250, 200, 400, 300) > 99);
	}
}

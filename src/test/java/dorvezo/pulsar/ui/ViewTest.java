/*
 * Checks that MiniViewer scales ship positions and the viewport rectangle into its box, and that
 * taps and drags on it move the ViewPort within the map. Also checks BullScrollMask's click
 * counting with and without joystick mode and how its ViewPort responds to BullModel.myShip.
 */
package dorvezo.pulsar.ui;

import static dorvezo.pulsar.MathTest.eq;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.velverel.FenneMexCn.model.BullModel;
import com.velverel.FenneMexCn.ship.Ship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.gfx.gelementCopy.MiniViewCopy;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {
	ViewPort vp = new ViewPort();
	int clicks;

	static Ship ship(float x, float y) {
		Ship s = new Ship();
		s.getSite().setLocation(x, y);
		return s;
	}

	/**
	 * Resets zoom to 1 so event coordinates reach items unscaled, then feeds and dispatches one
	 * single-touch event.
	 */
	static void ev(UIItem r, int a, float x, float y) {
		GElement.totalZoomX = GElement.totalZoomY = 1;
		TouchEventDispatcher.detectSingleTouch(MotionEvent.obtain(0, 0, a, x, y, 0));
		TouchEventDispatcher.dispatchEvent(r);
	}

	/**
	 * Down, moves + 1 move events and up, all at one point.
	 */
	static void drag(UIItem r, int moves, float x, float y) {
		ev(r, 0, x, y);
		for (int i = 0; i <= moves; i++)
			ev(r, 2, x, y);
		ev(r, 1, x, y);
	}

	void view(float x, float y) {
		assertEquals(x, vp.getViewX(), 1e-3);
		assertEquals(y, vp.getViewY(), 1e-3);
	}

	@Test
	public void miniViewer() {
		// A 900x900 map in a 100x100 box at (10,20) scales by 1/9: ship (90,180) becomes (20,40),
		// the enemy at (450,900) becomes (60,120), and the 180x180 view at x 450 becomes
		// (60,20)-(80,40).
		MiniViewer m = new MiniViewer(asList(ship(90, 180)), asList(ship(450, 900)));
		m.getSite().setLocation(10, 20);
		m.setSize(100, 100);
		m.setMapSize(900, 900);
		vp.setViewSize(180, 180);
		vp.setViewX(450);
		m.setViewPort(vp);
		Frame f = new Frame();
		m.render(f);
		MiniViewCopy c = (MiniViewCopy) f.getRender().get(0);
		eq(c.myShip.get(0), 20, 40);
		eq(c.enemyShip.get(0), 60, 120);
		assertEquals(new RectF(60, 20, 80, 40), c.rect);
		// Tap (70,115) is local (60,95), map (540,855); centring gives y 765, clamped to 900 - 180
		// = 720, and x 540 - 90 = 450.
		ev(m, 0, 70, 115);
		ev(m, 1, 70, 115);
		view(450, 720);
		// Down at (70,70) maps to (540,450) and y 360; dragging to (15,25) maps to (45,45), and
		// both axes clamp to 0.
		ev(m, 0, 70, 70);
		view(450, 360);
		ev(m, 2, 70, 70);
		ev(m, 2, 15, 25);
		view(0, 0);
		ev(m, 1, 15, 25);
		// Under a parent at x 100, output shifts by 100: the ship goes to 120 and rect.left to 110
		// for the view at x 0.
		UIItem p = new UIItem() {};
		p.getSite().setLocation(100, 0);
		p.addChild(m);
		f = new Frame();
		m.render(f);
		c = (MiniViewCopy) f.getRender().get(0);
		eq(c.myShip.get(0), 120, 40);
		assertEquals(110, c.rect.left, 1e-3);
	}

	@Test
	public void bullScrollMask() {
		BullScrollMask b = new BullScrollMask();
		b.viewPort = vp;
		b.listener = (x, y) -> clicks++;
		b.setSize(800, 480);
		// Ten moves give two clicks; in joystick mode three moves add three more.
		drag(b, 10, 400, 240);
		assertEquals(2, clicks);
		BullModel.isJoyStick = true;
		drag(b, 3, 400, 240);
		BullModel.isJoyStick = false;
		assertEquals(5, clicks);
		// With a 180x120 view, ship (300,400) puts the view at (225,355); ticks with ships at
		// (10,880), at (800,20) or with no ship leave it there.
		vp.setViewSize(180, 120);
		BullModel.myShip = ship(300, 400);
		b.tick();
		view(225, 355);
		BullModel.myShip = ship(10, 880);
		b.tick();
		view(225, 355);
		BullModel.myShip = ship(800, 20);
		b.tick();
		BullModel.myShip = null;
		view(225, 355);
	}
}

/*
 * Builds a small tree of UIItem subclasses that log events into s, feeds synthetic MotionEvents to
 * TouchEventDispatcher.detect under a zoom of 2 by 4, then dispatches them into the root r. The
 * logs are compared to check taps, drags, drops onto T, z-order and multitouch.
 */
package dorvezo.pulsar.control;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.ui.UIItem;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	StringBuilder s = new StringBuilder();

	/**
	 * Every log entry is prefixed with the item's name; only T accepts drops, and it logs the
	 * dropped item's name.
	 */
	class I extends UIItem {
		String n;

		I(String n, int x, int y, int w, UIItem p) {
			this.n = n;
			site.setX(x);
			site.setY(y);
			setSize(w, w);
			if (p != null) p.addChild(this);
		}

		void l(String t) { s.append(n + t + " "); }
		public void onDown(float x, float y) { l("d" + (int) x + "," + (int) y); }
		public void onTap(float x, float y) { l("t"); }
		public void onDrag(float x, float y, float a, float b, float c, float d) { l("g" + (int) x); }
		public boolean acceptDrop(Object o, float x, float y) {
			if (this == t) l("a" + ((I) o).n);
			return this == t;
		}
		public void onDropRejected(Object o, float x, float y) { l("r"); }
	}

	/**
	 * R is a 500-unit root; A at (0,0) and B at (50,50) overlap, and T sits apart at x 300.
	 */
	I r = new I("R", 0, 0, 500, null), a = new I("A", 0, 0, 100, r), b = new I("B", 50, 50, 100, r),
			t = new I("T", 300, 0, 100, r);

	/**
	 * One pointer per x,y pair with ids 0, 1, …; actions follow MotionEvent: 0 down, 1 up, 2 move,
	 * and 0x105 or 0x106 for pointer index 1 going down or up.
	 */
	static void ev(int act, float... xy) {
		int n = xy.length / 2;
		int[] id = new int[n];
		PointerCoords[] pc = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			id[i] = i;
			pc[i] = new PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		TouchEventDispatcher.detect(MotionEvent.obtain(0, 0, act, n, id, pc, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Events queued by detect are delivered only here; the log is returned and cleared.
	 */
	String go() {
		TouchEventDispatcher.dispatchEvent(r);
		String o = s.toString();
		s.setLength(0);
		return o;
	}

	@Before
	public void zoom() {
		// Screen coordinates are divided by zoom, so screen (20,40) reaches items as (10,10).
		GElement.totalZoomX = 2;
		GElement.totalZoomY = 4;
	}

	@After
	public void reset() {
		GElement.totalZoomX = GElement.totalZoomY = 1;
		TouchEventDispatcher.isMultiTouch = false;
	}

	@Test
	public void tapDragDropZ() {
		// Tap A; drag A to screen x 640 (320), inside T, where the drop is accepted; then drag A
		// to 400 (200), outside T, where it is rejected.
		ev(0, 20, 40);
		ev(1, 20, 40);
		ev(0, 20, 40);
		ev(2, 40, 40);
		ev(2, 640, 40);
		ev(1, 620, 40);
		ev(0, 20, 40);
		ev(2, 40, 40);
		ev(1, 400, 40);
		assertEquals("Ad10,10 At Ad10,10 Ag320 TaA Ad10,10 Ar ", go());
		// Screen (120,240) is (60,60), inside both A and B; B gets it as local (10,10).
		ev(0, 120, 240);
		ev(1, 120, 240);
		assertEquals("Bd10,10 Bt ", go());
		// The requested order 9 is reported as 2, and A then takes the same touch at local
		// (60,60).
		a.setZOrder(9);
		assertEquals(2, a.getZOrder());
		ev(0, 120, 240);
		ev(1, 120, 240);
		assertEquals("Ad60,60 At ", go());
	}

	@Test
	public void multiTouchKeepsOneDrag() {
		// The expected log shows the second pointer's events reaching T as T's own down, drag and
		// tap, while A's drag carries on to a rejected drop.
		TouchEventDispatcher.isMultiTouch = true;
		ev(0, 20, 40);
		ev(2, 40, 40);
		ev(2, 40, 40, 620, 40);
		ev(0x105, 40, 40, 620, 40);
		ev(0x106, 40, 40, 620, 40);
		ev(1, 400, 40);
		assertEquals("Ad10,10 Ag20 Tg10 Td10,10 Tt Ar ", go());
	}
}

/*
 * Unit tests for MathLib helpers (clamping, degree trigonometry, angles, segment rejection, hull
 * search and point-in-hull), for Site parent-child transforms, and for HitCheckManager collisions
 * of round and line parts. The tests bump Gfx.totaltime before reading globals that depend on a
 * changed site.
 */
package dorvezo.pulsar;

import static dorvezo.pulsar.common.MathLib.*;
import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.model.common.*;
import dorvezo.pulsar.model.common.part.*;

public class MathTest {
	static Point p(float x, float y) {
		return new Point(x, y);
	}

	/**
	 * Public so ViewTest can reuse it, with tolerance 1e-3.
	 */
	public static void eq(Point p, float x, float y) {
		assertEquals(x, p.getX(), 1e-3);
		assertEquals(y, p.getY(), 1e-3);
	}

	/**
	 * Asserts that hits are symmetric: both argument orders must agree.
	 */
	static boolean h(Part a, Part b) {
		boolean r = HitCheckManager.hitCheck(a, b);
		assertEquals(r, HitCheckManager.hitCheck(b, a));
		return r;
	}

	@Test
	public void math() {
		// bound clamps into the range given by its last two arguments in either order: 5 in [3,4]
		// gives 4, -1 in [0,5] gives 0, 7 gives 5.
		assertEquals(4, bound(5, 3, 4));
		assertEquals(0, bound(-1, 5, 0));
		assertEquals(5, bound(7f, 5, 0), 0);
		// inBound includes both ends: 1 and 3 lie in [1,3], 0 does not.
		assertTrue(inBound(3, 3, 1) && inBound(1, 3, 1) && !inBound(0, 3, 1));
		assertEquals(1, sin(90), 1e-6);
		assertEquals(-1, cos(180), 1e-6);
		assertEquals(1, tan(45), 1e-6);
		// Angles treat y as pointing down: (1,-1) from the origin is 45 and (0,1) is -90, as
		// atan2(y1 - y2, x2 - x1) in degrees.
		assertEquals(45, angle(0, 0, 1, -1), 1e-4);
		assertEquals(-90, angle(0, 0, 0, 1), 1e-4);
		assertEquals(5, distance(0, 0, 3, 4), 0);
		// Returns true when the two segments' bounding boxes are apart in x or in y; boxes
		// touching at (1,1) give false.
		assertTrue(intersectRejection(p(0, 0), p(1, 1), p(2, 0), p(3, 1)));
		assertTrue(intersectRejection(p(0, 0), p(1, 1), p(0, 2), p(1, 3)));
		assertFalse(intersectRejection(p(0, 0), p(1, 1), p(1, 1), p(3, 2)));
		// serchHullTriangel returns the two hull points whose triangle with the first point
		// contains the query: (8,-2) lies in o,a,b and (2,-8) in o,b,c for either winding; a point
		// outside gives null.
		Point o = p(0, 0), a = p(10, 0), b = p(10, -10), c = p(0, -10);
		List<Point> fan = Arrays.asList(o, a, b, c), naf = Arrays.asList(o, c, b, a);
		assertArrayEquals(new Point[] { b, a }, serchHullTriangel(fan, p(8, -2)));
		assertArrayEquals(new Point[] { c, b }, serchHullTriangel(fan, p(2, -8)));
		assertArrayEquals(new Point[] { c, b }, serchHullTriangel(naf, p(2, -8)));
		assertNull(serchHullTriangel(fan, p(-5, 5)));
		List<Point> sq = Arrays.asList(p(0, 0), p(10, 0), p(10, 10), p(0, 10));
		List<Point> qs = new ArrayList<>(sq);
		Collections.reverse(qs);
		// Gives the same answer for either winding, and (5,0) on an edge counts as inside.
		for (List<Point> l : Arrays.asList(sq, qs))
			assertTrue(isInHull(l, p(5, 5)) && isInHull(l, p(5, 0)) && !isInHull(l, p(20, 5))
					&& !isInHull(l, p(-5, 5)) && !isInHull(l, p(5, -5)));
		List<Point> tri = Arrays.asList(o, p(-9.85f, -1.74f), p(-19.7f, 0));
		assertTrue(isInHull(tri, p(-9.85f, -.5f)) && !isInHull(tri, p(-9.85f, 1)));
		List<Point> rect = Arrays.asList(p(60, 20), p(60, 50), p(20, 50), p(20, 20));
		assertTrue(isInHull(rect, p(40, 35)) && !isInHull(rect, p(70, 35)));
	}

	@Test
	public void site() {
		// Root at (100,50) with angle 90 maps local +x to global -y, so the child at x 10 is at
		// (100,40) and the grandchild at (100,30).
		Site r = new Site(), c = new Site(), g = new Site();
		r.setLocation(100, 50);
		r.setAngle(90);
		r.beParentOf(c);
		c.setX(10);
		g.setParent(c);
		g.setX(10);
		eq(c.getGlobal(), 100, 40);
		eq(g.getGlobal(), 100, 30);
		assertEquals(90, g.getGlobalAngle(), 0);
		eq(c.local2Global(10, 0), 100, 30);
		eq(c.global2Local(100, 30), 10, 0);
		// setGlobal(110,50) is 10 to the right of the root, which is local (0,10) under angle 90.
		c.setGlobal(110, 50);
		eq(c.getLoacl(), 0, 10);
		eq(c.getGlobal(), 110, 50);
		Gfx.totaltime++;
		eq(g.getGlobal(), 110, 40);
		// Facing straight down-screen needs local angle -180 under the parent's 90.
		c.turnTowards(110, 100);
		assertEquals(-180, c.getAngle(), 1e-4);
		assertEquals(90, c.angleTo(200, 50), 1e-4);
		Site s = new Site(), t = new Site();
		// copyFrom puts g's global placement into the parentless s; copyGlobalFrom under r gives
		// the same global, (110,60), with local angle -180.
		s.copyFrom(g);
		t.setParent(r);
		Gfx.totaltime++;
		t.copyGlobalFrom(g);
		eq(s.getGlobal(), 110, 60);
		eq(t.getGlobal(), 110, 60);
		assertEquals(-180, t.getAngle(), 1e-4);
		assertEquals(-90, s.getGlobalAngle(), 1e-4);
		// Detaching keeps local values, so t's old local offset becomes its global position
		// (-10,10).
		t.setParent(null);
		eq(t.getGlobal(), -10, 10);
	}

	@Test
	public void hit() {
		// Two radius-5 circles hit at centre distance 10 but not at 10.1; parenting b under q at x
		// -20 moves it to global -10, so they touch again.
		RoundPart a = new RoundPart(5), b = new RoundPart(5), r = new RoundPart(3);
		b.getSite().setX(10);
		assertTrue(h(a, b));
		b.getSite().setX(10.1f);
		assertFalse(h(a, b));
		Site q = new Site();
		q.setX(-20);
		b.getSite().setParent(q);
		assertTrue(h(a, b));
		// The line runs 10 units along local x and its ends act like round caps: (12,2) is about
		// 2.83 from the end (hit), (12,2.9) about 3.52 (miss); (-1,2) is about 2.24 from the start
		// (hit).
		LinePart l = new LinePart(10);
		r.getSite().setLocation(5, 3);
		assertTrue(h(l, r));
		r.getSite().setY(3.1f);
		assertFalse(h(l, r));
		r.getSite().setLocation(12, 2);
		assertTrue(h(l, r));
		r.getSite().setY(2.9f);
		assertFalse(h(l, r));
		r.getSite().setLocation(-1, 2);
		assertTrue(h(l, r));
		r.getSite().setLocation(-2, 2.9f);
		assertFalse(h(l, r));
		// Turned to 90, the line runs toward negative y, so x 2.9 hits and 3.1 misses; a line
		// never hits itself.
		l.getSite().setAngle(90);
		Gfx.totaltime++;
		r.getSite().setLocation(2.9f, -5);
		assertTrue(h(l, r));
		r.getSite().setX(3.1f);
		assertFalse(h(l, r) || h(l, l));
	}
}

/*
 * Tests whether two collision parts overlap, choosing the test from their runtime types: two
 * circles, or a line segment against a circle in either order. Any other pairing, such as two
 * lines, counts as no hit. Every test works on global positions from Site.getGlobal.
 */
package dorvezo.pulsar.model.common.part;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

public class HitCheckManager {

	public static boolean hitCheck(Part part1, Part part2) {
		if (part1 instanceof RoundPart && part2 instanceof RoundPart) {
			return hitCheckRound2Round((RoundPart) part1, (RoundPart) part2);
		}
		else if (part1 instanceof LinePart
				&& part2 instanceof RoundPart) {
			LinePart l=(LinePart) part1;
			// The segment runs from the line's own site to its end point.
			return hitCheckLine2Round((RoundPart)part2,l.site,l.getEndPoint());
		}
		else if (part1 instanceof RoundPart
				&& part2 instanceof LinePart) {
			LinePart l=(LinePart) part2;
			return hitCheckLine2Round((RoundPart)part1,l.site,l.getEndPoint());
		}
		return false;
	}

	private static boolean hitCheckRound2Round(RoundPart part1, RoundPart part2) {
		float dx = (part2.getSite().getGlobal().getX() - part1.getSite().getGlobal().getX());
		float dy = part2.getSite().getGlobal().getY() - part1.getSite().getGlobal().getY();
		// Compares squared lengths to avoid a square root: radii 2 and 3 with centres 4 apart give
		// 16 <= 25, a hit.
		float r = part1.getRadius() + part2.getRadius();
		return dx * dx + dy * dy <= r * r;
	}

	private static boolean hitCheckLine2Round(RoundPart part, Site x, Site y) {

		boolean hit = false;
		Point p2 = y.getGlobal();
		Point p1 = x.getGlobal();
		Point p3 = part.site.getGlobal();
		Point p21 = new Point(p2.getX() - p1.getX(), p2.getY() - p1.getY());
		Point p31 = new Point(p3.getX() - p1.getX(), p3.getY() - p1.getY());
		// r becomes the projection parameter of the circle centre onto the segment, 0 at p1 and 1
		// at p2.
		double r = (p21.getX() * p31.getX() + p21.getY() * p31.getY());

		r /= ((p2.getX() - p1.getX()) * (p2.getX() - p1.getX()) + (p2.getY() - p1.getY()) * (p2.getY() - p1.getY()));

		// Before the start the nearest segment point is p1, past the end it is p2, otherwise the
		// perpendicular foot; for p1 (0,0), p2 (10,0) and centre (5,3), r is 0.5 and the distance
		// is 3.
		if (r < 0) {
			if (MathLib.distance(p1.getX(), p1.getY(), p3.getX(), p3.getY()) <= part.getRadius()) {
				hit = true;
			} 
			else {
				hit = false;
			}
		} 
		else if (r > 1) {
			if (MathLib.distance(p2.getX(), p2.getY(), p3.getX(), p3.getY()) <= part.getRadius()) {
				hit = true;
			} 
			else {
				hit = false;
			}
		} 
		else {//点到直线的距离
			if (getMinDistance(p1, p2, p3) <= part.getRadius()) {
				hit = true;
			} 
			else {
				hit = false;
			}
		}

		return hit;

	}

	/**
	 * Distance from center to the infinite line through start and end, written as y = kx + c.
	 */
	private static float getMinDistance(Point start, Point end, Point center) {// 点到直线的距离
		float k, c, minDistance;
		// A vertical line has no slope, so the horizontal gap is the distance.
		if (start.getX() == end.getX()) {
			minDistance = Math.abs(center.getX() - start.getX());
		} 
		else {
			k = (end.getY() - start.getY()) / (end.getX() - start.getX());
			c = (end.getX() * start.getY() - start.getX() * end.getY()) / (end.getX() - start.getX());
			// Point-to-line distance |kx - y + c| / sqrt(k*k + 1); for the (0,0)-(10,0) line, k
			// and c are 0 and centre (5,3) gives 3.
			minDistance = (float) (Math.abs(k * center.getX() - center.getY() + c) / Math.sqrt(k * k + 1));
		}
		return minDistance;
	}
}

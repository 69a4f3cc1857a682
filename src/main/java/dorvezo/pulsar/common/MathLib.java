package dorvezo.pulsar.common;

import java.util.List;
import java.util.Random;

import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

/**
 * <pre>
 * 基础数学库
 * </pre>
 * 
 */

public class MathLib {

	private static final Random random = new Random();
	private static double PI180 = Math.PI / 180;

	/**
	 * 返回某值是否在某范围
	 */
	public static boolean inBound(float value, float upper, float lower) {
		// Both ends are inclusive. Note that the upper bound comes before the lower one.
		return value <= upper && value >= lower ? true : false;
	}

	// 界定范围
	public static int bound(int value, int upper, int lower) {
		// The upper limit is applied first, so if lower exceeds upper the result is lower. For
		// example, bound(5, 3, 4) gives 4.
		if (value > upper)
			value = upper;
		return value < lower ? lower : value;
	}

	public static float bound(float value, float upper, float lower) {
		if (value > upper)
			value = upper;
		return value < lower ? lower : value;
	}

	public static float boundUpper(float value, float upper) {
		return value > upper ? upper : value;
	}

	public static float boundLower(float value, float lower) {
		return value < lower ? lower : value;
	}

	/**
	 * 三角函数
	 * 
	 * 
	 */
	public static float sin(float angle) {
		// Angles are in degrees, so sin(90) gives 1 and cos(180) gives -1.
		return (float) Math.sin(angle * PI180);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle * PI180);
	}

	public static float tan(float angle) {
		return (float) Math.tan(angle * PI180);
	}

	// 计算反正弦
	public static float arcSin(float x1, float y1, float x2, float y2) {
		// Returns degrees in [-90, 90], from the horizontal offset over the distance. Coincident
		// points divide 0 by 0 and give NaN.
		return (float) (Math.asin((x2 - x1) / (distance(x1, y1, x2, y2))) * 180 / Math.PI);
	}

	// 计算反余弦
	public static float arcCos(float x1, float y1, float x2, float y2) {
		// Same as arcSin but from the vertical offset, giving degrees in [0, 180].
		return (float) (Math.acos((y2 - y1) / (distance(x1, y1, x2, y2))) * 180 / Math.PI);
	}

	// 计算反正切
	public static float arcTan(float x, float y) {
		// Parameters are x then y, the reverse of atan2. The result is in degrees within (-180,
		// 180].
		return (float) (Math.atan2(y, x) * 180 / Math.PI);
	}

	/**
	 * 求两点之间的距离
	 * 
	 * @param x1
	 *            点1的x坐标
	 * @param y1
	 *            点1的y坐标
	 * @param x2
	 *            点2的x坐标
	 * @param y2
	 *            点2的y坐标
	 * @return
	 */
	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/**
	 * 获取两个位点的距离
	 * 
	 * @param site1
	 *            位点1
	 * @param site2
	 *            位点2
	 * @return
	 */
	public static float distance(Site site1, Site site2) {
		Point p1 = site1.getGlobal();
		Point p2 = site2.getGlobal();
		return distance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	}

	/**
	 * 计算两点之间的连接线与X轴正方向的顺时针夹角，使用计算机GUI坐标
	 * 
	 * @param x1
	 *            第一点的横坐标
	 * @param y1
	 *            第一点的纵坐标
	 * @param x2
	 *            第二点的横坐标
	 * @param y2
	 *            第二点的纵坐标
	 * @return
	 */
	public static float angle(float x1, float y1, float x2, float y2) {
		// y1 - y2 flips the downward screen y axis. A point up-right of the first (dx 1, dy -1)
		// gives 45, and one directly below gives -90.
		return arcTan(x2 - x1, y1 - y2);
	}

	/**
	 * 取最小值
	 */
	public static float min(float f, float g) {
		return f < g ? f : g;
	}

	/**
	 * 取最大值
	 */
	public static float max(float f, float g) {
		return f > g ? f : g;
	}

	/**
	 * 获得一个随机int
	 * 
	 * @return
	 */
	public static int nextInt(int delta) {
		// For nonzero delta the result is in 0..|delta|-1. A delta of 0 throws
		// ArithmeticException.
		return Math.abs(random.nextInt() % delta);
	}

	/**
	 * 快速排斥实验：两线段的包围盒不相交时返回true
	 * 
	 * @param swp1
	 * @param swp2
	 * @param shp1
	 * @param shp2
	 * @return
	 */
	public static boolean intersectRejection(Point swp1, Point swp2, Point shp1, Point shp2) {
		// Boxes that only share an edge are not rejected, so they give false.
		boolean m = (min(swp1.getX(), swp2.getX()) > max(shp1.getX(), shp2.getX()))
				| (max(swp1.getX(), swp2.getX()) < min(shp1.getX(), shp2.getX()));
		boolean n = (min(swp1.getY(), swp2.getY()) > max(shp1.getY(), shp2.getY()))
				| (max(swp1.getY(), swp2.getY()) < min(shp1.getY(), shp2.getY()));
		return m | n;
	}

	/**
	 * 以第一个点为公共顶点，查找测试点所在三角形的另外两个顶点
	 * 
	 * @param points
	 * @param testPoint
	 * @return 未找到时返回null
	 */
	public static Point[] serchHullTriangel(List<Point> points, Point testPoint) {
		// Needs at least two points. Consecutive points are walked by their angle around the
		// first, and the pair whose angles bracket the test angle is returned. The pair's order
		// follows the direction the angles run.
		Point p0 = points.get(0);
		float angleT = MathLib
				.angle(p0.getX(), p0.getY(), testPoint.getX(), testPoint.getY());
		float angle1 = MathLib
				.angle(p0.getX(), p0.getY(), points.get(1).getX(), points.get(1).getY());
		float angle2 = 0;
		for (int i = 2; i < points.size(); i++) {
			Point p1 = points.get(i);
			angle2 = MathLib.angle(p0.getX(), p0.getY(), p1.getX(), p1.getY());
			if (angleT - angle1 < 0) {
				if (angleT - angle2 >= 0.0f) {
					return new Point[] { points.get(i - 1), p1 };
				}
			} else if (angleT - angle1 > 0) {
				if (angleT - angle2 <= 0.0f) {
					return new Point[] { p1, points.get(i - 1) };
				}
			}
			angle1 = angle2;
		}
		return null;
	}

	public static boolean isInHull(List<Point> points, Point testPoint) {
		boolean result = false;
		// Needs at least three points. The sign of the turn between the first two edges picks the
		// walking direction. A difference is folded into -180..180.
		Point p1 = points.get(0);
		Point p2 = points.get(1);
		Point p3 = points.get(2);
		float clockTest = MathLib
				.angle(p1.getX(), p1.getY(), p2.getX(), p2.getY())
				- MathLib.angle(p2.getX(), p2.getY(), p3.getX(), p3.getY());

		float testValue;
		if (clockTest > 180) {
			clockTest = clockTest - 360;
		} else if (clockTest < -180) {
			clockTest = clockTest + 360;
		}
		if (clockTest < 0) {
			for (int i = 0; i < points.size() - 1; i++) {
				p1 = points.get(i);
				p2 = points.get(i + 1);
				// Cross product of (p2->p1) and (p2->test). A negative value means the point is
				// outside this edge. Zero counts as inside, so points on an edge are in the hull.
				testValue = (p1.getX() - p2.getX()) * (testPoint.getY() - p2.getY())
						- (testPoint.getX() - p2.getX()) * (p1.getY() - p2.getY());
				if (testValue < 0.0f) {
					return result;
				}
			}
			// The closing edge between last and first is walked the same way as the loop's edges.
			p1 = p2;
			p2 = points.get(0);
			testValue = (p1.getX() - p2.getX()) * (testPoint.getY() - p2.getY())
					- (testPoint.getX() - p2.getX()) * (p1.getY() - p2.getY());
			if (testValue < 0.0f) {
				return result;
			} else {
				return true;
			}
		} else {
			for (int i = points.size() - 1; i > 0; i--) {
				p1 = points.get(i);
				p2 = points.get(i - 1);
				testValue = (p1.getX() - p2.getX()) * (testPoint.getY() - p2.getY())
						- (testPoint.getX() - p2.getX()) * (p1.getY() - p2.getY());
				if (testValue < 0.0f)
					return result;
			}
			// The closing edge between last and first is walked the same way as the loop's edges.
			p1 = p2;
			p2 = points.get(points.size() - 1);
			testValue = (p1.getX() - p2.getX()) * (testPoint.getY() - p2.getY())
					- (testPoint.getX() - p2.getX()) * (p1.getY() - p2.getY());
			if (testValue < 0.0f)
				result = false;
			else
				result = true;
			return result;
		}
	}
}

/*
 * A part whose end point is a child site at local (length, 0), so it follows the part's site.
 */
package dorvezo.pulsar.model.common.part;

import dorvezo.pulsar.model.common.Site;

/**
 * 线段部件：从site沿其方向伸出length，终点随site移动和转向
 */
public class LinePart extends Part {
	private Site endPoint = new Site();

	public LinePart(float length) {
		endPoint.setParent(site);
		endPoint.setLocation(length, 0);
	}

	public Site getEndPoint() {
		return endPoint;
	}
}

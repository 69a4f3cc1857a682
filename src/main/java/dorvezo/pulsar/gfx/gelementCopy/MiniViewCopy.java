/*
 * Draws a minimap: a small circle for each own-ship and enemy-ship point using MiniViewer's
 * paints, then the rect with MiniViewer.rectPaint. All logical coordinates are scaled by the
 * global zoom. The rect is scaled in place, while points are scaled only as they are drawn, and
 * the copy returns itself to the IRenderablePool at the end.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.ui.MiniViewer;

public class MiniViewCopy implements IRenderableCopy {

	public List<Point> myShip = new ArrayList<Point>();
	public List<Point> enemyShip = new ArrayList<Point>();
	public RectF rect = new RectF();
	public Point p;

	@Override
	public void render(Canvas canvas) {
		// rect is multiplied in place on each render, so left 10 at zoom 2 becomes 20.
		rect.bottom *= GElement.totalZoomY;
		rect.left *= GElement.totalZoomX;
		rect.top *= GElement.totalZoomY;
		rect.right *= GElement.totalZoomX;

		Iterator<Point> ite = myShip.iterator();
		while (ite.hasNext()) {
			p = ite.next();
			// The circle radius stays at 2 pixels whatever the zoom.
			canvas.drawCircle(p.getX() * GElement.totalZoomX, p.getY() * GElement.totalZoomY, 2,
					MiniViewer.myPaint);
		}
		ite = enemyShip.iterator();
		while (ite.hasNext()) {
			p = ite.next();
			canvas.drawCircle(p.getX() * GElement.totalZoomX, p.getY() * GElement.totalZoomY, 2,
					MiniViewer.enemyPaint);
		}
		// Drawn after the dots, so the rectangle appears over them.
		canvas.drawRect(rect, MiniViewer.rectPaint);

		IRenderablePool.getInstance().returnMiniviewCopy(this);
	}
}

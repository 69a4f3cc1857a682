/*
 * Draws a single bitmap translated, rotated and scaled about its pivot. Its zoom and site are
 * first multiplied in place by the global zoom, and the copy returns itself to the IRenderablePool
 * afterwards.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.gfx.gelement.GElement;

public class ImageCopy extends BitmapElementCopy {

	public boolean alive = true;

	@Override
	public void render(Canvas canvas) {

		canvas.save();

		zoomX *= GElement.totalZoomX;
		zoomY *= GElement.totalZoomY;
		site.setX(site.getX() * GElement.totalZoomX);
		site.setY(site.getY() * GElement.totalZoomY);

		// With a pivot of 16 and a scaled site x of 200, the translation is 184; the rotation and
		// scaling then turn about that pivot.
		canvas.translate(site.getX() - pivotX, site.getY() - pivotY);

		canvas.rotate(-globalAngle, pivotX, pivotY);
		canvas.scale(zoomX, zoomY, pivotX, pivotY);

		canvas.drawBitmap(bitmap, 0, 0, BitmapElement.filterPaint);

		canvas.restore();
		
		IRenderablePool.getInstance().returnImageCopy(this);
	}

}

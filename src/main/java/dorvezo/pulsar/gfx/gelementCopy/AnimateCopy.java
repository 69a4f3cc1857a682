/*
 * Draws one frame of a vertically stacked animation strip. It computes the zoom and site scaled by
 * the global zoom into separate fields, leaving the copied values unscaled, and then returns
 * itself to the IRenderablePool.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.model.common.Point;

public class AnimateCopy extends BitmapElementCopy {
	public Point siteNew = new Point();
	public float zoomXnew,zoomYnew;



	public int time;
	public int frameCount,currentFrame,currentTime;
	
	public int repeat;
	


	@Override
	public void render(Canvas canvas) {
		canvas.save();

		// Combined zoom: an element zoom of 1.5 times a global zoom of 2 gives 3.
		zoomXnew = zoomX * GElement.totalZoomX;
		zoomYnew = zoomY * GElement.totalZoomY;
		siteNew.setX(site.getX() * GElement.totalZoomX);
		siteNew.setY(site.getY() * GElement.totalZoomY);

		// This translation places the pivot at the scaled site, and the rotation and scaling then
		// turn about the pivot.
		canvas.translate(siteNew.getX() - pivotX * zoomXnew,
				siteNew.getY() - pivotY * zoomYnew);
		canvas.rotate(-globalAngle, pivotX , pivotY );

		canvas.scale(zoomXnew, zoomYnew, pivotX, pivotY);
		// show only the current frame of the vertical strip
		clipRect.set(0,0,width, height);
		canvas.clipRect(clipRect);
		// Shifting the strip up by height per frame index puts frame n under the clip: with height
		// 32, frame 2 is drawn from y -64.
		canvas.drawBitmap(bitmap, 0, -height*currentFrame, BitmapElement.filterPaint);

		// Restoring undoes the translate, rotate, scale and clip, so later copies draw unaffected.
		canvas.restore();
		IRenderablePool.getInstance().returnAnimateCopy(this);
	}

}

/*
 * Public fields for a bitmap copy; zoom starts at 1 and visible at true, and site holds a position
 * as a Point.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Bitmap;
import android.graphics.RectF;

import dorvezo.pulsar.model.common.Point;

/**
 * 位图显示副本的公共数据
 */
public abstract class BitmapElementCopy implements IRenderableCopy {
	public Point site = new Point();
	public float zoomX = 1, zoomY = 1;
	public float pivotX, pivotY;
	public float globalAngle;
	public float width, height;
	public RectF clipRect = new RectF();
	public Bitmap bitmap;
	public boolean visible = true;
}

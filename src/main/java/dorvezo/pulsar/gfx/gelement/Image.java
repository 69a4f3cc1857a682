/*
 * A bitmap element that, when visible, adds to the frame a pooled ImageCopy holding its global
 * position, global angle, zoom and bitmap.
 */
package dorvezo.pulsar.gfx.gelement;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;
import dorvezo.pulsar.gfx.gelementCopy.ImageCopy;
import dorvezo.pulsar.model.common.Point;

/**
 * 静态图片
 */
public class Image extends BitmapElement {

	@Override
	public IRenderableCopy fill() {
		// Taken from the shared pool, which makes a new copy only when its list is empty.
		ImageCopy copy = IRenderablePool.getInstance().getImageCopy();
		Point p = site.getGlobal();
		copy.site.setX(p.getX());
		copy.site.setY(p.getY());
		copy.globalAngle = site.getGlobalAngle();
		copy.zoomX = zoomX;
		copy.zoomY = zoomY;
		copy.bitmap = bitmap;
		return copy;
	}

	@Override
	public void render(Frame frame) {
		// An invisible image adds nothing, so no pooled copy is taken.
		if (visible) {
			frame.add(fill());
		}
	}

	@XStreamAlias("image")
	public static class Builder extends BitmapElement.Builder<Image> {
		@Override
		protected Image newObject() {
			return new Image();
		}
	}
}

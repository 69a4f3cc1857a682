package dorvezo.pulsar.gfx.gelement;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import dorvezo.pulsar.gfx.GFactory;

/**
 * 位图显示对象
 */
public abstract class BitmapElement extends GElement {
	/**
	 * Shared by every bitmap drawn; its alpha fades whatever draws next.
	 */
	public static Paint filterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	protected Bitmap bitmap;

	@Override
	public float getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public float getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public boolean isAlive() {
		return true;
	}

	@Override
	public void tick() {
	}

	public static abstract class Builder<T extends BitmapElement> extends GElement.Builder<T> {
		@XStreamAlias("bitmap")
		@XStreamAsAttribute
		protected String bitmapKey;

		@XStreamOmitField
		protected Bitmap bitmap;

		public void setBitmapKey(String bitmapKey) {
			this.bitmapKey = bitmapKey;
		}

		/**
		 * The bitmap is loaded once, through the GFactory that read this builder. A builder that
		 * names no bitmap keeps the one its link gave.
		 */
		@Override
		protected void doInit() {
			if (bitmapKey != null) {
				bitmap = ((GFactory) factory).loadBitmap(bitmapKey);
			}
		}

		@Override
		protected void doFill(T t) {
			if (bitmapKey != null) {
				t.bitmap = bitmap;
			}
		}
	}
}

/*
 * Implemented by bitmap copies and by the clip and unclip entries.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

/**
 * 显示副本，由渲染线程绘制
 */
public interface IRenderableCopy {
	public void render(Canvas canvas);
}

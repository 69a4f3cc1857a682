/*
 * A frame entry that, when drawn, clips the canvas to a view port through Gfx; ModelSelectView
 * puts an UnClipCopy for the same port after it.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.ViewPort;

/**
 * 切换到一个显示窗口
 */
public class ClipCopy implements IRenderableCopy {
	private ViewPort viewPort;

	public ClipCopy(ViewPort viewPort) {
		this.viewPort = viewPort;
	}

	@Override
	public void render(Canvas canvas) {
		Gfx.clipViewPort(viewPort, canvas);
	}
}

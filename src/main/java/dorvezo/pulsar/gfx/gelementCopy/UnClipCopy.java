/*
 * A frame entry that, through Gfx, undoes a ClipCopy for the same view port, so the pair must stay
 * in that order in the frame.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.ViewPort;

/**
 * 恢复上一个显示窗口
 */
public class UnClipCopy implements IRenderableCopy {
	private ViewPort viewPort;

	public UnClipCopy(ViewPort viewPort) {
		this.viewPort = viewPort;
	}

	@Override
	public void render(Canvas canvas) {
		Gfx.unClipViewPort(viewPort, canvas);
	}
}

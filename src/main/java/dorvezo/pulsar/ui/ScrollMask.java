package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.ViewPort;

/**
 * 滚动遮罩：拖动滚动显示窗口，点击把点报告给监听器
 */
public class ScrollMask extends UIItem {
	public interface IScrollMaskListener {
		public void onClick(float x, float y);
	}

	protected ViewPort viewPort;
	protected IScrollMaskListener listener;
	private float lastX, lastY;

	@Override
	public void onDown(float x, float y) {
		lastX = x;
		lastY = y;
	}

	@Override
	public void onDrag(float x, float y, float startX, float startY, float offsetX,
			float offsetY) {
		viewPort.setViewX(viewPort.getViewX() - (x - lastX));
		viewPort.setViewY(viewPort.getViewY() - (y - lastY));
		lastX = x;
		lastY = y;
	}

	@Override
	public void onTap(float x, float y) {
		if (listener != null) {
			listener.onClick(x, y);
		}
	}
}

/*
 * A UI item that forwards each tap point to its listener when one is set; viewPort and listener
 * are public fields set by the code that uses it.
 */
package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.ViewPort;

/**
 * 滚动遮罩：点击把点报告给监听器；由使用它的画面给出显示窗口和监听器
 */
public class ScrollMask extends UIItem {
	public interface IScrollMaskListener {
		public void onClick(float x, float y);
	}

	public ViewPort viewPort;
	public IScrollMaskListener listener;

	@Override
	public void onTap(float x, float y) {
		if (listener != null) {
			listener.onClick(x, y);
		}
	}
}

/*
 * A popup that grows or shrinks itself and each child by speed on every tick, keeping each one
 * centred on its preLoc point.
 */
package dorvezo.pulsar.ui;

import android.graphics.Color;

/**
 * 弹出菜单：start()后它和子元素以speed每步长到最大尺寸，以各自的setPriLoc点为中心；stop()后缩回。
 */
public class CheckMenu extends ImageViewer {
	private int speed;
	private boolean open = false;
	private int color;

	public CheckMenu(int speed) {
		this.speed = speed;
	}

	/**
	 * 文字颜色
	 */
	public void setParam(int r, int g, int b) {
		color = Color.rgb(r, g, b);
	}

	public void start() {
		open = true;
	}

	public void stop() {
		open = false;
	}

	@Override
	public void tick() {
		grow(this);
		for (UIItem child : children) {
			grow(child);
		}
		super.tick();
	}

	private void grow(UIItem item) {
		// Clamped in each direction: width 10, speed 4 and max 20 open to 14, 18, 20, and closing
		// goes down to 0.
		float w = open ? Math.min(item.width + speed, item.maxWidth) : Math.max(item.width - speed, 0);
		float h = open ? Math.min(item.height + speed, item.maxHeight) : Math.max(item.height - speed, 0);
		item.setSize(w, h);
		// Putting the top left at preLoc minus half the size keeps the centre fixed.
		item.getSite().setGlobal(item.preLoc[0] - w / 2, item.preLoc[1] - h / 2);
	}
}

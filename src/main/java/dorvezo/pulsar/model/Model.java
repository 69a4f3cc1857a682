/*
 * Base for a screen: start builds a root layer sized to the Gfx width and height, then runs the
 * subclass start; pause, resume and shutdown set flags and call the subclass hooks. Each tick
 * dispatches touches, ticks the root and then the subclass, and render hands the frame to the
 * root.
 */
package dorvezo.pulsar.model;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.ui.Layer;
import dorvezo.pulsar.ui.UIItem;

/**
 * 一个游戏画面。界面挂在一个屏幕大小的根Layer上。
 */
public abstract class Model implements ITick, IRenderable {
	/**
	 * Public so Pulsar can choose between start and resume.
	 */
	public boolean isStart = false;
	protected boolean isPause = false;
	private Layer root;

	/**
	 * 开始：建立根Layer，再由子类建立界面
	 */
	public void start() {
		root = new Layer();
		ViewPort viewPort = new ViewPort();
		viewPort.setViewSize(Gfx.width, Gfx.height);
		root.setViewPort(viewPort);
		doStart();
		// Set only after doStart returns, so a model loading on another thread reads as not
		// started until then.
		isStart = true;
	}

	public void pause() {
		isPause = true;
		doPause();
	}

	public void resume() {
		isPause = false;
		doResume();
	}

	public void shutdown() {
		// Cleared so that the next show starts it again with a new root.
		isStart = false;
		doShutdown();
	}

	public void addUIItem(UIItem item) {
		// Needs start first, since root is null before it.
		root.addChild(item);
	}

	/**
	 * A paused model does not tick. Otherwise queued touches go to the root, then the UI ticks,
	 * then the model.
	 */
	@Override
	public void tick() {
		if (isPause) {
			return;
		}
		TouchEventDispatcher.dispatchEvent(root);
		root.tick();
		doTick();
	}

	@Override
	public void render(Frame frame) {
		root.render(frame);
	}

	/**
	 * 绘制画面信息，默认不绘制
	 */
	public void drawInfo(Frame frame) {
	}

	protected abstract void doStart();

	public abstract void doPause();

	public abstract void doResume();

	public abstract void doShutdown();

	protected abstract void doTick();
}

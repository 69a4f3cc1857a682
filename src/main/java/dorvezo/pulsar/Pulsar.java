/*
 * Static engine core: a table of named models, the current model, and two Android handler threads.
 * The game thread repeatedly ticks the current model and fills a frame for it, while the render
 * thread repeatedly draws. Switching shows a model and pauses the one before it, and a model can
 * also be started on a separate load thread while a waiting model is shown.
 */
package dorvezo.pulsar;

import android.os.Handler;
import android.os.HandlerThread;

import com.velverel.FenneMexCn.model.WaitModel;

import java.util.Hashtable;
import java.util.Map;

import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.Graphics;
import dorvezo.pulsar.model.Model;

/**
 * 引擎：管理画面，运行游戏线程（约每秒33步）和渲染线程
 */
public class Pulsar {
	/**
	 * 30 ms a step, about 33 steps a second as GFXACopy's clock counts.
	 */
	private static final long STEP = 30;
	private static final long RENDER = 10;

	/**
	 * Volatile because the game thread reads it while other threads switch models.
	 */
	public static volatile Model currentModel;
	/**
	 * A Hashtable, so each add, get and remove is synchronized on its own.
	 */
	private static Map<String, Model> models = new Hashtable<String, Model>();

	private static HandlerThread gameThread;
	private static HandlerThread renderThread;
	private static Handler game;
	private static Handler render;

	private static final Runnable gameLoop = new Runnable() {
		@Override
		public void run() {
			step();
			// The delay counts from the end of step, so one loop period is the step's own time
			// plus STEP ms.
			game.postDelayed(this, STEP);
		}
	};

	private static final Runnable renderLoop = new Runnable() {
		@Override
		public void run() {
			Graphics.doRender();
			render.postDelayed(this, RENDER);
		}
	};

	/**
	 * 一步：当前画面推进，填充一帧
	 */
	private static void step() {
		// currentModel must be set before start(), since it is read here with no null check.
		currentModel.tick();
		Frame frame = Graphics.getFillFrame();
		Gfx.render(currentModel, frame);
		Gfx.endDraw(frame);
		Graphics.frameEnd();
	}

	/**
	 * 启动游戏线程和渲染线程
	 */
	public static void start() {
		Gfx.gameStart = true;
		gameThread = new HandlerThread("Pulsar");
		gameThread.start();
		game = new Handler(gameThread.getLooper());
		game.post(gameLoop);
		renderThread = new HandlerThread("PulsarRender");
		renderThread.start();
		render = new Handler(renderThread.getLooper());
		render.post(renderLoop);
	}

	public static void stop() {
		Gfx.gameStart = false;
		if (gameThread != null) {
			gameThread.quit();
			// start creates both threads together, so checking gameThread covers renderThread as
			// well.
			renderThread.quit();
		}
	}

	public static void addModel(String name, Model m) {
		models.put(name, m);
	}

	public static Model getModel(String name) {
		return models.get(name);
	}

	/**
	 * 移除并关闭画面
	 */
	public static void disposeModel(String name) {
		Model m = models.remove(name);
		if (m != null) {
			m.shutdown();
		}
	}

	/**
	 * Pauses the current model and shows the named one, starting it the first time.
	 */
	public static void switchModel(String name) {
		show(models.get(name));
	}

	private static void show(Model m) {
		// Showing the current model again does not pause it; it is only resumed.
		if (currentModel != null && currentModel != m) {
			currentModel.pause();
		}
		currentModel = m;
		// A name never added gives null for m, which fails here.
		if (!m.isStart) {
			m.start();
		} else {
			m.resume();
		}
	}

	/**
	 * Shows waitModel while m starts on a load thread; waitModel switches to name once the load
	 * is counted done in WaitMessageStack.
	 */
	public static void switchModelWithWaiting(final Model m, String name, WaitModel waitModel) {
		// startName is set before show, so the waiting model has it when it starts or resumes.
		waitModel.startName = name;
		show(waitModel);
		synchronized (WaitMessageStack.class) {
			// Counted on the calling thread before the load begins, so nowStep cannot catch up
			// early; the lock is needed because ++ on a volatile field is not atomic.
			WaitMessageStack.maxStep++;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// m is started but not shown; currentModel stays the waiting model until that
				// model switches.
				m.start();
				synchronized (WaitMessageStack.class) {
					WaitMessageStack.nowStep++;
				}
			}
		}, "PulsarLoad").start();
	}
}

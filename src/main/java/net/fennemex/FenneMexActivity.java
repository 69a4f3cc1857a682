/*
 * An Android activity that hosts a full-screen SurfaceView with an ad view over it and starts the
 * engine. Creation records first-run state, builds the layout, sets up Gfx and the graphics
 * factory, and registers for surface callbacks. The first surfaceChanged registers the logo and
 * start models, shows the logo, loads the start model behind it and starts the game and render
 * threads; pause and resume go to the current model, and destroy stops the threads.
 */
package net.fennemex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.guohead.sdk.GHView;
import com.velverel.FenneMexCn.model.LogoModel;
import com.velverel.FenneMexCn.model.StartModel;
import com.velverel.FenneMexCn.user.User;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.Image;
import dorvezo.pulsar.model.Model;

/**
 * 游戏入口：全屏的SurfaceView和广告条。表面有了大小后显示标志画面，同时加载开始菜单。
 */
public class FenneMexActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * Static so other code can reach the running activity and its context.
	 */
	public static FenneMexActivity instance;
	public static Context c;
	public static User USER = new User();
	/**
	 * When false the start menu pops up the ad.
	 */
	public static boolean adver = false;
	/**
	 * mHandler message that hides the ad view.
	 */
	public static final int invisiable = 1;

	public GHView ghView_1;
	/**
	 * Bound to the main looper, so other threads can hide the ad by sending invisiable, because
	 * Android views must be changed on the UI thread.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == invisiable) {
				ghView_1.setVisibility(View.INVISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		c = this;
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// isNew holds only on the first start on this device
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// Read before the write below, so this run still sees the old value.
		USER.isNew = sp.getBoolean("isNew", true);
		sp.edit().putBoolean("isNew", false).commit();

		FrameLayout layout = new FrameLayout(this);
		SurfaceView sv = new SurfaceView(this);
		layout.addView(sv);
		ghView_1 = new GHView(this);
		float dp = getResources().getDisplayMetrics().density;
		// 320 by 50 dp turned into pixels: density 2 gives 640 by 100.
		layout.addView(ghView_1, new FrameLayout.LayoutParams((int) (320 * dp), (int) (50 * dp),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);

		Gfx.init(sv);
		FactoryManager.getInstance().setGFactory(
				new GFactory("/gfx/", "/gfx/", new Class<?>[] { Image.Builder.class }));
		// The callback is added last, after Gfx and the factory exist.
		sv.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	/**
	 * Comes after every surfaceCreated, so Gfx has the screen size by now. The first time, the
	 * logo shows while the start menu loads, and the game loop starts.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Pulsar.start sets gameStart, so a later surface change does not build or start anything
		// again.
		if (Gfx.gameStart) {
			return;
		}
		LogoModel logoModel = new LogoModel();
		StartModel startModel = new StartModel();
		Pulsar.addModel("logoModel", logoModel);
		Pulsar.addModel("startModel", startModel);
		CheckScript.init();
		// Shows and starts logoModel so it is current before the waiting switch, which then only
		// resumes it.
		Pulsar.switchModel("logoModel");
		Pulsar.switchModelWithWaiting(startModel, "startModel", logoModel);
		// Started last, because step reads currentModel with no null check.
		Pulsar.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TouchEventDispatcher.detect(event);
		// Returns true to consume every touch.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Pulsar.currentModel != null) {
			Pulsar.currentModel.pause();
		}
		Model startModel = Pulsar.getModel("startModel");
		// startModel may finish loading while the logo shows; it is paused too when it has started
		// and is not current.
		if (startModel != null && startModel.isStart && startModel != Pulsar.currentModel) {
			startModel.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Pulsar.currentModel != null) {
			// Only the current model resumes here; a paused model that is not current resumes when
			// show switches to it.
			Pulsar.currentModel.resume();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops both threads before the activity is torn down.
		Pulsar.stop();
		super.onDestroy();
	}
}

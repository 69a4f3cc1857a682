package net.fennemex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.gfx.Graphics;

/**
 * The host's part for tests and the launcher: the activity with its surface over an 800x480
 * bitmap, the loop stepped on its own thread, taps as a finger gives them.
 */
public class Game {
	public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	public final ActivityController<FenneMexActivity> controller;
	public final FenneMexActivity activity;

	public Game() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(FenneMexActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		SurfaceView sv = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(sv).getFakeSurfaceHolder();
		Graphics.setHolder(new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(screen);
			}
		});
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);
	}

	/** Runs the game loop n steps once every load has finished, then draws and idles the UI. */
	public void steps(int n) {
		while (WaitMessageStack.nowStep < WaitMessageStack.maxStep) {
			Thread.yield();
		}
		run(n);
	}

	/** As steps, without waiting for loads; the newest frame is drawn last. */
	public void run(int n) {
		shadowOf(looper("Pulsar")).idleFor(Duration.ofMillis(30L * n));
		shadowOf(looper("PulsarRender")).idle();
		Graphics.doRender();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A down and an up at screen pixels x, y, then a step for the game to take them. */
	public void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		steps(1);
	}

	public void end() {
		controller.pause().stop().destroy();
	}

	private static Looper looper(String name) {
		for (Looper l : ShadowLooper.getAllLoopers()) {
			if (l.getThread().getName().equals(name) && l.getThread().isAlive()) {
				return l;
			}
		}
		throw new IllegalStateException(name + " is not running");
	}
}

/*
 * Stand-in for the ad network's banner view (an ad service is not rebuilt here): a plain box with
 * the word AD that fetches nothing. Like an ad view it reports an ad loaded when it is shown and on
 * each refresh while attached, and an ad clicked when it is clicked.
 */
package com.guohead.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class GHView extends View {
	public interface OnAdLoadedListener {
		public void OnAdLoaded(GHView view);
	}

	public interface OnAdClickedListener {
		public void OnAdClicked(GHView view);
	}

	private static final long REFRESH = 30000;

	private OnAdLoadedListener loadedListener;
	private OnAdClickedListener clickedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			loaded();
			postDelayed(this, REFRESH);
		}
	};

	public GHView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0, 90, 160));
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickedListener != null) {
					clickedListener.OnAdClicked(GHView.this);
				}
			}
		});
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		loadedListener = listener;
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
		clickedListener = listener;
	}

	private void loaded() {
		if (isShown() && loadedListener != null) {
			loadedListener.OnAdLoaded(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(refresh, REFRESH);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(refresh);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			loaded();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("AD", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}

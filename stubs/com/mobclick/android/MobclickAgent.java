/*
 * Stand-in for the analytics service's agent (an analytics service is not rebuilt here): it only
 * logs each event under the tag MobclickAgent and sends nothing.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", event);
	}
}

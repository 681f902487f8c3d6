package com.dataeye;

import android.content.Context;
import android.util.Log;

/** Stand-in for the DataEye statistics service: logs only. */
public class DCAgent {
	private static final String TAG = "DCAgent";

	public static void initConfig(Context context, String appId, String channel) {
		Log.d(TAG, "initConfig " + appId + " " + channel);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}
}

package com.bridetra.platform.single.plugin.mobile;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/** Stand-in for China Mobile's Game Base plugin: logs the init. */
public class GameBaseSdk {
	public static GameBaseSdk getInstance(Activity activity) {
		return new GameBaseSdk();
	}

	public void init(String[] gameInfo) {
		Log.d("GameBaseSdk", "init " + Arrays.toString(gameInfo));
	}
}

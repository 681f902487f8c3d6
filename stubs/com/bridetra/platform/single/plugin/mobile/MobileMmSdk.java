package com.bridetra.platform.single.plugin.mobile;

import android.content.Context;
import android.util.Log;

/** Stand-in for China Mobile's MM billing plugin: logs the init. */
public class MobileMmSdk {
	public static MobileMmSdk getInstance() {
		return new MobileMmSdk();
	}

	public void init(Context context, String mmId, String mmKey) {
		Log.d("MobileMmSdk", "init " + mmId);
	}
}

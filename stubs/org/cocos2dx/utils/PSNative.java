package org.cocos2dx.utils;

import android.app.Activity;

/** Stand-in for the engine's native utilities: nothing to set up without the engine. */
public class PSNative {
	public static void init(Activity activity) {
	}
}

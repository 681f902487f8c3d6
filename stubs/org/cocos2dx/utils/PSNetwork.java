package org.cocos2dx.utils;

import android.app.Activity;

/** Stand-in for the engine's network utilities: nothing to set up without the engine. */
public class PSNetwork {
	public static void init(Activity activity) {
	}
}

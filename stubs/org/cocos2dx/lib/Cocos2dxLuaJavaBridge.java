package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the cocos2d-x Lua bridge: there is no Lua VM, so each call and release is logged. */
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	/**
	 * Logs and returns 0; cocos2d-x calls the Lua function.
	 */
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "call " + luaFunctionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "release " + luaFunctionId);
		return 0;
	}
}

package com.bridetra.platform.single.callback;

/** Stand-in for the DK platform SDK's callback. */
public interface IDKSDKCallBack {
	void onResponse(String response);
}

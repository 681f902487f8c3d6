/*
 * One lazily created, synchronized instance; init ignores orientation and mode, hands the app id
 * and the MM and GB data to ChinaMobileManager, and reports function_code 5001 once its support
 * check calls back, whatever that check found.
 */
package com.bridetra.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.callback.ResultCallback;
import com.bridetra.platform.single.chinamobile.ChinaMobileManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.util.AppInfoUtil;

/**
 * Stand-in for the DK platform SDK's entry (billing, ads, statistics): its China Mobile part runs the
 * project's ChinaMobileManager; ads, pause and exit answer at once (exit as if the player confirmed);
 * statistics log only.
 */
public class DKPlatform {
	private static final String TAG = "DKPlatform";
	private static DKPlatform instance;

	public static synchronized DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
			DKCMMMData mmData, DKCMGBData gbData, final IDKSDKCallBack listener) {
		ChinaMobileManager manager = ChinaMobileManager.getInstance();
		manager.setAppAndChannel(AppInfoUtil.getAppId(activity), "cm");
		manager.setMmData(mmData);
		manager.setGbData(gbData);
		manager.load(activity);
		manager.requestSupportStatus(activity, new ResultCallback() {
			@Override
			public void onComplete() {
				listener.onResponse("{\"function_code\":5001}");
			}
		});
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		Log.d(TAG, "bdgameInit");
		callback.onResponse("{}");
	}

	public void bdgamePause(Activity activity, IDKSDKCallBack callback) {
		Log.d(TAG, "bdgamePause");
		callback.onResponse("{}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		Log.d(TAG, "bdgameExit");
		callback.onResponse("{}");
	}

	public void resumeBaiduMobileStatistic(Context context) {
		Log.d(TAG, "resumeBaiduMobileStatistic");
	}

	public void pauseBaiduMobileStatistic(Context context) {
		Log.d(TAG, "pauseBaiduMobileStatistic");
	}
}

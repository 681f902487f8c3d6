/*
 * Starts the Mario activity with a chosen SIM operator, waits for the SDK's startup requests, then
 * drives the game through Lua's static calls. Tests check the logs, toasts, started activities and
 * preferences that result. logged, idleUntil and prefs are shared with ChinaMobileManagerTest.
 */
package com.ralrinor.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralrinor.mario.lua.Lua;

import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarioTest {
	/**
	 * Tag the Lua bridge logs each call and release under.
	 */
	static final String LUA = "Cocos2dxLuaJavaBridge";

	public static boolean logged(String tag, String msg) {
		// Needs an exact message match under the tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	/** Runs the main thread's tasks until done holds: the SDK's server answers on a background thread. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 seconds. The sleep lets the background request
		// finish, and idle runs the callbacks it posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never held.
		assertTrue(done.getAsBoolean());
	}

	public static SharedPreferences prefs() {
		// Same file name as PrefStore, so the test reads what the code stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("dk_platform", Context.MODE_PRIVATE);
	}

	private static void setSim(String operator) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperator(operator);
	}

	/** Starts the game and waits for both of the SDK's requests at its start to be answered. */
	private static ActivityController<Mario> start(String simOperator) throws InterruptedException {
		setSim(simOperator);
		ActivityController<Mario> controller = Robolectric.buildActivity(Mario.class).setup();
		// The bdgameInit log marks the init callback, and the mdo key shows load has stored its
		// result.
		idleUntil(() -> logged("DKPlatform", "bdgameInit") && prefs().contains("YOUR_DK_APP_KEY.cm.mdo"));
		return controller;
	}

	@Test
	public void startReadsSimInitsSdkAdsAndPay() throws Exception {
		Mario mario = start("46000").get();
		// SIM 46000 is expected to give operator id 1.
		assertEquals(1, Mario.operatorLuaID);
		assertTrue(logged("GameMainActivity", "{\"function_code\":5001}"));
		assertTrue(logged("Purchase", "init"));
		ViewGroup content = mario.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((mario.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void resumeAndPauseTellStatistics() throws Exception {
		start("46000").pause();
		for (String tag : new String[] {"DCAgent", "JPushInterface"}) {
			assertTrue(logged(tag, "onResume"));
			assertTrue(logged(tag, "onPause"));
		}
		assertTrue(logged("DKPlatform", "resumeBaiduMobileStatistic"));
		assertTrue(logged("DKPlatform", "pauseBaiduMobileStatistic"));
	}

	@Test
	public void payFailsUnpaidAndSucceedsWhenPaid() throws Exception {
		start("46000");
		// The first argument is the Lua function id. It is called once with the outcome, then
		// released.
		Lua.pay(7, "2");
		assertTrue(logged("Purchase", "order 30000887181614"));
		// Purchase answers unpaid unless payNextOrder was called, so this payment fails.
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertTrue(logged(LUA, "call 7 fail"));
		assertTrue(logged(LUA, "release 7"));

		// Only the next order is paid; the flag resets after that order.
		Purchase.getInstance().payNextOrder();
		Lua.pay(8, "9");
		assertTrue(logged("Purchase", "order 30000887181621"));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logged(LUA, "call 8 success"));
		assertTrue(logged(LUA, "release 8"));
	}

	@Test
	public void payCodeFollowsOperator() throws Exception {
		start("46003");
		Lua.pay(1, "4");
		assertTrue(logged("Purchase", "order 5168925"));
		// The pay code follows Mario.operatorLuaID, not the SIM: setting it to 3 alone changes the
		// code.
		Mario.operatorLuaID = 3;
		Lua.pay(2, "7");
		assertTrue(logged("Purchase", "order 025"));
	}

	@Test
	public void backKeyExits() throws Exception {
		Mario mario = start("46000").get();
		// Returns true after showing the toast and finishing at once, because bdgameExit answers
		// without asking.
		assertTrue(mario.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(mario.isFinishing());
	}

	@Test
	public void luaAsksOperator() throws Exception {
		start("46003");
		Lua.getOperator(3);
		assertTrue(logged(LUA, "call 3 2"));
		assertTrue(logged(LUA, "release 3"));
		Lua.getCover(4);
		assertTrue(logged(LUA, "call 4 dianxing"));
		assertEquals(2, Lua.getProvidersType());
	}

	@Test
	public void simCodesAndCovers() throws Exception {
		// Without a SIM operator, the id is expected to be 0.
		start(null);
		assertEquals(0, Mario.operatorLuaID);
		String[][] cases = {{"46007", "1", "1", "yidong"}, {"46001", "3", "4", "liantong"}, {"99999", "0", "0", "liantong"}};
		for (String[] c : cases) {
			setSim(c[0]);
			// checkSIM reads the current SIM on every call. operatorLuaID only changes when set,
			// so the loop copies it by hand before getCover.
			assertEquals(Integer.parseInt(c[1]), Lua.checkSIM());
			assertEquals(Integer.parseInt(c[2]), Lua.getProvidersType());
			Mario.operatorLuaID = Lua.checkSIM();
			Lua.getCover(5);
			assertTrue(logged(LUA, "call 5 " + c[3]));
		}
	}

	@Test
	public void moreGameOpensEgameOrItsSite() throws Exception {
		Mario mario = start("46000").get();
		Lua.moreGame();
		Intent site = shadowOf(mario).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		// With no game launcher present, moreGame opens the site.
		assertEquals("http://play.cn/", site.getDataString());

		ComponentName egame = new ComponentName("com.egame", "com.egame.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a launcher activity so the package manager can resolve it; moreGame is then
		// expected to start it.
		shadowOf(mario.getPackageManager()).addActivityIfNotPresent(egame);
		shadowOf(mario.getPackageManager()).addIntentFilterForActivity(egame, launcher);
		Lua.moreGame();
		assertEquals(egame, shadowOf(mario).getNextStartedActivity().getComponent());
	}

	@Test
	public void luaPausesGame() throws Exception {
		start("46000");
		Lua.pauseGame();
		assertTrue(logged("DKPlatform", "bdgamePause"));
		assertTrue(logged("fuck", "fuck pauseGame"));
	}
}

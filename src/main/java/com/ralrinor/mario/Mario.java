/*
 * The main Cocos2d-x activity. onCreate sets up the Lua bridge, analytics, push, the DK platform
 * SDK and PayPlatform, and pay is a static entry that Lua calls with a callback handle. pay turns
 * a product number and the operator found from the SIM into an item ID and price, passes them to
 * PayPlatform, and reports the result back to Lua on the GL thread. The activity is kept in a
 * static field shared by pay, the SDK callbacks and the exit handler, so none of these work before
 * onCreate has run.
 */
package com.ralrinor.mario;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.DCAgent;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.ralrinor.mario.lua.Lua;
import com.ralrinor.mario.pay.PayListener;
import com.ralrinor.mario.pay.PayPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;
import org.json.JSONObject;

public class Mario extends Cocos2dxActivity {
	/**
	 * Assigned in onCreate; every static method here reaches the activity through it.
	 */
	static Cocos2dxActivity s_instance;
	/**
	 * Set once from Lua.checkSIM in onCreate; pay only recognises 1, 2 and 3, and any other value
	 * keeps the default item and price.
	 */
	public static int operatorLuaID;
	public static PayPlatform payPlatform ;
	public static String s_cover = "";

	static {
		// Runs when the class loads, so the native methods resolve before any activity code uses
		// them.
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initSDK, which passes s_instance to the platform SDK.
		s_instance = this;
		new Lua(this, this);
		operatorLuaID = Lua.checkSIM();
		PSNative.init(this);
		PSNetwork.init(this);
		DCAgent.initConfig(this, "YOUR_DATAEYE_APP_ID", "01");     //集成Android平台推广统计
		JPushInterface.init(this);
		keepScreenOn();
		initSDK();
		payPlatform = new PayPlatform();
		PayPlatform.init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red, green and blue use 5, 6 and 5 bits, with no alpha, a 16-bit depth buffer and an
		// 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	private void keepScreenOn() {
		// The flag lasts as long as the window, so the screen stays on during the whole game.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Each resume call here is paired with a matching pause call in onPause.
		 DCAgent.onResume(this);                           //session start notify statistics SDK
		JPushInterface.onResume(this);
        DKPlatform.getInstance().resumeBaiduMobileStatistic(this); 		
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);                                  //session end notify statistics SDK
		JPushInterface.onPause(this);
        DKPlatform.getInstance().pauseBaiduMobileStatistic(this);
	}
	
	/**
	 * luaFunctionId is a Cocos2dxLuaJavaBridge handle that is released once the purchase finishes;
	 * id must be a numeric string, or parseInt throws NumberFormatException before any payment
	 * starts.
	 */
	public static void pay(final int luaFunctionId,String id)
	{

		// These defaults remain when id is outside 1 to 11 or no operator branch matches; for
		// example, id "8" with operator 3 pays the default item at price 30.
		String itemid = "30000887181613";
		int price = 30;
		// Operators 1 and 2 have entries for all eleven products, while operator 3 has entries
		// only for 1 to 7.
		switch (Integer.parseInt(id)) {
		case 1:
			if (operatorLuaID ==1) {
				System.out.print("===========3000金币============"+id);
				itemid = "30000887181613";
				price = 30;
			} else if (operatorLuaID == 2) {
				System.out.print("===========3000金币============"+id);
				itemid = "5168922";
				price = 30;
			} else if (operatorLuaID == 3) {
				itemid = "021";
				price = 1500;
			}
			break;
		case 2:
			if (operatorLuaID == 1) {
				System.out.print("============1200金币============"+id);
				itemid = "30000887181614";
				price = 12;
			} else if (operatorLuaID == 2) {
				System.out.print("===========1200金币============"+id);
				itemid = "5168923";
				price = 12;
			} else if (operatorLuaID == 3) {
				itemid = "014";
				price = 600;
			}
			break;
		case 3:

			if (operatorLuaID == 1) {
				System.out.print("fuck===3====600金币=========="+id);
				itemid = "30000887181615";
				price = 6;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===3====600金币=========="+id);
				itemid = "5168924";
				price = 6;
			} else if (operatorLuaID == 3) {
				itemid = "022";
				price = 200;}
			break;
		case 4:

			if (operatorLuaID == 1) {
				System.out.print("fuck===4======300钻石========"+id);
				itemid = "30000887181616";
				price = 30;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===4======300钻石========"+id);
				itemid = "5168925";
				price = 30;
			} else if (operatorLuaID == 3) {
				itemid = "023";
				price = 1500;			}
			break;
		case 5:
			if (operatorLuaID == 1) {
				System.out.print("fuck===5======120钻石========"+id);
				itemid = "30000887181617";
				price = 12;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===4======120钻石========"+id);
				itemid = "5168926";
				price = 12;
			} else if (operatorLuaID == 3) {
				itemid = "017";
				price = 600;		}
			break;
		case 6:
			if (operatorLuaID == 1) {
				System.out.print("fuck===6=======60钻石======="+id);
				itemid = "30000887181618";
				price = 6;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===4======60钻石========"+id);
				itemid = "5168927";
				price = 6;
			} else if (operatorLuaID == 3) {
				itemid = "024";
				price = 200;		}
			break;
		case 7:
			if (operatorLuaID == 1) {
				System.out.print("fuck===7======超值装备礼包========"+id);
				itemid = "30000887181623";
				price = 29;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===7======超值装备礼包========"+id);
				itemid = "5168930";
				price = 29;
			} else if (operatorLuaID == 3) {
				itemid = "025";
				price = 1900;			}
			break;
		case 8:
			if (operatorLuaID == 1) {
				System.out.print("fuck===8======实惠礼包========"+id);
				itemid = "30000887181620";
				price = 30;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===8======实惠礼包========"+id);
				itemid = "5168928";
				price = 30;
			}
			break;
		case 9:
			if (operatorLuaID == 1) {
				System.out.print("fuck===9========首充礼包======"+id);
				itemid = "30000887181621";
				price = 2;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===9========首充礼包======"+id);
				itemid = "5168929";
				price = 2;
			}
			break;
		case 10:
			if (operatorLuaID == 1) {
				System.out.print("fuck===10======道具礼包========"+id);
				itemid = "30000887181624";
				price = 4;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===4======道具礼包========"+id);
				itemid = "5168931";
				price = 4;
			}
			break;
		case 11:
			if (operatorLuaID == 1) {
				System.out.print("fuck===11=======超值道具礼包========="+id);
				itemid = "30000887181625";
				price = 6;
			} else if (operatorLuaID == 2) {
				System.out.print("fuck===4======超值道具礼包========"+id);
				itemid = "5168932";
				price = 6;
			}
			break;
		}
		// The role and source strings are fixed for every purchase.
		PayPlatform.dopay(s_instance, "role1", "sdk", itemid, price, new PayListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(s_instance,"充值成功", Toast.LENGTH_SHORT).show();
				// Lua state belongs to the GL thread, so the result is posted there instead of
				// calling Lua from the listener's thread.
				s_instance.runOnGLThread(new Runnable() {
						@Override
						public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								luaFunctionId, "success");
						// Each outcome releases the handle after use, so only one of onSuccess or
						// onFail may run per purchase.
						Cocos2dxLuaJavaBridge
								.releaseLuaFunction(luaFunctionId);
					}
				});
			}
			@Override
			public void onFail() {
				Toast.makeText(s_instance,"充值失败", Toast.LENGTH_SHORT).show();
				s_instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								luaFunctionId, "fail");
						Cocos2dxLuaJavaBridge
								.releaseLuaFunction(luaFunctionId);
					}
            });
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed, and exit goes through the SDK; only its callback ends the
			// game, by finishing the activity and then killing the process.
			DKPlatform.getInstance().bdgameExit(this,
						new IDKSDKCallBack() {
							public void onResponse(String response) {
							    Toast.makeText(Mario.s_instance, "退出游戏", Toast.LENGTH_LONG).show();
								Mario.s_instance.finish();
								android.os.Process.killProcess(android.os.Process.myPid()); 
							}
						});
			return true;
		default:
			return super.onKeyDown(pKeyCode, pKeyEvent);
		}
	}
	
	/**
	 * The platform reports through one JSON callback; only function_code 5001 triggers ad setup,
	 * and other codes are logged and ignored.
	 */
	private static void initSDK() {
		IDKSDKCallBack initCompleteListener = new IDKSDKCallBack() {
			public void onResponse(String response) {
						Log.d("GameMainActivity", response);
						try {
							JSONObject json = new JSONObject(
									response);

							switch (json.getInt("function_code")) {
								case 5001:
									initAds();
									break;
							}

						} catch (Exception e) {
							e.printStackTrace();

						}

					}
		};

		// Runs in SDK_PAY mode, with both optional arguments passed as null.
		DKPlatform.getInstance().init(Mario.s_instance, true,
				DKPlatformSettings.SdkMode.SDK_PAY, null, null,initCompleteListener);
	}
	
	private static void initAds() {
				// The response is ignored, so a failed ad setup goes unnoticed here.
				DKPlatform.getInstance().bdgameInit(Mario.s_instance,
						new IDKSDKCallBack() {
							public void onResponse(String response) {
							}		
						});
	 }
}

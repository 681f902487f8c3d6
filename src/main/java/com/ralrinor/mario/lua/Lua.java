/*
 * Static entry points for the Lua side that report the SIM operator, start payments, open another
 * game or a web page, and pause the game through the platform SDK. The constructor must run first,
 * because each method that touches the device reads the static s_instance context it stores, and
 * moreGame and pauseGame also cast that context to Activity. Results reach Lua through callback
 * ids: each id is called once with a string and then released, so an id is good for only one call.
 */
package com.ralrinor.mario.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.ralrinor.mario.Mario;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Lua
{
	static Context s_instance;
	private static Mario s_mario;
	private static int operatorLuaID;
	
	public Lua(Context instance, Mario mario)
	{
		s_instance = instance;
	}
	
	/**
	 * Same code as checkSIM except that 3 becomes 4; for example, SIM operator "46001" gives 3,
	 * which is returned as 4, while 0, 1 and 2 pass through unchanged.
	 */
	public static int getProvidersType()
	{
		int type = checkSIM();
		
		if (type == 3)
		{
			type = 4;
		}
		
		return type;
	}
	public static void pay(int luaFunctionId, String id)
	{
		Mario.pay(luaFunctionId,id);
	}
	public static void getOperator(int luaID)
	{
		operatorLuaID = luaID;
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(operatorLuaID, ""+checkSIM());
		Cocos2dxLuaJavaBridge.releaseLuaFunction(operatorLuaID);
	}
	
	public static void getCover(int luaID)
	{
		// Reads Mario's operatorLuaID rather than checkSIM; for a value outside 1 to 3, s_cover
		// keeps whatever Mario already held.
		if(Mario.operatorLuaID == 1)
		{
			Mario.s_cover = "yidong";
		}
		else if(Mario.operatorLuaID==2)
		{
			Mario.s_cover = "dianxing";
		}
		else if(Mario.operatorLuaID==3)
		{
			Mario.s_cover = "liantong";
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaID, Mario.s_cover);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaID);
	}
	public static int checkSIM()
	{
		int operator = 0;
		TelephonyManager telManager = (TelephonyManager)s_instance.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSimOperator();
		
		if (imsi != null)
		{
			if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007")) 
			{
				operator = 1;
			} 
			else if (imsi.equals("46001")) 
			{
				operator = 3;
			} 
			else if (imsi.equals("46003")) 
			{
				operator = 2;
			}
		}
		
		return operator;
	}
	
	public static void moreGame()
	{
		((Activity)s_instance).runOnUiThread(new Runnable(){
			public void run()
			{
				// Falls back to viewing a web page when resolving or starting the launch intent
				// throws.
				try {
					Intent launchIntent = s_instance.getPackageManager().getLaunchIntentForPackage("com.egame");  
					s_instance.startActivity(launchIntent);
				}
				catch (Exception e) {
					Intent intent = new Intent(); 
					Uri uri = Uri.parse("http://play.cn/"); 
					intent.setAction(Intent.ACTION_VIEW); 
					intent.setData(uri); 
					s_instance.startActivity(intent);  
				}
			}
		});
	}

	public static void pauseGame()//游戏暂停接口
	{
		((Activity)s_instance).runOnUiThread(new Runnable(){
			public void run()
			{
				DKPlatform.getInstance().bdgamePause((Activity) s_instance, new IDKSDKCallBack() 
		        {
		 				@Override
		 				public void onResponse(String response) 
		 				{
		 					Log.e("fuck","fuck pauseGame");
		 					//继续游戏
		 				}
				});
			}
		});

		Log.e("fuck","fuck=========== pauseGame");
	}
}

/*
 * Static entry for payments. Every call goes to a single YiDongMMPlatform, created when the class
 * loads.
 */
package com.ralrinor.mario.pay;

import android.app.Activity;
import android.content.Context;

/**
 * The game's pay platform: China Mobile MM, the one platform the game has.
 */
public class PayPlatform 
{
	private static YiDongMMPlatform yiDongMMPlatform = new YiDongMMPlatform();
	
	public static void init(Activity context) 
	{
		yiDongMMPlatform.init(context);
	}
	
	/**
	 * All arguments pass through unchanged to the YiDongMMPlatform.
	 */
	public static void dopay(Context context, String roleName, String gameName, String payCode, double price, PayListener payListener)
	{
		yiDongMMPlatform.doPay(context, roleName, gameName, payCode, price, payListener);
	}
}

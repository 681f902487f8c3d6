/*
 * Wraps the purchase SDK: init binds it to an activity with one IAPListener, and doPay places an
 * order on the UI thread that reports back through that listener. init must come before doPay,
 * because doPay uses the mActivity, purchase and mListener that init sets. The PayListener given
 * to doPay is kept in a single field and read only when billing finishes, so a second doPay before
 * the first one finishes replaces the callback that the first result goes to.
 */
package com.ralrinor.mario.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class YiDongMMPlatform 
{
	private String APPID = "YOUR_MM_APP_ID";
	private String APPKEY = "YOUR_MM_APP_KEY";
	private Activity mActivity;
	private IAPListener mListener;
	private PayListener payCallBack;
	public Purchase purchase;
	
	public void init(Activity context) 
	{
		mActivity = context;	
		mListener = new IAPListener(mActivity);	
		purchase = Purchase.getInstance();
		// Each SDK step has its own try, so init is still attempted if setAppInfo throws; failures
		// are only printed, so callers are never told.
		try 
		{
			purchase.setAppInfo(APPID, APPKEY, 2);
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		try
		{
			purchase.init(mActivity, mListener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void doPay(final Context context, String roleName, String gameName, final String payCode, double resultPrice, PayListener payCallBack)
	{
		this.payCallBack = payCallBack;
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				purchase.order(context, payCode, mListener);	
			}
		});
	}
	
	class IAPListener implements OnPurchaseListener
	{
		private Activity context;
		private final String TAG = "IAPListener";
		
		public IAPListener(Activity context) 
		{
			this.context = context;
		}

		@Override
		public void onAfterApply() 
		{
			
		}

		@Override
		public void onAfterDownload() 
		{
			
		}

		@Override
		public void onBeforeApply() 
		{
			
		}

		@Override
		public void onBeforeDownload() 
		{
			
		}

		@Override
		public void onBillingFinish(int code, HashMap arg1) 
		{
			Log.d(TAG, "billing finish, status code = " + code);
			String result = "订购结果：订购成功";
			// 计费状态码：102、104、1001 之外都为计费失败
			if (code != 102 && code != 104 && code != 1001)
			{
				payCallBack.onFail();
				result = "订购结果：" + Purchase.getReason(code);
			}
			else if(arg1 != null)
			{
				// arg1中存放了计费代码、订单号等内容
				String leftday = (String) arg1.get("LeftDay");
				// Each detail is appended only when present and not blank; result is used only by
				// the println below.
				if (leftday != null && leftday.trim().length() != 0) {
					result += (",剩余时间 ： " + leftday);
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += (",OrderID ： " + orderID);
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += (",Paycode:" + paycode);
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += (",tradeID:" + tradeID);
				}
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += (",ORDERTYPE:" + ordertype);
				}
				payCallBack.onSuccess();
			}		
			System.out.println(result);
		}

		@Override
		public void onInitFinish(int status) 
		{
			System.out.print(status+"================fuck!!!!!!!!");
		}

		@Override
		public void onQueryFinish(int arg0, HashMap arg1) 
		{
			
		}

		@Override
		public void onUnsubscribeFinish(int arg0) 
		{
			
		}		
	}
}

package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for China Mobile MM billing: no billing service is here, so every order answers unpaid,
 * unless a test's own call to payNextOrder() makes the next one paid.
 */
public class Purchase {
	private static final String TAG = "Purchase";
	private static final int INIT_DONE = 0;
	private static final int PAID = 102;
	private static final int UNPAID = 401;
	private static Purchase instance;
	private boolean nextOrderPaid;
	private int orders;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(int code) {
		return code == PAID ? "paid" : "unpaid: no billing service";
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.d(TAG, "init");
		listener.onInitFinish(INIT_DONE);
	}

	/** For tests only: the next order is paid. */
	public void payNextOrder() {
		nextOrderPaid = true;
	}

	/**
	 * Answers at once, on the caller's thread, unpaid unless payNextOrder was called; MM billing
	 * answers only after its own payment flow.
	 */
	public void order(Context context, String payCode, OnPurchaseListener listener) {
		Log.d(TAG, "order " + payCode);
		if (!nextOrderPaid) {
			listener.onBillingFinish(UNPAID, null);
			return;
		}
		nextOrderPaid = false;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("OrderId", "order" + (++orders));
		listener.onBillingFinish(PAID, result);
	}
}

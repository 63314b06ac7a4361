// Stand-in for China Mobile MM billing: no billing service is reached; every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int NOT_PAID = 401;
	private static Purchase instance;

	protected Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		Log.d("Purchase", "setAppInfo " + appId + " mode " + mode);
	}

	public void init(Context context, OnPurchaseListener listener) {
		// This always reports INIT_OK without reaching any service, unlike MM billing, whose init
		// can report failure codes.
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		Log.d("Purchase", "order " + paycode + " x" + count);
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "计费替身已就绪";
		case NOT_PAID:
			return "未付费:计费替身不收费";
		default:
			return "未知代码 " + code;
		}
	}
}

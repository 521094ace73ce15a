/*
 * Stand-in for the billing SDK, which can't be had here. It takes no money and reaches no server:
 * init reports that it is ready, and every order is answered unpaid (BILLING_UNPAID, which is none
 * of the success codes 102, 104 and 1001 that IAPListener checks), so nothing is ever bought
 * through it.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int BILLING_UNPAID = 401;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(BILLING_UNPAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化完成（计费替身）";
		case BILLING_UNPAID:
			return "未付费：计费替身不收款";
		default:
			return "未知结果 " + code;
		}
	}
}

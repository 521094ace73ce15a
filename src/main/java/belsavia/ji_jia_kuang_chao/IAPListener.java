/*
 * Receives callbacks from mm.purchasesdk and applies billing results to game state.
 * onBillingFinish treats codes 102, 104 and 1001 as success. On success it reads
 * GameActivity.temp_payCode to unlock the game, grant the one-time gift or add a payNumber amount
 * to Engine.gold, then calls GameCanvas.saveRMS. Init results are sent to iapHandler as message
 * 10000, while billing, query and unsubscribe results are printed and dismiss the activity's
 * progress dialog.
 */
package belsavia.ji_jia_kuang_chao;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private GameActivity context;
	private IAPHandler iapHandler;

	/**
	 * The cast requires a GameActivity; any other Context throws ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = ((GameActivity) context);
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		if (code == 102 || code == 104 || code == 1001) {
			// The optional fields only extend the printed result text.
			if (arg1 != null) {
				String LeftDay = (String) arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result = result + "," + "剩余时间 ： " + LeftDay;
				}
				String OrderID = (String) arg1.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0) {
					result = result + "," + "OrderID ： " + OrderID;
				}
				String Paycode = (String) arg1.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result = result + "," + "Paycode:" + Paycode;
				}
				String TradeID = (String) arg1.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result = result + "," + "tradeID:" + TradeID;
				}
				String OrderType = (String) arg1
						.get("OrderType");
				if (OrderType != null && OrderType.trim().length() != 0) {
					result = result + "," + "ORDERTYPE:" + OrderType;
				}
			}
			// Codes 3 to 15 add payNumber[code - 2], so code 5 adds payNumber[3]. Code 2 adds
			// payNumber[0] only while isPayNewGift is false, so the gift is granted once.
			switch (GameActivity.temp_payCode) {
			case 1:
				if (GameActivity.isPayGame == false) {
					GameActivity.isPayGame = true;
				}
				break;
			case 2:
				if (GameActivity.isPayNewGift == false) {
					GameActivity.isPayNewGift = true;
					Engine.gold += GameActivity.payNumber[0];
				}
				break;
			case 3:
				Engine.gold += GameActivity.payNumber[1];
				break;
			case 4:
				Engine.gold += GameActivity.payNumber[2];
				break;
			case 5:
				Engine.gold += GameActivity.payNumber[3];
				break;
			case 6:
				Engine.gold += GameActivity.payNumber[4];
				break;
			case 7:
				Engine.gold += GameActivity.payNumber[5];
				break;
			case 8:
				Engine.gold += GameActivity.payNumber[6];
				break;
			case 9:
				Engine.gold += GameActivity.payNumber[7];
				break;
			case 10:
				Engine.gold += GameActivity.payNumber[8];
				break;
			case 11:
				Engine.gold += GameActivity.payNumber[9];
				break;
			case 12:
				Engine.gold += GameActivity.payNumber[10];
				break;
			case 13:
				Engine.gold += GameActivity.payNumber[11];
				break;
			case 14:
				Engine.gold += GameActivity.payNumber[12];
				break;
			case 15:
				Engine.gold += GameActivity.payNumber[13];
				break;
			}
			// Saving happens after every successful billing, whatever the pay code.
			GameCanvas.saveRMS();
		} else {
			// On failure, pay code 1 sets GameCanvas state 1 and the result carries the SDK's
			// reason text.
			switch (GameActivity.temp_payCode) {
			case 1:
				GameCanvas.setST((byte) 1);
				break;
			}
			result = "订购结果：" + Purchase.getReason(code);
		}

		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The reason text travels to the handler in message.obj.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果："
				+ Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);

		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Code 101 reports the item as already bought, and its fields are added to the printed
		// text.
		if (code == 101) {
			String LeftDay = (String) arg1.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result = result + "," + "剩余时间 ： " + LeftDay;
			}
			String OrderID = (String) arg1.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0) {
				result = result + "," + "OrderID ： " + OrderID;
			}
			String Paycode = (String) arg1.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result = result + "," + "Paycode:" + Paycode;
			}
		} else {
			result = "查询结果："
					+ Purchase
							.getReason(code);
		}

		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);

		System.out.println(result);
		context.dismissProgressDialog();
	}
}

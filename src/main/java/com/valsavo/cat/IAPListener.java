/*
 * Receives the MM Purchase SDK callbacks for Dream and turns billing results into game callbacks.
 * onBillingFinish re-enables clicks and decides success from the status code. It then reports
 * Dream.curorder with 1 or 0 through Dream.callBack, so it depends on order() having stored the
 * product code. Init results go to the IAPHandler as text, while query and unsubscribe results are
 * only printed.
 */
package com.valsavo.cat;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private Dream context;
	/**
	 * The context must be a Dream; any other Context makes this cast throw.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (Dream) context;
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
		String result = "";
		// Set back to 1 before the status code is checked, so it is restored whether billing
		// succeeded or failed.
		Dream.enableclick = 1;
		// 102、104、1001 视为计费成功
		if (code != 102 && code != 104 && code != 1001) {
			result = "";
			// Any code other than the three success codes reports failure with value 0.
			Dream.callBack(Dream.curorder, 0);
		} else {
            // Each optional field is appended only when present and non-blank, with a comma in
            // front. For example, a map holding only OrderId gives ",OrderID:" followed by the ID.
            if (arg1 != null){
				String leftDay = (String) arg1.get("LeftDay");
				if(null != leftDay && leftDay.trim().length() !=0){
					result = result + ",剩余时间 : " + leftDay;
				}
				String orderId = (String) arg1.get("OrderId");
				if(null != orderId && orderId.trim().length() != 0){
					result = result + "," + "OrderID:" + orderId ;
				}
				String paycode = (String) arg1.get("Paycode");
				if(null != paycode && paycode.trim().length() !=0){
					result = result + "," + "Paycode:" + paycode;
				}
				String tradeId = (String) arg1.get("TradeID");
				if(null != tradeId && tradeId.trim().length() !=0){
					result = result + "," + "tradeID:" + tradeId;
				}
				String ordertype = (String) arg1.get("OrderType");
				if(null != ordertype && ordertype.trim().length() !=0){
					result = result + "," + "ORDERTYPE:" + ordertype;
				}
				Log.d("abc", String.valueOf(paycode));
                   }
			// Success is reported even when arg1 is null.
			Dream.callBack(Dream.curorder, 1);
		}
		System.out.println(result);
	}
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果:" + Purchase.getReason(code);
		// The init text reaches the IAPHandler as message what 10000, with the string in obj.
		Message message = iapHandler.obtainMessage(10000);
		message.obj = result;
		message.sendToTarget();
	}
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
		// Only 101 counts as already purchased. Any other code prints an empty line.
		if (code != 101) {
			result = "";
		} else {
			// On the 101 path, arg1 is read without a null check.
			String leftDay = (String) arg1.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0) {
				result = result + ",剩余时间:" + leftDay;
			}
			String orderId = (String) arg1.get("OrderId");
			if (orderId != null && orderId.trim().length() != 0) {
				result = result + ",OrderID:" + orderId;
			}
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
			}
		}
		System.out.println(result);
	}
	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "";
		System.out.println(result);
	}

}

// Stand-in for DataEye analytics: records each item purchase in the log.
package com.dataeye;

import android.util.Log;

public class DCItem {
	public static void buy(String itemId, String itemType, int count, long amount, String currency, String payType) {
		Log.i(DCAgent.TAG, "item buy " + itemId + " type " + itemType + " count " + count + " amount " + amount
				+ " currency " + currency + " pay " + payType);
	}
}

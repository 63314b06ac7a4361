// Stand-in for DataEye analytics: records each event in the log under the tag "DataEye".
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	public static final String TAG = "DataEye";

	public static void onResume(Context context) {
		Log.i(TAG, "session resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session pause " + context.getClass().getSimpleName());
	}

	public static void setReportMode(int mode) {
		Log.i(TAG, "report mode " + mode);
	}
}

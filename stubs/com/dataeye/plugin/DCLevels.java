// Stand-in for DataEye analytics: records each completed level in the log.
package com.dataeye.plugin;

import android.util.Log;

import com.dataeye.DCAgent;

public class DCLevels {
	public static void complete(String levelId) {
		Log.i(DCAgent.TAG, "level complete " + levelId);
	}
}

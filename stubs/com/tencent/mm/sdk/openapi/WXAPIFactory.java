// Stand-in for the WeChat share SDK: WeChat is another app, so sendReq only logs what it was asked to share.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {
	public static final String TAG = "WXAPI";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				Log.i(TAG, "registerApp " + id);
				return true;
			}

			// WeChat's version code stands for its API level; 0 when WeChat is not installed.
			public int getWXAppSupportAPI() {
				try {
					return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
				} catch (Exception e) {
					return 0;
				}
			}

			public boolean sendReq(BaseReq req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				WXMediaMessage msg = send.message;
				Log.i(TAG, "sendReq scene=" + send.scene + " title=" + msg.title + " description=" + msg.description
						+ " image=" + msg.mediaObject.imageData.length + " thumb=" + msg.thumbData.length
						+ " transaction=" + req.transaction);
				return true;
			}

			// This always returns false without calling the handler, unlike the WeChat SDK, which
			// dispatches WeChat's answer to it.
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}

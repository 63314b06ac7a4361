// Stand-in for the Weibo share SDK (types only): Weibo's answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}

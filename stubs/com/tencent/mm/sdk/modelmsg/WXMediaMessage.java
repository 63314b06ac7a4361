// Stand-in for the WeChat share SDK: the message that a request shares.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public WXImageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}

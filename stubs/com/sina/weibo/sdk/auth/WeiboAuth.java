// Stand-in for the Weibo share SDK (types only).
package com.sina.weibo.sdk.auth;

public class WeiboAuth {
}

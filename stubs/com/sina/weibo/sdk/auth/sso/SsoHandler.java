// Stand-in for the Weibo share SDK (types only).
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}

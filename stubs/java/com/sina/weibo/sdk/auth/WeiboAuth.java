package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's sign-in settings (app key, redirect address, scope); the stand-in's
 * sign-in needs none of them.
 */
public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope)
	{
	}
}

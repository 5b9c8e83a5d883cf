package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's single sign-on. authorize signs the user in: the listener gets
 * onComplete with a new code, a new access_token and its lifetime in seconds (expires_in). A
 * test's own call to cancelNext() or failNext(message) makes the next sign-in end in onCancel or
 * onWeiboException instead.
 */
public class SsoHandler {

	private static final String LIFETIME = "86400";

	private static boolean cancelNext = false;
	private static String failNext = null;

	public static void cancelNext()
	{
		cancelNext = true;
	}

	public static void failNext(String message)
	{
		failNext = message;
	}

	public SsoHandler(Activity activity, WeiboAuth weiboAuth)
	{
	}

	public void authorize(WeiboAuthListener listener)
	{
		if(cancelNext)
		{
			cancelNext = false;
			listener.onCancel();
			return;
		}
		if(failNext != null)
		{
			WeiboException e = new WeiboException(failNext);
			failNext = null;
			listener.onWeiboException(e);
			return;
		}
		Bundle values = new Bundle();
		values.putString("code", UUID.randomUUID().toString());
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", LIFETIME);
		listener.onComplete(values);
	}
}

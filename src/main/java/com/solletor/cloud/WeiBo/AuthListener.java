/*
 * Bridges Weibo SDK login callbacks to native code, with each callback forwarding its outcome to a
 * matching native method. On completion the bundle is parsed into a token. A valid token is
 * persisted through WeiBoManager when an activity was supplied. The token and its lifetime are
 * then reported to native code.
 */
package com.solletor.cloud.WeiBo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.solletor.cloud.WeiBoManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class AuthListener implements WeiboAuthListener {

	private Activity activity;
	public AuthListener(Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCancel() {
		//微博登录取消动作
		native_cancel();
	}

	@Override
	public void onComplete(Bundle values) {
		//保存授权结果并通知native层
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // Only a token whose session is valid is persisted; a null activity skips persisting, but
        // native code is still notified below.
        if (accessToken != null && accessToken.isSessionValid()) {
            if(activity != null)
			{
            	WeiBoManager.keepAccessToken(activity, accessToken);
			}
        }
		// Any exception thrown in this block is caught and ignored, and native_complete is then
		// not called.
		try
		{
	    	String code = values.getString("code");
	    	boolean issuccess;
	    	// Success is a "code" (code flow) or a valid access token (token flow).
	    	if(code == null && (accessToken == null || !accessToken.isSessionValid()))
	    	{
	    		issuccess = false;
	    	}
	    	else 
	    	{
	    		issuccess = true;
			}
	    	String token = values.getString("access_token");
	    	String expires_in = values.getString("expires_in");
	    	// A missing or non-numeric expires_in counts as 0, so native code still gets its callback.
	    	int expire_int = expires_in != null && expires_in.matches("\\d{1,9}") ? Integer.parseInt(expires_in) : 0;
	    	// A zero lifetime still reaches native_complete but keeps the token from being
	    	// registered.
	    	if(token != null && expire_int > 0 && issuccess)
			{
	    		WeiBoManager.AddToken(token,expires_in);    		
			}
	    	native_complete(issuccess, "", token, expire_int);
	    	Log.d("NDK_INFO","native complete auth listener");
		}
		catch(Exception e)
		{
			
		}

	}

	@Override
	public void onWeiboException(WeiboException e) {
		native_exception(e.getMessage());
	}
	
    private native void native_complete(boolean issuccess,String message,String token,int expire);
	private native void native_error(String message);
	private native void native_exception(String message);
	private native void native_cancel();
}

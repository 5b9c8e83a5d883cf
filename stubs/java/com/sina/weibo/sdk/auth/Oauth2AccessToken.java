package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token: the token and the time (ms) it expires.
 */
public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime = 0;

	/** From a sign-in's answer: access_token, and expires_in in seconds from now. Null when it has no token. */
	public static Oauth2AccessToken parseAccessToken(Bundle values)
	{
		if(values == null || values.getString("access_token") == null)
		{
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(values.getString("access_token"));
		String expiresIn = values.getString("expires_in");
		if(expiresIn != null)
		{
			accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
		return accessToken;
	}

	public boolean isSessionValid()
	{
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public long getExpiresTime()
	{
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime)
	{
		this.expiresTime = expiresTime;
	}
}

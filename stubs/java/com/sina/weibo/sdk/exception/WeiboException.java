package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's error, as a failed sign-in reports it.
 */
public class WeiboException extends RuntimeException {

	public WeiboException(String message)
	{
		super(message);
	}
}

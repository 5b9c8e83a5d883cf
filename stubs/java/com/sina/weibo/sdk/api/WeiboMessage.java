package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's single-object message (older Weibo apps).
 */
public class WeiboMessage {

	public BaseMediaObject mediaObject;
}

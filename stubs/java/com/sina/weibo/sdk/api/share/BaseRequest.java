package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's request: the transaction comes back in Weibo's answer.
 */
public class BaseRequest {

	public String transaction;
}

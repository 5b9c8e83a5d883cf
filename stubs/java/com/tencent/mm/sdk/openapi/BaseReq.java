package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request: the transaction comes back in WeChat's answer.
 */
public class BaseReq {

	public String transaction;
}

package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's text to share.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}

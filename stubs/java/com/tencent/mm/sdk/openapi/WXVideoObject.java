package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's video to share.
 */
public class WXVideoObject implements WXMediaMessage.IMediaObject {

	public String videoUrl;
	public String videoLowBandUrl;
}

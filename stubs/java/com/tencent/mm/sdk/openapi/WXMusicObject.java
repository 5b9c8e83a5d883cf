package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's music to share.
 */
public class WXMusicObject implements WXMediaMessage.IMediaObject {

	public String musicUrl;
	public String musicDataUrl;
	public String musicLowBandUrl;
	public String musicLowBandDataUrl;
}

package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's shared message: title, description, thumbnail and one media object.
 */
public class WXMediaMessage {

	/** What a message carries: text, image, music, video or web page. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage()
	{
	}

	public WXMediaMessage(IMediaObject mediaObject)
	{
		this.mediaObject = mediaObject;
	}
}

package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's message of text, image and media together (newer Weibo apps).
 */
public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}

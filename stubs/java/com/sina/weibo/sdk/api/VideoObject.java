package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's video to share.
 */
public class VideoObject extends BaseMediaObject {

	public String dataUrl;
	public String dataHdUrl;
	public String defaultText;
	public int duration;
}

package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's music to share.
 */
public class MusicObject extends BaseMediaObject {

	public String dataUrl;
	public String dataHdUrl;
	public String defaultText;
	public int duration;
}

package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's voice to share.
 */
public class VoiceObject extends BaseMediaObject {

	public String dataUrl;
	public String dataHdUrl;
	public String defaultText;
}

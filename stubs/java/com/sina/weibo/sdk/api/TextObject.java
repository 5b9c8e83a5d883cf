package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text to share.
 */
public class TextObject extends BaseMediaObject {

	public String text;
}

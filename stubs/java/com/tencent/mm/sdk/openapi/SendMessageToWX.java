package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's share request: a message for a scene (chat, timeline).
 */
public class SendMessageToWX {

	public static class Req extends BaseReq {

		public WXMediaMessage message;
		public int scene;
	}
}

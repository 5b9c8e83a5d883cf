package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's receivers of Weibo's answers.
 */
public interface IWeiboHandler {

	interface Response {

		void onResponse(BaseResponse baseResp);
	}
}

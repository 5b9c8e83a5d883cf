package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API: it talks to the Weibo app (package com.sina.weibo) on
 * the phone. Made by WeiboShareSDK.
 */
public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean launchWeibo();

	/** True when Weibo is installed; showDownloadDialog is taken, no download is offered here. */
	boolean checkEnvironment(boolean showDownloadDialog);

	boolean isWeiboAppSupportAPI();

	/** The installed Weibo's supported level (its versionCode), 0 when it is not installed. */
	int getWeiboAppSupportAPI();

	/** Starts Weibo with the request; false when Weibo is not installed. */
	boolean sendRequest(BaseRequest request);

	/** Hands Weibo's answer in the intent (errCode, errMsg, transaction, reqPackageName) to handler; false when it carries none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}

package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API handle: it talks to the WeChat app (package com.tencent.mm)
 * on the phone. Made by WXAPIFactory.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** The installed WeChat's supported level (its versionCode), 0 when it is not installed. */
	int getWXAppSupportAPI();

	boolean openWXApp();

	/** Starts WeChat with the request; false when WeChat is not installed. */
	boolean sendReq(BaseReq req);

	/** Hands WeChat's answer in the intent (errCode, errStr, transaction) to handler.onResp; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

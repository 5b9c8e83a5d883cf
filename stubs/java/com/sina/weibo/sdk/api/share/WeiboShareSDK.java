package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import standin.PhoneApp;

/**
 * Stand-in for the Weibo SDK's factory. Its API stands for the Weibo app on the phone:
 * "installed" means the package com.sina.weibo is installed, and its versionCode is the supported
 * level. A request starts Weibo (ACTION_SEND to that package) with the app key and the request's
 * public fields as extras (transaction, and message or multiMessage as a Bundle of its objects'
 * fields). Weibo answers by starting the app with the extras errCode, errMsg, transaction and
 * reqPackageName.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey)
	{
		return new Weibo(context, appKey);
	}

	private static class Weibo implements IWeiboShareAPI {

		private static final String PACKAGE = "com.sina.weibo";

		private final PhoneApp app;
		private final String appKey;

		Weibo(Context context, String appKey)
		{
			this.app = new PhoneApp(context, PACKAGE);
			this.appKey = appKey;
		}

		@Override
		public boolean isWeiboAppInstalled()
		{
			return app.installed() != null;
		}

		@Override
		public boolean registerApp()
		{
			return app.installed() != null;
		}

		@Override
		public boolean launchWeibo()
		{
			return app.launch();
		}

		@Override
		public boolean checkEnvironment(boolean showDownloadDialog)
		{
			return app.installed() != null;
		}

		@Override
		public boolean isWeiboAppSupportAPI()
		{
			return getWeiboAppSupportAPI() > 0;
		}

		@Override
		public int getWeiboAppSupportAPI()
		{
			PackageInfo info = app.installed();
			return info == null ? 0 : info.versionCode;
		}

		@Override
		public boolean sendRequest(BaseRequest request)
		{
			return app.send("appKey", appKey, request);
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler)
		{
			// errMsg tells Weibo's answer from WeChat's (errStr), which arrives at the same activity.
			if(intent == null || !intent.hasExtra("errCode") || !intent.hasExtra("errMsg"))
			{
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra("errCode", 0);
			resp.errMsg = intent.getStringExtra("errMsg");
			resp.transaction = intent.getStringExtra("transaction");
			resp.reqPackageName = intent.getStringExtra("reqPackageName");
			handler.onResponse(resp);
			return true;
		}
	}
}

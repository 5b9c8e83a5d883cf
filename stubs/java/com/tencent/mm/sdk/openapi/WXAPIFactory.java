package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import standin.PhoneApp;

/**
 * Stand-in for the WeChat SDK's factory. Its API stands for the WeChat app on the phone:
 * "installed" means the package com.tencent.mm is installed, and its versionCode is the supported
 * level. A request starts WeChat (ACTION_SEND to that package) with the registered app id and the
 * request's public fields as extras (transaction, scene, and message as a Bundle holding title,
 * description, thumbData and mediaObject). WeChat answers by starting the app with the extras
 * errCode, errStr and transaction.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new WeChat(context, appId);
	}

	private static class WeChat implements IWXAPI {

		private static final String PACKAGE = "com.tencent.mm";

		private final PhoneApp app;
		private String appId;

		WeChat(Context context, String appId)
		{
			this.app = new PhoneApp(context, PACKAGE);
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId)
		{
			this.appId = appId;
			return app.installed() != null;
		}

		@Override
		public boolean isWXAppInstalled()
		{
			return app.installed() != null;
		}

		@Override
		public int getWXAppSupportAPI()
		{
			PackageInfo info = app.installed();
			return info == null ? 0 : info.versionCode;
		}

		@Override
		public boolean openWXApp()
		{
			return app.launch();
		}

		@Override
		public boolean sendReq(BaseReq req)
		{
			return app.send("appId", appId, req);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
		{
			// errStr tells WeChat's answer from Weibo's (errMsg), which arrives at the same activity.
			if(intent == null || !intent.hasExtra("errCode") || !intent.hasExtra("errStr"))
			{
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("errCode", 0);
			resp.errStr = intent.getStringExtra("errStr");
			resp.transaction = intent.getStringExtra("transaction");
			handler.onResp(resp);
			return true;
		}
	}
}

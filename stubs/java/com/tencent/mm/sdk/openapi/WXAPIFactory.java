package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

		private final Context context;
		private String appId;

		WeChat(Context context, String appId)
		{
			this.context = context;
			this.appId = appId;
		}

		private PackageInfo installed()
		{
			try
			{
				return context.getPackageManager().getPackageInfo(PACKAGE, 0);
			}
			catch(PackageManager.NameNotFoundException e)
			{
				return null;
			}
		}

		@Override
		public boolean registerApp(String appId)
		{
			this.appId = appId;
			return installed() != null;
		}

		@Override
		public boolean isWXAppInstalled()
		{
			return installed() != null;
		}

		@Override
		public int getWXAppSupportAPI()
		{
			PackageInfo info = installed();
			return info == null ? 0 : info.versionCode;
		}

		@Override
		public boolean openWXApp()
		{
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
			if(launch == null)
			{
				return false;
			}
			context.startActivity(launch);
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req)
		{
			if(installed() == null)
			{
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("appId", appId);
			intent.putExtras(fields(req));
			context.startActivity(intent);
			return true;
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

	/** The object's public fields: strings, ints and bytes as they are, other objects as Bundles. */
	private static Bundle fields(Object o)
	{
		Bundle b = new Bundle();
		try
		{
			for(Field f : o.getClass().getFields())
			{
				Object v = f.get(o);
				if(Modifier.isStatic(f.getModifiers()) || v == null)
					continue;
				if(v instanceof String)
					b.putString(f.getName(), (String) v);
				else if(v instanceof Integer)
					b.putInt(f.getName(), (Integer) v);
				else if(v instanceof byte[])
					b.putByteArray(f.getName(), (byte[]) v);
				else
					b.putBundle(f.getName(), fields(v));
			}
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		return b;
	}
}

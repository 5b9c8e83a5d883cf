package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

		private final Context context;
		private final String appKey;

		Weibo(Context context, String appKey)
		{
			this.context = context;
			this.appKey = appKey;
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
		public boolean isWeiboAppInstalled()
		{
			return installed() != null;
		}

		@Override
		public boolean registerApp()
		{
			return installed() != null;
		}

		@Override
		public boolean launchWeibo()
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
		public boolean checkEnvironment(boolean showDownloadDialog)
		{
			return installed() != null;
		}

		@Override
		public boolean isWeiboAppSupportAPI()
		{
			return getWeiboAppSupportAPI() > 0;
		}

		@Override
		public int getWeiboAppSupportAPI()
		{
			PackageInfo info = installed();
			return info == null ? 0 : info.versionCode;
		}

		@Override
		public boolean sendRequest(BaseRequest request)
		{
			if(installed() == null)
			{
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("appKey", appKey);
			intent.putExtras(fields(request));
			context.startActivity(intent);
			return true;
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

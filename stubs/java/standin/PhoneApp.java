package standin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Part of the WeChat and Weibo SDK stand-ins: the other app on the phone that each stands for,
 * known by its package.
 */
public class PhoneApp {

	private final Context context;
	private final String pkg;

	public PhoneApp(Context context, String pkg)
	{
		this.context = context;
		this.pkg = pkg;
	}

	/** The installed app's package info, null when it is not installed. */
	public PackageInfo installed()
	{
		try
		{
			return context.getPackageManager().getPackageInfo(pkg, 0);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/** Opens the app; false when it has no launcher entry. */
	public boolean launch()
	{
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if(launch == null)
		{
			return false;
		}
		context.startActivity(launch);
		return true;
	}

	/**
	 * Starts the app (ACTION_SEND to its package) with key set to id and the request's public
	 * fields as extras; false when it is not installed.
	 */
	public boolean send(String key, String id, Object request)
	{
		if(installed() == null)
		{
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(pkg);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(key, id);
		intent.putExtras(fields(request));
		context.startActivity(intent);
		return true;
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

/*
 * Records the active network's type and subtype in static fields on each broadcast, writing -1 to
 * both when there is no active network. The static getters let other code read the last values
 * without holding the receiver. Until the first broadcast, both read -1.
 */
package com.solletor.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the active network's type and subtype (-1 with none) for the engine.
 */
public class NetworkChangeReceiver extends BroadcastReceiver
{
	private static int type = -1;
	private static int sub_type = -1;
	private Context mContext;

	public NetworkChangeReceiver(Context context)
	{
		mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Queries through the context given at construction, not the one the broadcast passes in.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null)
		{
			set_type(activeNetInfo.getType());
			set_sub_type(activeNetInfo.getSubtype());
		}
		else
		{
			set_type(-1);
			set_sub_type(-1);
		}
	}

	public static void set_type(int value)
	{
		type = value;
	}

	public static void set_sub_type(int value)
	{
		sub_type = value;
	}

	public static int get_type()
	{
		return type;
	}

	public static int get_sub_type()
	{
		return sub_type;
	}
}

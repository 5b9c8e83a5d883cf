/*
 * Logs each broadcast it receives and passes the context and intent unchanged to the NotifyManager
 * singleton.
 */
package com.meldatra.faerie.cn.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solletor.cloud.xianyuan.NotifyManager;

public class alarmreceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.d("NDK_INFO","onReceive");
		NotifyManager.GetInstance().onReceive(context, intent);
	}

}

/*
 * Turns the system's screen-on and screen-off broadcasts into calls on one listener.
 * requestScreenStateUpdate stores the listener, registers the receiver on the context given at
 * construction, then reports the current state at once so the listener needn't wait for a
 * broadcast. stopScreenStateUpdate unregisters the receiver, so it belongs after a request on the
 * same observer.
 */
package com.meldatra.faerie.cn.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Reports the screen going on and off, and the screen's state at once when the listener is set.
 */
public class ScreenObserver
{
	public interface ScreenStateListener
	{
		void onScreenOn();
		void onScreenOff();
	}

	private Context mContext;
	private ScreenStateListener mListener;
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			{
				mListener.onScreenOn();
			}
			else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			{
				mListener.onScreenOff();
			}
		}
	};

	public ScreenObserver(Context context)
	{
		mContext = context;
	}

	public void requestScreenStateUpdate(ScreenStateListener listener)
	{
		// The receiver reads mListener, so it is stored before registration; a broadcast arriving
		// first would otherwise find it null.
		mListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(mReceiver, filter);
		PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		if(manager.isScreenOn())
		{
			mListener.onScreenOn();
		}
		else
		{
			mListener.onScreenOff();
		}
	}

	public void stopScreenStateUpdate()
	{
		mContext.unregisterReceiver(mReceiver);
	}
}

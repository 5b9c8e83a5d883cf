package com.meldatra.faerie.cn.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;

/**
 * Launcher activity, also opened by a tapped notification: it opens the game and finishes.
 */
public class FlashActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, WXEntryActivity.class));
		finish();
	}
}

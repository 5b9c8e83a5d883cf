/*
 * Hosts the Cocos2d-x game. onCreate ties the Engine singleton to this activity, its sound, script
 * and data paths and the packaged asset list, and registers a connectivity receiver and a
 * screen-state listener; later lifecycle callbacks are relayed to the engine. Engine start and
 * stop come both from the system's onStart/onStop and from onStartEx/onStopEx, which combine the
 * resume flag with the screen flag. The engine is stopped when the activity is paused with the
 * screen off, and restarted when it is resumed with the screen on. The static mContext, set in
 * onCreate, backs the static helpers. onDestroy ends the whole process.
 */
package com.meldatra.faerie.cn.baidu;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.solletor.cloud.Engine;
import com.solletor.cloud.NetworkChangeReceiver;
import com.solletor.cloud.SystemUtilManager;
import com.solletor.cloud.WebViewManager;
import com.solletor.cloud.xianyuan.NotifyManager;
import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDeviceInfo;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameBaseActivity extends Cocos2dxActivity
{
	private Engine engine_ = Engine.GetInstance();
	
	private static SharedPreferences mConfigPreferences = null;
	/**
	 * Stays 1 unless init finds the stored version code equal to the installed one, so
	 * zipAllAssetFile reports 1 on a first run, after an upgrade, or when the package lookup
	 * fails.
	 */
	private static int mZipAssetFile = 1;
	public static Context mContext;
	NetworkChangeReceiver mReceiver = null;
	
	private ScreenObserver mScreenObserver; // Screen State Utils 屏幕管理工具
	private int isOnResume = 0; // Activity Resume Flag 活动是否处于展开状态
	private int isScreenOn = 0; // Screen On Flag 屏幕是否点亮
	private int isOnStart = 0; // Activity Start Flag 活动是否处于start状态
	/**
	 * isOnStart is cleared by every onStop, but isCurrentOnStart only by onStopEx, so after a
	 * system-called onStop, onStartEx stays blocked until the next onStart sets it again.
	 */
	private int isCurrentOnStart = 0; // 是否完成了onstart事件

	// 装载libgame.so
	static 
	{
		System.loadLibrary("game");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		mContext = this;
		new Cocos2dxDeviceInfo(this);
		try
		{
			// The version_path marker makes the shortcut a one-time step: the marker is created
			// and the shortcut sent only when it is missing, and any failure is swallowed so
			// startup goes on.
			File file = new File(getString(R.string.version_path));
			if(!file.exists()){
				file.createNewFile();
				AddShortCut();
			}
		}catch(Exception e){ 
		}
		// 屏幕管理初始化
		mScreenObserver = new ScreenObserver(this);
		// Screen events feed the same flags as the lifecycle: if the activity is already paused
		// and onStop has not run, turning the screen off sets isScreenOn to 0 and onStopEx stops
		// the engine; turning it on while resumed lets onStartEx start it again.
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() 
		{
			@Override
			public void onScreenOn() 
			{
				Log.e("NDK_INFO", "Screen is on");
				isScreenOn = 1;
				onStartEx(); // onStart 扩展
			}

			@Override
			public void onScreenOff() 
			{
				Log.e("NDK_INFO", "Screen is off");
				isScreenOn = 0;
				onStopEx();  // onStop 扩展
			}
		});
		
		//设置最上层，不经过屏幕锁定
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		//不允许屏幕变暗
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//初始化路径
		init();
		
		//先初始化声音
		engine_.InitSound(this);
		engine_.InitPath(getString(R.string.version_data_path), getString(R.string.rom_data_path),
				this.getClass().getName());
		engine_.setActive(this);
		
		// The asset list is registered only when no version data file exists, that is on first
		// install or after init deleted the file on a version change; init must therefore run
		// before this check.
		if(!new File(getString(R.string.version_data_path)).exists())
		{
			engine_.SetAssetSize(Integer.parseInt(getString(R.string.asset_file_size)));
			String[] asset_file_list = getResources().getStringArray(R.array.asset_file_list);
			for(int index = 0;index < asset_file_list.length;index++)
			{
				engine_.AddAssetFile(asset_file_list[index]);
			}
		}

		
		// The receiver stays registered until onDestroy unregisters it.
		mReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); 
		registerReceiver(mReceiver, filter);

		WebViewManager.GetInstance().setCurrentActive(this);

		//clear notification
		NotificationManager notm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted, each time the activity is created.
		if(notm!=null)
			notm.cancelAll();  

		engine_.setBunChooseId(R.id.buttonChoose);
		engine_.setBunReturnId(R.id.buttonReturn);
		engine_.setMenResourceId(R.layout.menu);
		
		SystemUtilManager.GetInstance().Init(this);
	}
	
	@Override
	protected void onActivityResult(final int requestCode,final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result is handed to the engine on the GL thread, not on the UI thread where this
		// callback arrives; the parameters are final so the Runnable can capture them.
		this.runOnGLThread(new Runnable()
		{
			@Override
			public void run() 
			{
				engine_.onActivityResult(requestCode, resultCode, data);
			}
		});
		
	}
	
	/**
	 * Calls onStart directly only when resumed, the screen is on and no onStart has been recorded
	 * since the last onStopEx; the isCurrentOnStart check keeps a second onResume or screen-on
	 * event from starting the engine twice.
	 */
	private void onStartEx()
	{
		if(isOnResume == 1 && isScreenOn == 1 && isCurrentOnStart == 0) //当前屏幕常亮并且状态为onResume，并没有进入onStart事件，应激活此事件
		{
			Log.e("NDK_INFO", "onStartEx");
			onStart();
		}	
	}
	
	/**
	 * Stops only when paused with the screen off and onStart's state not yet undone by an onStop.
	 * Clearing isCurrentOnStart afterwards is what lets onStartEx start the engine again.
	 */
	private void onStopEx()
	{
		if(isOnResume == 0 && isScreenOn == 0 && isOnStart == 1)
		{
			Log.e("NDK_INFO", "onStopEx");
			onStop();
			isCurrentOnStart = 0; // dis onstop event 完成onStop事件后屏蔽此位置，表示为没有OnStart事件
		}
	}

	@Override
	protected void onStart()
	{
		Log.e("NDK_INFO", "onStart");
		super.onStart();
		Engine.GetInstance().setIsrun(true);
		engine_.OnStart();
		NotifyManager.GetInstance().init(this);
		
		// 设置进入OnStart事件过程，用于判断是否调用过OnStart事件
		isOnStart = 1;
		isCurrentOnStart = 1;
	}
	
	@Override
	protected void onResume() 
	{
		Log.e("NDK_INFO", "onResume");
		super.onResume();
		
		isOnResume = 1;
		onStartEx();

	}

	@Override
	protected void onPause() 
	{
		Log.e("NDK_INFO", "onPause");

		super.onPause();
		isOnResume = 0;
		onStopEx();
	}	
		
	@Override
	protected void onStop() 
	{		
		super.onStop();
		Log.e("NDK_INFO", "onStop");
		engine_.OnStop();		
		Engine.GetInstance().setIsrun(false);
		
		isOnStart = 0; // dis onstart event 调用过onstop事件后 直接屏蔽onstart调用
	}

	@Override
	protected void onDestroy()
	{
		Log.e("NDK_INFO", "onDestroy");
		super.onDestroy();
		
		if(mReceiver != null)
		{
			unregisterReceiver(mReceiver);
		}
		
		WebViewManager.GetInstance().dispose();
		mScreenObserver.stopScreenStateUpdate(); // 处理掉接收器
		
		// The process is killed from the GL thread after the receiver, web views and screen
		// observer have been released, which also discards the static mContext and all engine
		// state.
		runOnGLThread(new Runnable(){
			@Override
			public void run()
			{
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}


	
	@Override
	protected void onNewIntent(Intent intent) //当整个进程后台唤起，会执行这个函数
	{
		Log.e("NDK_INFO", "onNewIntent");
		super.onNewIntent(intent);
	}
	
	/**
	 * Cocos2d-x calls this for its surface view; the game supplies LuaGLSurfaceView.
	 */
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
		return new LuaGLSurfaceView(this);
	}
	
	/**
	 * Copies the raw init resource to init_platform_path, making its parent directories first. If
	 * getRawFile returns null, only the write is skipped, so an empty file is left behind.
	 */
	private void copy_raw_file() 
	{
		OutputStream out = null;
		try 
		{
			FileUtil.mkFileDir(getString(R.string.init_platform_path));
			out = new FileOutputStream(getString(R.string.init_platform_path));
			byte[] data = FileUtil.getRawFile(this, R.raw.init);
			
			if(data!= null )
			{
				out.write(data);
			}
			out.flush();
			out.close();
			out = null;
		}
		catch (FileNotFoundException e) 
		{
		} 
		catch (IOException e) 
		{
		}
		catch(OutOfMemoryError e)
		{
		}
		finally
		{
			// A copy that failed once the file was open is logged, closed and its partial file
			// deleted, so the next start copies it again.
			if(out != null)
			{
				Log.e("NDK_INFO", "init file not copied");
				try
				{
					out.close();
				}
				catch (IOException e)
				{
				}
				new File(getString(R.string.init_platform_path)).delete();
			}
		}
	}
	
	private void init()
	{

		// Seeds NetworkChangeReceiver with the current network type and subtype, or -1 for both
		// when no network is active, so values exist before the first connectivity broadcast.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null)
			{
				NetworkChangeReceiver.set_type(activeNetInfo.getType());
				NetworkChangeReceiver.set_sub_type(activeNetInfo.getSubtype());
			} 
			else
			{
				NetworkChangeReceiver.set_type(-1);
				NetworkChangeReceiver.set_sub_type(-1);
			}
		}
		
		if(!new File(getString(R.string.init_platform_path)).exists())
		{
			copy_raw_file();
		}
		
		engine_.InitScript(getString(R.string.init_script), getString(R.string.main_script));
		// The stored version code decides upgrades. With none stored it reads 0, so a fresh
		// install counts as changed unless versionCode is 0. A change deletes the version data
		// file and saves the new code, while a match sets mZipAssetFile to 0.
		mConfigPreferences = getSharedPreferences(getResources()
				.getString(R.string.config_shared_pref), Context.MODE_PRIVATE);
		int lastversion = mConfigPreferences.getInt(getResources().getString(
				R.string.version_code), 0);
		try {
			int versioncode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			if (versioncode != lastversion) {
				File f = new File(getString(R.string.version_data_path));
				if (f.exists()) {
					f.delete();
				}
				SharedPreferences.Editor editor = mConfigPreferences.edit();
				editor.putInt(getResources()
						.getString(R.string.version_code), versioncode);
				editor.commit();
				
			}
			else {
				mZipAssetFile = 0;
			}
		}
		catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	/**
	 * Returns an ABI line followed by the raw /proc/cpuinfo text; an I/O error is printed and
	 * whatever was read is returned.
	 */
	private String getCpuInfo() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("abi: ").append(Build.CPU_ABI).append("\n");
		if (new File("/proc/cpuinfo").exists()) 
		{
			try 
			{
				BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
				String aLine;
				while ((aLine = br.readLine()) != null) 
				{
					sb.append(aLine + "\n");
				}
				if (br != null) 
				{
					br.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * These static helpers go through mContext, so they work only after onCreate has run.
	 */
	public static boolean saveDataToRom() {
		return mContext.getResources().getBoolean(R.bool.default_save_data_to_rom);
	}
	public static int zipAllAssetFile() {
		return mZipAssetFile;
	}
	/**
	 * Returns the ConnectivityManager type of the active network, or -1 when none is connected.
	 */
	public static int get_network()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (connectivityManager != null && 
				activeNetInfo != null) {
			return activeNetInfo.getType();
		} else {
			return -1;
		}
	}
	/**
	 * Needs an app that handles ACTION_VIEW for the URL; without one, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void openBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		mContext.startActivity(intent);
	}
	
	/**
	 * Asks the launcher for a home-screen shortcut named app_name, with the icon drawable and
	 * duplicates disallowed. The second EXTRA_SHORTCUT_INTENT replaces the first, so the shortcut
	 * opens WXEntryActivity.
	 */
	private void AddShortCut() 
	{

		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建

		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		shortcutintent.putExtra("duplicate", false);
		// 设置相关图标

		ComponentName comp = new ComponentName(this.getPackageName(), "."
				+ this.getLocalClassName());
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				this, R.drawable.icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// 点击快捷方式的操作

		Intent launchIntent = new Intent(getApplicationContext(), WXEntryActivity.class);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		// 发送广播。OK

		sendBroadcast(shortcutintent);

	}
	
}

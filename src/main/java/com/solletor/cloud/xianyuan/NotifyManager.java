/*
 * Keeps the app's reminders in a singleton list, persists them to a private file and schedules
 * each one as an RTC_WAKEUP alarm aimed at alarmreceiver. init must run first, since it sets the
 * context the other methods use, then reloads the file, reschedules every entry and rewrites the
 * file. The static add, remove, clear and getNotifyInfo are the outward entry points, and each
 * change is saved at once. When an alarm fires, onReceive shows a notification unless the engine
 * reports it is running. It then schedules that reminder's next occurrence, so repeats are chained
 * one alarm at a time.
 */
package com.solletor.cloud.xianyuan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.solletor.cloud.Engine;
import com.meldatra.faerie.cn.baidu.FlashActivity;
import com.meldatra.faerie.cn.baidu.R;
import com.meldatra.faerie.cn.baidu.alarmreceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class NotifyManager {
	public Context mContext = null;
	private static String FILENAME = "n.d";
	private ArrayList<Notify> cacheArray = new ArrayList<Notify>();
	private boolean isInit = false;
	/**
	 * Static counter mixed into each new alarm id; it starts again at 0 in every process.
	 */
	private static int requestCode = 0;
	
	public static NotifyManager GetInstance()
	{
		return instance;
	}
	private static NotifyManager instance = new NotifyManager();
	
	public void init(Context context)
	{
		Log.e("NDK_INFO Notify", "init()");
		if(!isInit)
		{
			mContext = context;
			Load();
			SendNotifyAll();
			Save(mContext);
			isInit = true;
			Log.e("NDK_INFO Notify", "init() end");
		}
	}
	
	/**
	 * Reads records until the stream has no bytes left, keeping only those that load and are not
	 * yet finished. A missing file is caught and leaves the list empty, and the result is always
	 * true.
	 */
	public Boolean Load()
	{
		Log.e("NDK_INFO Notify", "Load()");
		cacheArray.clear();
		try
		{
			FileInputStream input = mContext.openFileInput(FILENAME);
			if(input != null)
			{
				while (input.available() > 0) {
					Notify n = new Notify();
					if (n.Load(input)) {
						Add(n);
					}
				}
			}
			input.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Log.e("NDK_INFO Notify", "Load() end");
		return true;
	}
	
	/**
	 * Overwrites the file with the cached entries in list order; entries found finished during
	 * Load are not in the list, so saving after Load removes them from the file.
	 */
	public Boolean Save(Context context)
	{
		Log.e("NDK_INFO Notify", "Save()");
		if(context != null)
		{
			try
			{
				FileOutputStream output =context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
				for(int i = 0; i < cacheArray.size(); i++)
				{
					Notify no = cacheArray.get(i);
					no.Save(output);
				}
				output.flush();
				output.close();
				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static boolean add(int id, int time, String title, String Message, String SoundPath, int interval,int repeat)
	{
		Log.e("NDK_INFO Notify", "add id:"+id+" times:"+time+" title:"+title+" Message:"+Message+" SoundPath:"+SoundPath+" interval:"+interval);
		Notify notify = GetInstance().Add(id, time, title, Message, SoundPath, interval,repeat);
		boolean ret = false;
		if(notify != null)
		{
			GetInstance().Save(GetInstance().mContext);
			GetInstance().SendNotify(notify);
			ret = true;
		}else
		{
			ret = false;
		}
		return ret;
	}
	
	public static String getNotifyInfo()
	{
		return GetInstance().GetNotifyInfo();
	}
	
	public static boolean clear(){
		return GetInstance().Remove(0, true);
	}
	
	public static boolean remove(int id){
		return GetInstance().Remove(id, false);
	}
	
	/**
	 * time and interval arrive in seconds and are stored in milliseconds; time 60 with interval
	 * 3600 gives a start one minute from now and an interval of 3,600,000 ms. Returns null when
	 * the entry would already be finished, for example with a repeat count of 0.
	 */
	public Notify Add(int id,long time,String title,String Message,String SoundPath, int interval,int repeat)
	{
		Notify no = new Notify();
		no.setId(id);
		no.setDesc(Message);
		no.setInterval(interval*1000);
		no.setRepeatTimes(repeat);
		no.setSoundPathString(SoundPath);
		no.setStartTimes(System.currentTimeMillis()+time*1000);
		no.setTitle(title);
		// Because requestCode restarts in each process, the last six decimal digits of the current
		// millisecond clock are added to it.
		no.setAlarmId(++requestCode+(int)(System.currentTimeMillis()%1000000));
		if(!Add(no))
		{
			no = null;
		}
		return no;
	}
	
	public Boolean Add(Notify notify)
	{
		Boolean b = false;
		if(notify != null && !notify.IsNotifyFinish(System.currentTimeMillis()))
		{
			cacheArray.add(notify);
			b = true;
			Log.e("NDK_INFO Notify load ok","id:"+notify.getId()+" AlarmId:"+notify.getAlarmId()+" StartTime:"+notify.getStartTimes()+" title:"+notify.getTitle()+" Message:"+notify.getDesc()+" SoundPath:"+notify.getSoundPathString()+" interval:"+notify.getInterval()+" RepeatTimes:"+notify.getRepeatTimes());
		}
		return b;
	}
	
	public String GetNotifyInfo()
	{
		String info = "";
		for(int i = 0; i < cacheArray.size(); i++)
		{
			Notify n = cacheArray.get(i);
			info += n.getId()+":";
		}
		Log.e("NDK_INFO Notify", "info "+info);
		return info;
	}
	
	/**
	 * Cancels an alarm by rebuilding a PendingIntent with the same receiver class and the entry's
	 * AlarmId as request code; this matches the one made in SendNotify even without its extras.
	 * With all set, every alarm is cancelled and the list is cleared afterwards. Otherwise each
	 * entry with the id is removed, and i-- keeps the next entry from being skipped. Always
	 * returns true.
	 */
	public Boolean Remove(int id,Boolean all)
	{
		
		for(int i = 0; i < cacheArray.size(); i++)
		{
			Notify n = cacheArray.get(i);
			if(all||n.getId() == id)
			{
				Intent ir = new Intent(mContext, alarmreceiver.class) ;
				PendingIntent pir  = PendingIntent.getBroadcast(mContext, n.getAlarmId(), ir, 0);			
				AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pir);
				if(!all)
				{
					cacheArray.remove(n);
					i--;
				}
				Log.e("NDK_INFO Notify Remove Notify", "id:"+n.getId()+" AlarmId:"+n.getAlarmId()+" StartTime:"+n.getStartTimes()+" title:"+n.getTitle()+" Message:"+n.getDesc()+" SoundPath:"+n.getSoundPathString()+" interval:"+n.getInterval()+" RepeatTimes:"+n.getRepeatTimes());
			}
		}
		if(all)
		{
			cacheArray.clear();
		}
		
		Save(mContext);
		
		return true;
	}
	
	public void SendNotifyAll()
	{
		for(int i = 0; i < cacheArray.size(); i++)
		{
			Notify n = cacheArray.get(i);
			SendNotify(n);
		}
	}
	
	/**
	 * Skips null or finished entries; the extras carry what Process needs to show the reminder and
	 * to find the entry again by AlarmId.
	 */
	public Boolean SendNotify(Notify notify)
	{
		Boolean ret = false;
		if(notify != null && !notify.IsNotifyFinish(System.currentTimeMillis()))
		{
			Intent intent =new Intent(mContext, alarmreceiver.class);
			intent.putExtra("Id", notify.getId());
			intent.putExtra("Title", notify.getTitle());
			intent.putExtra("Desc", notify.getDesc());
			intent.putExtra("SoundPathString", notify.getSoundPathString());
			intent.putExtra("AlarmId", notify.getAlarmId());

			PendingIntent	pir = PendingIntent.getBroadcast(mContext, notify.getAlarmId(), intent, 0);
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			// The computed time is stored in the entry before the alarm is set; for a start still
			// ahead it is StartTimes itself.
			long n_time = notify.GetNextTime(System.currentTimeMillis());
			notify.setNotifyTime(n_time);
			am.set(AlarmManager.RTC_WAKEUP, n_time, pir);
			Log.e("NDK_INFO Notify SendNotify", "id:"+notify.getId()+" AlarmId:"+notify.getAlarmId()+" StartTime:"+notify.getStartTimes()+" title:"+notify.getTitle()+" Message:"+notify.getDesc()+" SoundPath:"+notify.getSoundPathString()+" interval:"+notify.getInterval()+" RepeatTimes:"+notify.getRepeatTimes());
			Log.e("NDK_INFO Notify", "Currect time: "+System.currentTimeMillis()/1000);
			Log.e("NDK_INFO Notify", "Ntime: "+n_time/1000);
			ret = true;
		}
		
		return ret;
	}
	
	public void onReceive(Context context, Intent intent) 
	{
		Log.e("NDK_INFO Notify", "onReceive id: "+intent.getIntExtra("Id", 0));
		// The receiver's context replaces the stored one before Process, which needs a context for
		// notifications, alarms and file access.
		mContext = context;
		Process(intent);
		
	}
	
	public void Process(Intent intent)
	{
		if(mContext != null)
		{
			String Title = intent.getStringExtra("Title");
			String Desc = intent.getStringExtra("Desc");
			String SoundPathString = intent.getStringExtra("SoundPathString");
			int AlarmId = intent.getIntExtra("AlarmId", 0);
			//是否显示
			if(!Engine.GetInstance().getIsrun())
			{
				NotificationManager notm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
				PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext,FlashActivity.class), 0);
				Notification not = new Notification();
				not.icon=R.drawable.icon;
				not.tickerText=Desc;
				not.defaults = Notification.DEFAULT_SOUND;
				not.setLatestEventInfo(mContext, Title, Desc, pendingIntent);
				notm.notify(AlarmId, not);
				// The sound file is optional; the player is released when playback completes, or
				// at once if setup throws.
				if(SoundPathString != null && !SoundPathString.isEmpty())
				{
					File file = new File(SoundPathString);
					if(file.exists())
					{
						MediaPlayer player = new MediaPlayer();	
						try 
						{
							player.setDataSource(SoundPathString);
							player.prepare();
							player.start();
							player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
									mediaPlayer.release(); // 播放完毕后释放player
									
								}
							});
						}
						catch(Exception e)
						{
							player.release();
							e.printStackTrace();
						}
					}
				}
				
			}else
			{
				Log.d("NDK_INFO Notify", "is run");
			}
			// GetNotify reloads from the file when the list is empty. If the entry is gone or
			// finished, SendNotify does nothing and the chain of alarms ends.
			Notify pNotify = GetNotify(AlarmId);
			SendNotify(pNotify);
		}
	}
	
	/**
	 * Returns the cached entry with this AlarmId, or null when none matches.
	 */
	public Notify GetNotify(int alarmid)
	{
		Notify n = null;
		if(cacheArray.isEmpty())
		{
			Log.d("NDK_INFO Notify", "GetCurrent() cacheArray.isEmpty");
			Load();
		}
		
		for(int i=0;i<cacheArray.size();i++)
		{
			n=cacheArray.get(i);
			if(n.getAlarmId() == alarmid)
			{
				break;
			}else
			{
				n = null;
			}
		}
		return n;
	}
	
	
}

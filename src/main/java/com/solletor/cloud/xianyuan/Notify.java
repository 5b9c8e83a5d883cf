/*
 * Holds one scheduled reminder: its text, sound path, start time, repeat count, interval and the
 * alarm id used to schedule it. GetNextTime and IsNotifyFinish derive the schedule from these
 * fields. Load and Save read and write them as one fixed-order binary record through Util.
 * NotifyTime is set by callers and is not part of the record.
 */
package com.solletor.cloud.xianyuan;

import android.util.Log;

import com.meldatra.faerie.cn.baidu.Util;

import java.io.InputStream;
import java.io.OutputStream;

public class Notify {
	private int Id = 0;
	private String Title = "";
	private String Desc = "";
	private int RepeatTimes = 0;  //重复次数
	private long StartTimes = 0; //开始时间，毫秒
	private int Interval = 0; //间隔时间 毫秒
	private String SoundPathString = "";//音乐路径
	private long NotifyTime = 0;  // 当前的提示时间
	/**
	 * Saved with the record so that a reloaded entry still carries the id of its earlier alarm.
	 */
	private int AlarmId = 0;  //闹钟全局ID
	
	/**
	 * Returns 0 when RepeatTimes is not positive, StartTimes while it is still ahead, and
	 * otherwise the next interval boundary strictly after currenttime. Example: StartTimes 1000,
	 * Interval 300, currenttime 1700 gives 300 + 1700 - 700 % 300 = 1900; a currenttime of exactly
	 * 1600 also gives 1900. With a past start and no positive interval it returns currenttime.
	 */
	public long GetNextTime(long currenttime)
	{
		long nTime = 0;
		if(RepeatTimes > 0)
		{
			long  temp = currenttime;
			if(StartTimes >= currenttime)
			{
				temp = StartTimes;
			}
			else
			{
				if(Interval > 0)
				{
					temp = Interval+ currenttime-(currenttime-StartTimes)%Interval;
				}
			}
			nTime = temp;
		}else
		{
			nTime = 0;
		}
		return nTime;
	}
	
	public boolean IsNotifyFinish(long currenttime)
	{
		// With RepeatTimes 1 the reminder is finished once StartTimes has passed. With more
		// repeats it is finished after the last occurrence: start 1000, 3 times, interval 300 ends
		// once currenttime exceeds 1600. Zero or negative counts are always finished. The long
		// cast keeps the product from overflowing int.
		if((RepeatTimes != 1 || StartTimes < currenttime) && 
				(RepeatTimes <= 1 || (StartTimes+(RepeatTimes-1)*(long)Interval) < currenttime))
		{
			return true;
		}else
		{
			return false;
		}
	}
	/**
	 * The field order must match Save exactly. A failed read returns false and may leave some
	 * fields overwritten.
	 */
	public boolean Load(InputStream Istream)
	{
		boolean ret = false;
		if(Istream != null)
		{
			try
			{
				Id = Util.ReadInt(Istream);
				Title = Util.ReadString(Istream);
				Desc = Util.ReadString(Istream);
				RepeatTimes = Util.ReadInt(Istream);
				StartTimes = Util.ReadLong(Istream);
				Interval = Util.ReadInt(Istream);
				SoundPathString = Util.ReadString(Istream);
				AlarmId = Util.ReadInt(Istream);
				ret = true;
				Log.e("NDK_INFO Notify load","AlarmId:"+AlarmId+" id:"+Id+" times:"+StartTimes+" title:"+Title+" Message:"+Desc+" SoundPath:"+SoundPathString+" interval:"+Interval);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * The write order must mirror Load.
	 */
	public boolean Save(OutputStream OStream)
	{
		boolean ret = false;
		if(OStream != null)
		{
			try
			{
				Util.WriteInt(OStream, Id);
				Util.WriteString(OStream, Title);
				Util.WriteString(OStream,Desc);
				Util.WriteInt(OStream,RepeatTimes);
				Util.WriteLong(OStream,StartTimes);
				Util.WriteInt(OStream,Interval);
				Util.WriteString(OStream,SoundPathString);
				Util.WriteInt(OStream,AlarmId);
				ret = true;
				Log.e("NDK_INFO Notify save","AlarmId:"+AlarmId+" id:"+Id+" times:"+StartTimes+" title:"+Title+" Message:"+Desc+" SoundPath:"+SoundPathString+" interval:"+Interval);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return ret;
		
	}
	
	
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	public int getRepeatTimes() {
		return RepeatTimes;
	}
	public void setRepeatTimes(int repeatTimes) {
		RepeatTimes = repeatTimes;
	}
	public long getStartTimes() {
		return StartTimes;
	}
	public void setStartTimes(long startTimes) {
		StartTimes = startTimes;
	}
	public int getInterval() {
		return Interval;
	}
	public void setInterval(int interval) {
		Interval = interval;
	}
	public String getSoundPathString() {
		return SoundPathString;
	}
	public void setSoundPathString(String soundPathString) {
		SoundPathString = soundPathString;
	}
	public long getNotifyTime() {
		return NotifyTime;
	}
	public void setNotifyTime(long notifyTime) {
		NotifyTime = notifyTime;
	}

	public int getAlarmId() {
		return AlarmId;
	}

	public void setAlarmId(int id) {
		AlarmId = id;
	}
	
	


}

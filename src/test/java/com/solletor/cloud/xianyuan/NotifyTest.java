/*
 * Checks NotifyManager's local notifications against Robolectric's shadow alarm and notification
 * managers. start() launches the game and keeps the alarm shadow. The helpers find a scheduled
 * alarm by the Id extra of its saved intent and fire it.
 */
package com.solletor.cloud.xianyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.meldatra.faerie.cn.baidu.FlashActivity;
import com.meldatra.faerie.cn.baidu.Game;
import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/** Local notifications, their alarms and n.d (app code runs on the real clock). */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
	private ShadowAlarmManager alarms;

	/**
	 * Must run before any helper, which all read alarms; it is taken from the application only
	 * after the game has launched.
	 */
	private ActivityController<WXEntryActivity> start() {
		Game.install();
		ActivityController<WXEntryActivity> game = Game.launch();
		alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		return game;
	}

	@Test
	public void alarmShowsOnlyWhileStoppedAndNextStartReloads() throws Exception {
		ActivityController<WXEntryActivity> game = start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager shown = shadowOf(app.getSystemService(NotificationManager.class));
		assertTrue(NotifyManager.add(1, -1, "Energy", "Full", "", 4, 3));
		assertTrue(NotifyManager.add(2, 1, "Gift", "Soon", "", 0, 1));
		assertEquals("1:2:", NotifyManager.getNotifyInfo());
		long slot = alarm(1).getTriggerAtMs();
		fire(1);
		assertEquals(0, shown.size());
		assertEquals(slot, alarm(1).getTriggerAtMs());
		// More than a second passes so that, on the next launch, entry 2 is no longer listed while
		// entry 1 is.
		Thread.sleep(1100);
		for (ScheduledAlarm gone : alarms.getScheduledAlarms()) { // the phone restarts: alarms and their intents go
			app.getSystemService(AlarmManager.class).cancel(gone.operation);
			gone.operation.cancel();
		}
		// Relaunching after every alarm was cancelled schedules entry 1 again, which alarm(1)
		// below relies on.
		game = Game.launch();
		assertEquals("1:", NotifyManager.getNotifyInfo());
		game.pause().stop();
		// Waits until 50 ms past the slot so the alarm is due on the real clock when it is fired.
		Thread.sleep(slot - System.currentTimeMillis() + 50);
		fire(1);
		Notification note = shown.getAllNotifications().get(0);
		assertEquals("Full", note.tickerText);
		assertEquals(FlashActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// After showing, the alarm moves 4000 ms on: a slot of 10000 becomes 14000.
		assertEquals(slot + 4000, alarm(1).getTriggerAtMs());
	}

	@Test
	public void removeAndClearCancelTheirAlarms() {
		start();
		NotifyManager.add(5, 60, "A", "a", "", 0, 1);
		NotifyManager.add(5, 70, "B", "b", "", 0, 1);
		NotifyManager.add(6, 80, "C", "c", "", 0, 1);
		// Both entries added under id 5 go at once, leaving only 6 listed and scheduled.
		NotifyManager.remove(5);
		assertEquals("6:", NotifyManager.getNotifyInfo());
		assertEquals(List.of(6), ids());
		NotifyManager.clear();
		assertEquals("", NotifyManager.getNotifyInfo());
		assertEquals(List.of(), ids());
	}

	private List<Integer> ids() {
		List<Integer> ids = new ArrayList<>();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Each alarm's id is the Id extra of its saved intent, 0 when absent, kept in
			// scheduling order.
			ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("Id", 0));
		}
		return ids;
	}

	private ScheduledAlarm alarm(int id) {
		// An id with no alarm gives index -1, so get throws instead of returning null.
		return alarms.getScheduledAlarms().get(ids().indexOf(id));
	}

	private void fire(int id) {
		alarms.fireAlarm(alarm(id));
		Game.idle();
	}
}

/*
 * Schedules one daily reminder broadcast to AlarmReceiver at the hour and minute stored in
 * preferences, then records in preferences that the alarm has been set.
 */
package com.bravarix.habitapp.com.bravarix.habitapp.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bravarix.habitapp.utils.AppPreferences;

import java.util.Calendar;

public class AlarmCreator {

    Context mContext;

    public AlarmCreator(Context context) {
        mContext = context;
    }

    public void init() {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with the same intent yields the same PendingIntent on each call, so
        // calling init again replaces the earlier alarm rather than adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // If the chosen time has already passed today, the first trigger is the same time tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getInstance(mContext).getNotifyingHourOfDayValue());
        calendar.set(Calendar.MINUTE, AppPreferences.getInstance(mContext).getNotifyingMinuteValue());
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Inexact repeating lets the system batch delivery near the chosen time, and RTC_WAKEUP
        // wakes the device for it.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        alarmIntent);

        AppPreferences.getInstance(mContext).setAlarmManagerSetStatus(true);
    }
}

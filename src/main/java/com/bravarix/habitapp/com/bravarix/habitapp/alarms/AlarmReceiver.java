/*
 * On each alarm broadcast, starts a background task that posts the daily habit notification.
 */
package com.bravarix.habitapp.com.bravarix.habitapp.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new DisplayAppNotificationTask(context).execute();
    }
}

/*
 * Posts the daily reminder notification from a background thread. doInBackground reads the habit
 * name from preferences and picks one of two modes. With a name, it asks whether the habit was
 * done and offers YES and NO actions, each opening MainActivity with a marking extra. Without a
 * name, it invites the user to add a habit, and tapping the notification carries the add-habit
 * extra. The title, text, mode and id go into fields that getNotification reads, so they must be
 * set before it is called.
 */
package com.bravarix.habitapp.com.bravarix.habitapp.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.bravarix.habitapp.MainActivity;
import com.bravarix.habitapp.R;
import com.bravarix.habitapp.constants.GlobalContants;
import com.bravarix.habitapp.utils.AppPreferences;

import java.util.Random;

public class DisplayAppNotificationTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private String mNotificationText;
    private String mNotificationTitle;
    private AppPreferences appPreferences;
    /**
     * 5001 for the add-habit prompt and 5002 for the habit question, so each kind replaces only an
     * earlier notification of its own kind.
     */
    private int notification_id;
    private boolean isActionable;

    public DisplayAppNotificationTask(Context context) {
        super();
        mContext = context;
        appPreferences = AppPreferences.getInstance(mContext);
    }

    @Override
    protected Void doInBackground(Void... params) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty stored name is treated the same as no name.
        if (appPreferences.getUserHabitName() != null && appPreferences.getUserHabitName().length() > 0) {
            mNotificationTitle = "Did you " + appPreferences.getUserHabitName() + " today?";
            mNotificationText = "";
            isActionable = true;
            notification_id = GlobalContants.NOTIFICATION_ID + 1;
        } else {
            mNotificationTitle = "Let's start with adding a habit";
            mNotificationText = "Start tracking from today";
            isActionable = false;
            notification_id = GlobalContants.NOTIFICATION_ID;
        }
        // Notifying with an id that is already shown replaces that notification rather than
        // stacking a new one.
        notificationManager.notify(notification_id, getNotification());
        return null;
    }

    private Notification getNotification() {

        Intent doneIntent = new Intent(mContext, MainActivity.class);
        Intent notDoneIntent = new Intent(mContext, MainActivity.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle(mNotificationTitle);
        builder.setContentText(mNotificationText);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        if (isActionable) {
            doneIntent.putExtra(GlobalContants.IS_MARK_HABIT, true);
            // The extra carries the id the question was posted under, 5002, which matches
            // notification_id in this mode.
            doneIntent.putExtra(GlobalContants.NOTIFICATION_ID_STRING, GlobalContants.NOTIFICATION_ID+1);
            // Distinct request codes 121 and 122 keep the two PendingIntents apart. With the same
            // code they would count as equal, since extras are not compared, and
            // FLAG_UPDATE_CURRENT would give both buttons the last extras.
            PendingIntent habitDoneIntent = PendingIntent.getActivity(mContext, 121, doneIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notDoneIntent.putExtra(GlobalContants.IS_NOT_MARK_HABIT, true);
            notDoneIntent.putExtra(GlobalContants.NOTIFICATION_ID_STRING, GlobalContants.NOTIFICATION_ID+1);
            PendingIntent habitNotDoneIntent = PendingIntent.getActivity(mContext, 122, notDoneIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.addAction(new NotificationCompat.Action(R.drawable.ic_check, "YES", habitDoneIntent));
            builder.addAction(new NotificationCompat.Action(R.drawable.ic_cancel, "NO", habitNotDoneIntent));
        } else {
            // Only the content tap is wired in this mode, and it adds no action buttons.
            doneIntent.putExtra(GlobalContants.IS_ADD_HABIT, true);
            PendingIntent addHabitIntent = PendingIntent.getActivity(mContext, 0, doneIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(addHabitIntent);
        }
        return builder.build();
    }

    /**
     * Picks one of the five prompts with equal chance, each built around the stored habit name.
     */
    private String getRandomNotificationTitle() {

        final String[] msgs = new String[5];
        int i = 0;
        msgs[i++] = "Did you " + appPreferences.getUserHabitName() + " today?";
        msgs[i++] = "Were you able to do " + appPreferences.getUserHabitName() + " today?";
        msgs[i++] = "Yo, want to mark for your habit " + appPreferences.getUserHabitName() + " for today?";
        msgs[i++] = "Let's not break the chain, did " + appPreferences.getUserHabitName() + " today?";
        msgs[i++] = "Achieved your habit " + appPreferences.getUserHabitName() + " today?";

        int random = new Random().nextInt(msgs.length);
        return msgs[random];
    }
}

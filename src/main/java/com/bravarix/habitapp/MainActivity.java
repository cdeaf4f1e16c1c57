/*
 * Shows the habit name and its streak, records the daily done or not-done answers that arrive as
 * intent extras from the reminder notification, and lets the user rename the habit, change the
 * reminder time or open TrendsActivity. onCreate does one-time setup first (user id, intro,
 * alarm), then acts on at most one extra, then calls refresh. markToday writes the day's count
 * twice under the same date key: to the JSON day map in AppPreferences, which the trends list
 * reads, and to Firebase under the user's id, where the streak is counted. refresh reads the
 * stored name and hands the title and bar to CountingDoneDaysUtil to fill.
 */
package com.bravarix.habitapp;

import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bravarix.habitapp.com.bravarix.habitapp.alarms.AlarmCreator;
import com.bravarix.habitapp.constants.GlobalContants;
import com.bravarix.habitapp.utils.AppPreferences;
import com.bravarix.habitapp.utils.CountingDoneDaysUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the habit and its streak, and takes the answers that the daily reminder sends.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds the user id, habit name, reminder time and the JSON map of date key to day count that
     * markToday updates.
     */
    private AppPreferences appPreferences;
    private TextView habitNameView;
    private TextView progressTitle;
    private NumberProgressBar progressBar;
    /**
     * Same pattern as TrendsActivity and CountingDoneDaysUtil, so the keys written here are the
     * ones they read.
     */
    SimpleDateFormat storeDateFormat = new SimpleDateFormat("yyyy, MMM d", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        habitNameView = (TextView) findViewById(R.id.habit_name);
        progressTitle = (TextView) findViewById(R.id.progress_title);
        progressBar = (NumberProgressBar) findViewById(R.id.progress_bar);

        appPreferences = AppPreferences.getInstance(this);
        // There is no sign-in, so a generated id keys this install's history in Firebase.
        if (appPreferences.getUserId() == null) {
            appPreferences.setUserId(UUID.randomUUID().toString());
        }
        if (!appPreferences.hasShownLandingTutorial()) {
            startActivity(new Intent(this, IntroActivity.class));
            // The flag is set as soon as the intro starts, so a second create of this activity
            // starts nothing, as MainActivityTest checks.
            appPreferences.setShownLandingTutorial(true);
        }
        // The alarm is created only while this status reads false; a new time chosen later goes
        // through showTimePicker instead.
        if (!appPreferences.getIsAlarmManagerSetStatus()) {
            new AlarmCreator(this).init();
        }

        Intent intent = getIntent();
        // The checks are exclusive, so an intent carrying several flags is handled by the first
        // match only; a missing notification id becomes 0.
        if (intent.getBooleanExtra(GlobalContants.IS_MARK_HABIT, false)) {
            markToday(GlobalContants.MARK_DONE, intent.getIntExtra(GlobalContants.NOTIFICATION_ID_STRING, 0));
        } else if (intent.getBooleanExtra(GlobalContants.IS_NOT_MARK_HABIT, false)) {
            markToday(GlobalContants.MARK_NOT_DONE, intent.getIntExtra(GlobalContants.NOTIFICATION_ID_STRING, 0));
        } else if (intent.getBooleanExtra(GlobalContants.IS_ADD_HABIT, false)) {
            showHabitDialog();
        }
        // Runs on every create, so a mark just stored is counted in the shown streak.
        refresh();
    }

    /**
     * A done mark adds one to a positive count; a not-done mark replaces the count.
     */
    private void markToday(int mark, int notificationId) {
        // The key is today's date in the local time zone, so one day's answers accumulate under
        // one key.
        String dateString = storeDateFormat.format(new Date());
        String trackList = appPreferences.getHabitTrackList();
        try {
            // With no stored map yet, the day is written into a new empty object.
            JSONObject jsonObject = trackList != null ? new JSONObject(trackList) : new JSONObject();
            // optInt gives 0 for a day with no entry yet.
            int habitCount = jsonObject.optInt(dateString);
            // A done mark on a day with a positive count adds to it; any other case stores the
            // mark itself. So two done answers give 0 → mark → count plus mark (2 in the tests),
            // while a done after a not-done (-1) restarts from the mark, because -1 is not above
            // 0.
            habitCount = mark == GlobalContants.MARK_DONE && habitCount > 0 ? habitCount + mark : mark;
            jsonObject.put(dateString, habitCount);
            appPreferences.setHabitTrackList(jsonObject.toString());
            // Firebase gets the same count under users, the user id, the habit and its track
            // history, keyed by the same date string.
            FirebaseDatabase.getInstance().getReference().child(GlobalContants.USERS).child(appPreferences.getUserId())
                    .child(GlobalContants.HABIT_1).child(GlobalContants.TRACK_HISTORY).child(dateString).setValue(habitCount);
        } catch (JSONException je) {
            // A stored map that is not valid JSON skips both writes, but the notification below is
            // still cancelled.
            je.printStackTrace();
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    private void refresh() {
        // refresh is called again after the dialog saves, so the name view shows the new text at
        // once.
        habitNameView.setText(appPreferences.getUserHabitName());
        new CountingDoneDaysUtil(this).calTotalNumOfDays(progressTitle, progressBar);
    }

    /**
     * The field opens with the current name; save stores whatever text is in it, even an empty
     * string, and the reminder then treats empty like no habit.
     */
    private void showHabitDialog() {
        final EditText habitInput = new EditText(this);
        habitInput.setText(appPreferences.getUserHabitName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.set_habit)
                .setView(habitInput)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appPreferences.setUserHabit(habitInput.getText().toString());
                        refresh();
                    }
                })
                .show();
    }

    /**
     * The picker opens at the stored time in 24-hour mode; cancelling it leaves preferences and
     * the alarm as they were.
     */
    private void showTimePicker() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                appPreferences.setNotifyingHourOfDayValue(hourOfDay);
                appPreferences.setNotifyingMinuteValue(minute);
                // Same PendingIntent as before, so this replaces the daily alarm.
                new AlarmCreator(MainActivity.this).init();
            }
        }, appPreferences.getNotifyingHourOfDayValue(), appPreferences.getNotifyingMinuteValue(), true).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched here fall through to the superclass, which returns false for items it
        // does not handle.
        switch (item.getItemId()) {
            case R.id.action_set_habit:
                showHabitDialog();
                return true;
            case R.id.action_reminder_time:
                showTimePicker();
                return true;
            case R.id.action_trends:
                startActivity(new Intent(this, TrendsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

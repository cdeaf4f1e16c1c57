/*
 * Drives MainActivity through Robolectric: first-start setup, answering the reminder's YES and NO
 * actions, setting the habit from the add-habit reminder, and changing the reminder time. The
 * answers are read back from the Firebase stub, the streak title and the trends list.
 */
package com.bravarix.habitapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void firstStartShowsIntroOnceSchedulesReminderAndShowsStreak() {
        MainActivity activity = start(new Intent());
        // Only the first start launches the intro; the default alarm is expected at 21:00.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertAlarmAt(21, 0);
        assertEquals("Streak: 0/21 days", text(activity, R.id.progress_title));

        // A second activity reads the intro flag already set, so it starts nothing until the
        // trends menu item is clicked.
        MainActivity again = start(new Intent());
        assertNull(shadowOf(again).getNextStartedActivity());
        shadowOf(again).clickMenuItem(R.id.action_trends);
        assertEquals(TrendsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesTwiceCountsTodayTwiceAndCancelsTheQuestion() {
        prefs.setUserHabit("read");
        fireReminder();
        // The first action of question 5002 is YES; its saved intent is the one the notification
        // would send.
        Intent yes = shadowOf(notification(5002).actions[0].actionIntent).getSavedIntent();
        start(yes);
        // Handling the answer cancels the notification, so it is already gone before the second
        // start.
        assertNull(notification(5002));
        // The same YES intent again adds to today's count instead of replacing it.
        MainActivity activity = start(yes);

        // 2L, because the stub stores whole numbers as Long.
        assertEquals(2L, storedToday());
        assertEquals("Streak: 1/21 days", text(activity, R.id.progress_title));
        // TrendsActivity reads the local JSON map, so one row with the count 2 shows the map was
        // updated as well as Firebase.
        TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        ListView list = (ListView) trends.findViewById(R.id.trends_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(new SimpleDateFormat("MMM d").format(new Date()) + ": 2 times", list.getAdapter().getItem(0));
    }

    @Test
    public void noMarksTodayNotDoneAndEndsTheStreak() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        prefs.setUserHabit("read");
        start(new Intent());
        // Written after the first start, since that start creates the user id history needs.
        history().child(key(yesterday)).setValue(1);
        fireReminder();

        // The second action is NO; a not-done mark today ends the streak even with yesterday done.
        MainActivity activity = start(shadowOf(notification(5002).actions[1].actionIntent).getSavedIntent());
        assertEquals(-1L, storedToday());
        assertEquals("Streak: 0/21 days", text(activity, R.id.progress_title));
    }

    @Test
    public void habitSetFromTheAddHabitReminderIsWhatTheNextReminderAsks() {
        fireReminder();
        // The add-habit notification's content intent opens the activity with the habit dialog
        // showing.
        MainActivity activity = start(shadowOf(notification(5001).contentIntent).getSavedIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText passed to setView sits as the first child of the dialog's custom frame.
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("read");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets main-thread work posted by the click run before the name view is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("read", text(activity, R.id.habit_name));

        fireReminder();
        Notification question = notification(5002);
        assertEquals("Did you read today?", title(question));
        assertEquals("YES", question.actions[0].title.toString());
        assertEquals("NO", question.actions[1].title.toString());
    }

    @Test
    public void chosenReminderTimeReplacesTheAlarm() {
        MainActivity activity = start(new Intent());
        shadowOf(activity).clickMenuItem(R.id.action_reminder_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the stored hour, still the default, and then accepts 7:30.
        assertEquals(21, shadowOf(picker).getHourOfDay());
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Still exactly one alarm, so the new time replaced the old alarm rather than adding one.
        assertAlarmAt(7, 30);
    }

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertAlarmAt(int hourOfDay, int minute) {
        // Checks that exactly one alarm exists and that its trigger falls at the given hour and
        // minute in the default time zone.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(hourOfDay, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, trigger.get(Calendar.MINUTE));
    }

    private Object storedToday() {
        // A one-slot array lets the anonymous listener hand its value back; it stays null when
        // today has no node.
        final Object[] value = new Object[1];
        history().child(key(Calendar.getInstance())).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The stub answers through a posted Runnable, so the value is set only once the looper is
        // idled.
        shadowOf(getMainLooper()).idle();
        return value[0];
    }
}

/*
 * Base for the Robolectric tests: gives each test new preferences and runs AsyncTask work inline.
 * It also offers helpers to build date keys, reach the Firebase history node, fire the reminder
 * and read posted notifications. The date key and node path match what MainActivity writes.
 */
package com.bravarix.habitapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bravarix.habitapp.com.bravarix.habitapp.alarms.AlarmReceiver;
import com.bravarix.habitapp.constants.GlobalContants;
import com.bravarix.habitapp.utils.AppPreferences;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Each test starts with new preferences, since AppPreferences keeps its first instance. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected AppPreferences prefs;

    @Before
    public void freshPreferences() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static field by reflection so getInstance builds a new AppPreferences for
        // this test's application.
        ReflectionHelpers.setStaticField(AppPreferences.class, "appPreferences", null);
        prefs = AppPreferences.getInstance(app);
        // AsyncTask work then runs on the calling thread, so results exist before the test's next
        // line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Same pattern and locale as MainActivity.storeDateFormat, so keys built here name the same
     * days.
     */
    protected static String key(Calendar day) {
        return new SimpleDateFormat("yyyy, MMM d", Locale.US).format(day.getTime());
    }

    /** The node of the Firebase stand-in that CountingDoneDaysUtil reads. */
    protected DatabaseReference history() {
        // Uses prefs.getUserId, so the user id must be set before this is called.
        return FirebaseDatabase.getInstance().getReference().child(GlobalContants.USERS).child(prefs.getUserId())
                .child(GlobalContants.HABIT_1).child(GlobalContants.TRACK_HISTORY);
    }

    protected void fireReminder() {
        // Calls the receiver directly with an empty intent, then idles the main looper so work it
        // posted there has run before the test reads notifications.
        new AlarmReceiver().onReceive(app, new Intent());
        shadowOf(getMainLooper()).idle();
    }

    protected Notification notification(int id) {
        // The tests rely on this being null for an id that is not posted or has been cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    protected static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}

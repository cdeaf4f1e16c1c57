/*
 * Process-wide wrapper around one private SharedPreferences file holding the habit name, the track
 * history JSON, user identity, reminder time and several flags. Each setter opens an editor,
 * writes one key and commits. Each getter returns a fixed default when its key is absent.
 */
package com.bravarix.habitapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static AppPreferences appPreferences;
    private SharedPreferences sharedPreferences;
    private Context context;
    private AppPreferences(Context context) {
        this.context = context;
        // All the keys below live in this one file, which is private to the app.
        sharedPreferences = context.getSharedPreferences("HappitAppUserPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The context passed on the first call is the one kept; later calls return that same instance
     * and ignore their argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (appPreferences == null) {
            appPreferences = new AppPreferences(context);
        }
        return appPreferences;
    }

    public void setUserHabit(String habitName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HabitName", habitName);
        // commit writes synchronously before returning, so a value read straight after is already
        // stored.
        editor.commit();
    }

    public String getUserHabitName() {
        // Null when no habit has been saved; DisplayAppNotificationTask treats null and empty
        // alike.
        return sharedPreferences.getString("HabitName", null);
    }

    public void setHabitTrackList(String trackList) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HabitTrackList", trackList);
        editor.commit();
    }

    public String getHabitTrackList() {
        // Holds a JSON object text keyed by day in the pattern "yyyy, MMM d", with signed counts
        // as values, in the form TrendsActivity parses; null when nothing has been saved.
        return sharedPreferences.getString("HabitTrackList", null);
    }

    public void setUserId(String uid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HabitTrackUserId", uid);
        editor.commit();
    }

    public String getUserId() {
        return sharedPreferences.getString("HabitTrackUserId", null);
    }

    public void setUserEmail(String email) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HabitTrackUserEmail", email);
        editor.commit();
    }

    public String getUserEmail() {
        return sharedPreferences.getString("HabitTrackUserEmail", null);
    }

    public void setUserName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HabitTrackUserName", name);
        editor.commit();
    }

    public String getUserName() {
        return sharedPreferences.getString("HabitTrackUserName", null);
    }

    public void setAlarmManagerSetStatus(boolean isSet) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("AlarmManagerSetStatus", isSet);
        editor.commit();
    }

    public boolean getIsAlarmManagerSetStatus() {
        // False until AlarmCreator.init stores true.
        return sharedPreferences.getBoolean("AlarmManagerSetStatus", false);
    }

    public void setNotifyingHourOfDayValue(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("NotifyingHourOfDay", value);
        editor.commit();
    }

    public int getNotifyingHourOfDayValue() {
        // Defaults to 21, so with the minute default of 0 the reminder fires at 21:00 until
        // another value is stored.
        return sharedPreferences.getInt("NotifyingHourOfDay", 21);
    }

    public void setNotifyingMinuteValue(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("NotifyingMinute", value);
        editor.commit();
    }

    public int getNotifyingMinuteValue() {
        return sharedPreferences.getInt("NotifyingMinute", 0);
    }

    public void setOneTimeTaskFlag(boolean isSet) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("OneTimeTaskFlag", isSet);
        editor.commit();
    }

    public boolean getOneTimeTaskFlag() {
        return sharedPreferences.getBoolean("OneTimeTaskFlag", false);
    }

    public void setContinuousDoneCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ContinuousDoneCount", count);
        editor.commit();
    }

    public int getContinuousDoneCount() {
        // Streak length written by CountingDoneDaysUtil; 0 before any count is stored, and at most
        // 21 as that class computes it.
        return sharedPreferences.getInt("ContinuousDoneCount", 0);
    }

    public boolean hasShownLandingTutorial() {
        return sharedPreferences.getBoolean("ShownLandingTutorial", false);
    }

    public void setShownLandingTutorial(boolean shownLandingTutorial) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ShownLandingTutorial", shownLandingTutorial);
        editor.commit();
    }
}

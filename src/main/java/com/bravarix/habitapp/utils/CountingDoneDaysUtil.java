/*
 * Computes the current streak of done days from the user's Firebase track history and shows it as
 * progress toward 21 days. calTotalNumOfDays registers a single-read listener. When the data
 * arrives, the callback walks back from today counting consecutive days with a positive value. It
 * then stores the count in preferences and updates the given title and progress bar.
 */
package com.bravarix.habitapp.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.bravarix.habitapp.R;
import com.bravarix.habitapp.constants.GlobalContants;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class CountingDoneDaysUtil {

    private final Context mContext;
    private DatabaseReference mDatabaseReference;
    private String dateString;
    private Calendar calendar;
    private int count;
    private HashMap<String, Long> trackHistoryList;
    private JSONObject jsonObject;
    private AppPreferences appPreferences;
    private SimpleDateFormat storeDateFormat = new SimpleDateFormat("yyyy, MMM d", Locale.US);

    public CountingDoneDaysUtil(Context context) {
        mContext = context;
        appPreferences = AppPreferences.getInstance(mContext);
        // Builds the path users/<uid>/habit_1/track_history; the user id must already be stored,
        // since the reference is built from it here.
        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child(GlobalContants.USERS).child(appPreferences.getUserId()).child(GlobalContants.HABIT_1).child(GlobalContants.TRACK_HISTORY);
    }

    public int calTotalNumOfDays(final TextView progressTitle, final NumberProgressBar progressBar) {

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot is read as a map from day key to number; a missing node gives null,
                // which leaves the count at 0.
                trackHistoryList = (HashMap<String, Long>) dataSnapshot.getValue();
                count = 0;
                if (trackHistoryList != null) {
                    calendar = Calendar.getInstance();
                    // Walk back day by day over the last 21 days, counting the current streak
                    for(int i = 1; i <= 21; i++) {
                        dateString = storeDateFormat.format(calendar.getTime());
                        // Example: today missing, yesterday 2, the day before 1, then no entry
                        // gives a count of 2; a value of 0 or below stops the walk.
                        if(trackHistoryList.containsKey(dateString)) {
                            if (trackHistoryList.get(dateString) > 0) {
                                count++;
                            } else {
                                break;
                            }
                        } else if(i > 1) {
                            break;
                        }
                        // Steps back one calendar day each pass, so a daylight-saving change skips no
                        // day.
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    }
                }
                appPreferences.setContinuousDoneCount(count);
                // The text is built from the stored value just written, giving for example 7/21
                // days.
                progressTitle.setText(mContext.getResources().getString(R.string.progress_title) + " " + appPreferences.getContinuousDoneCount() + "/21 days" );
                progressTitle.setTextSize(14);
                // This is an integer percentage: 7 days gives 700/21 = 33, and 21 days gives 100.
                count = (count * 100) / 21;
                progressBar.setProgress(count);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("HabitTracker", "error: " + databaseError.getMessage());
            }
        };
        mDatabaseReference.addListenerForSingleValueEvent(valueEventListener);
        return count;
    }
}

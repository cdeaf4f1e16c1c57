/*
 * Seeds the Firebase stub with day marks counted back from today and checks the streak title and
 * progress percent that CountingDoneDaysUtil sets. Each case also runs a second count on the same
 * util and expects the same result.
 */
package com.bravarix.habitapp.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bravarix.habitapp.AppTestBase;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Test;

public class CountingDoneDaysUtilTest extends AppTestBase {

    @Test
    public void streakRunsBackFromTodayOrYesterdayUntilAGapOrNotDoneUpTo21Days() {
        // Today empty, then 1, 3, -1: the count starts from yesterday, takes 2 days and stops at
        // the not-done; 2 of 21 is 9.5%, shown as 9.
        assertEquals("Streak: 2/21 days, 9%", streak(null, 1, 3, -1, 1));
        // Today done, then a gap: one day, 1 of 21 is 4.76%, shown as 4.
        assertEquals("Streak: 1/21 days, 4%", streak(1, null, 1));
        // Two empty days in front of a done day give no streak.
        assertEquals("Streak: 0/21 days, 0%", streak(null, null, 1));
        Integer[] done = new Integer[25];
        Arrays.fill(done, 1);
        // Twenty-five done days still stop at the 21-day cap, giving 100%.
        assertEquals("Streak: 21/21 days, 100%", streak(done));
    }

    /** Marks from today backwards, null where a day has none. */
    private String streak(Integer... marks) {
        // A new user id per call gives each case an empty node, since the stub database is shared
        // across the test.
        prefs.setUserId(UUID.randomUUID().toString());
        Calendar day = Calendar.getInstance();
        for (Integer mark : marks) {
            if (mark != null) {
                history().child(key(day)).setValue(mark);
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        TextView title = new TextView(app);
        NumberProgressBar progressBar = new NumberProgressBar(app);
        CountingDoneDaysUtil util = new CountingDoneDaysUtil(app);
        util.calTotalNumOfDays(title, progressBar);
        // The count's results arrive through the main looper, so it is idled before the views are
        // read.
        shadowOf(getMainLooper()).idle();
        String first = title.getText() + ", " + progressBar.getProgress() + "%";
        util.calTotalNumOfDays(title, progressBar);
        shadowOf(getMainLooper()).idle();
        assertEquals("a second count on the same util starts afresh", first, title.getText() + ", " + progressBar.getProgress() + "%");
        return first;
    }
}

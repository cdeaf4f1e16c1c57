/*
 * Gives TrendsActivity a stored day map out of date order and across a year end, and checks that
 * it lists days in calendar order, leaves out a zero count, and shows -1 as NOT DONE.
 */
package com.bravarix.habitapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrendsActivityTest extends AppTestBase {

    @Test
    public void listsMarksInDateOrderAcrossYearsWithoutResets() {
        // The Feb 1 entry holds 0 and is the one expected to vanish, leaving three rows.
        prefs.setHabitTrackList("{\"2017, Mar 5\": 2, \"2017, Feb 1\": 0, \"2016, Dec 31\": 1, \"2017, Jan 2\": -1}");
        TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        ListAdapter list = ((ListView) trends.findViewById(R.id.trends_list_view)).getAdapter();
        assertEquals(3, list.getCount());
        assertEquals("Dec 31: 1 time", list.getItem(0));
        assertEquals("Jan 2: NOT DONE", list.getItem(1));
        assertEquals("Mar 5: 2 times", list.getItem(2));
    }
}

/*
 * Builds a chronological list of the days the habit was marked, reading the stored track list from
 * preferences as a JSON object whose keys are days in the storage pattern and whose values are
 * signed counts. Each key is parsed to a Date and turned into a short label with the count or a
 * not-done marker. The label goes into a TreeMap keyed by that Date, so the adapter receives the
 * labels in date order.
 */
package com.bravarix.habitapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bravarix.habitapp.utils.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsActivity extends AppCompatActivity {

    private ListView listView;
    private Date dateObj;
    private JSONObject jsonObject;
    private int habitCount;
    /**
     * Must match the day-key pattern that CountingDoneDaysUtil also uses; Locale.US keeps the
     * month abbreviations parseable whatever the device language is.
     */
    SimpleDateFormat storeDateFormat = new SimpleDateFormat("yyyy, MMM d", Locale.US);
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM d");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.trends_list_view);
        String trackList = AppPreferences.getInstance(this).getHabitTrackList();
        if (trackList != null) {
            try {
                jsonObject = new JSONObject(trackList);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } else {
            jsonObject = new JSONObject();
        }

        ArrayList<String> list = new ArrayList<>();
        // Sorted by date so the list shows entries in chronological order
        SortedMap<Date, String> sortedTrendList = new TreeMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String dateString = keys.next();
            try {
                habitCount = jsonObject.getInt(dateString);
                dateObj = storeDateFormat.parse(dateString);
                String displayMsg = displayDateFormat.format(dateObj);
                // A count of 1 reads "time" and a count of 3 reads "times"; a negative value, the
                // not-done mark, shows NOT DONE instead of a number.
                if (habitCount > 0) {
                    displayMsg += ": " + habitCount + (habitCount == 1 ? " time" : " times");
                } else if (habitCount < 0) {
                    displayMsg += ": NOT DONE";
                }
                // Zero, the reset mark, leaves the day out of the list entirely.
                if (habitCount != 0) {
                    sortedTrendList.put(dateObj, displayMsg);
                }
            } catch (ParseException | JSONException e) {
                // A key that fails to parse or a value that is not an integer is printed and
                // skipped, and the other days still appear.
                e.printStackTrace();
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1,
                                        new ArrayList(sortedTrendList.values()));
        listView.setAdapter(adapter);
    }
}

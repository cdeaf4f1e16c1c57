/*
 * Checks that the reminder, fired first with no habit name and then with an empty one, posts the
 * add-habit notification and never the habit question.
 */
package com.bravarix.habitapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AlarmReceiverTest extends AppTestBase {

    @Test
    public void reminderAsksToAddAHabitWithoutANameOrWithAnEmptyOne() {
        fireReminder();
        assertEquals("Let's start with adding a habit", title(notification(5001)));

        prefs.setUserHabit("");
        fireReminder();
        assertEquals("Let's start with adding a habit", title(notification(5001)));
        assertNull(notification(5002));
    }
}

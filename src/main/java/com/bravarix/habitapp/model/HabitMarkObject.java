/*
 * Plain holder pairing a date with its signed habit count.
 */
package com.bravarix.habitapp.model;

import java.util.Date;

public class HabitMarkObject {

    public Date date;
    public int habitCount;

    public HabitMarkObject(Date date, int count) {
        this.date = date;
        this.habitCount = count;
    }
}

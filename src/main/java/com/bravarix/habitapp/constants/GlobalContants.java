/*
 * Shared constants: the signed values stored for each day, the base notification id, intent extra
 * keys, and Firebase path and field names.
 */
package com.bravarix.habitapp.constants;

public class GlobalContants {

    /**
     * Values for each day are 1 for done, -1 for not done and 0 for reset; TrendsActivity shows
     * positive values as counts, negative ones as NOT DONE, and leaves out zero.
     */
    public static final int MARK_DONE = 1;
    public static final int MARK_NOT_DONE = -1;
    public static final int MARK_RESET = 0;

    public static final int NOTIFICATION_ID = 5001;

/************ Intent Strings ****************/

    public static final String IS_MARK_HABIT = "is_mark_habit";
    public static final String IS_NOT_MARK_HABIT = "is_not_mark_habit";
    public static final String IS_ADD_HABIT = "is_add_habit";
    public static final String NOTIFICATION_ID_STRING = "notification_id";

/************ Firebase database strings ****************/

    public static final String HABIT_1 = "habit_1";
    /**
     * Path segments for a user's history: users, then the user id, then habit_1, then
     * track_history.
     */
    public static final String TRACK_HISTORY = "track_history";
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String USERS = "users";
    public static final String FEEDBACK = "feedback";
    public static final String FEEDBACKS = "feedbacks";
    public static final String DATE_TIME = "date_time";
    public static final String HOUR_OF_DAY = "hour_of_day";
    public static final String MINUTE = "minute";
}

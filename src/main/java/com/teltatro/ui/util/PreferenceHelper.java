/*
 * Wraps the private "teltatro" SharedPreferences for string storage and offers static helpers that
 * read match start times. Each helper goes through parse, so all of them expect the same
 * "yyyy-MM-dd HH:mm:ss" text.
 */
package com.teltatro.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PreferenceHelper {
    public final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("teltatro", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return preferences.getString(key, "");
    }

    // start_time comes as "yyyy-MM-dd HH:mm:ss" in the device's time zone
    public static String formatMatchTime(String startTime) {
        try {
            // Drops the year and seconds, so the text "yyyy-MM-dd 18:30:00" comes out as "dd/MM
            // 18:30"; unreadable input is returned unchanged.
            return new SimpleDateFormat("dd/MM HH:mm", Locale.US).format(parse(startTime));
        } catch (ParseException e) {
            return startTime;
        }
    }

    public static long minutesUntil(String startTime) {
        // Long division truncates toward zero: 119,999 ms gives 1, and -30,000 ms gives 0, the
        // same as an unreadable time.
        return millisUntil(startTime) / 60000L;
    }

    // 0 when the start time can't be read
    public static long millisUntil(String startTime) {
        try {
            // Negative once the start time has passed.
            return parse(startTime) - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long parse(String startTime) throws ParseException {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the device's default time zone applies, and a null startTime throws NullPointerException
        // rather than ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startTime).getTime();
    }
}

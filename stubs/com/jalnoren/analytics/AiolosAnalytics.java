/*
 * Stand-in for the Aiolos analytics service (not served by any registry): logs each event it would
 * record, under the tag "AiolosAnalytics".
 */
package com.jalnoren.analytics;

import android.util.Log;

public class AiolosAnalytics {

    private static final String TAG = "AiolosAnalytics";
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String value) {
        Log.i(TAG, eventId + " " + value);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i(TAG, eventId + " {" + key + "=" + value + "}");
    }
}

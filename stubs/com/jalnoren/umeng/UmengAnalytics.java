/*
 * Stand-in for the Umeng analytics service (not served by any registry): logs each event it would
 * send, under the tag "UmengAnalytics".
 */
package com.jalnoren.umeng;

import android.util.Log;

public class UmengAnalytics {

    private static final String TAG = "UmengAnalytics";
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId, String value) {
        Log.i(TAG, eventId + " " + value);
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        Log.i(TAG, eventId + " {" + key + "=" + value + "}");
    }
}

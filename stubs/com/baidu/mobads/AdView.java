/*
 * Stand-in for the Baidu ad SDK (not served by any registry): keeps the app SID that the native
 * requests are made under.
 */
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public static String getAppSid() {
        return appSid;
    }
}

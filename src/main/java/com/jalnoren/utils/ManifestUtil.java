/*
 * Looks up application meta-data by part of its name, so a caller such as App or PluginBaiduMobAds
 * needs only a distinctive substring rather than the full key.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;

public class ManifestUtil {

    /**
     * The value of the application meta-data whose name contains subString, or "" when there is
     * none.
     */
    public static String getValueWithSubString(String subString) {
        try {
            Bundle metaData = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    // With several matching keys, the first one in the bundle's iteration order
                    // wins.
                    if (name.contains(subString)) {
                        // String.valueOf also turns non-string values, such as integers, into
                        // text.
                        return String.valueOf(metaData.get(name));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

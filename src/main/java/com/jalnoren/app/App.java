/*
 * Holds the process-wide Application. onCreate stores the instance behind App.get, creates
 * PhoneConf, reads the channel from the manifest, then registers lifecycle callbacks that keep
 * mainActivity and curActivity up to date. The utilities shown here (ManifestUtil, NetUtil,
 * SpUtil, UIUtil) call App.get, so they need onCreate to have run first. isMainProcess finds this
 * process's pid among the running processes and compares its name with the package name.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.jalnoren.utils.ManifestUtil;

import java.util.List;

/**
 * The host app's Application. Keeps the channel and tracks the activities through lifecycle
 * callbacks, so plug-ins can build their views on the current one.
 */
public class App extends Application {

    /**
     * Set once in onCreate; App.get returns null until then.
     */
    private static App instance;
    private static PhoneConf phoneConf;

    /** 渠道，取自 manifest 中名字含 "CHANNEL" 的 meta-data */
    public String channel;
    /** The activity last resumed. */
    public Activity curActivity;
    /** The first activity created. */
    public Activity mainActivity;

    public static App get() {
        return instance;
    }

    public static PhoneConf getPhoneConf() {
        return phoneConf;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        phoneConf = new PhoneConf();
        // Becomes the empty string when no meta-data name contains "CHANNEL".
        channel = ManifestUtil.getValueWithSubString("CHANNEL");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Keeps only the first activity created. A later one takes its place only after
                // this one is destroyed and another is then created.
                if (mainActivity == null) {
                    mainActivity = activity;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Overwritten on every resume, so it holds the foreground activity; pauses and
                // stops do not clear it.
                curActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity. If another activity was resumed since, that one stays
                // current and this destroy leaves it untouched.
                if (curActivity == activity) {
                    curActivity = null;
                }
                if (mainActivity == activity) {
                    mainActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * The main process is the one named after the package.
     */
    public boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A missing service or a null list counts as not the main process.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only this process's own entry decides; e.g. a process named "<package>:remote" gives
            // false.
            if (info.pid == Process.myPid()) {
                return getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static class PhoneConf {
        /** The display's height in pixels. */
        public int getHeightUnit() {
            // Reads the static instance, so this works only after App.onCreate.
            return instance.getResources().getDisplayMetrics().heightPixels;
        }
    }
}

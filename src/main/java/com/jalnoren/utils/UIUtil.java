package com.jalnoren.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;

public class UIUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always posts, even from the main thread, so the task runs after the caller returns.
     */
    public static void postTaskSafely(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static int dip2Px(int dip) {
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable getDrawable(int resId) {
        return App.get().getResources().getDrawable(resId, null);
    }
}

package com.jalnoren.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalnoren.utils.LogUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the banner views. startLogic makes the first load; with repeat on, a success loads again
 * after REFRESH_INTERVAL, and with reload-when-error on, a failure loads again after
 * RELOAD_INTERVAL. Pending loads stop when the view leaves its window.
 */
public class BaseBanner extends FrameLayout {

    public static final long REFRESH_INTERVAL = 30 * 1000;
    public static final long RELOAD_INTERVAL = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };
    private boolean repeat;
    private boolean reloadWhenError;

    public BaseBanner(Context context) {
        super(context);
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setReloadWhenError(boolean reloadWhenError) {
        this.reloadWhenError = reloadWhenError;
    }

    public void startLogic() {
        loadAd();
    }

    public void loadAd() {
        handler.removeCallbacks(loadTask);
    }

    public void loadAdSuccess() {
        if (repeat) {
            handler.postDelayed(loadTask, REFRESH_INTERVAL);
        }
    }

    public void loadAdFail(@Nullable String errorMsg) {
        LogUtil.t(getClass().getSimpleName() + " load fail: " + errorMsg);
        if (reloadWhenError) {
            handler.postDelayed(loadTask, RELOAD_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loadTask);
        super.onDetachedFromWindow();
    }
}

/*
 * Full-screen splash container that shows a loaded UpArpu native ad with a countdown skip button
 * above it. The constructor renders the ad through UpArpuSplashAdRenderer, then adds the button
 * and starts a one-second RxJava interval. The interval reveals the button on its first tick and
 * ends the splash after skipSeconds ticks; tapping the button ends it early. Outcomes go to the
 * IShowOpenScreenCallback: onError when no ad exists, onCreate on impression, onClick, onPass on
 * skip and onDismissed on finish.
 */
package com.jalnoren.plugin.topon.uparpu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.topon.PluginTopOn;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.uparpu.api.UpArpuAdInfo;
import com.uparpu.nativead.api.NativeAd;
import com.uparpu.nativead.api.UpArpuNative;
import com.uparpu.nativead.api.UpArpuNativeAdView;
import com.uparpu.nativead.api.UpArpuNativeEventListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpArpuSplashView extends RelativeLayout {

    private static final String logTag = "UpArpu原生广告";

    /**
     * 跳过或者倒计时结束的时间
     */
    private static final long skipSeconds = 4;

    private UpArpuNative upArpuNative;

    private Context context;

    private IShowOpenScreenCallback callback;

    private TextView skipButton;

    /**
     * Current countdown. It is null after finish or detach, so every cancel site checks for null
     * first.
     */
    private Subscription countdownSubscription;

    public UpArpuSplashView(Context context, UpArpuNative upArpuNative, IShowOpenScreenCallback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        this.upArpuNative = upArpuNative;
        // The ad view is added before the skip button, so the button lies above it in drawing
        // order.
        showNativeAd();
        createSkipButton();
    }

    private void createSkipButton() {
        skipButton = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtil.dip2Px(53), UIUtil.dip2Px(20));
        // Margins are raw pixels, while the width and height are converted from dp.
        layoutParams.setMargins(0, 20, 20, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        skipButton.setLayoutParams(layoutParams);
        skipButton.setText(skipSeconds + "跳过");
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setBackground(UIUtil.getDrawable(R.drawable.plugin_uparpu_timer));
        // Hidden until the first tick, so the button does not show during the first second.
        skipButton.setVisibility(INVISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(logTag, "tvTime onclick");
                // onPass is sent before finish, so a skipped splash reports both onPass and
                // onDismissed.
                callback.onPass(logTag);
                finish();
            }
        });
        addView(skipButton);
        // The countdown starts even when showNativeAd found no ad and reported an error.
        startCountdown();
    }

    private void startCountdown() {
        // Cancels any earlier countdown, so only one interval drives the button.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // Ticks are made on the io scheduler and delivered on the main thread, where the button
        // may be updated. Tick 0 arrives after one second.
        countdownSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long tick) {
                        onTick(tick);
                    }

                    public void onTick(Long tick) {
                        LogUtil.e(logTag, tick + "");
                        // With skipSeconds at 4, tick 0 shows the button reading 4, tick 3 reads
                        // 1, and tick 4, at five seconds, reads 0 and calls finish.
                        if (tick == 0) {
                            skipButton.setVisibility(VISIBLE);
                        }
                        skipButton.setText(skipSeconds - tick + "跳过");
                        if (tick >= skipSeconds) {
                            finish();
                        }
                    }
                });
    }

    private void finish() {
        LogUtil.e(logTag, "finish");
        // Unsubscribing stops further ticks, so the countdown cannot call finish again after a
        // skip.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        callback.onDismissed(logTag);
    }

    private void showNativeAd() {
        UpArpuNativeAdView arpuNativeAdView = new UpArpuNativeAdView(context);

        NativeAd nativeAd = upArpuNative.getNativeAd();
        // Without an ad the error is reported and no ad view is added, so only the skip button
        // appears.
        if (nativeAd == null) {
            reportNullAd();
            return;
        }

        UpArpuSplashAdRenderer upArpuNativeRenderer = new UpArpuSplashAdRenderer(callback);
        // The renderer is kept in a local so the click listener can read its getAdInfo for the
        // click report.
        nativeAd.renderAdView(arpuNativeAdView, upArpuNativeRenderer);
        nativeAd.prepare(arpuNativeAdView);

        nativeAd.setNativeEventListener(new UpArpuNativeEventListener() {

            @Override
            public void onAdImpressed(UpArpuNativeAdView upArpuNativeAdView, UpArpuAdInfo upArpuAdInfo) {
                LogUtil.e(PluginTopOn.SPLASH_TAG, "onAdImpressed");
                // onCreate is tied to the ad's impression event, not to the moment rendering
                // finishes.
                callback.onCreate(PluginTopOn.SPLASH_TAG);
            }

            @Override
            public void onAdClicked(UpArpuNativeAdView upArpuNativeAdView, UpArpuAdInfo upArpuAdInfo) {
                LogUtil.e(PluginTopOn.SPLASH_TAG, "onAdClicked");
                AnalyticsReporter.reportClick(upArpuNativeRenderer.getAdInfo());
                callback.onClick(PluginTopOn.SPLASH_TAG);
            }

            @Override
            public void onAdVideoStart(UpArpuNativeAdView upArpuNativeAdView) {
                LogUtil.e(PluginTopOn.SPLASH_TAG, "onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(UpArpuNativeAdView upArpuNativeAdView) {
                LogUtil.e(PluginTopOn.SPLASH_TAG, "onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(UpArpuNativeAdView upArpuNativeAdView, int progress) {
                LogUtil.e(PluginTopOn.SPLASH_TAG, "onAdVideoProgress");
            }
        });

        addView(arpuNativeAdView);
    }

    private void reportNullAd() {
        if (callback != null) {
            // Sends a fixed error string, and only when a callback was supplied.
            callback.onError(PluginTopOn.SPLASH_TAG, "-999_NativeAd is null");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching cancels the countdown, so no later tick touches skipButton or calls finish.
        // onDismissed is not sent on this path.
        if (countdownSubscription != null){
            countdownSubscription.unsubscribe();
        }
        countdownSubscription = null;
        super.onDetachedFromWindow();
    }

}

/*
 * Subclasses get startHost as their first @Before and share activity, screen and rec. Clearing the
 * plug-in cache makes every test create its plug-ins anew, and the manifest key and channel are in
 * place before any plug-in reads them. The helpers build slot configs from JSON, step the main
 * looper or its clock, write real image files, and compare exact log lines under each analytics
 * tag. Recorder's string events let a test assert whole callback sequences in order.
 */
package com.jalnoren;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.utils.PluginUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part: a fresh start (no plug-in loaded yet) with TopOn's app id in the manifest,
 * an activity on screen, and callbacks that record what they receive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.")
public abstract class HostCase {

    protected Activity activity;
    protected FrameLayout screen;
    /**
     * A new Recorder per test, since JUnit creates one instance of the class per test method.
     */
    protected final Recorder rec = new Recorder();

    @Before
    public void startHost() throws Exception {
        // The cache is private and static, so it is cleared by reflection. Otherwise plug-ins, and
        // any state they keep, would carry over from an earlier test, and their onCreate would not
        // run again.
        java.lang.reflect.Field plugins = PluginUtil.class.getDeclaredField("PLUGINS");
        plugins.setAccessible(true);
        ((Map<?, ?>) plugins.get(null)).clear();
        putMeta("TopOn_A58", "topon-app");
        App.get().channel = "test-channel";
        // setup takes the activity through create, start and resume, so App's lifecycle callbacks
        // make it curActivity, which PluginBannerManager uses as its context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    protected static void putMeta(String name, String value) {
        // Edits the package info held by the package manager, so later lookups through
        // getApplicationInfo see the new key.
        ApplicationInfo info = shadowOf(App.get().getPackageManager())
                .getInternalMutablePackageInfo(App.get().getPackageName()).applicationInfo;
        // The bundle is null when the manifest declares no meta-data.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(name, value);
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetUtil reports offline and "NONE".
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static AdConfigItemBean config(String json) {
        // Gson reads lenient JSON here, so single-quoted names and strings work. Absent fields
        // stay null, e.g. adUnitId in "{advertiserType:'7'}".
        return new Gson().fromJson(json, AdConfigItemBean.class);
    }

    protected static void idle() {
        // Runs every task already due on the main looper without moving the clock; delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward and runs the tasks due by then; e.g.
        // BaseBanner.REFRESH_INTERVAL fires a banner's repeat load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; Glide decodes on its own threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 20 ms, about four seconds of real time, before the final assert
        // fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static String png(int width, int height) throws Exception {
        File file = File.createTempFile("adimage", ".png");
        file.deleteOnExit();
        // A black image of the given size, whose path then serves as an ad's image URL.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** The message was logged by both analytics stand-ins. */
    protected static boolean sentToBoth(String message) {
        return logged("UmengAnalytics", message) && logged("AiolosAnalytics", message);
    }

    protected static boolean logged(String tag, String message) {
        // Matches the whole message exactly, so "bannerB_show 2_bannerB1" does not match a longer
        // line.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** Records every callback as "name tag [message]". */
    protected static class Recorder implements IBannerCallback, IPreloadOpenScreenCallback,
            IShowOpenScreenCallback, NativeAdListener {
        public final List<String> events = new ArrayList<>();
        public final List<NativeAdResponse> responses = new ArrayList<>();
        public View adView;

        public void onRequest(String tag) { events.add("onRequest " + tag); }
        public void onCreate(String tag) { events.add("onCreate " + tag); }
        public void onExposure(String tag) { events.add("onExposure " + tag); }
        public void onClick(String tag) { events.add("onClick " + tag); }
        public void onPass(String tag) { events.add("onPass " + tag); }
        public void onDismissed(String tag) { events.add("onDismissed " + tag); }
        public void onError(String tag, String errorMsg) { events.add("onError " + tag + " " + errorMsg); }
        /**
         * One onAdLoad event however many responses arrive, with the responses kept in order for
         * later asserts.
         */
        public void onAdLoad(List<? extends NativeAdResponse> list) { events.add("onAdLoad"); responses.addAll(list); }
        public void onAdLoadFail(String errorMsg) { events.add("onAdLoadFail " + errorMsg); }
        public void onAdClick() { events.add("onAdClick"); }

        public View getAdView() {
            // A new view on every call; adView keeps only the latest one.
            adView = new FrameLayout(App.get());
            return adView;
        }
    }
}

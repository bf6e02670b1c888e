/*
 * Tests the TopOn plug-in's open screen through IOpenScreen. Each test puts an ad for a unit,
 * preloads it, shows it in the screen and then drives the clock. RxJava's computation and IO
 * schedulers are pointed at the main thread, so idleFor moves the countdown. The asserts cover the
 * splash's views, the skip button's countdown text, the recorded callbacks in order, and the
 * stats.
 */
package com.jalnoren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;
import com.uparpu.api.UpArpuSDK;
import com.uparpu.nativead.api.UpArpuNativeAdView;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class OpenScreenTest extends HostCase {

    /**
     * Dismissal arrives under a different tag from the "TopOn_Splash" used for request, create and
     * click.
     */
    private static final String DISMISSED = "onDismissed UpArpu原生广告";
    private IOpenScreen openScreen;

    @Before
    public void ticksOnMainLooper() {
        // Timers and loads on these schedulers then run when the test idles the main looper, not
        // on background threads.
        RxJavaHooks.setOnComputationScheduler(s -> AndroidSchedulers.mainThread());
        RxJavaHooks.setOnIOScheduler(s -> AndroidSchedulers.mainThread());
        // A new plug-in per test, since HostCase clears the cache before this runs.
        openScreen = (IOpenScreen) PluginUtil.getPlugin("TopOn");
    }

    @After
    public void resetHooks() {
        // Resets the hooks so the main-thread schedulers do not leak into other tests.
        RxJavaHooks.reset();
    }

    /** Preloads the unit, then shows it on the screen. */
    private ViewGroup show(String unitId) {
        openScreen.preloadOpenScreen(config("{adUnitId:'" + unitId + "'}"), rec);
        // The preload has to finish before showOpenScreen, which shows what was preloaded.
        idle();
        openScreen.showOpenScreen(screen, rec);
        idle();
        return (ViewGroup) screen.getChildAt(0);
    }

    private static TextView skipButton(ViewGroup splash) {
        // The skip button is the splash's last child.
        return (TextView) splash.getChildAt(splash.getChildCount() - 1);
    }

    @Test
    public void showsPreloadedAdUntilCountdownEnds() {
        UpArpuSDK.putAd("splash", new CustomNativeAd("Splash title", "Splash desc", "", "", 22, null));
        // adFormat "5" is the native format, which the plug-in accepts for the open screen.
        assertTrue(openScreen.checkOpenScreen(config("{adFormat:'5'}")));

        ViewGroup splash = show("splash");
        assertTrue(openScreen.isOpenScreenReady());
        assertEquals("Splash title", ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Splash desc", ((TextView) splash.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad_tip).getVisibility());
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_RENDER + " Baidu_Splash_Native"));
        // Hidden until the first countdown tick.
        assertEquals(View.INVISIBLE, skipButton(splash).getVisibility());

        idleFor(1000);
        // One tick per second: the text reads 4 after the first second and 0 after the fifth, when
        // the splash is dismissed.
        assertEquals("4跳过", skipButton(splash).getText().toString());
        assertEquals(View.VISIBLE, skipButton(splash).getVisibility());
        ((ViewGroup) splash.getChildAt(0)).performClick();
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_CLICK + " Baidu_Splash_Native"));
        idleFor(4000);

        assertEquals("0跳过", skipButton(splash).getText().toString());
        assertEquals(Arrays.asList("onRequest TopOn_Splash", "onCreate TopOn_Splash", "onClick TopOn_Splash", DISMISSED),
                rec.events);
    }

    @Test
    public void skipSendsPassThenDismissedOnce() {
        UpArpuSDK.putAd("splash-skip", new CustomNativeAd("t", "d", "", "", 15, null));
        ViewGroup splash = show("splash-skip");

        idleFor(1000);
        skipButton(splash).performClick();
        // Ten more seconds cover the rest of the countdown, so a single onDismissed shows that the
        // skip alone ended it.
        idleFor(10000);

        assertEquals(Arrays.asList("onRequest TopOn_Splash", "onCreate TopOn_Splash", "onPass UpArpu原生广告", DISMISSED),
                rec.events);
    }

    @Test
    public void networkType8ShowsMediaView() {
        View media = new View(activity);
        // Network type 8 with a media view: that exact view goes into ly_content.
        UpArpuSDK.putAd("splash-gdt", new CustomNativeAd("t", "d", "", "", 8, media));

        ViewGroup splash = show("splash-gdt");

        FrameLayout content = splash.findViewById(R.id.ly_content);
        assertSame(media, content.getChildAt(0));
        assertTrue(splash.getChildAt(0) instanceof UpArpuNativeAdView);
    }

    @Test
    public void loadFailureAndMissingAdReportErrors() {
        // No ad is put for this unit, so the preload fails with "4001_no fill" and the show then
        // finds no ad.
        show("splash-empty");

        assertFalse(openScreen.isOpenScreenReady());
        // The show reports its own error, "-999_NativeAd is null", and onCreate is never sent.
        assertEquals(Arrays.asList("onRequest TopOn_Splash", "onError TopOn_Splash 4001_no fill",
                "onError TopOn_Splash -999_NativeAd is null"), rec.events);
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_LOAD_FAIL + " {Splash=4001_no fill}"));
    }
}

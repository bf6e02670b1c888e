/*
 * Drives the TopOn plugin's banner through the UpArpuSDK stub. Each test puts an ad in for a unit
 * id, creates the banner view and attaches it to screen, then checks which layout the ad gets, the
 * events rec collects and the analytics events logged. The layout depends on the main image: a 6:1
 * image shows the big image and the ad tip, and any other ratio gives the icon and texts. Timing
 * tests advance by BaseBanner.REFRESH_INTERVAL and RELOAD_INTERVAL: a shown banner refreshes until
 * it is removed, a failed one reloads, and an offline or unit-less banner fails once.
 */
package com.jalnoren;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.base.BaseBanner;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.uparpu.api.UpArpuSDK;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TopOnBannerTest extends HostCase {

    private IBanner banner;

    @Before
    public void takePlugin() {
        banner = (IBanner) PluginUtil.getPlugin("TopOn");
    }

    /**
     * Attaching the view matters: the stub NativeAd reports its impression through View.post,
     * which waits until the view is in a window, so onExposure only comes after addView and the
     * idle. Callers expect a non-null view; the empty-id test calls createBannerView directly.
     */
    private View show(String unitId) {
        View view = banner.createBannerView(config("{adUnitId:'" + unitId + "'}"), rec);
        screen.addView(view);
        idle();
        return view;
    }

    @Test
    public void showsBigImageOfRatioSixAndReportsClick() throws Exception {
        // png(600, 100) gives a 600/100 = 6 ratio image, the case that picks the big-image layout;
        // the icon URL is empty.
        UpArpuSDK.putAd("banner", new CustomNativeAd("t", "d", png(600, 100), "", 22, null));
        // The banner is offered for adFormat '5' and refused for '4'.
        assertTrue(banner.checkBanner(config("{adFormat:'5'}")));
        assertFalse(banner.checkBanner(config("{adFormat:'4'}")));

        View view = show("banner");
        ImageView big = view.findViewById(R.id.iv_big_image);
        // The image loads asynchronously, so the test waits for a drawable instead of idling once.
        waitUntil(() -> big.getDrawable() != null);

        assertEquals(View.GONE, view.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_ad_tip).getVisibility());
        // Both analytics stubs log their three-argument form as "eventId {key=value}", so one
        // string matches both the Aiolos and the Umeng log; the value is the current network type.
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_REQUEST + " {Banner=" + NetUtil.getNetworkType() + "}"));
        ((View) big.getParent().getParent()).performClick();
        assertEquals(Arrays.asList("onRequest TopOn_Banner", "onCreate TopOn_Banner", "onExposure TopOn_Banner",
                "onClick TopOn_Banner"), rec.events);
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_CLICK + " Baidu_Banner_Native"));
    }

    @Test
    public void otherRatioFallsBackToIconAndTexts() throws Exception {
        // 300/100 = 3, not 6, so this ad gets the icon and text layout; the 40x40 icon is what the
        // test waits for.
        UpArpuSDK.putAd("banner-icon", new CustomNativeAd("Icon title", "d", png(300, 100), png(40, 40), 0, null));

        View view = show("banner-icon");
        ImageView icon = view.findViewById(R.id.iv_icon);
        waitUntil(() -> icon.getDrawable() != null);

        assertEquals(View.GONE, view.findViewById(R.id.iv_big_image).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_ad_tip).getVisibility());
        assertEquals("Icon title", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void repeatsAfterSuccessUntilRemoved() {
        // Both image URLs are empty, so only texts are shown and the icon stays hidden.
        UpArpuSDK.putAd("banner-text", new CustomNativeAd("Text title", "Text desc", "", "", 15, null));
        View view = show("banner-text");
        assertEquals("Text desc", ((TextView) view.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.iv_icon).getVisibility());

        // One refresh interval after a successful show, the banner requests and shows again, which
        // makes two exposures.
        idleFor(BaseBanner.REFRESH_INTERVAL);
        assertEquals(2, Collections.frequency(rec.events, "onExposure TopOn_Banner"));

        // Once the view is detached, two more intervals add no request: the count stays at 2, the
        // first load and the one refresh.
        screen.removeView(view);
        idleFor(BaseBanner.REFRESH_INTERVAL * 2);
        assertEquals(2, Collections.frequency(rec.events, "onRequest TopOn_Banner"));
    }

    @Test
    public void emptyUnitIdFails() {
        // With no adUnitId the view is null and the only event is the error; no onRequest comes
        // first.
        assertNull(banner.createBannerView(config("{}"), rec));
        assertEquals(Arrays.asList("onError TopOn_Banner ShowFail_IdIsEmpty"), rec.events);
    }

    @Test
    public void failureReloadsAfterInterval() {
        show("banner-later");
        // The unit has no ad, so the stub answers code 4001 with "no fill", which the plugin
        // reports as code and description joined by an underscore.
        assertEquals(Arrays.asList("onRequest TopOn_Banner", "onError TopOn_Banner 4001_no fill"), rec.events);
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_LOAD_FAIL + " {Banner=4001_no fill}"));

        // Putting the ad in after the failure lets the reload one RELOAD_INTERVAL later succeed.
        UpArpuSDK.putAd("banner-later", new CustomNativeAd("t", "d", "", "", 0, null));
        idleFor(BaseBanner.RELOAD_INTERVAL);

        assertTrue(rec.events.contains("onExposure TopOn_Banner"));
    }

    @Test
    public void offlineFailsWithoutReload() {
        goOffline();
        show("banner");
        // Two reload intervals pass, yet the offline error stays the only event: no request and no
        // retry.
        idleFor(BaseBanner.RELOAD_INTERVAL * 2);

        assertEquals(Arrays.asList("onError TopOn_Banner ShowFail_NetIsError"), rec.events);
    }
}

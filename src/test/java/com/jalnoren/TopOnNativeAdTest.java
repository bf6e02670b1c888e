/*
 * Checks the TopOn plugin's native ad path through IBannerV2. A filled request must give rec one
 * NativeAdResponse copied from the CustomNativeAd put in, rendered by the ad and wrapping rec's ad
 * view, and must forward its click. The second test makes failing requests in a fixed order and
 * checks the failure message each one produces.
 */
package com.jalnoren;

import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.plugin.topon.PluginTopOn;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.utils.PluginUtil;
import com.uparpu.api.UpArpuSDK;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TopOnNativeAdTest extends HostCase {

    @Test
    public void loadsAdIntoListenerViewAndReportsClick() {
        // networkType 15 comes back below as the ad type string "15".
        UpArpuSDK.putAd("native", new CustomNativeAd("Title", "Desc", "http://ads/image.png", "http://ads/icon.png", 15, null));
        IBannerV2 plugin = (IBannerV2) PluginUtil.getPlugin("TopOn");
        assertTrue(plugin.checkBannerB(config("{adFormat:'5'}")));

        plugin.makeNativeAdRequest(config("{adUnitId:'native'}"), rec);
        idle();

        assertEquals(1, rec.responses.size());
        NativeAdResponse response = rec.responses.get(0);
        assertEquals(Arrays.asList("15", "Title", "Desc", "http://ads/image.png", "http://ads/icon.png"),
                Arrays.asList(response.getAdType(), response.getTitle(), response.getDesc(), response.getImageUrl(),
                        response.getIconUrl()));
        assertTrue(response.isRenderByAd());
        // The view rec holds is placed inside the response's ad view, which is why its parent is
        // that view.
        assertSame(response.getAdView(), rec.adView.getParent());
        // A click on the ad view reaches rec as onAdClick, after the onAdLoad of the load.
        response.getAdView().performClick();
        assertEquals(Arrays.asList("onAdLoad", "onAdClick"), rec.events);
    }

    @Test
    public void failsEarlyInOrderThenWithLoadError() {
        // A separate PluginTopOn, created with a blank app id and started by hand, gives "ad init
        // fail"; the app id is put back before the plugin from PluginUtil is fetched.
        putMeta("TopOn_A58", "");
        PluginTopOn notStarted = new PluginTopOn();
        notStarted.onCreate();
        notStarted.makeNativeAdRequest(config("{adUnitId:'native-none'}"), rec);
        putMeta("TopOn_A58", "topon-app");
        IBannerV2 plugin = (IBannerV2) PluginUtil.getPlugin("TopOn");
        // No adUnitId gives "ID is empty".
        plugin.makeNativeAdRequest(config("{}"), rec);
        // Nothing was put in for this unit, so after the idle the stub's 4001 "no fill" arrives as
        // "4001_no fill".
        plugin.makeNativeAdRequest(config("{adUnitId:'native-none'}"), rec);
        idle();
        goOffline();
        // No idle follows, so the "no net" failure is reported without waiting on the main looper.
        plugin.makeNativeAdRequest(config("{adUnitId:'native-none'}"), rec);

        assertEquals(Arrays.asList("onAdLoadFail ad init fail", "onAdLoadFail ID is empty",
                "onAdLoadFail 4001_no fill", "onAdLoadFail no net"), rec.events);
    }
}

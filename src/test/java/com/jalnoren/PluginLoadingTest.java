/*
 * Checks how PluginUtil turns a plugin name into a plugin object, and how the TopOn plugin starts
 * the UpArpuSDK stub. The first two tests look plugins up by name. They show that getPlugin and
 * getPluginWithoutCheck share one instance per name and give null for names with no plugin. The
 * TopOn tests read back what the plugin passed to UpArpuSDK.init and initCustomMap: the app id
 * comes from manifest meta-data or, when one is saved, from default shared preferences. The last
 * test blanks the app id and checks that banner, native and open-screen calls all stay off.
 */
package com.jalnoren;

import android.preference.PreferenceManager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.baidumobads.PluginBaiduMobAds;
import com.jalnoren.plugin.baidusdk.PluginBaiduSdk;
import com.jalnoren.plugin.bannermanager.PluginBannerManager;
import com.jalnoren.plugin.gdtsdk.PluginGdtSdk;
import com.jalnoren.plugin.topon.PluginTopOn;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.uparpu.api.UpArpuSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PluginLoadingTest extends HostCase {

    @Test
    public void findsEachPluginByNameAndCreatesItOnce() {
        assertTrue(PluginUtil.getPlugin("TopOn") instanceof PluginTopOn);
        assertTrue(PluginUtil.getPlugin("BannerManager") instanceof PluginBannerManager);
        assertTrue(PluginUtil.getPluginWithoutCheck("BaiduMobAds") instanceof PluginBaiduMobAds);
        assertTrue(PluginUtil.getPlugin("BaiduSdk") instanceof PluginBaiduSdk);
        assertTrue(PluginUtil.getPlugin("GdtSdk") instanceof PluginGdtSdk);

        // Both lookups return the same object, and GdtSdk is asked for three times in all, yet the
        // log below must show its onCreate exactly once.
        assertSame(PluginUtil.getPlugin("GdtSdk"), PluginUtil.getPluginWithoutCheck("GdtSdk"));
        assertEquals(1, ShadowLog.getLogsForTag(LogUtil.TAG).stream()
                .filter(log -> log.msg.equals("PluginGdtSdk onCreate")).count());
    }

    @Test
    public void namesWithoutPluginGiveNull() {
        // An empty or null name gives null rather than an exception, just like a name with no
        // plugin behind it.
        for (String name : Arrays.asList("Gdt", "VivoAd", "", null)) {
            assertNull(PluginUtil.getPlugin(name));
        }
        assertNull(PluginUtil.getPluginWithoutCheck("Skydex"));
    }

    @Test
    public void topOnStartsWithManifestAppIdAndChannel() {
        PluginUtil.getPlugin("TopOn");

        assertEquals("topon-app", UpArpuSDK.getAppId());
        assertEquals("YOUR_TOPON_APP_KEY", UpArpuSDK.getAppKey());
        assertEquals("test-channel", UpArpuSDK.getCustomMap().get("channel"));
    }

    @Test
    public void savedAppIdWinsOverManifest() {
        // commit writes synchronously, so the saved id is in place before the plugin below reads
        // it; the result shows the saved value beats the manifest one ("topon-app").
        PreferenceManager.getDefaultSharedPreferences(App.get()).edit().putString("topon_app_id", "saved-app").commit();

        PluginUtil.getPlugin("TopOn");

        assertEquals("saved-app", UpArpuSDK.getAppId());
    }

    @Test
    public void withoutAppIdEveryAdCallStaysOff() {
        // TopOn_A58 holds the TopOn app id, since the default run yields "topon-app"; blanking it
        // leaves the plugin without one.
        putMeta("TopOn_A58", "");
        PluginTopOn plugin = (PluginTopOn) PluginUtil.getPlugin("TopOn");
        // An ad is put in for the unit so the stub could fill it; any failure below must therefore
        // come from the missing app id, not from "no fill".
        UpArpuSDK.putAd("off-unit", new com.uparpu.nativead.unitgroup.api.CustomNativeAd("t", "d", "", "", 0, null));

        ((IBannerV2) plugin).makeNativeAdRequest(config("{adUnitId:'off-unit'}"), rec);
        ((IOpenScreen) plugin).preloadOpenScreen(config("{adUnitId:'off-unit'}"), rec);
        // The stubs answer through main-looper posts, so queued results are only seen after this.
        idle();

        assertNull(((IBanner) plugin).createBannerView(config("{adUnitId:'off-unit'}"), rec));
        assertFalse(((IOpenScreen) plugin).isOpenScreenReady());
        // Only the native request reports to rec; the open-screen preload and the null banner view
        // add no event.
        assertEquals(Arrays.asList("onAdLoadFail ad init fail"), rec.events);
    }
}

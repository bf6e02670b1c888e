/*
 * Drives the dual native banner from creation to display. The B2 slot's config carries B1's config
 * as JSON in extraInfo, ads are put in place per unit id before the view is attached, and the main
 * looper and its clock are advanced to let loads, reloads and refreshes run. The asserts cover
 * both slots' views, the recorded callbacks and the stats sent to both analytics tags. They also
 * cover how the native ad loader maps Baidu responses and which failure messages it gives.
 */
package com.jalnoren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.plugin.bannermanager.R;
import com.jalnoren.plugin.bannermanager.nativead.BannerAdLoader;
import com.jalnoren.plugins.pao.BannerManagerPao;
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

public class DualNativeBannerTest extends HostCase {

    /**
     * B1 comes from advertiser type "2" with the place "b1-place"; the Baidu app SID comes from
     * baiduAppSid.
     */
    private static final String B1_CONFIG = "{adUnitId:'b1-place',advertiserType:'2'}";

    @Before
    public void baiduAppSid() {
        // Runs after HostCase.startHost, since JUnit runs the superclass @Before first.
        putMeta("BaiduMobAd_APP_ID", "baidu-sid");
    }

    private View show(String extraInfo) {
        // B2 uses advertiser type "24". The escaped double quotes let B1's single-quoted JSON sit
        // inside extraInfo.
        View view = BannerManagerPao.INSTANCE.createBannerView(config(
                "{adUnitId:'b2-unit',advertiserType:'24',extraInfo:\"" + extraInfo + "\"}"), rec);
        // Attaching matters, because BaseBanner drops its pending loads once the view leaves its
        // window.
        screen.addView(view);
        idle();
        return view;
    }

    @Test
    public void showsB1ImageFromBaiduBesideB2TextsFromTopOn() throws Exception {
        UpArpuSDK.putAd("b2-unit", new CustomNativeAd("Learn colors with fun games", "Free app", "", "", 22, null));
        BaiduNative.putAds("b1-place", Arrays.asList(new NativeResponse("B1", "b1", png(200, 78), "", false)));

        View view = show(B1_CONFIG);
        ViewGroup b1 = view.findViewById(R.id.rl_banner1);
        // B1's image loads off the main thread, so the test polls rather than idling once.
        waitUntil(() -> b1.getVisibility() == View.VISIBLE);

        assertTrue(((ImageView) b1.findViewById(R.id.iv_icon)).getDrawable() != null);
        ViewGroup b2 = view.findViewById(R.id.rl_banner2);
        // B2's title view shows the ad's second text, and its description view shows the first.
        assertEquals("Free app", ((TextView) b2.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Learn colors with fun games", ((TextView) b2.findViewById(R.id.tv_des)).getText().toString());
        // The callback sees one request and one exposure under the tag "bannerB" for both slots
        // together.
        assertEquals(Arrays.asList("onRequest bannerB", "onExposure bannerB"), rec.events);
        // Stats values follow "<advertiser type>_<slot>", here "2" with bannerB1.
        assertTrue(sentToBoth("bannerB_request 2_bannerB1") && sentToBoth("bannerB_show 2_bannerB1"));
        assertTrue(sentToBoth("bannerB_show 24_bannerB2"));
    }

    private CustomNativeAd b1Ad(String title) throws Exception {
        // An anonymous subclass, so that destroy calls land in the recorded events under the ad's
        // title.
        return new CustomNativeAd(title, "b1", png(200, 78), "", 22, null) {
            @Override
            public void destroy() {
                rec.events.add("destroy " + title);
            }
        };
    }

    @Test
    public void repeatReplacesShownB1AndDestroysOnlyIt() throws Exception {
        UpArpuSDK.putAd("b2-unit", new CustomNativeAd("t", "d", "", "", 22, null));
        UpArpuSDK.putAd("b1-unit", b1Ad("first"));
        View view = show("{adUnitId:'b1-unit',advertiserType:'24'}");
        ViewGroup b1 = view.findViewById(R.id.rl_banner1);
        waitUntil(() -> b1.getVisibility() == View.VISIBLE);
        assertFalse(rec.events.contains("destroy first"));

        UpArpuSDK.putAd("b1-unit", b1Ad("second"));
        // Advancing the clock by REFRESH_INTERVAL fires the repeat load, which fetches the second
        // B1 ad.
        idleFor(com.jalnoren.base.BaseBanner.REFRESH_INTERVAL);
        waitUntil(() -> rec.events.contains("destroy first"));
        // Only the replaced ad is destroyed, and B1's container holds just the new one.
        assertFalse(rec.events.contains("destroy second"));
        assertEquals(1, b1.getChildCount());
    }

    @Test
    public void b2DecidesWithoutB1() {
        // An empty extraInfo leaves B1 unconfigured, and no ad is put for b2-unit, so B2 fails
        // with "4001_no fill".
        View view = show("");
        assertEquals(Arrays.asList("onRequest bannerB", "onError bannerB 4001_no fill"), rec.events);
        assertTrue(sentToBoth("bannerB_fail {24_bannerB2=4001_no fill}"));

        UpArpuSDK.putAd("b2-unit", new CustomNativeAd("t", "d", "", "", 0, null));
        // RELOAD_INTERVAL after the failure, the banner tries again and now shows B2 alone, with
        // B1's container gone.
        idleFor(com.jalnoren.base.BaseBanner.RELOAD_INTERVAL);
        assertEquals("onExposure bannerB", rec.events.get(rec.events.size() - 1));
        assertEquals(View.GONE, view.findViewById(R.id.rl_banner1).getVisibility());
    }

    @Test
    public void baiduResponsesReachListenerInOrder() {
        NativeResponse first = new NativeResponse("First", "d1", "img1", "icon1", true) {
            @Override
            public void recordImpression(View view) {
                rec.events.add("impression First");
            }

            @Override
            public void handleClick(View view) {
                rec.events.add("click First");
            }
        };
        // Two responses for one place, to check that both arrive in order through a single
        // onAdLoad.
        BaiduNative.putAds("baidu-place", Arrays.asList(first, new NativeResponse("Second", "d2", "img2", "icon2", false)));

        // Advertiser type "12" is served from the Baidu place here, and its responses report ad
        // type "2".
        BannerAdLoader.INSTANCE.loadNativeAd(config("{adUnitId:'baidu-place',advertiserType:'12'}"), rec);
        idle();

        assertEquals(2, rec.responses.size());
        NativeAdResponse response = rec.responses.get(0);
        assertEquals(Arrays.asList("2", "First", "d1", "img1", "icon1"), Arrays.asList(response.getAdType(),
                response.getTitle(), response.getDesc(), response.getImageUrl(), response.getIconUrl()));
        // The fifth constructor argument of the first response is true, and it shows up as
        // isDownloadApp.
        assertTrue(response.isDownloadApp());
        assertFalse(response.isRenderByAd());
        assertNull(response.getAdView());
        assertEquals("Second", rec.responses.get(1).getTitle());
        response.onExplore(screen);
        response.onHandleClick(screen);
        // onExplore and onHandleClick pass through to the response's recordImpression and
        // handleClick.
        assertEquals(Arrays.asList("onAdLoad", "impression First", "click First"), rec.events);
    }

    @Test
    public void loaderFailures() {
        BaiduNative.putAds("baidu-empty", Collections.emptyList());
        BannerAdLoader.INSTANCE.loadNativeAd(config("{adUnitId:'baidu-empty',advertiserType:'2'}"), rec);
        // Two Baidu failures: an empty list gives "no ad" and an unknown place gives
        // "LOAD_AD_FAILED"; both need the idle below.
        BannerAdLoader.INSTANCE.loadNativeAd(config("{adUnitId:'baidu-unknown',advertiserType:'2'}"), rec);
        idle();
        // Types "7" and "99" fail before any idle, so their messages come after the two Baidu
        // ones, in this order.
        BannerAdLoader.INSTANCE.loadNativeAd(config("{advertiserType:'7'}"), rec);
        BannerAdLoader.INSTANCE.loadNativeAd(config("{advertiserType:'99'}"), rec);

        assertEquals(Arrays.asList("onAdLoadFail no ad", "onAdLoadFail LOAD_AD_FAILED",
                "onAdLoadFail adType is`t supported", "onAdLoadFail plugin is empty"), rec.events);
    }
}

/*
 * Builds the splash layout for an UpArpu native ad and fills it according to the network type that
 * createView records. createView stores networkType and inflates one of two layouts. renderAdView
 * hands that view to bindAdView, which either mounts the ad's own media view (type 8) or finds the
 * layout's views, loads the ad's text and image into them and scales them to the screen.
 * bindAdView then picks an ad-tip image for types 22, 8 and 15, hides it for the rest, and reports
 * a render event named by getAdInfo. Because networkType is shared state, createView must run
 * before bindAdView and getAdInfo.
 */
package com.jalnoren.plugin.topon.uparpu;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.uparpu.nativead.api.UpArpuNativeAdRenderer;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

public class UpArpuSplashAdRenderer implements UpArpuNativeAdRenderer<CustomNativeAd> {

    private static final String logTag = "UpArpu原生广告";

    /**
     * Root layout and current ad, both set by bindAdView and read by the helper methods it calls.
     */
    private View rootView;
    private CustomNativeAd nativeAd;
    private IShowOpenScreenCallback callback;
    private AppCompatImageView adImageView;
    private AppCompatImageView backgroundView;
    private AppCompatImageView adTipView;
    private AppCompatImageView experienceImage;
    private TextView titleView;
    private TextView descriptionView;
    private TextView recommendView;
    /**
     * Set by createView and 0 until then; getAdInfo returns an empty name for 0.
     */
    private int networkType;

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        bindAdView(view, nativeAd);
    }

    public UpArpuSplashAdRenderer(IShowOpenScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context, int networkType) {
        this.networkType = networkType;
        LogUtil.e(logTag, "networkType = " + networkType);
        // Type 8 gets its own layout because bindAdView mounts the ad's media view into that
        // layout's ly_content container instead of binding text and image views.
        if (this.networkType == 8) {
            return LayoutInflater.from(context).inflate(R.layout.plugin_uparpu_layout_open_screen_lan_with_gdt, null);
        }
        return LayoutInflater.from(context).inflate(R.layout.plugin_uparpu_layout_open_screen_lan, null);
    }

    public void bindAdView(View view, CustomNativeAd nativeAd) {
        this.rootView = view;
        this.nativeAd = nativeAd;
        LogUtil.e(logTag, "renderAdView");
        LogUtil.e(logTag, "ad.getMainImageUrl() =" + nativeAd.getMainImageUrl());
        LogUtil.e(logTag, "ad.getTitle() =" + nativeAd.getTitle());
        LogUtil.e(logTag, "ad.getDescriptionText() =" + nativeAd.getDescriptionText());
        LogUtil.e(logTag, "ad.getAdMediaView() =" + nativeAd.getAdMediaView());
        // On the type 8 path findViews is skipped, so backgroundView, titleView and the other view
        // fields stay null.
        if (networkType == 8) {
            addMediaView();
        } else {
            findViews();
        }
        adTipView = rootView.findViewById(R.id.iv_ad_tip);
        // The tip is sized and placed before the network check, so every branch, including the
        // hidden one, gets the same layout params.
        LayoutUtil.adapterView4RL(adTipView, 119, 43, 0, 807, 30, 0);
        if (networkType == 22) {
            adTipView.setImageResource(R.mipmap.plugin_uparpu_baidumobads_ad_tip);
        } else if (networkType == 8) {
            adTipView.setImageResource(R.mipmap.plugin_uparpu_gdt_ad_tip);
        } else if (networkType == 15) {
            adTipView.setImageResource(R.mipmap.plugin_uparpu_toutiao_ad_tip);
        } else {
            adTipView.setVisibility(View.GONE);
        }
        // The render report uses the name from getAdInfo, which is empty for type 0 and for any
        // type not listed there.
        AnalyticsReporter.reportRender(getAdInfo());
    }

    private void addMediaView() {
        FrameLayout gdtMediaViewContainer = rootView.findViewById(R.id.ly_content);
        View adMediaView = nativeAd.getAdMediaView();
        // MATCH_PARENT on both axes makes the media view fill the container.
        adMediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gdtMediaViewContainer.addView(adMediaView);
    }

    private void findViews() {
        backgroundView = rootView.findViewById(R.id.iv_bg);
        experienceImage = rootView.findViewById(R.id.iv_experience);
        adImageView = rootView.findViewById(R.id.iv_ad);
        titleView = rootView.findViewById(R.id.tv_title);
        descriptionView = rootView.findViewById(R.id.tv_des);
        recommendView = rootView.findViewById(R.id.tv_recommend);
        // bindAdData must run after every lookup above, since it writes into titleView,
        // descriptionView and adImageView and adaptLayout resizes all of them.
        bindAdData(nativeAd);
    }

    private void bindAdData(CustomNativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        titleView.setText(nativeAd.getTitle());
        descriptionView.setText(nativeAd.getDescriptionText());
        // Glide loads with the context from App.get(). A null or empty URL skips the load and
        // leaves adImageView as the layout defines it.
        if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())) {
            Glide.with(App.get()).load(nativeAd.getMainImageUrl()).into(adImageView);
        }
        adaptLayout();
    }

    private void adaptLayout() {
        // The background takes the full height unit and 900/1920 of it. The views below use the
        // unit divided by the same 1920 base.
        float f = App.getPhoneConf().getHeightUnit();
        LayoutUtil.adapterView4RL(backgroundView, f, f * 900 / 1920);

        // Example: with a height unit of 960, f becomes 0.5, so the ad image is set to 444 by 248,
        // offset 117 and 107.
        f = App.getPhoneConf().getHeightUnit() * 1f / 1920;
        LayoutUtil.adapterView4RL(adImageView, f * 888, f * 496, f * 234, f * 214, 0, 0);
        // Text sizes are a base times 3 times f, truncated to int. With f = 0.5 this gives 30
        // here, 25 for the title (25.5 cut) and 15 for the description.
        LayoutUtil.adapterTextSize(recommendView, (int) (f * 20 * 3));
        LayoutUtil.adapterView4LL(recommendView, 0, 0, 88, 222 * f, 0, 0);
        LayoutUtil.adapterTextSize(titleView, (int) (f * 17 * 3));
        LayoutUtil.adapterView4LL(titleView, 0, 0, 88, f * 40, 0, 0);
        // Adds 30% extra spacing between description lines.
        descriptionView.setLineSpacing(0, 1.3f);
        LayoutUtil.adapterTextSize(descriptionView, (int) (f * 10 * 3));
        LayoutUtil.adapterView4LL(descriptionView, 475, 100, 88, f * 20, 0, 0);
        LayoutUtil.adapterView4LL(experienceImage, f * 328, f * 148, 72, f * 40, 0, 0);
    }

    /**
     * 上报厂商的位置
     */
    public String getAdInfo() {
        LogUtil.e(" getAdInfoStr networkType = " + networkType);
        String adName = "";
        // Type 0, the value before createView runs, returns at once. An unlisted type falls
        // through to the same empty name.
        if (networkType == 0) {
            return adName;
        } else if (networkType == 22) {
            adName = "Baidu_Splash_Native";
        } else if (networkType == 15) {
            adName = "TT_Splash_Native";
        } else if (networkType == 8) {
            adName = "GDT_Splash";
        }
        return adName;
    }

}

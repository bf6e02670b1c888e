/*
 * Renders a loaded native ad into the inflated banner layout and supplies its analytics label.
 * createView records the network type and inflates the layout. renderAdView then binds the views,
 * picks the ad-tip image from that type, fills content through bindImages, and fires onExposure
 * plus a render report. bindImages prefers a main image about six times as wide as it is tall,
 * then falls back to an icon with title and description, and lastly to text alone.
 */
package com.jalnoren.plugin.topon.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.topon.PluginTopOn;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.widgets.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.uparpu.nativead.api.UpArpuNativeAdRenderer;
import com.uparpu.nativead.unitgroup.api.CustomNativeAd;

/**
 * 描述：TopOn横幅广告渲染器
 */
public class TopOnBannerRenderer implements UpArpuNativeAdRenderer<CustomNativeAd> {
    /**
     * Looked up in bindAdView; bindImages dereferences them, so it must not run before that.
     */
    private AppCompatImageView bigImageView;
    private RoundedImageView  iconView;
    private TextView          titleView, descView;
    private IBannerCallback   callback;
    /**
     * Set only by createView. Before that it stays 0, which hides the tip image and makes
     * getAdInfo return "".
     */
    private int networkType;

    public void bindAdView(View view, CustomNativeAd nativeAd) {
        bigImageView = view.findViewById(R.id.iv_big_image);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_des);
        AppCompatImageView adTipLayout = view.findViewById(R.id.iv_ad_tip);

        // Type 22 gets the baidumobads tip image and 15 the toutiao one; any other type hides the
        // tip.
        if (networkType == 22) {
            adTipLayout.setImageResource(R.mipmap.plugin_uparpu_baidumobads_ad_tip);
        } else if (networkType == 15) {
            adTipLayout.setImageResource(R.mipmap.plugin_uparpu_toutiao_ad_tip);
        } else {
            adTipLayout.setVisibility(View.GONE);
        }

        // Passing true lets the main image be tried first; the Glide callback may call back in
        // with false.
        bindImages(nativeAd, true);
        if (callback != null) {
            callback.onExposure(PluginTopOn.BANNER_TAG);
        }
        // 上报
        AnalyticsReporter.reportRender(getAdInfo());
    }

    /**
     * Returns unchanged when nativeAd is null. If no branch matches (no usable image, or a missing
     * title or description), visibilities stay as the layout set them.
     */
    private void bindImages(CustomNativeAd nativeAd, boolean showBigImage) {

        if (nativeAd == null) {
            return;
        }

        // Icon and text views are hidden here and shown again only if the image is rejected and
        // the icon branch runs.
        if (!TextUtils.isEmpty(nativeAd.getMainImageUrl()) && showBigImage) {
            bigImageView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            Glide.with(App.get()).load(nativeAd.getMainImageUrl())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            // Returning false leaves the error to Glide, so no fallback to the
                            // icon happens on a failed download.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // This is integer division. 600x100 gives 6, and so does 650x100 (6.5
                            // truncated), so both are shown; 700x100 gives 7 and falls back to the
                            // icon layout through a second bindImages call with showBigImage
                            // false.
                            if (resource != null && resource.getWidth() / resource.getHeight() == 6) {
                                bigImageView.setImageBitmap(resource);
                            } else {
                                bindImages(nativeAd, false);
                            }
                            // Returning true tells Glide the listener handled the result, so Glide
                            // does not set the bitmap itself.
                            return true;
                        }
                    })
                    .into(bigImageView);
        } else if (!TextUtils.isEmpty(nativeAd.getIconImageUrl())) {
            bigImageView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            Glide.with(App.get()).load(nativeAd.getIconImageUrl())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // On a null bitmap only the icon is hidden; title and description stay
                            // visible.
                            if (resource != null && iconView != null) {
                                iconView.setImageBitmap(resource);
                            } else {
                                iconView.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    })
                    .into(iconView);

            titleView.setText(nativeAd.getTitle());
            descView.setText(nativeAd.getDescriptionText());
        } else if (!TextUtils.isEmpty(nativeAd.getDescriptionText()) && !TextUtils.isEmpty(nativeAd.getTitle())) {
            bigImageView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);

            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);

            titleView.setText(nativeAd.getTitle());
            descView.setText(nativeAd.getDescriptionText());
        }
    }


    public TopOnBannerRenderer(IBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context, int networkType) {
        this.networkType = networkType;
        LogUtil.e(PluginTopOn.BANNER_TAG + "networkType = " + networkType);
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.plugin_uparpu_layout_native_banner, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        bindAdView(view, nativeAd);
    }

    /**
     * 获取准备上报的子数据
     */
    public String getAdInfo() {
        // Returns "" for type 0, for any type other than 22 or 15, and before createView has run.
        String adInfoStr = "";
        LogUtil.e(" getAdInfoStr networkType = " + networkType);
        if (networkType == 0) {
            return "";
        }
        if (networkType == 22) {
            adInfoStr = "Baidu_Banner_Native";
        } else if (networkType == 15) {
            adInfoStr = "TT_Banner_Native";
        }
        return adInfoStr;
    }
}

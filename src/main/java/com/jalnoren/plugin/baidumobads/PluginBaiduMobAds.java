/*
 * Serves banner slots with Baidu native ads. checkBannerB accepts only slots whose ad format is
 * the native "5". makeNativeAdRequest passes the app SID, the slot's unit id and the listener on
 * to BaiduNativeLoader.
 */
package com.jalnoren.plugin.baidumobads;

import android.text.TextUtils;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.baidumobads.nativead.BaiduNativeLoader;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Plug-in "BaiduMobAds": Baidu native ads for the banners.
 */
public class PluginBaiduMobAds extends BasePlugin implements IBannerV2 {

    @Override
    public void makeNativeAdRequest(@NotNull AdConfigItemBean adBean, @NotNull NativeAdListener callback) {
        // The new loader is not stored in this class, so nothing here can cancel or repeat the
        // request.
        new BaiduNativeLoader(getAppSid(), adBean.getAdUnitId(), callback);
    }

    @Override
    public boolean checkBannerB(@NotNull AdConfigItemBean adBean) {
        return TextUtils.equals("5", adBean.getAdFormat());
    }

    /**
     * The app SID saved under "baidu_app_sid" wins over the manifest value.
     */
    private String getAppSid() {
        // E.g. with "baidu_app_sid" unset and meta-data BaiduMobAd_APP_ID = "baidu-sid", the SID
        // is "baidu-sid"; with neither set, it is the empty string.
        return SpUtil.getString("baidu_app_sid", ManifestUtil.getValueWithSubString("BaiduMobAd_APP_ID"));
    }
}

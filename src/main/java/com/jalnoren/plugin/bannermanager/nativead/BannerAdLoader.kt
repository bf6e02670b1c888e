package com.jalnoren.plugin.bannermanager.nativead

import android.text.TextUtils

import com.jalnoren.ad.NativeAdListener
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IBannerV2
import com.jalnoren.utils.PluginUtil

/**
 * 信息流广告加载器
 *
 * 目前支持百度、Skydex、TopOn、CustomBanner、Gdt、VivoAd、OppoNativeBanner、ToutiaoAd
 */
object BannerAdLoader {

    /**
     * Returns an empty string for any unsupported type.
     */
    private fun getPluginName(advertiserType: String): String {
        return when (advertiserType) {
            // "A023" 渠道使用 Skydex，其余使用百度
            "2", "12" -> if (TextUtils.equals("A023", App.get().channel)) "Skydex" else "BaiduMobAds"
            "24" -> "TopOn"
            //全自定义信息流
            "99" -> "CustomBanner"
            "11" -> "OppoNativeBanner"
            //优量汇
            "13" -> "Gdt"
            //vivo
            "14" -> "VivoAd"
            //toutiao
            "15" -> "ToutiaoAd"
            else -> ""
        }
    }

    fun loadNativeAd(config: AdConfigItemBean, listener: NativeAdListener) {
        val pluginName = getPluginName(config.advertiserType)
        // Unmapped advertiser types return an empty name, so the load fails through the listener
        // before any plugin lookup.
        if (TextUtils.isEmpty(pluginName)) {
            listener.onAdLoadFail("adType is`t supported")
            return
        }
        var bannerPlugin: IBannerV2? = null
        try {
            // A null result or a plugin not implementing IBannerV2 makes this non-null cast throw,
            // so bannerPlugin stays null and the listener gets "plugin is empty".
            bannerPlugin = PluginUtil.getPluginWithoutCheck(pluginName) as IBannerV2
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (bannerPlugin == null) {
            listener.onAdLoadFail("plugin is empty")
            return
        }

        bannerPlugin.makeNativeAdRequest(config, listener)
    }
}

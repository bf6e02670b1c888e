/*
 * Builds banner views for the banner manager: each call creates a new DualNativeBanner for the
 * given slot and callback.
 */
package com.jalnoren.plugin.bannermanager

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.banner.DualNativeBanner
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * Plug-in "BannerManager": the dual native banner on the current activity.
 */
class PluginBannerManager : BasePlugin(), IBannerManager {

    override fun createBannerView(adItemBean: AdConfigItemBean, callBack: IBannerCallback): View? {
        // The context is the activity App last saw resumed, which is null when none is.
        return DualNativeBanner(App.get().curActivity, adItemBean, callBack)
    }
}

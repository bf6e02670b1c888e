/*
 * Contract for a plug-in that tells whether it serves a banner slot and builds that slot's view,
 * which may be null.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback

/**
 * Banner
 */
interface IBanner {
    fun checkBanner(adBean: AdConfigItemBean?): Boolean

    fun createBannerView(adBean: AdConfigItemBean, callback: IBannerCallback?): View?
}

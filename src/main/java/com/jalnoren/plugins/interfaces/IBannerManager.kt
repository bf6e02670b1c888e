package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback

/**
 * Banner common
 */
interface IBannerManager {
    /**
     * 获取view
     */
    fun createBannerView(adItemBean: AdConfigItemBean, callBack: IBannerCallback): View?
}

/*
 * Forwards banner creation to a plugin looked up by name, returning null whenever that plugin is
 * missing or cannot be obtained as an IBannerManager.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

object BannerManagerPao {
    private const val PLUGIN_NAME = "BannerManager"

    fun createBannerView(adItemBean: AdConfigItemBean, callback: IBannerCallback): View? {
        // With no plugin, the callback is never handed on and null comes back.
        return getPlugin()?.createBannerView(adItemBean, callback)
    }

    private fun getPlugin(): IBannerManager? {
        return try {
            // A result of another type throws ClassCastException, which the catch turns into null.
            PluginUtil.getPlugin(PLUGIN_NAME) as IBannerManager?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

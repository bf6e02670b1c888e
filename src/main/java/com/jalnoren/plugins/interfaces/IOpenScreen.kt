/*
 * Contract for an open-screen plug-in: preload an ad for a slot, then show it inside a parent
 * view. isOpenScreenReady reports whether the preload produced an ad.
 */
package com.jalnoren.plugins.interfaces

import android.view.ViewGroup
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback

/**
 * 开屏
 */
interface IOpenScreen {
    fun preloadOpenScreen(adBean: AdConfigItemBean, callback: IPreloadOpenScreenCallback?)

    fun showOpenScreen(parentView: ViewGroup, callback: IShowOpenScreenCallback?)

    fun isOpenScreenReady(): Boolean

    fun checkOpenScreen(adBean: AdConfigItemBean?): Boolean
}

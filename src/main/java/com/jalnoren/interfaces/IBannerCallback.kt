package com.jalnoren.interfaces

/**
 * Events of a banner, each with the tag of the slot that sends it.
 */
interface IBannerCallback {
    fun onRequest(tag: String)

    fun onCreate(tag: String)

    fun onExposure(tag: String)

    fun onClick(tag: String)

    fun onError(tag: String, errorMsg: String?)
}

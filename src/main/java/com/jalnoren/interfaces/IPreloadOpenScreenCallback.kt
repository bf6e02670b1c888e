package com.jalnoren.interfaces

/**
 * Events of an open-screen preload.
 */
interface IPreloadOpenScreenCallback {
    fun onRequest(tag: String)

    fun onError(tag: String, errorMsg: String?)
}

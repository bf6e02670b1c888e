package com.jalnoren.interfaces

/**
 * Events of a shown open screen.
 */
interface IShowOpenScreenCallback {
    fun onCreate(tag: String)

    fun onClick(tag: String)

    /** 点击跳过 */
    fun onPass(tag: String)

    fun onDismissed(tag: String)

    fun onError(tag: String, errorMsg: String?)
}

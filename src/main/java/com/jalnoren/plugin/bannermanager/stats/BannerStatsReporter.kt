/*
 * Sends the dual native banner's events to both analytics services through one shared instance.
 * Request, show and click go out as plain events with the name as their value; a failure goes out
 * as a map event keyed by the name.
 */
package com.jalnoren.plugin.bannermanager.stats

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.umeng.UmengAnalytics

/**
 * 双原生 Banner 统计：每个事件同时发往友盟与 Aiolos，事件值为 "<广告商类型>_<广告位>"。
 */
class BannerStatsReporter private constructor() {

    companion object {
        const val EVENT_REQUEST = "bannerB_request"
        const val EVENT_SHOW = "bannerB_show"
        const val EVENT_CLICK = "bannerB_click"
        const val EVENT_FAIL = "bannerB_fail"

        /**
         * by lazy is synchronized by default, so concurrent first calls still build a single
         * reporter.
         */
        val instance: BannerStatsReporter by lazy { BannerStatsReporter() }
    }

    fun reportRequest(name: String) = report(EVENT_REQUEST, name)

    fun reportShow(name: String) = report(EVENT_SHOW, name)

    fun reportClick(name: String) = report(EVENT_CLICK, name)

    /** 失败原因作为以广告位为键的值发送 */
    fun reportFail(name: String, errorMsg: String?) {
        // E.g. name "24_bannerB2" with "4001_no fill" is logged as {24_bannerB2=4001_no fill}, as
        // DualNativeBannerTest checks.
        UmengAnalytics.get().sendEventWithMap(EVENT_FAIL, name, errorMsg)
        AiolosAnalytics.get().recordEvent(EVENT_FAIL, name, errorMsg)
    }

    private fun report(eventId: String, name: String) {
        UmengAnalytics.get().sendEvent(eventId, name)
        AiolosAnalytics.get().recordEvent(eventId, name)
    }
}

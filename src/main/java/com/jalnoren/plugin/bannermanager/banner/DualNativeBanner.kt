/*
 * Shows one banner made of two native ads, B1 and B2. B2 uses the config passed in. B1 uses a
 * second config parsed from that config's extraInfo JSON. loadAd starts both requests one after
 * the other without waiting. Each listener passes its result to showB1Ad or showB2Ad, then to
 * finishB1Load or finishB2Load, which set b1State or b2State and report failures. Both paths end
 * in finishLoad, which acts only once neither slot is LOADING. It swaps in the pending B1 view and
 * then reports the whole banner as a success or a failure depending on B2 alone.
 */
package com.jalnoren.plugin.bannermanager.banner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.app.App
import com.jalnoren.base.BaseBanner
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.stats.BannerStatsReporter
import com.jalnoren.plugin.bannermanager.nativead.BannerAdLoader
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.RoundedImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.gson.Gson

/**
 * Banner 双原生模板广告位，由 B1、B2 两个原生广告组成。
 */
class DualNativeBanner(context: Context, adConfigItem: AdConfigItemBean, iBannerCallback: IBannerCallback) : BaseBanner(context) {

    /**
     * Stats keys join the advertiserType with one of these names, so an advertiserType "X" gives
     * "X_bannerB1" for B1.
     */
    companion object {
        private const val SLOT_NAME = "bannerB"
        private const val SLOT_B1 = "bannerB1"
        private const val SLOT_B2 = "bannerB2"

        /**
         * NONE means never requested, as happens when there is no B1 config. LOADING means a
         * request is out, EMPTY means it failed or returned no ad, and LOADED means a view is
         * ready.
         */
        private const val STATE_NONE = 0
        private const val STATE_LOADING = 1
        private const val STATE_EMPTY = 2
        private const val STATE_LOADED = 3
    }

    private var b1Layout: RelativeLayout
    private var b2Layout: RelativeLayout

    /** B2的配置信息  */
    private var b2Config: AdConfigItemBean
    /** B1的配置信息  */
    private var b1Config: AdConfigItemBean? = null
    /** 外层回调  */
    private var callback: IBannerCallback? = null

    /** B1状态  */
    private var b1State = STATE_NONE
    /** B2状态  */
    private var b2State = STATE_NONE

    /**
     * b1Container holds the B1 view that is ready but not attached yet, while b1AdView is the one
     * attached to b1Layout; b2AdView is the view attached to b2Layout.
     */
    private var b1Container: ViewGroup? = null
    private var b1AdView: ViewGroup? = null
    private var b2AdView: ViewGroup? = null

    /**
     * The responses are kept so that each one can be destroyed when its view is replaced.
     */
    private var b2Response: NativeAdResponse? = null
    private var b1Response: NativeAdResponse? = null
    /** The B1 response that has loaded but is not shown yet; b1Response is the one on screen. */
    private var b1LoadedResponse: NativeAdResponse? = null

    /**
     * The layout must be inflated before the two findViewById calls, and both configs and the
     * callback are assigned before startLogic is called.
     */
    init {
        inflate(context, R.layout.plugin_banner_manager_layout_native_b, this)
        b1Layout = findViewById(R.id.rl_banner1)
        b2Layout = findViewById(R.id.rl_banner2)
        b2Config = adConfigItem
        b1Config = parseConfig(b2Config)
        this.callback = iBannerCallback
        setRepeat(true)
        setReloadWhenError(true)
        startLogic()
    }

    /** 解析配置 */
    private fun parseConfig(adConfigItemBean: AdConfigItemBean): AdConfigItemBean? {
        // Returns null when extraInfo is empty or the JSON fails to parse; a null B1 config means
        // B1 is never requested, so its state stays as it was and only B2 is awaited.
        var config: AdConfigItemBean? = null
        val extraInfo = adConfigItemBean.extraInfo
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                config = Gson().fromJson(extraInfo, AdConfigItemBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return config
    }

    /**
     * onRequest fires once per load cycle for the whole banner, not per slot.
     */
    override fun loadAd() {
        super.loadAd()
        callback?.onRequest(SLOT_NAME)
        loadB1Ad()
        loadB2Ad()
    }

    /** 加载原生 B1  */
    private fun loadB1Ad() {
        // B1 is skipped completely when no B1 config was parsed.
        b1Config?.let {
            BannerStatsReporter.instance.reportRequest(it.advertiserType + "_" + SLOT_B1)
            b1State = STATE_LOADING
            BannerAdLoader.loadNativeAd(it, object : NativeAdListener {

                override fun onAdLoadFail(errorMsg: String) {
                    showB1Ad(null, errorMsg)
                }

                override fun onAdLoad(nativeAdResponse: List<NativeAdResponse>) {
                    // Only the first response is used; an empty list is treated as a failure with
                    // the message "NoAd".
                    if (nativeAdResponse.isNotEmpty()) {
                        showB1Ad(nativeAdResponse[0], "")
                    } else {
                        showB1Ad(null, "NoAd")
                    }
                }

                override fun getAdView(): View {
                    return inflate(getContext(), R.layout.plugin_banner_manager_layout_native_b1, null)
                }

                override fun onAdClick() {
                    // B1 clicks are also reported from the b1Layout click listener set in
                    // loadB1Image.
                    BannerStatsReporter.instance.reportClick(b1Config!!.advertiserType + "_" + SLOT_B1)
                }
            })
        }
    }

    /** 加载原生 B2  */
    private fun loadB2Ad() {
        BannerStatsReporter.instance.reportRequest(b2Config.advertiserType + "_" + SLOT_B2)
        b2State = STATE_LOADING
        BannerAdLoader.loadNativeAd(b2Config, object : NativeAdListener {
            override fun onAdLoadFail(errorMsg: String) {
                showB2Ad(null, errorMsg)
            }

            override fun onAdLoad(nativeAdResponse: List<NativeAdResponse>) {
                if (nativeAdResponse.isNotEmpty()) {
                    showB2Ad(nativeAdResponse[0], "")
                } else {
                    showB2Ad(null, "NoAd")
                }
            }

            override fun getAdView(): View {
                return inflate(getContext(), R.layout.plugin_banner_manager_layout_native_b2, null)
            }

            override fun onAdClick() {
                BannerStatsReporter.instance.reportClick(b2Config.advertiserType + "_" + SLOT_B2)
            }
        })
    }

    /** 显示 B1  */
    private fun showB1Ad(nativeAdResponse: NativeAdResponse?, errorMsg: String?) {
        if (nativeAdResponse != null) {
            LogUtil.inter("bannerB $SLOT_B1 展示的广告类型 ${nativeAdResponse.adType}")
            // An ad that renders itself supplies its own view, which the !! requires to be
            // non-null; otherwise the B1 template is inflated.
            val adView = if (nativeAdResponse.isRenderByAd) nativeAdResponse.adView else inflate(context, R.layout.plugin_banner_manager_layout_native_b1, null) as ViewGroup
            loadB1Image(adView!!, nativeAdResponse)
        } else {
            finishB1Load(null, errorMsg)
        }
    }

    /** 加载 B1 图片  */
    private fun loadB1Image(adView: ViewGroup, nativeAdResponse: NativeAdResponse) {
        // Glide decodes the image at 100 by 39 dp converted to pixels. B1 only counts as loaded
        // after the bitmap arrives, so a failed image turns a returned ad into an EMPTY slot.
        Glide.with(App.get())
                .load(nativeAdResponse.imageUrl)
                .asBitmap()
                .override(UIUtil.dip2Px(100), UIUtil.dip2Px(39))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                        showIcon(resource, glideAnimation)
                    }

                    override fun onLoadFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        super.onLoadFailed(e, errorDrawable)
                        // e may be null, in which case Kotlin's toString gives "null" as the
                        // message.
                        finishB1Load(null, e.toString())
                    }

                    private fun showIcon(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                        val ivIcon = adView.findViewById<RoundedImageView>(R.id.iv_icon)
                        ivIcon.setImageBitmap(resource)
                        ivIcon.visibility = View.VISIBLE
                        // Setting a listener on b1Layout replaces any earlier one, so only the
                        // latest loaded response handles clicks.
                        b1Layout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                nativeAdResponse.onHandleClick(b1Layout)
                                BannerStatsReporter.instance.reportClick(b1Config!!.advertiserType + "_" + SLOT_B1)
                            }
                        })
                        // The response stays pending here and becomes b1Response only when
                        // finishLoad attaches its view.
                        b1LoadedResponse = nativeAdResponse
                        finishB1Load(adView, "")
                    }
                })
    }

    private fun finishB1Load(adView: ViewGroup?, errorMsg: String?) {
        b1Container = adView
        // The state comes only from whether a view was passed in.
        b1State = if (b1Container != null) STATE_LOADED else STATE_EMPTY
        if (isLoaded(b1State)) {
            LogUtil.inter("bannerB $SLOT_B1 loaded")
        } else {
            LogUtil.inter("bannerB $SLOT_B1 load fail $errorMsg")
            // b1Config is non-null here because only loadB1Ad's callbacks and Glide callbacks
            // reach this path.
            BannerStatsReporter.instance.reportFail(b1Config!!.advertiserType + "_" + SLOT_B1, errorMsg)
        }
        // An empty message is passed because a B1 failure never decides the banner's error.
        finishLoad("")
    }

    private fun showB2Ad(nativeAdResponse: NativeAdResponse?, errorMsg: String?) {
        // The state is set first because finishB2Load and finishLoad read it.
        b2State = if (nativeAdResponse != null) STATE_LOADED else STATE_EMPTY
        if (nativeAdResponse != null) {
            // The old B2 view is removed and its response destroyed only when a new ad arrived; on
            // failure the previous B2 stays on screen.
            b2AdView?.apply {
                // 处理移除旧的 B2 广告视图
                b2Response?.destroy()
                b2Layout.removeView(this)
            }

            b2Response = nativeAdResponse
            val adView = if (nativeAdResponse.isRenderByAd) nativeAdResponse.adView else inflate(context, R.layout.plugin_banner_manager_layout_native_b2, null) as ViewGroup
            b2AdView = adView
            bindB2Views(b2AdView!!, nativeAdResponse)
            b2Layout.addView(b2AdView, createLayoutParams())
        }
        finishB2Load(errorMsg)
    }

    private fun createLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun bindB2Views(adView: ViewGroup, nativeAdResponse: NativeAdResponse) {
        val tvTitle = adView.findViewById<TextView>(R.id.tv_title)
        val tvDes = adView.findViewById<TextView>(R.id.tv_des)
        // The shorter non-empty text goes in the title. For title "Fresh coffee deals today" and
        // desc "Coffee", tv_title shows "Coffee" and tv_des shows the title. An empty desc keeps
        // the normal order, and an empty title with a non-empty desc puts desc in tv_title.
        if (!TextUtils.isEmpty(nativeAdResponse.desc) && (TextUtils.isEmpty(nativeAdResponse.title) || nativeAdResponse.desc.length < nativeAdResponse.title.length)) {
            tvTitle.text = nativeAdResponse.desc
            tvDes.text = nativeAdResponse.title
        } else {
            tvTitle.text = nativeAdResponse.title
            tvDes.text = nativeAdResponse.desc
        }
        LogUtil.inter("bannerB $SLOT_B2 展示的广告类型 ${nativeAdResponse.adType}")
        adView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                nativeAdResponse.onHandleClick(b2Layout)
                BannerStatsReporter.instance.reportClick(b2Config.advertiserType + "_" + SLOT_B2)
            }
        })
    }

    private fun finishB2Load(errorMsg: String?) {
        if (isLoaded(b2State)) {
            LogUtil.inter("bannerB $SLOT_B2 loaded")
            // Exposure is sent to the response and to the outer callback on every successful B2
            // load.
            b2AdView?.visibility = View.VISIBLE
            b2Response?.onExplore(b2Layout)
            callback?.onExposure(SLOT_NAME)
        } else {
            LogUtil.inter("bannerB $SLOT_B2 load fail $errorMsg")
            BannerStatsReporter.instance.reportFail(b2Config.advertiserType + "_" + SLOT_B2, errorMsg)
        }
        finishLoad(errorMsg)
    }

    /**
     * If B2 finishes while B1 is still LOADING, this call does nothing, and the later B1 call does
     * the work. The call that completes the pair does the work, so each cycle reports at most
     * once, unless B1 was skipped.
     */
    private fun finishLoad(errorMsg: String?) {
        if (isValidState(b1State) && isValidState(b2State)) {
            // B1 is shown only if a B2 view exists, either from this cycle or from an earlier one.
            // If B1 failed, b1Container is null and the already attached B1 view is made visible
            // and explored again.
            if (isLoaded(b1State) && b2AdView != null) {
                BannerStatsReporter.instance.reportShow(b1Config!!.advertiserType + "_" + SLOT_B1)
                b1Container?.let {
                    // The shown B1 is removed and destroyed before the new one takes its place.
                    b1AdView?.apply {
                        b1Layout.removeView(this)
                        b1Response?.destroy()
                    }
                    b1AdView = it
                    b1Response = b1LoadedResponse
                    b1Layout.visibility = View.VISIBLE
                    b1Layout.addView(b1AdView, createLayoutParams())
                }
                b1AdView?.visibility = View.VISIBLE
                b1Response?.onExplore(b1Layout)
            }
            // When B1 is the last to finish, errorMsg is the empty string passed by finishB1Load,
            // even if B2 had failed with a message.
            if (isLoaded(b2State)) {
                BannerStatsReporter.instance.reportShow(b2Config.advertiserType + "_" + SLOT_B2)
                notifyLoadSuccess()
            } else {
                loadAdFail(errorMsg)
            }
        }
    }

    /**
     * The base class handles the failure first, then the outer callback gets the error under the
     * banner slot name.
     */
    override fun loadAdFail(errorMsg: String?) {
        super.loadAdFail(errorMsg)
        callback?.onError(SLOT_NAME, errorMsg)
    }

    /**
     * B2 加载成功后通知 Banner 加载成功
     */
    private fun notifyLoadSuccess() {
        loadAdSuccess()
    }

    private fun isLoaded(state: Int): Boolean {
        return state == STATE_LOADED
    }

    /**
     * LOADING is the only state that returns false, so finishLoad waits just for requests still in
     * flight.
     */
    private fun isValidState(state: Int): Boolean {
        return when (state) {
            STATE_EMPTY, STATE_LOADED, STATE_NONE -> true
            else -> false
        }
    }

}

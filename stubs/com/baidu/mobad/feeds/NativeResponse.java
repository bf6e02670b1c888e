/*
 * Stand-in for the Baidu ad SDK's native ad: the ad that a caller puts in with
 * BaiduNative.putAds. Impressions and clicks are logged as the SDK would report them.
 */
package com.baidu.mobad.feeds;

import android.util.Log;
import android.view.View;

public class NativeResponse {

    private final String title;
    private final String desc;
    private final String imageUrl;
    private final String iconUrl;
    private final boolean downloadApp;

    public NativeResponse(String title, String desc, String imageUrl, String iconUrl, boolean downloadApp) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.downloadApp = downloadApp;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isDownloadApp() {
        return downloadApp;
    }

    public void recordImpression(View view) {
        Log.i("BaiduNative", "impression " + title);
    }

    public void handleClick(View view) {
        Log.i("BaiduNative", "click " + title);
    }
}

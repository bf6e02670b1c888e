package com.jalnoren.bean;

/**
 * One ad slot of the ad config, read by Gson.
 */
public class AdConfigItemBean {

    private String adUnitId;
    /** 广告形式，"5" 为原生 */
    private String adFormat;
    /** 广告商类型，如 "24" TopOn、"2" 百度 */
    private String advertiserType;
    /** 附加配置，双原生 Banner 在此存放 B1 的配置 JSON */
    private String extraInfo;

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}

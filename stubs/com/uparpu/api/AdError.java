/*
 * Stand-in for the TopOn (UpArpu) ad SDK's load error.
 */
package com.uparpu.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

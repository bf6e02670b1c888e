/*
 * Stand-in for the TopOn (UpArpu) ad SDK's ad info, handed to the event listener.
 */
package com.uparpu.api;

public class UpArpuAdInfo {

    private final int networkType;

    public UpArpuAdInfo(int networkType) {
        this.networkType = networkType;
    }

    @Override
    public String toString() {
        return "UpArpuAdInfo{networkType=" + networkType + "}";
    }
}

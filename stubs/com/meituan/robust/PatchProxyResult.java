/*
 * Stand-in for the Robust hot-patching runtime: whether a patch ran, and what it returned.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}

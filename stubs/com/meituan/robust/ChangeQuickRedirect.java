/*
 * Stand-in for the Robust hot-patching runtime (not served by any registry): a patch installed for
 * a class, which may replace some of its methods.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}

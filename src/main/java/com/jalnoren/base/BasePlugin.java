package com.jalnoren.base;

import com.jalnoren.utils.LogUtil;

/**
 * Base of every plug-in. PluginUtil creates a plug-in once and calls onCreate on it.
 */
public class BasePlugin {

    public void onCreate() {
        LogUtil.t(getClass().getSimpleName() + " onCreate");
    }
}

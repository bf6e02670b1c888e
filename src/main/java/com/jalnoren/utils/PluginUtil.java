package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.base.BasePlugin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds a plug-in by name: "TopOn" is com.jalnoren.plugin.topon.PluginTopOn. Each plug-in is
 * created once, and its onCreate runs before it is handed out.
 */
public class PluginUtil {

    private static final Map<String, BasePlugin> PLUGINS = new HashMap<>();

    public static BasePlugin getPlugin(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return getPluginWithoutCheck(name);
    }

    /**
     * Gives null when no plug-in class of that name exists.
     */
    public static synchronized BasePlugin getPluginWithoutCheck(String name) {
        BasePlugin plugin = PLUGINS.get(name);
        if (plugin != null) {
            return plugin;
        }
        String className = "com.jalnoren.plugin." + name.toLowerCase(Locale.ROOT) + ".Plugin" + name;
        try {
            plugin = (BasePlugin) Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.e("plugin not found: " + className);
            return null;
        }
        plugin.onCreate();
        PLUGINS.put(name, plugin);
        return plugin;
    }
}

/*
 * Empty BasePlugin subclass; all behaviour of this plugin is inherited from BasePlugin.
 */
package com.jalnoren.plugin.baidusdk;

import com.jalnoren.base.BasePlugin;

public class PluginBaiduSdk extends BasePlugin {
}

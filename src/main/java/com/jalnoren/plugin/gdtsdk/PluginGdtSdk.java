/*
 * Empty BasePlugin subclass; all behaviour of this plugin is inherited from BasePlugin.
 */
package com.jalnoren.plugin.gdtsdk;

import com.jalnoren.base.BasePlugin;

public class PluginGdtSdk extends BasePlugin {
}

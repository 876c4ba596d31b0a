/*
 * Registers one AnvilListener, built with this plugin, with the plugin manager on enable.
 */
package cz.syvovel.combineprotections;

import org.bukkit.plugin.java.JavaPlugin;

public class CombineProtections extends JavaPlugin {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new AnvilListener(this), this);
    }
}

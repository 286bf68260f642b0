package example;

import com.github.drarevik.mcpluginframework.MCPluginApplication;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The example plugin: its commands and listener are found and registered by the framework.
 */
public class ExamplePlugin extends JavaPlugin {
    FileConfiguration config;
    FileConfiguration waves;

    @Override
    public void onEnable() {
        MCPluginApplication<ExamplePlugin> application = new MCPluginApplication<>(this);
        application.autoConfiguration();
        config = application.createConfigFile("config.yml");
        waves = application.createConfigFile("waves.yml");
    }
}

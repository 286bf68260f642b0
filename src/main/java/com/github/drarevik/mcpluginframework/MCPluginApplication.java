/*
 * Entry object a plugin builds with itself: it finds the plugin's jar by reflection and owns the
 * ClassFinder that scans it. autoConfiguration registers the annotated command classes first, then
 * the listener classes. It also creates or loads YAML files in the plugin's data folder.
 */
package com.github.drarevik.mcpluginframework;

import com.github.drarevik.mcpluginframework.register.ClassFinder;
import com.github.drarevik.mcpluginframework.register.command.AutoCommandRegister;
import com.github.drarevik.mcpluginframework.register.listener.AutoListenerRegister;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MCPluginApplication<T extends JavaPlugin> {
    private final T plugin;
    private final File pluginFile;
    private final ClassFinder classFinder;

    public MCPluginApplication(T plugin) {
        this.plugin = plugin;
        this.pluginFile = loadPluginFile();
        this.classFinder = new ClassFinder(this);
    }

    private File loadPluginFile() {
        File file = null;
        try {
            // Reads the field named file declared on the plugin's direct superclass, so this works
            // only when the plugin class extends JavaPlugin directly. On failure the trace is
            // printed and the jar file is null.
            Field fileField = plugin.getClass().getSuperclass().getDeclaredField("file");
            fileField.setAccessible(true);
            file = (File) fileField.get(plugin);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return file;
    }

    public void autoConfiguration() {
        AutoCommandRegister.registerCommands(this);
        AutoListenerRegister.registerListeners(this);
    }

    public FileConfiguration createConfigFile(String fileName) {
        // config.yml goes through the plugin's default config. Any other name, e.g. data.yml, is
        // loaded from the data folder and saved straight back so the file exists.
        if (fileName.equals("config.yml")) {
            plugin.saveDefaultConfig();
            return plugin.getConfig();
        }
        File file = new File(plugin.getDataFolder(), fileName);
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return yamlConfiguration;
    }

    public T getPlugin() {
        return plugin;
    }

    public File getPluginFile() {
        return pluginFile;
    }

    public ClassFinder getClassFinder() {
        return classFinder;
    }
}

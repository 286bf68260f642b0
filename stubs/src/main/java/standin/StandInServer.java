// Stand-in of a Minecraft server, written for this project; not the real thing. It loads plugin
// jars and runs the commands typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its commands, its plugin manager and its plugin loader.
 */
public class StandInServer implements Server {
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Runs a command line from the sender.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        commandMap.dispatch(sender, commandLine);
    }

    /**
     * Reads name and main from the jar's plugin.yml, creates the main class through a class loader
     * over the jar, sets its jar and its data folder (named after the plugin, beside the jar) and
     * enables it.
     */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        Map<String, Object> description;
        try (JarFile jarFile = new JarFile(jar);
             InputStream in = jarFile.getInputStream(jarFile.getEntry("plugin.yml"))) {
            description = new Yaml().load(in);
        }
        ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        setField(plugin, "file", jar);
        setField(plugin, "dataFolder", new File(jar.getAbsoluteFile().getParentFile(), (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    private static void setField(JavaPlugin plugin, String name, Object value) throws ReflectiveOperationException {
        Field field = JavaPlugin.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(plugin, value);
    }

    /**
     * Loads the plugin jars named on the command line, then runs each line of standard input as a
     * command from the console, or "as NAME command args..." from the player NAME.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        CommandSender console = new Sender("CONSOLE", true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                if (words[0].equals("as") && words.length == 3) {
                    server.dispatchCommand(new OnlinePlayer(words[1]), words[2]);
                } else if (!line.isBlank()) {
                    server.dispatchCommand(console, line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A sender whose messages are printed on standard output with its name.
     */
    private static class Sender implements CommandSender {
        private final String name;
        private final boolean allPermissions;

        Sender(String name, boolean allPermissions) {
            this.name = name;
            this.allPermissions = allPermissions;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            return allPermissions;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }
    }

    /**
     * A player, who holds no permission.
     */
    private static class OnlinePlayer extends Sender implements Player {
        OnlinePlayer(String name) {
            super(name, false);
        }
    }
}

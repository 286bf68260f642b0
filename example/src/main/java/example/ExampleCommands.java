package example;

import com.github.drarevik.mcpluginframework.register.Executor;
import com.github.drarevik.mcpluginframework.register.command.Command;
import com.github.drarevik.mcpluginframework.register.command.CommandType;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The example's commands.
 */
public class ExampleCommands {
    /**
     * Answers any sender with the greeting from config.yml.
     */
    @Command(value = "greet", aliases = {"hi"})
    public static class Greet {
        @Executor
        public void greet(ExamplePlugin plugin, CommandSender sender) {
            sender.sendMessage(plugin.config.getString("greeting"));
        }
    }

    /**
     * A player waves: fires a WaveEvent.
     */
    @Command(value = "wave", type = CommandType.ONLY_PLAYER)
    public static class Wave {
        @Executor
        public void wave(Player player) {
            Bukkit.getPluginManager().callEvent(new WaveEvent(player.getName()));
            player.sendMessage("You wave.");
        }
    }

    /**
     * Tells the console who waved last, from waves.yml.
     */
    @Command(value = "lastwave", type = CommandType.ONLY_CONSOLE)
    public static class LastWave {
        @Executor
        public void lastWave(ExamplePlugin plugin, CommandSender sender) {
            sender.sendMessage("Last wave: " + plugin.waves.getString("last"));
        }
    }

    /**
     * Repeats its args, for senders with the permission example.say.
     */
    @Command(value = "say", permission = "example.say")
    public static class Say {
        @Executor
        public void say(CommandSender sender, String label, String[] args) {
            sender.sendMessage(label + ": " + String.join(" ", args));
        }
    }
}

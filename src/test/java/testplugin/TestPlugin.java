/*
 * Supplies annotated command and listener classes whose executors store their arguments in the
 * static lastCall, so the tests can check what the framework passed. Each class covers one
 * registration rule: aliases, sender types, permission, a missing executor, and events.
 */
package testplugin;

import com.github.drarevik.mcpluginframework.register.Executor;
import com.github.drarevik.mcpluginframework.register.command.Command;
import com.github.drarevik.mcpluginframework.register.command.CommandType;
import com.github.drarevik.mcpluginframework.register.listener.Listener;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The tests' plugin, with commands and a listener that keep what they were called with.
 */
public class TestPlugin extends JavaPlugin {
    /**
     * Static and shared: set by whichever executor ran last, and cleared by the tests before each
     * one.
     */
    public static Object[] lastCall;

    public static class TestEvent extends Event {
    }

    @Command(value = "echo", aliases = {"e"})
    public static class Echo {
        // Private and asking for every parameter type the tests inspect, so a test sees which ones
        // the framework fills and which get null.
        @Executor
        private void run(TestPlugin plugin, CommandSender sender, String label, String[] args, Object other,
                         Player player) {
            lastCall = new Object[]{plugin, sender, label, args, other, player};
        }
    }

    @Command(value = "playeronly", type = CommandType.ONLY_PLAYER)
    public static class PlayerOnly {
        @Executor
        public void run(Player player) {
            lastCall = new Object[]{player};
        }
    }

    @Command(value = "consoleonly", type = CommandType.ONLY_CONSOLE)
    public static class ConsoleOnly {
        @Executor
        public void run(CommandSender sender) {
            lastCall = new Object[]{sender};
        }
    }

    @Command(value = "secret", permission = "test.secret")
    public static class Secret {
        @Executor
        public void run(CommandSender sender) {
            lastCall = new Object[]{sender};
        }
    }

    @Command("noexecutor")
    public static class NoExecutor {
        public void run() {
            lastCall = new Object[0];
        }
    }

    @Listener(TestEvent.class)
    public static class OnTestEvent {
        /**
         * Private, like Echo's executor; the listener test shows it is still called with the
         * plugin and the event.
         */
        @Executor
        private void on(TestPlugin plugin, TestEvent event) {
            lastCall = new Object[]{plugin, event};
        }
    }
}

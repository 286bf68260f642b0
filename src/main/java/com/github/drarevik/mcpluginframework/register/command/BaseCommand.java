/*
 * A Bukkit command that calls a reflected method on a command object. AutoCommandRegister fills
 * the builder from the @Command annotation and registers the result. On each use, execute checks
 * the permission and the sender type, then executeMethod matches each parameter type to a value
 * and invokes the method.
 */
package com.github.drarevik.mcpluginframework.register.command;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BaseCommand<T extends JavaPlugin> extends BukkitCommand {
    private final T plugin;
    private final String commandName;
    private final CommandType commandType;
    /**
     * Object the command method is invoked on; one instance serves every run, so its fields
     * persist across uses.
     */
    private final Object commandInstance;
    private final Method commandMethod;

    private BaseCommandBuilder commandBuilder;

    /**
     * Description and usage go into the fields inherited from the Bukkit command. Aliases must be
     * non-null, because Arrays.asList is applied to them directly.
     */
    private BaseCommand(T plugin, String commandName, CommandType commandType, String description, String usageMessage,
                        String[] aliases, String permission, Object commandInstance, Method
                                commandMethod) {
        super(commandName);
        this.plugin = plugin;
        this.commandName = commandName;
        this.commandType = commandType;
        this.description = description;
        this.usageMessage = usageMessage;
        this.setAliases(Arrays.asList(aliases));
        this.setPermission(permission);
        this.commandInstance = commandInstance;
        this.commandMethod = commandMethod;
    }

    /**
     * A sender without the permission gets false and no message.
     */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // A null permission means the command needs no permission
        if (this.getPermission() != null && !sender.hasPermission(this.getPermission()))
            return false;
        // Reflection failures print a trace and return false without messaging the sender; this
        // includes an exception thrown inside the command method and wrapped in
        // InvocationTargetException.
        try {
            // Sender type gate: e.g. ONLY_PLAYER run from the console falls through the break to
            // the message below, while ALL always runs.
            switch (commandType) {
                case ALL:
                    executeMethod(sender, commandLabel, args);
                    return true;
                case ONLY_PLAYER:
                    if (sender instanceof Player) {
                        executeMethod(sender, commandLabel, args);
                        return true;
                    }
                    break;
                case ONLY_CONSOLE:
                    // Any sender that is not a Player counts as console here, including command
                    // blocks.
                    if (!(sender instanceof Player)) {
                        executeMethod(sender, commandLabel, args);
                        return true;
                    }
                    break;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when the sender type does not match the command type.
        sender.sendMessage("Command Does Not Supported On This Sender Type");
        return false;
    }

    /**
     * Arguments are chosen by exact type: the plugin's own class, Player, CommandSender, String
     * for the label, and String[] for args. Any other type, including supertypes such as Object,
     * gets null. For example, (Player p, String[] a) receives the sender and the args.
     * A Player parameter gets null when the sender is not a player.
     */
    private void executeMethod(CommandSender sender, String commandLabel, String[] args) throws InvocationTargetException, IllegalAccessException {
        List<Object> params = new ArrayList<>();
        for (Class<?> param : commandMethod.getParameterTypes()) {
            if (plugin.getClass().equals(param)) {
                params.add(plugin);
            } else if (Player.class.equals(param)) {
                params.add(sender instanceof Player ? sender : null);
            } else if (CommandSender.class.equals(param)) {
                params.add(sender);
            } else if (String.class.equals(param)) {
                params.add(commandLabel);
            } else if (String[].class.equals(param)) {
                params.add(args);
            } else {
                params.add(null);
            }
        }
        // Allows private command methods and non-public command classes to be invoked.
        commandMethod.setAccessible(true);
        // The array order follows the parameter order, so each value lands on the parameter it was
        // chosen for.
        commandMethod.invoke(commandInstance, params.toArray());
    }

    /**
     * Returns a wildcard builder. The plugin is cast unchecked to the type parameter, and any
     * setter left uncalled passes null to the constructor.
     */
    public static BaseCommandBuilder<?> builder() {
        return new BaseCommandBuilder<>();
    }

    /**
     * Collects the constructor arguments one by one; each setter returns the same builder, so
     * calls can be chained in any order before build.
     */
    public static class BaseCommandBuilder<T extends JavaPlugin> {
        private T plugin;
        private String commandName;
        private CommandType commandType;
        private String description;
        private String usageMessage;
        private String[] aliases;
        private String permission;
        private Object commandInstance;
        private Method commandMethod;

        /**
         * Stores the plugin under an unchecked cast, so the type parameter is not verified.
         */
        public BaseCommandBuilder<T> plugin(JavaPlugin plugin) {
            this.plugin = (T) plugin;
            return this;
        }

        public BaseCommandBuilder<T> commandName(String commandName) {
            this.commandName = commandName;
            return this;
        }

        public BaseCommandBuilder<T> commandType(CommandType commandType) {
            this.commandType = commandType;
            return this;
        }

        public BaseCommandBuilder<T> description(String description) {
            this.description = description;
            return this;
        }

        public BaseCommandBuilder<T> usageMessage(String usageMessage) {
            this.usageMessage = usageMessage;
            return this;
        }

        public BaseCommandBuilder<T> aliases(String[] aliases) {
            this.aliases = aliases;
            return this;
        }

        public BaseCommandBuilder<T> permission(String permission) {
            this.permission = permission;
            return this;
        }

        public BaseCommandBuilder<T> commandInstance(Object commandInstance) {
            this.commandInstance = commandInstance;
            return this;
        }

        public BaseCommandBuilder<T> commandMethod(Method commandMethod) {
            this.commandMethod = commandMethod;
            return this;
        }

        /**
         * Creates a fresh command on each call from the values currently set, so the builder can
         * be reused.
         */
        public BaseCommand<T> build() {
            return new BaseCommand<>(plugin, commandName, commandType, description, usageMessage, aliases, permission, commandInstance, commandMethod);
        }
    }
}

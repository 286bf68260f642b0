/*
 * Registers each @Command class in the plugin jar with the server's command map, wrapping one
 * instance of the class and its @Executor method in a BaseCommand.
 */
package com.github.drarevik.mcpluginframework.register.command;

import com.github.drarevik.mcpluginframework.MCPluginApplication;
import com.github.drarevik.mcpluginframework.register.Executor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;

public class AutoCommandRegister {
    public static void registerCommands(MCPluginApplication<?> application) {
        try {
            // The command map is read from a field named commandMap, declared on the server's own
            // runtime class and made accessible first.
            Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            bukkitCommandMap.setAccessible(true);
            CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
            for (Class<?> commandClass : application.getClassFinder().findAnnotatedClasses(Command.class)) {
                Command commandAnnotation = commandClass.getDeclaredAnnotation(Command.class);
                String commandName = commandAnnotation.value();
                CommandType commandType = commandAnnotation.type();
                String description = commandAnnotation.description();
                String usageMessage = commandAnnotation.usageMessage();
                String[] aliases = commandAnnotation.aliases();
                String permission;
                // An empty permission, the annotation default, becomes null so BaseCommand skips
                // the permission check.
                if (commandAnnotation.permission().equals("")) {
                    permission = null;
                } else {
                    permission = commandAnnotation.permission();
                }
                // Only the first @Executor method in getDeclaredMethods order is used, and that
                // order is not defined by the JVM; a class with none registers no command. The
                // class is instantiated through its no-argument constructor.
                Arrays.stream(commandClass.getDeclaredMethods())
                        .filter(method -> method.isAnnotationPresent(Executor.class)).findFirst()
                        .ifPresent(method -> {
                            try {
                                BaseCommand<?> baseCommand = BaseCommand.builder().plugin(application.getPlugin())
                                        .commandName(commandName).commandType(commandType).description(description).usageMessage(usageMessage).aliases(aliases)
                                        .permission(permission).commandInstance(commandClass.newInstance()).commandMethod(method).build();
                                // The first argument is the fallback prefix, so the command name
                                // doubles as the prefix.
                                commandMap.register(commandName, baseCommand);
                            } catch (InstantiationException | IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        });
            }
        } catch (Exception e) {
            // Any other exception, including one escaping the lambda, stops registration of the
            // remaining classes.
            e.printStackTrace();
        }
    }
}

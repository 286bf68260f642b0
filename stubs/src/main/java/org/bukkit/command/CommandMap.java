// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's commands, found by name or alias.
 */
public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    /**
     * Registers the command under its name and each of its aliases.
     */
    public void register(String fallbackPrefix, Command command) {
        commands.put(command.getName(), command);
        for (String alias : command.getAliases()) {
            commands.put(alias, command);
        }
    }

    /**
     * Runs a command line: the first word, a leading "/" dropped, names the command and the rest
     * are its args. An unknown command is told to the sender.
     */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}

// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * A command that the server runs by its name or one of its aliases.
 */
public abstract class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String permission;
    protected String description = "";
    protected String usageMessage = "";

    protected Command(String name) {
        this.name = name;
    }

    /**
     * Runs the command for the sender; true when it ran successfully.
     */
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}

/*
 * Which senders may run a command: anyone, players only, or non-players only.
 */
package com.github.drarevik.mcpluginframework.register.command;

public enum CommandType {
    ALL,
    ONLY_PLAYER,
    ONLY_CONSOLE
}

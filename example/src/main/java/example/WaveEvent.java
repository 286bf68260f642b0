/*
 * Carries the name of a player who waved from the wave command to the listener that records it.
 */
package example;

import org.bukkit.event.Event;

/**
 * A player waved.
 */
public class WaveEvent extends Event {
    private final String playerName;

    public WaveEvent(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}

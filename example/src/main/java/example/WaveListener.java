/*
 * On each WaveEvent, stores the player's name under the key last in the plugin's waves
 * configuration and writes that configuration to disk.
 */
package example;

import com.github.drarevik.mcpluginframework.register.Executor;
import com.github.drarevik.mcpluginframework.register.listener.Listener;

import java.io.File;
import java.io.IOException;

/**
 * Writes who waved last to waves.yml.
 */
@Listener(WaveEvent.class)
public class WaveListener {
    @Executor
    public void onWave(ExamplePlugin plugin, WaveEvent event) throws IOException {
        plugin.waves.set("last", event.getPlayerName());
        // Writes to waves.yml in the data folder so the value survives a restart; an IOException
        // propagates out of the executor.
        plugin.waves.save(new File(plugin.getDataFolder(), "waves.yml"));
    }
}

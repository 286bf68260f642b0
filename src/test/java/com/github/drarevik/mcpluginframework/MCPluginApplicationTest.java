/*
 * Packs the testplugin classes into a jar once, loads it with StandInServer, wraps it in
 * MCPluginApplication and runs autoConfiguration. The tests then drive commands through
 * dispatchCommand and events through callEvent. They judge the results by TestPlugin.lastCall and
 * by the messages each Sender keeps. The server, plugin and application are static and shared by
 * every test, so lastCall is cleared before each test.
 */
package com.github.drarevik.mcpluginframework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.drarevik.mcpluginframework.register.command.Command;
import com.github.drarevik.mcpluginframework.register.listener.Listener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import testplugin.TestPlugin;

/**
 * Runs the framework's jobs on the test plugin, loaded from a jar by the stand-in server.
 */
class MCPluginApplicationTest {
    /**
     * The reply a sender gets when a command's type does not admit it; the tests compare whole
     * message lists, so this text must match exactly.
     */
    private static final String WRONG_SENDER = "Command Does Not Supported On This Sender Type";

    /**
     * Static, so JUnit makes one directory for the whole class; the jar goes here, and so does the
     * data folder, since loadPlugin puts it beside the jar under the plugin's name, Test.
     */
    @TempDir
    static Path folder;
    static StandInServer server;
    static TestPlugin plugin;
    static MCPluginApplication<TestPlugin> application;

    /**
     * Packs the test plugin's package, a plugin.yml and a config.yml into a jar, has the server
     * load it, then wraps the plugin and configures it.
     */
    @BeforeAll
    static void loadPlugin() throws Exception {
        // The root of the compiled test classes, the location TestPlugin was loaded from; toURI
        // turns the URL into a path that Path.of accepts.
        Path classes = Path.of(TestPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File jar = folder.resolve("test-plugin.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
             Stream<Path> files = Files.walk(classes.resolve("testplugin"))) {
            // A Stream has no for-each, so its iterator method is cast to Iterable; only regular
            // files pass, so no directory entries are written.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Names are taken relative to the classes root and use '/', so
                // testplugin/TestPlugin.class becomes the class testplugin.TestPlugin on any OS.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
            }
            // name decides the data folder, Test, and main is the class loadPlugin instantiates.
            out.putNextEntry(new JarEntry("plugin.yml"));
            out.write("name: Test\nmain: testplugin.TestPlugin\n".getBytes(StandardCharsets.UTF_8));
            // Packed so that createConfigFile("config.yml") has a default to copy out, which the
            // config test checks through greeting: hello.
            out.putNextEntry(new JarEntry("config.yml"));
            out.write("greeting: hello\n".getBytes(StandardCharsets.UTF_8));
        }
        server = new StandInServer();
        // Bukkit.getPluginManager, used by the listener test, reads this static server, so it is
        // set before the plugin is loaded.
        Bukkit.setServer(server);
        // The jar's class loader asks its parent first, and the parent already holds
        // testplugin.TestPlugin, so this is the test's own class; that is why the cast works, why
        // lastCall is shared, and why the scan test can compare class literals.
        plugin = (TestPlugin) server.loadPlugin(jar);
        application = new MCPluginApplication<>(plugin);
        // Runs after loadPlugin has set the plugin's jar and data folder.
        application.autoConfiguration();
    }

    @BeforeEach
    void forgetLastCall() {
        // lastCall is static, so clearing it lets a null assertion prove that no executor ran in
        // the current test.
        TestPlugin.lastCall = null;
    }

    @Test
    void scanningFindsTheAnnotatedClassesOfThePluginJar() {
        // Compared as a set because the scan's order is not asserted; NoExecutor is found even
        // though it is never registered.
        assertEquals(Set.of(TestPlugin.Echo.class, TestPlugin.PlayerOnly.class, TestPlugin.ConsoleOnly.class,
                        TestPlugin.Secret.class, TestPlugin.NoExecutor.class),
                new HashSet<>(application.getClassFinder().findAnnotatedClasses(Command.class)));
        assertEquals(List.of(TestPlugin.OnTestEvent.class), application.getClassFinder().findAnnotatedClasses(Listener.class));
    }

    @Test
    void commandRunsByNameAndAliasWithItsParametersFilled() {
        // The label handed to the executor is the word typed, so the alias run gets "e", not
        // "echo".
        for (String label : List.of("echo", "e")) {
            Sender console = new Sender(true);
            // CommandMap.dispatch drops the leading slash and splits on whitespace, so "/e a b"
            // gives label e and args {a, b}.
            server.dispatchCommand(console, "/" + label + " a b");
            // The parameters of type Object and Player get null: there is no value for Object, and
            // the console sender is not a Player. assertArrayEquals also compares the nested
            // String array element by element.
            assertArrayEquals(new Object[]{plugin, console, label, new String[]{"a", "b"}, null, null}, TestPlugin.lastCall);
        }
    }

    @Test
    void listenerRunsOnCallEventWithPluginAndEvent() {
        TestPlugin.TestEvent event = new TestPlugin.TestEvent();
        // PluginManager.callEvent matches registrations by the event's exact class, so only
        // OnTestEvent's executor runs.
        Bukkit.getPluginManager().callEvent(event);
        assertArrayEquals(new Object[]{plugin, event}, TestPlugin.lastCall);
    }

    @Test
    void configFilesComeFromTheJarAndTheDataFolder() throws Exception {
        // The first call copies the jar's config.yml into the data folder, which the next
        // assertion checks.
        FileConfiguration config = application.createConfigFile("config.yml");
        assertEquals("hello", config.getString("greeting"));
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());

        // data.yml is not in the jar, so it is read from the data folder; YAML loads 3 as a
        // number, and getString turns it into "3".
        Files.writeString(new File(plugin.getDataFolder(), "data.yml").toPath(), "count: 3\n");
        assertEquals("3", application.createConfigFile("data.yml").getString("count"));

        // A file found in neither place gives an empty configuration, so the value is null, and an
        // empty file is still created in the data folder.
        assertNull(application.createConfigFile("missing.yml").getString("count"));
        assertTrue(new File(plugin.getDataFolder(), "missing.yml").isFile());
    }

    @Test
    void senderWithoutPermissionIsIgnored() {
        Sender player = new PlayerSender();
        server.dispatchCommand(player, "secret");
        assertNull(TestPlugin.lastCall);
        // A missing permission gives no reply at all, unlike a wrong sender type.
        assertEquals(List.of(), player.messages);
    }

    @Test
    void commandTypeAdmitsOnlyItsSenders() {
        Sender player = new PlayerSender();
        server.dispatchCommand(player, "playeronly");
        assertArrayEquals(new Object[]{player}, TestPlugin.lastCall);

        // Cleared because the first dispatch set it.
        TestPlugin.lastCall = null;
        Sender console = new Sender(true);
        // The console holds every permission, so the refusal here comes from the command type
        // alone.
        server.dispatchCommand(console, "playeronly");
        server.dispatchCommand(player, "consoleonly");
        assertNull(TestPlugin.lastCall);
        assertEquals(List.of(WRONG_SENDER), console.messages);
        // Each refused sender gets the reply exactly once.
        assertEquals(List.of(WRONG_SENDER), player.messages);
    }

    @Test
    void commandClassWithoutExecutorIsNotRegistered() {
        Sender console = new Sender(true);
        server.dispatchCommand(console, "noexecutor");
        assertNull(TestPlugin.lastCall);
        // The reply is CommandMap's unknown-command message, which shows the name was never
        // registered.
        assertEquals(List.of("Unknown command: noexecutor"), console.messages);
    }

    /**
     * A sender that keeps the messages it gets.
     */
    static class Sender implements CommandSender {
        /**
         * Kept in the order they arrive.
         */
        final List<String> messages = new ArrayList<>();
        /**
         * hasPermission gives this same answer for every permission.
         */
        private final boolean allPermissions;

        Sender(boolean allPermissions) {
            this.allPermissions = allPermissions;
        }

        @Override
        public String getName() {
            return "sender";
        }

        @Override
        public boolean hasPermission(String permission) {
            return allPermissions;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }
    }

    /**
     * A Player by type, so player-only commands admit it, but without permissions; Player adds no
     * methods, so nothing more is needed.
     */
    static class PlayerSender extends Sender implements Player {
        PlayerSender() {
            super(false);
        }
    }
}

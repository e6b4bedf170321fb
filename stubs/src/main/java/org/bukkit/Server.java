// Stand-in for a Minecraft server: loads a plug-in as a server does and plays the players' part from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: join, quit, move, click, kill, wait, stop, and "<player>|console /<command>".
 * Everything a player is shown is printed as "[name] text", colour codes stripped.
 */
public class Server {

    private final File root;
    private final File userCacheFile;
    private final Consumer<String> out;
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    private final Properties userCache = new Properties();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final CommandSender console = message -> print("console", message);
    private long tick;
    private JavaPlugin plugin;

    public Server(File root, Consumer<String> out) throws IOException {
        this.root = root;
        this.out = out;
        this.userCacheFile = new File(root, "usercache.properties");
        if (userCacheFile.exists()) {
            try (Reader reader = new FileReader(userCacheFile)) {
                userCache.load(reader);
            }
        }
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out::println);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /**
     * Reads plugin.yml through the loader, registers its commands, creates the main class and
     * enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, Object>) description.get("commands")).keySet()
                .forEach(command -> commands.put(command, new PluginCommand()));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // Only onDisable runs here, unlike Bukkit, where disabling a plug-in also cancels its
        // scheduled tasks and unregisters its listeners.
        plugin.onDisable();
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], words.length > 2 ? location(words)
                    : new Location(new World("world"), 0, 64, 0));
            case "quit" -> {
                Player player = player(words[1]);
                player.closeInventory();
                online.remove(player.getUniqueId());
            }
            case "move" -> player(words[1]).teleport(location(words));
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
            case "kill" -> {
                Player victim = player(words[2]);
                victim.setKiller(getPlayer(words[1]));
                pluginManager.callEvent(new PlayerDeathEvent(victim));
            }
            case "wait" -> runTicks(Long.parseLong(words[1]));
            default -> dispatch(words[0].equals("console") ? console : player(words[0]),
                    Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void join(String name, Location location) {
        Player player = new Player(this, name, location);
        online.put(player.getUniqueId(), player);
        userCache.setProperty(player.getUniqueId().toString(), name);
        try (Writer writer = new FileWriter(userCacheFile)) {
            userCache.store(writer, "Names of every player who ever joined");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Location location(String[] words) {
        return new Location(new World(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                Double.parseDouble(words[5]));
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        pluginManager.callEvent(event);
        ItemStack item = inventory.getItem(slot);
        if (!event.isCancelled() && item != null) {
            inventory.setItem(slot, null);
            print(player.getName(), "takes " + item);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The executor's boolean result is ignored here, unlike Bukkit, which shows the
            // command's plugin.yml usage when it returns false.
            command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void runTicks(long ticks) {
        for (long end = tick + ticks; tick < end;) {
            tick++;
            for (BukkitTask task : List.copyOf(tasks)) {
                task.tick(tick);
            }
        }
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, tick + delay, period);
        tasks.add(task);
        return task;
    }

    public void print(String who, String message) {
        out.accept("[" + who + "] " + ChatColor.stripColor(message));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player getPlayer(UUID uuid) {
        return online.get(uuid);
    }

    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, matches here, unlike Bukkit's getPlayer(String),
        // which also falls back to the closest name starting with the given text.
        return online.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        return new OfflinePlayer(uuid, userCache.getProperty(uuid.toString()));
    }

    public Collection<Player> getOnlinePlayers() {
        // Returns a snapshot copy, unlike Bukkit, which returns a view of the players currently
        // online.
        return List.copyOf(online.values());
    }

    public void broadcastMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }
}

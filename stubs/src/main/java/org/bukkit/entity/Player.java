// Stand-in for Bukkit's Player: an online player of the stand-in server; all it is shown is printed as a console line.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends OfflinePlayer implements CommandSender, Audience {

    private final Server server;
    @Getter
    private Location location;
    @Getter
    private Inventory openInventory;
    @Getter
    @Setter
    private Player killer;

    /**
     * The UUID follows from the name, as on an offline-mode server.
     */
    public Player(Server server, String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
        this.location = location;
    }

    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) == this;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        // Only the location is replaced, with no teleport event and no result, whereas Bukkit's
        // teleport fires PlayerTeleportEvent and returns whether it succeeded.
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        server.print(getName(), message);
    }

    @Override
    public void showTitle(Title title) {
        server.print(getName(), "title: " + legacy(title.title()) + " / " + legacy(title.subtitle()));
    }

    private static String legacy(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }

    public void playSound(String sound) {
        server.print(getName(), "hears " + sound);
    }

    /**
     * The open event comes first, so what its handlers put in is shown.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        // Handlers cannot cancel the opening in this stub, unlike Bukkit, whose InventoryOpenEvent
        // is cancellable.
        server.getPluginManager().callEvent(new InventoryOpenEvent(this, inventory));
        server.print(getName(), "opens " + inventory.getTitle());
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                server.print(getName(), "  " + slot + ": " + contents[slot]);
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
            server.print(getName(), "closes " + openInventory.getTitle());
            openInventory = null;
        }
    }
}

// Stand-in for Bukkit's InventoryOpenEvent: an inventory is opened for a player.
package org.bukkit.event.inventory;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@Getter
@AllArgsConstructor
public class InventoryOpenEvent {
    private final Player player;
    private final Inventory inventory;
}

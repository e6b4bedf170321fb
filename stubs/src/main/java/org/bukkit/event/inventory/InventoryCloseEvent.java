// Stand-in for Bukkit's InventoryCloseEvent: a player closes an inventory.
package org.bukkit.event.inventory;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@Getter
@AllArgsConstructor
public class InventoryCloseEvent {
    private final Player player;
    private final Inventory inventory;
}

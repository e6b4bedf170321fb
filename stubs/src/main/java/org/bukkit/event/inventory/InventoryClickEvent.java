// Stand-in for Bukkit's InventoryClickEvent: a player clicked a slot of the inventory open to them.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    @Setter
    private boolean cancelled;
}

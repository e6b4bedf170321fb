/*
 * Defines the three callbacks a GUI implementation receives, one each for inventory clicks, opens
 * and closes, each given the Bukkit event.
 */
package com.dralerel.bountyplus.inventory;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public interface InventoryHandler {

    void onClick(InventoryClickEvent event);

    void onOpen(InventoryOpenEvent event);

    void onClose(InventoryCloseEvent event);
}

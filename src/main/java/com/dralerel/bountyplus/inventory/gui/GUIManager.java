/*
 * Ties each inventory opened through openGUI to the GUI that built it, so the listener's events
 * reach only that GUI. An entry lasts from openGUI until the close event for that inventory, so a
 * closed GUI gets no more events until it is opened through openGUI again.
 */
package com.dralerel.bountyplus.inventory.gui;

import com.dralerel.bountyplus.inventory.InventoryGUI;
import com.dralerel.bountyplus.inventory.InventoryHandler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * Hands the events of each open GUI's inventory to that GUI, and forgets it once it closes.
 */
public class GUIManager {

    private final Map<Inventory, InventoryHandler> activeInventories = new HashMap<>();

    public void openGUI(InventoryGUI gui, Player player) {
        // Registered before opening, so the open event fired during openInventory already finds
        // this GUI and it gets decorated for the player.
        activeInventories.put(gui.getInventory(), gui);
        player.openInventory(gui.getInventory());
    }

    public void handleClick(InventoryClickEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onClick(event);
        }
    }

    public void handleOpen(InventoryOpenEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onOpen(event);
        }
    }

    public void handleClose(InventoryCloseEvent event) {
        InventoryHandler handler = activeInventories.remove(event.getInventory());
        if (handler != null) {
            handler.onClose(event);
        }
    }
}

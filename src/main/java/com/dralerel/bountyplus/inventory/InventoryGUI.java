package com.dralerel.bountyplus.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * An inventory of buttons. Subclasses add their buttons in decorate, then call super.decorate.
 */
public abstract class InventoryGUI implements InventoryHandler {

    private final Map<Integer, InventoryButton> buttonMap = new HashMap<>();
    private Inventory inventory;

    /**
     * Subclasses set their fields after super(), so the inventory is created on first use rather
     * than in the constructor.
     */
    public Inventory getInventory() {
        if (inventory == null) {
            inventory = createInventory();
        }
        return inventory;
    }

    protected abstract Inventory createInventory();

    public void addButton(int slot, InventoryButton button) {
        buttonMap.put(slot, button);
    }

    public void decorate(Player player) {
        buttonMap.forEach((slot, button) -> getInventory().setItem(slot, button.getIconCreator().apply(player)));
    }

    /**
     * Every click is cancelled, so no item can be taken out.
     */
    @Override
    public void onClick(InventoryClickEvent event) {
        event.setCancelled(true);
        InventoryButton button = buttonMap.get(event.getRawSlot());
        if (button != null) {
            button.getEventConsumer().accept(event);
        }
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
        decorate((Player) event.getPlayer());
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
    }
}

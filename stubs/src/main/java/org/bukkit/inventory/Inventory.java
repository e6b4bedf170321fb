// Stand-in for Bukkit's Inventory: a chest of slots and the title it is shown under.
package org.bukkit.inventory;

import lombok.Getter;

public class Inventory {

    @Getter
    private final String title;
    @Getter
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }
}

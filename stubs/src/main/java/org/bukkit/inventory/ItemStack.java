// Stand-in for Bukkit's ItemStack: a material name and its meta.
package org.bukkit.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.inventory.meta.ItemMeta;

@RequiredArgsConstructor
public class ItemStack {
    private final String type;
    @Getter
    @Setter
    private ItemMeta itemMeta = new ItemMeta();

    @Override
    public String toString() {
        return type + itemMeta;
    }
}

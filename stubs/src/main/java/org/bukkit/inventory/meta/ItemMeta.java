// Stand-in for Bukkit's ItemMeta: display name, lore and, as a head's SkullMeta has, whose head it is.
package org.bukkit.inventory.meta;

import java.util.List;

import lombok.Setter;

@Setter
public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private String owner;

    @Override
    public String toString() {
        return (owner == null ? "" : " (head of " + owner + ")") + " " + displayName + " " + lore;
    }
}

// Stand-in for XSeries' XMaterial, which needs a running server: the materials the plug-in names.
package org.kodari.libs._8252a3f6.com.cryptomorin.xseries;

import java.util.Arrays;
import java.util.Optional;

import org.bukkit.inventory.ItemStack;

public enum XMaterial {
    BARRIER, PLAYER_HEAD;

    public static Optional<XMaterial> matchXMaterial(String name) {
        return Arrays.stream(values()).filter(material -> material.name().equalsIgnoreCase(name)).findFirst();
    }

    public ItemStack parseItem() {
        return new ItemStack(name());
    }
}

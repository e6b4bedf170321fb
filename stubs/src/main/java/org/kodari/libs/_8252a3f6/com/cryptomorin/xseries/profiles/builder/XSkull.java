// Stand-in for XSeries' XSkull, which asks Mojang's profile service: a player head that records whose head it is.
package org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.builder;

import org.bukkit.inventory.ItemStack;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.XMaterial;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.objects.Profileable;

public class XSkull {

    private Profileable profile;

    public static XSkull createItem() {
        return new XSkull();
    }

    public XSkull profile(Profileable profile) {
        this.profile = profile;
        return this;
    }

    public ItemStack apply() {
        ItemStack head = XMaterial.PLAYER_HEAD.parseItem();
        head.getItemMeta().setOwner(profile.getProfileName());
        return head;
    }
}

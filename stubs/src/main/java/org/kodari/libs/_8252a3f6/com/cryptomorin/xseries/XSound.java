// Stand-in for XSeries' XSound, which needs a running server: the sounds the plug-in names, heard by the player.
package org.kodari.libs._8252a3f6.com.cryptomorin.xseries;

import java.util.Arrays;
import java.util.Optional;

import org.bukkit.entity.Player;

public enum XSound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP;

    public static Optional<XSound> matchXSound(String name) {
        return Arrays.stream(values()).filter(sound -> sound.name().equalsIgnoreCase(name)).findFirst();
    }

    public void play(Player player) {
        player.playSound(name());
    }
}

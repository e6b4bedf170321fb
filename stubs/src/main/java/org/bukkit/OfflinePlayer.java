// Stand-in for Bukkit's OfflinePlayer: a UUID and the name the server's user cache knows for it, or null.
package org.bukkit;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class OfflinePlayer {
    private final UUID uniqueId;
    private final String name;
}

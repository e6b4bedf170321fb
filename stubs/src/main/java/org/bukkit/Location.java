// Stand-in for Bukkit's Location: a world and a position in it.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class Location {
    @Getter
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}

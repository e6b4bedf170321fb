// Stand-in for Bukkit's World: only its name.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class World {
    private final String name;
}

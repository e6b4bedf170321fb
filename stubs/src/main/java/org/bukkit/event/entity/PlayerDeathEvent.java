// Stand-in for Bukkit's PlayerDeathEvent: a player died; getEntity().getKiller() is who killed them, if a player did.
package org.bukkit.event.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;

@Getter
@AllArgsConstructor
public class PlayerDeathEvent {
    private final Player entity;
}

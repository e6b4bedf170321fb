/*
 * Lombok data holder for one player's UUID, name and count of completed bounties, which
 * incrementBounties raises by one.
 */
package com.dralerel.bountyplus.data;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PlayerStats {
    private UUID playerUuid;
    private String playerName;
    private int bountiesCompleted;

    public void incrementBounties() {
        this.bountiesCompleted++;
    }
}

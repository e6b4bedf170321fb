/*
 * Lombok data holder pairing a hunter's UUID with a target UUID and a last-update time.
 */
package com.dralerel.bountyplus.data;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class HunterData {
    private UUID hunterUuid;
    private UUID targetUuid;
    private long lastUpdateTime;
}

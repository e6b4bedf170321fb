/*
 * Lombok-generated data holder for one bounty; expiryTime is an absolute time in epoch
 * milliseconds, compared against the system clock.
 */
package com.dralerel.bountyplus.data;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Bounty {
    private UUID targetUuid;
    private String targetName;
    private UUID placerUuid;
    private String placerName;
    private double amount;
    private long expiryTime; // in milliseconds

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiryTime;
    }

    /**
     * Clamped at zero, so an expiry of 1000 checked at 1500 yields 0 rather than -500.
     */
    public long getRemainingTime() {
        return Math.max(0, expiryTime - System.currentTimeMillis());
    }
}

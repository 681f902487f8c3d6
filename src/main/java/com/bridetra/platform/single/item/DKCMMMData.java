/*
 * Holds the MM id and key, fixed at construction. ChinaMobileManagerTest expects the MM init to
 * log this id.
 */
package com.bridetra.platform.single.item;

/** The game's China Mobile MM app id and key. */
public class DKCMMMData {
    private String mmId;
    private String mmKey;

    public DKCMMMData(String mmId, String mmKey) {
        this.mmId = mmId;
        this.mmKey = mmKey;
    }

    public String getMMid() {
        return mmId;
    }

    public String getMMkey() {
        return mmKey;
    }
}

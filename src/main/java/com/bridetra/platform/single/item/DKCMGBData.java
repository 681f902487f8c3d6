/*
 * Holds three strings fixed at construction. ChinaMobileManagerTest expects the Game Base init to
 * receive them in this order: game name, cp name, cp server number.
 */
package com.bridetra.platform.single.item;

/** The game's China Mobile Game Base data. */
public class DKCMGBData {
    private String gameName;
    private String cpName;
    private String cpServerNum;

    public DKCMGBData(String gameName, String cpName, String cpServerNum) {
        this.gameName = gameName;
        this.cpName = cpName;
        this.cpServerNum = cpServerNum;
    }

    public String getGameName() {
        return gameName;
    }

    public String getCpName() {
        return cpName;
    }

    public String getCpServerNum() {
        return cpServerNum;
    }
}

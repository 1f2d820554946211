package com.huawei.hms.support.hwid.result;

import java.io.Serializable;

/**
 * Stand-in for HMS Core's signed-in HUAWEI ID: the player it plays as, and the age of its
 * real-name certification (negative when not certified).
 */
public class AuthHuaweiId implements Serializable {
    private final String playerId;
    private final String displayName;
    private final int level;
    private final int age;

    public AuthHuaweiId(String playerId, String displayName, int level, int age) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.level = level;
        this.age = age;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLevel() {
        return level;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        return "AuthHuaweiId{" + playerId + ", " + displayName + "}";
    }
}

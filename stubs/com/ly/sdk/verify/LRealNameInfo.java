package com.ly.sdk.verify;

/**
 * Stand-in for the game SDK host's real-name result: whether the player is certified, and the
 * age the channel gives (-1 when unknown).
 */
public class LRealNameInfo {
    private final boolean realName;
    private final int age;

    public LRealNameInfo(boolean realName, int age) {
        this.realName = realName;
        this.age = age;
    }

    public boolean isRealName() {
        return realName;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        return "(" + realName + ", " + age + ")";
    }
}

package com.ly.sdk;

/**
 * Stand-in for the game SDK host's push plug-in type.
 */
public interface IPush {
    void registerPush();

    void startPush();

    void stopPush();

    void scheduleNotification(String message);

    void addTags(String... tags);

    void removeTags(String... tags);

    void addAlias(String alias);

    void removeAlias(String alias);

    boolean isSupportMethod(String methodName);
}

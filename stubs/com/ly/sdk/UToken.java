package com.ly.sdk;

/**
 * Stand-in for the game SDK host's user token: the user of the current login.
 */
public class UToken {
    private final String userID;

    public UToken(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}

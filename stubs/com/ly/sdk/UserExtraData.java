package com.ly.sdk;

/**
 * Stand-in for the game SDK host's extra data; type 3 is entering the game.
 */
public class UserExtraData {
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}

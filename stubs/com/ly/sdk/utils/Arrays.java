package com.ly.sdk.utils;

/**
 * Stand-in for the game SDK host's array helper.
 */
public class Arrays {
    public static boolean contain(String[] values, String value) {
        return java.util.Arrays.asList(values).contains(value);
    }
}

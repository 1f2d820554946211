package com.ly.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game SDK host's params: the app's settings by name.
 */
public class SDKParams {
    private final Map<String, String> values = new HashMap<>();

    public SDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(values.get(key));
    }
}

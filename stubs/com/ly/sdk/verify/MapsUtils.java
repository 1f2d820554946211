package com.ly.sdk.verify;

import com.ly.sdk.utils.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game SDK host's request signing.
 */
public class MapsUtils {
    /**
     * The MD5 of the fields sorted by name, as "k1=v1&k2=v2", followed by the app key.
     */
    public static String sign(Map<String, String> fields, String appKey) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(field.getKey()).append('=').append(field.getValue());
        }
        return EncryptUtils.md5(content + appKey);
    }
}

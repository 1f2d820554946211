package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for AppGallery Connect's config: it reads the agconnect-services.json that the app
 * ships among its Java resources.
 */
public class AGConnectServicesConfig {
    private final JSONObject config;

    private AGConnectServicesConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * With no readable file, every value is missing.
     */
    public static AGConnectServicesConfig fromContext(Context context) {
        try (InputStream in = context.getClassLoader().getResourceAsStream("agconnect-services.json")) {
            return new AGConnectServicesConfig(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException | NullPointerException e) {
            return new AGConnectServicesConfig(new JSONObject());
        }
    }

    /**
     * The value at a path such as "client/app_id", or null where it is missing.
     */
    public String getString(String path) {
        JSONObject node = config;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1; i++) {
            node = node.optJSONObject(names[i]);
            if (node == null) {
                return null;
            }
        }
        return node.has(names[names.length - 1]) ? node.optString(names[names.length - 1]) : null;
    }
}

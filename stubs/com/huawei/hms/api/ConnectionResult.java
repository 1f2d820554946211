package com.huawei.hms.api;

/**
 * Stand-in for HMS Core's connection failure.
 */
public class ConnectionResult {
    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

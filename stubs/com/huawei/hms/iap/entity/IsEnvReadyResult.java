package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei IAP's environment check result.
 */
public class IsEnvReadyResult {
    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}

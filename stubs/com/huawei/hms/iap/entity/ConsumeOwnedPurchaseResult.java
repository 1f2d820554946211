package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei IAP's consume result.
 */
public class ConsumeOwnedPurchaseResult {
    private final int returnCode;

    public ConsumeOwnedPurchaseResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}

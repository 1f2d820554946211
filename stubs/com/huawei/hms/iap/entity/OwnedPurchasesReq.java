package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei IAP's owned purchases query: 0 consumables, 1 non-consumables, 2
 * subscriptions.
 */
public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}

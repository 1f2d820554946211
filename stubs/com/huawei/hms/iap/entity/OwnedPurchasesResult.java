package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for Huawei IAP's owned purchases: product IDs, purchase data and signatures, parallel.
 */
public class OwnedPurchasesResult {
    /**
     * Carries no continuation token for paging, unlike Huawei IAP's result.
     */
    private final List<String> itemList;
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(List<String> itemList, List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.itemList = itemList;
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }
}

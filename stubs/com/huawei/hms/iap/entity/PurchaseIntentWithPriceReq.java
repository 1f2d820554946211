package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei IAP's purchase request for a product priced by the app.
 */
public class PurchaseIntentWithPriceReq {
    private String productId;
    private int priceType;
    private String productName;
    private String amount;
    private String sdkChannel;
    private String serviceCatalog;
    private String country;
    private String currency;
    private String developerPayload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Price type, SDK channel, service catalogue and country are stored but never read here,
     * whereas HMS IAP uses them to set up the purchase.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}

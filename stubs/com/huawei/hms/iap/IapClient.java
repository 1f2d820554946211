package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Huawei IAP's client (billing, not rebuilt). The purchase intent opens the Cashier;
 * what it sells stays owned until it is consumed.
 */
public class IapClient {
    /** Owned, unconsumed purchases, in the order they were bought. */
    static final List<Purchase> OWNED = new ArrayList<>();

    /**
     * Purchases are kept in this process for every caller alike, not per signed-in account as HMS
     * IAP keeps them.
     */
    static final class Purchase {
        final String productId;
        final String purchaseToken;
        final String data;
        final String signature;

        Purchase(String productId, String purchaseToken, String data, String signature) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
            this.data = data;
            this.signature = signature;
        }
    }

    /**
     * Fails with 60050 while nobody is signed in.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        // Only sign-in is checked here; HMS IAP also fails when IAP is not offered where the
        // account is registered.
        if (HuaweiIdAuthManager.getAuthResult() == null) {
            return Task.failure(new IapApiException(new Status(60050, "not signed in")));
        }
        return Task.success(new IsEnvReadyResult(0));
    }

    /**
     * Every owned purchase, with its signature at the same index.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The request's price type is ignored, so every owned purchase comes back, while HMS IAP
        // returns only those of the requested type.
        List<String> items = new ArrayList<>();
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            items.add(purchase.productId);
            data.add(purchase.data);
            signatures.add(purchase.signature);
        }
        return Task.success(new OwnedPurchasesResult(items, data, signatures));
    }

    /**
     * The status's resolution opens the Cashier with the request.
     */
    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        Intent cashier = new Intent(Cashier.ACTION)
                .putExtra("productId", req.getProductId())
                .putExtra("productName", req.getProductName())
                .putExtra("amount", req.getAmount())
                .putExtra("currency", req.getCurrency())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, "success", cashier)));
    }

    /**
     * The Cashier's answer; with no answer at all, -1 (failed).
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return new PurchaseResultInfo(-1, null, null);
        }
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (Purchase purchase : OWNED) {
            if (purchase.purchaseToken.equals(req.getPurchaseToken())) {
                OWNED.remove(purchase);
                return Task.success(new ConsumeOwnedPurchaseResult(0));
            }
        }
        return Task.failure(new IapApiException(new Status(-1, "no owned purchase has this token")));
    }
}

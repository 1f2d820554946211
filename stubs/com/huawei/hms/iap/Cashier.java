package com.huawei.hms.iap;

import android.content.Intent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Huawei IAP's cashier screen (billing, not rebuilt), which the purchase intent
 * opens. It answers unpaid: 60000, canceled. Only test code sets it paid; then it answers 0 with
 * the purchase data and its signature (SHA256withRSA, Base64), and the purchase is owned until
 * it is consumed.
 */
public class Cashier {
    public static final String ACTION = "com.huawei.hms.iap.CASHIER";

    /** Set by test code alone. */
    static boolean paid;

    private static final KeyPair KEYS = newKeys();

    /**
     * The key that verifies purchase signatures, as the developer's server is given it.
     */
    public static PublicKey publicKey() {
        return KEYS.getPublic();
    }

    /**
     * The cashier's result intent for the request that opened it.
     */
    public static Intent answer(Intent request) {
        Intent result = new Intent();
        if (!paid) {
            return result.putExtra("returnCode", 60000);
        }
        Map<String, Object> purchase = new HashMap<>();
        String productId = request.getStringExtra("productId");
        String purchaseToken = UUID.randomUUID().toString();
        purchase.put("productId", productId);
        purchase.put("price", request.getStringExtra("amount"));
        purchase.put("currency", request.getStringExtra("currency"));
        purchase.put("developerPayload", request.getStringExtra("developerPayload"));
        purchase.put("purchaseToken", purchaseToken);
        purchase.put("purchaseTime", System.currentTimeMillis());
        String data = new JSONObject(purchase).toString();
        String signature = sign(data);
        IapClient.OWNED.add(new IapClient.Purchase(productId, purchaseToken, data, signature));
        return result.putExtra("returnCode", 0).putExtra("inAppPurchaseData", data)
                .putExtra("inAppDataSignature", signature);
    }

    private static String sign(String data) {
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(KEYS.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.ly.server;

import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.verify.MapsUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game SDK host's server, on 127.0.0.1 at a free port. It verifies Huawei
 * purchases (/pay/huawei/checkPay) with the app key and the IAP public key, and takes reported push
 * tokens (/push/reportChannelToken). Every answer is computed from the request.
 */
public class LYServer {
    private final HttpServer server;
    private final String appKey;
    private final PublicKey purchaseKey;
    /** The push tokens that a signed report delivered, in order. */
    public final List<String> reportedTokens = Collections.synchronizedList(new ArrayList<>());

    public LYServer(String appKey, PublicKey purchaseKey) throws IOException {
        this.appKey = appKey;
        this.purchaseKey = purchaseKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pay/huawei/checkPay", exchange -> answer(exchange, checkPay(readForm(exchange))));
        server.createContext("/push/reportChannelToken",
                exchange -> answer(exchange, reportChannelToken(readForm(exchange))));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * result 1 when the request's md5 sign and the purchase's signature both hold, 0 when either
     * fails, -1 when the purchase data can't be read; with the purchase's token and its order ID
     * (the developerPayload).
     */
    private JSONObject checkPay(Map<String, String> form) {
        String purchaseData = form.get("purchaseData");
        String purchaseSign = form.get("purchaseSign");
        String expected = EncryptUtils.md5("appID=" + form.get("appID") + "&purchaseData=" + purchaseData
                + "&purchaseSign=" + purchaseSign + appKey);
        JSONObject purchase;
        try {
            purchase = new JSONObject(purchaseData);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject(Map.of("result", -1));
        }
        boolean verified = expected.equals(form.get("sign")) && signatureHolds(purchaseData, purchaseSign);
        return new JSONObject(Map.of("result", verified ? 1 : 0,
                "purchaseToken", purchase.optString("purchaseToken"),
                "orderID", purchase.optString("developerPayload")));
    }

    private boolean signatureHolds(String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(purchaseKey);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * state 1, and the token kept, when the sign over the five fields holds; 0 otherwise.
     */
    private JSONObject reportChannelToken(Map<String, String> form) {
        String sign = form.remove("sign");
        if (form.size() != 5 || !MapsUtils.sign(form, appKey).equals(sign)) {
            return new JSONObject(Map.of("state", 0));
        }
        reportedTokens.add(form.get("pushToken"));
        return new JSONObject(Map.of("state", 1));
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(field.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

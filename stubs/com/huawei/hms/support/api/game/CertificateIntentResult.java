package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for HMS Core's real-name certification screen result.
 */
public class CertificateIntentResult {
    private final Status status;

    public CertificateIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}

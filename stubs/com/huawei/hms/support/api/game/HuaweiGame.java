package com.huawei.hms.support.api.game;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for HMS Core's game API: real-name certification follows the signed-in account's age.
 */
public class HuaweiGame {
    public static final String GAME_API = "HuaweiGame.API";

    public static class HuaweiGameApi {
        /**
         * hasAdault: 1 adult, 0 minor, -1 not certified or nobody signed in.
         */
        public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
            int adult = account == null || account.getAge() < 0 ? -1 : account.getAge() >= 18 ? 1 : 0;
            return new PendingResult<>(new PlayerCertificationInfo(new Status(0, "success"), adult));
        }

        /**
         * The certification screen needs no action here: the account is certified as it is.
         */
        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(new Status(0, "success")));
        }
    }
}

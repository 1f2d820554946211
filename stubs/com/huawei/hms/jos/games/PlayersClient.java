package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for HMS Core's players client. The player is the signed-in account's, signed now: the
 * sign is the SHA-256 of its id, level and sign time.
 */
public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) {
            return Task.failure(new ApiException(new Status(7013, "no account signed in")));
        }
        String signTs = String.valueOf(System.currentTimeMillis());
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (account.getPlayerId() + "&" + account.getLevel() + "&" + signTs).getBytes(StandardCharsets.UTF_8));
            return Task.success(new Player(account, signTs, String.format("%064x", new BigInteger(1, digest))));
        } catch (NoSuchAlgorithmException e) {
            return Task.failure(e);
        }
    }
}

package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for HMS Core's game player: the signed-in account's player, with the time it was
 * signed at and its sign.
 */
public class Player {
    private final AuthHuaweiId account;
    private final String signTs;
    private final String playerSign;

    public Player(AuthHuaweiId account, String signTs, String playerSign) {
        this.account = account;
        this.signTs = signTs;
        this.playerSign = playerSign;
    }

    public String getPlayerId() {
        return account.getPlayerId();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public int getLevel() {
        return account.getLevel();
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    @Override
    public String toString() {
        return "Player{" + account.getPlayerId() + ", " + account.getDisplayName() + ", level " + account.getLevel() + "}";
    }
}

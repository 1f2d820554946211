package com.huawei.hms.jos.games.player;

/**
 * Stand-in for HMS Core's game player: the signed-in account's player, with the time it was
 * signed at and its sign.
 */
public class Player {
    private final String playerId;
    private final String displayName;
    private final int level;
    private final String signTs;
    private final String playerSign;

    public Player(String playerId, String displayName, int level, String signTs, String playerSign) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.level = level;
        this.signTs = signTs;
        this.playerSign = playerSign;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLevel() {
        return level;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    @Override
    public String toString() {
        return "Player{" + playerId + ", " + displayName + ", level " + level + "}";
    }
}

package com.ly.sdk;

/**
 * Stand-in for the game SDK host's user plug-in base: the calls the host makes of a channel.
 */
public abstract class LYUserAdapter {
    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void logout();

    public abstract void switchLogin();

    public abstract void submitExtraData(UserExtraData extraData);

    public abstract int supportGameLimmitType();

    public abstract void queryRealNameInfo();

    public abstract void queryAntiAddiction();

    public abstract String getReferrer();
}

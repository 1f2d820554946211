package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for AppGallery's upgrade info: the version of a package that the store holds.
 */
public class ApkUpgradeInfo implements Serializable {
    private final String packageName;
    private final long versionCode;
    private final String versionName;

    public ApkUpgradeInfo(String packageName, long versionCode, String versionName) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return packageName + " " + versionName + " (" + versionCode + ")";
    }
}

package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppGallery's update client (an app store, not rebuilt). The store's catalogue holds
 * the versions published for each package; the check compares the installed version with it.
 */
public class AppUpdateClient {
    private static final Map<String, ApkUpgradeInfo> STORE = new HashMap<>();

    /**
     * Puts a version of a package in the store, as its developer would.
     */
    public static void publish(String packageName, long versionCode, String versionName) {
        STORE.put(packageName, new ApkUpgradeInfo(packageName, versionCode, versionName));
    }

    /**
     * The intent carries the store's upgrade info under "updatesdk_update_info" only when the store
     * holds a newer version than the installed one.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent result = new Intent();
        ApkUpgradeInfo inStore = STORE.get(context.getPackageName());
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (inStore != null && inStore.getVersionCode() > installed) {
            result.putExtra("updatesdk_update_info", inStore);
        }
        callback.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("New version")
                .setMessage("Version " + info.getVersionName() + " is available in AppGallery.")
                .setPositiveButton("Update", null);
        if (!forceUpdate) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }
}

/*
 * Reads an installed package's version name through PackageManager and uses the Huawei HMS version
 * to decide whether real-name checks are supported, with getHuaweiHMSVersion feeding
 * getVersionName and isHMSSupportRealName turning the result into a number.
 */
package com.soldetix.supersdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkUtils {

    /**
     * 获取某个包名VersionName
     */
    public static String getVersionName(Context context, String packageName) {
        // A null or empty name, a missing package, or a null PackageInfo all yield the placeholder
        // "0.0.0".
        if (TextUtils.isEmpty(packageName)) {
            return "0.0.0";
        }

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (pinfo != null) {
                return pinfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0.0.0";
    }

    /**
     * 获取华为HMS的VersionName
     */
    public static String getHuaweiHMSVersion(Context activity) {
        return getVersionName(activity, "com.huawei.hwid");
    }

    /**
     * 判断华为HMS是否支持身份认证
     *
     */
    public static boolean isHMSSupportRealName(Context activity) {
        // Starts true, so a missing HMS install, which reads as "0.0.0", counts as supported.
        boolean isSupport = true;
        String versionName = getHuaweiHMSVersion(activity);
        String supportV = "3.0.3";
        if (!versionName.equalsIgnoreCase("0.0.0")) {
            try {
                // Dots are stripped and the digits read as one integer: "3.0.2" gives 302, below
                // 303, so false, while "4.0.0" gives 400 and passes. A string that does not parse
                // throws and gives false.
                int versionCode = Integer.valueOf(versionName.replace(".", ""));
                int supportCode = Integer.valueOf(supportV.replace(".", ""));
                //判断版本号
                if (versionCode < supportCode) {
                    isSupport = false;
                } else {
                    isSupport = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSupport = false;
            }
        }
        return isSupport;
    }
}

/*
 * Static helpers that read the app's version name and the screen width through the context and
 * activity held in AppManager, which must be set before either is called.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrivik.pda.pdaproject.manager.AppManager;

public class AppValue {
    /**
     * 获取本地版本号
     */
    public static String getVerSionName() {
        //获取packagemanager的实例
        PackageManager packageManager = AppManager.context.getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(AppManager.context.getPackageName(), 0);
            version = String.valueOf(packInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception text is returned in place of a version, so the caller still
            // gets a non-null string.
            version = e.toString();
        }
        return version;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return AppManager.activity.getWindowManager().getDefaultDisplay().getWidth();
    }

}

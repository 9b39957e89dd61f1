package com.garrovia.xgwjinterconnection.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.garrovia.basics.widget.TipsToast

object AppStoreUtils {
    fun openHuaweiAppStore(context: Context, packageName: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // A null packageName is written into the link as the text null.
            intent.data = Uri.parse("appmarket://details?id=$packageName")
            intent.setPackage("com.huawei.appmarket")
            context.startActivity(intent)
        } catch (e: Exception) {
            // 打开失败时忽略
        }
    }

    /**
     * 跳转到已安装的应用商店
     */
    fun jumpToAppStore(context: Context, appPackageName: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse("appmarket://details?id=$appPackageName")
        intent.data = uri
        // NEW_TASK allows the launch from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val packageName = getDefaultAppStorePackageName(context)
        Log.w("TAG", "jumpToAppStore: packageName = $packageName")
        // When no known store is installed this is null, which leaves the intent unrestricted, so
        // any app that handles the link may open it.
        intent.setPackage(packageName)

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            TipsToast.showWarningTips("未检测到应用商店")
        }
    }

    private fun getDefaultAppStorePackageName(context: Context): String? {
        // List order is the priority: the first installed entry wins even when several stores are
        // present.
        val knownAppStorePackages = listOf(
            "com.huawei.appmarket", // 华为
            "com.xiaomi.market", // 小米
            "com.oppo.market", // OPPO
            "com.hihonor.appmarket", // 荣耀
            "com.coloros.appmarket", // OPPO
            "com.heytap.market", // OPPO
            "com.vivo.applicationcenter", // vivo
            "com.tencent.android.qqdownloader", // 腾讯应用宝
            "com.baidu.appsearch", // Baidu Mobile Assistant
        )

        val packageManager = context.packageManager
        for (packageName in knownAppStorePackages) {
            try {
                // Throws NameNotFoundException for a package that is not installed; only that
                // exception moves the loop on to the next entry.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                return packageName // 找到了一个已安装的应用商店，返回其包名
            } catch (e: PackageManager.NameNotFoundException) {
                // 应用商店未安装，继续尝试下一个
            }
        }
        return null // 未找到已安装的应用商店包名
    }
}

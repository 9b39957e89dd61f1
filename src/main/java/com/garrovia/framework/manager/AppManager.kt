package com.garrovia.framework.manager

import android.content.Context

/**
 * Facts about the installed app and the screen it runs on.
 */
class AppManager private constructor(private val context: Context) {

    val screenWidthPx: Int
        get() = context.resources.displayMetrics.widthPixels

    fun getAppVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    companion object {
        fun getInstance(context: Context): AppManager = AppManager(context.applicationContext)
    }
}

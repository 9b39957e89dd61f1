/*
 * Adjusts an activity's window: full screen, the status bar's colour or transparency, and whether
 * its icons are dark, plus reading the bar's height.
 */
package com.garrovia.basics.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {

    fun setFullScreen(activity: Activity) {
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * statusBarColor is a colour value; translucent lays the content under a transparent bar
     * instead of colouring it.
     */
    fun setStatusBar(activity: Activity, darkContent: Boolean, statusBarColor: Int, translucent: Boolean) {
        if (translucent) {
            setStatusBarTransparent(activity)
        } else {
            activity.window.statusBarColor = statusBarColor
        }
        val decorView = activity.window.decorView
        // Only the light-status-bar flag is added or removed; other flags stay, including those
        // setStatusBarTransparent has just set.
        decorView.systemUiVisibility = if (darkContent) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun getStatusBarHeight(activity: Activity): Int {
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no such dimension resource.
        return if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
    }

    fun setStatusBarTransparent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Replaces all earlier UI flags so content draws under the bar; a light-bar flag must be
        // set after this, as setStatusBar does.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}

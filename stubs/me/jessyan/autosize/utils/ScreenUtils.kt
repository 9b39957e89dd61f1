// Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.ScreenUtils: the screen size this app
// asks for, read from the default display.
package me.jessyan.autosize.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtils {

    /** Returns the full screen size in px in the current orientation: [width, height]. */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager != null) {
            val point = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(point)
            if (point.x > 0 && point.y > 0) {
                return intArrayOf(point.x, point.y)
            }
        }
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}

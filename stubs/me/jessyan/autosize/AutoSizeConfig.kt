// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig: the members this app calls,
// plus init(Application), which makes every created activity's density span the design width;
// the real library is not served by any registry here.
package me.jessyan.autosize

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.DisplayMetrics
import me.jessyan.autosize.utils.ScreenUtils

class AutoSizeConfig private constructor() {
    @Volatile
    var onAdaptListener: onAdaptListener? = null

    /** Screen width in px used for adapting; 0 means the real width is measured. */
    @Volatile
    var screenWidth: Int = 0

    @Volatile
    var screenHeight: Int = 0

    // Only a setter is public, so the chained setDesignWidthInDp(...) has no property to clash with.
    @Volatile
    private var designWidthInDp: Int = 360

    @Volatile
    var designHeightInDp: Int = 640

    fun setDesignWidthInDp(designWidthInDp: Int): AutoSizeConfig {
        this.designWidthInDp = designWidthInDp
        return this
    }

    /** Registers the lifecycle callbacks that adapt each activity as it is created. */
    fun init(application: Application): AutoSizeConfig {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                adapt(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
        return this
    }

    private fun adapt(activity: Activity) {
        onAdaptListener?.onAdaptBefore(activity, activity)

        val width = if (screenWidth > 0) screenWidth else ScreenUtils.getScreenSize(activity)[0]
        val density = width.toFloat() / designWidthInDp
        // The user's font scale is kept on top of the new density.
        val fontScale = activity.resources.configuration.fontScale
        val metrics = activity.resources.displayMetrics
        metrics.density = density
        @Suppress("DEPRECATION")
        metrics.scaledDensity = density * fontScale
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()

        onAdaptListener?.onAdaptAfter(activity, activity)
    }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig {
            return instance
        }
    }
}

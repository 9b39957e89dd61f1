// Stand-in for AndroidAutoSize's me.jessyan.autosize.onAdaptListener: called by the AutoSizeConfig
// stand-in just before and just after it adapts an activity's density.
package me.jessyan.autosize

import android.app.Activity

@Suppress("ClassName")
interface onAdaptListener {
    fun onAdaptBefore(target: Any, activity: Activity)

    fun onAdaptAfter(target: Any, activity: Activity)
}

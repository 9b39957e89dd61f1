package com.garrovia.basics.utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object ViewUtils {

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2sp(context: Context, px: Int): Float = px / context.resources.displayMetrics.scaledDensity

    /** Clips all four corners to radius px. */
    fun setClipViewCornerRadius(view: View, radius: Int) = clip(view, radius, 0, 0)

    /** Clips only the left corners: the outline runs radius px past the right edge. */
    fun setClipViewCornerLeftRadius(view: View, radius: Int) = clip(view, radius, 0, radius)

    /** Clips only the right corners: the outline starts radius px before the left edge. */
    fun setClipViewCornerRightRadius(view: View, radius: Int) = clip(view, radius, -radius, 0)

    /** Clips the view to the oval its bounds hold, so a square view shows as a circle. */
    fun setViewRound(view: View) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        view.clipToOutline = true
    }

    private fun clip(view: View, radius: Int, left: Int, rightExtra: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(left, 0, view.width + rightExtra, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}

/*
 * Helpers that show Material Snackbars from any view in the hierarchy: plain messages with a short
 * or long duration, or a long one with a colored action button and a background tint.
 */
package com.garrovia.xgwjinterconnection.widget

import android.view.View

import com.google.android.material.snackbar.Snackbar

/*
 *
 * @desc Snackbar封装工具类
 */
object SnackBarUtils {

    private const val DURATION_SHORT = Snackbar.LENGTH_SHORT
    private const val DURATION_LONG = Snackbar.LENGTH_LONG

    fun showShortSnackBar(view: View, message: String) {
        showSnackBar(view, message, DURATION_SHORT)
    }

    fun showLongSnackBar(view: View, message: String) {
        showSnackBar(view, message, DURATION_LONG)
    }

    /**
     * Snackbar.make walks up from the given view to find a suitable parent to show in.
     */
    private fun showSnackBar(view: View, message: String, duration: Int) {
        Snackbar.make(view, message, duration).show()
    }

    fun showActionSnackBar(
        view: View,
        message: String,
        actionText: String,
        actionTextColor: Int,
        backgroundColor: Int,
        listener: View.OnClickListener
    ) {
        // The action variant always uses the long duration, and tapping the action calls the
        // listener.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(actionText, listener)
            .setActionTextColor(actionTextColor)
            .setBackgroundTint(backgroundColor)
            .show()
    }
}

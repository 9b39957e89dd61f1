/*
 * Converts sp to pixels using the screen's density and the user's font scale.
 */
package com.garrovia.basics.utils

import android.content.Context
import android.util.TypedValue

object ConvertUtils {

    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}

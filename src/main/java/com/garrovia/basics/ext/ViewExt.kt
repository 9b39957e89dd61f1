package com.garrovia.basics.ext

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.basics.R

/**
 * A vertical list, or a vertical grid of spanCount columns when spanCount is above 1.
 */
fun RecyclerView.vertical(spanCount: Int = 0): RecyclerView {
    layoutManager = if (spanCount > 1) GridLayoutManager(context, spanCount) else LinearLayoutManager(context)
    return this
}

/**
 * A click listener that drops clicks coming within interval ms of the last one it took.
 */
fun <T : View> T.onClick(interval: Long = 500L, action: (view: T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val last = getTag(R.id.click_time_stamp) as? Long ?: 0L
        if (now - last >= interval) {
            setTag(R.id.click_time_stamp, now)
            action(this)
        }
    }
}

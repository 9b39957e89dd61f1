/*
 * Keeps one inflated view on top of whichever activity is resumed while the window is marked
 * showing. Builder.build registers it as lifecycle callbacks, and it records the resumed activity,
 * adds the view to that activity's content frame on resume and removes it on pause, so the single
 * view moves from screen to screen. show and hide flip the flag and attach or detach at once. The
 * companion holds only the latest instance, and each build replaces it.
 */
package com.garrovia.basics.widget.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view floating over the app's screens: while shown, it is added to the content of each resumed
 * activity, except the activities in the filter. Build it once with with(...).build(), then reach
 * it through get().
 */
class FloatWindow private constructor(
    layoutId: Int,
    application: Application,
    private val filter: Set<Class<*>>,
    private val layoutParams: FrameLayout.LayoutParams
) : Application.ActivityLifecycleCallbacks {

    private val view: View = LayoutInflater.from(application).inflate(layoutId, null)
    /**
     * Set by show and hide; the resume callback only attaches when it is true.
     */
    private var isShowing = false
    /**
     * Null between a pause and the next resume, when show only sets the flag.
     */
    private var resumedActivity: Activity? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    fun show() {
        isShowing = true
        resumedActivity?.let { attach(it) }
    }

    fun hide() {
        isShowing = false
        detach()
    }

    private fun attach(activity: Activity) {
        // A view can have only one parent, so it leaves any previous activity first; a filtered
        // activity then leaves it detached.
        detach()
        if (activity.javaClass in filter) return
        activity.findViewById<FrameLayout>(android.R.id.content).addView(view, layoutParams)
    }

    private fun detach() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
        if (isShowing) attach(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Ignores pauses of activities other than the recorded one.
        if (resumedActivity === activity) {
            resumedActivity = null
            detach()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class Builder(private val application: Application) {
        private var layoutId = 0
        private var filter: Set<Class<*>> = emptySet()
        private var layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        fun setLayoutId(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun setFilter(vararg activities: Class<*>): Builder {
            // Matched by exact class, so subclasses of a listed activity still get the view.
            filter = activities.toSet()
            return this
        }

        fun setLayoutParam(layoutParams: FrameLayout.LayoutParams): Builder {
            this.layoutParams = layoutParams
            return this
        }

        /**
         * Replaces any window built before, which stops following the activities.
         */
        fun build(): FloatWindow {
            // The old window is hidden and unregistered so that two windows don't both follow the
            // activities.
            instance?.let {
                it.hide()
                application.unregisterActivityLifecycleCallbacks(it)
            }
            val window = FloatWindow(layoutId, application, filter, layoutParams)
            application.registerActivityLifecycleCallbacks(window)
            instance = window
            return window
        }
    }

    companion object {
        private var instance: FloatWindow? = null

        fun with(application: Application): Builder = Builder(application)

        fun get(): FloatWindow = instance ?: throw IllegalStateException("FloatWindow is not built")
    }
}

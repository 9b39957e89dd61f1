/*
 * Puts fragments into one container of the host activity, either by replacing its contents with a
 * fresh instance or by hiding the current fragment and showing a cached one. The cache map and
 * currentFragment are kept only by switch; neither replace overload touches them. Every entry
 * point first passes through safeToCommit, which drops calls made within 500 ms of the last
 * accepted one and refuses a finishing or destroyed activity.
 */
package com.garrovia.xgwjinterconnection.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garrovia.xgwjinterconnection.R

class FragmentSwitcher(
    private val activity: FragmentActivity,
    private val containerId: Int
) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val fragmentMap: MutableMap<String, Fragment> = mutableMapOf()
    var currentFragment: Fragment? = null
        private set

    private var lastClickTime = 0L
    private val CLICK_THRESHOLD = 500L

    data class NavigateConfig(
        val addToBackStack: Boolean = false,
        val anim: AnimConfig = AnimConfig(),
        val tag: String? = null
    )

    data class AnimConfig(
        val enter: Int = R.anim.slide_in_from_right,
        val exit: Int = R.anim.slide_out_to_left,
        val popEnter: Int = R.anim.slide_in_from_left,
        val popExit: Int = R.anim.slide_out_to_right
    )

    /**
     * Uses the activity and container passed in rather than the ones given to the constructor, so
     * it can drive a different host.
     */
    fun replace(activity: FragmentActivity, containerId: Int, target: Fragment, config: NavigateConfig = NavigateConfig()) {
        if (!safeToCommit(activity)) return
        val fm: FragmentManager = activity.supportFragmentManager
        val tx: FragmentTransaction = fm.beginTransaction()

        tx.setCustomAnimations(config.anim.enter, config.anim.exit, config.anim.popEnter, config.anim.popExit)
        tx.replace(containerId, target, target.javaClass.simpleName)
        if (config.addToBackStack) {
            tx.addToBackStack(target.tag)
            // commitNow() rejects transactions that are added to the back stack
            tx.commit()
        } else {
            // Runs the transaction at once, so the target is attached before this method returns.
            tx.commitNow()
        }
    }

    /**
     * Fragment 切换含有 推入/推出 动画
     * */
    fun <T : Fragment> replace(clazz: Class<T>, config: NavigateConfig = NavigateConfig()) {
        if (!safeToCommit(activity)) return
        val simpleName = clazz.simpleName
        val transaction = fragmentManager.beginTransaction()
        // Only enter and exit are passed, so popping this entry back plays no custom animation.
        transaction.setCustomAnimations(config.anim.enter, config.anim.exit)
        // Builds a new instance on every call through the public no-argument constructor; a class
        // without one throws here.
        transaction.replace(containerId, clazz.getConstructor().newInstance(), clazz.simpleName)
        if (config.addToBackStack) {
            transaction.addToBackStack(simpleName)
        }
        transaction.commit()
    }

    /**
     * Fragment 切换
     * */
    fun <T : Fragment> switch(clazz: Class<T>, config: NavigateConfig = NavigateConfig()) {
        if (!safeToCommit(activity)) return
        val simpleName = clazz.simpleName
        val transaction = fragmentManager.beginTransaction()
        currentFragment?.let {
            transaction.hide(it)
        }
        // Cached fragments are keyed by simple class name, so a second switch to the same class
        // shows the existing instance instead of adding another.
        var target = fragmentMap[simpleName]
        if (target == null) {
            target = clazz.getConstructor().newInstance()
            fragmentMap[simpleName] = target
            transaction.add(containerId, target, simpleName)
        } else {
            transaction.show(target)
        }
        // Recorded before the commit, which runs asynchronously.
        currentFragment = target

        if (config.addToBackStack) {
            transaction.addToBackStack(simpleName)
        }
        transaction.commit()
    }

    private fun safeToCommit(activity: FragmentActivity): Boolean {
        // Rejected calls leave the timestamp alone: accepted at 1000 ms, rejected at 1300,
        // accepted at 1600.
        if ((System.currentTimeMillis() - lastClickTime) < CLICK_THRESHOLD) return false
        lastClickTime = System.currentTimeMillis()
        // The timestamp is already updated, so refusing a finishing activity still starts a new
        // 500 ms window.
        return !(activity.isFinishing || activity.isDestroyed)
    }
}

/*
 * Swaps fragments inside an activity's container, either by replacing the container's content or
 * by hiding the current fragment and showing a cached one. All three navigation methods first pass
 * a shared 500 ms debounce, which also refuses a finishing or destroyed activity. The switch path
 * keeps one instance per class simple name in fragmentMap and tracks the shown one in
 * currentFragment. The replace paths use a new or given fragment and leave both of those
 * untouched.
 */
package com.garrovia.xgwjinterconnection.fragment

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garrovia.xgwjinterconnection.R

class FragmentHelper(private val activity: FragmentActivity, private val containerId: Int) {

    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val fragmentMap = mutableMapOf<String, Fragment>()

    var currentFragment: Fragment? = null
        private set
    private var lastClickTime: Long = 0
    private val CLICK_THRESHOLD = 500L

    data class AnimConfig(
        @AnimRes val enter: Int = R.anim.slide_in_from_right,
        @AnimRes val exit: Int = R.anim.slide_out_to_left,
        @AnimRes val popEnter: Int = R.anim.slide_in_from_left,
        @AnimRes val popExit: Int = R.anim.slide_out_to_right
    )

    data class NavigateConfig(
        val addToBackStack: Boolean = false,
        val anim: AnimConfig = AnimConfig(), // 默认使用AnimConfig()
        val tag: String? = null
    )
    /**
     * Stores the time of any call that passes the interval, even when the activity then turns out
     * to be finishing. Example: calls at 1000, 1300 and 1600 ms; the second is refused (300 <
     * 500), and the third is accepted (600 since 1000).
     */
    private fun safeToCommit(activity: FragmentActivity): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < CLICK_THRESHOLD) return false
        lastClickTime = now
        return !activity.isFinishing && !activity.isDestroyed
    }
    /** 替换布局
     * Fragment replace
     * config 配置
     * */
    fun replace(
        activity: FragmentActivity,
        @IdRes containerId: Int,
        target: Fragment,
        config: NavigateConfig = NavigateConfig(),
    ) {
        if (!safeToCommit(activity)) return

        // Uses the passed activity and container rather than the constructor's. commitNow applies
        // the transaction synchronously; one added to the back stack must go through commit.
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                config.anim.enter,
                config.anim.exit,
                config.anim.popEnter,
                config.anim.popExit
            )
            .replace(containerId, target, target::class.java.simpleName)
            .apply {
                if (config.addToBackStack) addToBackStack(target.tag)
            }
            .run { if (config.addToBackStack) commit() else commitNow() }
    }

    /** 替换布局 - 设置标签形式 */
    fun <T : Fragment> replace(
        clazz: Class<T>,
        config: NavigateConfig = NavigateConfig(),
    ) {
        if (!safeToCommit(activity)) return
        val transactionTag = clazz.simpleName
        // Only enter and exit animations are set here, so popping this entry runs no custom pop
        // animation.
        val transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(config.anim.enter, config.anim.exit)

        // The class needs a public no-argument constructor; getConstructor throws when there is
        // none.
        val fragment = clazz.getConstructor().newInstance()
        transaction.replace(containerId, fragment, clazz.simpleName)

        if (config.addToBackStack) transaction.addToBackStack(transactionTag)
        transaction.commit()
    }

    /** 切换Fragment - 隐藏形式切换 */
    fun <T : Fragment> switch(
        clazz: Class<T>,
        config: NavigateConfig = NavigateConfig(),
    ) {
        if (!safeToCommit(activity)) return
        val tag = clazz.simpleName
        val transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(config.anim.enter, config.anim.exit)

        currentFragment?.let { transaction.hide(it) }

        // Reuses the instance cached under the simple name; otherwise it creates one, caches it
        // and adds it, so each class is built once per helper.
        val targetFragment = fragmentMap[tag]?.also { transaction.show(it) } ?: run {
            clazz.getConstructor().newInstance().also {
                fragmentMap[tag] = it
                transaction.add(containerId, it, tag)
            }
        }

        // Set before commit, which runs asynchronously, so currentFragment already names the
        // target while the transaction is still pending.
        currentFragment = targetFragment

        if (config.addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }
}

/*
 * Base activity for view-binding screens. It sends initView on to the subclass's initViewAndData,
 * sets AutoSize's design size by orientation before each adaptation, and offers helpers for
 * fullscreen and bar visibility. It also links the shared UDPUtils connection to one receiver per
 * screen. startConnect opens the UDP link and installs a listener that passes each payload to
 * whichever OnReceiverUDP is registered when the data arrives, so registerUDPReceiver may be
 * called before or after it.
 */
package com.garrovia.xgwjinterconnection.base

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.garrovia.basics.base.BaseActivity
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils

abstract class WKBaseActivity<DB : ViewBinding> : BaseActivity<DB>() {

    interface OnReceiverUDP{
        fun onDataReceiver(data: Any?)
    }

    /**
     * While null, payloads from the UDP listener are dropped; each registerUDPReceiver call
     * replaces the previous receiver.
     */
    private var receiverUDP: OnReceiverUDP? = null

    /**
     * The listener startConnect gave the shared UDPUtils. It holds this activity, so onDestroy takes
     * it back unless another screen's listener has replaced it.
     */
    private var udpListener: UDPUtils.DataReceiverListener? = null

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewAndData(savedInstanceState)
        // The listener is set on the global AutoSizeConfig, so whichever screen ran initView last
        // supplies it for every activity.
        AutoSizeConfig.getInstance().onAdaptListener = object :
            onAdaptListener {
            override fun onAdaptBefore(target: Any, activity: Activity) {
                // The screen size is read again on each adaptation so that a rotation is picked
                // up; index 0 is the width and index 1 the height.
                AutoSizeConfig.getInstance().screenWidth = ScreenUtils.getScreenSize(activity).get(0)
                AutoSizeConfig.getInstance().screenHeight = ScreenUtils.getScreenSize(activity).get(1)
                // The design size is the same pair with width and height swapped: 851x393 dp in
                // landscape and 393x851 dp in portrait.
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                    //屏幕是横向的
                    AutoSizeConfig.getInstance().setDesignWidthInDp(851).designHeightInDp = 393
                } else {
                    //屏幕是竖向的
                    AutoSizeConfig.getInstance().setDesignWidthInDp(393).designHeightInDp = 851
                }
            }

            override fun onAdaptAfter(target: Any, activity: Activity) {
            }
        }
    }

    abstract fun initViewAndData(savedInstanceState: Bundle?)

    /**
     * 隐藏导航栏
     */
    fun hideNavigationBar() {
        // API 30 and above use the insets controller; older versions use the system UI flags,
        // where IMMERSIVE_STICKY hides the bar again after a swipe briefly shows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                controller.hide(WindowInsetsCompat.Type.navigationBars())
            }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }
    }

    /**
     * 显示状态栏和ActionBar
     */
    fun showStatus() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Both action bar kinds are shown because the theme decides which one exists; the ?. call
        // skips the one that is absent.
        supportActionBar?.show()
        actionBar?.show()
    }

    /**
     * 沉浸式相关设置
     * 全屏并展开view占外内容区域
     * 设置成status 透明
     */
    fun setHide() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // With decor fitting turned off, content is laid out behind the system bars, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint their backgrounds.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    fun startConnect(){
        // Host and port come from system properties; Integer.getInteger falls back to 8080 when
        // the port property is missing or not a number, and the host falls back to the literal
        // address.
        UDPUtils.udpConnect(System.getProperty("device.udp.host") ?: "192.168.100.147", Integer.getInteger("device.udp.port", 8080))
        // The type argument is ignored, and the listener stores itself in udpListener through also
        // so that onDestroy can compare by identity.
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                receiverUDP?.onDataReceiver(data)
            }

            override fun onConnectStatus(connect: Boolean) {

            }
        }.also { udpListener = it })
    }

    fun registerUDPReceiver(receiver:OnReceiverUDP){
        receiverUDP = receiver
    }

    /**
     * Only the per-screen receiver is cleared; the UDP listener stays installed and its payloads
     * are dropped from then on.
     */
    fun unregisterUDPReceiver(){
        receiverUDP = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (UDPUtils.receiverListener === udpListener) UDPUtils.removeDataReceiveListener()
    }

}

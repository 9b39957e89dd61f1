/*
 * A base activity that inflates a subclass's ViewBinding by reflection, places its root inside a
 * shared toolbar layout, and offers loading-dialog, toast, status-bar and toolbar helpers.
 * onCreate fixes the order: the full-screen choice, binding inflation, the content view, then the
 * subclass's initView and initData hooks. setActionBar looks up the toolbar views and stores them
 * in lateinit fields, so every later toolbar setter depends on it having run first. Taps on the
 * right icon are routed to the abstract actionBarRightClick.
 */
package com.garrovia.basics.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.garrovia.basics.R
import com.garrovia.basics.dialog.LoadingDialog
import com.garrovia.basics.ext.saveAsUnChecked
import com.garrovia.basics.utils.StatusBarUtil
import com.garrovia.basics.utils.ViewUtils
import com.garrovia.basics.widget.TipsToast
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Built on first use by showLoading or dismissLoading, then reused for the life of the
     * activity.
     */
    private val loadingDialog by lazy { LoadingDialog.Builder(this) }

    /**
     * These toolbar views are assigned only in setActionBar; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolBarLayout: RelativeLayout
    private lateinit var actionBarLeftIcon: ImageButton
    private lateinit var actionBarLeftText: TextView
    private lateinit var actionBarCenterText: TextView
    private lateinit var actionBarRightIcon: ImageButton

    lateinit var mBinding: VB

    /**
     * The binding class is read from the type argument of the direct superclass, so the concrete
     * activity must itself extend BaseActivity<SomeBinding>. The generated inflate is static, so
     * the receiver passed to invoke is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView because requestWindowFeature in the full-screen branch is
        // only accepted before content is added.
        setFullScreen(needFullScreen())
        // 通过泛型参数反射调用 ViewBinding 的 inflate 方法
        this.mBinding =
            (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].saveAsUnChecked<Class<VB>>()
                .getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(this, layoutInflater).saveAsUnChecked<VB>()

        // The shared toolbar layout becomes the window content, and the binding root is added into
        // its viewContent frame.
        setContentView(R.layout.activity_toolbar)
        findViewById<FrameLayout>(R.id.viewContent).addView(mBinding.root)

        // initView runs before initData, and both run after mBinding is set, so subclasses may use
        // mBinding in either.
        initView(savedInstanceState)
        initData()
    }

    /**
     * 是否需要设置为全屏
     */
    abstract fun needFullScreen(): Boolean

    /**
     * 此处完成界面数据加载等操作
     */
    abstract fun initData()

    /**
     * 此处完成界面布局初始化
     */
    abstract fun initView(savedInstanceState: Bundle?)

    fun showLoading(msg: String) {
        loadingDialog.showLoading(msg)
    }

    fun dismissLoading() {
        loadingDialog.dismissLoading()
    }

    fun showToast(msg: String) {
        TipsToast.showTips(msg)
    }

    fun showSuccessToast(msg: String) {
        TipsToast.showSuccessTips(msg)
    }

    fun showFailToast(msg: String) {
        TipsToast.showFailedTips(msg)
    }

    fun showWarningToast(msg: String) {
        TipsToast.showWarningTips(msg)
    }

    /**
     * Both branches hide the action bars; only the full branch also makes the status bar full
     * screen and drops the title. An override is therefore called before setContentView.
     */
    open fun setFullScreen(full: Boolean) {
        if (full) {
            StatusBarUtil.setFullScreen(this)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            hideActionBar()
        } else {
            hideActionBar()
        }
    }

    /**
     * 隐藏系统ActionBar
     */
    private fun hideActionBar() {
        supportActionBar?.hide()
        actionBar?.hide()
    }

    fun setStatusBar(darkContent: Boolean, statusBarColor: Int = Color.WHITE) {
        // Assigning systemUiVisibility replaces all earlier flags; LIGHT_STATUS_BAR draws dark
        // icons to suit a light bar color such as the white default.
        window.statusBarColor = statusBarColor
        if (darkContent) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * Unlike the overload above, this delegates everything to StatusBarUtil. When statusBarColor
     * is left at its default, translucent must be passed by name.
     */
    fun setStatusBar(darkContent: Boolean, statusBarColor: Int = Color.WHITE, translucent: Boolean) {
        StatusBarUtil.setStatusBar(this, darkContent, statusBarColor, translucent)
    }

    /**
     * 设置标题栏
     *
     * 包含状态栏时状态栏透明，标题栏高度增加状态栏高度
     */
    fun setActionBar(
        backIcon: Int,
        actionBarTitle: String,
        titleColor: Int,
        actionBarBg: Int,
        rightIcon: Int,
        containsStatusBar: Boolean,
        darkContent: Boolean,
        statusBarColor: Int = Color.WHITE
    ) {
        // Binds the lateinit toolbar fields; the other toolbar setters need this call to have run
        // first.
        actionBarLeftIcon = findViewById(R.id.toolbar_back)
        actionBarLeftText = findViewById(R.id.toolbar_left_text)
        toolBarLayout = findViewById(R.id.toolbar_layout)
        actionBarCenterText = findViewById(R.id.toolbar_title)
        actionBarRightIcon = findViewById(R.id.toolbar_btn_right)

        if (containsStatusBar) {
            // 调用全面屏特性、透明
            setStatusBarTransparent()
            // 增加标题栏高度
            val layoutParams: ViewGroup.LayoutParams = toolBarLayout.layoutParams
            // For example, a status bar height of 63 and a dp2px result of 150 give a toolbar
            // height of 213 pixels.
            layoutParams.height = StatusBarUtil.getStatusBarHeight(this) + ViewUtils.dp2px(this, 50f)
            toolBarLayout.layoutParams = layoutParams
        } else {
            // darkContent and statusBarColor take effect only here; the transparent branch ignores
            // them.
            StatusBarUtil.setStatusBar(this, darkContent, statusBarColor, false)
        }

        actionBarLeftIcon.setOnClickListener {
            this.finish()
        }

        // -1 means no back icon. INVISIBLE keeps the icon's layout space, and the click listener
        // set above still finishes the activity.
        if (backIcon != -1) {
            actionBarLeftIcon.visibility = View.VISIBLE
            actionBarLeftIcon.background = getDrawable(backIcon)
        } else {
            actionBarLeftIcon.visibility = View.INVISIBLE
        }

        // An empty title keeps the layout's text and color. titleColor is a color resource id, not
        // a color value.
        if (actionBarTitle.isNotEmpty()) {
            actionBarCenterText.text = actionBarTitle
            actionBarCenterText.setTextColor(getColor(titleColor))
        }

        toolBarLayout.visibility = View.VISIBLE
        // actionBarBg has no -1 sentinel and is always resolved as a drawable resource.
        toolBarLayout.background = getDrawable(actionBarBg)

        // With no else branch, -1 leaves the right icon's visibility as the layout defines it, but
        // taps still reach actionBarRightClick.
        if (rightIcon != -1) {
            actionBarRightIcon.visibility = View.VISIBLE
            actionBarRightIcon.background = getDrawable(rightIcon)
        }
        actionBarRightIcon.setOnClickListener {
            actionBarRightClick()
        }

    }

    /**
     * 设置左侧文本
     *
     */
    fun setActionBarLeftText(txt: String, txtColor: Int, txtSize: Int) {
        // Swaps the back icon for text; txtSize is applied in sp, and txtColor is a color resource
        // id.
        actionBarLeftIcon.visibility = View.INVISIBLE
        actionBarLeftText.visibility = View.VISIBLE
        actionBarLeftText.text = txt
        actionBarLeftText.setTextColor(getColor(txtColor))
        actionBarLeftText.textSize = txtSize.toFloat()
    }

    /**
     * 此方法必须在setActionBar后调用
     *
     */
    fun setActionBarCenterText(txt: String) {
        actionBarCenterText.text = txt
    }

    /**
     * 设置右侧图标
     *
     */
    fun setActionBarRightIcon(isShow: Boolean, rightIcon: Int) {
        // The drawable is set even when the icon is hidden, so rightIcon must be a valid resource
        // either way.
        if (isShow) {
            actionBarRightIcon.visibility = View.VISIBLE
        } else {
            actionBarRightIcon.visibility = View.INVISIBLE
        }
        actionBarRightIcon.background = getDrawable(rightIcon)
    }

    /**
     * 设置标题背景
     *
     */
    fun setActionBarBackground(actionBarBg: Int) {
        toolBarLayout.background = getDrawable(actionBarBg)
    }

    /**
     * 右侧图标点击处理
     */
    abstract fun actionBarRightClick()

    fun setStatusBarTransparent() {
        StatusBarUtil.setStatusBarTransparent(this)
    }


}

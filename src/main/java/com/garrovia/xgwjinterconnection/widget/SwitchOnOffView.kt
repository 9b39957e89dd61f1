/*
 * A two-option sliding toggle: the RelativeLayout inflates a layout holding two text labels and an
 * image button that covers half the width and slides between the halves. Styled attributes are
 * read once in init before inflation, then initView applies texts, colors, backgrounds, click
 * handlers and corner clipping, and onLayout sizes the button to half the width on the first pass
 * only. switchStatus drives switchAnim, which records the new side, recolors the labels, re-clips
 * corners for type 1, animates translationX and can notify the listener. Tapping a label only
 * reports the tapped side to the listener and does not move the button.
 */
package com.garrovia.xgwjinterconnection.widget

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.garrovia.basics.utils.ViewUtils
import com.garrovia.xgwjinterconnection.R

/**
 * 自定义开关（可以自定义textSize，圆角大小，背景，按钮底色，按钮移动动画时间，文字颜色，监听，默认状态）
 */
class SwitchOnOffView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var rlSwitchLayout: RelativeLayout
    private lateinit var tvSwitchLeft: AppCompatTextView
    private lateinit var tvSwitchRight: AppCompatTextView
    private lateinit var ibSwitchBtn: AppCompatImageButton
    private var bgDrawable: Drawable? = null
    private var switchBtnDrawable: Drawable? = null
    private var textColorOn: Int = 0
    private var textColorOff: Int = 0
    private var textSize: Int = 0
    private var isTextBold: Boolean = false
    private var cornerRadius: Int = 0
    private var cornerRadiusType: Int = 0
    private var leftText: String? = null
    private var rightText: String? = null
    /**
     * 0 starts the switch on the left; any other value starts it on the right (see initView).
     */
    private var switchValue = 0
    private var animDuration = 500
    /**
     * Cached in onLayout; half of it is the button's right-side offset, so before the first layout
     * both animation ends are 0.
     */
    private var viewWidth = 0
    private var isInLeft = true// 当前状态，是否在左侧，默认true
    /**
     * Ensures the button is resized only on the first layout pass; later size changes keep the
     * first half-width.
     */
    private var needSetBtnWidth: Boolean = true

    init {
        // Must run before inflation and initView, because initView reads every field filled here.
        initAttrs(context, attrs)
        //加载视图
        val view = LayoutInflater.from(context).inflate(R.layout.widget_switch_on_off, this)
        initView(context, view)
    }

    /**
     * 获取自定义属性
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // The TypedArray is released by recycle() at the end of this method, so all reads must
        // happen before that.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwitchOnOffView)

        bgDrawable = array.getDrawable(R.styleable.SwitchOnOffView_switch_background)
        switchBtnDrawable = array.getDrawable(R.styleable.SwitchOnOffView_switch_button)

        textColorOn = array.getColor(
            R.styleable.SwitchOnOffView_textColor_on,
            ContextCompat.getColor(context, R.color.black)
        )
        textColorOff = array.getColor(
            R.styleable.SwitchOnOffView_textColor_off,
            ContextCompat.getColor(context, R.color.black)
        )

        animDuration = array.getInt(R.styleable.SwitchOnOffView_anim_duration, 500)
        // The 16 fallback is in pixels, because getDimensionPixelSize returns px; initView
        // converts it to sp.
        textSize = array.getDimensionPixelSize(R.styleable.SwitchOnOffView_switch_textSize, 16)
        cornerRadius = array.getDimensionPixelSize(R.styleable.SwitchOnOffView_switch_corner_radius, 0)
        switchValue = array.getInt(R.styleable.SwitchOnOffView_default_switch, 0)
        leftText = array.getString(R.styleable.SwitchOnOffView_leftText)
        rightText = array.getString(R.styleable.SwitchOnOffView_rightText)

        // 0 rounds both background and button, 1 rounds the background and only one side of the
        // button, and any other value applies no clipping.
        cornerRadiusType = array.getInt(R.styleable.SwitchOnOffView_corner_radius_type, 0)
        isTextBold = array.getBoolean(R.styleable.SwitchOnOffView_text_bold, false)

        array.recycle()
    }

    /**
     * 初始化view
     */
    private fun initView(context: Context, view: View) {

        ibSwitchBtn = view.findViewById(R.id.ib_switch)
        rlSwitchLayout = view.findViewById(R.id.rl_switch_layout)
        tvSwitchLeft = view.findViewById(R.id.tv_switch_left)
        tvSwitchRight = view.findViewById(R.id.tv_switch_right)

        tvSwitchLeft.text = leftText
        tvSwitchRight.text = rightText
        // The textSize setter takes sp, hence the px-to-sp conversion of the stored pixel size.
        tvSwitchLeft.textSize = ViewUtils.px2sp(context, textSize)
        tvSwitchRight.textSize = ViewUtils.px2sp(context, textSize)

        tvSwitchLeft.setTextColor(textColorOn)
        tvSwitchRight.setTextColor(textColorOn)

        // With default_switch = 1, isInLeft becomes false and the right label gets textColorOn
        // while the left gets textColorOff.
        if (switchValue == 0) {
            tvSwitchLeft.setTextColor(textColorOn)
            tvSwitchRight.setTextColor(textColorOff)
        } else {
            isInLeft = false
            tvSwitchLeft.setTextColor(textColorOff)
            tvSwitchRight.setTextColor(textColorOn)
        }
        if (isTextBold) {
            tvSwitchLeft.setTypeface(null, Typeface.BOLD)
            tvSwitchRight.setTypeface(null, Typeface.BOLD)
        }

        // A ColorDrawable contributes only its color; every other drawable is set as the
        // background as is.
        bgDrawable?.let {
            when (it) {
                is GradientDrawable -> {
                    rlSwitchLayout.background = bgDrawable
                }
                is ColorDrawable -> {
                    val color = it.color
                    rlSwitchLayout.setBackgroundColor(color)
                }
                else -> {
                    rlSwitchLayout.background = bgDrawable
                }
            }
        }

        switchBtnDrawable?.let {
            when (it) {
                is GradientDrawable -> {
                    ibSwitchBtn.background = switchBtnDrawable
                }
                is ColorDrawable -> {
                    val color = it.color
                    ibSwitchBtn.setBackgroundColor(color)
                }
                else -> {
                    ibSwitchBtn.background = switchBtnDrawable
                }
            }
        }

        // Left reports true and right reports false, but isInLeft and the button stay unchanged;
        // moving it is done through switchStatus.
        tvSwitchLeft.setOnClickListener {
            changedListener?.onSwitchChange(true)
        }
        tvSwitchRight.setOnClickListener {
            changedListener?.onSwitchChange(false)
        }

        // With type 1 the button starts with left corners rounded, and switchAnim swaps to right
        // corners when it moves right.
        if (cornerRadiusType == 0) {
            //背景和按钮都设置圆角
            ViewUtils.setClipViewCornerRadius(rlSwitchLayout, cornerRadius)
            ViewUtils.setClipViewCornerRadius(ibSwitchBtn, cornerRadius)
        } else if (cornerRadiusType == 1) {
            //按钮左侧圆角
            ViewUtils.setClipViewCornerRadius(rlSwitchLayout, cornerRadius)
            ViewUtils.setClipViewCornerLeftRadius(ibSwitchBtn, cornerRadius)
        }
    }


    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        viewWidth = width
        if (needSetBtnWidth) {
            //只设置宽度的一半
            needSetBtnWidth = false
            // LayoutParams here resolves to RelativeLayout.LayoutParams; a 300 px wide view gives
            // a 150 px wide, full-height button.
            val layoutParams = LayoutParams(width / 2, height)
            ibSwitchBtn.layoutParams = layoutParams
            // A right-side start (default_switch) puts the button there once the width is known.
            if (!isInLeft) ibSwitchBtn.translationX = width / 2f
        }
    }

    /**
     * 移动动画（左右）
     * @param toLeft true to left otherwise to right
     * @param needCallBack 是否回调
     */
    private fun switchAnim(toLeft: Boolean, needCallBack: Boolean) {
        Log.w("wwsTAG", "switchAnim: isInLeft = $isInLeft,,,,,toLeft = $toLeft")
        // Set before the animation starts, so isStatusLeft and the callback report the target side
        // at once.
        isInLeft = toLeft
        // Ends are fixed rather than read from the current translationX: with viewWidth 300,
        // moving right animates 0 to 150 and moving left 150 to 0.
        var start = 0f //初始位置
        var end = viewWidth / 2f //结束位置
        if (toLeft) {
            //to left
            start = viewWidth / 2f
            end = 0f
            tvSwitchLeft.setTextColor(textColorOn)
            tvSwitchRight.setTextColor(textColorOff)
            if (cornerRadiusType == 1) {
                ViewUtils.setClipViewCornerLeftRadius(ibSwitchBtn, cornerRadius)
            }
        } else {
            //to right
            tvSwitchLeft.setTextColor(textColorOff)
            tvSwitchRight.setTextColor(textColorOn)
            if (cornerRadiusType == 1) {
                ViewUtils.setClipViewCornerRightRadius(ibSwitchBtn, cornerRadius)
            }
        }
        //x轴平移
        val translationX = ObjectAnimator.ofFloat(ibSwitchBtn, "translationX", start, end)
        translationX.duration = animDuration.toLong()
        translationX.start()
        // Reports isInLeft, which now equals toLeft.
        if (needCallBack) {
            //回调
            changedListener?.onSwitchChange(isInLeft)
        }
    }

    /**
     * isLeft is true for the left side, the same meaning as isInLeft.
     */
    interface OnSwitchChangedListener {
        fun onSwitchChange(isLeft: Boolean)
    }

    /**
     * Returns the side from the latest switchAnim call, or the initial side from default_switch.
     */
    fun isStatusLeft(): Boolean {
        return isInLeft
    }

    /**
     * Public entry point; passing needCallBack false moves the switch without notifying the
     * listener.
     */
    fun switchStatus(left: Boolean, needCallBack: Boolean) {
        switchAnim(left, needCallBack)
    }

    /**
     * Holds one listener; each call to the setter replaces the previous one.
     */
    private var changedListener: OnSwitchChangedListener? = null
    fun setOnSwitchChangedListener(listener: OnSwitchChangedListener) {
        this.changedListener = listener
    }

}

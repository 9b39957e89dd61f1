/*
 * A selectable button that toggles between a normal and a selected look on each click and reports
 * the new state to an optional listener. The init block reads the drawables from XML attributes
 * first, then inflates the layout, so the initial unselected look is applied with those drawables
 * already loaded. Each state change, whether from a click or from setButtonSelected, updates the
 * shared selected flag and then restyles the inner background container and the center icon
 * together. Only clicks notify the listener.
 */
package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.garrovia.xgwjinterconnection.R

/**
 *
 * @desc 选中button
 */
class SelectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Tag used by the click log in initView.
     */
    private val TAG = SelectButton::class.java.simpleName
    private var radius = 0


    /**
     * Background for the unselected state, from the normalColor attribute; when it is null,
     * switching to this state leaves whatever background is already showing.
     */
    private var bgDrawable: Drawable? = null
    /**
     * Background for the selected state, from the pressedColor attribute, with the same null
     * behaviour.
     */
    private var bgSelectDrawable: Drawable? = null
    /**
     * The icons are applied as the image view's background, not its image source.
     */
    private var selectIcon: Drawable? = null
    private var normalIcon: Drawable? = null

    private var rlBg:RelativeLayout? = null
    private var ivIcon:AppCompatImageView? = null

    private var stateListDrawable:StateListDrawable

    private var onSelectButtonClick:OnSelectButtonClick? = null

    // false  默认  true  按下
    private var selected = false

    /**
     * The non-null stateListDrawable must be assigned before anything else runs. initAttrs must
     * come before initView, because initView immediately applies the unselected background and
     * icon.
     */
    init {
        stateListDrawable = StateListDrawable()
        initAttrs(context, attrs)
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the lookups in initView search this view.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_select_button, this)
        initView(context, view)
    }

    private fun initAttrs(
        context: Context,
        attrs: AttributeSet?
    ) {
        // The TypedArray is recycled once all attribute values have been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectButton)
        radius = typedArray.getDimensionPixelSize(R.styleable.SelectButton_cornerRadius, 0)

        bgDrawable = typedArray.getDrawable(R.styleable.SelectButton_normalColor)
        bgSelectDrawable = typedArray.getDrawable(R.styleable.SelectButton_pressedColor)

        normalIcon = typedArray.getDrawable(R.styleable.SelectButton_normal_center_icon)
        selectIcon = typedArray.getDrawable(R.styleable.SelectButton_select_center_icon)
        typedArray.getColor(R.styleable.SelectButton_border_color, ContextCompat.getColor(context, R.color.white))
        typedArray.getDimensionPixelSize(R.styleable.SelectButton_border_width, 0)

        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

    }

    /**
     * Finds the background container and the icon, shows the unselected look, and installs the
     * click toggle on the container.
     */
    private fun initView(context: Context, view: View) {
        rlBg = view.findViewById(R.id.rl_select_button_bg)
        ivIcon = view.findViewById(R.id.iv_select_button)
        setBackGround(false)
        setIcon(false)
        // The listener sits on the inner container rather than on this view. Each click flips
        // selected, restyles, and then reports the new value: for example, a click while false
        // sets true, shows the selected drawables and calls onClickStatus(true).
        rlBg?.setOnClickListener {
            Log.w(TAG, "initView: =================", )
            if (selected){
                selected = false
                setBackGround(false)
                setIcon(false)
                onSelectButtonClick?.onClickStatus(false)
            }else{
                selected = true
                setBackGround(true)
                setIcon(true)
                onSelectButtonClick?.onClickStatus(true)
            }


        }
    }

    /**
     * A ColorDrawable is applied through its extracted color; GradientDrawable and any other
     * drawable are set as they are. A null drawable for the requested state changes nothing.
     */
    private fun setBackGround(isSelect:Boolean) {
        if (isSelect){
            if (null != bgSelectDrawable) {
                if (bgSelectDrawable is GradientDrawable) {
                    rlBg?.background = bgSelectDrawable
                } else if(bgSelectDrawable is ColorDrawable) {
                    val color = (bgSelectDrawable as ColorDrawable).color
                    rlBg?.setBackgroundColor(color)
                }else{
                    rlBg?.background = bgSelectDrawable
                }
            }
        }else{
            if (null != bgDrawable) {
                if (bgDrawable is GradientDrawable) {
                    rlBg?.background = bgDrawable
                } else if(bgDrawable is ColorDrawable) {
                    val color = (bgDrawable as ColorDrawable).color
                    rlBg?.setBackgroundColor(color)
                }else{
                    rlBg?.background = bgDrawable
                }
            }
        }


    }

    /**
     * A null icon for the requested state clears the icon's background.
     */
    private fun setIcon(isSelect:Boolean){

        if (isSelect){
            ivIcon?.background = selectIcon
        }else{
            ivIcon?.background = normalIcon
        }
    }


    /**
     * Sets the state without calling the listener; the next click toggles from this value.
     */
    fun setButtonSelected(isSelect:Boolean){
        selected = isSelect
        setBackGround(isSelect)
        setIcon(isSelect)
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnSelectButtonClickListener(onSelectButtonClick: OnSelectButtonClick){
        this.onSelectButtonClick = onSelectButtonClick
    }

    interface OnSelectButtonClick{
        /**
         * isDown is true when the button has just become selected.
         */
        fun onClickStatus(isDown:Boolean)
    }
}

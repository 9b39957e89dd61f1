/*
 * Extends the AppCompat button so it switches background and text color between a normal and a
 * pressed look, using one of four press behaviours chosen by the buttonMode attribute. initAttrs
 * reads both looks once and decides how they are applied: as an image drawable, a plain color or a
 * shape drawable. onTouchEvent and the long click listener decide when to press or release.
 * setButtonPress and setButtonNormal change the look, and the shared hasPressed flag makes each of
 * them act only on a real change. An optional listener gets onDown on each press request and
 * onLift on each release made with a callback.
 */
package com.garrovia.basics.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.garrovia.basics.R

class ClickButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    // 按钮模式
    private val BUTTON_MODE_CLICK = 0
    /**
     * Compared with the integer read from buttonMode: 0 presses only while touched, 1 toggles on
     * each touch, 2 toggles on long press, 3 stays pressed until resetButton.
     */
    private val BUTTON_MODE_SELECT = 1
    private val BUTTON_MODE_LONG_CLICK_SELECT = 2
    private val BUTTON_MODE_SWITCH = 3

    private var mButtonMode = BUTTON_MODE_CLICK

    //背景模式
    private val BACKGROUND_MODE_PIC = 0
    private val BACKGROUND_MODE_COLOR = 1
    private val BACKGROUND_MODE_XML = 2
    private val BACKGROUND_MODE_DEFAULT = 3

    /**
     * Stays DEFAULT when neither drawable attribute is set; then press and release only change the
     * text color.
     */
    private var mBackgroundMode = BACKGROUND_MODE_DEFAULT
    /**
     * True while the pressed look is applied; it stops setButtonPress and setButtonNormal from
     * repeating their work.
     */
    private var hasPressed = false

    private var mNormalDrawable: Drawable? = null
    private var mClickDrawable: Drawable? = null

    /**
     * Used only in COLOR mode; each stays 0 when its attribute was not a plain color.
     */
    private var mNormalColor = 0
    private var mClickColor = 0

    private var mNormalTextColor = 0
    private var mClickTextColor = 0

    private var buttonClickListener: OnButtonClickListener? = null

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ClickButton)
        val normalColor = array.getDrawable(R.styleable.ClickButton_normalColor)
        mNormalTextColor =
            array.getColor(R.styleable.ClickButton_textColor, ContextCompat.getColor(context, R.color.black))
        mClickTextColor =
            array.getColor(R.styleable.ClickButton_textPressedColor, ContextCompat.getColor(context, R.color.black))
        mButtonMode = array.getInt(R.styleable.ClickButton_buttonMode, BUTTON_MODE_CLICK)

        // The drawable type decides the mode: a shape from XML, a solid color, or anything else
        // treated as an image. The normal look is applied at once.
        if (null != normalColor) {
            when (normalColor) {
                is GradientDrawable -> {
                    mNormalDrawable = normalColor
                    mBackgroundMode = BACKGROUND_MODE_XML
                    background = normalColor
                }
                is ColorDrawable -> {
                    mNormalColor = normalColor.color
                    mBackgroundMode = BACKGROUND_MODE_COLOR
                    setBackgroundColor(mNormalColor)
                }
                else -> {
                    mNormalDrawable = normalColor
                    mBackgroundMode = BACKGROUND_MODE_PIC
                    background = normalColor
                }
            }
        }

        // The pressed drawable sets mBackgroundMode again, so when both are given its type decides
        // how both looks are applied; a normal image with a pressed shape ends in XML mode, where
        // release restores mNormalDrawable just as PIC mode would.
        val clickColor = array.getDrawable(R.styleable.ClickButton_pressedColor)
        if (null != clickColor) {
            when (clickColor) {
                is GradientDrawable -> {
                    mClickDrawable = clickColor
                    mBackgroundMode = BACKGROUND_MODE_XML
                }
                is ColorDrawable -> {
                    mClickColor = clickColor.color
                    mBackgroundMode = BACKGROUND_MODE_COLOR
                }
                else -> {
                    mClickDrawable = clickColor
                    mBackgroundMode = BACKGROUND_MODE_PIC
                }
            }
        }
        setTextColor(mNormalTextColor)
        setOnClickListener {
        }

        // Returning true uses up the long press, so the framework does not also run a click when
        // the finger lifts.
        setOnLongClickListener {
            if (mButtonMode == BUTTON_MODE_LONG_CLICK_SELECT) {
                // 切换选中状态,按下状态由setButtonNormal/setButtonPress维护
                if (hasPressed) {
                    setButtonNormal(true)
                } else {
                    setButtonStyle(true)
                }
            }
            return@setOnLongClickListener true
        }
        array.recycle()
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        super.setOnLongClickListener(l)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event goes straight to the superclass.
        val action = event?.action ?: return super.onTouchEvent(event)
        when(action) {
            // In SELECT mode each touch down flips the state; CLICK and SWITCH always ask for the
            // pressed look, which setButtonPress ignores if it is already shown.
            MotionEvent.ACTION_DOWN -> {
                if (mButtonMode == BUTTON_MODE_SELECT) {
                    // 切换选中状态,按下状态由setButtonNormal/setButtonPress维护
                    if (hasPressed) {
                        setButtonNormal(true)
                    } else {
                        setButtonStyle(true)
                    }
                } else if (mButtonMode == BUTTON_MODE_CLICK) {
                    setButtonStyle(true)
                } else if (mButtonMode == BUTTON_MODE_SWITCH) {
                    setButtonStyle(true)
                }
            }
            // SWITCH keeps its pressed look after the finger lifts; in the other modes
            // setButtonStyle(false) only releases in CLICK mode, so both select modes keep their
            // toggled state as well.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mButtonMode != BUTTON_MODE_SWITCH) {
                    setButtonStyle(false)
                }
            }
        }
        // The superclass still handles every event, so normal click and long click detection keep
        // working.
        return super.onTouchEvent(event)
    }

    /**
     * onDown fires on every press request, even when the button was already pressed and the look
     * did not change; release goes through setButtonNormal with the callback.
     */
    private fun setButtonStyle(down: Boolean) {
        if (down) {
            setButtonPress()
            if (buttonClickListener != null) {
                buttonClickListener?.onDown()
            }
        } else if (mButtonMode == BUTTON_MODE_CLICK) {
            setButtonNormal(true)
        }
    }

    private fun setButtonNormal(callBack: Boolean) {
        if (!hasPressed) {
            return
        }

        hasPressed = false
        // DEFAULT mode matches no branch, so the background stays as it is.
        when (mBackgroundMode) {
            BACKGROUND_MODE_PIC -> {
                background = mNormalDrawable
            }
            BACKGROUND_MODE_COLOR -> {
                setBackgroundColor(mNormalColor)
                // A pressed color over a normal image or shape: the normal drawable comes back.
                mNormalDrawable?.let { background = it }
            }
            BACKGROUND_MODE_XML -> {
                background = mNormalDrawable
            }
        }

        setTextColor(mNormalTextColor)
        if (callBack && buttonClickListener != null) {
            buttonClickListener?.onLift()
        }
    }

    /**
     * Public, so callers can show the pressed look directly; it fires no listener callback.
     */
    fun setButtonPress() {
        if (hasPressed) {
            return
        }
        hasPressed = true
        when (mBackgroundMode) {
            BACKGROUND_MODE_PIC -> {
                background = mClickDrawable
            }
            BACKGROUND_MODE_COLOR -> {
                setBackgroundColor(mClickColor)
            }
            BACKGROUND_MODE_XML -> {
                background = mClickDrawable
            }
        }
        setTextColor(mClickTextColor)
    }

    fun resetButton() {
        // Releases without onLift, for example to clear a SWITCH or selected button from code.
        setButtonNormal(false)
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }

    interface OnButtonClickListener {
        fun onDown()
        fun onLift()
    }
}

/*
 * Shows an icon in a square container above a line of text, both inflated from
 * widget_top_image_bottom_text into this LinearLayout. Construction first reads the XML attributes
 * into fields and builds a pressed/normal background from them, then inflates the layout and
 * applies those fields to the views it finds. Only the image container carries that state
 * background, and each measure pass makes it a square as wide as the widget.
 */
package com.garrovia.basics.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garrovia.basics.R

class WikaTopImageBottomTextButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var radius = 0
    private var textSize = 10
    private var bgClickColor = 0
    private var bgColor = 0
    private var textView: TextView? = null
    private var textMsg: String? = null
    private var textColor = 0
    private val stateListDrawable = StateListDrawable()
    private var ivIcon: ImageView? = null
    private var drawable: Drawable? = null
    private var rlImage: RelativeLayout? = null


    init {
        // Must run before initView, which reads stateListDrawable, drawable and textMsg; reversed,
        // the container and views would get none of the attribute values.
        initAttrs(context, attrs)
        val view = LayoutInflater.from(context).inflate(R.layout.widget_top_image_bottom_text, this)
        initView(context, view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TopImageBottomTextButton)
        radius =
                typedArray.getDimensionPixelSize(R.styleable.TopImageBottomTextButton_cornerRadius, 0)
        // The fallback 20 is in pixels and always overwrites the field's initial 10.
        textSize = typedArray.getDimensionPixelSize(R.styleable.TopImageBottomTextButton_textSize, 20)
        bgColor = typedArray.getColor(R.styleable.TopImageBottomTextButton_normalColor, Color.WHITE)
        bgClickColor = typedArray.getColor(
                R.styleable.TopImageBottomTextButton_pressedColor,
                ContextCompat.getColor(context, R.color.gray_27000000)
        )
        textColor = typedArray.getColor(
                R.styleable.TopImageBottomTextButton_textColor,
                ContextCompat.getColor(context, R.color.black)
        )
        textMsg = typedArray.getString(R.styleable.TopImageBottomTextButton_text)
        drawable = typedArray.getDrawable(R.styleable.TopImageBottomTextButton_center_icon)

        val borderColor = typedArray.getColor(
                R.styleable.TopImageBottomTextButton_borderColor,
                ContextCompat.getColor(context, R.color.white)
        )
        val borderWidth =
                typedArray.getDimensionPixelSize(R.styleable.TopImageBottomTextButton_borderWidth, 0)
        val bgNormal = GradientDrawable()
        bgNormal.setColor(bgColor)
        // Only the normal shape carries the border; the pressed shape has none.
        bgNormal.setStroke(borderWidth, borderColor)
        bgNormal.cornerRadius = radius.toFloat()

        val bgPressed = GradientDrawable()
        bgPressed.setColor(bgClickColor)
        bgPressed.cornerRadius = radius.toFloat()

        // The pressed entry must be added before the empty state set, because a StateListDrawable
        // uses the first matching entry and the empty set matches every state.
        stateListDrawable.addState(
                intArrayOf(android.R.attr.state_pressed),
                bgPressed
        )
        stateListDrawable.addState(intArrayOf(), bgNormal)
        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (rlImage != null) {
            // Makes the image container square at the widget's measured width, e.g. a 120 px wide
            // widget gives a 120 x 120 px container.
            rlImage?.layoutParams = LinearLayout.LayoutParams(measuredWidth, measuredWidth)
        }
    }


    /*
     * 初始化VIEW
     */
    private fun initView(context: Context, view: View) {
        ivIcon = view.findViewById(R.id.iv_icon)
        textView = view.findViewById(R.id.image_text)
        rlImage = view.findViewById(R.id.rl_image)
        rlImage?.background = stateListDrawable
        if (drawable != null) {
            // Set as the background rather than the image, so the icon is scaled to fill the
            // ImageView's bounds.
            ivIcon?.background = drawable
        }
        // With a missing or empty text attribute the TextView keeps the layout's own text, color
        // and size.
        if (!TextUtils.isEmpty(textMsg)) {
            setText(textMsg)
        }
    }


    /**
     * Reapplies the stored color and pixel size on every call; while textView is still null the
     * call does nothing.
     */
    fun setText(txt: String?) {
        textView?.let {
            it.text = txt
            it.setTextColor(textColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
    }
}

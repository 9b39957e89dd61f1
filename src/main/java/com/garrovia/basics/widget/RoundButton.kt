/*
 * Builds a button's background in code from styled attributes. It makes two rounded rectangles
 * with the same corner radius, one in the normal color and one in the pressed color, and puts them
 * in a state list drawable that becomes the background, so the fill swaps while the button is
 * held.
 */
package com.garrovia.basics.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.garrovia.basics.R

class RoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    init {
        initAttrs(context, attrs)
        // Registering a listener, even an empty one, makes the view clickable, so touches set the
        // pressed state.
        setOnClickListener {

        }
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundButton)
        val normalColor = array.getColor(
            R.styleable.RoundButton_normalColor,
            ContextCompat.getColor(context, R.color.gray_27000000)
        )
        val pressedColor = array.getColor(
            R.styleable.RoundButton_pressedColor,
            ContextCompat.getColor(context, R.color.gray_817B7B)
        )
        // The default 0 gives square corners.
        val cornerRadius = array.getDimensionPixelSize(R.styleable.RoundButton_cornerRadius, 0).toFloat()

        val normalDrawable = GradientDrawable().apply {
            setColor(normalColor)
            setCornerRadius(cornerRadius)
        }
        val pressedDrawable = GradientDrawable().apply {
            setColor(pressedColor)
            setCornerRadius(cornerRadius)
        }
        val stateListDrawable = StateListDrawable().apply {
            // A StateListDrawable picks the first entry that matches. The empty state set matches
            // every state, so it must come last, or the pressed drawable would never be shown.
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
        background = stateListDrawable
        array.recycle()
    }

}

/*
 * Draws a static joystick graphic. onDraw centres two filled circles in the view: the area circle,
 * whose radius is half the view's shorter side minus rockerOutRange, and the rocker circle on top
 * of it. Colours and sizes are read once from the styled attributes in init, and nothing here
 * handles touch, so the drawing never moves.
 */
package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.garrovia.xgwjinterconnection.R
import kotlin.math.min

/**
 * A rocker drawn as its area circle with the rocker circle at the centre, in the colours and
 * sizes its attributes give.
 */
class RemoteControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rockerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Rocker radius in pixels. 0 is the default when the attribute is absent, and it makes onDraw
     * use a third of the area radius instead.
     */
    private val rockerRadius: Int
    private val rockerOutRange: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RemoteControlView)
        areaPaint.color = array.getColor(R.styleable.RemoteControlView_areaBackground, ContextCompat.getColor(context, R.color.gray_b8b6b6))
        rockerPaint.color = array.getColor(R.styleable.RemoteControlView_rockerBackground, ContextCompat.getColor(context, R.color.blue_126dca))
        rockerRadius = array.getDimensionPixelSize(R.styleable.RemoteControlView_rockerRadius, 0)
        rockerOutRange = array.getDimensionPixelSize(R.styleable.RemoteControlView_rockerOutRange, 0)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Example: a 300×200 px view with rockerOutRange 20 gives cx 150, cy 100 and an area
        // radius of 100 - 20 = 80. With no rockerRadius set, the rocker circle is then 80 / 3 ≈
        // 26.7 px.
        val area = min(cx, cy) - rockerOutRange
        canvas.drawCircle(cx, cy, area, areaPaint)
        canvas.drawCircle(cx, cy, if (rockerRadius > 0) rockerRadius.toFloat() else area / 3, rockerPaint)
    }
}

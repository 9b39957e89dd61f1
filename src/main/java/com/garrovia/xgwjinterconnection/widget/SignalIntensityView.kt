/*
 * Draws a signal-strength meter as a row of bottom-aligned rounded bars that grow taller from left
 * to right. The first nowSignal bars are painted in the foreground color and the rest in the
 * background color. onLayout derives the bar width and the height step from the view size, and
 * onDraw reads them. setSignalLevel changes the lit count and triggers a redraw.
 */
package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.garrovia.xgwjinterconnection.R

class SignalIntensityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A single Paint is shared by every bar, and its color is reset for each bar in onDraw.
     */
    private lateinit var paint: Paint

    private var viewWidth = 0  // 控件宽度
    private var viewHeight = 0 // 控件高度
    private var heightSpace = 0 // 高度间距
    private var signalLeft = 0f // 信号格左边菜单to距离
    private var colorRed = ContextCompat.getColor(context,R.color.color_red)
    private var colorBlue = ContextCompat.getColor(context,R.color.blue_00b4ff)
    private var signalTop = 10f // 信号格上边到距离
    private var colorSignal = 0  // 信号格点亮颜色
    private var colorBackground = 0  // 信号格背景颜色
    private var signalRadius = 0  // 信号格的圆角半径

    // 信号总格数
    private var totalSignal = 4
    // 已经点亮的信号格数
    private var nowSignal = 0
    private var widthSpace = 0
    init {
        // Draws into a hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.SignalIntensity)
        paint = Paint()
        // Without attributes, the meter shows 5 bars with 3 lit.
        totalSignal = obtainStyledAttributes.getInt(R.styleable.SignalIntensity_totalSignal, 5)
        nowSignal =  obtainStyledAttributes.getInt(R.styleable.SignalIntensity_nowSignal, 3)
        colorSignal =
             obtainStyledAttributes.getColor(R.styleable.SignalIntensity_foregroundColor, ContextCompat.getColor(context, R.color.color_green))
        colorBackground =
            obtainStyledAttributes.getColor(R.styleable.SignalIntensity_signalBgColor, ContextCompat.getColor(context, R.color.white))
        signalRadius =
            obtainStyledAttributes.getDimensionPixelSize(R.styleable.SignalIntensity_signalRadius, 0)
        paint.color = colorBackground

        obtainStyledAttributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // onLayout recomputes these values from the laid-out size.
        viewWidth = width
        viewHeight = height
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        viewWidth = width
        viewHeight = height
        // Each bar takes one widthSpace plus a half-width gap, with integer division throughout.
        // For example, a width of 150 with 5 bars gives 5*3/2=7, so widthSpace=150/7=21. A height
        // of 100 gives heightSpace=20.
        widthSpace = viewWidth / (totalSignal * 3 / 2)
        heightSpace = viewHeight / totalSignal
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 画实例的信号强度,直接画矩形
        signalLeft = (widthSpace / 2).toFloat()
        for (i in 0 until totalSignal) {
            // A level at or above totalSignal lights every bar, and a level at or below zero
            // lights none.
            paint.color = if (i < nowSignal) colorSignal else colorBackground
            // Bar i rises (i+1) height steps from the bottom: with a height of 100 and a step of
            // 20, bar 0 starts at y=80 and bar 4 starts at y=0.
            signalTop = (viewHeight - heightSpace * (i + 1)).toFloat()
            Log.d("wws", "onDraw top = $signalTop")
            // 指定端点为圆角
            canvas.drawRoundRect(
                signalLeft,
                signalTop,
                signalLeft + widthSpace.toFloat(),
                viewHeight.toFloat(),
                signalRadius.toFloat(),
                signalRadius.toFloat(),
                paint
            )
            // Moves right by a half gap plus one bar width: with widthSpace 21 that is 10+21=31,
            // so the bars start at 10, 41, 72 and so on.
            signalLeft += (widthSpace / 2 + widthSpace).toFloat()
        }
    }

    /**
     * The level is stored without clamping; invalidate schedules onDraw to repaint with the new
     * count.
     */
    fun setSignalLevel(level: Int) {
        nowSignal = level
        invalidate()
    }
}

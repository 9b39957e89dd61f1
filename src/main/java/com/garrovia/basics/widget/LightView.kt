/*
 * Draws one filled circle whose paint carries a blur mask filter, so the circle shows a soft glow.
 * The styled attributes are read once at construction and set the paint's color, the blur style
 * and the blur radius. onMeasure then takes the circle's center and radius from the measured size,
 * and onDraw paints the circle with the shared paint.
 */
package com.garrovia.basics.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.garrovia.basics.R
import com.garrovia.basics.utils.ViewUtils

/**
 * 1.继承view用于展示光源效果，重写提供的几个方法
 * 2.设置blurMask的模式和radius，以及光源图标圆圈的半径、中心点
 */

class LightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {


    /**
     * The one paint configured by initAttribute and setBlurType and used by onDraw; the non-null
     * assertion in onDraw relies on it never being set to null.
     */
    private var lightPaint: Paint? = Paint()

    //中心x坐标
    private var centerX: Int = 0

    //中心y坐标
    private var centerY: Int = 0

    //半径
    private var radius:Int = 20


    init {
        // The software layer must come before the attributes set up the blur, because
        // BlurMaskFilter has no effect on hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        initAttribute(context, attrs)

    }

    /**
     * 获取自定义属性
     */
    private fun initAttribute(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LightView)
        // Index into setBlurType's cases; the default 2 selects SOLID.
        val blurStyle = array.getInt(R.styleable.LightView_style, 2)
        val normalColor = array.getColor(
            R.styleable.LightView_normalColor,
            ContextCompat.getColor(context, R.color.gray_27000000)
        )
         array.getColor(
            R.styleable.LightView_pressedColor,
            ContextCompat.getColor(context, R.color.gray_27000000)
        )
        // Default is 10dp converted to pixels; the value becomes the blur radius of the mask
        // filter.
        val lightRange =
            array
                .getDimensionPixelSize(
                    R.styleable.LightView_light_range,
                    ViewUtils.dp2px(context, 10f)
                )
                .toFloat() //光横向照射的范围

        lightPaint?.color = normalColor
        setBlurType(blurStyle, lightRange)

        array.recycle()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        // The canvas in onDraw starts at this view's own top-left corner.
        centerX = measuredWidth / 2
        centerY = measuredHeight / 2
        // For a 300px wide view, the center is at x 150 and the radius is 100, which leaves 50px
        // on each side for the blur to spread.
        radius = measuredWidth / 3
    }

    /**
     * 设置blurMask模式
     */
    private fun setBlurType(style: Int, lightRange: Float) {
        // A style outside 0 to 3 sets no mask filter, so the circle is drawn without blur.
        when (style) {
            0 -> {
                lightPaint?.maskFilter =
                    BlurMaskFilter(lightRange, BlurMaskFilter.Blur.INNER)
            }
            1 -> {
                lightPaint?.maskFilter =
                    BlurMaskFilter(lightRange, BlurMaskFilter.Blur.NORMAL)
            }
            2 -> {
                lightPaint?.maskFilter =
                    BlurMaskFilter(lightRange, BlurMaskFilter.Blur.SOLID)
            }
            3 -> {
                lightPaint?.maskFilter =
                    BlurMaskFilter(lightRange, BlurMaskFilter.Blur.OUTER)
            }
        }

        // Redraws so that a changed filter shows on the next frame.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            radius.toFloat(),
            lightPaint!!
        )
    }
}

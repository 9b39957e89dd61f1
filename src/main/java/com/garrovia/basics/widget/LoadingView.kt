/*
 * Draws a 270 degree arc that a looping ValueAnimator turns once a second while the view is
 * attached. The animator writes startAngle and invalidates, and onDraw reads it. The colour comes
 * from the normalColor attribute, falling back to colorAccent.
 */
package com.garrovia.basics.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.garrovia.basics.R

/**
 * A spinning arc in normalColor, turning while the view is attached.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var startAngle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            startAngle = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        paint.color = array.getColor(R.styleable.LoadingView_normalColor, ContextCompat.getColor(context, R.color.colorAccent))
        array.recycle()
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 100 px wide view the stroke is 10 px, and the arc's box is inset 5 px on each side
        // so the stroke stays inside the view.
        paint.strokeWidth = width / 10f
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(rect, startAngle, 270f, false, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before detaching so updates stop calling invalidate on a view no longer shown;
        // a later attach starts it again from 0.
        animator.cancel()
        super.onDetachedFromWindow()
    }
}

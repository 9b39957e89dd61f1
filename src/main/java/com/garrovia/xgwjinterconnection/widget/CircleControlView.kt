/*
 * Draws a grey track arc and a blue progress arc in one square and turns touches into values.
 * onTouchEvent maps each point through valueAt to a stepped value in min..max, stores it with
 * setProgress, which clamps and redraws, then notifies the listener: onChange with an Int on down
 * and move, onChangeEnd with the Float on up. setProgressRange clamps the current progress to the
 * new range.
 */
package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.garrovia.xgwjinterconnection.R
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A dial whose 270 degree arc, from bottom left clockwise to bottom right, spans the range set by
 * setProgressRange. Dragging reports the value on the way and, on release, the value snapped to
 * the step.
 */
class CircleControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * 135 degrees is bottom left in Canvas angles, which run clockwise from 3 o'clock because y
     * points down.
     */
    private val startAngle = 135f
    private val sweepAngle = 270f
    private var min = 0
    private var max = 100
    private var step = 1f
    private var progress = 0f
    private var listener: OnCirqueProgressChangeListener? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.gray_b8b6b6)
    }
    private val progressPaint = Paint(trackPaint).apply { color = ContextCompat.getColor(context, R.color.blue_126dca) }
    private val rect = RectF()

    fun setOnProgressListener(listener: OnCirqueProgressChangeListener) {
        this.listener = listener
    }

    fun setProgressRange(min: Int, max: Int, step: Float) {
        this.min = min
        this.max = max
        this.step = step
        setProgress(progress)
    }

    /** Values outside the range show at its nearest end. */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(min.toFloat(), max.toFloat())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a twelfth of the shorter side, and the square shrinks by one stroke so the
        // round caps stay inside the view.
        val stroke = min(width, height) / 12f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        val size = min(width, height) - stroke
        rect.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        canvas.drawArc(rect, startAngle, sweepAngle, false, trackPaint)
        // A range where max is not above min draws no progress, avoiding a division by zero.
        val fraction = if (max > min) (progress - min) / (max - min) else 0f
        canvas.drawArc(rect, startAngle, sweepAngle * fraction, false, progressPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                setProgress(valueAt(event.x, event.y))
                // Progress is truncated here, so a stepped 49.5 is reported as 49.
                listener?.onChange(min, max, progress.toInt())
            }
            MotionEvent.ACTION_UP -> {
                setProgress(valueAt(event.x, event.y))
                listener?.onChangeEnd(min, max, progress)
            }
        }
        return true
    }

    /** The range value under a touch point, snapped to the step; the gap at the bottom counts as the nearer end. */
    private fun valueAt(x: Float, y: Float): Float {
        var angle = Math.toDegrees(atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble())).toFloat()
        // Shifts so that 0 is the arc's start: a touch straight right gives atan2 0, then (0 - 135
        // + 360) % 360 = 225, which is 83 on a 0..100 range with step 1.
        angle = (angle - startAngle + 360f) % 360f
        // Angles past 270 lie in the bottom gap; below 315 they snap to the end, otherwise to the
        // start.
        if (angle > sweepAngle) angle = if (angle < (360f + sweepAngle) / 2) sweepAngle else 0f
        val value = min + (max - min) * angle / sweepAngle
        // Steps are counted from min: with min 16, step 0.5 and value 20.3, the 8.6 steps round to
        // 9, giving 20.5.
        return min + ((value - min) / step).roundToInt() * step
    }

    interface OnCirqueProgressChangeListener {
        fun onChange(min: Int, max: Int, progress: Int)
        fun onChangeEnd(min: Int, max: Int, progress: Float)
    }
}

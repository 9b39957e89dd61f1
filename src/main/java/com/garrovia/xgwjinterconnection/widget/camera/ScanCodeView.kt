/*
 * Draws a scanning overlay: a stroked rectangle inset from the view edges, thicker corner marks,
 * and a filled horizontal line that sweeps from the rectangle's top to its bottom. Attributes read
 * once in init set the colors, sizes and sweep duration. onMeasure fills frameRect, and the
 * animator, onDraw and startScanAnimation each skip their work while it is empty. The animator
 * repeats forever, writing scanLineY and invalidating; it starts after attach via post, restarts
 * on layout changes and is cancelled on detach.
 */
package com.garrovia.xgwjinterconnection.widget.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.garrovia.xgwjinterconnection.R

/**
 * 扫码框控件，包含扫码框和扫码线动画
 */
class ScanCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 扫码框相关属性
    private var scanFrameColor = 0xFFFFFFFF.toInt() // 默认白色
    private var scanFrameWidth = 2f // 扫码框线宽
    /**
     * The margin is applied on all four sides. A 200x300 view with margin 60 gets the frame
     * 60,60,140,240, and any side of at most twice the margin leaves the frame empty, so nothing
     * is drawn or animated.
     */
    private var scanFrameMargin = 60f // 扫码框与边缘的间距
    private var scanCornerLength = 20f // 扫码框四角线段长度

    // 扫码线相关属性
    private var scanLineColor = 0xFFFFFFFF.toInt() // 默认白色
    /**
     * The line extends downward from scanLineY by this height, so at the end of a sweep it lies
     * just below the frame bottom.
     */
    private var scanLineHeight = 2f // 扫码线高度
    /**
     * This is a duration, not a speed: one top-to-bottom sweep takes this many milliseconds, so a
     * larger value means slower.
     */
    private var scanLineSpeed = 2000 // 扫码线动画时间（毫秒）

    // 画笔
    private val framePaint = Paint()
        .apply {
            isAntiAlias = true
            // STROKE makes drawRect outline the frame; the width set in init is temporarily raised
            // by drawCorners.
            style = Paint.Style.STROKE
        }

    private val linePaint = Paint()
        .apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

    // 扫码框矩形
    private var frameRect = Rect()

    // 扫码线位置
    private var scanLineY = 0f

    // 动画
    private lateinit var scanLineAnimator: ValueAnimator

    init {
        // 获取自定义属性
        attrs?.let {
            // getDimension returns pixels already converted from the XML unit, but the fallback
            // values are used as raw pixels.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ScanCodeView)
            scanFrameColor =
                typedArray.getColor(R.styleable.ScanCodeView_scanFrameColor, 0xFFFFFFFF.toInt())
            scanFrameWidth =
                typedArray.getDimension(R.styleable.ScanCodeView_scanFrameWidth, 2f)
            scanFrameMargin =
                typedArray.getDimension(R.styleable.ScanCodeView_scanFrameMargin, 60f)
            scanCornerLength =
                typedArray.getDimension(R.styleable.ScanCodeView_scanCornerLength, 20f)
            scanLineColor =
                typedArray.getColor(R.styleable.ScanCodeView_scanLineColor, 0xFFFFFFFF.toInt())
            scanLineHeight =
                typedArray.getDimension(R.styleable.ScanCodeView_scanLineHeight, 2f)
            scanLineSpeed =
                typedArray.getInt(R.styleable.ScanCodeView_scanLineSpeed, 2000)
            typedArray.recycle()
        }

        // 设置画笔属性
        framePaint.color = scanFrameColor
        // This width is the baseline that drawCorners restores after drawing.
        framePaint.strokeWidth = scanFrameWidth
        linePaint.color = scanLineColor

        // 初始化动画
        initScanLineAnimator()
    }

    /**
     * 初始化扫码线动画
     */
    private fun initScanLineAnimator() {
        // The animated value 0..1 is mapped onto the frame height; linear interpolation keeps the
        // speed constant, and RESTART jumps back to the top after each sweep.
        scanLineAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = scanLineSpeed.toLong()
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // 确保frameRect已经设置
                if (frameRect.width() > 0 && frameRect.height() > 0) {
                    // With frame top 60 and bottom 240, the value 0.5 gives 60 + 0.5 * 180 = 150.
                    scanLineY = frameRect.top + value * (frameRect.bottom - frameRect.top)
                    invalidate()
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the spec sizes are used and the modes are ignored, so wrap_content takes the whole
        // available size; an UNSPECIFIED spec of 0 yields an empty frame.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)

        // 计算扫码框矩形
        frameRect.set(
            scanFrameMargin.toInt(),
            scanFrameMargin.toInt(),
            (width - scanFrameMargin).toInt(),
            (height - scanFrameMargin).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 确保frameRect已经计算
        if (frameRect.width() <= 0 || frameRect.height() <= 0) return

        // 绘制扫码框
        canvas.drawRect(frameRect, framePaint)

        // 绘制扫码框四角
        drawCorners(canvas)

        // 绘制扫码线
        canvas.drawRect(
            frameRect.left.toFloat(),
            scanLineY,
            frameRect.right.toFloat(),
            scanLineY + scanLineHeight,
            linePaint
        )
    }

    /**
     * 绘制扫码框四角
     */
    private fun drawCorners(canvas: Canvas) {
        val cornerLength = scanCornerLength
        // The corner lines are drawn at twice the frame width. framePaint is shared, so its width
        // is raised for each line and reset at the end, which must run before the next onDraw
        // outlines the frame.
        val cornerWidth = scanFrameWidth * 2f

        // 左上角
        canvas.drawLine(
            frameRect.left.toFloat(),
            frameRect.top.toFloat(),
            frameRect.left.toFloat(),
            frameRect.top.toFloat() + cornerLength,
            framePaint.apply { strokeWidth = cornerWidth }
        )
        canvas.drawLine(
            frameRect.left.toFloat(),
            frameRect.top.toFloat(),
            frameRect.left.toFloat() + cornerLength,
            frameRect.top.toFloat(),
            framePaint.apply { strokeWidth = cornerWidth }
        )

        // 右上角
        canvas.drawLine(
            frameRect.right.toFloat(),
            frameRect.top.toFloat(),
            frameRect.right.toFloat(),
            frameRect.top.toFloat() + cornerLength,
            framePaint.apply { strokeWidth = cornerWidth }
        )
        // The right arms subtract cornerLength to point left into the frame, and the bottom arms
        // subtract it to point up.
        canvas.drawLine(
            frameRect.right.toFloat(),
            frameRect.top.toFloat(),
            frameRect.right.toFloat() - cornerLength,
            frameRect.top.toFloat(),
            framePaint.apply { strokeWidth = cornerWidth }
        )

        // 左下角
        canvas.drawLine(
            frameRect.left.toFloat(),
            frameRect.bottom.toFloat(),
            frameRect.left.toFloat(),
            frameRect.bottom.toFloat() - cornerLength,
            framePaint.apply { strokeWidth = cornerWidth }
        )
        canvas.drawLine(
            frameRect.left.toFloat(),
            frameRect.bottom.toFloat(),
            frameRect.left.toFloat() + cornerLength,
            frameRect.bottom.toFloat(),
            framePaint.apply { strokeWidth = cornerWidth }
        )

        // 右下角
        canvas.drawLine(
            frameRect.right.toFloat(),
            frameRect.bottom.toFloat(),
            frameRect.right.toFloat(),
            frameRect.bottom.toFloat() - cornerLength,
            framePaint.apply { strokeWidth = cornerWidth }
        )
        canvas.drawLine(
            frameRect.right.toFloat(),
            frameRect.bottom.toFloat(),
            frameRect.right.toFloat() - cornerLength,
            frameRect.bottom.toFloat(),
            framePaint.apply { strokeWidth = cornerWidth }
        )

        // 恢复画笔宽度
        framePaint.strokeWidth = scanFrameWidth
    }

    /**
     * 开始扫码线动画
     */
    fun startScanAnimation() {
        // 确保frameRect已经设置
        if (frameRect.width() > 0 && frameRect.height() > 0) {
            // The isRunning check keeps the posted attach call and the layout calls from
            // restarting a sweep in progress. Before measurement this method does nothing, and a
            // later layout change starts the animation.
            if (!scanLineAnimator.isRunning) {
                scanLineAnimator.start()
            }
        }
    }

    /**
     * 停止扫码线动画
     */
    fun stopScanAnimation() {
        if (scanLineAnimator.isRunning) {
            // cancel leaves scanLineY where it stopped; the next start begins again at the top.
            scanLineAnimator.cancel()
        }
    }

    /**
     * 当View被添加到窗口时调用
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 使用post在下一个UI循环中执行，此时View通常已经布局完成
        post {
            // Posting defers the start until after the attach pass, when measurement has usually
            // filled frameRect.
            startScanAnimation()
        }
    }

    /**
     * 当View从窗口中移除时调用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the infinite animator from invalidating a view that is no longer attached.
        stopScanAnimation()
    }

    /**
     * 当View布局时调用，大小或位置改变时重新开始动画
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // changed is true on any size or position change; stopping first makes the sweep restart
        // from the top of the frame that onMeasure recalculated.
        if (changed) {
            // 停止当前动画
            stopScanAnimation()

            // 重新开始动画
            startScanAnimation()
        }
    }
}

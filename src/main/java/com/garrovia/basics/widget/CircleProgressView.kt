/*
 * Draws a circular progress ring: a full background circle, an arc in a plain or gradient color
 * whose sweep follows the progress, and, if enabled, a percent label in the middle and a bitmap
 * thumb at the end of the arc. The styled attributes are read once in init and fix the colors,
 * widths and which extras are shown. onMeasure has to run before drawing, because it makes the
 * view square and fills ringRectF and the PathMeasure that onDraw uses. setProgress stores a 0–100
 * target and starts a linear animation. Each frame writes the sweep angle and the shown ratio back
 * from the animated angle and invalidates, and onDraw paints from those fields around the view's
 * center.
 */
package com.garrovia.basics.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.garrovia.basics.R
import com.garrovia.basics.utils.ConvertUtils
import com.garrovia.basics.utils.ViewUtils
import java.text.DecimalFormat

class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    // 圆弧开始的角度
    private var defaultStartAngle = 0f
    // 圆弧扫过的角度
    private var progressSweepAngle = 0f
    // 画圆所在的距形区域
    private val ringRectF = RectF()
    // 圆弧线宽度
    private var ringWidth = 4.0f
    /**
     * Only one animation is kept at a time; startAnimator cancels the previous one before
     * replacing it, and pause, resume and cancel do nothing while this is null.
     */
    private var animator: ValueAnimator? = null
    /**
     * Last animated sweep angle in degrees, not a percent; the next animation starts from it.
     */
    private var currentValue = 0f
    /**
     * Progress in percent. setProgress writes the target here, but every animation frame
     * overwrites it from the current angle, so during an animation it holds the shown percent and
     * getCurrentProgress returns that value truncated.
     */
    private var currentRatio = 0f
    /**
     * Reused on every frame for the thumb's position and rotation, so onDraw allocates no matrix.
     */
    private var mMatrix = Matrix()
    /**
     * Added to the 96 degree base of both the progress arc in onDraw and the thumb path in
     * onMeasure; both must use the same value so the thumb sits on the arc's start and end.
     */
    private var currentStartAngle = defaultStartAngle
    // 是否是渐变进度条
    private var isGradual = true
    // 圆弧角度,控件是一个圆环所以角度固定是360度
    private val degreeOfOneTurn = 360.0f
    /**
     * Prints at most two decimals and drops trailing zeros, so 12.5 prints as 12.5 and 30.0 as 30.
     */
    private val decimalFormat = DecimalFormat("#.##")
    // 是否展示进度中心文本
    private var isShowCenterText = false
    private var progressTextColor = 0
    private var progressTextSize = 0f
    private var ringColor = 0
    private var progressColor = 0

    private var gradualStartColor = 0
    private var gradualEndColor = 0

    private var isShowThumb = false
    private var bitmap: Bitmap? = null
    // 圆环画笔
    private var ringPaint: Paint
    // 圆弧画笔
    private var progressPaint: Paint
    // 滑块画笔
    private var bitmapPaint: Paint
    // 进度文字画笔
    private var progressTextPaint: Paint? = null
    /**
     * Circle around the origin, rebuilt in onMeasure; pathMeasure walks it to place the thumb.
     */
    private var path = Path()
    private var pathMeasure = PathMeasure()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        // 获取自定义属性以及当xml中没有定义时,所设置的默认项
        ringWidth = typedArray.getDimensionPixelSize(
            R.styleable.CircleProgressBar_circle_width,
            ViewUtils.dp2px(context, ringWidth)
        )
            .toFloat()
        // 是否展示渐变进度
        isGradual = typedArray.getBoolean(R.styleable.CircleProgressBar_is_gradual, false)
        // 是否显示进度文字
        isShowCenterText = typedArray.getBoolean(R.styleable.CircleProgressBar_has_progress_text, false)
        // 进度文字颜色
        progressTextColor = typedArray.getColor(
            R.styleable.CircleProgressBar_progress_text_color,
            context.getColor(R.color.black)
        )
        // 进度文字大小,默认值为20
        progressTextSize = typedArray.getDimensionPixelSize(
            R.styleable.CircleProgressBar_progress_text_size,
            ConvertUtils.spToPx(context, 20f).toInt()
        ).toFloat()
        // 圆环背景色
        ringColor = typedArray.getColor(
            R.styleable.CircleProgressBar_circle_color,
            context.getColor(R.color.yellow_F2AF00)
        )
        // 圆弧进度色
        progressColor = typedArray.getColor(
            R.styleable.CircleProgressBar_circle_progress_color,
            context.getColor(R.color.colorAccent)
        )
        // 渐变开始色
        gradualStartColor = typedArray.getColor(
            R.styleable.CircleProgressBar_gradual_start_color,
            context.getColor(R.color.colorAccent)
        )
        // 渐过结束色
        gradualEndColor = typedArray.getColor(
            R.styleable.CircleProgressBar_gradual_end_color,
            context.getColor(R.color.colorPrimaryDark)
        )
        // 是否显示拖动点
        isShowThumb = typedArray.getBoolean(R.styleable.CircleProgressBar_is_show_thumb, false)
        // onMeasure and onDraw dereference bitmap with !! whenever isShowThumb is true, so it has
        // to be decoded here under the same flag.
        if (isShowThumb) {
            bitmap =
                BitmapFactory.decodeResource(
                    typedArray.resources,
                    typedArray.getResourceId(
                        R.styleable.CircleProgressBar_progress_thumb,
                        R.drawable.icon_point_thump
                    )
                )
        }
        // All values are copied out before recycle, because the TypedArray must not be read after
        // it.
        typedArray.recycle()

        // 设置笔刷高质量
        ringPaint = Paint()
        ringPaint.isAntiAlias = true
        // 设置画笔样式为空心圆弧
        ringPaint.style = Paint.Style.STROKE
        ringPaint.color = ringColor
        ringPaint.strokeWidth = ringWidth
        // 设置笔刷始笔终笔为为圆头
        ringPaint.strokeCap = Paint.Cap.ROUND

        // Same width and round caps as the ring, so the arc lies exactly over it; its shader is
        // set on each frame in startAnimator.
        progressPaint = Paint()
        progressPaint.isAntiAlias = true
        // 设置画笔样式为空心圆弧
        progressPaint.style = Paint.Style.STROKE
        progressPaint.color = progressColor
        progressPaint.strokeWidth = ringWidth
        // 设置笔刷始笔终笔为为圆头
        progressPaint.strokeCap = Paint.Cap.ROUND

        bitmapPaint = Paint()
        bitmapPaint.isAntiAlias = true
        // progressTextPaint stays null when the label is off; onDraw only uses it under the same
        // flag.
        if (isShowCenterText) {
            progressTextPaint = Paint()
            progressTextPaint?.color = progressTextColor
            // 文本大小已是PX
            progressTextPaint?.textSize = progressTextSize
        }
    }

    /**
     * 绘制进度显示
     *
     * @param canvas 画布
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 将画布中心移至View中心
        canvas?.run {
            // 默认将画布中心位置移至View左上角,需要将画布中心移至View中心
            save()
            // ringRectF and the thumb path are centered at (0,0), so this shift puts both in the
            // middle of the view.
            translate(width.div(2).toFloat(), height.div(2).toFloat())
            // 绘制圆环
            drawArc(ringRectF, 90f, degreeOfOneTurn, false, ringPaint)
            // 绘制圆弧进度
            drawArc(
                ringRectF,
                currentStartAngle + 90 + 6,
                progressSweepAngle,
                false,
                progressPaint
            )
            if (isShowCenterText) {
                // 绘制文本
                val content: String = "${decimalFormat.format(currentRatio)}%"
                // 获取文字宽度
                val contentWidth = progressTextPaint?.measureText(content)
                // 获取文字高度
                val fontMetrics = progressTextPaint?.fontMetrics
                // Adding half the font height to the center and subtracting bottom places the
                // baseline so the text box is centered; top -30 and bottom 8 give height 38 and
                // baseline 0 + 19 - 8 = 11.
                val contentHeight = fontMetrics!!.bottom - fontMetrics.top
                // 文本绘制的起始x坐标
                val xPosition = ringRectF.centerX() - contentWidth!! / 2f
                // 文本绘制的起始y坐标
                val yPosition =
                    ringRectF.centerY() + (contentHeight / 2f) - fontMetrics.bottom
                progressTextPaint?.let { drawText(content, xPosition, yPosition, it) }
            }
            if (isShowThumb) {
                // Turns the percent into a distance along the circle: 50 on a 1000 px path gives
                // 500, and 100 wraps to 0, which on a closed circle is the same point as the
                // start.
                val distance =
                    currentRatio / 100 * pathMeasure.length % pathMeasure.length
                // The matrix both moves to that point and rotates to the path's tangent, so the
                // bitmap turns with the ring.
                pathMeasure.getMatrix(distance, mMatrix, PathMeasure.POSITION_MATRIX_FLAG or PathMeasure.TANGENT_MATRIX_FLAG)
                // 调整图片的中心点
                mMatrix.preTranslate((-bitmap!!.width / 2).toFloat(), (-bitmap!!.height / 2).toFloat())
                drawBitmap(bitmap!!, mMatrix, bitmapPaint)
            }
            // Undoes the center shift, so the canvas is left as it was passed in.
            restore()
        }
    }

    /**
     * 设置进度条是否显示渐变
     *
     * @param isGradual true：显示  false：不显示
     */
    fun setIsGradual(isGradual: Boolean) {
        // Takes effect on the next animation frame only; nothing is redrawn here.
        this.isGradual = isGradual
    }

    /**
     * 设置当前进度
     *
     * @param progress  当前进度(0~100)
     */
    fun setProgress(progress: Int) {
        // The value is not clamped; 150 would animate to a 540 degree sweep.
        this.currentRatio = progress.toFloat()
        startAnimator()
    }

    /**
     * 获取当前进度
     *
     * @return 进度
     */
    fun getCurrentProgress(): Int {
        return currentRatio.toInt()
    }

    /**
     * 暂停动画
     */
    fun pauseAnimator() {
        if (animator?.isPaused == true) {
            return
        } else {
            animator?.pause()
        }
    }

    /**
     * 恢复动画
     */
    fun resumeAnimator() {
        // With no animation yet, the check is null == false, which is false, so the call below on
        // null does nothing.
        if (animator?.isPaused == false) {
            return
        }
        animator?.resume()
    }

    /**
     * 取消动画
     */
    fun cancelAnimator() {
        // Returns early only when an animation exists and has not started; a null animator falls
        // through to a call that does nothing.
        if (animator?.isStarted == false) {
            return
        }
        animator?.cancel()
    }

    /**
     * 启动动画
     *
     * @param animatorDuration 动画时长
     */
    fun startAnimator(animatorDuration: Long = 500) {
        // Runs from the last drawn angle, so a new call continues from the current arc. Progress
        // 25 ends at 90 degrees.
        // A still running earlier animation stops here, so only the new one moves the arc.
        animator?.cancel()
        // Animates the sweep angle between the last drawn angle and the target, so progress 25 set
        // while the arc shows 180 degrees runs backwards from 180 to 90.
        animator = ObjectAnimator.ofFloat(currentValue, currentRatio * degreeOfOneTurn / 100).apply {
            duration = animatorDuration
            interpolator = LinearInterpolator()
        }
        animator?.addUpdateListener { animation ->
            val animatorValue = animation.animatedValue as Float
            currentValue = animatorValue
            if (isGradual) {
                progressSweepAngle = animatorValue
                currentRatio = (animatorValue / degreeOfOneTurn * 100f)
                // A new sweep gradient is built on every frame around the ring center; its colors
                // start at 3 o'clock and go clockwise, not from the arc's start.
                val gradient =
                    SweepGradient(
                        ringRectF.centerX(),
                        ringRectF.centerY(),
                        intArrayOf(
                            gradualStartColor,
                            gradualEndColor
                        ),
                        null
                    )
                progressPaint.shader = gradient
                invalidate()
            } else {
                // A gradient left by an earlier gradual animation would hide the plain color.
                progressPaint.shader = null
                progressSweepAngle = animatorValue
                currentRatio = (animatorValue / degreeOfOneTurn * 100f)
                invalidate()
            }
        }
        animator?.start()
    }

    /**
     * 测量控件尺寸,宽高取两者中较小值
     *
     * @param widthMeasureSpec 宽度上的MeasureSpec规格
     * @param heightMeasureSpec 高度上的MeasureSpec规格
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // What the superclass measures is replaced at once by the square set below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取给定的宽度及高度
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // 将给定的宽度与高度作比较谁小取谁
        val minSize = widthSize.coerceAtMost(heightSize)
        // 设置View宽高
        setMeasuredDimension(minSize, minSize)
        // 圆环半径为边长减去滑块宽度(无滑块时为40)后的一半
        val radius = (minSize.toFloat() - (if (isShowThumb) bitmap!!.width else 40)) / 2
        // 设置距形左上角为负控件可绘制的宽度或高度的正数,右下角为控件可绘制的宽度或高度
        ringRectF.set(radius.times(-1), radius.times(-1), radius, radius)
        // Rebuilt on every measure, since the radius depends on the size; a 400 px square with no
        // thumb gives radius (400 - 40) / 2 = 180 and a rect from -180 to 180.
        path.reset()
        path.addCircle(0.toFloat(), 0.toFloat(), radius, Path.Direction.CW)
        // The circle starts at 3 o'clock; turned so that it starts where onDraw's progress arc does.
        path.transform(Matrix().apply { setRotate(currentStartAngle + 90 + 6) })
        // addCircle already makes a closed contour, so even with forceClosed false the length is
        // the full circumference, 2πr.
        pathMeasure.setPath(path, false)
    }
}

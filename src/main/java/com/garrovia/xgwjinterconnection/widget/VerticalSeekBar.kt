/*
 * Draws a vertical seek bar as a rounded track split at the thumb into a selected colour and an
 * unselected colour, with a bitmap thumb drawn on top. The progress value decides where the thumb
 * sits. Each onDraw turns progress into the thumb's centre y. A drag that starts on the thumb
 * turns the touch y back into progress and calls invalidate. Attributes are read once in the
 * constructor, and the SlideChangeListener is told when such a drag starts, moves and stops.
 */
package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.garrovia.basics.utils.ImageUtils
import com.garrovia.xgwjinterconnection.R

/**
 * Description:自定义垂直滑块拖动View
 *
 */
class VerticalSeekBar @JvmOverloads constructor(
    private var context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var paint: Paint? = null
    private var imagePaint: Paint? = null
    /**
     * Touch input keeps progress between 0 and this value, but setProgress does not clamp its
     * argument.
     */
    private var maxProgress = 100
    private var progress = 30
    private var locationX = 0
    private var locationY = -1

    private var width = 0
    private var height = 0
    private var listener: SlideChangeListener? = null
    /**
     * True only while the current gesture began on the thumb, and it gates the handling of move
     * and up.
     */
    private var isInnerClick = false

    private var downX = 0f
    private var downY = 0f

    //进度条宽度
    private var innerProgressWidth = 4

    //背景色和前景色
    private var unSelectColor = 0
    private var selectColor = 0

    /**
     * The thumb's box at the origin, intrinsicWidth by intrinsicHeight. onDraw translates the
     * canvas instead of moving it, and half its height sets where the track ends.
     */
    private var destRect: RectF? = null

    //滑块宽高
    private var intrinsicHeight = 0
    private var intrinsicWidth = 0

    /**
     * With false, maxProgress is at the top and the selected colour lies below the thumb. With
     * true, 0 is at the top and the selected colour lies above it.
     */
    private var orientation = false
    private var thumbBitmap: Bitmap? = null

    init {
        //获取自定义属性
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.VerticalSeekBar,
            defStyleAttr,
            0
        )
        //滑块宽高，不一定和图片宽高一致
        intrinsicHeight = typedArray.getDimension(
            R.styleable.VerticalSeekBar_thumbSize,
            -1f
        ).toInt()

        // thumbSize is read for both sides, so a thumb sized this way is square, and -1 means the
        // attribute was not given.
        intrinsicWidth = typedArray.getDimension(
            R.styleable.VerticalSeekBar_thumbSize,
            -1f
        ).toInt()

        progress = typedArray.getInteger(
            R.styleable.VerticalSeekBar_progress,
            30
        )
        maxProgress = typedArray.getInteger(
            R.styleable.VerticalSeekBar_max,
            100
        )
        orientation = typedArray.getBoolean(
            R.styleable.VerticalSeekBar_orientation,
            false
        )

        unSelectColor = typedArray.getColor(
            R.styleable.VerticalSeekBar_backgroundColor,
            ContextCompat.getColor(context, R.color.light_gray)
        )
        selectColor = typedArray.getColor(
            R.styleable.VerticalSeekBar_progressColor,
            ContextCompat.getColor(context, R.color.blue_126dca)
        )
        innerProgressWidth = typedArray.getDimensionPixelSize(
            R.styleable.VerticalSeekBar_seekWidth,
            10
        )

        val drawable: Drawable? =
            typedArray.getDrawable(R.styleable.VerticalSeekBar_thumbDrawable)
        if(drawable is BitmapDrawable){
            thumbBitmap = drawable.bitmap
        }else if(drawable is GradientDrawable){
            thumbBitmap = ImageUtils.drawable2Bitmap(drawable)
        }
        typedArray.recycle()
        init(context)
    }

    /**
     * 初始化
     * @param context
     */
    private fun init(context: Context) {
        this.context = context
        paint = Paint()
        imagePaint = Paint()
        // Without thumbSize the thumb takes the bitmap's own size, so in that case a bitmap or
        // gradient thumb drawable must be set.
        if (intrinsicHeight == -1) {
            intrinsicHeight = thumbBitmap?.height!!
            intrinsicWidth = thumbBitmap?.width!!
        }
        destRect = RectF(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = measuredHeight
        width = measuredWidth
        // Centres the thumb only on the first size change, and onDraw recomputes locationY from
        // progress afterwards.
        if (locationY == -1) {
            locationX = measuredWidth / 2
            locationY = height / 2
        }
    }

    /**
     * 修正 locationY
     */
    private fun fixLocationY() {
        // Keeps the thumb centre in the range intrinsicHeight/2 to height - intrinsicHeight/2 so
        // the whole thumb stays inside the view. For example, height 200 and a thumb of 40 give 20
        // to 180.
        if (locationY <= intrinsicHeight / 2) {
            locationY = intrinsicHeight / 2
        } else if (locationY >= height - intrinsicHeight / 2) {
            locationY = height - intrinsicHeight / 2
        }
    }

    /**
     * 是否按到了滑块
     */
    private fun isClickThumb(event: MotionEvent): Boolean {
        // The hit box is the thumb's bounds, centred horizontally and widened by 20 px on each
        // side.
        return event.x >= width / 2 - intrinsicWidth / 2 - 20
            && event.x <= width / 2 + intrinsicWidth / 2 + 20
            && event.y >= locationY - intrinsicHeight / 2 - 20
            && event.y <= locationY + intrinsicHeight / 2 + 20
    }

    /**
     * 绘制图层，先画滑块上方部分，再画下方部分，最后画滑块
     */
    override fun onDraw(canvas: Canvas) {
        //竖直
        locationY =
            if (!orientation) (intrinsicHeight * 0.5f + (maxProgress - progress) * (height - intrinsicHeight) / maxProgress).toInt()
            else (intrinsicHeight * 0.5f + progress * (height - intrinsicHeight) / maxProgress).toInt()

        //画滑块上方的部分
        paint!!.color = if (!orientation) unSelectColor else selectColor
        // Example with orientation false, height 200, thumb 40, max 100 and progress 30: 20 +
        // 70*160/100 = 132, where the product and division are integer and truncate. This upper
        // segment runs from y 20 to 132, with corner radius equal to the track width.
        canvas.drawRoundRect(
            (width / 2 - innerProgressWidth / 2).toFloat(),
            destRect!!.height() / 2,
            (width / 2 + innerProgressWidth / 2).toFloat(),
            locationY.toFloat(),
            innerProgressWidth.toFloat(),
            innerProgressWidth.toFloat(), paint!!
        )
        //画滑块下方的部分
        paint!!.color = if (!orientation) selectColor else unSelectColor
        canvas.drawRoundRect(
            (width / 2 - innerProgressWidth / 2).toFloat(),
            locationY.toFloat(),
            (width / 2 + innerProgressWidth / 2).toFloat(),
            (height - destRect!!.height() / 2),
            innerProgressWidth.toFloat(),
            innerProgressWidth.toFloat(), paint!!
        )
        //导入图片
        canvas.save()
        // Shifts the origin so destRect lands centred on (width/2, locationY), and the bitmap is
        // scaled into destRect. save and restore keep the shift away from super.onDraw.
        canvas.translate(
            (width / 2).toFloat() - destRect!!.width() / 2,
            locationY.toFloat() - destRect!!.height() / 2
        )
        // A missing or recycled bitmap cannot be drawn on a Canvas, so drawing is skipped.
        if (thumbBitmap?.isRecycled == false) {
            canvas.drawBitmap(thumbBitmap!!, null, destRect!!, imagePaint)
        }
        canvas.restore()

        super.onDraw(canvas)
    }

    /**
     * 设置当前进度
     * @param progress
     */
    fun setProgress(progress: Int) {
        // Reads the measured height so a call made before onSizeChanged has one. No listener is
        // called, and the thumb moves on the next onDraw.
        if (height == 0) {
            height = measuredHeight
        }
        this.progress = progress
        invalidate()
    }

    /**
     * 获取seekbar进度
     */
    fun getProgress(): Int {
        return progress
    }

    fun setOnSlideChangeListener(listener: SlideChangeListener?) {
        this.listener = listener
    }

    /**
     * 滑块滑动变化监听器
     */
    interface SlideChangeListener {
        fun onStart(slideView: VerticalSeekBar, progress: Int)
        fun onProgress(slideView: VerticalSeekBar, progress: Int)
        fun onStop(slideView: VerticalSeekBar, progress: Int)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //判断是否滑到了滑块
                isInnerClick = isClickThumb(event)
                if (isInnerClick) {
                    listener?.onStart(this, progress)
                }
                downX = event.x
                downY = event.y
            }
            // Touch y 132 with height 200, thumb 40 and max 100 gives 100 - (112/160*100) = 30, or
            // 70 when orientation is true.
            MotionEvent.ACTION_MOVE -> if (isInnerClick) {
                locationY = event.y.toInt()
                //修正y
                fixLocationY()
                //竖直
                progress =
                    (maxProgress - ((locationY - intrinsicHeight.toDouble() * 0.5) / (height - intrinsicHeight) * maxProgress)).toInt()
                if (orientation) {
                    progress = maxProgress - progress
                }

                downX = event.x
                downY = event.y
                listener?.onProgress(this, progress)
                invalidate()
            }

            MotionEvent.ACTION_UP -> if (isInnerClick) {
                listener?.onStop(this, progress)
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the later move and up events of the
        // gesture coming to this view.
        return true
    }
}

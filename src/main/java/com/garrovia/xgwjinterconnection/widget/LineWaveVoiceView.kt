package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.garrovia.xgwjinterconnection.R
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Draws a voice-level indicator as rounded bars mirrored on each side of a 150-pixel gap around
 * the view's centre. startRecord sets isStart and hands a loop to a thread pool; each turn, the
 * loop sleeps updateSpeed milliseconds and then requests a redraw. updateValue supplies the level,
 * and onDraw turns it into bar heights, partly at random. stopRecord clears the flag, so the loop
 * ends after its current sleep, and it redraws at the resting level of 5.
 */
class LineWaveVoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private val executorService: ExecutorService = Executors.newCachedThreadPool()
    private val rectRight = RectF()
    private val rectLeft = RectF()

    /**
     * 刷新速度
     */
    private var updateSpeed = 500

    /**
     * 动态的线条颜色
     */
    private var lineColor = ContextCompat.getColor(context, R.color.gray_999999)

    /**
     * 每条线之间的间距
     */
    private var lineWidth: Float = 5f

    /**
     * 当前的录音分贝值
     */
    private var currentValue = 5

    /**
     * 默认或初始显示固定坐标点
     */
    private val waveList = mutableListOf(3, 5, 3, 5, 6, 8, 6, 5, 3, 5, 3)


    /**
     * 是否开始显示波纹
     */
    private var isStart: Boolean = false


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val halfWidth = width / 2
        val halfHeight = height / 2

        paint.color = lineColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        var index: Int

        for (position in 0..10) {
            // Positions 5 and 6 follow the level exactly, and positions 4 and 7 run 5 below it;
            // with a level of 1, position 7 gets 5+(1-5), a half-height of 1. Every other position
            // takes a random value from 0 to currentValue-1.
            index = if (position in 4..7) {
                //中间几条不随机抖动
                if (position == 5 || position == 6) {
                    currentValue
                } else {
                    currentValue - 5
                }
            } else {
                //需要抖动的根据语音值决定抖动
                Random().nextInt(currentValue)
            }
            // Position 0 is the bar nearest the centre. Each bar is lineWidth wide and the next
            // one starts 5·lineWidth further out, so with lineWidth 5 the first right bar spans
            // halfWidth+155 to halfWidth+160.
            rectRight.left = halfWidth + 150f + lineWidth * (1 + 5 * position)
            // Each bar extends waveList[position]+index above and below the vertical centre; at
            // position 5 with a level of 20 that is 8+20, so the bar spans halfHeight-28 to
            // halfHeight+28.
            rectRight.top = (halfHeight - (waveList[position] + index)).toFloat()
            rectRight.right = halfWidth + 150f + lineWidth * (2 + 5 * position)
            rectRight.bottom = (halfHeight + waveList[position] + index).toFloat()

            rectLeft.left = halfWidth - 150f - lineWidth * (2 + 5 * position)
            rectLeft.top = (halfHeight - (waveList[position] + index)).toFloat()
            rectLeft.right = halfWidth - 150f - lineWidth * (1 + 5 * position)
            rectLeft.bottom = (halfHeight + waveList[position] + index).toFloat()
            //画右边柱
            canvas.drawRoundRect(rectRight, 6f, 6f, paint)
            //画左边柱
            canvas.drawRoundRect(rectLeft, 6f, 6f, paint)
        }
    }

    /**
     * The same task object is submitted on every startRecord call.
     */
    private var task: Runnable = LineJitterTask()

    /**
     * 重置位置信息点，这里设置固定值
     */
    private inline fun MutableList<Int>.resetView(waves: IntArray) {
        clear()
        for (value in waves) {
            add(value)
        }
    }

    /**
     * 开始录音，更新波纹
     */
    fun startRecord() {
        isStart = true
        executorService.execute(task)
    }


    /**
     * description: 更新当前分贝值
     */
    fun updateValue(value: Int) {
        // nextInt in onDraw takes only a positive bound; silence gives 0 or less.
        this.currentValue = value.coerceAtLeast(1)
    }

    /**
     * 停止录音，重置View
     */
    fun stopRecord() {
        isStart = false
        currentValue = 5
        postInvalidate()
    }

    /**
     * 设置抖动的速度
     */
    fun setUpdateSpeed(speed: Int) {
        this.updateSpeed = speed
    }


    inner class LineJitterTask : Runnable {
        override fun run() {
            // The loop runs on a pool thread, hence postInvalidate rather than invalidate; an
            // interrupted sleep is printed and the loop goes on until isStart is false.
            while (isStart) {
                try {
                    Thread.sleep(updateSpeed.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                postInvalidate()
            }
        }
    }
}

/*
 * Draws a camera-scan overlay: a background colour covers the whole view, and a rectangular window
 * is cut out of it. Green corner brackets frame the window, and a thin green oval sweeps up and
 * down inside it. onLayout turns the current mode's fractions into pixel geometry, then builds the
 * two bitmaps and the bracket path; onDraw composites them. setScanMode swaps the fractions and
 * requests a layout, so the new geometry appears only after the next layout pass. An infinite,
 * reversing animator drives verticalOffset from 0 to 1, and each step redraws the view.
 */
package com.garrovia.xgwjinterconnection.widget.camera

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.garrovia.xgwjinterconnection.R

class WIKAOcrScanView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private lateinit var scanAreaBitmap: Bitmap

    private lateinit var fullBGBitmap: Bitmap

    private var yCenter: Float = 0f

    private var verticalOffset: Float = 0f

    private var xCenter: Int = 0

    private var scanAreaWidth: Float = 0f

    private var scanAreaHeight: Float = 0f

    var SCAN_MODE_VIN = 0
        private set

    val SCAN_MODE_BARCODE = 1

    val SCAN_MODE_CARD = 2

    /**
     * Offsets and sizes are fractions of the view's size. For example, with the barcode mode in a
     * 1000x2000 view, the window is 600 px wide and 600 px tall, and its top is at 2000 × 0.3 =
     * 600.
     */
    val vinLeftTopOffset = Offset(0.025f, 0.3f)

    val vinCropAreaSize = Size(0.950f, 0.060f)

    val barCodeLeftTopOffset = Offset(0.025f, 0.3f)

    val barCodeCropAreaSize = Size(0.600f, 0.300f)

    val cardLeftTopOffset = Offset(0.025f, 0.2f)

    val cardCropAreaSize = Size(0.950f, 0.400f)

    var topLeftOffset: Offset = barCodeLeftTopOffset

    var sizeScale: Size = barCodeCropAreaSize

    private val borderLineHeight = dp2px(3f)

    private val borderLineWidth = dp2px(10f)

    private val borderPath by lazy {
        Path()
    }

    private val ovalHeight = dp2px(3f)

    private val sumPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val borderPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderLineHeight
            strokeCap = Paint.Cap.SQUARE
            color = Color.parseColor(SCAN_COLOR)
        }
    }

    private val scanLinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(SCAN_COLOR)
        }
    }

    /**
     * ObjectAnimator looks up the "verticalOffset" property by name and reaches setVerticalOffset
     * through it. The animation starts as soon as the view is constructed.
     */
    private var animator: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "verticalOffset", 0f, 1f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            start()
        }

    init {
        // The saveLayer and DST_OUT compositing in onDraw runs on this software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    companion object {
        private const val SCAN_COLOR = "#00FF00"
    }

    fun setVerticalOffset(value: Float) {
        verticalOffset = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        // sumPaint is shared between frames, and the previous frame left DST_OUT set on it.
        // Without this reset, the background would be drawn in DST_OUT mode into the empty layer.
        sumPaint.xfermode = null
        val saveLayer =
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), sumPaint)
        canvas.drawBitmap(fullBGBitmap, 0f, 0f, sumPaint)
        // Punch the scan area out of the background
        sumPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(scanAreaBitmap, 0f, 0f, sumPaint)
        // Restoring the layer composites the cut-out background onto the canvas, so the camera
        // image stays visible through the window.
        canvas.restoreToCount(saveLayer)

        canvas.drawPath(borderPath, borderPaint)
        // The oval's top starts just below the top edge, at yCenter + borderLineHeight. It travels
        // down by (scanAreaHeight − 13dp) × verticalOffset. For example, at density 2 with a 600
        // px window, the travel is 574 px, so at offset 0.5 the top sits 6 + 287 px below yCenter.
        canvas.drawOval(
            (xCenter - scanAreaWidth / 2),
            yCenter + borderLineHeight + ((scanAreaHeight - getDp2px(13f)) * verticalOffset),
            (xCenter + scanAreaWidth / 2),
            yCenter + borderLineHeight + ovalHeight + (scanAreaHeight - getDp2px(13f)) * verticalOffset,
            scanLinePaint
        )
    }

    /**
     * The geometry fields must be set before the bitmaps are created, because createScanAreaBitmap
     * reads xCenter, yCenter and the window size. Both bitmaps are recreated on every layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left
        val height = bottom - top
        scanAreaWidth = width * sizeScale.width
        scanAreaHeight = height * sizeScale.height
        xCenter = width / 2
        yCenter = height * topLeftOffset.y
        fullBGBitmap = createFullBgBitmap(width, height)
        scanAreaBitmap = createScanAreaBitmap(width, height)

        borderPath.reset() // and so does every layout, e.g. after a size change
        // Each corner starts at the window's corner and draws a horizontal arm pointing inward. It
        // then moves back and draws a vertical arm, also borderLineWidth long, pointing into the
        // window.
        borderPath.moveTo((xCenter - scanAreaWidth / 2), yCenter)
        borderPath.rLineTo(borderLineWidth, 0f)
        borderPath.rMoveTo(-borderLineWidth, 0f)
        borderPath.rLineTo(0f, borderLineWidth)

        borderPath.moveTo((xCenter + scanAreaWidth / 2), yCenter)
        borderPath.rLineTo(-borderLineWidth, 0f)
        borderPath.rMoveTo(borderLineWidth, 0f)
        borderPath.rLineTo(0f, borderLineWidth)

        borderPath.moveTo((xCenter - scanAreaWidth / 2), yCenter + scanAreaHeight)
        borderPath.rLineTo(borderLineWidth, 0f)
        borderPath.rMoveTo(-borderLineWidth, 0f)
        borderPath.rLineTo(0f, -borderLineWidth)

        borderPath.moveTo((xCenter + scanAreaWidth / 2), yCenter + scanAreaHeight)
        borderPath.rLineTo(-borderLineWidth, 0f)
        borderPath.rMoveTo(borderLineWidth, 0f)
        borderPath.rLineTo(0f, -borderLineWidth)
    }

    /**
     * Only the alpha of this opaque rectangle matters under DST_OUT. Its pixels erase the
     * background, and the transparent pixels around it leave the background untouched.
     */
    private fun createScanAreaBitmap(width: Int, height: Int): Bitmap {
        val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(createBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#000000")
        }

        canvas.drawRect(
            RectF(
                (xCenter - scanAreaWidth / 2),
                yCenter,
                (xCenter + scanAreaWidth / 2),
                scanAreaHeight + yCenter
            ), paint
        )
        return createBitmap
    }

    /**
     * The background is filled with one opaque colour over the whole view, so it shows everywhere
     * except the cut-out window.
     */
    private fun createFullBgBitmap(width: Int, height: Int): Bitmap {
        val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(createBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.blue_126dca)
        }
        canvas.drawRect(Rect(0, 0, width, height), paint)
        return createBitmap
    }

    data class Offset(val x: Float, val y: Float)

    data class Size(val width: Float, val height: Float)

    fun getDp2px(dp: Float) = dp2px(dp)

    /**
     * Uses the system display density, not the view's own resources. For example, 3dp at density 2
     * gives 6 px.
     */
    fun dp2px(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return (metrics.density * dp)
    }

    /**
     * The when branches compare against the mode properties' current values. Any value that
     * matches neither the VIN nor the barcode value gets the card geometry.
     */
    fun setScanMode(scanMode: Int) {
        topLeftOffset = when (scanMode) {
            SCAN_MODE_VIN -> {
                vinLeftTopOffset
            }
            SCAN_MODE_BARCODE -> {
                barCodeLeftTopOffset
            }
            else -> {
                cardLeftTopOffset
            }
        }

        sizeScale = when (scanMode) {
            SCAN_MODE_VIN -> vinCropAreaSize
            SCAN_MODE_BARCODE -> barCodeCropAreaSize
            else -> cardCropAreaSize
        }
        borderPath.reset()
        setVerticalOffset(0f)
        requestLayout()
        invalidate()

    }

}

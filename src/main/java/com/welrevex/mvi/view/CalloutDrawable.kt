/*
 * onBoundsChange builds one cached Path from the body rectangle and the pointer diamond, and draw
 * only paints that path, so nothing shows until bounds are set. draw uses the single Paint up to
 * twice: first a blurred OUTER halo in colorLight when inset is positive, then the solid fill in
 * color. setColorFilter acts on that same Paint, so it covers both passes.
 */
package com.welrevex.mvi.view

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity

/**
 * A rounded-rectangle [Drawable] with a diamond-shaped pointer on one side,
 * optionally surrounded by an outer blur shadow.
 */
class CalloutDrawable(private val config: RecyclerDividerStyle) : Drawable() {
    /**
     * Rebuilt from scratch on each bounds change and only read by draw.
     */
    private val path = Path()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val calloutPath = path
        val calloutPaint = paint

        // inset is both the blur radius and the margin cut from every side in onBoundsChange, so
        // the halo stays inside the bounds.
        if (config.inset > 0) {
            calloutPaint.maskFilter = BlurMaskFilter(config.inset.toFloat(), BlurMaskFilter.Blur.OUTER)
            calloutPaint.color = config.colorLight
            canvas.drawPath(calloutPath, calloutPaint)
        }
        // The filter must be cleared because the same Paint still carries the blur from the halo
        // pass.
        calloutPaint.maskFilter = null
        calloutPaint.color = config.color
        canvas.drawPath(calloutPath, calloutPaint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(viewRect: Rect) {
        val calloutPath = path
        calloutPath.reset()

        val calloutRect = RectF(viewRect)
        // Example: bounds 0,0 to 200,100 with inset 8 give a body of 8,8 to 192,92 before the
        // pointer side is trimmed.
        calloutRect.inset(config.inset.toFloat(), config.inset.toFloat())

        val pointerPosition = PointF()

        // gravity names the side the pointer sits on. topInset, the diamond's half-size, is cut
        // from that side, so the diamond's outer tip reaches the untrimmed edge.
        when (config.gravity) {
            Gravity.TOP -> {
                calloutRect.top += config.topInset
                pointerPosition.y = calloutRect.top
            }
            Gravity.BOTTOM -> {
                calloutRect.bottom -= config.topInset
                pointerPosition.y = calloutRect.bottom
            }
            Gravity.LEFT -> {
                calloutRect.left += config.topInset
                pointerPosition.x = calloutRect.left
            }
            Gravity.RIGHT -> {
                calloutRect.right -= config.topInset
                pointerPosition.x = calloutRect.right
            }
        }

        // Set the position of the pointer
        when (config.absoluteGravity) {
            Gravity.TOP -> pointerPosition.y = calloutRect.top + config.topInset
            Gravity.BOTTOM -> pointerPosition.y = calloutRect.bottom - config.topInset
            Gravity.LEFT -> pointerPosition.x = calloutRect.left + config.topInset
            Gravity.RIGHT -> pointerPosition.x = calloutRect.right - config.topInset
            // The centre cases take half of the view bounds rather than of the body. Any other
            // value keeps the coordinate set above.
            Gravity.CENTER_HORIZONTAL -> pointerPosition.x = viewRect.width() / 2f
            Gravity.CENTER_VERTICAL -> pointerPosition.y = viewRect.height() / 2f
        }

        pointerPosition.x += config.marginLeft
        pointerPosition.y += config.marginTop

        // Keep the pointer clear of the rounded corners
        when (config.absoluteGravity) {
            Gravity.CENTER_HORIZONTAL, Gravity.RIGHT,
            Gravity.LEFT -> {
                // Example: with body left 8, lineHeight 10 and topInset 6, x stays at least 24, so
                // the diamond's left tip at 18 starts where the corner radius ends.
                pointerPosition.x = Math.max(pointerPosition.x, calloutRect.left + config.lineHeight + config.topInset)
                pointerPosition.x = Math.min(pointerPosition.x, calloutRect.right - config.lineHeight - config.topInset)
            }
            Gravity.CENTER_VERTICAL, Gravity.TOP,
            Gravity.BOTTOM -> {
                pointerPosition.y = Math.max(pointerPosition.y, calloutRect.top + config.lineHeight + config.topInset)
                pointerPosition.y = Math.min(pointerPosition.y, calloutRect.bottom - config.lineHeight - config.topInset)
            }
        }

        // Clamps across the pointer's side, so a margin cannot move the diamond's centre off the
        // body.
        when (config.gravity) {
            Gravity.LEFT, Gravity.RIGHT -> {
                pointerPosition.x = Math.max(pointerPosition.x, calloutRect.left)
                pointerPosition.x = Math.min(pointerPosition.x, calloutRect.right)
            }
            Gravity.TOP, Gravity.BOTTOM -> {
                pointerPosition.y = Math.max(pointerPosition.y, calloutRect.top)
                pointerPosition.y = Math.min(pointerPosition.y, calloutRect.bottom)
            }
        }

        val pointerPath = Path().apply {
            moveTo(pointerPosition.x - config.topInset, pointerPosition.y)
            lineTo(pointerPosition.x, pointerPosition.y - config.topInset)
            lineTo(pointerPosition.x + config.topInset, pointerPosition.y)
            lineTo(pointerPosition.x, pointerPosition.y + config.topInset)
            close() // closes the diamond
        }

        val radius = config.lineHeight.toFloat()
        // Body and diamond share one path, so a single drawPath fills both and the blur surrounds
        // the combined outline.
        calloutPath.addRoundRect(calloutRect, radius, radius, Path.Direction.CW)
        calloutPath.addPath(pointerPath)

        invalidateSelf()
    }
}

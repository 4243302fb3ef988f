/*
 * Draws a stamp: a rounded rectangle in stampColor filling the whole view, with stampText centred
 * on it in textColor. init reads the three public properties from the theme's styled attributes,
 * and every assignment redraws, even with an unchanged value. One paint serves both the shape and
 * the text, so onDraw resets its colour, style and text settings before each use.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.welrevex.mvi.R

class StampView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var stampColor: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    var textColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var stampText: String = "APPROVED"
        set(value) {
            field = value
            invalidate()
        }

    private val bounds = RectF()
    private val textBounds = Rect()

    init {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StampView,
                defStyleAttr,
                0
        ).apply {
            try {
                stampColor = getColor(R.styleable.StampView_stampColor, Color.RED)
                textColor = getColor(R.styleable.StampView_textColor, Color.WHITE)
                stampText = getString(R.styleable.StampView_stampText) ?: "APPROVED"
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // The corner radius is a quarter of the height, so a 40 px tall stamp gets 10 px corners.
        canvas.drawRoundRect(bounds, height/4f, height/4f, paint!!.apply { color = stampColor })

        // 绘制文字
        paint.apply {
            style = Paint.Style.FILL
            color = textColor
            textSize = height * 0.4f
            textAlign = Paint.Align.CENTER
        }

        paint.getTextBounds(stampText, 0, stampText.length, textBounds)
        // Centres the glyph box vertically. At height 100 the text size is 40; bounds from -29 to
        // 1 give 50 + 15 - 1 = 64 as the baseline, placing the glyphs from 35 to 65 around the
        // centre 50.
        val textY = height / 2f + textBounds.height() / 2f - textBounds.bottom
        canvas.drawText(stampText, width / 2f, textY, paint)
    }

    /**
     * The text is not measured. With wrap_content, the size is only the suggested minimum
     * (minWidth, minHeight or the background's size) plus padding, so the stamp's size has to come
     * from those or from exact layout dimensions.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        setMeasuredDimension(
                resolveSizeAndState(desiredWidth, widthMeasureSpec, 1),
                resolveSizeAndState(desiredHeight, heightMeasureSpec, 1)
        )
    }
}

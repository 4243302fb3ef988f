/*
 * Paints a corner marker. onDraw fills the corner chosen by gravity with either a right triangle
 * or a diagonal band slantSize thick. It then draws the text centred on that diagonal, on a canvas
 * rotated 45 degrees one way or the other. onMeasure must run before drawing, since it derives
 * slantSize from the text bounds and vertical padding and makes the view square. The setters store
 * a value and redraw only when it changes; init goes through them, so the paints must exist before
 * init runs.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import com.welrevex.mvi.R
import kotlin.math.max

class SlantedTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stored after resolving START and END to LEFT or RIGHT for the layout direction. onDraw
     * handles only the corner values it lists, with 0 treated as top right, and throws
     * IllegalArgumentException for any other, such as CENTER. The check compares the raw new value
     * with the resolved stored one, so setting END again still redraws.
     */
    var gravity: Int = 0
        set(value) {
            if (field != value) {
                field = Gravity.getAbsoluteGravity(value, resources.configuration.layoutDirection)
                invalidate()
            }
        }

    var triangle = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * While the new value equals the stored one (0 at first), the paint is left alone, so a
     * resolved colour of 0 keeps the paint's own default colour.
     */
    var colorBackground: Int = 0
        set(value) {
            if (field != value) {
                field = value
                backgroundPaint.color = value
                invalidate()
            }
        }

    /**
     * Band thickness in pixels. Every onMeasure overwrites it, so a value set from outside lasts
     * only until the next measure.
     */
    var slantSize: Int = 0

    /**
     * Must stay declared above init: init assigns colorBackground, whose setter writes this paint,
     * and Kotlin initialises properties and init blocks in declaration order.
     */
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    private var textValue = ""

    val text: String
        get() = textValue

    private val textPaint: TextPaint
    private val textBounds = Rect()

    var textColor: Int
        get() = textPaint.color
        set(value) {
            if (textPaint.color != value) {
                textPaint.color = value
                invalidate()
            }
        }

    /**
     * The setter takes sp, but the getter returns pixels. At a scaled density of 2, setting 12
     * stores 24 px, and assigning the value read back would store 48 px.
     */
    var textSize: Float
        get() = textPaint.textSize
        set(value) {
            val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
            if (textPaint.textSize != textSizePx) {
                textPaint.textSize = textSizePx
                invalidate()
            }
        }

    var textStyle: Typeface?
        get() = textPaint.typeface
        set(value) {
            if (textPaint.typeface != value) {
                textPaint.typeface = value
                invalidate()
            }
        }

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.isAntiAlias = true

        val ta = context.obtainStyledAttributes(attrs, R.styleable.SlantedTextView)
        setText(ta.getString(R.styleable.SlantedTextView_android_text))
        // The attribute is already in pixels, so the sp conversion of the textSize setter is bypassed
        val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelSize(R.styleable.SlantedTextView_android_textSize,
                        resources.getDimension(R.dimen.sp_12).toInt()).toFloat(),
                resources.displayMetrics)
        if (textPaint.textSize != textSizePx) {
            textPaint.textSize = textSizePx
            invalidate()
        }

        textColor = ta.getColor(R.styleable.SlantedTextView_android_textColor, -0x1)
        textStyle = Typeface.defaultFromStyle(ta.getInt(R.styleable.SlantedTextView_android_textStyle, Typeface.NORMAL))
        // The default END becomes RIGHT in a left-to-right layout and LEFT in a right-to-left one.
        gravity = ta.getInt(R.styleable.SlantedTextView_android_gravity, Gravity.END)
        // accentColor is declared below but has no backing field, so calling it here already
        // works.
        colorBackground = ta.getColor(R.styleable.SlantedTextView_android_colorBackground, accentColor)

        triangle = ta.getBoolean(R.styleable.SlantedTextView_triangle, false)

        ta.recycle()
    }

    private val accentColor: Int
        get() {
            @Suppress("DEPRECATION")
            return resources.getColor(R.color.common_accent_color)
        }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height
        when(gravity) {
            // Top left, on a 100 x 100 view with slantSize 20: the triangle is (0,0), (0,100),
            // (100,0). The band is (100,0), (0,100), (0,80), (80,0), a strip along the
            // anti-diagonal widened toward the corner.
            Gravity.LEFT, Gravity.TOP or Gravity.LEFT -> if (triangle) {
                path.lineTo(0f, canvasHeight.toFloat())
                path.lineTo(canvasWidth.toFloat(), 0f)
            } else {
                path.moveTo(canvasWidth.toFloat(), 0f)
                path.lineTo(0f, canvasHeight.toFloat())
                path.lineTo(0f, canvasHeight - slantSize.toFloat())
                path.lineTo(canvasWidth - slantSize.toFloat(), 0f)
            }
            // Top right mirrors it: the triangle is (0,0), (w,0), (w,h), and the band hugs the
            // (0,0)-(w,h) diagonal.
            0, Gravity.RIGHT, Gravity.TOP or Gravity.RIGHT -> if (triangle) {
                path.lineTo(canvasWidth.toFloat(), 0f)
                path.lineTo(canvasWidth.toFloat(), canvasHeight.toFloat())
            } else {
                path.lineTo(canvasWidth.toFloat(), canvasHeight.toFloat())
                path.lineTo(canvasWidth.toFloat(), canvasHeight - slantSize.toFloat())
                path.lineTo(0 + slantSize * 1f, 0f)
            }
            // Bottom left: the triangle is (0,0), (w,h), (0,h), and the band hugs the same
            // diagonal, widened toward the bottom-left edges.
            Gravity.BOTTOM, Gravity.BOTTOM or Gravity.LEFT -> if (triangle) {
                path.lineTo(canvasWidth.toFloat(), canvasHeight.toFloat())
                path.lineTo(0f, canvasHeight.toFloat())
            } else {
                path.lineTo(canvasWidth.toFloat(), canvasHeight.toFloat())
                path.lineTo(canvasWidth - slantSize.toFloat(), canvasHeight.toFloat())
                path.lineTo(0f, slantSize.toFloat())
            }
            // Bottom right: the triangle is (0,h), (w,h), (w,0), and the band hugs the (0,h)-(w,0)
            // diagonal.
            Gravity.BOTTOM or Gravity.RIGHT -> if (triangle) {
                path.moveTo(0f, canvasHeight.toFloat())
                path.lineTo(canvasWidth.toFloat(), canvasHeight.toFloat())
                path.lineTo(canvasWidth.toFloat(), 0f)
            } else {
                path.moveTo(0f, canvasHeight.toFloat())
                path.lineTo(slantSize * 1f, canvasHeight.toFloat())
                path.lineTo(canvasWidth.toFloat(), slantSize.toFloat())
                path.lineTo(canvasWidth.toFloat(), 0f)
            }
            else -> throw IllegalArgumentException("are you ok?")
        }
        path.close()
        canvas.drawPath(path, backgroundPaint!!)

        canvas.save()
        // Shrinking the box by slantSize/2, and shifting it by slantSize/2 for right or bottom
        // corners, puts its centre on the band's centre line. At 100 x 100 with slantSize 20, the
        // top-left box is 90 x 90 with centre (45,45), where x+y = 90. That lies halfway between
        // the band edges x+y = 100 and x+y = 80.
        val width = canvas.width - slantSize / 2
        val height = canvas.height - slantSize / 2
        val textRect: RectF
        when(gravity) {
            Gravity.LEFT, Gravity.TOP or Gravity.LEFT -> run {
                val rect = Rect(0, 0, width, height)
                textRect = RectF(rect)
                // right and bottom first hold the text width and line height rather than edges,
                // and left and top are then moved to centre the text in rect. The baseline is top
                // minus ascent, which is negative, so the line sits inside the box.
                textRect.right = textPaint.measureText(text, 0, text.length)
                textRect.bottom = textPaint.descent() - textPaint.ascent()
                textRect.left += (rect.width() - textRect.right) / 2.0f
                textRect.top += (rect.height() - textRect.bottom) / 2.0f
                val textX: Float = textRect.left
                val textY: Float = textRect.top - textPaint.ascent()
                // Rotating about the box centre keeps the centred text in place while tilting it
                // along the band. The top-left and bottom-right cases use -45 degrees, and the
                // other two use 45.
                canvas.rotate(-45f, width / 2f, height / 2f)
                canvas.drawText(text, textX, textY, textPaint)
            }
            0, Gravity.RIGHT, Gravity.TOP or Gravity.RIGHT -> run {
                val rect = Rect(slantSize/2, 0, slantSize/2 + width, height)
                textRect = RectF(rect)
                textRect.right = textPaint.measureText(text, 0, text.length)
                textRect.bottom = textPaint.descent() - textPaint.ascent()
                textRect.left += (rect.width() - textRect.right) / 2.0f
                textRect.top += (rect.height() - textRect.bottom) / 2.0f
                val textX: Float = textRect.left
                val textY: Float = textRect.top - textPaint.ascent()
                canvas.rotate(45F, width / 2F + slantSize/2, height / 2F)
                canvas.drawText(text, textX, textY, textPaint)
            }
            Gravity.BOTTOM, Gravity.BOTTOM or Gravity.LEFT -> run {
                val rect = Rect(0, slantSize/2, width, height+slantSize/2)
                textRect = RectF(rect)
                textRect.right = textPaint.measureText(text, 0, text.length)
                textRect.bottom = textPaint.descent() - textPaint.ascent()
                textRect.left += (rect.width() - textRect.right) / 2.0f
                textRect.top += (rect.height() - textRect.bottom) / 2.0f
                val textX: Float = textRect.left
                val textY: Float = textRect.top - textPaint.ascent()
                canvas.rotate(45f, width / 2f, height / 2f + slantSize/2)
                canvas.drawText(text, textX, textY, textPaint)
            }
            Gravity.BOTTOM or Gravity.RIGHT -> run {
                val rect = Rect(slantSize/2, slantSize/2, slantSize/2+width, height+slantSize/2)
                textRect = RectF(rect)
                textRect.right = textPaint.measureText(text, 0, text.length)
                textRect.bottom = textPaint.descent() - textPaint.ascent()
                textRect.left += (rect.width() - textRect.right) / 2.0f
                textRect.top += (rect.height() - textRect.bottom) / 2.0f
                val textX: Float = textRect.left
                val textY: Float = textRect.top - textPaint.ascent()
                canvas.rotate(-45f, width / 2f + slantSize/2, height / 2f + slantSize/2)
                canvas.drawText(text, textX, textY, textPaint)
            }
            else -> throw IllegalArgumentException("are you ok?")
        }
        canvas.restore()
    }

    /**
     * slantSize is the text height plus top and bottom padding. Any width or height mode other
     * than EXACTLY asks for just the text plus padding, without applying an AT_MOST limit. For
     * example, text bounds of 60 x 14 with 4 px padding on each side give slantSize 22 and wanted
     * sizes 68 and 22.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        slantSize = textBounds.height() + paddingTop + paddingBottom

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = 0
        when(widthMode) {
            MeasureSpec.EXACTLY -> widthSize = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> widthSize = textBounds.width() + paddingLeft + paddingRight
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = 0
        when(heightMode) {
            MeasureSpec.EXACTLY -> heightSize = MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> heightSize = textBounds.height() + paddingTop + paddingBottom
        }

        // Both sides get the larger size, so the view is always square. The example above measures
        // 68 x 68, and an EXACTLY width of 100 with a wrap_content height gives 100 x 100.
        setMeasuredDimension(max(widthSize, heightSize), max(widthSize, heightSize))
    }

    fun setText(@StringRes resId: Int) {
        setText(resources.getString(resId))
    }

    /**
     * Null becomes an empty string. This only redraws: measuring, and with it slantSize and the
     * square size, is redone only when a layout pass is requested elsewhere.
     */
    fun setText(text: String?) {
        val newText = text ?: ""
        if (!TextUtils.equals(newText, this.text)) {
            textValue = newText
            invalidate()
        }
    }
}

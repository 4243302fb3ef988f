/*
 * Draws plain String text so that each wrapped line is stretched to the full width by even spacing
 * between characters. The last line and lines ending in a newline are left unstretched, and
 * alignOnlyOneLine makes single-line text stretch too. onDraw walks the layout lines, measures
 * each line's natural width and passes it to drawJustifiedLine, which spreads the leftover width
 * over the gaps. Any other CharSequence falls back to normal drawing.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

class AlignTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val alignOnlyOneLine: Boolean

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView)
        alignOnlyOneLine = array.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false)

        array.recycle()
    }

    fun drawJustifiedLine(canvas: Canvas, line: String, baseLine: Float, lineWidth: Float) {

        if (line.isEmpty()) return

        var x = paddingLeft.toFloat()
        val isEndOfLine = line[line.length - 1] == '\n'
        val len = line.length - 1

        // A single character or a line ending in a newline is drawn unstretched.
        if (len == 0 || isEndOfLine) {
            canvas.drawText(line, x, baseLine, paint)
            return
        }

        val availableWidth = measuredWidth - lineWidth - paddingLeft - paddingRight
        val wordDistance = availableWidth / len

        for (i in line.indices) {
            val char = line[i].toString()
            val charWidth = Layout.getDesiredWidth(char, paint)
            canvas.drawText(char, x, baseLine, paint)
            x += charWidth + wordDistance
        }
    }

    override fun onDraw(canvas: Canvas) {
        val text = text
        if (text !is String) {
            super.onDraw(canvas)
            return
        }

        val layout = layout

        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val lineBaseLine = layout.getLineBaseline(i) + paddingTop

            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            // Checked before the last-line branch, so single-line text is stretched instead of
            // drawn plain.
            if (alignOnlyOneLine && layout.lineCount == 1) {
                val line = text.substring(lineStart, lineEnd)
                val lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, paint)
                drawJustifiedLine(canvas, line, lineBaseLine.toFloat(), lineWidth)

            } else if (i == layout.lineCount - 1) {
                val line = text.substring(lineStart)
                // 最后一行不用对齐
                canvas.drawText(line, paddingLeft.toFloat(), lineBaseLine.toFloat(), paint)
                return
            } else {
                val line = text.substring(lineStart, lineEnd)

                val lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, paint)
                drawJustifiedLine(canvas, line, lineBaseLine.toFloat(), lineWidth)
            }
        }

    }
}

package app.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.style.LabelStyle;

import app.render.RenderUtils;

/**
 * A formatter that renders a label (converted value) onto a canvas.
 */
public abstract class LabelRenderer implements LabelFormatter {

    /**
     * Labels are one-based: position 0 is drawn as format(1).
     */
    public final void drawLabel(int position, Canvas canvas, Rect area, LabelStyle style) {
        Paint paint = style.getTextPaint();
        // The text is only ever scaled down, never up
        float textScale = !(style.getTextScale() > 1.0F) ? style.getTextScale() : 1.0F;
        float baseSize = paint.getTextSize();
        // Scales the text size stored in the style's paint.
        paint.setTextSize(baseSize * textScale);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = format(position + 1);
        float x = area.centerX();
        // Baseline chosen so the text sits vertically centered in the area.
        float y = RenderUtils.centeredBaseline(area.centerY(), paint);
        canvas.drawText(text, x, y, paint);
        paint.setTextSize(baseSize);
    }
}

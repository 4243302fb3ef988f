/*
 * Measures and draws single-line labels and caches the measurements across calls. Width is
 * measured again only when a text longer than any seen so far arrives. Height is measured once
 * from font metrics. drawText draws the whole text as one line centred both ways, so the newline
 * split from the base class is bypassed.
 */
package render.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import format.LabelStyle;

import source.DataSource;

import drawing.RenderUtils;

/** Label renderer: Text */
public final class TextRenderer extends BaseLabelRenderer {

    /**
     * Font line height in pixels; zero means it has not been measured yet.
     */
    public int cachedHeight;

    /** cache */
    public int cachedWidth;

    /** max length */
    public int maxLength;

    @Override
    public final int getWidth(DataSource source, int index, LabelStyle style) {
        String text = source.getText(index);
        // This compares character counts, not pixels: a 10-character string of wide letters seen
        // after a 12-character narrow one keeps the narrower cached width.
        if (text.length() > this.maxLength) {
            this.maxLength = text.length();
            Paint paint = style.getPaint();
            style.getPaintConfigurator().apply(paint);
            this.cachedWidth = (int) paint.measureText(text);
        }
        return this.cachedWidth;
    }

    @Override
    public final int getHeight2(DataSource source, int index, LabelStyle style) {
        // Once set, the height is never measured again, so later style changes do not alter it.
        if (this.cachedHeight == 0) {
            Paint paint = style.getPaint();
            style.getPaintConfigurator().apply(paint);
            Paint.FontMetrics fm = paint.getFontMetrics();
            this.cachedHeight = (int) (fm.descent - fm.ascent);
        }
        return this.cachedHeight;
    }

    @Override
    public final void drawText(Canvas canvas, String text, Rect rect,
            Paint paint) {
        // vertical & horizontal center
        canvas.drawText(text,
                RenderUtils.getTextX(rect.left, rect.right,
                        paint),
                RenderUtils.getTextBaseline(rect.centerY(),
                        paint), paint);
    }
}

/*
 * Measures and draws multi-line text labels. Width is the widest line measured with the style's
 * configured paint, and height is one font line height times the number of lines. draw scales the
 * paint's text size and then hands the lines to RenderUtils. Every method splits text through
 * splitLines, which caches the split arrays by text under soft references, so repeated labels
 * reuse them until memory pressure clears them.
 */
package render.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import format.LabelStyle;

import cell.CellInfo;

import source.DataSource;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import drawing.RenderUtils;

public class BaseLabelRenderer implements LabelRenderer {
    /**
     * Maps label text to a SoftReference of its split lines; splitLines only adds entries, and the
     * garbage collector may clear the arrays they point to.
     */
    public final HashMap textCache = new HashMap();

    public BaseLabelRenderer() {

    }

    @Override
    public int getWidth(DataSource source, int index, LabelStyle style) {
        int width = 0;
        Paint paint = style.getPaint();
        // The configurator is applied to the style's paint before measuring, so the style's font
        // settings affect the widths.
        style.getPaintConfigurator().apply(paint);
        String text = source.getText(index);
        for (String line : this.splitLines(text)) {
            int w = (int) paint.measureText(line);
            if (width < w) {
                width = w;
            }
        }
        return width;
    }

    @Override
    public int getHeight2(DataSource source, int index, LabelStyle style) {
        Paint paint = style.getPaint();
        style.getPaintConfigurator().apply(paint);
        String text = source.getText(index);
        String[] lines = this.splitLines(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The cast truncates the line height before multiplying: descent 4.5 and ascent -12.3 give
        // 16.8, truncated to 16, and three lines give 48.
        int h = (int) (fm.descent - fm.ascent) * lines.length;
        return h;
    }

    @Override
    public void draw(Canvas canvas, Rect rect, CellInfo info,
            LabelStyle style) {
        Paint paint = style.getPaint();
        style.getPaintConfigurator().apply(paint);
        style.getTextSize();
        // Scales the configured size by the style scale, so 20px at scale 0.5 draws at 10px; the
        // scaled size stays on the paint afterwards.
        float originSize = paint.getTextSize();
        paint.setTextSize(originSize * style.getScale());
        // The column alignment replaces the paint's alignment only when it is set; otherwise the
        // configured alignment stays.
        if (info.column.getTextAlign() != null) {
            paint.setTextAlign(info.column.getTextAlign());
        }
        this.drawText(canvas, info.text, rect, paint);
    }

    public void drawText(Canvas canvas, String text, Rect rect,
            Paint paint) {
        String[] lines = this.splitLines(text);
        RenderUtils.drawMultiLineText(canvas, paint, rect, lines);
    }

    public final String[] splitLines(String text) {
        String[] lines = null;
        if (this.textCache.get(text) != null) {
            lines = (String[]) ((SoftReference)
                    this.textCache.get(text)).get();
        }
        // A cached entry yields null once its soft reference has been cleared, and that case falls
        // through to a fresh split.
        if (lines == null) {
            // split drops trailing empty strings, so "a\n" gives one line, while an empty text
            // gives a single empty line.
            lines = text.split("\n");
            this.textCache.put(text, new SoftReference(lines));
        }
        return lines;
    }
}

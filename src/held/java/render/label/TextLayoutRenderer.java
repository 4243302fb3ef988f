/*
 * Lays out label text with StaticLayout so that it wraps. Measuring reports the fixed width field
 * and the wrapped height at that width. draw wraps the cell's column text to the cell width minus
 * a scaled margin on each side, then centres the text block vertically. The public paint and width
 * fields are read by every measure and draw call.
 */
package render.label;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import format.LabelStyle;

import cell.CellInfo;

import source.DataSource;

import drawing.RenderUtils;

/** Label renderer: TextLayout */
public final class TextLayoutRenderer extends BaseLabelRenderer {

    public TextPaint paint;

    /**
     * Wrap width in pixels, used only when measuring; draw wraps to the cell width instead.
     */
    public int width;

    @Override
    public final int getWidth(DataSource source, int index, LabelStyle style) {
        return this.width;
    }

    @Override
    @SuppressWarnings({ "deprecation" })
    public final int getHeight2(DataSource source, int index, LabelStyle style) {
        // Height comes from the source text wrapped to the width field, with line spacing
        // multiplier 1 and no extra spacing. The style scale that draw applies is not applied
        // here.
        style.getPaintConfigurator().apply(this.paint);
        StaticLayout layout = new StaticLayout(
                source.getText(index), this.paint, this.width,
                Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, false);
        return layout.getHeight();
    }

    @Override
    @SuppressWarnings({ "deprecation" })
    public final void draw(Canvas canvas, Rect rect, CellInfo info,
                           LabelStyle style) {
        // paint
        TextPaint paint = this.paint;
        style.getPaintConfigurator().apply(paint);
        style.getTextSize();
        float originSize = paint.getTextSize();
        paint.setTextSize(originSize * style.getScale());
        if (info.column.getTextAlign() != null) {
            paint.setTextAlign(info.column.getTextAlign());
        }

        float margin = style.getMargin();
        margin *= style.getScale();
        // The margin is scaled, then truncated: margin 6 at scale 0.5 gives 3, so a 100-wide cell
        // wraps text at 94.
        int m2 = (int) margin;

        // Lays out the column's text for info.row rather than info.text.
        StaticLayout layout = new StaticLayout(
                info.column.getText(info.row), paint,
                rect.width() - m2 * 2,
                Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, false);

        // save and restore bracket the translate so that later drawing on this canvas keeps its
        // origin.
        canvas.save();
        // The vertical offset centres the block: a 60-high cell with 40-high text starts 10 below
        // the top. The horizontal start comes from RenderUtils.getTextX over the inner span.
        canvas.translate(
                RenderUtils.getTextX(rect.left + m2,
                        rect.right - m2, paint),
                rect.top + (rect.height() - layout.getHeight()) / 2);
        layout.draw(canvas);
        canvas.restore();
    }

}

// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.List;

/** Draws the table data as a grid of text: the column titles, then one line per row. */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TableData<T> tableData;
    private boolean zoom;
    private float maxZoom = 1f, minZoom = 1f;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() { return config; }

    public TableData<T> getTableData() { return tableData; }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        invalidate();
    }

    /**
     * Zoom limits are stored only; drawing here never scales, unlike SmartTable, which lets the
     * user pinch-zoom within them.
     */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoom = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    public boolean isZoom() { return zoom; }

    /**
     * Only column titles and body cells are drawn, as text with optional backgrounds; the table
     * title, sequence bars, grid lines, column draw formats and scrolling that SmartTable renders
     * are left out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) return;
        List<Column> cols = tableData.getChildColumns();
        if (cols.isEmpty()) return;
        paint.setTextSize(FontStyle.getDefaultTextSize());
        float line = paint.getTextSize() + 2 * config.getVerticalPadding();
        float colWidth = Math.max(getWidth() / (float) cols.size(), paint.getTextSize() * 4);
        float y = 0;
        if (config.isShowColumnTitle()) {
            y += line;
            for (int c = 0; c < cols.size(); c++) {
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(cols.get(c).getColumnName()), c * colWidth + 4, y - config.getVerticalPadding(), paint);
            }
        }
        List<T> rows = tableData.getT();
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < cols.size(); c++) {
                Column col = cols.get(c);
                String value = col.format(rows.get(r));
                int bg = config.getContentCellBackgroundFormat() == null ? 0
                        : config.getContentCellBackgroundFormat().getBackGroundColor(new CellInfo<>(r, c, rows.get(r), value, col));
                if (bg != 0) {
                    paint.setColor(bg);
                    canvas.drawRect(c * colWidth, y, (c + 1) * colWidth, y + line, paint);
                }
                paint.setColor(Color.DKGRAY);
                canvas.drawText(value, c * colWidth + 4, y + line - config.getVerticalPadding(), paint);
            }
            y += line;
        }
    }
}

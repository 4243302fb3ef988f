/*
 * Defines how a label is measured from a data source entry under a style, and how it is drawn into
 * a cell rectangle on a canvas.
 */
package render.label;

import android.graphics.Canvas;
import android.graphics.Rect;

import format.LabelStyle;

import cell.CellInfo;

import source.DataSource;

public interface LabelRenderer {
    public int getWidth(DataSource source, int index, LabelStyle style);

    public int getHeight2(DataSource source, int index, LabelStyle style);

    public void draw(Canvas canvas, Rect rect, CellInfo info,
                     LabelStyle style);
}

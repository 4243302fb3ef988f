/*
 * Gives label renderers a fixed size. Both measure methods are final and ignore the source, index
 * and style; they return the width and height fields set through setWidth and setHeight. The
 * bounds and rect fields stay null here until a subclass creates them.
 */
package render.label;

import android.graphics.Rect;

import format.LabelStyle;

import source.DataSource;

abstract public class LabelRendererBase implements LabelRenderer {
    public Rect bounds;
    public int height;
    public Rect rect;
    public int width;

    public LabelRendererBase() {

    }

    @Override
    public final int getWidth(DataSource source, int index, LabelStyle style) {
        return width;
    }

    @Override
    public final int getHeight2(DataSource source, int index, LabelStyle style) {
        return height;
    }

    public int getHeightField() {
        return height;
    }

    public int getWidthField() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A column: a leaf reads its value from a row by field name (dotted path), a group holds children. */
public class Column<T> {
    private String columnName;
    private final String fieldName;
    private final List<Column> children = new ArrayList<>();
    private boolean fixed;
    private int minWidth, minHeight;
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public Column(String columnName, Column... children) {
        this(columnName, (String) null);
        this.children.addAll(Arrays.asList(children));
    }

    public String getColumnName() { return columnName; }

    public void setColumnName(String columnName) { this.columnName = columnName; }

    public String getFieldName() { return fieldName; }

    public List<Column> getChildren() { return children; }

    public boolean isParent() { return !children.isEmpty(); }

    public boolean isFixed() { return fixed; }

    public void setFixed(boolean fixed) { this.fixed = fixed; }

    public int getMinWidth() { return minWidth; }

    public void setMinWidth(int minWidth) { this.minWidth = minWidth; }

    public int getMinHeight() { return minHeight; }

    public void setMinHeight(int minHeight) { this.minHeight = minHeight; }

    public IFormat<T> getFormat() { return format; }

    public void setFormat(IFormat<T> format) { this.format = format; }

    public IDrawFormat<T> getDrawFormat() { return drawFormat; }

    public void setDrawFormat(IDrawFormat<T> drawFormat) { this.drawFormat = drawFormat; }

    /** The leaf columns below this one, left to right (itself when it has no children). */
    public List<Column> getLeaves() {
        List<Column> out = new ArrayList<>();
        if (children.isEmpty()) out.add(this);
        for (Column c : children) out.addAll(c.getLeaves());
        return out;
    }

    /** The value of this column in a row: the row's member by each part of the field name. */
    @SuppressWarnings("unchecked")
    public T getValue(Object row) {
        Object v = row;
        if (fieldName != null) {
            for (String part : fieldName.split("\\.")) {
                if (part.isEmpty()) continue;
                v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
            }
        }
        return (T) v;
    }

    /** The text of this column in a row, through the format when one is set. */
    public String format(Object row) {
        T v = getValue(row);
        if (format != null) return format.format(v);
        return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }
}

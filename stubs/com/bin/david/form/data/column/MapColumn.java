// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.column;

/** A column over map rows; with byKey false the row itself is the value. */
public class MapColumn<T> extends Column<T> {
    private final boolean byKey;

    public MapColumn(String columnName, String fieldName) {
        this(columnName, fieldName, true);
    }

    public MapColumn(String columnName, String fieldName, boolean byKey) {
        super(columnName, fieldName);
        this.byKey = byKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue(Object row) {
        return byKey ? super.getValue(row) : (T) row;
    }
}

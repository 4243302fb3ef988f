// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

/** One body cell: its row and column, the row's data and the shown value. */
public class CellInfo<T> {
    public int row;
    public int col;
    public T data;
    public String value;
    public Column column;

    public CellInfo(int row, int col, T data, String value, Column column) {
        this.row = row;
        this.col = col;
        this.data = data;
        this.value = value;
        this.column = column;
    }
}

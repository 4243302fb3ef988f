// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.List;

/** A table: its name, its rows and its columns. */
public class TableData<T> {
    private String tableName;
    private List<T> t;
    private List<Column> columns;

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<>() : t;
        this.columns = columns == null ? new ArrayList<>() : columns;
    }

    public String getTableName() { return tableName; }

    public void setTableName(String tableName) { this.tableName = tableName; }

    public List<T> getT() { return t; }

    public void setT(List<T> t) { this.t = t; }

    public List<Column> getColumns() { return columns; }

    public void setColumns(List<Column> columns) { this.columns = columns; }

    /** The leaf columns, left to right. */
    public List<Column> getChildColumns() {
        List<Column> out = new ArrayList<>();
        for (Column c : columns) out.addAll(c.getLeaves());
        return out;
    }
}

package com.bin.david.form.data.table;

import com.bin.david.form.data.column.ArrayColumn;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.MapColumn;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 由 Map 列表生成列的表格数据
 */
public class MapTableData extends TableData<Object> {
    /**
     * Holds the interceptor only so getFilterColumnIntercept can return it; the filtering it
     * drives runs once, inside setFilterColumnIntercept, against the columns present at that
     * moment.
     */
    private FilterColumnIntercept mIntercept;

    /**
     * Builds columns straight from the map keys, with no key formatting and no regrouping; returns
     * null when mapList is null.
     */
    public static MapTableData create(String tableName, List<Object> mapList) {
        return create(tableName, mapList, null, null);
    }

    /**
     * Same as the full overload but keeps the raw keys as column names, so any renaming comes only
     * from the classity regrouping.
     */
    public static MapTableData create(String tableName, List<Object> mapList,
                                      String classity) {
        return create(tableName, mapList, null, classity);
    }

    /**
     * Columns come from the first element of mapList only. Their names can be rewritten through
     * keyFormat, and they are regrouped when classity is non-empty. A null mapList yields null
     * rather than an empty table.
     */
    public static MapTableData create(String tableName, List<Object> mapList,
                                      IFormat<String> keyFormat, String classity) {
        MapTableData tableData = null;
        if (mapList != null) {
            List<Column> cols = new ArrayList<>();
            // The empty prefix and parent key start the walk at the top level, so top-level column
            // paths are the bare keys.
            getMapColumn(cols, "", "", mapList, keyFormat);
            if (classity != null && !classity.isEmpty()) {
                // An unrecognised classity gets the same list back, so the flat columns remain.
                cols = getNewColumn(cols, classity);
            }
            // The whole mapList becomes the row data, while cols only describes how to read each
            // row.
            tableData = new MapTableData(tableName, mapList, cols);
        }
        return tableData;
    }

    private static List<Column> getNewColumn(List<Column> cols, String classity) {
        // Names are captured before any builder runs, because builders rename the shared Column
        // objects in place and a failed build must be able to undo that.
        List<String> oldNames = new ArrayList<>();
        for (Column c : cols) {
            oldNames.add(c.getColumnName());
        }
        // 不符合列数直接返回原列表
        try {
            if (cols.size() == 0) {

                return cols;
            }
            // Builders are tried in order and || stops at the first that returns true. Each
            // builder checks a different classity value, so at most one runs, and newCols is
            // returned only when one matched.
            List<Column> newCols = new ArrayList<>();

            // 根据不同的 classity 调用对应的处理函数
            if (buildCompletionRateColumns(cols, classity, newCols) ||
                    buildProgressColumns(cols, classity, newCols) ||
                    buildFamilyEconomyColumns(cols, classity, newCols) ||
                    buildAccurateAnalyzeColumns(cols, classity, newCols) ||
                    buildDisabledProgressColumns(cols, classity, newCols) ||
                    buildDetachedHouseholdColumnsE(cols, classity, newCols) ||
                    buildDetachedHouseholdColumnsD(cols, classity, newCols) ||
                    buildDetachedHouseholdColumnsA(cols, classity, newCols) ||
                    buildDetachedHouseholdColumnsC(cols, classity, newCols) ||
                    buildDetachedHouseholdColumnsB(cols, classity, newCols)) {
                return newCols;
            }
        } catch (Exception e) {
            // The original list is returned, with the column names it had before.
            e.printStackTrace();
            // Reached when a builder indexes past the end of cols. For example, the Progress
            // layout with only 10 columns throws at cols.get(10). Renamed columns get their old
            // names back, and the partly filled newCols is discarded.
            for (int i = 0; i < oldNames.size(); i++) {
                cols.get(i).setColumnName(oldNames.get(i));
            }
            return cols;
        }
        // No builder matched the classity, so the flat list is returned untouched.
        return cols;
    }

    /**
     * Expects at least 31 columns. Index 0 stays standalone, and indices 1 to 30 become ten headed
     * groups of three, each child renamed in place. Any column past index 30 is left out of the
     * result.
     */
    private static boolean buildCompletionRateColumns(List<Column> cols, String classity, List<Column> newCols) {
        if ("100042312".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));
            Column c11 = cols.get(1);
            c11.setColumnName("基数");
            Column c12 = cols.get(2);
            c12.setColumnName("完成数");
            Column c13 = cols.get(3);
            c13.setColumnName("%");
            newCols.add(new Column("适龄儿童入学率", c11, c12, c13));

            Column c21 = cols.get(4);
            c21.setColumnName("基数");
            Column c22 = cols.get(5);
            c22.setColumnName("完成数");
            Column c23 = cols.get(6);
            c23.setColumnName("%");
            newCols.add(new Column("城镇残疾人就业率", c21, c22, c23));
            Column c31 = cols.get(7);
            c31.setColumnName("基数");
            Column c32 = cols.get(8);
            c32.setColumnName("完成数");
            Column c33 = cols.get(9);
            c33.setColumnName("%");
            newCols.add(new Column("就业创业补贴率", c31, c32, c33));
            Column c41 = cols.get(10);
            // These three names carry one newline before and after the label, unlike the plain
            // names in the neighbouring groups.
            c41.setColumnName("\n" + "基数" + "\n");
            Column c42 = cols.get(11);
            c42.setColumnName("\n" + "完成数" + "\n");
            Column c43 = cols.get(12);
            c43.setColumnName("\n" + "%" + "\n");
            newCols.add(new Column("残疾人最低生活保障覆盖率", c41, c42, c43));

            Column c51 = cols.get(13);
            // Four newlines on each side here, the most padding in this layout.
            c51.setColumnName("\n\n\n\n" + "基数" + "\n\n\n\n");
            Column c52 = cols.get(14);
            c52.setColumnName("\n\n\n\n" + "完成数" + "\n\n\n\n");
            Column c53 = cols.get(15);
            c53.setColumnName("\n\n\n\n" + "%" + "\n\n\n\n");
            newCols.add(new Column("成年重度残疾人最低生活保障覆盖率", c51, c52, c53));

            Column c61 = cols.get(16);
            c61.setColumnName("基数");
            Column c62 = cols.get(17);
            c62.setColumnName("完成数");
            Column c63 = cols.get(18);
            c63.setColumnName("%");
            newCols.add(new Column("残疾居民养老保险参保率", c61, c62, c63));

            Column c71 = cols.get(19);
            c71.setColumnName("基数");
            Column c72 = cols.get(20);
            c72.setColumnName("完成数");
            Column c73 = cols.get(21);
            c73.setColumnName("%");

            newCols.add(new Column("托养完成率", c71, c72, c73));

            Column c81 = cols.get(22);
            c81.setColumnName("基数");
            Column c82 = cols.get(23);
            c82.setColumnName("完成数");
            Column c83 = cols.get(24);
            c83.setColumnName("%");

            newCols.add(new Column("困难残疾人生活补贴率", c81, c82, c83));

            Column c91 = cols.get(25);
            c91.setColumnName("基数");
            Column c92 = cols.get(26);
            c92.setColumnName("完成数");
            Column c93 = cols.get(27);
            c93.setColumnName("%");

            newCols.add(new Column("重度残疾人护理补贴率", c91, c92, c93));

            Column c101 = cols.get(28);
            // Two newlines on each side for this group's children.
            c101.setColumnName("\n\n" + "基数" + "\n\n");
            Column c102 = cols.get(29);
            c102.setColumnName("\n\n" + "完成数" + "\n\n");
            Column c103 = cols.get(30);
            c103.setColumnName("\n\n" + "%" + "\n\n");
            newCols.add(new Column("残疾人扶贫对象生活费补贴率", c101, c102, c103));
            // Returning true stops the builder chain in getNewColumn.
            return true;
        }
        return false;
    }

    /**
     * Needs at least 14 columns. After index 0, the columns are regrouped without renaming into
     * groups of 4, 8 and 1 (indices 1–4, 5–12 and 13). Any column past index 13 is dropped.
     */
    private static boolean buildProgressColumns(List<Column> cols, String classity, List<Column> newCols) {
        if ("Progress".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("基本信息",
                    cols.get(1), cols.get(2), cols.get(3), cols.get(4)));
            newCols.add(new Column("服务信息",
                    cols.get(5), cols.get(6), cols.get(7), cols.get(8), cols.get(9), cols.get(10), cols.get(11), cols.get(12)));

            newCols.add(new Column("来自APP",
                    cols.get(13)));
            return true;
        }
        return false;
    }

    /**
     * Needs 12 columns. The first group nests a second header over indices 4 and 5 beside indices
     * 1 to 3. Indices 6 to 9 form another group, and 10 and 11 stay standalone at the top level.
     */
    private static boolean buildFamilyEconomyColumns(List<Column> cols, String classity, List<Column> newCols) {
        if ("Get_FamilyEconomy_Status".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("建档立卡",
                    cols.get(1), cols.get(2), cols.get(3), new Column("删除",cols.get(4),cols.get(5))));
            newCols.add(new Column("残疾等级",
                    cols.get(6), cols.get(7), cols.get(8), cols.get(9)));
            newCols.add(cols.get(10));
            newCols.add(cols.get(11));

            return true;
        }
        return false;
    }


    /**
     * Needs 11 columns: after index 0, indices 1 to 10 are paired into five headers of two columns
     * each.
     */
    private static boolean buildAccurateAnalyzeColumns(List<Column> cols, String classity, List<Column> newCols) {
        if ("GetPMAccurateAnalyze".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("维权资料上传",
                    cols.get(1), cols.get(2)));
            newCols.add(new Column("组联资料上传",
                    cols.get(3), cols.get(4)));
            newCols.add(new Column("教就资料上传",
                    cols.get(5), cols.get(6)));
            newCols.add(new Column("康复资料上传",
                    cols.get(7), cols.get(8)));
            newCols.add(new Column("宣文资料上传",
                    cols.get(9), cols.get(10)));
            return true;
        }
        return false;
    }


    /**
     * Needs 11 columns. Indices 1–4 and 5–10 are renamed in place and grouped under two headers,
     * and several child names repeat between the two groups.
     */
    private static boolean buildDisabledProgressColumns(List<Column> cols, String classity, List<Column> newCols) {
        if ("100042319".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));
            Column c1 = cols.get(1);
            c1.setColumnName("需求数");
            Column c2 = cols.get(2);
            c2.setColumnName("落实数");
            Column c3 = cols.get(3);
            c3.setColumnName("落实总资金");
            Column c4 = cols.get(4);
            c4.setColumnName("需求落实率");
            newCols.add(new Column("全部残疾人进度情况",
                    c1, c2, c3, c4));
            Column c5 = cols.get(5);
            c5.setColumnName("任务数");
            Column c6 = cols.get(6);
            c6.setColumnName("需求数");
            Column c7 = cols.get(7);
            c7.setColumnName("落实数");
            Column c8 = cols.get(8);
            c8.setColumnName("落实总资金");
            Column c9 = cols.get(9);
            c9.setColumnName("任务完成率");
            Column c10 = cols.get(10);
            c10.setColumnName("需求落实率");
            newCols.add(new Column("建档立卡重度残疾人进度情况",
                    c5, c6, c7, c8, c9, c10));
            return true;
        }
        return false;
    }

    /**
     * Needs 13 columns. It builds the nested leading group shared by the household layouts
     * (indices 1 and 2 plus a sub-header over 3 and 4), then appends indices 5 to 12 ungrouped.
     */
    private static boolean buildDetachedHouseholdColumnsE(List<Column> cols, String classity, List<Column> newCols) {
        if ("1005002".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("脱贫户",
                    cols.get(1), cols.get(2), new Column("删除",cols.get(3),cols.get(4))));

            newCols.add(cols.get(5));
            newCols.add(cols.get(6));
            newCols.add(cols.get(7));
            newCols.add(cols.get(8));
            newCols.add(cols.get(9));
            newCols.add(cols.get(10));
            newCols.add(cols.get(11));
            newCols.add(cols.get(12));

            return true;
        }
        return false;
    }

    /**
     * Needs 14 columns. After the shared leading group it appends indices 5 to 13 ungrouped, the
     * same layout as buildDetachedHouseholdColumnsA under a different classity.
     */
    private static boolean buildDetachedHouseholdColumnsD(List<Column> cols, String classity, List<Column> newCols) {
        if ("1005003".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("脱贫户",
                    cols.get(1), cols.get(2), new Column("删除",cols.get(3),cols.get(4))));

            newCols.add(cols.get(5));
            newCols.add(cols.get(6));
            newCols.add(cols.get(7));
            newCols.add(cols.get(8));
            newCols.add(cols.get(9));
            newCols.add(cols.get(10));
            newCols.add(cols.get(11));
            newCols.add(cols.get(12));
            newCols.add(cols.get(13));

            return true;
        }
        return false;
    }

    /**
     * Needs 14 columns, appending indices 5 to 13 after the shared leading group.
     */
    private static boolean buildDetachedHouseholdColumnsA(List<Column> cols, String classity, List<Column> newCols) {
        if ("1005004".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("脱贫户",
                    cols.get(1), cols.get(2), new Column("删除",cols.get(3),cols.get(4))));

            newCols.add(cols.get(5));
            newCols.add(cols.get(6));
            newCols.add(cols.get(7));
            newCols.add(cols.get(8));
            newCols.add(cols.get(9));
            newCols.add(cols.get(10));
            newCols.add(cols.get(11));
            newCols.add(cols.get(12));
            newCols.add(cols.get(13));

            return true;
        }
        return false;
    }

    /**
     * Same layout as buildDetachedHouseholdColumnsE (13 columns, indices 5 to 12 appended),
     * matched on a different classity.
     */
    private static boolean buildDetachedHouseholdColumnsC(List<Column> cols, String classity, List<Column> newCols) {
        if ("1005006".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("脱贫户",
                    cols.get(1), cols.get(2), new Column("删除",cols.get(3),cols.get(4))));

            newCols.add(cols.get(5));
            newCols.add(cols.get(6));
            newCols.add(cols.get(7));
            newCols.add(cols.get(8));
            newCols.add(cols.get(9));
            newCols.add(cols.get(10));
            newCols.add(cols.get(11));
            newCols.add(cols.get(12));

            return true;
        }
        return false;
    }

    /**
     * Shortest household layout: 11 columns, with indices 5 to 10 appended after the shared
     * leading group.
     */
    private static boolean buildDetachedHouseholdColumnsB(List<Column> cols, String classity, List<Column> newCols) {
        if ("1005005".equals(classity)) {
            // 特定列数量处理
            newCols.add(cols.get(0));

            newCols.add(new Column("脱贫户",
                    cols.get(1), cols.get(2), new Column("删除",cols.get(3),cols.get(4))));

            newCols.add(cols.get(5));
            newCols.add(cols.get(6));
            newCols.add(cols.get(7));
            newCols.add(cols.get(8));
            newCols.add(cols.get(9));
            newCols.add(cols.get(10));

            return true;
        }
        return false;
    }
    /**
     * Walks only the first element of mapList, recursing into nested lists. It appends one
     * MapColumn per scalar value, whose path is the dot-joined chain of keys. An empty list or a
     * null first element adds nothing.
     */
    private static void getMapColumn(List<Column> columns, String fieldName,
                                     String parentKey, List<Object> mapList, IFormat<String> format) {
        if (mapList != null && mapList.size() > 0) {
            Object firstMap = mapList.get(0);
            if (firstMap != null) {
                if (firstMap instanceof Map) {
                    boolean isOneArray = true;
                    // Column order follows the map's entry iteration order, so it depends on the
                    // Map implementation the caller supplied.
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) firstMap).entrySet()) {
                        String key = entry.getKey();
                        Object val = entry.getValue();
                        // Entries keyed UnitCode never become columns.
                        if (!"UnitCode".equals(key)) {
                            if (ArrayColumn.isList(val)) {
                                // Only the first list-valued entry is expanded; isOneArray turns
                                // false after it, so later list entries in the same map produce no
                                // columns.
                                if (isOneArray) {
                                    List<Object> dataList = (List) val;
                                    // The trailing dot makes child keys read as paths under key;
                                    // for example, key items with child name gives items.name.
                                    getMapColumn(columns, fieldName + key + ".",
                                            key, dataList, format);
                                    isOneArray = false;
                                }
                            } else {
                                // keyFormat only changes the displayed name; the second argument
                                // keeps the raw key path used to read values.
                                String name = format == null ? key : format.format(key);
                                MapColumn column = new MapColumn(name, fieldName + key);
                                columns.add(column);
                            }
                        }
                    }
                } else {
                    // A list of non-map values becomes one column named after the list's own key.
                    // For {items: [1, 2]} at the top level, fieldName is items. with its trailing
                    // dot, and parentKey is items.
                    String name = format == null ? parentKey : format.format(parentKey);
                    MapColumn column = new MapColumn(name, fieldName, false);
                    columns.add(column);
                }
            }
        }
    }

    /**
     * Marks the first column fixed. After regrouping this is still the original first column,
     * since every builder adds cols.get(0) first.
     */
    private MapTableData(String tableName, List mapList, List<Column> mColumns) {
        super(tableName, mapList, mColumns);
        if (mColumns.size() > 0) {
            mColumns.get(0).setFixed(true);
        }
    }

    /**
     * 设置列的画图规则
     *
     * @param drawFormat
     */
    public void setDrawFormat(IDrawFormat drawFormat) {
        // Sets the same draw format on every entry of getColumns, replacing whatever each one had.
        for (Column column : getColumns()) {
            column.setDrawFormat(drawFormat);
        }
    }

    /**
     * 格式化规则
     *
     * @param format
     */
    public void setFormat(IFormat format) {
        // Sets one format on every entry of getColumns, replacing any per-column format set
        // earlier.
        for (Column column : getColumns()) {
            column.setFormat(format);
        }
    }

    /**
     * 设置所有列的最小宽度
     *
     * @param minWidth
     */
    public void setMinWidth(int minWidth) {
        for (Column column : getColumns()) {
            column.setMinWidth(minWidth);
        }
    }

    /**
     * 设置所有列的最小高度
     *
     * @param minHeight
     */
    public void setMinHeight(int minHeight) {
        for (Column column : getColumns()) {
            column.setMinHeight(minHeight);
        }
    }

    /**
     * 获取过滤拦截
     */
    public FilterColumnIntercept getFilterColumnIntercept() {
        // Returns the stored interceptor; querying it does not re-run filtering.
        return mIntercept;
    }

    /**
     * 设置过滤列的拦截
     *
     * @param mIntercept
     */
    public void setFilterColumnIntercept(FilterColumnIntercept mIntercept) {
        this.mIntercept = mIntercept;
        // A null interceptor only clears the stored reference; columns removed by an earlier
        // interceptor are not restored.
        if (mIntercept != null) {
            // Iterates from the end so that removing index i does not shift the columns not yet
            // visited; a forward loop would skip the column after each removal.
            for (int index = getColumns().size() - 1; index >= 0; index--) {
                Column column = getColumns().get(index);
                // The interceptor sees the name as it stands now, after any key formatting or
                // regrouping.
                String result = column.getColumnName();
                if (mIntercept.onIntercept(column, result)) {
                    getColumns().remove(index);
                }
            }
        }
    }

    /**
     * 用于过滤列的拦截
     */
    public interface FilterColumnIntercept {
        //返回true 则过滤
        public boolean onIntercept(Column column, String value);
    }

}

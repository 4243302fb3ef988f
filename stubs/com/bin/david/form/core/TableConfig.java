// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    private BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private FontStyle tableTitleStyle;
    /**
     * Column title height and padding are kept but unused by this stub's drawing, which pads
     * titles with verticalPadding instead.
     */
    private int columnTitleGridHeight, columnTitleVerticalPadding = 10, verticalPadding = 10;
    private boolean showXSequence = true, showYSequence = true, showColumnTitle = true, showTableTitle = true;

    public BaseCellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() { return contentCellBackgroundFormat; }

    public void setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> f) {
        contentCellBackgroundFormat = f;
    }

    public FontStyle getTableTitleStyle() { return tableTitleStyle; }

    public void setTableTitleStyle(FontStyle style) {
        tableTitleStyle = style;
    }

    public int getColumnTitleGridHeight() { return columnTitleGridHeight; }

    public void setColumnTitleGridHeight(int h) {
        columnTitleGridHeight = h;
    }

    public int getColumnTitleVerticalPadding() { return columnTitleVerticalPadding; }

    public void setColumnTitleVerticalPadding(int p) {
        columnTitleVerticalPadding = p;
    }

    public int getVerticalPadding() { return verticalPadding; }

    public void setVerticalPadding(int p) {
        verticalPadding = p;
    }

    public boolean isShowXSequence() { return showXSequence; }

    public void setShowXSequence(boolean show) {
        showXSequence = show;
    }

    public boolean isShowYSequence() { return showYSequence; }

    public void setShowYSequence(boolean show) {
        showYSequence = show;
    }

    public boolean isShowColumnTitle() { return showColumnTitle; }

    public void setShowColumnTitle(boolean show) {
        showColumnTitle = show;
    }

    public boolean isShowTableTitle() { return showTableTitle; }

    public void setShowTableTitle(boolean show) {
        showTableTitle = show;
    }
}

// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.format.bg;

/** Background colour of a cell (0: none). */
public abstract class BaseCellBackgroundFormat<T> {
    public abstract int getBackGroundColor(T t);
}

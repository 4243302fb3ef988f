// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.format.draw;

/** How a column's cells are drawn; the stand-in draws every cell as its text. */
public interface IDrawFormat<T> {
}

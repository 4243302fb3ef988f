// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.format;

public interface IFormat<T> {
    String format(T t);
}

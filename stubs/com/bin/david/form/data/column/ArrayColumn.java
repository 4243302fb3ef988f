// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, JitPack only): the members the app calls; draws plainly.
package com.bin.david.form.data.column;

import java.util.List;

public class ArrayColumn {
    public static boolean isList(Object o) {
        return o instanceof List || o != null && o.getClass().isArray();
    }
}

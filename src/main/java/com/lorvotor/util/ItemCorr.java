/*
 * Pairs a BItem with a DisBase, and corr branches on the item's code string, grouping six
 * consecutive codes into one shared case.
 */
package com.lorvotor.util;

import com.lorvotor.pojo.BItem;
import com.lorvotor.pojo.DisBase;

/**
 * 落实项纠错
 */
public class ItemCorr {
    private BItem item;
    private DisBase disBase;

    public ItemCorr (BItem item, DisBase disBase) {
        this.item = item;
        this.disBase = disBase;
    }

    public void corr() {
        // Switching on a String throws NullPointerException if getCode returns null.
        switch (item.getCode()) {
            case "5101050001":
            case "5101050002":
            case "5101050003":
            case "5101050004":
            case "5101050005":
            case "5101050006":

        }
    }
}

/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.staff;

/**
 * InformationActivity.Companion 的类型
 */
public final class StaffHelperT {
    public StaffHelperT(int i) {
        this();
    }

    private StaffHelperT() {}
}

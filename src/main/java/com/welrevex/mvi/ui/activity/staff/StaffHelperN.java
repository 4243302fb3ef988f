/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.staff;

public final class StaffHelperN {
    public StaffHelperN(int i) {
        this();
    }

    private StaffHelperN() {}
}

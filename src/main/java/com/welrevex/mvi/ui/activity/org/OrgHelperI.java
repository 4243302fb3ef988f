/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.org;

public final class OrgHelperI {
    public OrgHelperI(int i) {
        this();
    }

    private OrgHelperI() {}
}

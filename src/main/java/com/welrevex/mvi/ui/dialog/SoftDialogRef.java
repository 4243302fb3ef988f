/*
 * SoftReference that also carries the DialogTag marker type and adds no methods.
 */
package com.welrevex.mvi.ui.dialog;

import java.lang.ref.SoftReference;

public final class SoftDialogRef extends SoftReference implements DialogTag {
    public SoftDialogRef(Object referent) { super(referent); }
}

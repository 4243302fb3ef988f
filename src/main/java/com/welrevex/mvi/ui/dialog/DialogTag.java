/*
 * Empty marker interface; SoftDialogRef implements it.
 */
package com.welrevex.mvi.ui.dialog;

public interface DialogTag {
}

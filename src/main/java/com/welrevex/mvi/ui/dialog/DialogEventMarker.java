/*
 * Empty marker interface that declares no methods.
 */
package com.welrevex.mvi.ui.dialog;

public interface DialogEventMarker {
}

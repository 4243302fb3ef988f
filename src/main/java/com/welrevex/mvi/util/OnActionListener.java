/*
 * Declares a single no-argument callback, onAction, that returns nothing.
 */
package com.welrevex.mvi.util;

public interface OnActionListener {
	void onAction();
}

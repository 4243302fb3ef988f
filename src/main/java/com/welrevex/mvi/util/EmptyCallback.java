/*
 * Declares an interface with no methods; RequiredFieldWatcher.setCallback accepts it as its
 * parameter type.
 */
package com.welrevex.mvi.util;

public interface EmptyCallback {

}

package com.welrevex.mvi.ui.activity;

import com.just.agentweb.n1_2;

/**
 * Adds nothing to its superclass.
 */
public final class WebChromeHandler extends n1_2 {
}

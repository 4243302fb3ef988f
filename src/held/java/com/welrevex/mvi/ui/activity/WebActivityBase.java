package com.welrevex.mvi.ui.activity;

import com.just.agentweb.g1_2;

/**
 * Adds nothing to its superclass.
 */
public final class WebActivityBase extends g1_2 {
}

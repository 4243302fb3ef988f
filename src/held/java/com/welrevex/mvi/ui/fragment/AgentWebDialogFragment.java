/*
 * A final subclass of com.just.agentweb.n1_2 that adds no fields or methods of its own.
 */
package com.welrevex.mvi.ui.fragment;

import com.just.agentweb.n1_2;

public final class AgentWebDialogFragment extends n1_2 {
}

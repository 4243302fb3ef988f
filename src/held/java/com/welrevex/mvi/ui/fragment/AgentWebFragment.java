/*
 * A final subclass of com.just.agentweb.g1_2 that adds no fields or methods of its own.
 */
package com.welrevex.mvi.ui.fragment;

import com.just.agentweb.g1_2;

public final class AgentWebFragment extends g1_2 {
}

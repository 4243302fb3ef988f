/*
 * Creates a DisDetailFragment that carries the given id in its arguments under the key "id". The
 * class holds no state, and its int constructor ignores its argument.
 */
package com.welrevex.mvi.ui.fragment;

import android.os.Bundle;

public final class DisDetailFragmentFactory {

    public DisDetailFragmentFactory(int i) {
        this();
    }

    public static DisDetailFragment newInstance(String id) {
        DisDetailFragment disDetailFragment = new DisDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        disDetailFragment.setArguments(bundle);
        return disDetailFragment;
    }

    private DisDetailFragmentFactory() {
    }
}

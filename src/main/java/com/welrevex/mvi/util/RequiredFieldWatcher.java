/*
 * Keeps a button's enabled state tied to whether the watched text views are filled in. watch
 * registers this object as a TextWatcher on each new view and records that view, and unwatch
 * detaches views. After every edit, afterTextChanged re-checks all the views. watch, unwatch and
 * each edit all end in refresh, which sets the button through setButtonEnabled.
 */
package com.welrevex.mvi.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class RequiredFieldWatcher implements TextWatcher {
    /**
     * Lists the views this watcher is registered on; watch keeps it free of duplicates.
     */
    public final ArrayList watchedViews;
    public final AppCompatButton button;
    public static final UtilMarkerA marker = new UtilMarkerA(0);

    public final void setButtonEnabled(boolean enabled) {
        View button = this.button;
        // Skips setEnabled when the state already matches, so refreshing on every keystroke does
        // not re-set the button.
        if (enabled == button.isEnabled()) {
            return;
        } else {
            if (enabled) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }

        }
    }

    // The button is enabled only while every watched view has non-empty text
    public final void refresh() {
        // With no views watched, the loop finds nothing empty and the button ends up enabled.
        for (TextView view : (ArrayList<TextView>) this.watchedViews) {
            // Text is compared as it stands, so whitespace-only text counts as filled.
            if ("".equals(view.getText().toString())) {
                this.setButtonEnabled(false);
                return;
            }
        }

        this.setButtonEnabled(true);
    }

    public final void watch(TextView... views) {
        for (TextView view : views) {
            ArrayList watched = this.watchedViews;
            // The contains check stops the same listener from being added twice to one view, which
            // would make it refresh twice per edit.
            if (!watched.contains(view)) {
                view.addTextChangedListener(this);
                watched.add(view);
            }
        }

        // Refreshes so the button matches the current text at once; for example, watching a single
        // empty field disables it.
        this.refresh();
    }

    public final void unwatch(TextView... views) {
        ArrayList watched = this.watchedViews;
        // With nothing watched, this returns without touching the views or the button.
        if (watched.isEmpty()) {
            return;
        } else {
            for (TextView view : views) {
                // Views that were never watched are still passed to both removals, which simply
                // find nothing to remove.
                view.removeTextChangedListener(this);
                watched.remove(view);
            }

            this.refresh();
        }
    }

    public final void setCallback(@Nullable EmptyCallback callback) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after any edit of any watched view, so emptying one field by deletion disables the
        // button immediately.
        this.refresh();
    }

    public RequiredFieldWatcher(AppCompatButton button) {
        super();
        this.button = button;
        this.watchedViews = new ArrayList();
    }
}

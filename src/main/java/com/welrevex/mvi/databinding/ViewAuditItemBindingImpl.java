/*
 * Concrete ViewAuditItemBinding with no variables and no observed fields, using a single dirty
 * flag guarded by the binding's lock. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it and hasPendingBindings reads it. A static table maps the layout's
 * eight child view ids to the indices 1 through 8.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.RegexEditText;

public class ViewAuditItemBindingImpl extends ViewAuditItemBinding  {

    /**
     * Keys are resource ids and values run from 1 to 8, so no id maps to 0; some keys, such as
     * input_et and ck_flag, do not match the field names.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.et_value, 2);
        sViewsWithIds.put(R.id.input_layout, 3);
        sViewsWithIds.put(R.id.input_et, 4);
        sViewsWithIds.put(R.id.tv_value, 5);
        sViewsWithIds.put(R.id.ck_flag, 6);
        sViewsWithIds.put(R.id.ckPass, 7);
        sViewsWithIds.put(R.id.ckFail, 8);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing just clears the flag and ends the pending state.
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable  Object variable)  {
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    public ViewAuditItemBindingImpl(DataBindingComponent bindingComponent, View root0
            , AppCompatCheckBox checkFail0, LinearLayoutCompat flagLayout0, AppCompatCheckBox checkPass0, RegexEditText etValue0, RegexEditText etInput0, TextInputLayout inputLayout0, AppCompatTextView tvTitle0
            , AppCompatTextView tvValue0) {
        super(bindingComponent, root0, checkFail0, flagLayout0, checkPass0, etValue0, etInput0, inputLayout0, tvTitle0, tvValue0
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; it stays set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int index, @Nullable Object object, int fieldId) {
        // No index corresponds to an observed field, so every change is reported as not requiring
        // a rebind.
        switch(index) {
            default:
                return false;
        }
    }

    // dirty flag
    public long mDirtyFlags;
}

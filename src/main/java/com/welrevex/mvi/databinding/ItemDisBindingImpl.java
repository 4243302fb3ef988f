/*
 * Implements the rebinding cycle for the item_dis binding and keeps a static table pairing twelve
 * view ids with indexes 1 to 12. State lives in one dirty-flag field under the instance lock.
 * invalidateAll sets it to 1 and requests a rebind, hasPendingBindings reports whether it is
 * non-zero, and executeBindings resets it to zero without writing to any view, so a rebind leaves
 * the views as they are.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SlantedTextView;

public class ItemDisBindingImpl extends ItemDisBinding {
    /**
     * Filled once when the class loads. Index order follows the put calls, and a repeated id would
     * overwrite its earlier entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvSurveyTag, 2);
        sViewsWithIds.put(R.id.tvStateTag, 3);
        sViewsWithIds.put(R.id.tvUpdateTime, 4);
        sViewsWithIds.put(R.id.tvValue1, 5);
        sViewsWithIds.put(R.id.tvValue2, 6);
        sViewsWithIds.put(R.id.tvValue3, 7);
        sViewsWithIds.put(R.id.tvValue4, 8);
        sViewsWithIds.put(R.id.tv_audit, 9);
        sViewsWithIds.put(R.id.iv_suning, 10);
        sViewsWithIds.put(R.id.iv_jd, 11);
        sViewsWithIds.put(R.id.iv_dz, 12);
    }

    public long mDirtyFlags;

    public ItemDisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
        ShapeButton btnDz, ShapeButton btnJd, ShapeButton btnSuning, SlantedTextView tvAudit,
        AppCompatTextView tvName, ShapeButton btnSurveyTag, ShapeButton btnStateTag,
        AppCompatTextView tvUpdateTime, AppCompatTextView tvValue1, AppCompatTextView tvValue2,
        AppCompatTextView tvValue3, AppCompatTextView tvValue4) {
        // Passes the views straight through in the parent constructor's parameter order.
        super(bindingComponent, root, btnDz, btnJd, btnSuning, tvAudit, tvName, btnSurveyTag, btnStateTag, tvUpdateTime, tvValue1, tvValue2, tvValue3, tvValue4);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind request never runs while this
        // instance's monitor is held.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}

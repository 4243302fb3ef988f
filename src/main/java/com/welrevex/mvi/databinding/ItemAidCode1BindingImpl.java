/*
 * Gives ItemAidCode1Binding a concrete rebind cycle built around one dirty-flag field.
 * invalidateAll sets the flag and asks the base class for a rebind, and executeBindings clears it.
 * hasPendingBindings reports whether the flag is set. All three guard the flag with the instance's
 * own lock. No variable or observed field changes any view: setVariable stores nothing and
 * onFieldChange never asks for a rebind.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;

public class ItemAidCode1BindingImpl extends ItemAidCode1Binding  {

    // View ids mapped to their binding index.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes run 1 to 6, one per view field of the base class.
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.btnType, 3);
        sViewsWithIds.put(R.id.tv_subsidy_money, 4);
        sViewsWithIds.put(R.id.tv_name_tip, 5);
        sViewsWithIds.put(R.id.tv_suitable_object, 6);
    }

    public ItemAidCode1BindingImpl(DataBindingComponent bindingComponent, View root, ShapeButton btnType,
            AppCompatImageView ivImg, TextView tvName, AppCompatTextView tvSubsidyMoney, TextView tvNameTip,
            AppCompatTextView tvSuitableObject) {
        // Arguments are forwarded in the base constructor's order, which is not the field order.
        super(bindingComponent, root, btnType, ivImg, tvName, tvSubsidyMoney, tvNameTip, tvSuitableObject);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with the single bit 0x1, meaning everything needs
                // rebinding.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock, so the rebind request does not run while the flag is
        // held.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a flag set by invalidateAll on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any variableId while keeping nothing, so callers cannot use the result
        // to tell if an id is known.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is written to any view; clearing the flag is the whole effect, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Holds 0 when clean and 0x1 after invalidateAll; it is public and not volatile, so reads
     * outside the lock may not see the latest value.
     */
    public long mDirtyFlags;
}

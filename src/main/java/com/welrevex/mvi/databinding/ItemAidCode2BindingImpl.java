/*
 * Supplies ItemAidCode2Binding's rebind cycle over one dirty-flag field, each access guarded by
 * the instance lock. invalidateAll sets the flag and requests a rebind. executeBindings only
 * clears the flag, and hasPendingBindings tests it. Variables and field changes have no effect on
 * the views.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;

public class ItemAidCode2BindingImpl extends ItemAidCode2Binding  {

    // View ids mapped to their binding index.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Four entries, indexes 1 to 4, matching the four view fields of the base class.
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.btnType, 3);
        sViewsWithIds.put(R.id.tv_subsidy_money, 4);
    }

    public ItemAidCode2BindingImpl(DataBindingComponent bindingComponent, View root, ShapeButton btnType,
            AppCompatImageView ivImg, TextView tvName, TextView tvSubsidyMoney) {
        // Passes views straight through in the base constructor's parameter order.
        super(bindingComponent, root, btnType, ivImg, tvName, tvSubsidyMoney);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit; there are no finer-grained bits to combine with.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the synchronized block, after the flag is visible to hasPendingBindings.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; only 0x1 is ever stored.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field can trigger a rebind, since false is always returned.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Binds nothing into views; the pass just resets the flag to clean.
            mDirtyFlags = 0;
        }
    }

    /**
     * Public and read without the lock only in code outside these methods.
     */
    public long mDirtyFlags;
}

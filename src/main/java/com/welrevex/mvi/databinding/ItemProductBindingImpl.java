/*
 * Tracks whether the product item layout needs a binding pass, using a single dirty bit and no
 * bound variables. The constructor hands the image view, the text views and the ShapeButton
 * straight to ItemProductBinding. After that, invalidateAll raises the bit and requests a rebind,
 * hasPendingBindings reads it, and executeBindings lowers it without updating any view.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;

public class ItemProductBindingImpl extends ItemProductBinding  {

    /**
     * Filled once at class load with eight layout ids, numbered 1 to 8 in the order they are put.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivProductImage, 1);
        sViewsWithIds.put(R.id.tvProductName, 2);
        sViewsWithIds.put(R.id.tvStateTag, 3);
        sViewsWithIds.put(R.id.tvCurrentPrice, 4);
        sViewsWithIds.put(R.id.tvOriginalPrice, 5);
        sViewsWithIds.put(R.id.tvAllowance, 6);
        sViewsWithIds.put(R.id.tvOrgName, 7);
        sViewsWithIds.put(R.id.tvRating, 8);
    }

    public ItemProductBindingImpl(DataBindingComponent bindingComponent, View root, ImageView ivProductImage, TextView tvProductName, TextView tvStateTag, TextView tvCurrentPrice, TextView tvOriginalPrice, TextView tvAllowance, ShapeButton tvRating) {
        super(bindingComponent, root, ivProductImage, tvProductName, tvStateTag, tvCurrentPrice, tvOriginalPrice, tvAllowance, tvRating);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of OR-ing cannot lose state, since 0x1 is the only flag.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means invalidateAll ran after the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every id is accepted, although no variable is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Once the bit is cleared, hasPendingBindings returns false until invalidateAll runs
            // again.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags;
}

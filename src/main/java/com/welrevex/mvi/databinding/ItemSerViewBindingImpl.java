/*
 * Binds a ViewData name and a Drawable onto the single tvCondition text view, using three dirty
 * bits so only the changed parts are redone. Each setter stores its value, raises its bit,
 * notifies observers and requests a rebind. executeBindings later takes the flags under the lock
 * and applies the text, the start drawable, or both. invalidateAll raises a third bit that both
 * masks in executeBindings include, which forces a full refresh.
 */
package com.welrevex.mvi.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welrevex.mvi.R;
import com.welrevex.mvi.entity.ViewData;

public class ItemSerViewBindingImpl extends ItemSerViewBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only ivCondition is registered, under index 2.
        sViewsWithIds.put(R.id.ivCondition, 2);
    }

    public ItemSerViewBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatTextView tvCondition) {
        super(bindingComponent, root, tvCondition);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and 0x6 masks, so the next pass sets both the text and
                // the drawable.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = drawable, 2 = viewData
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewData((ViewData) variable);
        }
        else if (1 == variableId) {
            setDrawable((Drawable) variable);
        }
        else {
            // An unknown id returns false and leaves both variables unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewData(@Nullable ViewData ViewData) {
        this.mViewData = ViewData;
        synchronized(this) {
            // OR keeps any other pending bit, so a drawable change made earlier is still applied
            // in the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDrawable(@Nullable Drawable Drawable) {
        this.mDrawable = Drawable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setter called during the pass raises a
            // fresh bit for the next pass instead of being cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringViewDataName = null;
        Drawable drawable = mDrawable;
        ViewData viewData = mViewData;

        // Example: after setViewData alone the flags are 0x1. 0x1 & 0x5 is non-zero, so the name
        // is read, while 0x1 & 0x6 is zero, so the drawable is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null viewData leaves the name null, and that null is what gets passed to
                // setText.
                if (viewData != null) {
                    // read viewData.name
                    javaLangStringViewDataName = viewData.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvCondition, drawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvCondition, javaLangStringViewDataName);
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): viewData
        flag 1 (0x2L): drawable
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

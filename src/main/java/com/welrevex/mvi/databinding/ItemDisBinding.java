/*
 * Holds final references to the twelve views of the item_dis layout: five shape buttons, a slanted
 * text view and six text views, set once in the constructor. Static inflate methods delegate to
 * ViewDataBinding.inflateInternal using the default binding component, and a subclass supplies the
 * dirty-flag rebinding cycle.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SlantedTextView;

public abstract class ItemDisBinding extends ViewDataBinding {
    @NonNull
    public final ShapeButton btnDz;

    @NonNull
    public final ShapeButton btnJd;

    @NonNull
    public final ShapeButton btnStateTag;

    @NonNull
    public final ShapeButton btnSuning;

    @NonNull
    public final ShapeButton btnSurveyTag;

    @NonNull
    public final SlantedTextView tvAudit;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvUpdateTime;

    @NonNull
    public final AppCompatTextView tvValue1;

    @NonNull
    public final AppCompatTextView tvValue2;

    @NonNull
    public final AppCompatTextView tvValue3;

    @NonNull
    public final AppCompatTextView tvValue4;

    /**
     * The parameters follow their own order, which differs from the field order above, and the
     * assignments below match by name. Callers must pass views in this parameter order, because
     * swapping two arguments of the same type would attach the wrong view to a field.
     */
    public ItemDisBinding(DataBindingComponent bindingComponent, View root,
        ShapeButton btnDz, ShapeButton btnJd, ShapeButton btnSuning, SlantedTextView tvAudit,
        AppCompatTextView tvName, ShapeButton btnSurveyTag, ShapeButton btnStateTag,
        AppCompatTextView tvUpdateTime, AppCompatTextView tvValue1, AppCompatTextView tvValue2,
        AppCompatTextView tvValue3, AppCompatTextView tvValue4) {
        // A local field count of zero means no observable field is tracked, so field changes never
        // mark this binding dirty.
        super((Object) bindingComponent, root, 0);
        this.btnDz = btnDz;
        this.btnJd = btnJd;
        this.btnSuning = btnSuning;
        this.tvAudit = tvAudit;
        this.tvName = tvName;
        this.btnStateTag = btnStateTag;
        this.btnSurveyTag = btnSurveyTag;
        this.tvUpdateTime = tvUpdateTime;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
    }

    @NonNull
    public static ItemDisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dis, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDisBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout params are not taken from any
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dis, null, false,
            DataBindingUtil.getDefaultComponent());
    }

}

/*
 * Multi-select dialog over Dict items. The comma-separated string given at construction seeds a
 * set of checked values, and each row's checkbox is checked when its item's data value is in that
 * set. Each row gets a DictCheckChangeListener bound to this dialog and its item. The close and
 * confirm buttons share DictSelectClickListener, built with the arguments 0 and 1.
 */
package com.welrevex.mvi.ui.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.R;

import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welrevex.mvi.dao.bean.Dict;
import com.welrevex.mvi.databinding.ItemChkBinding;
import com.welrevex.mvi.ui.adapter.CommonChkAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckDialog extends BaseDialog {

    /**
     * Result consumer. It is public and mutable, so it is assigned after construction and stays
     * null until then.
     */
    public Function1<Object, Unit> callback;

    public final String commaSeparated;

    public final AppCompatTextView tvTitle;

    public final AppCompatImageView ivClose;

    public final RecyclerView recyclerView;

    public final AppCompatButton btnConfirm;

    /**
     * Values that are currently checked. The set keeps insertion order and drops duplicates, so
     * "a,b,a" seeds two entries, a then b.
     */
    public final LinkedHashSet<String> checkedSet;

    public final CommonChkAdapter<Dict> mAdapter;

    public CheckDialog(Context context, String commaSeparated) {
        super(context);
        this.commaSeparated = commaSeparated;
        this.checkedSet = new LinkedHashSet<>();
        setContentView(R.layout.dialog_chk);
        this.tvTitle = findViewById(R.id.tv_title);
        this.ivClose = findViewById(R.id.iv_close);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.btnConfirm = findViewById(R.id.btn_confirm);
        // A null or empty string leaves the set empty. String.split keeps empty pieces in the
        // middle, so "a,,b" also adds an empty value, but it drops trailing empty pieces.
        if (!(commaSeparated == null || commaSeparated.length() == 0)) {
            for (String s : commaSeparated.split(",")) {
                this.checkedSet.add(s);
            }
        }
        this.mAdapter = new CommonChkAdapter<Dict>() {
            @Override
            protected void convert(BaseDataBindingHolder<ItemChkBinding> holder, Dict item) {
                ItemChkBinding binding = holder.getDataBinding();
                if (binding == null) return;
                // The listener is cleared first so setting the state of a recycled row changes no selection.
                binding.checkBox.setOnCheckedChangeListener(null);
                binding.checkBox.setText(item.getDataName());
                binding.checkBox.setChecked(checkedSet.contains(item.getDataValue()));
                binding.checkBox.setOnCheckedChangeListener(new DictCheckChangeListener(CheckDialog.this, item));
            }
        };
        // findViewById returns null when the layout lacks the id, so each view is checked before
        // it is wired up.
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(this.mAdapter);
        }
        if (this.ivClose != null) {
            this.ivClose.setOnClickListener(new DictSelectClickListener(this, 0));
        }
        if (this.btnConfirm != null) {
            this.btnConfirm.setOnClickListener(new DictSelectClickListener(this, 1));
        }
    }

    @Nullable
    public final String getCommaSeparated() {
        return this.commaSeparated;
    }
}

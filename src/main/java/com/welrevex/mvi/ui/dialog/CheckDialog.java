package com.welrevex.mvi.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.R;

import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Check dialog seeded from commaSeparated. checkedSet keeps unique entries in first-seen order.
 */
public final class CheckDialog extends BaseDialogBuilder {

    public y4.l_2 onConfirm;

    public final String commaSeparated;

    public final o4.c tvTitle;

    public final o4.c ivClose;

    public final o4.c recyclerView;

    public final o4.c btnConfirm;

    public final LinkedHashSet checkedSet;

    public final ChkDialog$Builder$2 adapter;

    public CheckDialog(Context context, String str) {
        super(context);
        this.commaSeparated = str;
        this.tvTitle = kotlin.a_2.b(new ChkDialog$Builder$tvTitle$2(this));
        this.ivClose = kotlin.a_2.b(new ChkDialog$Builder$ivClose$2(this));
        this.recyclerView = kotlin.a_2.b(new ChkDialog$Builder$recyclerView$2(this));
        this.btnConfirm = kotlin.a_2.b(new ChkDialog$Builder$btnConfirm$2(this));
        this.checkedSet = new LinkedHashSet();
        setContentView(R.layout.dialog_chk);
        // Null or empty input leaves checkedSet empty. Each string returned for the "," delimiter
        // is added, and repeats collapse into one entry.
        if (!(str == null || str.length() == 0)) {
            for (String s : (List<String>) kotlin.text.y.E(str, new String[]{","})) {
                this.checkedSet.add(s);
            }
        }
        // Created after checkedSet is seeded and after setContentView. It is attached only if the
        // RecyclerView lookup is non-null.
        this.adapter = new ChkDialog$Builder$2(this);
        RecyclerView orThrow = (RecyclerView) this.recyclerView.getValue();
        if (orThrow != null) {
            orThrow.setAdapter(this.adapter);
        }
        View orThrow2 = (AppCompatImageView) this.ivClose.getValue();
        if (orThrow2 != null) {
            orThrow2.setOnClickListener(new DictSelectClickListener(this, 0));
        }
        View orThrow3 = (AppCompatButton) this.btnConfirm.getValue();
        if (orThrow3 != null) {
            orThrow3.setOnClickListener(new DictSelectClickListener(this, 1));
        }
    }

    @Nullable
    public final String getCommaSeparated() {
        return this.commaSeparated;
    }
}

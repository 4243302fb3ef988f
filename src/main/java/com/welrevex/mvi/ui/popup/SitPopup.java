package com.welrevex.mvi.ui.popup;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.R;
import com.welrevex.mvi.entity.User;
import com.welrevex.mvi.ui.adapter.SitTreeAdapter;
import com.welrevex.mvi.view.RecyclerDividerStyle;

public final class SitPopup extends BasePopup {

    public final SitTreeAdapter adapter;

    /**
     * Builds the content in code as a RecyclerView that is full width and wraps its height (-1 is
     * MATCH_PARENT, -2 is WRAP_CONTENT).
     */
    public SitPopup(Context context, y4.l_2 function1) {
        super(context);
        o4.c userLazy = kotlin.a_2.b(SitPopup$Builder$user$2.INSTANCE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(recyclerView);
        setStyle(c3.c.a0.b());
        // The user lazy is read right here, once per popup. function1 is passed on to the adapter.
        this.adapter = new SitTreeAdapter((User) userLazy.getValue(), function1);
        recyclerView.setAdapter(this.adapter);
        RecyclerDividerStyle style = new RecyclerDividerStyle(context);
        style.showFirstDivider();
        style.showLastDivider();
        // getDimension returns pixels and the cast truncates, so 27.5 becomes 27.
        style.size = (int) context.getResources().getDimension(R.dimen.dp_10);
        style.offset = 0;
        style.color = ContextCompat.getColor(getContext(), R.color.white);
        style.attachTo(recyclerView);
    }
}

/*
 * Popup that shows a SitTreeAdapter list of SerNode entries in a vertical RecyclerView built in
 * code. RecyclerDividerStyle styles it with white dividers that are dp_10 high and have no inset.
 */
package com.welrevex.mvi.ui.popup;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.R;
import com.welrevex.mvi.ui.adapter.node.SerNode;
import com.welrevex.mvi.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.welrevex.mvi.ui.adapter.SitTreeAdapter;
import com.welrevex.mvi.view.RecyclerDividerStyle;

public final class SitPopup extends BasePopup {

    public final SitTreeAdapter adapter;

    /**
     * Builds the content in code as a RecyclerView that is full width and wraps its height.
     */
    public SitPopup(Context context, Function1<? super SerNode, Unit> callback) {
        super(context);
        // Layout params and a LinearLayoutManager are set before the view becomes the content. A
        // RecyclerView without a layout manager lays out no rows.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(recyclerView);
        // The user is read here, once per popup. callback is passed on to the adapter.
        this.adapter = new SitTreeAdapter(AppUtils.INSTANCE.getUser(), (Function1) callback);
        recyclerView.setAdapter(this.adapter);
        RecyclerDividerStyle style = new RecyclerDividerStyle(context);
        style.resolveGravity();
        style.updateAbsoluteGravity();
        // getDimension yields pixels as a float, and the int cast truncates, so for example 10.5
        // px becomes 10.
        style.lineHeight = (int) context.getResources().getDimension(R.dimen.dp_10);
        style.inset = 0;
        // The colour is resolved against the popup's own getContext(), while the line height above
        // uses the constructor's context.
        style.color = ContextCompat.getColor(getContext(), R.color.white);
        style.applyTo(recyclerView);
    }
}

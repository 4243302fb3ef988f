// Stand-in for TableFixHeaders (com.inqbarna.tablefixheaders): lays out all cells of a BaseTableAdapter as a scrollable grid, headers first.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

public class TableFixHeaders extends FrameLayout {
	private BaseTableAdapter adapter;
	private final LinearLayout rows;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			build();
		}
	};

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScrollView vertical = new ScrollView(context);
		HorizontalScrollView horizontal = new HorizontalScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		horizontal.addView(rows);
		vertical.addView(horizontal);
		addView(vertical);
	}

	public BaseTableAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseTableAdapter adapter) {
		if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		build();
	}

	/**
	 * Every cell is created at once and views are never reused, and the headers scroll away with
	 * the body. The library keeps the headers fixed and recycles cells.
	 */
	private void build() {
		rows.removeAllViews();
		if (adapter == null) return;
		for (int r = -1; r < adapter.getRowCount(); r++) {
			LinearLayout line = new LinearLayout(getContext());
			for (int c = -1; c < adapter.getColumnCount(); c++) {
				line.addView(adapter.getView(r, c, null, line),
						new LinearLayout.LayoutParams(adapter.getWidth(c), adapter.getHeight(r)));
			}
			rows.addView(line);
		}
	}
}

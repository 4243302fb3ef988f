// Stand-in for TableFixHeaders' BaseTableAdapter (com.inqbarna.tablefixheaders): cells of a table; row and column -1 are the headers.
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTableAdapter {
	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getRowCount();

	public abstract int getColumnCount();

	public abstract View getView(int row, int column, View convertView, ViewGroup parent);

	public abstract int getWidth(int column);

	public abstract int getHeight(int row);

	public abstract int getItemViewType(int row, int column);

	public abstract int getViewTypeCount();

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}
}

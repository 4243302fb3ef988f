/*
 * UnitView that, when tapped, drops down a popup with the unit tree rooted at the logged-in user's
 * unit, and passes the chosen unit to a registered callback. The click handler is attached only
 * when the application is an AppApplication whose user has a unit; otherwise the view does nothing
 * on tap. The popup is built on the first tap and kept in a field, so later taps toggle the same
 * window and dismissPop can close it from outside.
 */
package com.lorvotor.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.lorvotor.adapter.UnitTreeAdapter;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.Unit;
import com.welrevex.mvi.view.UnitView;

import java.util.ArrayList;
import java.util.List;

import org.minetec.R;
import org.minetec.common.ViewHolder;

/**
 * 地区选择框: 点开当前用户单位下的单位树, 选中后回调 (the program's unit view where no Java user is logged in: layouts shared with it)
 */
public class UnitTextView extends UnitView {

	private Solve7PopupWindow popupWindow;
	private UnitCodeCallBack unitCallBack;

	public interface UnitCodeCallBack<T> {
		void setCallBack(T data);
	}

	public UnitTextView(Context context) {
		this(context, null);
	}

	public UnitTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout previews and other Application classes stop here, before the cast to
		// AppApplication below.
		if (isInEditMode() || !(context.getApplicationContext() instanceof AppApplication)) {
			return;
		}
		User user = ((AppApplication) context.getApplicationContext()).getUser_2();
		if (user == null || user.getUnit() == null) {
			return;
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				if (popupWindow == null) {
					createUnitTree(context);
				}
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
					popupWindow.showAsDropDown(v);
				}
			}
		});
	}

	private void createUnitTree(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_tree, null);
		popupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ListView listView = (ListView) view.findViewById(R.id.lv_content);
		Unit root = ((AppApplication) context.getApplicationContext()).getUser_2().getUnit();
		List<Unit> units = new ArrayList<Unit>();
		// The root is a new Unit copied from the user's unit, with the string "true" as its
		// remark; the stored user's Unit is left untouched.
		units.add(new Unit(root.getUnitCode(), root.getUnitName(), root.getParentCode(), "true"));
		listView.setAdapter(new UnitTreeAdapter(context, units) {
			@Override
			@SuppressWarnings("unchecked")
			public void actionOnNodeBodyClick(ViewHolder holder, Unit data, View itemView, int position) {
				// Choosing a node closes the popup before the callback runs; with no callback set,
				// the choice only closes it.
				popupWindow.dismiss();
				if (unitCallBack != null) {
					unitCallBack.setCallBack(data);
				}
			}
		});
	}

	public void setFinishCallBack(UnitCodeCallBack callBack) {
		unitCallBack = callBack;
	}

	public void dismissPop() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}

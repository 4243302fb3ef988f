/*
 * A LinearLayout that keeps a single selection among RadioButtons placed at any depth inside it.
 * After inflation it attaches one shared check listener to every nested button. When a button
 * becomes checked, setCheckedId records its id, unchecks the previous button, and notifies the
 * group listener once for each real change.
 */
package org.minetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组: 单选按钮可嵌套在任意层的子布局中 (如底部标签栏), 同一时间只选中一个
 */
public class NestedRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(NestedRadioGroup group, int checkedId);
	}

	/**
	 * NO_ID until a button is checked, either from the XML at inflate time or by a user or check
	 * call.
	 */
	private int checkedId = View.NO_ID;
	/**
	 * While true, the child listener ignores changes, so unchecking the old button does not count
	 * as a new selection.
	 */
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener listener;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecks are ignored, so the group only reacts to the button that became checked.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			setCheckedId(button.getId());
		}
	};

	public NestedRadioGroup(Context context) {
		super(context);
	}

	public NestedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding happens once after inflation, so RadioButtons added later are not tracked.
		bind(this);
	}

	private void bind(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				RadioButton button = (RadioButton) child;
				button.setOnCheckedChangeListener(childListener);
				if (button.isChecked()) {
					// If several buttons are checked in XML, the last one in depth-first order
					// becomes checkedId.
					checkedId = button.getId();
				}
			} else if (child instanceof ViewGroup) {
				bind((ViewGroup) child);
			}
		}
	}

	private void setCheckedId(int id) {
		int previous = checkedId;
		checkedId = id;
		// findViewById searches the whole subtree, so the previous button is found however deeply
		// it is nested.
		if (previous != View.NO_ID && previous != id) {
			View old = findViewById(previous);
			if (old instanceof RadioButton) {
				protectFromCheckedChange = true;
				((RadioButton) old).setChecked(false);
				protectFromCheckedChange = false;
			}
		}
		// Re-checking the current button does not notify the listener.
		if (listener != null && previous != id) {
			listener.onCheckedChanged(this, id);
		}
	}

	public void check(int id) {
		// Goes through the button itself, so its listener runs and setCheckedId does the
		// bookkeeping. An id that isn't a RadioButton does nothing.
		View view = findViewById(id);
		if (view instanceof RadioButton) {
			((RadioButton) view).setChecked(true);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}

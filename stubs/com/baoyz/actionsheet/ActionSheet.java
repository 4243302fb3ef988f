// Stand-in for ActionSheet (com.baoyz.actionsheet): a bottom list of buttons with a cancel button, shown as a list dialog.
package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

public class ActionSheet {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	/**
	 * The fragment manager is ignored and show() opens a plain AlertDialog list, whereas the
	 * library shows the sheet as a fragment through that manager.
	 */
	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;
		private String cancelTitle = "Cancel";
		private String[] titles = new String[0];
		private boolean cancelable;
		private ActionSheetListener listener;

		Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelButtonTitle(String title) { cancelTitle = title; return this; }
		public Builder setOtherButtonTitles(String... titles) { this.titles = titles; return this; }
		public Builder setCancelableOnTouchOutside(boolean cancelable) { this.cancelable = cancelable; return this; }
		public Builder setListener(ActionSheetListener listener) { this.listener = listener; return this; }

		public ActionSheet show() {
			final ActionSheet sheet = new ActionSheet();
			final boolean[] cancelled = {true};
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setItems(titles, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							cancelled[0] = false;
							if (listener != null) listener.onOtherButtonClick(sheet, which);
						}
					})
					.setNegativeButton(cancelTitle, null)
					.create();
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					if (listener != null) listener.onDismiss(sheet, cancelled[0]);
				}
			});
			dialog.show();
			return sheet;
		}
	}
}

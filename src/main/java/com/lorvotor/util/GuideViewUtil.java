package com.lorvotor.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.minetec.view.SweetDialog;

/**
 * 引导提示: 指向未通过校验的一行, 显示校验信息; 关闭后回调
 */
public class GuideViewUtil {

	public interface OnDismissCallback {
		void onDismiss();
	}

	public static void showGuideView(Activity activity, View target, String message, final OnDismissCallback callback) {
		if (activity == null || activity.isFinishing()) return;
		if (target != null) target.requestFocus();
		SweetDialog dialog = DialogUtil.showConditionDialog(activity, message);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (callback != null) callback.onDismiss();
			}
		});
	}
}

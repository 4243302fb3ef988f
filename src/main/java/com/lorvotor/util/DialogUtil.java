package com.lorvotor.util;

import android.content.Context;
import android.text.Html;
import android.view.View;

import net.welrevex.zhlf.R;

import org.minetec.view.SweetDialog;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 选择或输入结果的回调
	 */
	public interface OnResultCallback<T> {
		void onResult(T result);
	}

	/**
	 * 提示对话框: 确定与取消后关闭并回调
	 */
	public static SweetDialog createMsgDefault(Context context, String msg, final View.OnClickListener ensureListener,
			final View.OnClickListener cancelListener) {
		final SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_msg_default);
		dialog.setDefault();
		dialog.setText(R.id.tv_msg, Html.fromHtml(msg));
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (ensureListener != null) {
					ensureListener.onClick(v);
				}
			}
		});
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		return dialog;
	}

	/**
	 * 提交对话框: 提交中转圈, 结果由 playAnimation 显示; 确定按钮点后关闭 (或交给 ensureListener)
	 */
	public static SubmitSweetDialog createSubmitDefault(Context context, final View.OnClickListener ensureListener) {
		final SubmitSweetDialog dialog = new SubmitSweetDialog(context);
		dialog.setContentView(R.layout.dialog_submit_default);
		dialog.setDefault();
		dialog.getView(R.id.btn_ensure).setVisibility(View.GONE);
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ensureListener != null) {
					ensureListener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}
}

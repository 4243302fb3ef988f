package com.lorvotor.util;

import android.content.Context;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.minetec.adapter.CommonAdapter;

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

	/**
	 * 单选列表: 点选一项后关闭并回调该项
	 */
	public static <T> SweetDialog createRadDefault(Context context, final CommonAdapter<T> adapter, final OnResultCallback<T> callback) {
		final SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_rad_default);
		dialog.setDefault();
		ListView listView = dialog.getView(R.id.lv_dialog_rad);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				if (callback != null) {
					callback.onResult(adapter.getItem(position));
				}
			}
		});
		return dialog;
	}

	/**
	 * 输入框: 确定后关闭并回调输入的文字
	 */
	public static SweetDialog createInpDefault(Context context, TextWatcher watcher, final OnResultCallback<CharSequence> callback) {
		final SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_inp_default);
		dialog.setDefault();
		final TextView input = dialog.getView(R.id.et_dialog_inp);
		if (watcher != null) {
			input.addTextChangedListener(watcher);
		}
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callback != null) {
					callback.onResult(input.getText());
				}
			}
		});
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * 日期选择: 确定后关闭并回调所选日期
	 */
	public static SweetDialog createDateDefault(Context context, final OnResultCallback<Date> callback) {
		final SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_date_default);
		dialog.setDefault();
		final DatePicker picker = dialog.getView(R.id.dp_date);
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				if (callback != null) {
					callback.onResult(calendar.getTime());
				}
			}
		});
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * 指标解释等说明: 显示并返回
	 */
	public static SweetDialog showConditionDialog(Context context, String msg) {
		final SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_msg_default);
		dialog.setDefault();
		dialog.setText(R.id.tv_msg, msg);
		dialog.getView(R.id.btn_cancel).setVisibility(View.GONE);
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 加载中
	 */
	public static SweetDialog createLoadingDefault(Context context) {
		return createProgressDefault(context, context.getString(R.string.loading));
	}

	/**
	 * 带文字的进度
	 */
	public static SweetDialog createProgressDefault(Context context, String msg) {
		SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_progress_default);
		dialog.setDefault();
		dialog.setText(R.id.tv_msg, msg);
		return dialog;
	}

	/**
	 * 自定义布局与样式的对话框, 靠底部全宽
	 */
	public static SweetDialog openCustomDialog(Context context, int layoutId, int theme) {
		SweetDialog dialog = new SweetDialog(context, theme);
		dialog.setContentView(layoutId);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}
}

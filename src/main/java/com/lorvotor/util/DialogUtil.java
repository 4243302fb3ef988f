/*
 * Builders for the app's dialogs, all on SweetDialog: fixed-layout ones (message, submit, single
 * choice, input, date, progress, service detail) and form dialogs assembled in code by form. form
 * wraps a body in a scroll view between an optional HTML title and 取消/确定 buttons carrying the
 * btn_cancel and btn_ensure ids. The helpers inputs, texts, months and checks build
 * label-and-field rows and read them back in the same order, so results line up with the inputs by
 * index. Except showConditionDialog, every builder returns the dialog unshown, and most callbacks
 * run right after the dialog is dismissed.
 */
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

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;

import com.lorvotor.adapter.UnitTreeAdapter;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.CdpfDict;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.ServicePhoto;
import com.lorvotor.pojo.Unit;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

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
		// The message goes through Html.fromHtml, so markup such as <br/> in msg is rendered.
		dialog.setText(R.id.tv_msg, Html.fromHtml(msg));
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons close the dialog before their listener runs, and a null listener
				// just closes it.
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
		// The ensure button starts hidden and is not made visible by this builder.
		dialog.getView(R.id.btn_ensure).setVisibility(View.GONE);
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener, the dialog stays open and closing it is up to that listener;
				// without one, the button simply dismisses.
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
					// The callback receives the adapter's item at the tapped position.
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
		// The watcher, if any, sees every edit; on 确定 the raw, untrimmed CharSequence is returned.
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
				// clear() zeroes the time fields, so the Date is midnight of the chosen day;
				// DatePicker months are 0-based like Calendar's, so getMonth passes through
				// unchanged.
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
		// Unlike createMsgDefault, the text is set as plain text, and with 取消 hidden only 确定
		// closes it.
		dialog.setText(R.id.tv_msg, msg);
		dialog.getView(R.id.btn_cancel).setVisibility(View.GONE);
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The only builder here that shows its dialog itself.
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
		// getWindow can be null; when present, the window sits at the bottom at full width and
		// wraps its content height.
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}

	/**
	 * 金额与数量的回调
	 */
	public interface OnResultFundNumCallback<F, N> {
		void onResult(F funds, N nums);
	}

	/**
	 * 表单对话框: 标题、内容与 取消/确定 按钮 (btn_cancel, btn_ensure); 确定后关闭并执行 onEnsure
	 */
	private static SweetDialog form(Context context, String title, View body, final Runnable onEnsure) {
		final SweetDialog dialog = new SweetDialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// 12 dp converted to pixels: on a density 2.0 screen the padding is 24.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		if (title != null) {
			TextView titleTv = new TextView(context);
			titleTv.setText(Html.fromHtml(title));
			root.addView(titleTv);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(body);
		// Height 0 with weight 1 gives the scroll view the space left after the title, so the
		// button row stays on screen even with long content.
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		// The code-built buttons get the same ids as in the XML layouts, so setOnClickListener
		// below binds them by those ids.
		cancel.setId(R.id.btn_cancel);
		cancel.setText("取消");
		Button ensure = new Button(context);
		ensure.setId(R.id.btn_ensure);
		ensure.setText("确定");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ensure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		dialog.setContentView(root);
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onEnsure runs after dismiss; a null onEnsure makes 确定 behave like 取消.
				dialog.dismiss();
				if (onEnsure != null) {
					onEnsure.run();
				}
			}
		});
		return dialog;
	}

	private static LinearLayout column(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/**
	 * 一组输入框 (标签 + 值), 加入 layout 并返回
	 */
	private static List<EditText> inputs(Context context, LinearLayout layout, List<String> labels, List<String> values) {
		List<EditText> edits = new ArrayList<EditText>();
		for (int i = 0; i < labels.size(); i++) {
			// A null label adds no TextView and leaves a bare field; values may be null or shorter
			// than labels, and missing or null entries start empty.
			if (labels.get(i) != null) {
				TextView label = new TextView(context);
				label.setText(labels.get(i));
				layout.addView(label);
			}
			EditText edit = new EditText(context);
			edit.setText(values != null && i < values.size() && values.get(i) != null ? values.get(i) : "");
			layout.addView(edit);
			edits.add(edit);
		}
		return edits;
	}

	private static List<String> texts(List<EditText> edits) {
		List<String> result = new ArrayList<String>();
		for (EditText edit : edits) {
			// One trimmed string per field, in field order.
			result.add(edit.getText().toString().trim());
		}
		return result;
	}

	private static List<String> months() {
		List<String> labels = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			labels.add(i + "月");
		}
		return labels;
	}

	/**
	 * 多选: 名称在 selName (逗号分隔) 中的项先选中; 确定后回调选中的项
	 */
	private static <T> SweetDialog checks(Context context, final List<T> items, List<String> names, String selName,
			final OnResultCallback<Set<T>> callback) {
		LinearLayout layout = column(context);
		final List<CheckBox> boxes = new ArrayList<CheckBox>();
		// Preselection matches by display name: selName "康复,维权" checks the boxes named 康复 and 维权,
		// and parts are not trimmed, so a part must equal a name exactly.
		List<String> selected = selName == null ? new ArrayList<String>() : Arrays.asList(selName.split(","));
		for (String name : names) {
			CheckBox box = new CheckBox(context);
			box.setText(name);
			box.setChecked(selected.contains(name));
			layout.addView(box);
			boxes.add(box);
		}
		// items and names must match in size and order, since box i maps back to items.get(i).
		return form(context, null, layout, new Runnable() {
			@Override
			public void run() {
				// A LinkedHashSet keeps the checked items in list order; with nothing checked, the
				// result is an empty set, not null.
				Set<T> result = new LinkedHashSet<T>();
				for (int i = 0; i < boxes.size(); i++) {
					if (boxes.get(i).isChecked()) {
						result.add(items.get(i));
					}
				}
				if (callback != null) {
					callback.onResult(result);
				}
			}
		});
	}

	public static SweetDialog createChkDefault(Context context, List<Dict> dicts, String selName, OnResultCallback<Set<Dict>> callback) {
		List<String> names = new ArrayList<String>();
		for (Dict dict : dicts) {
			names.add(dict.getDataName());
		}
		return checks(context, dicts, names, selName, callback);
	}

	public static SweetDialog createCdpfChkDefault(Context context, List<CdpfDict> dicts, String selName, OnResultCallback<Set<CdpfDict>> callback) {
		List<String> names = new ArrayList<String>();
		for (CdpfDict dict : dicts) {
			names.add(dict.getDataName());
		}
		return checks(context, dicts, names, selName, callback);
	}

	/**
	 * 未通过校验的提示: 确定后转到该项 (listener)
	 */
	public static SweetDialog createNavigationDefault(Context context, String msg, final View.OnClickListener listener) {
		TextView msgTv = new TextView(context);
		msgTv.setText(Html.fromHtml(msg));
		// A one-element array lets the Runnable reach the dialog, which form returns only after
		// the Runnable exists; the listener gets the ensure button as its view.
		final SweetDialog[] holder = new SweetDialog[1];
		holder[0] = form(context, null, msgTv, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onClick(holder[0].getView(R.id.btn_ensure));
				}
			}
		});
		return holder[0];
	}

	/**
	 * count 个输入框 (values 为初值); 确定后回调各输入
	 */
	public static SweetDialog createInpGrpDefault(Context context, int count, List<String> values, final OnResultCallback<List<String>> callback) {
		LinearLayout layout = column(context);
		List<String> labels = new ArrayList<String>();
		// count null labels give count unlabeled fields; a count of 0 gives an empty form and an
		// empty result list.
		for (int i = 0; i < count; i++) {
			labels.add(null);
		}
		final List<EditText> edits = inputs(context, layout, labels, values);
		return form(context, null, layout, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(texts(edits));
				}
			}
		});
	}

	/**
	 * 单位树: 根为 unit, 点选单位后关闭并回调
	 */
	public static SweetDialog createUnitTree(Context context, Unit unit, final OnResultCallback<Unit> callback) {
		final SweetDialog dialog = new SweetDialog(context);
		ListView listView = new ListView(context);
		// The given unit is the single root; a tap on any node's body closes the dialog and
		// reports that node.
		List<Unit> roots = new ArrayList<Unit>();
		roots.add(unit);
		listView.setAdapter(new UnitTreeAdapter(context, roots) {
			@Override
			public void actionOnNodeBodyClick(ViewHolder holder, Unit node, View convertView, int position) {
				dialog.dismiss();
				if (callback != null) {
					callback.onResult(node);
				}
			}
		});
		dialog.setContentView(listView);
		return dialog;
	}

	/**
	 * 12 个月的金额; 确定后回调各月
	 */
	public static SweetDialog createMonthFundDefault(Context context, BusinessCode item, List<String> funds, String title,
			final OnResultCallback<List<String>> callback) {
		LinearLayout layout = column(context);
		final List<EditText> edits = inputs(context, layout, months(), funds);
		// With no title, the item's name is used, and form renders it as HTML.
		return form(context, title != null ? title : item.getName(), layout, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(texts(edits));
				}
			}
		});
	}

	/**
	 * 12 个月的数量与金额; 确定后回调 (金额, 数量)
	 */
	public static SweetDialog createMonthFundNumDefault(Context context, String title, List<String> nums, List<String> funds,
			String remark, final OnResultFundNumCallback<List<String>, List<String>> callback) {
		LinearLayout layout = column(context);
		List<String> numLabels = new ArrayList<String>();
		List<String> fundLabels = new ArrayList<String>();
		for (String month : months()) {
			numLabels.add(month + " 数量");
			fundLabels.add(month + " 金额");
		}
		final List<EditText> numEdits = inputs(context, layout, numLabels, nums);
		final List<EditText> fundEdits = inputs(context, layout, fundLabels, funds);
		// Title and remark are joined with <br/> because form passes the title through
		// Html.fromHtml, which puts the remark on its own line.
		return form(context, remark != null ? title + "<br/>" + remark : title, layout, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					// The callback order is (funds, numbers), the reverse of the on-screen order,
					// where the twelve number fields come first.
					callback.onResult(texts(fundEdits), texts(numEdits));
				}
			}
		});
	}

	/**
	 * 图片查看 (可带标题)
	 */
	private static SweetDialog image(Context context, Bitmap bitmap, String title) {
		final SweetDialog dialog = new SweetDialog(context);
		LinearLayout layout = column(context);
		if (title != null) {
			TextView titleTv = new TextView(context);
			titleTv.setText(title);
			layout.addView(titleTv);
		}
		ImageView imageView = new ImageView(context);
		// Tapping the picture closes the dialog.
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(imageView);
		dialog.setContentView(layout);
		return dialog;
	}

	public static SweetDialog createImageSeeDefault(Context context, Bitmap bitmap) {
		return image(context, bitmap, null);
	}

	public static SweetDialog createImageSeefromSerDefault(Context context, Bitmap bitmap, String name) {
		return image(context, bitmap, name);
	}

	public static SweetDialog createAbeDefault(Context context, Bitmap bitmap, String userName) {
		return image(context, bitmap, userName);
	}

	/**
	 * 业务部门 (督查的 OB: 1 组联, 3 教就, 4 康复, 5 维权, 6 宣文; departs 已选, 可为 null): 勾选后回调选中的部门
	 */
	public static SweetDialog createDepartDialog(Context context, final List<String> departs, final OnResultCallback<List<String>> callback) {
		List<String> codes = Arrays.asList("1", "3", "4", "5", "6");
		List<String> names = Arrays.asList("组联", "教就", "康复", "维权", "宣文");
		List<String> selected = new ArrayList<String>();
		for (int i = 0; i < codes.size(); i++) {
			// Codes are turned into names for checks: departs ["3","5"] gives selName "教就,维权", so
			// those two boxes start checked.
			if (departs != null && departs.contains(codes.get(i))) {
				selected.add(names.get(i));
			}
		}
		return checks(context, codes, names, join(selected), new OnResultCallback<Set<String>>() {
			@Override
			public void onResult(Set<String> result) {
				if (callback != null) {
					// The callback gets codes, not names, in the fixed order 1, 3, 4, 5, 6,
					// limited to the checked ones.
					callback.onResult(new ArrayList<String>(result));
				}
			}
		});
	}

	private static String join(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			// A comma goes only between entries: ["a","b"] becomes "a,b", and an empty list
			// becomes "".
			sb.append(sb.length() > 0 ? "," : "").append(s);
		}
		return sb.toString();
	}

	/**
	 * 其他设备服务: 提示与输入 (初值 value); 确定后回调输入
	 */
	public static SweetDialog createSerOtherDev(Context context, String value, String tip, final OnResultCallback<String> callback) {
		LinearLayout layout = column(context);
		// One field labelled with tip and prefilled with value; its trimmed text is the result.
		final List<EditText> edits = inputs(context, layout, Arrays.asList(tip), Arrays.asList(value));
		return form(context, null, layout, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(texts(edits).get(0));
				}
			}
		});
	}

	/**
	 * 督查: 各月金额 (说明 remark); 确定后回调
	 */
	public static SweetDialog createOverSeerFundDefault(Context context, String remark, List<String> datas, String title,
			final OnResultCallback<List<String>> callback) {
		LinearLayout layout = column(context);
		final List<EditText> edits = inputs(context, layout, months(), datas);
		// With no title, remark is shown in its place.
		return form(context, title != null ? title : remark, layout, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(texts(edits));
				}
			}
		});
	}

	/**
	 * 督查: 各月金额与数量 (只读) 及原因输入 (et_reason); 确定由调用者处理
	 */
	public static SweetDialog createOverSeerFundNumDefault(Context context, List<String> funds, List<String> nums) {
		LinearLayout layout = column(context);
		List<String> months = months();
		for (int i = 0; i < months.size(); i++) {
			TextView row = new TextView(context);
			// funds or nums shorter than twelve leave the missing months blank.
			row.setText(months.get(i) + "  金额: " + (i < funds.size() ? funds.get(i) : "") + "  数量: " + (i < nums.size() ? nums.get(i) : ""));
			layout.addView(row);
		}
		EditText reason = new EditText(context);
		// The reason field carries the et_reason id so the caller can find it on the returned
		// dialog; with a null onEnsure, 确定 only dismisses.
		reason.setId(R.id.et_reason);
		reason.setHint("原因");
		layout.addView(reason);
		return form(context, null, layout, null);
	}

	/**
	 * 全屏对话框, 内容为 layoutId
	 */
	public static SweetDialog createFullScreenCustom(Context context, int layoutId) {
		// Uses the platform's full-screen theme with no title bar.
		SweetDialog dialog = new SweetDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(layoutId);
		return dialog;
	}

	/**
	 * 服务明细 (dialog_detailed, 同 ServiceDialogActivity): 服务单位、服务项目、服务时间 (点选本年已过的月份)、
	 * 服务资金与其中其他部门资金 (radTxtGrp 项)、服务结果、备注, 需拍照的项 (photoFlag 1) 显示此人 (identNum) 该项已上传的照片并可选照片 (加入 photos);
	 * 确定后上传新选的照片, 关闭并回调 serDepart, serTime (月), serIndFund, serFund_NoDPF, serResult, serRemark
	 */
	public static SweetDialog createDetailed(final Context context, final Map<String, String> map, final List<PhotoInfo> photos, final BusinessCode item,
			final String identNum, final OnResultCallback<Map<String, String>> callback) {
		// Fills dialog_detailed from map, lets the user pick a month and edit funds, result and
		// remark, and for photo items shows existing photos and lets the user add more. photos is
		// the caller's list and is extended in place with both server photos and newly chosen
		// ones. On 确定 it checks the month and the fund range, dismisses, starts uploading local
		// photo files and returns the edited values in a new map.
		final SweetDialog dialog = new SweetDialog(context);
		dialog.setContentView(R.layout.dialog_detailed);
		dialog.setDefault();
		// 同一布局中另一代 (程序) 对话框的视图
		for (int id : new int[]{R.id.tvSerItem, R.id.tvSerDepart, R.id.tvSerTime, R.id.et_serIndFund, R.id.et_serFund_NoDPF,
				R.id.serResult, R.id.serRemark, R.id.tv_close, R.id.tv_confirm}) {
			// Hides the layout's views that this builder does not use.
			dialog.getView(id).setVisibility(View.GONE);
		}
		if (!CharSeqUtil.isNullOrEmpty(item.getSerTip())) {
			dialog.setText(R.id.tv_desc, "服务导航：\n" + item.getSerTip());
		}
		dialog.setText(R.id.tv_value1, map.get("serDepart"));
		dialog.setText(R.id.tv_value2, map.get("serItem"));
		// A one-element array so the month picked in the inner callbacks replaces the value read
		// on 确定.
		final String[] serTime = {map.get("serTime")};
		// Null, empty or 未选择 shows 未选择; "5" shows 5月.
		dialog.setText(R.id.tv_value3, CharSeqUtil.isNullOrEmpty(serTime[0]) || "未选择".equals(serTime[0]) ? "未选择" : serTime[0] + "月");
		dialog.setOnClickListener(R.id.tv_value3, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Dict> monthDicts = new ArrayList<Dict>();
				// Only months up to the current one are offered: Calendar.MONTH is 0-based, so in
				// May (4) the list runs from 1月 to 5月.
				for (int i = 1; i <= Calendar.getInstance().get(Calendar.MONTH) + 1; i++) {
					monthDicts.add(new Dict(i + "月", String.valueOf(i)));
				}
				createRadDefault(context, new CommonAdapter<Dict>(context, monthDicts, R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict dict, View convertView, ViewGroup parent, int position) {
						holder.setText(R.id.chk_dialog_rad_item, dict.getDataName());
					}
				}, new OnResultCallback<Dict>() {
					@Override
					public void onResult(Dict dict) {
						// Stores the month number, such as "5", while the label shows 5月.
						serTime[0] = dict.getDataValue();
						dialog.setText(R.id.tv_value3, dict.getDataName());
					}
				}).show();
			}
		});
		final EditText fundEd = dialog.getView(R.id.tv_value4);
		final EditText noDPFEd = dialog.getView(R.id.tv_value5);
		fundEd.setText(map.get("serIndFund"));
		noDPFEd.setText(map.get("serFund_NoDPF"));
		// The two fund rows apply only to radTxtGrp items, the same type the fund check on 确定
		// requires.
		if (!"radTxtGrp".equals(item.getType())) {
			dialog.getView(R.id.ll_fund).setVisibility(View.GONE);
			dialog.getView(R.id.ll_no_dpf).setVisibility(View.GONE);
		}
		final EditText resultEd = dialog.getView(R.id.ed_ser_result);
		final EditText remarkEd = dialog.getView(R.id.ed_ser_remark);
		resultEd.setText(map.get("serResult"));
		remarkEd.setText(map.get("serRemark"));
		if ("1".equals(item.getPhotoFlag())) {
			dialog.getView(R.id.ll_photo).setVisibility(View.VISIBLE);
			// The photo limit comes from the item, with 1 as the fallback passed to parseInt.
			final int maxNum = CharSeqUtil.parseInt(item.getPhotoMaxNum(), 1);
			final android.widget.GridView photoGv = dialog.getView(R.id.lv_photo);
			// 已选的照片, 末格为添加照片
			final List<PhotoInfo> tiles = new ArrayList<PhotoInfo>(photos);
			// The trailing null is the add tile; every later insert goes at size() - 1, so it
			// stays last.
			tiles.add(null);
			final CommonAdapter<PhotoInfo> photoAdapter = new CommonAdapter<PhotoInfo>(context, tiles, R.layout.grid_item) {
				@Override
				public void convert(ViewHolder holder, PhotoInfo photo, View convertView, ViewGroup parent, int position) {
					ImageView photoIv = holder.getView(R.id.iv_item);
					if (photo == null) {
						photoIv.setImageResource(R.drawable.image_add_sel);
						holder.setText(R.id.tv_item, "添加照片");
					} else {
						// Local picks and server entries are both displayed from getPhotoPath().
						new BitmapUtils(context).display(photoIv, photo.getPhotoPath());
						holder.setText(R.id.tv_item, "");
					}
				}
			};
			photoGv.setAdapter(photoAdapter);
			// 已上传的该项照片 (同 ServiceDialogActivity.getServicePhoto) 排在添加格之前
			Map<String, String> args = new HashMap<String, String>();
			// Asks the server for the photos stored for identNum; the list arrives asynchronously,
			// after the dialog is already built.
			args.put("id", identNum);
			args.put("param", GetDataParam.Get_Dis_Service_Photo.name());
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(context) {
				@Override
				public void onPostSuccess(GetData getData) {
					// A failed or null response leaves both photo lists unchanged.
					List<ServicePhoto> stored = getData != null && getData.isSuccess() ? JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class) : null;
					for (ServicePhoto sPhoto : stored == null ? new ArrayList<ServicePhoto>() : stored) {
						// Only stored photos whose code equals this item's code are shown.
						if (item.getCode().equals(sPhoto.getCode())) {
							PhotoInfo photoInfo = new PhotoInfo();
							// The stored photo name is appended to a fixed server address to form
							// the display path.
							photoInfo.setPhotoPath("http://photos.example:801/photo/Base/BaseSer" + sPhoto.getPhoto());
							photos.add(photoInfo);
							// Each match goes into the caller's photos and into tiles just before
							// the add tile.
							tiles.add(tiles.size() - 1, photoInfo);
						}
					}
					photoAdapter.notifyDataSetChanged();
				}
			});
			photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only the add tile reacts to taps; taps on photos do nothing.
					if (tiles.get(position) == null) {
						// The chooser gets the limit and photos.size(), which includes server
						// photos that have already arrived.
						new ChoosePhotoUtil().choosePhoto(context, maxNum, photos.size(), new ChoosePhotoUtil.ChooseSuccess<List<PhotoInfo>>() {
							@Override
							public void onSuccess(List<PhotoInfo> chosen) {
								photos.addAll(chosen);
								tiles.addAll(tiles.size() - 1, chosen);
								photoAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			});
		}
		dialog.setText(R.id.btn_ensure, "确定");
		dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a month, the dialog stays open with a prompt.
				if (CharSeqUtil.isNullOrEmpty(serTime[0]) || "未选择".equals(serTime[0])) {
					Toast.makeText(context, "请选择服务时间！", Toast.LENGTH_SHORT).show();
					return;
				}
				// 资金在 valCondition 与 valType 之间 (同 OrgServiceDialogActivity)
				int fund = CharSeqUtil.parseInt(fundEd.getText().toString().trim(), -1);
				int fundMin = CharSeqUtil.parseInt(item.getFundCondition(), -1);
				int fundMax = CharSeqUtil.parseInt(item.getValType(), -1);
				// -1 means a missing value: an unparsable fund skips the check, and a missing
				// bound is ignored. With bounds 100 and 500, a fund of 600 is refused with the 500
				// message and a fund of 50 with the 100 message.
				if ("radTxtGrp".equals(item.getType()) && fund != -1 && ((fundMin != -1 && fund < fundMin) || (fundMax != -1 && fund > fundMax))) {
					Toast.makeText(context, fund < fundMin ? "累计资金不能低于 " + fundMin + "（元）!" : "累计资金不能超过 " + fundMax + "（元）!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog closes only after both checks pass.
				dialog.dismiss();
				Map<String, String> result = new LinkedHashMap<String, String>();
				result.put("serDepart", map.get("serDepart"));
				result.put("serTime", serTime[0]);
				result.put("serIndFund", fundEd.getText().toString().trim());
				result.put("serFund_NoDPF", noDPFEd.getText().toString().trim());
				result.put("serResult", resultEd.getText().toString().trim());
				result.put("serRemark", remarkEd.getText().toString().trim());
				// 新选的本地照片 (2K 以上) 上传 (同 ServerPhotoManageNewActivity.upLoadServerPhoto)
				Map<String, File> fileMap = new HashMap<String, File>();
				for (PhotoInfo photo : photos) {
					File file = new File(photo.getPhotoPath());
					// Only existing files of 2048 bytes or more are sent, so the server entries,
					// whose paths are not local files, are left out.
					if (file.exists() && file.length() >= 2048) {
						// Keys are "0", "1" and so on, in the order the files were added.
						fileMap.put("" + fileMap.size(), file);
					}
				}
				if (!fileMap.isEmpty()) {
					Map<String, String> args = new HashMap<String, String>();
					args.put("code", item.getCode());
					args.put("id", identNum);
					// The logged-in user is sent as JSON along with the photo record.
					args.put("userJson", JsonUtil.toJson(((AppApplication) context.getApplicationContext()).getUser_2()));
					args.put("param", GetDataParam.Save_Service_Photo_Record.name());
					// The upload runs asynchronously, and the server's message is shown as a toast
					// when it answers.
					HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(context) {
						@Override
						public void onPostSuccess(GetData getData) {
							if (getData != null) {
								Toast.makeText(context, getData.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				// The callback does not wait for the upload; it runs as soon as the request has
				// been started.
				if (callback != null) {
					callback.onResult(result);
				}
			}
		});
		return dialog;
	}

	/**
	 * 日期选择 (不限范围)
	 */
	public static SweetDialog createUnlimitedDateDefault(Context context, OnResultCallback<Date> callback) {
		// Same dialog as createDateDefault.
		return createDateDefault(context, callback);
	}

	/**
	 * 审核: 审核时间与审核意见; 确定后回调 (auditTime, remark)
	 */
	public static SweetDialog createNewAuditDefault(Context context, Map<String, String> datas, User user,
			final OnResultCallback<Map<String, String>> callback) {
		LinearLayout layout = column(context);
		final List<EditText> edits = inputs(context, layout, Arrays.asList("审核时间", "审核意见"),
				Arrays.asList(datas == null ? null : datas.get("auditTime"), datas == null ? null : datas.get("remark")));
		// The title is the user's real name, or none for a null user; a null datas leaves both
		// fields empty.
		return form(context, user == null ? null : user.getRealName(), layout, new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new LinkedHashMap<String, String>();
				// auditTime and remark hold the trimmed field texts, in insertion order.
				result.put("auditTime", texts(edits).get(0));
				result.put("remark", texts(edits).get(1));
				if (callback != null) {
					callback.onResult(result);
				}
			}
		});
	}

	/**
	 * 旧审核: 是否通过、未通过原因、申诉; 确定后回调 {审核标志, 原因, 申诉}
	 */
	public static SweetDialog createAuditDefault(Context context, String appealMsg, String unitCode, String auditFlag, String failMsg,
			final OnResultCallback<String[]> callback) {
		LinearLayout layout = column(context);
		final CheckBox pass = new CheckBox(context);
		pass.setText("审核通过");
		// Checked only when auditFlag is exactly "1".
		pass.setChecked("1".equals(auditFlag));
		layout.addView(pass);
		final List<EditText> edits = inputs(context, layout, Arrays.asList("未通过原因", "申诉"), Arrays.asList(failMsg, appealMsg));
		return form(context, null, layout, new Runnable() {
			@Override
			public void run() {
				List<String> texts = texts(edits);
				if (callback != null) {
					// The pass flag becomes "1" or "0", followed by the fail reason and the appeal
					// text.
					callback.onResult(new String[]{pass.isChecked() ? "1" : "0", texts.get(0), texts.get(1)});
				}
			}
		});
	}
}

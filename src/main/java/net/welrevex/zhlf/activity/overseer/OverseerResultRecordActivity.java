/*
 * Shows one inspection result as a read-only list of labelled fields and lets the user change or
 * appeal it. The base activity sends the query from setRequestPar, builds the view with
 * onLoadSuccessView and passes the reply to setSuccessData, which copies the first returned row
 * into the list. The single button opens a score picker or an edit dialog; radio boxes and text
 * inputs gather changes in subDatasMap. subData checks those changes, posts them, and on success
 * writes display values back into the row and refreshes the list.
 */
package net.welrevex.zhlf.activity.overseer;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseNewActivity;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class OverseerResultRecordActivity extends BaseNewActivity {
	
	@ViewInject(R.id.pv_container) private PullView pullView;
	@ViewInject(R.id.lv_content) private ListView contentLv;
	@ViewInject(R.id.btn_reserve) private Button btnReserve;
	@ViewInject(R.id.tv_head_title) private TextView tv_head_title;
	/**
	 * Built only after initData has filled datas, so it always starts with the twelve field rows.
	 */
	private CommonAdapter<ViewData> adapter;
	
	/**
	 * First row of the server result, keyed by field code; after a successful submit it is updated
	 * locally instead of being reloaded.
	 */
	private Map<String, String> record;
	/**
	 * One row per field from initData; setAdapterData fills each row's selected value from record.
	 */
	private List<ViewData> datas = new ArrayList<>();
	/**
	 * Pending changes keyed by record field names, holding codes such as "0"/"1" rather than
	 * display text. Nothing in this class clears it, so entries from earlier dialogs stay and are
	 * sent again with later submits.
	 */
	private Map<String, String> subDatasMap = new HashMap<>();
	private String id;
	private String inspectorCategory; //督查类别
	
	
	@Override
	protected Map<String, String> setRequestPar() {
		// The id also goes into the save request, so it is kept in a field rather than a local.
		id = getIntent().getStringExtra("id");
		Map<String, String> args = new HashMap<String, String>();
		args.put("offset", JsonUtil.toJson(offset));
		args.put("limit", JsonUtil.toJson(limit));
		// 单引号转义，防止拼接进查询条件
		args.put("whereSQL", AESOUtil.encrypt(" where obj.ID = '"+String.valueOf(id).replace("'", "''")+"' "));
		args.put("param", "Get_OverSeer_Error");
		return args;
	}

	@Override
	protected View onLoadSuccessView() {
		View view = View.inflate(this, R.layout.activity_list_type1, null);
		ViewUtils.inject(this, view);
		tv_head_title.setText("督查结果");
		pullView.setHeaderPullEnable(false);
		pullView.setFooterPullEnable(false);
		
		// Must run before the adapter is created so the list shows every field label even before
		// data arrives.
		initData();
		adapter = new CommonAdapter<ViewData>(this, datas, R.layout.item_property) {
			@Override
			public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
				// A filled value gets the selected icon and an empty one gets the unselected icon;
				// both branches keep the icon visible.
				if(!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
				} else {
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
				}
				holder.setText(R.id.tv_name, item.getName());
				holder.setText(R.id.tv_sel_name, item.getSelName() == null ? "" : item.getSelName());
			}
		};
		contentLv.setAdapter(adapter);
		
		// Role group "4" gets an edit button. Any other user gets an appeal button only when the
		// unit code is longer than 23 characters; otherwise the button stays hidden.
		btnReserve.setVisibility(View.GONE);
		if (user.getRole().getRoleGroup().equals("4")) {
			btnReserve.setText("修改");
			btnReserve.setOnClickListener(this);
			btnReserve.setVisibility(View.VISIBLE);
		} else {
			if (user.getUnit().getUnitCode().length()>23) {
				btnReserve.setText("诉求");
				btnReserve.setOnClickListener(this);
				btnReserve.setVisibility(View.VISIBLE);
			}
		}
		
		
		return view;
	}
	
	@Override
	protected void setSuccessData(GetData getData) {
		// Only the first parsed row is used; any further rows are ignored.
		List<Map<String, String>> recs = JsonUtil.jsonToMaps(getData.getData(), String.class);
		this.record = recs.get(0);
		// Kept separately because subData sends it with every save.
		inspectorCategory = record.get("InspectorCategory");
		// 远程获取好数据，设置适配器数据
		setAdapterData();
	}
	
	private void setAdapterData() {
		if (null != this.record) {
			for (ViewData vData : datas) {
				// Fields absent from record are shown as empty text, not as "null".
				if (null != record.get(vData.getCode())) {
					vData.setSelName(record.get(vData.getCode()));
				} else {
					vData.setSelName("");
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reserve:
			// Role group "4" with a score value from "0分" to "4分" goes to the score picker, and
			// the edit dialog below is skipped.
			String ineedJudge = record.get("IneedJudge");
			if (user.getRole().getRoleGroup().equals("4") &&
				!CharSeqUtil.isNullOrEmpty(ineedJudge) &&
				(ineedJudge.equals("0分")||
				 ineedJudge.equals("1分")||
				 ineedJudge.equals("2分")||
				 ineedJudge.equals("3分")||
				 ineedJudge.equals("4分"))) {
				Score(ineedJudge);
				break;
			}
			final SweetDialog dialog = new SweetDialog(this);
			dialog.setContentView(R.layout.dialog_overseer_result);
			dialog.setDefault();
			dialog.setText(R.id.tv_title, "督查判定修改");
			final TextView appealTTv = (TextView) dialog.getView(R.id.tv_appeal);
			final TextView tv_ind_name = (TextView) dialog.getView(R.id.tv_ind_name);
			final LinearLayout redll = (LinearLayout) dialog.getView(R.id.ll_red);
			final LinearLayout indll = (LinearLayout) dialog.getView(R.id.ll_ind);
			final LinearLayout redRll = (LinearLayout) dialog.getView(R.id.ll_red_remake);
			final LinearLayout indRll = (LinearLayout) dialog.getView(R.id.ll_ind_remake);
			final CheckBox redYes = (CheckBox) dialog.getView(R.id.ck_req_yes);
			final CheckBox redno = (CheckBox) dialog.getView(R.id.ck_req_no);
			final CheckBox indYes = (CheckBox) dialog.getView(R.id.ck_ind_yes);
			final CheckBox indno = (CheckBox) dialog.getView(R.id.ck_ind_no);
			final TextView edRedRemake = (TextView) dialog.getView(R.id.ed_red_remake);
			final TextView tvRedCount = (TextView) dialog.getView(R.id.te_red_count);
			final TextView edIndRemake = (TextView) dialog.getView(R.id.ed_ind_remake);
			final TextView tvIndCount = (TextView) dialog.getView(R.id.te_ind_count);
			dialog.getView(R.id.tv_desc).setVisibility(View.GONE);
			// Users outside role group "4" see only the appeal text; both judgement sections are
			// hidden.
			if (!user.getRole().getRoleGroup().equals("4")) {
				dialog.setText(R.id.tv_title, "督查诉求");
				appealTTv.setVisibility(View.VISIBLE);
				redll.setVisibility(View.GONE);
				indll.setVisibility(View.GONE);
				if (!CharSeqUtil.isNullOrEmpty(record.get("InaccurateClaim"))){
					dialog.setText(R.id.tv_appeal, record.get("InaccurateClaim"));
				}
				appealTTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showInpDialog(appealTTv, "InaccurateClaim", appealTTv.getText().toString());
					}
				});
			} else if(null != record) {
				// Each judgement section appears only when the record already has a value for it.
				if (CharSeqUtil.isNullOrEmpty(record.get("Judge"))) {
					redll.setVisibility(View.GONE);
				} else {
					redll.setVisibility(View.VISIBLE);
					if (record.get("Judge").equals("是")) {
						redRll.setVisibility(View.GONE);
						redYes.setChecked(true);
					} else {
						redno.setChecked(true);
						edRedRemake.setText(record.get("ReqCodeDescribe")==null?"":record.get("ReqCodeDescribe"));
						// Shows the remaining characters out of 100, e.g. a 30-character reason
						// displays "70".
						tvRedCount.setText((100 - edRedRemake.getText().length())+"");
						redRll.setVisibility(View.VISIBLE);
					}
				}
				if (CharSeqUtil.isNullOrEmpty(record.get("IneedJudge"))) {
					indll.setVisibility(View.GONE);
				} else {
					indll.setVisibility(View.VISIBLE);
					String code = record.get("Code");
					// Items whose Code mentions self-service handling get a different question
					// label; the yes/no logic stays the same.
					if(code.contains("自助业务办理")) {
						tv_ind_name.setText("该残疾人的业务办理申请是否真实:");
					}
					if (record.get("IneedJudge").equals("是")) {
						indRll.setVisibility(View.GONE);
						indYes.setChecked(true);
					} else {
						indno.setChecked(true);
						edIndRemake.setText(record.get("IndeedCodeDescribe")==null?"":record.get("IndeedCodeDescribe"));
						tvIndCount.setText((100 - edIndRemake.getText().length())+"");
						indRll.setVisibility(View.VISIBLE);
					}
				}
			}
			dialog.show();
			
			
			// Each yes/no pair behaves like a radio group. Yes stores "0" and clears the reason,
			// both on screen and in the pending map.
			redYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					redYes.setChecked(true);
					redno.setChecked(false);
					edRedRemake.setText("");
					tvRedCount.setText("100");
					redRll.setVisibility(View.GONE);
					subDatasMap.put("Judge", "0");
					subDatasMap.put("ReqCodeDescribe", "");
				}
			});
				
			
			// No stores "1" but leaves the reason untouched; the user must enter it through the
			// input dialog, otherwise checkOnSubmitPre rejects the submit.
			redno.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					redno.setChecked(true);
					redYes.setChecked(false);
					redRll.setVisibility(View.VISIBLE);
					subDatasMap.put("Judge", "1");
				}
			});
			
			indYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					indYes.setChecked(true);
					indno.setChecked(false);
					edIndRemake.setText("");
					tvIndCount.setText("100");
					indRll.setVisibility(View.GONE);
					subDatasMap.put("IneedJudge", "0");
					subDatasMap.put("IndeedCodeDescribe", "");
				}
			});
			
			indno.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					indno.setChecked(true);
					indYes.setChecked(false);
					indRll.setVisibility(View.VISIBLE);
					subDatasMap.put("IneedJudge", "1");
				}
			});
			
			
			// Tapping the reason text opens an input dialog prefilled with the current reason. Its
			// result is written to both the view and subDatasMap.
			edRedRemake.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showInpDialog(edRedRemake, "ReqCodeDescribe", edRedRemake.getText().toString());
				}
			});
			
			edIndRemake.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showInpDialog(edIndRemake, "IndeedCodeDescribe", edIndRemake.getText().toString());
				}
			});
			
			dialog.setText(R.id.btn_ensure, "提交");
			dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					subData(dialog);
				}
			});
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds five entries labelled "0分" to "4分" with values "0" to "4" and marks the current score
	 * as checked. Picking one stores its digit under IneedJudge and submits at once with no dialog
	 * to dismiss.
	 */
	private void Score(final String ineedJudge) {
		ArrayList<Dict> scores = new ArrayList<Dict>();
		Dict dict = new Dict("0分","0");
		scores.add(dict);
		Dict dict1 = new Dict("1分","1");
		scores.add(dict1);
		Dict dict2 = new Dict("2分","2");
		scores.add(dict2);
		Dict dict3 = new Dict("3分","3");
		scores.add(dict3);
		Dict dict4 = new Dict("4分","4");
		scores.add(dict4);
		
		SweetDialog dialog = DialogUtil.createRadDefault(this,
				new CommonAdapter<Dict>(this, scores, R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
						holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
						if(item.getDataName().equals(ineedJudge)) {
							holder.setChecked(R.id.chk_dialog_rad_item, true);
						} else {
							holder.setChecked(R.id.chk_dialog_rad_item, false);
						}
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
			@Override
			public void onResult(Dict ac) {
				subDatasMap.put("IneedJudge", ac.getDataValue());
				subData(null);
			}
		});
		dialog.show();
	}
	
	// 点击提交
	private void subData(final SweetDialog dialog) {
		// An empty map means nothing was changed, so no request is sent.
		if (subDatasMap.size()<1) {
			Toast.makeText(this, "数据没有变化，无需提交！", Toast.LENGTH_SHORT).show();
		} else {
			CheckObj che = checkOnSubmitPre(subDatasMap);
			if (!che.isPass()) {
				Toast.makeText(this, che.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> args = new HashMap<String, String>();
				args.put("userJson", JsonUtil.toJson(user));
				args.put("id", id);
				if (user.getRole().getRoleGroup().equals("4")) {
					// The "edit" marker is added only for role group "4", which separates edits
					// from appeals in the same save call.
					args.put("edit", "x");
				}
				args.put("inspectorCategory", inspectorCategory);
				args.put("subDatas", JsonUtil.toJson(subDatasMap));
				args.put("param", GetDataParam.Save_PhoneOrScene_Result.name());
				
				// Logs every argument except the serialized user.
				for(Map.Entry<String, String> entry: args.entrySet()){
					// 用户信息不写入日志
					if ("userJson".equals(entry.getKey())) {
						continue;
					}
					Log.i(entry.getKey(), entry.getValue());
				}
				
				final SubmitSweetDialog submitSweetDialog = DialogUtil.createSubmitDefault(this, null);
				submitSweetDialog.show();
				HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(this) {
					@Override
					public void onPostSuccess(GetData getData) {
						// 远程获取数据是否成功
						if (getData == null) {
							submitSweetDialog.playAnimation(0, "提交失败");
							return;
						}
						submitSweetDialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
						// 成功 置界面的数据
						if (getData.isSuccess()) {
							// Mirrors the saved codes back into record as display text, so the
							// list matches the server without a new load.
							String judge = subDatasMap.get("Judge");
							String ineedJudge = subDatasMap.get("IneedJudge");
							String inaccurateClaim = subDatasMap.get("InaccurateClaim");
							if (!CharSeqUtil.isNullOrEmpty(judge)) {
								if(judge.equals("0")) {
									record.put("Judge", "是");
									record.put("ReqCodeDescribe", "");
								} else {
									record.put("Judge", "否");
									record.put("ReqCodeDescribe", subDatasMap.get("ReqCodeDescribe"));
								}
							}
							if (!CharSeqUtil.isNullOrEmpty(ineedJudge)) {
								// For Code "1BQ" the digit becomes a score, e.g. "3" becomes "3分".
								// For other codes "0" means "是" and anything else means "否" with
								// the reason copied over.
								if (record.get("Code").equals("1BQ")) {
									if(ineedJudge.equals("0")) {
										record.put("IneedJudge", "0分");
									}
									if(ineedJudge.equals("1")) {
										record.put("IneedJudge", "1分");
									}
									if(ineedJudge.equals("2")) {
										record.put("IneedJudge", "2分");
									}
									if(ineedJudge.equals("3")) {
										record.put("IneedJudge", "3分");
									}
									if(ineedJudge.equals("4")) {
										record.put("IneedJudge", "4分");
									}
								} else if ("0".equals(ineedJudge)) {
									record.put("IneedJudge", "是");
									record.put("IndeedCodeDescribe", "");
								} else {
									record.put("IneedJudge", "否");
									record.put("IndeedCodeDescribe", subDatasMap.get("IndeedCodeDescribe"));
								}
							}
							if (!CharSeqUtil.isNullOrEmpty(inaccurateClaim)) {
								record.put("InaccurateClaim", inaccurateClaim);
							}
							
							// The score picker passes null here because it has no edit dialog to
							// close.
							if (dialog != null) {
								dialog.dismiss();
							}
							// 远程获取好数据，设置适配器数据
							setAdapterData();
							return;
						}
					};
				});
			}
		}
	}
	
	// 执行表单验证等预操作
	private CheckObj checkOnSubmitPre(Map<String, String> subDatasMap) {
		CheckObj checkObj = new CheckObj();
		checkObj.setIsPass(true);
		// A missing or non-numeric code is passed with -1 as the fallback, so it never triggers
		// the required-reason check.
		int judge = CharSeqUtil.parseInt(subDatasMap.get("Judge"), -1);
		if (judge == 1 && CharSeqUtil.isNullOrEmpty(subDatasMap.get("ReqCodeDescribe"))) {
			checkObj.setIsPass(false);
			checkObj.setMessage("判定为否的项次,对应的不精准原因为必填项！");
			return checkObj;
		}
		int ineedJudge = CharSeqUtil.parseInt(subDatasMap.get("IneedJudge"), -1);
		String curIneedJudge = record == null ? null : record.get("IneedJudge");
		// When the current value is a score such as "1分", a submitted "1" means one point rather
		// than "否", so no reason is required.
		boolean isScore = curIneedJudge != null && curIneedJudge.endsWith("分");
		if (!isScore && ineedJudge == 1 && CharSeqUtil.isNullOrEmpty(subDatasMap.get("IndeedCodeDescribe"))) {
			checkObj.setIsPass(false);
			checkObj.setMessage("判定为否的项次,对应的不精准原因为必填项！");
			return checkObj;
		}
		
		return checkObj;
	}
	
	private void showInpDialog(final TextView view, final String remake, String describe) {
		// Every callback is empty; the watcher is passed only because createInpDefault takes one.
		TextWatcher inpTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	
		SweetDialog dialog = DialogUtil.createInpDefault(this, inpTextWatcher, new DialogUtil.OnResultCallback<CharSequence>() {
			@Override
			public void onResult(CharSequence obj) {
				// Entering a reason also sets that judgement to "1" (否), because a reason only
				// makes sense for a negative judgement.
				if (remake.equals("ReqCodeDescribe")) {
					subDatasMap.put("ReqCodeDescribe", obj.toString());
					subDatasMap.put("Judge", "1");
				}
				if (remake.equals("IndeedCodeDescribe")) {
					subDatasMap.put("IndeedCodeDescribe", obj.toString());
					subDatasMap.put("IneedJudge", "1");
				}
				if (remake.equals("InaccurateClaim")) {
					subDatasMap.put("InaccurateClaim", obj.toString());
				}
				view.setText(obj.toString());
			}
		});
		dialog.show();
		
		// The input is prefilled after show(), using the text already shown in the tapped view.
		TextView input = (TextView) dialog.getView(R.id.et_dialog_inp);
		input.setText(describe);
	}
	
	private void initData() {
		// Each code must match a key in the server row for setAdapterData to fill it; the list
		// order here is the display order.
		List<BeanCode> data = new ArrayList<BeanCode>();
		data.add(new BeanCode("Name", "姓名", "inp", "", ""));
		data.add(new BeanCode("OverUnit", "督查单位", "inp", "", ""));
		data.add(new BeanCode("JudgeTime", "督查时间", "inp", "", ""));
		data.add(new BeanCode("OB", "服务主体", "inp", "", ""));
		data.add(new BeanCode("Code", "项目", "inp", "", ""));
		data.add(new BeanCode("Judge", "需求判定", "inp", "", ""));
		data.add(new BeanCode("ReqCodeDescribe", "需求不精准原因", "inp", "", ""));
		data.add(new BeanCode("IneedJudge", "落实判定", "inp", "", ""));
		data.add(new BeanCode("IndeedCodeDescribe", "落实不精准原因", "inp", "", ""));
		data.add(new BeanCode("InaccurateClaim", "诉求意见", "inp", "", ""));
		data.add(new BeanCode("InspectorCategory", "督查类别", "inp", "", ""));
		data.add(new BeanCode("Author", "督查人", "inp", "", ""));
		for (BeanCode f : data) {
			ViewData f_ = new ViewData(f.getCode(), f.getName(), f.getType(), f.getGrp(), f.getDictType());
			datas.add(f_);
		}
	}

}

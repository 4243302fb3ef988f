/*
 * Shows a paged, filterable list of information records for the user's unit, loaded from a server.
 * onCreate reads the unit code of the logged-in user, then init wires up the views, the row
 * adapter and footer-pull paging. The filter dialogs set the codes mOb, mFileType and mDepart, and
 * the query button builds an escaped LIKE clause in whereSQL. getData sends all of these with
 * offset and limit, and its asynchronous callback appends each returned page to the adapter.
 * Tapping a row or its download icon opens InformationActivity with that row's ID.
 */
package net.welrevex.zhlf.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

public class InformationListActivity extends BaseActivity {
	private User user;
	private BadgeView totalBv;
	private PullView pullView;
	private LinearLayout queryLl;
	private EditText simpleCondEt, obEt, filesTypeEt, departEt;
	private Button queryBtn, reserveBtn;
	private ListView contentLv;
	private UnitTextView unitTv;
	private PopupWindow unitPopupWindow;
	/**
	 * Null when the search box is empty, so getData leaves the clause out; otherwise it holds the
	 * Name/Submitter condition and is encrypted before sending.
	 */
	private String whereSQL;
	/**
	 * Paging cursor: the query button resets it to 0 and each footer pull adds limit, so after two
	 * pulls the request asks for rows from 40 with limit 20.
	 */
	private int offset = 0;
	private int limit = 20;
	private Map<String, String> showFieldsMap;
	private CommonAdapter<Map<String, String>> adapter;
	/**
	 * Starts as the user's own unit and is replaced when a unit is picked in unitTv; the next
	 * getData call uses the new code.
	 */
	private String unitCode;
	/**
	 * An empty string means no filter; the value is sent as a parameter either way.
	 */
	private String mOb = "";
	private String mFileType = "";
	private String mDepart = "";
	/**
	 * True while the filter panel is hidden, meaning the next press of reserveBtn shows it.
	 */
	private boolean isQuery = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_list);
		AppApplication app = (AppApplication) getApplication();
		user = app.getUser_2();
		// Requires the application to hold a user with a unit, since both calls dereference the
		// result directly.
		unitCode = user.getUnit().getUnitCode();
		((TextView) findViewById(R.id.tv_head_title)).setText("资料阅读");
		// Only btn_reserve stays visible in the header; it is relabelled as the filter-panel
		// toggle.
		findViewById(R.id.btn_reserve_ex).setVisibility(View.GONE);

		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("筛查");
		reserveBtn.setOnClickListener(clickListener);

		showFieldsMap = getShowFields();
		init();
	}

	private void init() {
		pullView = (PullView) findViewById(R.id.pv_container);
		simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
		simpleCondEt.setHint("名称或提交人");
		queryBtn = (Button) findViewById(R.id.btn_query);
		totalBv = (BadgeView) findViewById(R.id.bv_total);
		contentLv = (ListView) findViewById(R.id.lv_content);
		queryLl = (LinearLayout) findViewById(R.id.ll_query);
		unitTv = (UnitTextView) findViewById(R.id.tv_unit);
		obEt = (EditText)findViewById(R.id.et_ob);
		filesTypeEt = (EditText)findViewById(R.id.et_files_type);
		departEt = (EditText)findViewById(R.id.et_depart);
		
		unitTv.setText(user.getUnit().getUnitName());
		// The tag keeps the whole Unit next to its displayed name, and the callback replaces name,
		// tag and unitCode together so the three stay in step.
		unitTv.setTag(user.getUnit());
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
			@Override
			public void setCallBack(Unit t) {
				unitTv.setText(t.getUnitName());
				unitTv.setTag(t);
				unitCode = t.getUnitCode();
			}
		});
		
		// Clicking any of these three fields opens a fixed-choice dialog through clickListener
		// instead of relying on typed text.
		obEt.setOnClickListener(clickListener);
		filesTypeEt.setOnClickListener(clickListener);
		departEt.setOnClickListener(clickListener);

		List<Map<String, String>> datas = getData();
		AppApplication.compendViewIds.size();

		adapter = new CommonAdapter<Map<String, String>>(this, datas,R.layout.item_file_down) {
			@Override
			public void convert(ViewHolder helper, final Map<String, String> item,
					View convertView, ViewGroup parent, int position) {
				// The icon depends on FilesType: the video and picture categories get their own
				// drawables and every other value keeps the document icon.
				int resId = R.drawable.ic_doc;
				String filesType = item.get("FilesType");
				if(filesType.equals("视频专区")){
					resId = R.drawable.em_chat_video_normal;
				}else if(filesType.equals("图片分享")){
					resId = R.drawable.icon_photo;
				}
				helper.setImageResource(R.id.iv_icon, resId);
				helper.setText(R.id.tv_name, item.get("ProjectName1"));
				helper.setText(R.id.tv_description, item.get("UnitName")+" "+item.get("Type")+" "+filesType);
				// Keeps only the first ten characters of SubmitTime, so the value must be at least
				// ten characters long or substring throws.
				helper.setText(R.id.tv_count, item.get("SubmitTime").substring(0, 10));
				helper.setVisibility(R.id.pb_received, View.GONE);
				helper.setImageResource(R.id.iv_state, R.drawable.ic_down_non);
				// The download icon has its own listener, separate from the row click, and goes
				// through downFiles.
				helper.setOnClickListener(R.id.iv_state, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						downFiles(item.get("ID"));
					}
				});
			}
		};

		contentLv.setAdapter(adapter);
		queryBtn.setOnClickListener(clickListener);

		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(InformationListActivity.this, InformationActivity.class);
				// The row click passes the row's ID and FilesType, both read back from the
				// adapter's map at that position.
				intent.putExtra("id", ((String) ((Map) adapter.getItem(position)).get("ID")).toString());
				intent.putExtra("filesType", ((String) ((Map) adapter.getItem(position)).get("FilesType")).toString());
				startActivity(intent);
			}
		});
		
		// Only footer pull is enabled, so more rows come from scrolling down rather than from a
		// pull-to-refresh.
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			@Override
			public void onFooterPull(PullView view) {
				// The offset is advanced before the request, so the callback appends the next page
				// after the rows already shown.
				offset = offset + limit;
				getData();
				pullView.onFooterLoadFinish();
			}
		});
	}
	
	//下载
	private void downFiles(String id){
		// Opens the same screen as a row click, but adds the "down" extra and passes no filesType.
		Intent intent = new Intent();  
		intent.setClass(this, InformationActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("down", "down");
        startActivity(intent);   
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_unit:
				unitPopupWindow.showAsDropDown(unitTv, 0, 0);
				break;
			case R.id.btn_reserve:
				if(isQuery){
					reserveBtn.setText("隐藏");
					queryLl.setVisibility(View.VISIBLE);
				}else{
					reserveBtn.setText("筛查");
					queryLl.setVisibility(View.GONE);
				}
				// Flips the flag after the branch, so the label and visibility set above always
				// match the next press.
				isQuery = isQuery?false:true;
				break;
			case R.id.et_ob: {
				List<String> list = new ArrayList<String>();
				list.add("未选择");
				list.add("组联");
				list.add("教就");
				list.add("康复");
				list.add("维权");
				list.add("宣文");
				list.add("办公室");
				list.add("人事");
				// Each filter follows the same pattern: a radio dialog lists the labels, and its
				// callback receives the chosen label string.
				DialogUtil.createRadDefault(InformationListActivity.this,
						new CommonAdapter<String>(InformationListActivity.this,
								list, R.layout.item_dialog_rad_default) {
							@Override
							public void convert(ViewHolder holder, String t,
									View convertView,
									ViewGroup parent,
									int position) {
								holder.setText(R.id.chk_dialog_rad_item, t);
							}
						}, new DialogUtil.OnResultCallback<String>() {
							@Override
							public void onResult(String result) {
								// Choosing "未选择" clears the field and also falls through to the
								// final else below, which resets the code to "".
								if(result.equals("未选择")){
									obEt.setText("");
								}else{
									obEt.setText(result);
								}
								// Maps the label to the code sent to the server; for example, "人事"
								// gives "8", not "7".
								if (result.equals("组联")) {
									mOb = "1";
								} else if (result.equals("教就")) {
									mOb = "2";
								} else if (result.equals("康复")) {
									mOb = "3";
								} else if (result.equals("维权")) {
									mOb = "4";
								} else if (result.equals("宣文")) {
									mOb = "5";
								} else if (result.equals("办公室")) {
									mOb = "6";
								} else if (result.equals("人事")) {
									mOb = "8";
								}else{
									mOb = "";
								}
							}
						}).show();
			}
				break;
			case R.id.et_files_type: {
				List<String> list = new ArrayList<String>();
				list.add("未选择");
				list.add("阅读学习");
				list.add("视频专区");
				list.add("图片分享");
				DialogUtil.createRadDefault(InformationListActivity.this,
						new CommonAdapter<String>(InformationListActivity.this,
								list, R.layout.item_dialog_rad_default) {
							@Override
							public void convert(ViewHolder holder, String t,
									View convertView,
									ViewGroup parent,
									int position) {
								holder.setText(R.id.chk_dialog_rad_item, t);
							}
						}, new DialogUtil.OnResultCallback<String>() {
							@Override
							public void onResult(String result) {
								if(result.equals("未选择")){
									filesTypeEt.setText("");
								}else{
									filesTypeEt.setText(result);
								}
								// Same label-to-code mapping for the file type; for example,
								// "视频专区" gives "2".
								if (result.equals("阅读学习")) {
									mFileType = "1";
								} else if (result.equals("视频专区")) {
									mFileType = "2";
								} else if (result.equals("图片分享")) {
									mFileType = "3";
								}else{
									mFileType = "";
								}
							}
						}).show();
			}
				break;
			case R.id.et_depart: {
				List<String> list = new ArrayList<String>();
				list.add("未选择");
				list.add("省级");
				list.add("市级");
				list.add("县级");
				DialogUtil.createRadDefault(InformationListActivity.this,
						new CommonAdapter<String>(InformationListActivity.this,
								list, R.layout.item_dialog_rad_default) {
							@Override
							public void convert(ViewHolder holder, String t,
									View convertView,
									ViewGroup parent,
									int position) {
								holder.setText(R.id.chk_dialog_rad_item, t);
							}
						}, new DialogUtil.OnResultCallback<String>() {
							@Override
							public void onResult(String result) {
								if(result.equals("未选择")){
									departEt.setText("");
								}else{
									departEt.setText(result);
								}
								// Same mapping for the administrative level; for example, "县级"
								// gives "3".
								if (result.equals("省级")) {
									mDepart = "1";
								} else if (result.equals("市级")) {
									mDepart = "2";
								} else if (result.equals("县级")) {
									mDepart = "3";
								}else{
									mDepart = "";
								}
							}
						}).show();
			}
				break;
			case R.id.btn_query:
				// A new query always starts again from the first page.
				offset = 0;
				String cond = simpleCondEt.getText().toString();
				if (CharSeqUtil.isNullOrEmpty(cond)) {
					whereSQL = null;
				} else {
					// 单引号转义，防止拼接的条件被篡改
					cond = cond.replace("'", "''");
					//名称和提交人查询
					whereSQL = "(Name LIKE '%"+ cond.toString() + "%'"+ " or "+ "Submitter" + " LIKE '" + cond.toString() + "%') ";
				}
				
				// Old rows are cleared first so that rows from the earlier query are not mixed
				// with the new results.
				adapter.clearDatas();
				adapter.addDatas(getData());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private List<Map<String, String>> getData() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("unitCode", unitCode);
		
		if (!CharSeqUtil.isNullOrEmpty(whereSQL)) {
			// The clause is encrypted with AESOUtil before sending and is omitted entirely when
			// there is no condition.
			params.put("whereSQL", AESOUtil.encrypt(whereSQL));
		}
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		
		params.put("ob", mOb);//科室
		params.put("fileType", mFileType);//类型
		params.put("depart", mDepart);
		// The enum constant's name tells the server which operation to run.
		params.put("param", GetDataParam.Get_Information_List.name());
		
		// Logs each request parameter, using its key as the log tag.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Log.i(entry.getKey(), entry.getValue());
		}
		
		// The request is asynchronous: rows reach the adapter only in onPostSuccess, and a failed
		// result shows the server's message as a toast.
		HttpUtil.getInstance().doPostAsyncRefresh(params,new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData.isSuccess()) {
					List<Map<String, String>> newLists = JsonUtil.jsonToMaps(getData.getData(), String.class);
					adapter.addDatas(newLists);
					adapter.notifyDataSetChanged();
					// The response's extra field is shown as the total in the badge.
					setTotalBadge(getData.getExtra());
				} else {
					Toast.makeText(InformationListActivity.this,getData.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		return null;
	}

	public void setTotalBadge(String number) {
		// A null or empty total leaves the badge unchanged; otherwise the badge is pinned to the
		// top-right of the search field.
		if (!CharSeqUtil.isNullOrEmpty(number)) {
			totalBv.setBadgeText(number);
			totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
			totalBv.setTargetView(simpleCondEt);
		}
	}

	public Map<String, String> getShowFields() {
		// A LinkedHashMap keeps the five field/label pairs in the order they are inserted.
		Map<String, String> showFieldsMap = new LinkedHashMap<String, String>();
		//key value的含义 (key 表示显示的属性字段 , value 表示显示的文字) 
		showFieldsMap.put("ProjectName1", "名称");
		showFieldsMap.put("UnitName", "地区");
		showFieldsMap.put("Type", "业务部门");
		showFieldsMap.put("FilesType", "资料种类");
		showFieldsMap.put("Editor","提交人");
		return showFieldsMap;
	}
}

/*
 * Shows the signed-in user's submitted applications and their audit status. getDatas sends the
 * request, and its asynchronous callback appends the returned row maps to the adapter. Each row's
 * status comes from three level flags, checked county first, then town, then community. Rows with
 * stored "sys_audit" push messages show a new marker. Tapping a row discards that record's
 * messages, lowers the stored NewMsg count by the same number, posts the updated NewMsg on
 * EventBus and opens ApplyItemRecordActivity. A Boolean true event on EventBus reloads the list.
 */
package net.welrevex.zhlf.activity.dis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.db.DisDaoMaster;
import com.lorvotor.db.DisDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.pojo.PushMsg;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

/**
 * 已申请项目
 * 
 */
public class ApplyItemListActivity extends BaseActivity {

	public final static int QUERY_APPLY_ITEM = 11;

	public static Activity applyItemListActivity;

	private ListView contentLv;

	/**
	 * Paging values sent with each request; nothing here changes them, so every request asks for
	 * the first 20 rows.
	 */
	private int offset = 0;
	private int limit = 20;

	private CommonAdapter<Map<String, Object>> adapter;

	/**
	 * Insertion order of this LinkedHashMap decides which compendViewIds slot each field fills.
	 */
	private Map<String, String> showFieldsMap = null;

	/**
	 * Maps a record id to its stored push messages in group "sys_audit"; it stays null if loading
	 * fails, and then both the row markers and the unread deduction are skipped.
	 */
	private Map<String, List<PushMsg>> pushMsgsMap = null;

	private NewMsg newMsg;

	/**
	 * Shared by all rows and overwritten on every bind, so it holds the label of the row bound
	 * last.
	 */
	private String auditMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyitem_list);
		applyItemListActivity = this;
		EventBus.getDefault().register(this);
		// The intent may not carry a NewMsg; the click handler then looks it up in the database.
		newMsg = (NewMsg) getIntent().getSerializableExtra("newMsg");
		((TextView) findViewById(R.id.tv_head_title)).setText("已申请项目");
		Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("申请");
		reserveBtn.setOnClickListener(clickListener);
		// Built before init because the adapter's convert iterates it for every row.
		showFieldsMap = getShowFields();
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (applyItemListActivity == this) {
			applyItemListActivity = null;
		}
	}

	public void init() {
		final PullView pullView = (PullView) findViewById(R.id.pv_container);
		LinearLayout llConds = (LinearLayout) findViewById(R.id.ll_conds);
		llConds.setVisibility(View.GONE);
		contentLv = (ListView) findViewById(R.id.lv_content);
		try {
			pushMsgsMap = LfStorageUtil.getPushMessage("sys_audit");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Only starts the request; rows reach the adapter later, from the response callback.
		List<Map<String, Object>> datas = getDatas();
		// Number of reusable field views in the row layout; slots beyond the fields actually shown
		// get hidden.
		final int showCount = AppApplication.compendViewIds.size();
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_type2) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> data, View convertView, ViewGroup parent,
					int position) {
				int i = 0;
				Object countyObj = data.get("communityFlag");
				// A missing or unparsable flag becomes -1, meaning that level has not acted yet.
				int communityFlag = CharSeqUtil.parseInt(countyObj == null ? "" : countyObj.toString(), -1);
				Object townObj = data.get("townFlag");
				int townFlag = CharSeqUtil.parseInt(townObj == null ? "" : townObj.toString(), -1);
				Object countyFlagObj = data.get("countyFlag");
				int cuontyFlag = CharSeqUtil.parseInt(countyFlagObj == null ? "" : countyFlagObj.toString(), -1);
				String color = "#FFBB33";
				// The highest level that has acted decides the label. Example: communityFlag 1,
				// townFlag 0, countyFlag absent falls to the town branch, giving red and "审核未通过".
				if(cuontyFlag != -1){
					if(cuontyFlag == 1){
						color = "#99CC00";//绿色
					}else{
						color = "#CE0000";//红色
					}
					auditMsg = cuontyFlag == 1 ? "审批通过" : "审批未通过";
				}else if(townFlag != -1){
					if(townFlag == 1){
						color = "#F9F900";//黄色
					}else{
						color = "#CE0000";//红色
					}
					auditMsg = townFlag == 1 ? "审核通过" : "审核未通过";
				}else if(communityFlag != -1){
					if(communityFlag == 1){
						color = "#F9F900";//黄色
					}else{
						color = "#CE0000";//红色
					}
					auditMsg = communityFlag == 1 ? "初审通过" : "初审未通过";
				}else{
					// No level has acted, so the default color "#FFBB33" stays.
					auditMsg = "等待办理";
				}
				holder.setText(R.id.tv_audit, Html.fromHtml("<font color=\"" + color + "\">" + auditMsg + "</font>"));
								
				// The marker shows only when the push map has an entry keyed by this row's id.
				holder.setVisibility(R.id.tv_new, (pushMsgsMap != null && pushMsgsMap.containsKey(data.get("id"))) ? View.VISIBLE : View.INVISIBLE);
				// Fields take view slots in map order: "code" goes to slot 0 and "updateTime" to
				// slot 1.
				for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					Object obj = data.get(entry.getKey());
					holder.setText(
							AppApplication.compendViewIds.get(i++),
							Html.fromHtml(entry.getValue() + "：<font color=\"#959595\">" + (obj == null ? "" : obj.toString())
									+ "</font>"));
					holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
				}

				// 隐藏未使用的字段视图
				while (i++ < showCount) {
					// The loop condition has already incremented i, hence i - 1. Example: 2 fields
					// and showCount 5 hide slots 2, 3 and 4.
					holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.GONE);
				}
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ApplyItemListActivity.this, ApplyItemRecordActivity.class);
				// Each row must carry "id" and "code", since both are converted with toString.
				String key = ((Map<?, ?>) adapter.getItem(position)).get("id").toString();
				intent.putExtra("key", key);
				// Passes the status text exactly as shown in the tapped row.
				intent.putExtra("auditMsg", ((TextView) view.findViewById(R.id.tv_audit)).getText().toString());
				intent.putExtra("itemName", ((Map<?, ?>) adapter.getItem(position)).get("code").toString());
				int msgCount = 0;
				
				DisDaoMaster daoMaster = DaoFactory.getDisDaoMaster(ApplyItemListActivity.this);
				DisDaoSession daoSession = daoMaster.newSession();
				NewMsgDao newMsgDao = daoSession.getNewMsgDao();
				
				Log.i("pushMsgsMap", JsonUtil.toJson(pushMsgsMap)+"pushMsgsMap");
				// This record's unread count equals its number of stored messages. Removing the
				// entry and rewriting the file clears the marker on the next bind.
				if (pushMsgsMap != null && pushMsgsMap.containsKey(key)) {
					msgCount = pushMsgsMap.get(key).size();
					pushMsgsMap.remove(key);
					LfStorageUtil.writePushMsgFile("sys_audit", pushMsgsMap);
				}
				if(newMsg == null){
					// Loaded once from the database for group "sys_audit"; unique() expects at
					// most one matching row.
					newMsg = newMsgDao.queryBuilder().where(NewMsgDao.Properties.Group.eq("sys_audit")).build().unique();
				}
				if (newMsg != null){
					// Clamped at zero. Example: count 2 minus 3 messages stores 0.
					newMsg.setCount(newMsg.getCount() - msgCount < 0 ? 0 : newMsg.getCount() - msgCount);
					newMsgDao.insertOrReplace(newMsg);
					Log.i("newMsg.getCount()", newMsg.getCount()+"newMsg.getCount()");
					EventBus.getDefault().post(newMsg);
				}
				startActivity(intent);
			}
		});
		pullView.setFooterPullEnable(false);
		pullView.setOnHeaderPullListener(new PullView.OnHeaderPullListener() {
			@Override
			public void onHeaderPull(PullView view) {
				// Clears the current rows and ends the refresh indicator; the new request's
				// callback appends fresh rows when the response arrives.
				List<Map<String, Object>> datas = getDatas();
				adapter.clearDatas();
				pullView.onHeaderRefreshFinish();
			}
		});
	}

	public List<Map<String, Object>> getDatas() {
		Map<String, String> params = new HashMap<String, String>();
		AppApplication app = (AppApplication) getApplication();
		Disabler disabler = (Disabler) app.getUser_2();
		// The query condition selects this user's DisId and is encrypted with AESOUtil before it
		// is sent.
		params.put("whereSQL", AESOUtil.encrypt("DisableID='" + disabler.getDisId() + "'"));
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("param", GetDataParam.Disable_Get_ApplyItem_List.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(ApplyItemListActivity.this) {
			@Override
			public void onPostSuccess(GetData result) {
				if (result != null) {
					if (result.isSuccess()) {
						Log.i("getDatagetData", JsonUtil.toJson(result)+"getData");
						// Each parsed map becomes one row for convert.
						List<Map<String, Object>> datas = JsonUtil.jsonToMaps(result.getData(), Object.class);
						if (datas != null) {
							// The toasts only report the count; an empty list is still handed to
							// the adapter.
							if (datas.size() == 0) {
								Toast.makeText(ApplyItemListActivity.this, "未找到申请记录，可点击右上方申请按钮申请！",
										Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(ApplyItemListActivity.this,
										"找到" + datas.size() + "条记录，如需申请其它项目请点击申请按钮！",
										Toast.LENGTH_SHORT).show();
							}
						}
						// Rows are appended, not replaced, so reload paths clear the adapter
						// before requesting.
						adapter.addDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ApplyItemListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		return null;
	}

	/**
	 * Labels for the two fields shown per row; their order fixes the view slots.
	 */
	public Map<String, String> getShowFields() {
		Map<String, String> showFields = new LinkedHashMap<String, String>();
		showFields.put("code", "申请项目");
		showFields.put("updateTime", "修改时间");
		return showFields;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reserve:
				Intent intent = new Intent(ApplyItemListActivity.this, BItemListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Subscribe
	public void onEventMainThread(Boolean result) {
		// A true event clears the list and requests it again; rows come back through the response
		// callback.
		if (result) {
			adapter.clearDatas();
			adapter.addDatas(getDatas());
			adapter.notifyDataSetChanged();
		}
	}
}

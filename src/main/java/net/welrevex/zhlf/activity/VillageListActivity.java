/*
 * Shows a paged list of community records for the user's unit, fetched asynchronously through
 * HttpUtil and appended to a pull-to-load ListView. Filter choices (unit picker, text field, four
 * checkboxes) only change unitCode and the dictWhere map; nothing is refetched until the query
 * button clears the list and resets offset to 0. A footer pull advances offset by limit and
 * requests the next page, and a failed request rolls offset back. Tapping a row opens
 * VillageInfoActivity, and a result code of 2 from it reloads the list from the first page.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lorvotor.util.HttpUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

/**
 * 社区页面类
 */
public class VillageListActivity extends BaseActivity implements View.OnClickListener {

	/**查询条件布局*/
	private LinearLayout queryLl;
	/**调查情况*/
	private CheckBox checkNon,check;
	/** 社区照片情况*/
	private CheckBox chPhotoNon,chPhoto;
	/**
	 * Holds the selected Unit as its tag; picking a unit updates unitCode, which the next getDatas
	 * call sends.
	 */
	private UnitTextView unitTv;
	private Button btnReserve;
	/**简单条件查询*/
	private EditText simpleCondEt;
	/**小区记录数*/
	private BadgeView totalBv;
	private PullView pullView;
	private ListView contentLv;
	private CommonAdapter<Map<String, Object>> adapter;
	/**显示字段*/
	private Map<String, String> showFieldsMap;
	/**单位编码*/
	private String unitCode;
	/**查询条件*/
	private Map<String, String> dictWhere;
	/**当前用户*/
	private User user;
	/**
	 * offset is the index of the first record requested, moved by limit per page: the third page
	 * asks for offset 40 with limit 20.
	 */
	private int offset = 0;
	private int limit = 20;
	/**是否点击*/
	private boolean isClick = false;
	private PopupWindow unitPopupWindow;
	private String whereSQL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_village_info);
		TextView tv = (TextView) findViewById(R.id.tv_head_title);
		tv.setText("村社信息");
		AppApplication application = (AppApplication) getApplication();
		// onCreate needs a logged-in user with a unit, since both are dereferenced immediately.
		user = application.getUser_2();
		unitCode = user.getUnit().getUnitCode();
		// dictWhere must exist before init, because init calls getDatas, which serializes it.
		dictWhere = new HashMap<String, String>();
		init();
		// Assigned after init, which works because the adapter reads this map only when binding
		// rows, and rows arrive only with the asynchronous response.
		showFieldsMap = this.getShowFields();
	}

	private void init() {
		findViewById(R.id.btn_reserve_ex).setVisibility(View.GONE);
		btnReserve = (Button) findViewById(R.id.btn_reserve);
		btnReserve.setText("筛查");
		// Users of kind DisableUser get no button to open the filter panel.
		if (user.getUserKind().equals(User.UserKind.DisableUser)) {
			btnReserve.setVisibility(Button.GONE);
		}
		queryLl = (LinearLayout) findViewById(R.id.ll_query);
		unitTv = (UnitTextView) findViewById(R.id.tv_unit);
		unitTv.setText(user.getUnit().getUnitName());
		unitTv.setTag(user.getUnit());
		// Changing the unit does not reload; the new unitCode applies at the next query or page
		// load.
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
			@Override
			public void setCallBack(Unit t) {
				unitTv.setText(t.getUnitName());
				unitTv.setTag(t);
				unitCode = t.getUnitCode();
			}
		});
		checkNon = (CheckBox) findViewById(R.id.cb_checkNon);
		check = (CheckBox) findViewById(R.id.cb_check);
		chPhotoNon = (CheckBox) findViewById(R.id.cb_photoNon);
		chPhoto = (CheckBox) findViewById(R.id.cb_photo);
		Button btnQuery = (Button) findViewById(R.id.btn_query);
		
		/*设置单机事件*/
		btnReserve.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		checkNon.setOnClickListener(this);
		check.setOnClickListener(this);
		chPhotoNon.setOnClickListener(this);
		chPhoto.setOnClickListener(this);
		
		simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
		totalBv = (BadgeView) findViewById(R.id.bv_total);
		pullView = (PullView) findViewById(R.id.pv_container);
		contentLv = (ListView) findViewById(R.id.lv_content);
		// getDatas starts the request for the first page and returns null, so rows only ever enter
		// the adapter through addDatas in the response callback.
		List<Map<String, Object>> datas = (List<Map<String, Object>>) getDatas();
		// showCount is the number of label slots in the row layout; slots not filled for a row are
		// hidden.
		final int showCount = AppApplication.compendViewIds.size();
		adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_common) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent,
					int position) {
				// Each field with a non-null label fills the next slot in compendViewIds, in the
				// map's insertion order: with four fields and six slots, slots 0 to 3 show values
				// and slots 4 and 5 are hidden.
				int index = 0;
				Iterator<Map.Entry<String, String>> iter = showFieldsMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					if (entry.getValue() != null) {
						Object value;
						// "Unit" is not a record field; its value joins UnitName3, UnitName2 and
						// UnitName1 in that order, with missing parts left out.
						if (entry.getKey().equals("Unit")) {
							StringBuffer tempValue = new StringBuffer();
							tempValue.append(item.get("UnitName3") == null ? "" : item.get("UnitName3"));
							tempValue.append(item.get("UnitName2") == null ? "" : item.get("UnitName2"));
							tempValue.append(item.get("UnitName1") == null ? "" : item.get("UnitName1"));
							value = tempValue;
						} else {
							value = item.get(entry.getKey());
						}
						// Renders the label in bold and the value in a colour; a null value shows
						// as empty text.
						holder.setText(
								AppApplication.compendViewIds.get(index++),
								Html.fromHtml(
										"<strong>" + entry.getValue() + "：</strong>" + "<font color=\"#6d849f\">"
												+ (value == null ? "" : value.toString()) + "</font>"));
						// Made visible again because a reused row view may have had this slot
						// hidden when it showed another item.
						holder.setVisibility(AppApplication.compendViewIds.get(index - 1), View.VISIBLE);
					}
				}
				for (int i = index; i < showCount; i++) {
					holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
				}
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> item = adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(VillageListActivity.this, VillageInfoActivity.class);
				// A missing ID is sent as an empty string, while UnitName and UnitCode are
				// required in every row.
				intent.putExtra("id", item.get("ID") == null?"":item.get("ID").toString());
				intent.putExtra("unitName", item.get("UnitName").toString());
				intent.putExtra("unitCode", item.get("UnitCode").toString());
				// onActivityResult ignores this request code and reacts only to result code 2.
				startActivityForResult(intent, 1);
			}
		});
		// Only loading more at the footer is enabled; a fresh list comes from the query button.
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			@Override
			public void onFooterPull(PullView view) {
				// The offset moves before the request; pageNotLoaded moves it back if that page
				// fails.
				offset += limit;
				getDatas();
			}
		});
	}
	/**
	 * 获取此页面所需要的数据
	 */
	private List<?> getDatas() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("unitCode", unitCode);
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		// The filters go as one JSON string holding only the keys currently set, for example just
		// chkCheckNon with value 1 when only that box is ticked and the text field is empty.
		params.put("dictWhere",JsonUtil.toJson(dictWhere));
		params.put("param", GetDataParam.Get_Coummunity_List.name());
		Iterator<Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			Log.i(entry.getKey(), entry.getValue());
		}
		// Returns at once; the listener below appends the page, or restores the offset, when the
		// reply arrives.
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData.isSuccess()) {
					// The reply data is a JSON array of records, and extra holds the text shown on
					// the total badge.
					List<Map<String,Object>> datas = JsonUtil.jsonToMaps(getData .getData(), Object.class);
					adapter.notifyDataSetChanged();
					adapter.addDatas(datas);
					setTotalBadge(getData.getExtra());
				} else {
					Toast.makeText(VillageListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					pageNotLoaded();
				}
				// Each outcome ends the footer loading state so that another pull can start.
				pullView.onFooterLoadFinish();
			}

			@Override
			public void onPostError(Request request, IOException e) {
				super.onPostError(request, e);
				pageNotLoaded();
				pullView.onFooterLoadFinish();
			}

			@Override
			public void onPostFailure(Request request, int statusCode) {
				super.onPostFailure(request, statusCode);
				pageNotLoaded();
				pullView.onFooterLoadFinish();
			}

			/** The page was not loaded, so the next load asks for it again. */
			private void pageNotLoaded() {
				// Keeps offset from going negative: a failed first page stays at 0, and a failed
				// pull at offset 20 returns to 0.
				if (offset >= limit) {
					offset -= limit;
				}
			}
		});
		return null;
	}
	/**
	 * 设置查询的数据数量
	 * @param badgeText
	 */
	public void setTotalBadge(String badgeText) {
		// The badge is drawn on the top right corner of the search field.
		totalBv.setBadgeText(badgeText);
		totalBv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		totalBv.setTargetView(simpleCondEt);
	}

	/**
	 * 获取展示字段
	 */
	public Map<String, String> getShowFields() {
		// A LinkedHashMap keeps insertion order, which fixes the order of the label slots in each
		// row.
		Map<String, String> fieldsMap = new LinkedHashMap<>();
		fieldsMap.put("Unit", "所在单位");
		fieldsMap.put("UnitName", "社区名称");
		fieldsMap.put("CheckFlag", "是否调查");
		fieldsMap.put("Recorder", "录入人员");
		return fieldsMap;
	}

	  @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reserve:
			// Toggles the filter panel and swaps the button label between its two texts.
			if (!isClick) {
				isClick = !isClick;
				btnReserve.setText("隐藏");
				queryLl.setVisibility(View.VISIBLE);
			} else {
				isClick = !isClick;
				btnReserve.setText("筛查");
				queryLl.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_query:
			// A new query drops the loaded rows and starts again from the first page.
			adapter.clearDatas();
			offset = 0;
			String unitName = simpleCondEt.getText().toString();
			// An empty search text removes the unitName filter instead of sending an empty value.
			if (CharSeqUtil.isNullOrEmpty(unitName)) {
				dictWhere.remove("unitName");
			} else {
				dictWhere.put("unitName", unitName);
			}
			getDatas();
			break;
		case R.id.cb_checkNon:
			// Each checkbox only edits dictWhere; its effect shows at the next press of the query
			// button.
			if (checkNon.isChecked()) {
				dictWhere.put("chkCheckNon", "1");
			} else {
				dictWhere.remove("chkCheckNon");
			}
			break;
		case R.id.cb_check:
			if (check.isChecked()) {
				dictWhere.put("chkChecked", "1");
			} else {
				dictWhere.remove("chkChecked");
			}
			break;
		case R.id.cb_photoNon:
			if (chPhotoNon.isChecked()) {
				dictWhere.put("chkPhotoNon", "1");
			} else {
				dictWhere.remove("chkPhotoNon");
			}
			break;
		case R.id.cb_photo:
			if (chPhoto.isChecked()) {
				dictWhere.put("chkPhoto", "1");
			} else {
				dictWhere.remove("chkPhoto");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the detail screen reloads the list from the first page.
		if (resultCode == 2) {
			offset = 0;
			if (adapter != null) {
				adapter.clearDatas();
				getDatas();
				// Redraws the now empty list at once; the new page arrives later through the
				// response callback.
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}

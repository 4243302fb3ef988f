/*
 * Shows a paged list of organisation supervisors for a chosen unit, with the unit code defaulting
 * to the user's own unit. setRequestPar builds each page request, setSuccessData appends the
 * returned rows, and the footer pull asks for the next page until a short page marks the end.
 * Picking another unit resets paging and clears the list. Tapping a row opens
 * OrgServiceDisListActivity for that row's ID.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvotor.base.BaseNewActivity;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

/**
 * 机构落实服务业务管理改-列表
 */
public class OrgOverseerListActivity extends BaseNewActivity {

	private Map<String, String> showFieldsMap;
	private CommonAdapter<Map<String, Object>> adapter;
	private String unitCode;

	@Override
	protected Map<String, String> setRequestPar() {
		Map<String, String> map = new HashMap<>();
		map.put("offset", String.valueOf(offset));
		map.put("limit", String.valueOf(limit));
		map.put("userJson", JsonUtil.toJson(user));
		// The first call falls back to the user's own unit; after that the unit picked in the
		// selector is kept.
		if(CharSeqUtil.isNullOrEmpty(unitCode)){
			unitCode = user.getUnit().getUnitCode();
		}
		map.put("unitCode", unitCode);
		Map<String, String> sendMap = new HashMap<String, String>();
		String json = JsonUtil.toJson(map);
		sendMap.put("requestJson", json);
		sendMap.put("param", GetDataParam.Get_Org_Overseer_Users.name());
		return sendMap;
	}

	@Override
	protected View onLoadSuccessView() {
		View view = View.inflate(this, R.layout.activity_analyze_list, null);

		ListView contentLv = (ListView) view.findViewById(R.id.lv_content);
		view.findViewById(R.id.rg).setVisibility(View.GONE);
		final UnitTextView unitTv = (UnitTextView) view.findViewById(R.id.tv_unit);
		unitTv.setVisibility(View.VISIBLE);
		unitTv.setText(user.getUnit().getUnitName());
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
			@Override
			public void setCallBack(Unit selectUnitBean) {
				unitTv.setText(selectUnitBean.getUnitName());
				unitCode = selectUnitBean.getUnitCode();
				// A new unit restarts paging at offset 0 with pages of 20, and clears the old rows
				// before the refetch.
				offset = 0;
				limit = 20;
				if (adapter != null) {
					adapter.getAdapterDatas().clear();
					adapter.notifyDataSetChanged();
				}
				getData(setRequestPar());
			}
		});
		showFieldsMap = getShowFields();
		adapter = new CommonAdapter<Map<String, Object>>(this, null, R.layout.item_compend_common) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {
				int k = 0;
				int r = AppApplication.compendViewIds.size();
				// Field labels fill the compendViewIds slots in the insertion order of
				// showFieldsMap. Each slot shows "label：value", with the value coloured and an
				// empty value when the field is missing.
				for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					Object object = item.get(entry.getKey());
					holder.setText(AppApplication.compendViewIds.get(k++), Html.fromHtml(entry.getValue() + "：<font color=\"#6d849f\">" + (object == null ? "" : object.toString()) + "</font>"));
					holder.setVisibility(AppApplication.compendViewIds.get(k - 1), View.VISIBLE);
				}
				// Hides the slots left unused; with 6 fields and 8 ids, k runs from 6, so slots 6
				// and 7 are hidden and the loop stops when k reaches 8.
				while (k++ < r) {
					holder.setVisibility(AppApplication.compendViewIds.get(k - 1), View.GONE);
				}
			}
		};

		contentLv.setAdapter(adapter);

		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OrgOverseerListActivity.this, OrgServiceDisListActivity.class);
				// The row's ID is passed as the "OrgUserId" extra; a row without ID throws here.
				intent.putExtra("OrgUserId", adapter.getItem(position).get("ID").toString());
				startActivity(intent);
			}
		});
		final PullView pullView = (PullView) view.findViewById(R.id.pv_container);
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {

			@Override
			public void onFooterPull(PullView view) {
				if (!isLoadAll) {
					// Moves to the next page, e.g. offset 0 with limit 20 requests rows from 20
					// on.
					offset += limit;
					getData(setRequestPar());
				} else {
					Toast.makeText(OrgOverseerListActivity.this, "别扯了，到底了！", Toast.LENGTH_SHORT).show();
				}
				pullView.onFooterLoadFinish();
			}
		});
		return view;
	}

	@Override
	protected void setSuccessData(GetData getData) {
		List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
		adapter.addDatas(datas);
		adapter.notifyDataSetChanged();

		// A page shorter than limit (or none at all) marks the end. A first page with no rows
		// shows "no data", and any other end shows "load complete".
		if (datas == null || datas.size() < limit) {
			isLoadAll = true;
			int sum = datas == null ? 0 : datas.size();
			Toast.makeText(this, sum <= 0 && offset <= 0 ? "暂无相关数据" : "加载完毕", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * A LinkedHashMap keeps the display order of the six labelled fields, matching the slot order
	 * used in convert.
	 */
	public Map<String, String> getShowFields() {
		Map<String, String> showFieldsMap = new LinkedHashMap<>();
		showFieldsMap.put("UnitName", "地区");
		showFieldsMap.put("RoleName", "权限级别");
		showFieldsMap.put("OrgName", "机构全称");
		showFieldsMap.put("OrgScale", "机构规模");
		showFieldsMap.put("ContacterName", "机构负责人");
		showFieldsMap.put("ContacterPhone", "联系电话");
		return showFieldsMap;
	}
}

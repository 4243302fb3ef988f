/*
 * Lists the training meetings of the logged-in user's unit in pages of 20, with a name filter, a
 * total-count badge and a button that opens CadreTrainActivity to add one. getDatas builds a
 * request from the shared offset, limit and whereSQL fields, encrypts the condition and posts it
 * asynchronously. Its callback appends the returned rows to the adapter and updates the badge. The
 * query button resets offset and rebuilds whereSQL, the footer pull advances offset, and
 * setCondOnQueryPre fills in the user and a default unit-prefix condition before each request.
 * Tapping a row passes its map as the "Meeting" extra to MeetingInfoActivity.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.io.Serializable;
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

public class MeetingListActivity extends BaseActivity {
	/**
	 * View ids of the six value TextViews in item_compend_common2, used in order by the adapter:
	 * the n-th shown field goes into the n-th id.
	 */
	private static List<Integer> compendViewIds = new ArrayList<Integer>();
	private PullView pullView;
	private ListView contentLv;
	private BadgeView totalBv;
	private CommonAdapter<Map<String, Object>> adapter;
	private EditText simpleCondEt;
	private Button queryBtn;
	
	/**
	 * Paging window sent with each request: offset is the first row index and limit the page size,
	 * so pages start at 0, 20, 40 and so on.
	 */
	private int offset = 0;
	private int limit = 20;
	/**
	 * Ordered map from result key to display label; its order decides which row TextView each
	 * field lands in.
	 */
	private Map<String,String> showFieldsMap = null;
	private Button reserveBtn;
	private Button reserveExBtn;
	private User user;
	/**
	 * Filter sent in encrypted form with each request; when it is null or empty, setCondOnQueryPre
	 * substitutes the unit-prefix condition.
	 */
	private String whereSQL;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reserve:  //添加
				Intent intent = new Intent();
				intent.setClass(MeetingListActivity.this, CadreTrainActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_query:
				// A new search restarts paging from the first row.
				offset = 0;
				String meetName = simpleCondEt.getText().toString();
				if(CharSeqUtil.isNullOrEmpty(meetName))
					whereSQL=null;
				else
					whereSQL="unitCode LIKE '" + user.getUnit().getUnitCode()
							+ "%' AND name LIKE '"+meetName.replace("'", "''")+"%'";
				// The list is only cleared and reloaded when the user's unit code is shorter than
				// 29 characters; otherwise whereSQL changes but no request is sent.
				if (user.getUnit().getUnitCode().length() < 29) {
					adapter.clearDatas();
					adapter.addDatas((List<Map<String, Object>>) getDatas());
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_list);

		((TextView) findViewById(R.id.tv_head_title)).setText("干部培训");
		showFieldsMap = getShowFields();
		// The id list must be filled before init, since rows are bound as soon as the adapter
		// receives data.
		getCompendViewIds();
		init();
	}

	private void getCompendViewIds() {
		compendViewIds.add(R.id.tv_value1);
		compendViewIds.add(R.id.tv_value2);
		compendViewIds.add(R.id.tv_value3);
		compendViewIds.add(R.id.tv_value4);
		compendViewIds.add(R.id.tv_value5);
		compendViewIds.add(R.id.tv_value6);
	}

	private void init() {
		pullView = (PullView) findViewById(R.id.pv_container);
		contentLv = (ListView) findViewById(R.id.lv_content);
		reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
		reserveExBtn.setVisibility(View.GONE);
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("添加");
		reserveBtn.setOnClickListener(clickListener);
		simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
		simpleCondEt.setHint("培训会名称");
		queryBtn = (Button) findViewById(R.id.btn_query);
		queryBtn.setOnClickListener(clickListener);
		totalBv = (BadgeView) findViewById(R.id.bv_total);

		pullView.setHeaderPullEnable(false); // 禁止下拉刷新
		pullView.setFooterPullEnable(true); // 允许上拉加载更多
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {

			@Override
			public void onFooterPull(PullView view) {
				// Moves the window one page forward, e.g. from 0 to 20; the fetched rows are
				// appended to the list rather than replacing it.
				offset = offset + limit;
				getDatas();
				// Called right after the request starts, so the footer leaves its loading state
				// before the asynchronous response has arrived.
				pullView.onFooterLoadFinish();
			}
		});
		// Starts the first page request; rows reach the adapter through the callback's addDatas,
		// not through this return value.
		final List<Map<String,Object>> datas = (List<Map<String,Object>>) getDatas();
		adapter = new CommonAdapter<Map<String,Object>>(this, datas,
				R.layout.item_compend_common2) {

			@Override
			public void convert(ViewHolder holder,
					Map<String,Object> data, View view, ViewGroup parent, int position) {

				int field = 0;

				// A new DAO session for each bound row serves the local Unit table lookup below.
				BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(MeetingListActivity.this);
				BasicDaoSession daoSession = daoMaster.newSession();
				UnitDao unitDao = daoSession.getUnitDao();
				for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					if (entry.getValue() != null) {
						Object value = data.get(entry.getKey());
						if (entry.getKey().equals("UnitCode")) {
							// UnitCode is shown as the unit name from the local table; unique()
							// returns null when no row matches, and then getUnitName throws.
							Query<Unit> dictQuery = unitDao.queryBuilder()
									.where(UnitDao.Properties.UnitCode.eq(data.get(entry.getKey())))
									.build();
							Unit dict = dictQuery.unique();
							value = dict.getUnitName();
						}
						// The label is shown in bold, followed by the value in color; a null value
						// shows as empty.
						holder.setText(
								compendViewIds.get(field++),
								Html.fromHtml("<strong>" + entry.getValue()
										+ "：</strong>" + "<font color=\"#6d849f\">"
										+ (value == null ? "" : value.toString()) + "</font>"));
						// field has already been advanced, so field - 1 is the view just filled.
						holder.setVisibility(compendViewIds.get(field - 1),
								View.VISIBLE);
					}
				}
				// Hides any TextViews left unused when a label is null; with all six labels set,
				// field already equals the map size and nothing is hidden.
				while (field < showFieldsMap.size())
					holder.setVisibility(compendViewIds.get(field++), View.GONE);
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The whole row map is passed on, so its values must be serializable for
				// putSerializable.
				Map<String,Object> dis = adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(MeetingListActivity.this,
						MeetingInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Meeting",(Serializable) dis);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
	}

	private List<?> getDatas() {
		// Must run first, so that user and whereSQL are set before they are read below.
		setCondOnQueryPre();
		Map<String, String> args = new HashMap<String, String>();
		AppApplication app = (AppApplication) getApplication();
		args.put("userJson",JsonUtil.toJson(app.getUser_2()));
		// The condition string is encrypted with AESOUtil before it is sent.
		args.put("whereSQL", AESOUtil.encrypt(whereSQL));
		args.put("offset", String.valueOf(offset));
		args.put("limit", String.valueOf(limit));
		args.put("param", GetDataParam.Get_Meeting_Data.name());
		// Every request argument is written to the log.
		for(Map.Entry<String,String> arg: args.entrySet())
			Log.i(arg.getKey(), arg.getValue());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						// Rows are parsed from the JSON in getData and appended to those already
						// shown, which is how footer pages accumulate.
						List<Map<String,Object>> datas = JsonUtil.jsonToMaps(getData.getData(),Object.class);
						adapter.notifyDataSetChanged();
						adapter.addDatas(datas);
						// The response's extra field is shown as the total-count badge.
						setTotalBadge(getData.getExtra());
					} else
						Toast.makeText(MeetingListActivity.this, getData.getMessage(),
								Toast.LENGTH_SHORT).show();
				}
			}

		});

		return null;
	}

	/**
	 * @Description: 查询前的条件拼装
	 */
	public void setCondOnQueryPre() {
		if (user == null) {
			AppApplication app = (AppApplication) getApplication();
			user = app.getUser_2();
		}
		// With no condition set, only meetings whose unitCode starts with the user's unit code are
		// requested; once set, whereSQL is kept across pages.
		if (CharSeqUtil.isNullOrEmpty(whereSQL))
			whereSQL = "unitCode LIKE '" + user.getUnit().getUnitCode() + "%'";
	}

	/**
	 * @Description: 设置总徽章的标记信息
	 * @param text
	 */
	public void setTotalBadge(String text) {
		// 设置总数的标记数字
		totalBv.setBadgeText(text);
		// The badge is pinned to the top right corner of the search box.
		totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
		totalBv.setTargetView(simpleCondEt);
	}

	public Map<String, String> getShowFields() {
		// LinkedHashMap keeps insertion order, so the fields appear in each row in the order
		// listed here.
		Map<String, String> map = new LinkedHashMap<>();

		map.put("UnitCode", "地区");
		map.put("Name", "培训会名称");
		map.put("DateStart", "培训开始时间");
		map.put("DateEnd", "培训结束时间");
		map.put("PeopleNum", "参会人数");
		map.put("Place", "培训地点");

		return map;
	}
}

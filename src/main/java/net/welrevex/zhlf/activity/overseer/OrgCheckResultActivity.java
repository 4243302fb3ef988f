/*
 * Shows one person's itemised supervision check result for a chosen month. onCreate reads the
 * month, organisation user id and person record from the Intent, fills the header, then posts a
 * Get_OverSeer_Result_New request. A successful reply is cached in mData, and setData parses it
 * into three maps shared with MyAdapter. MyAdapter lists one row per check item plus a closing
 * summary row. The tab bar and the reserve button both change request state: a tab change only
 * re-parses the cached reply, while the button toggles selReqIndeed and sends a new request.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.NestedRadioGroup;
import org.json.JSONObject;

/**
 * 机构落实服务业务管理改- 分析
 */
public class OrgCheckResultActivity extends BaseActivity {
	/**
	 * View type for the numbered item rows; SECTION marks the summary row, and the two values must
	 * stay 0 and 1 to be valid type indexes.
	 */
	public static final int ITEM = 0;
	public static final int SECTION = 1;

	private LinearLayout progressLl;
	private Map<String, String> item;
	private String selMonth;// 选择的月份
	private String orgUserId;
	private ListView resultLv;
	/**
	 * Check item text keyed by item number as a string ("1", "2", ...); its size sets the row
	 * count.
	 */
	private Map<String, Object> innerDictMap;
	/**
	 * Description text per item number, read with the same keys as innerDictMap.
	 */
	private Map<String, Object> describeDictMap;
	/**
	 * Summary values (reqTotal, accurate, totals, unitName, overName) shown only in the last row.
	 */
	private Map<String, Object> accurateDictMap;
	private MyAdapter adapter;
	/**
	 * Only the initializer assigns this field, so in this class it stays "1", which hides the city
	 * and county tabs and always adds orgUserId to the request.
	 */
	private String type = "1";// 监测类型：用于区分0 市区，1县区

	/**
	 * Raw reply from the last successful request; setData re-parses it on every tab change instead
	 * of fetching again.
	 */
	private String mData;
	/**
	 * Sent as selReqIndeed; the reserve button toggles it between "1" and "2".
	 */
	private String selReqIndeed = "2";
	/**
	 * Selected tab: "1" base, "2" city, "3" county.
	 */
	private String currentBt = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overseer_result);

		selMonth = getIntent().getStringExtra("selMonth");
		orgUserId = getIntent().getStringExtra("orgUserId");

		// May be null; init then skips the header. checkOverSeerResult reads item.get("id")
		// without a check.
		item = (Map<String, String>) getIntent().getSerializableExtra("item");
		init();
		checkOverSeerResult();
	}

	private void init() {
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		TextView nameTv = (TextView) findViewById(R.id.tv_name);
		TextView nameTv1 = (TextView) findViewById(R.id.tv_name1);
		TextView sexTv = (TextView) findViewById(R.id.tv_sex);
		TextView disKindTv = (TextView) findViewById(R.id.tv_disKind);
		TextView disLevelTv = (TextView) findViewById(R.id.tv_disLevel);

		progressLl = (LinearLayout) findViewById(R.id.prgress);
		progressLl.setVisibility(View.VISIBLE);
		resultLv = (ListView) findViewById(R.id.lv_result);
		NestedRadioGroup tabBarRg = (NestedRadioGroup) findViewById(R.id.rg_main_tabbar);
		tabBarRg.setOnCheckedChangeListener(checkedChangeListener);
		// Header fields are filled only when a person record was passed in.
		if (item != null) {
			AppApplication application = (AppApplication) getApplication();
			int currYear = 2021;
			if (AppApplication.getConfigYear() != null) {
				// The configured year, when present, replaces the default; parseInt throws if it
				// is not numeric.
				currYear = Integer.parseInt(AppApplication.getConfigYear());
			}
			IdentNum identNum = new IdentNum(currYear, item.get("identNum"));
			int sex = identNum.getSex();
			nameTv.setText(item.get("name") == null ? "" : item.get("name"));
			// An even sex value shows 女 and an odd one shows 男, so 2 gives 女 and 1 gives 男.
			sexTv.setText((sex % 2 == 0 ? "女" : "男"));
			String disKind = "";
			if (item.get("disableKind") != null) {
				// Dictionary type "1" resolves the disability kind code to a display name, and
				// type "2" below does the same for the level.
				disKind = getDict("1", item.get("disableKind"));
				disKindTv.setText(disKind);
			}
			String disLevel = "";
			if (item.get("disableLevel") != null) {
				disLevel = getDict("2", item.get("disableLevel"));
				disLevelTv.setText(disLevel);
			}

			// One combined line separated by three spaces, e.g. "name   男   kind   level"; a
			// missing kind or level leaves an empty gap.
			nameTv1.setText((item.get("name") == null ? "" : item.get("name")) + "   " + (sex % 2 == 0 ? "女" : "男") + "   " + disKind + "   " + disLevel);
		}
		final Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
		findViewById(R.id.btn_reserve_ex).setVisibility(View.GONE);
		reserveBtn.setText("需求");
		// With type "1" the reserve button and the city and county tabs are hidden, so only the
		// base tab stays usable.
		if (type.equals("1")) {
			reserveBtn.setVisibility(View.GONE);
			findViewById(R.id.rb_city).setVisibility(View.GONE);
			findViewById(R.id.rb_county).setVisibility(View.GONE);
			titleTv.setText("机构落实服务业务分析督查逐项判定");
		} else {
			titleTv.setText("残疾人需求服务业务分析督查逐项判定");
		}
		reserveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click flips selReqIndeed ("2" to "1" and back), updates the title, and
				// re-sends the request with the new value.
				if (selReqIndeed.equals("2")) {
					selReqIndeed = "1";
					reserveBtn.setText("需求");
					titleTv.setText("残疾人需求服务业务分析督查逐项判定");
				} else {
					selReqIndeed = "2";
					reserveBtn.setText("落实");
					titleTv.setText("残疾人落实服务业务分析督查逐项判定");
				}
				checkOverSeerResult();
			}
		});
	}

	/**
	 * Looks up the local Dict table by type and value and returns its display name, or "" when no
	 * row matches.
	 */
	private String getDict(String dictType, String selValue) {
		BasicDaoMaster masterSystem = DaoFactory.getBasicDaoMaster(OrgCheckResultActivity.this);
		BasicDaoSession sessionSystem = masterSystem.newSession();
		DictDao dictDao = sessionSystem.getDictDao();
		Query<Dict> basicQuery = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dictType), DictDao.Properties.DataValue.eq(selValue)).build();
		Dict dict = basicQuery.unique();
		return dict == null ? "" : dict.getDataName();
	}

	/**
	 * Builds the POST parameters from the current fields, so it must run after selReqIndeed or
	 * type change. The reply arrives through the listener callbacks.
	 */
	public void checkOverSeerResult() {

		Map<String, String> map = new HashMap<String, String>();
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH) + 1;
		AppApplication application = (AppApplication) getApplication();
		map.put("id", item.get("id"));
		map.put("selMonth", selMonth);
		map.put("type", type);// 监测类型
		map.put("selReqIndeed", selReqIndeed);
		// The logged-in user is serialised to JSON and sent with every request.
		map.put("userJson", JsonUtil.toJson(application.getUser_2()));
		if (type.equals("1")) {
			// Only the type "1" (county) request carries the organisation user id.
			map.put("orgUserId", orgUserId);
		}
		map.put("param", GetDataParam.Get_OverSeer_Result_New.name());
		for (Map.Entry<String, String> entry : map.entrySet()) {
			Log.i(entry.getKey(), entry.getValue());
		}
		HttpUtil.getInstance().doPostAsyncRefresh(map, new HttpUtil.ResponseListener(this) {

			@Override
			public void onPostSuccess(GetData getData) {
				// The progress bar is hidden on every outcome (success, error or failure) so it
				// never stays on screen.
				progressLl.setVisibility(View.GONE);
				if (getData == null) {
					Toast.makeText(OrgCheckResultActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
				} else if (getData.isSuccess()) {
					progressLl.setVisibility(View.GONE);
					if (getData.getData() != "" && getData.getData() != null) {
						// setData is called only when a non-empty body arrives, so an empty
						// success leaves the previous list in place.
						mData = getData.getData();
						setData();
					}
				} else {
					Toast.makeText(OrgCheckResultActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPostError(Request request, IOException e) {
				super.onPostError(request, e);
				progressLl.setVisibility(View.GONE);
			}

			@Override
			public void onPostFailure(Request request, int statusCode) {
				super.onPostFailure(request, statusCode);
				progressLl.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Turns mData into the three maps and rebuilds the list adapter. Any parse error is printed
	 * and ignored, which leaves the previous maps and list unchanged.
	 */
	private void setData() {
		try {
			if (!CharSeqUtil.isNullOrEmpty(mData)) {
				// The reply holds up to three JSON objects separated by "|||"; index 0 is base, 1
				// city and 2 county. Fewer parts than the chosen tab needs throws, and the catch
				// below absorbs it.
				String[] datas = mData.split("\\|\\|\\|");
				JSONObject jsonObj = null;
				if (type.equals("0")) {
					// 市
					if (currentBt.equals("1")) {
						jsonObj = new JSONObject(datas[0]);
					} else if (currentBt.equals("2")) {
						jsonObj = new JSONObject(datas[1]);
					} else if (currentBt.equals("3")) {
						jsonObj = new JSONObject(datas[2]);
					}
				} else {
					// 县
					jsonObj = new JSONObject(datas[0]);
				}
				JSONObject innerDict = (JSONObject) jsonObj.get("innerDict");
				JSONObject describeDict = (JSONObject) jsonObj.get("describeDict");
				JSONObject accurateDict = (JSONObject) jsonObj.get("accurateDict");
				// Each object is converted to a plain map, and a null result becomes an empty map
				// so the adapter can call size() and get() safely.
				innerDictMap = JsonUtil.jsonToMap(innerDict.toString(), Object.class);
				if (innerDictMap == null) {
					innerDictMap = new HashMap<>();
				}
				describeDictMap = JsonUtil.jsonToMap(describeDict.toString(), Object.class);
				if (describeDictMap == null) {
					describeDictMap = new HashMap<>();
				}
				accurateDictMap = JsonUtil.jsonToMap(accurateDict.toString(), Object.class);
				if (accurateDictMap == null) {
					accurateDictMap = new HashMap<>();
				}

				// 监测类型 1：机构落实服务业务分析督查 0：残疾人需求服务业务分析督查或逐项判定
				if (type.equals("1") && (currentBt.equals("2") || currentBt.equals("3"))) {
					resultLv.setVisibility(View.GONE);
				} else {
					resultLv.setVisibility(View.VISIBLE);
					// A new adapter is set each time so getCount picks up the freshly parsed maps.
					adapter = new MyAdapter(OrgCheckResultActivity.this);
					resultLv.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final class ViewHolder {
		public TextView idTv;
		public TextView itemTv;
		public TextView descTv;
	}

	public final class ResultHolder {
		public TextView idTotalTv;
		public TextView itemTotalTv;
		public TextView accuracyTv;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One row per check item plus one summary row; e.g. 3 items give 4 rows, positions 0
			// to 2 for items and 3 for the summary.
			return innerDictMap.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// BaseAdapter reports one type, so this yields two, matching ITEM and SECTION.
			return super.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			return (getCount() - 1 == position ? SECTION : ITEM);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			ResultHolder resultHolder = null;
			// The summary row is always inflated fresh, so a recycled item view is never reused
			// for it.
			if (getCount() - 1 == position) {
				convertView = null;
			}
			if (convertView == null) {
				if (position == getCount() - 1) {
					resultHolder = new ResultHolder();
					convertView = mInflater.inflate(R.layout.item_over_result_1, null);
					resultHolder.idTotalTv = (TextView) convertView.findViewById(R.id.tv_id_total);
					resultHolder.itemTotalTv = (TextView) convertView.findViewById(R.id.tv_item_total);
					resultHolder.accuracyTv = (TextView) convertView.findViewById(R.id.tv_accuracy);
					resultHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
					resultHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
					resultHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
					resultHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
					convertView.setTag(holder);
				} else {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.item_over_result, null);
					holder.idTv = (TextView) convertView.findViewById(R.id.tv_id);
					holder.itemTv = (TextView) convertView.findViewById(R.id.tv_item);
					holder.descTv = (TextView) convertView.findViewById(R.id.tv_describe);
					convertView.setTag(holder);
				}
			} else {
				if (position == getCount() - 1) {
					resultHolder = (ResultHolder) convertView.getTag();
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			}
			if (position == getCount() - 1) {
				resultHolder.idTotalTv.setText("总计：");
				String total = "";
				// A missing reqTotal shows "0", and a missing accurate value shows just the "精准度:"
				// label.
				if (accurateDictMap.get("reqTotal") == null) {
					total = "0";
				} else {
					total = accurateDictMap.get("reqTotal").toString();
				}
				resultHolder.itemTotalTv.setText(total);
				String accuracy = "";
				if (accurateDictMap.get("accurate") == null) {
					accuracy = "精准度:";
				} else {
					accuracy = accurateDictMap.get("accurate").toString();
				}
				resultHolder.accuracyTv.setText(accuracy);
				String totals = "";
				if (accurateDictMap.get("totals") == null) {
					totals = "";
				} else {
					totals = accurateDictMap.get("totals").toString();
				}
				resultHolder.tv1.setText("服务项总计：" + totals);
				String unitName = "";
				if (accurateDictMap.get("unitName") == null) {
					unitName = "";
				} else {
					unitName = accurateDictMap.get("unitName").toString();
				}
				resultHolder.tv2.setText("督查单位：" + unitName);
				String overName = "";
				if (accurateDictMap.get("overName") == null) {
					overName = "";
				} else {
					overName = accurateDictMap.get("overName").toString();
				}
				resultHolder.tv3.setText("督查人：" + overName);
			} else {
				// Position 0 maps to key "1", position 1 to "2", and so on, so keys must be
				// consecutive from 1; a missing key shows an empty cell.
				Object id = (position + 1);
				Object item = innerDictMap.get("" + id);
				Object desc = describeDictMap.get("" + id);
				holder.idTv.setText("" + id);
				holder.itemTv.setText(item == null ? "" : "" + item);
				holder.descTv.setText(desc == null ? "" : "" + desc);
			}
			return convertView;
		}
	}

	/**
	 * 功能：监听radiobutton是否切换变化
	 *
	 */
	private NestedRadioGroup.OnCheckedChangeListener checkedChangeListener = new NestedRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
			// Switching tabs only re-parses the cached reply; no new request is sent.
			switch (checkedId) {
			case R.id.rb_base:
				currentBt = "1";
				setData();
				break;
			case R.id.rb_city:
				currentBt = "2";
				setData();
				break;
			case R.id.rb_county:
				currentBt = "3";
				setData();
				break;
			default:
				break;
			}
		}
	};
}

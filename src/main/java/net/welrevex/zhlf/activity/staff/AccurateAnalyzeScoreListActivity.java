/*
 * Shows a paged list of on-site score records fetched from the server and filtered by unit, month
 * and unit level. Every filter change resets offset to 0, clears the adapter and calls getDatas.
 * These changes are the unit picker callback, the month dialog, the level dialog and a return from
 * the add screen with result code 2. Pulling the footer instead advances offset by limit and
 * appends the next page. getDatas posts the shared fields unitCode, unitType, currMonth, offset
 * and limit, appends the returned rows and shows the response extra as a badge. Rows are drawn by
 * mapping showFieldsMap entries onto the application's shared slot view ids.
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LogUtils;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Calendar;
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
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class AccurateAnalyzeScoreListActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.pv_container)
	private PullView pullView;
	@ViewInject(R.id.lv_content)
	private ListView contentLv;
	@ViewInject(R.id.btn_reserve)
	private Button reserveBtn;
	@ViewInject(R.id.btn_reserve_ex)
	private Button reserveExBtn;
	@ViewInject(R.id.rg)
	private RadioGroup rg;
	@ViewInject(R.id.tv_item1)
	private TextView tvItem1;
	@ViewInject(R.id.tv_unit)
	private UnitTextView unitTv;
	
	/**
	 * Calendar month plus one, so 1 to 12, until the month dialog replaces it with a parsed
	 * dictionary value.
	 */
	private int currMonth;
	private BadgeView totalBv;
	private List<Map<String, Object>> datas;
	private CommonAdapter<Map<String, Object>> adapter;
	/**
	 * Ordered field key to label map; LinkedHashMap insertion order fixes which slot each field
	 * fills in a row.
	 */
	private Map<String,String> showFieldsMap;
	
	/**
	 * Row index of the next page to request; for example 0, then 20, then 40 as the footer is
	 * pulled twice.
	 */
	private int offset = 0;
	private int limit  = 20;
	
	protected User user;
	/**
	 * Empty means no level filter; getOffices sets it to "", "1" or "2".
	 */
	private String unitType = "";
	/**
	 * Null until a unit is picked, in which case getDatas falls back to the user's own unit code.
	 */
	private String unitCode ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyze_list);
		ViewUtils.inject(this);
		((TextView)findViewById(R.id.tv_head_title)).setText("现场评分");
		// The adapter must exist before the unit callback or any response handler touches it.
		setAdapter();
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		unitTv.setText(user.getUnit().getUnitName());
		unitTv.setTag(user.getUnit());
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
			@Override
			public void setCallBack(Unit unit) {
				unitTv.setText(unit.getUnitName());
				unitTv.setTag(unit);
				unitCode = unit.getUnitCode();
				// A new unit restarts paging from the first page so rows from the old unit are not
				// mixed in.
				offset = 0;
				adapter.clearDatas();
				getDatas();
			}
		});
		
		if(totalBv == null){
			totalBv = new BadgeView(this);
		}
		
		reserveBtn.setText("添加");
		// Calendar.MONTH is zero-based, so March yields 2 and the button shows 3 with the month
		// suffix.
		currMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
		reserveExBtn.setText(currMonth+"月");
		
		reserveExBtn.setOnClickListener(this);
		reserveBtn.setOnClickListener(this);
		rg.setVisibility(View.GONE);
		tvItem1.setVisibility(View.VISIBLE);
		tvItem1.setOnClickListener(this);
		
		// Must be set before rows are rendered, because convert iterates this map for every row.
		showFieldsMap = getShowFields();
		getDatas();
	}

	private void getDatas() {
		if(CharSeqUtil.isNullOrEmpty(unitCode)){
			unitCode = user.getUnit().getUnitCode();
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("unitCode", unitCode);
		// Always the logged-in user's unit, sent alongside whichever unit is being viewed.
		args.put("userUnitCode", user.getUnit().getUnitCode());
		args.put("unitType", unitType);
		args.put("month", ""+currMonth);
		args.put("offset", String.valueOf(offset));
		args.put("limit",String.valueOf(limit));
		// The enum constant's name tells the server which query to run.
		args.put("param", GetDataParam.Get_AccurateAnalyze_Score_List.name());
		LogUtils.LogMap(args);
		HttpUtil.getInstance().doPostAsyncRefresh(args,
				new HttpUtil.ResponseListener(AccurateAnalyzeScoreListActivity.this) {
					@Override
					public void onPostSuccess(GetData getData) {
						if(getData.isSuccess()){
							// The JSON array becomes one map per row and is appended to the
							// existing rows, so pages accumulate.
							List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
							adapter.notifyDataSetChanged();
							adapter.addDatas(datas);
							// The response extra is shown as a badge on the unit text view.
							setTotalBadge(getData.getExtra());
						}else{
							Toast.makeText(AccurateAnalyzeScoreListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	};
	
	/**
	 * Sets the badge text, anchors it to the top right and attaches it to the unit view on every
	 * call.
	 */
	public void setTotalBadge(String text) {
		totalBv.setBadgeText(text);// 要显示的内容
		totalBv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);// 显示的位置，右上角
		totalBv.setTargetView(unitTv); // 绑定目标View，在其右上角显示
	}

	private void setAdapter() {
		// Total number of slot views; slots not used by a field are hidden.
		final int showCount = AppApplication.compendViewIds.size();
		adapter = new CommonAdapter<Map<String, Object>>(this, null, R.layout.item_compend_common) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent,
					int position) {
				// Each field with a non-null label fills the next slot as a bold label and a
				// coloured value. With three labels, slots 0 to 2 are shown and slots 3 up to
				// showCount are set to GONE. A null value prints as empty text.
				int i = 0;
				for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					if (entry.getValue() != null) {
						Object obj = item.get(entry.getKey());
						holder.setText(AppApplication.compendViewIds.get(i++),
								Html.fromHtml("<strong>" + entry.getValue() + "：</strong>" + "<font color=\"#6d849f\">"
										+ (obj == null ? "" : obj.toString()) + "</font>"));
						holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
					}
				}
				for (; i < showCount;) {
					holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
				}
			}
		};
		contentLv.setAdapter(adapter);
		
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AccurateAnalyzeScoreListActivity.this,AccurateAnalyzeScoreActivity.class);
				// The row's ID value goes to the detail screen as the "id" extra.
				intent.putExtra("id", adapter.getItem(position).get("ID").toString());
				startActivity(intent);
			}
		});

		// Only footer paging is enabled; refreshing happens through filter changes.
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			@Override
			public void onFooterPull(PullView view) {
				// For example, offset 20 with limit 20 requests rows from 40.
				offset = offset+limit;
				getDatas();
				pullView.onFooterLoadFinish();
			}
		});
	}
	
	public Map<String,String> getShowFields(){
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("UnitName", "分析会单位");
		map.put("Month", "月   份");
		map.put("Total", "总   分");
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item1:
			getOffices();
			break;
		case R.id.btn_reserve:
			// Opens the detail screen with no id to add a record; onActivityResult reacts only to
			// result code 2.
			startActivityForResult(new Intent(AccurateAnalyzeScoreListActivity.this,AccurateAnalyzeScoreActivity.class), 1);
			break;
		case R.id.btn_reserve_ex:
			// The month choices come from local dictionary rows of this data type.
			getMonth("54");
			break;
		default:
			break;
		}
	}

	//获取月份
	public void getMonth(String dataType) {
    	// Queries the local greenDAO Dict table for rows of the given DataType and lists their
    	// DataName in a radio dialog.
    	BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
    	BasicDaoSession daoSession = daoMaster.newSession();
    	DictDao dictDao = daoSession.getDictDao();
    	Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType)).build();
    	
    	List<Dict> dict = query.list();
		final SweetDialog dialog = DialogUtil
				.createRadDefault(this, new CommonAdapter<Dict>(this, dict, R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
						Log.i("convert", "convert");
						holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
					@Override
					public void onResult(Dict obj) {
						// DataValue must be numeric; otherwise parseInt throws
						// NumberFormatException.
						currMonth = Integer.parseInt(obj.getDataValue());
						reserveExBtn.setText(obj.getDataName());
						offset = 0;
						// Empties the list before reloading so rows from the previous month
						// disappear immediately.
						adapter.getAdapterDatas().clear();
						adapter.notifyDataSetChanged();
						getDatas();
					}
				});
		dialog.show();
	}
	
	//获取单位级别
	public void getOffices() {
		// Three fixed level choices; the first has an empty value, which means no level filter.
		List<Dict> newList = new ArrayList<Dict>();
		Dict dt = new Dict("未选择", "");
		newList.add(dt);
		newList.add(new Dict("市级", "1"));
		newList.add(new Dict("县级", "2"));
		
		final SweetDialog dialog = DialogUtil
				.createRadDefault(this, new CommonAdapter<Dict>(this, newList, R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
						Log.i("convert", "convert");
						holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
					@Override
					public void onResult(Dict obj) {
						Log.i("onResult", "onResult");
						// An empty value restores the prompt text instead of showing a level name.
						if (CharSeqUtil.isNullOrEmpty(obj.getDataValue())) {
							tvItem1.setText("级别选择");
						} else {
							tvItem1.setText(obj.getDataName());
						}
						unitType = obj.getDataValue();
						offset = 0;
						adapter.getAdapterDatas().clear();
						adapter.notifyDataSetChanged();
						getDatas();
					}
				});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the add screen reloads from the first page with the default page
		// size.
		if (resultCode == 2) {
			offset = 0;
			limit = 20;
			adapter.getAdapterDatas().clear();
			adapter.notifyDataSetChanged();
			getDatas();
		}
	}
}

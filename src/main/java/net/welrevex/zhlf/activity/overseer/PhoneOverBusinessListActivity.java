/*
 * Lists records from a server in pages of 20, filtered by unit, month and check type, and shows
 * the totals the server sends back. onCreate sets user, unitCode and showFieldsMap before init,
 * which needs all three to build the list and pick the starting month. getDatas posts the current
 * offset, unitCode, selMonth, checkType and edit, and the response callback appends rows to the
 * adapter. Pulling the footer moves offset on by one page, while the query button resets offset
 * and clears the rows first. Tapping a row opens PhoneOverBusinessNewActivity with that record's
 * identifiers plus edit and selMonth.
 */
package net.welrevex.zhlf.activity.overseer;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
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
import com.lorvotor.ui.FocusTextView;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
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

public class PhoneOverBusinessListActivity extends BaseActivity {

	private FocusTextView focusTV;
	private List<Map<String, Object>> datas;
	private CommonAdapter<Map<String, Object>> adapter;
	private LinearLayout progressLl;
	private PullView pullView;
	private ListView contentLv;
	
	private BadgeView totalBv;
	private UnitTextView unitTv;
	/**
	 * Index of the first row of the next page; moves on by limit on each footer pull and goes back
	 * to 0 on the query button.
	 */
	private int offset = 0;
	private int limit = 20;
	private String whereSQL;
	private String unitCode;
	private String edit;
	
	private Map<String,String> showFieldsMap=null;
	private User user;
	
	private Button reserveBtn, reserveExBtn;
	private Map<String,String> data;
	
	private CheckBox ck1,ck2;
	/**
	 * Starts empty so that the first init loads the month from the dictionary instead of using a
	 * stored value.
	 */
	private String selMonth="";
	private String checkType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_over_business);
		
		reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveExBtn.setText("月份");
		reserveBtn.setText("查询");
		
		this.edit = getFuncModule();
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		// unitCode has no initializer, so on first creation it is null here and is taken from the
		// logged-in user's unit.
		if (CharSeqUtil.isNullOrEmpty(unitCode))
			unitCode = user.getUnit().getUnitCode();
		showFieldsMap=getShowFields();
		init();
	}

	public void init() {
		TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		// Any edit value other than "0" selects the second title.
		headTitleTv.setText(edit.equals("0") ? "电话督查" : "现场督查");

		pullView = (PullView) findViewById(R.id.pv_container);
		focusTV = (FocusTextView) findViewById(R.id.tv_focus);
		focusTV.setVisibility(View.VISIBLE);
		contentLv = (ListView) findViewById(R.id.lv_content);
		progressLl = (LinearLayout) findViewById(R.id.prgress);
		
		ck1=(CheckBox)findViewById(R.id.ck1);
		ck2=(CheckBox)findViewById(R.id.ck2);
		
		// Calendar.MONTH counts from 0, so August gives 7 + 1 = 8. The query expects exactly one
		// dictionary entry of data type "54" whose value is that month, and it fills both selMonth
		// and the button label.
		if (this.selMonth == null || this.selMonth.length() < 1) {
			int currMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
			BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
			BasicDaoSession daoSession = daoMaster.newSession();
			DictDao dictDao = daoSession.getDictDao();
			Dict dict = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("54"),DictDao.Properties.DataValue.in(currMonth+"")).build().unique();
			this.selMonth = dict.getDataValue(); 
			reserveExBtn.setText(dict.getDataName());
		} else {
			reserveExBtn.setText(selMonth+"月");
		}
		 
		List<Map<String, Object>> datas = (List<Map<String, Object>>) getDatas();
		// convert fills one view id per labelled field and hides the rest of the ids up to this
		// count.
		final int showCount=AppApplication.compendViewIds.size();
		adapter = new CommonAdapter<Map<String, Object>>(this, datas,
				R.layout.item_compend_common) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> item,
					View convertView, ViewGroup parent, int position) {
				int i=0;
				// Runs in showFieldsMap insertion order, so the n-th labelled field always lands
				// in the n-th view id; a field with a null label uses no view id.
				for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					if (null!=entry.getValue()){ 
						Object o=item.get(entry.getKey());
						// mask the middle part of the ID number
						if (entry.getKey().contains("IdentNum"))
						{
							// For 15 characters, chars 3 to 11 (nine) become nine asterisks; for
							// any other length, chars 6 to 13 (eight) become twelve asterisks.
							// replace swaps every occurrence of that substring, and only the
							// displayed text changes, not the item map.
							if (o.toString().length()==15)
							{
								String startStr=o.toString().substring(3, 12);
								o=o.toString().replace(startStr, "*********");
							}else{
								String startStr=o.toString().substring(6,14);
								o=o.toString().replace(startStr, "************");
							}
						}
					holder.setText(
							AppApplication.compendViewIds.get(i++),
							Html.fromHtml("<strong>" + entry.getValue()
									+ "：</strong>" + "<font color=\"#6d849f\">"
									+ (o == null ? "" : o.toString())
									+ "</font>"));
				// i has already been incremented by the get call above, so i-1 is the view just
				// filled.
				holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.VISIBLE);
				}
				}
				// Example: with all three fields labelled, i ends at 3 and ids 3 up to showCount-1
				// are set to GONE, so a reused row keeps no stale views.
				for (int j=i;j<showCount;++j) {
					holder.setVisibility(AppApplication.compendViewIds.get(j),
							View.GONE);
				}

			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> item = adapter
						.getItem(position);
				Object aduitC = null;
				if ((aduitC = item.get("aduitC")) != null)
					aduitC = item.get("aduitC").toString();
				Intent intent = new Intent(PhoneOverBusinessListActivity.this,
						PhoneOverBusinessNewActivity.class);
				// These values come from the item map, so the full unmasked ID number is passed
				// on.
				intent.putExtra("name", item.get("NAME").toString());
				intent.putExtra("identNum", item.get("IdentNum").toString());  
				intent.putExtra("unitCode", item.get("UnitCode").toString());  
				intent.putExtra("disableID", item.get("ID").toString());
				intent.putExtra("edit", edit);
				intent.putExtra("selMonth", selMonth);

				startActivity(intent);
			}
		});

		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() { 
			@Override
			public void onFooterPull(PullView view) {
				// Pages advance 0, 20, 40 and so on. The request is asynchronous, so the footer is
				// marked finished before the new rows arrive.
				offset += limit;
				getDatas();
				pullView.onFooterLoadFinish();
			}
		});
		unitTv = (UnitTextView) findViewById(R.id.tv_unit);
		unitTv.setText(user.getUnit().getUnitName());
		unitTv.setTag(user.getUnit());
		// Picking a unit only changes unitCode and the label; nothing reloads until the query
		// button is pressed.
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
			@Override
			public void setCallBack(Unit unit) {
				unitTv.setText(unit.getUnitName());
				unitTv.setTag(unit);
				unitCode = unit.getUnitCode();
			}
		});
 
		reserveBtn.setOnClickListener(clickListener);
		reserveExBtn.setOnClickListener(clickListener);
		
		ck1.setOnClickListener(clickListener);
		ck2.setOnClickListener(clickListener);
		
	}

	/**
	 * Sends one page request and always returns null. Rows reach the list only through
	 * onPostSuccess, which appends them to the adapter.
	 */
	public List<?> getDatas() {
		// ck1 takes priority, giving "2"; ck2 alone gives "1"; with neither checked the filter is
		// empty.
		if (ck1.isChecked())
			this.checkType="2";
		else if (ck2.isChecked())
			this.checkType="1";
		else
			this.checkType="";
			
		Map<String, String> args = new HashMap<String, String>();
		args.put("userJson", JsonUtil.toJson(user));
		args.put("strUnitCode", unitCode);
		args.put("selMonth", selMonth);
		args.put("checkType", checkType);
		args.put("edit", edit);
		args.put("offset", String.valueOf(offset));
		args.put("limit", String.valueOf(limit));
		// Names the server operation this request asks for.
		args.put("param", GetDataParam.Get_PhoneOrScene_Selected.name());
		// the serialized user is not written to the log
		for (Map.Entry<String, String> entry : args.entrySet())
			if (!"userJson".equals(entry.getKey()))
				Log.i(entry.getKey(), entry.getValue());
		HttpUtil.getInstance().doPostAsyncRefresh(args,
				new HttpUtil.ResponseListener(this) {

					@Override
					public void onPostSuccess(GetData getData) {
							
						progressLl.setVisibility(View.GONE);
						if (getData.isSuccess()) {
							datas = JsonUtil.jsonToMaps(getData.getData(),
									Object.class);
							data = JsonUtil.jsonToMap(getData.getExtra(),
									String.class);
							
							adapter.notifyDataSetChanged();
							// addDatas appends, so each footer pull adds another page below the
							// rows already shown.
							adapter.addDatas(datas);
							
							// The "total" value from the response's extra map is shown as a badge
							// on the unit label.
							setTotalBadge(data.get("total"));
							
							int total = Integer.parseInt(data.get("total1"))
									+ Integer.parseInt(data.get("total2"))
									+ Integer.parseInt(data.get("total3"));

							String str="您<font color=\"#3399cc\"> " + selMonth
									+ "</font>月份已经督查了<font color=\"#3399cc\"> "
									+ total
									+ "</font> 人!   其中电话督查了<font color=\"#3399cc\">"
									+ data.get("total2")
									+ "</font>人；现场督查了<font color=\"#3399cc\">"
									+ data.get("total3") + "</font>人";
							// The summary line comes as HTML from the server and is rendered as-is
							// in the focus view.
							String strOvereds=data.get("strOvered");
							focusTV.setText(Html.fromHtml(strOvereds));
							
						} else 
							Toast.makeText(PhoneOverBusinessListActivity.this,
									getData.getMessage(), Toast.LENGTH_SHORT)
									.show();
					}

					@Override
					public void onPostError(Request req, IOException e) {
						// Both failure callbacks show the same toast and hide the progress bar, as
						// the success path does.
						Toast.makeText(PhoneOverBusinessListActivity.this,
								"加载失败", Toast.LENGTH_SHORT).show();
						progressLl.setVisibility(View.GONE);
					}

					@Override
					public void onPostFailure(Request req, int resp) {
						Toast.makeText(PhoneOverBusinessListActivity.this,
								"加载失败", Toast.LENGTH_SHORT).show();
						progressLl.setVisibility(View.GONE);
					}
				});
		return null;
	}
	  
	/**
	 * One listener serves the query button, the month button and both check boxes, switching on
	 * the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reserve:
				// Resets paging before the new request so its first page replaces the old rows
				// rather than following them.
				offset = 0;
				adapter.clearDatas();
				adapter.addDatas((List<Map<String, Object>>) getDatas());
				adapter.notifyDataSetChanged();
				break;
			// Checking one box clears the other, so at most one check type is sent; unchecking
			// both is allowed.
			case R.id.ck1:
				if (ck2.isChecked())
					ck2.setChecked(false);
				break;
			case R.id.ck2:
				if (ck1.isChecked())
					ck1.setChecked(false);
				break;
			case R.id.btn_reserve_ex:
				getMonthOrOffices("54");
				break; 
			default:
				break;
			}
		}
	};
	
	/**
	 * Before July this shows a toast, sets the button label to the current month without changing
	 * selMonth, and returns. Otherwise it lists dictionary entries of the given type with values 7
	 * to 12, keeping only those not after the current month. In September, for example, 7, 8 and 9
	 * are offered. Picking one sets selMonth and the label but does not reload.
	 */
	public void getMonthOrOffices(String dataType) {
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession daoSession = daoMaster.newSession();
		DictDao dictDao = daoSession.getDictDao();
		int currMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
		if (currMonth<7){
			reserveExBtn.setText(currMonth+"月");
			Toast.makeText(this, "督查未开始，不能选择月份", Toast.LENGTH_SHORT).show();
			return;
		}

		List<WhereCondition> whereConditions = new ArrayList<WhereCondition>(); 
		whereConditions.add(DictDao.Properties.DataValue.in("7","8","9","10","11","12"));

		Query<Dict> query = dictDao
				.queryBuilder()
				.where(DictDao.Properties.DataType.eq(dataType),
						whereConditions.toArray(new WhereCondition[whereConditions.size()]))
				.build();
		List<Dict> dict=query.list();
		List<Dict> newDict=new ArrayList<Dict>();
		for (Dict d : dict){
			// getDataValue must parse as an integer; the in-clause above only lets the values 7 to
			// 12 through.
			if (Integer.parseInt(d.getDataValue())<=currMonth)
				newDict.add(d);
		}
		
		SweetDialog dialog = DialogUtil.createRadDefault(this,
				new CommonAdapter<Dict>(this, newDict,
						R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item,
							View convertView, ViewGroup parent, int position) {
						Log.i("convert", "convert");
						holder.setText(R.id.chk_dialog_rad_item,
								item.getDataName());
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
					@Override
					public void onResult(Dict obj) {
						selMonth = obj.getDataValue();
						reserveExBtn.setText(obj.getDataName());
					}
				});
		dialog.show();
	}
	

	/**
	 * The badge is created on the first call and reused after that; each call updates its text and
	 * pins it to the top right of the unit label.
	 */
	public void setTotalBadge(String text) {
		if (totalBv == null)
			totalBv = new BadgeView(this);
		totalBv.setBadgeText(text);
		totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
		totalBv.setTargetView(unitTv);
	} 
	/**
	 * Keys are record keys and values are display labels. The LinkedHashMap keeps this order on
	 * screen, and the IdentNum key is the one convert masks.
	 */
	public Map<String,String> getShowFields(){
		Map<String,String> map=new LinkedHashMap<String, String>();
		map.put("NAME", "姓名");
		map.put("IdentNum", "身份证号");
		map.put("CardStatus", "办证状况");
		return map;
		
	}
	
}

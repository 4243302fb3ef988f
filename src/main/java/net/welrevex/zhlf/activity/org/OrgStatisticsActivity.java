/*
 * Lists statistics entries and opens the chart screen chosen by the tapped entry, passing the
 * entry and the currently selected unit. The selected Unit lives in unitTv's tag: init seeds it
 * with the user's own unit, and the tree popup built by createUnitTree replaces it when a node is
 * clicked. That tree fills asynchronously from an OrgInfo whose SerUnitCode codes are looked up in
 * the local unit table. init must run after user is set in onCreate, because createUnitTree reads
 * user.getId().
 */
package net.welrevex.zhlf.activity.org;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.adapter.UnitTreeAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.OrgInfo;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.statistical.OrgDetailChartNewActivity;
import net.welrevex.zhlf.activity.org.statistical.OrgSerTabActivity;
import net.welrevex.zhlf.activity.org.statistical.OrgTabChartActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;

public class OrgStatisticsActivity extends BaseActivity {
	
	private CommonAdapter<Statistics> adapter;
	private ListView contentLv;
	private TextView unitTv;
	
    private User user;
	
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statics);
		TextView title = (TextView) findViewById(R.id.tv_head_title);
		title.setText("信息统计");
		
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		
		init();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The popup is created only in createUnitTree; dismissing it here keeps it from staying on
		// screen after the activity stops.
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	private void init(){
		contentLv = (ListView) findViewById(R.id.lv_content);
		unitTv = (TextView)findViewById(R.id.tv_unit);
		
		List<Statistics> datas = getDatas();
		adapter = new CommonAdapter<Statistics>(OrgStatisticsActivity.this, datas, R.layout.item_record_part) {

			@Override
			public void convert(ViewHolder holder, Statistics item, View convertView, ViewGroup parent, int position) {
				holder.setText(R.id.tv_part, item.getTitle());
			}
		};
		
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Statistics record = adapter.getItem(position);
				Class<?> cls = null;
				
				
				// Entries are routed by their classity string; the two unit-limited kinds below
				// return early with a toast instead of opening a screen.
				if("OrgSerDetail".equals(record.getClassity())) {
					cls = OrgDetailChartNewActivity.class;
				}
				
				// these views are only available at district/county level or above
				if("OrgUserSerType".equals(record.getClassity())) {
					Unit unit = (Unit) unitTv.getTag();
					Log.i("getData", "length:" + unit.getUnitCode().length());
					// The level is judged only by code length: a code of 23 characters or fewer
					// passes, while 24 or more shows the toast and opens nothing.
					if (unit.getUnitCode().length() > 23) {
						Toast.makeText(OrgStatisticsActivity.this, "请选择区县级查看", Toast.LENGTH_SHORT).show();
						return;
					} else {
						cls = OrgTabChartActivity.class;
					}
				}
				
				if("OrgUserSerInfo".equals(record.getClassity())) {
					Unit unit = (Unit) unitTv.getTag();
					Log.i("getData", "length:" + unit.getUnitCode().length());
					if (unit.getUnitCode().length() > 23) {
						Toast.makeText(OrgStatisticsActivity.this, "请选择区县级查看", Toast.LENGTH_SHORT).show();
						return;
					} else {
						cls = OrgSerTabActivity.class;
					}
				}
				
				
				// The Unit passed here is whatever the tag holds at tap time, which is the user's
				// own unit until a tree node is picked.
				Intent intent = new Intent(OrgStatisticsActivity.this, cls);
				intent.putExtra("record", (Serializable) adapter.getItem(position));
				intent.putExtra("unit", (Unit)unitTv.getTag());
				
				startActivity(intent);
			}
		});
		
		AppApplication application = (AppApplication) getApplication();
		Unit userUnit = application.getUser_2().getUnit();
		unitTv.setText(userUnit.getUnitName());
		// The tag, not the text, is what item clicks and the level check read.
		unitTv.setTag(userUnit);
		
		unitTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// createUnitTree assigns popupWindow at the end of init, so it exists before this
				// listener can run, though its list stays empty until the request returns.
				popupWindow.showAsDropDown(unitTv, 0, 0);
			}
		});
		
		createUnitTree(userUnit);
	}
	
	private List<Statistics> getDatas() {
		List<Statistics> datas = new ArrayList<Statistics>();
		Statistics s1 = new Statistics("机构服务全项统计", "OrgSerDetail");
		
		datas.add(s1);
		return datas;
	}
	
	public void createUnitTree(Unit unit) {
		View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		ListView contentLv = (ListView) view.findViewById(R.id.lv_content);
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession daoSession = daoMaster.newSession();
		
		// fetch the units served by this organisation and show them as a tree
		Map<String, String> args = new HashMap<String, String>();
		// The filter clause is built from the user id and encrypted before it is sent under
		// whereSQL; the enum constant under param names the request kind.
		args.put("whereSQL", AESOUtil.encrypt("OrgUserID='" + user.getId() + "'"));
		args.put("param", GetDataParam.Org_Get_OrgInfo_Record.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

			@Override
			public void onPostSuccess(GetData getData) {
				// A null response is ignored, an unsuccessful one shows the server's message, and
				// a null parsed OrgInfo leaves the tree empty.
				if (getData != null) {
					if (getData.isSuccess()) {
						OrgInfo orgInfo = JsonUtil.jsonToObj(getData.getData(), OrgInfo.class);
						if(orgInfo != null){
							// SerUnitCode is a comma-separated list, so "101,10102" gives two
							// codes for the IN filter; a null value becomes "" and splits to a
							// single empty code.
							String [] unitCodes = (orgInfo.getSerUnitCode() == null ? "" : orgInfo.getSerUnitCode()).split(",");
							UnitDao unitDao = daoSession.getUnitDao();
							// Ascending code order puts each code before the longer codes that
							// extend it, such as 101 before 10102.
							List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(unitCodes)).orderAsc(UnitDao.Properties.UnitCode).build().list();
							ITreeAdapter<Unit> adapter = new UnitTreeAdapter(OrgStatisticsActivity.this, units) {
								
								@Override
								public void actionOnNodeBodyClick(ViewHolder holder, final Unit item, View convertView, int position) {
									// Picking a node updates both the label and the tag, then
									// closes the popup; the next list tap uses this unit.
									unitTv.setText(item.getUnitName());
									unitTv.setTag(item);
									popupWindow.dismiss();
								}
							};
							contentLv.setAdapter(adapter);
						}
					} else {
						Toast.makeText(OrgStatisticsActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}

/*
 * Shows a paged list of DisBase records whose unit code starts with the current user's unit code,
 * newest update first, and lets the user wipe the downloaded staff data. init builds one reusable
 * query, and getDatas reruns it at the current offset both for the first page and for each footer
 * pull. The header text is an HTML template whose "total" placeholder is filled with a count of
 * matching rows, at load and again after clearing. The clear button deletes the data, resets
 * paging to offset zero, reloads the list and recounts.
 */
package net.welrevex.zhlf.activity.staff;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BaseLastYearDao;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BaseLastYear;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.view.pullview.PullView;

public class ViewDownActivity extends BaseActivity{

	private User user;
	private PullView pullView;
	private TextView alertInfoTv;
	private String alertInfoHtml;
	private ListView contentLv;
	private CommonAdapter<DisBase> adapter;
	/**
	 * Built once in init with limit and offset; getDatas only changes its offset, so init must run
	 * before any call to getDatas.
	 */
	private Query<DisBase> query;
	private StaffDaoSession daoSession;
	
	/**
	 * Page size and start row for the query; offset grows by limit on each footer pull (0, 20, 40)
	 * and goes back to 0 after clearing.
	 */
	private int limit=20;
	private int offset=0;

	/**
	 * Field name to label pairs from getShowFields, read by the adapter for every row.
	 */
	private Map<String,String> showFieldsMap=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_type1);
		TextView headTitleTv=(TextView) findViewById(R.id.tv_head_title);
		headTitleTv.setText("初始化信息预览");
		Button reserveBtn=(Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("清空");
		reserveBtn.setOnClickListener(clickListener);
		// Filled before init because the adapter built there reads this map when rows are drawn.
		showFieldsMap=getShowFields();
		init();	
	}
	
	public void init(){
		//用户信息
		AppApplication app=(AppApplication) this.getApplication();
		user=app.getUser_2();
		
		pullView = (PullView) findViewById(R.id.pv_container);
		alertInfoTv=(TextView) findViewById(R.id.tv_alert_info);
		contentLv = (ListView) findViewById(R.id.lv_content);

		//dao
		StaffDaoMaster staffDaoMaster=DaoFactory.getStaffDaoMaster(this);
		daoSession=staffDaoMaster.newSession();
		DisBaseDao baseDao=daoSession.getDisBaseDao();
		// The like filter with a trailing % matches the user's own unit code and every longer code
		// that starts with it.
		query=baseDao.queryBuilder()
				.where(DisBaseDao.Properties.UnitCode.like(user.getUnit().getUnitCode()+"%"))
				.limit(limit)
				.offset(offset)
				.orderRaw("updateTime desc")
				.orderAsc().build();
		
		final List<DisBase> disBases=getDatas();
		BaseLastYearDao base2Dao=daoSession.getBaseLastYearDao();
		Query<BaseLastYear> query2=base2Dao.queryBuilder()
				.orderRaw("updateTime desc")
				.orderAsc().build();
		query2.list();
		
		// Each map entry fills one slot from compendViewIds in order, and the remaining slots are
		// hidden; with 4 entries and 6 ids, slots 0 to 3 show and 4 to 5 are GONE. The list must
		// hold at least as many ids as the map has entries.
		final int showCount=AppApplication.compendViewIds.size();
		final DateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		adapter=new CommonAdapter<DisBase>(this, disBases, R.layout.item_compend_common) {
			@Override
			public void convert(ViewHolder holder,  DisBase model, View convertView, ViewGroup parent, int position) {
				int j=0;
				Object value=null;
				for(Map.Entry<String, String> entry:showFieldsMap.entrySet()){
					try{
						// Reads the DisBase field named by the map key through reflection, so the
						// keys must match declared field names exactly.
						Field staffField=DisBase.class.getDeclaredField(entry.getKey());
						staffField.setAccessible(true);
						value=staffField.get(model);
						// Dates are shown as yyyy-MM-dd HH:mm:ss, for example 2000-01-01 08:30:00.
						if(value instanceof Date)value=formatter.format(value);
					}catch (Exception e) {
						e.printStackTrace();
					}
					// The label is drawn in the default color and the value in gray; a null value
					// shows as an empty string.
					holder.setText(AppApplication.compendViewIds.get(j++),
							Html.fromHtml(entry.getValue()+"："+"<font color=\"#959595\">"+
									(value==null?"":value.toString())+"</font>"));
					holder.setVisibility(AppApplication.compendViewIds.get(j-1), View.VISIBLE);
				}
				
				for(int i=j;i<showCount;i++){
					holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
				}
			}
		};
		contentLv.setAdapter(adapter);
		
		//设置总数
		BasicDaoMaster basicMaster=DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession bSession=basicMaster.newSession();
		UnitDao unitDao=bSession.getUnitDao();
		String unitCode=user.getUnit().getUnitCode();
		Query<Unit> unitQuery=unitDao.queryBuilder()
				.where(UnitDao.Properties.UnitCode.eq(unitCode.substring(0, unitCode.length()-6))).build();
		Unit parentUnit=unitQuery.unique();
		// The literal word total is a placeholder. The template is kept in a field so the click
		// handler can fill it again with a new count. If no parent unit is found, only the user's
		// unit name is shown.
		alertInfoHtml="单位："+(parentUnit==null?"":parentUnit.getUnitName()+"-")+"<font color=\"red\">"
				+user.getUnit().getUnitName()+"</font>"
				+"<br>"
				+"总数："+"<font color=\"red\">total</font>人";
		// Counts every matching row without limit or offset, so this is the full total, not the
		// page size.
		long total=baseDao.queryBuilder().where(DisBaseDao.Properties.UnitCode.like(user.getUnit().getUnitCode()+"%")).count();
		alertInfoTv.setText(Html.fromHtml(alertInfoHtml.replace("total", String.valueOf(total))));
		
		// Only footer pulls are handled, so paging only moves forward.
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			
			@Override
			public void onFooterPull(PullView view) {
				// Moves to the next page before getDatas reads offset. A page past the last row
				// returns an empty list and adds nothing.
				offset=offset+limit;
				adapter.addDatas(getDatas());
				pullView.onFooterLoadFinish();
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Applies the current offset to the shared query and returns that page's rows.
	 */
	public List<DisBase> getDatas(){
		query.setOffset(offset);
		return query.list();
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reserve:
				String msg="当前用户下载数据已清空";
				try{
					// Only DisBase rows are limited to the user's unit prefix. The five later
					// deletes have no where clause and remove every row in their tables.
					DisBaseDao baseDao=daoSession.getDisBaseDao();
					DeleteQuery<DisBase> query=baseDao.queryBuilder()
							.where(DisBaseDao.Properties.UnitCode.like(user.getUnit().getUnitCode()+"%"))
							.buildDelete();
					query.executeDeleteWithoutDetachingEntities();
					DisDetailDao dao=daoSession.getDisDetailDao();
					DeleteQuery<DisDetail> query2=dao.queryBuilder().buildDelete();
					query2.executeDeleteWithoutDetachingEntities();
					
					BaseLastYearDao base2Dao=daoSession.getBaseLastYearDao();
					DeleteQuery<BaseLastYear> query3=base2Dao.queryBuilder().buildDelete();
					query3.executeDeleteWithoutDetachingEntities();
					
					SerMonthFundDao monthFDao=daoSession.getMonthFundDao();
					DeleteQuery<SerMonthFund> query4=monthFDao.queryBuilder().buildDelete();
					query4.executeDeleteWithoutDetachingEntities();
					
					SerMonthNumDao monthNDao=daoSession.getMonthNumDao();
					DeleteQuery<SerMonthNum> query5=monthNDao.queryBuilder().buildDelete();
					query5.executeDeleteWithoutDetachingEntities();
					
					BaseSurveyDao survey2Dao=daoSession.getBaseSurveyDao();
					DeleteQuery<BaseSurvey> query6=survey2Dao.queryBuilder().buildDelete();
					query6.executeDeleteWithoutDetachingEntities();
					
				}catch(Exception e){
					// Any exception during the deletes only changes the toast text. The list
					// reload and recount below run either way.
					msg="数据清空失败";
					e.printStackTrace();
				}
				// Resets paging so the reload shows the first page of whatever rows remain.
				offset=0;
				adapter.clearDatas();
				adapter.addDatas(getDatas());
				adapter.notifyDataSetChanged();
				ToastUtil.makeTextDefault(ViewDownActivity.this, msg, Toast.LENGTH_LONG).show();

				DisBaseDao daoBase=DaoFactory.getDisBaseDao(ViewDownActivity.this);
				// Recounts with the same prefix filter and writes the number into the stored
				// template.
				long total=daoBase.queryBuilder().where(DisBaseDao.Properties.UnitCode.like(user.getUnit().getUnitCode()+"%")).count();
				alertInfoTv.setText(Html.fromHtml(alertInfoHtml.replace("total", String.valueOf(total))));
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * LinkedHashMap keeps insertion order, and that order sets both the display order and which
	 * view slot each field uses.
	 */
	public Map<String,String> getShowFields(){
		Map<String,String> map=new LinkedHashMap<String, String>();
		map.put("name", "姓名");
		map.put("identNum", "身份证号");
		map.put("disableNum","残疾证号");
		map.put("updateTime", "修改时间");
		
		return map;
	}
	
}

/*
 * Shows the checklist items under one parent code as a pinned-section list, lets the user tick the
 * items the current unit may edit, and writes the ticks back to the service record. getDatas loads
 * the items from the local database and fills ableCodes. The adapter draws each row from ableCodes
 * and codeMap. Clicks update codeMap, re-run ReqCorr and serialise everything with saveModify.
 * codeMap is the same map object as PPcServiceRecordActivity.IndMap, so ticks are shared with that
 * screen without copying. A remote lookup may later add or drop the 1CO permission and redraw the
 * list.
 */
package net.welrevex.zhlf.activity.ppc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;

public class PPcIndOneActivity extends BaseActivity {

	private PinnedSectionListView contentSlv;
	private SectionAdapter<BusinessCode> adapter;

	/** 操作权限集合 **/
	private Set<String> ableCodes = new HashSet<String>();
	
	/**
	 * 选中的集合
	 **/
	private Map<String,String> codeMap;
	
	private BusinessCode record;// 保存键和模块名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section_list);
		record = (BusinessCode) getIntent().getSerializableExtra("record");
		codeMap = PPcServiceRecordActivity.IndMap;
		TextView headTitle = (TextView)findViewById(R.id.tv_head_title);
		headTitle.setText(record.getName());
		// init must run before reqCorr, because reqCorr calls notifyDataSetChanged on the adapter
		// that init creates.
		init();
		reqCorr();
		// 根据查询结果启用或禁用 1CO
		getBaseMeddle();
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
		// Saving again on destroy keeps serInd in step with codeMap even if the screen closes
		// without the back key or the preset button.
		saveModify() ;
	}

	public void init() {
		contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
		List<BusinessCode> datas = getDatas();
		// Rows have two view types: "section" rows are type 1 and stay pinned while scrolling, and
		// all other rows are type 0.
		adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness3) {
			@Override
			public int getItemViewType(int position) {
				// 如果是标题,ViewType=1;否则为0
				return "section".equals(getItem(position).getType()) ? 1 : 0;
			}
			@Override
			public int getViewTypeCount() {
				return 2;
			}

			/**
			 * 标题是否悬浮
			 **/
			@Override
			public boolean isItemViewTypePinned(int viewType) {
				return 1 == viewType;
			}

			@Override
			public void convert(ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent, int position) {
				PPcIndOneActivity.this.setAdapter(holder, item);
			}
		};
		contentSlv.setAdapter(adapter);
	}

	/**
	 * Binds one row. Rows are recycled, so gravity, text size, visibility, colour and check state
	 * are all reset on every call.
	 */
	private void setAdapter(ViewHolder holder, final BusinessCode item) {
		final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
		TextView checkName = (TextView) holder.getView(R.id.chk_item_name);
		checkBox.setClickable(false);
		// 默认是左边排版
		String name = item.getName();
		
		boolean isChecked = false;
		int textColor = Color.LTGRAY;// 字体颜色：可操作黑色，勾选红色，其余灰色
		checkName.setGravity(Gravity.LEFT);
		//如果长度为1则为标题目，居中显示
		if(item.getCode().length()==1){
			checkName.setGravity(Gravity.CENTER);
		}
		checkName.setTextSize(16) ;
		checkBox.setVisibility(View.GONE);
		// Top-level sections are size 20 and stay grey, sub-sections are size 18 in magenta, and
		// neither kind shows a checkbox.
		if ("section".equals(item.getType())) {
			if(item.getCode().length()==1){
				checkName.setTextSize(20) ;
			}else{
				checkName.setTextSize(18) ;
				textColor = Color.MAGENTA;
			}
		} else {
			checkBox.setVisibility(View.VISIBLE);
			// Colour precedence: grey by default, black when this unit may edit the item, and red
			// when it is ticked, which overrides black.
			if (ableCodes.contains(item.getCode())) {// 操作权限
				textColor = Color.BLACK;
				if ("inp".equals(item.getType()) && codeMap.containsKey(item.getCode())) {// 内有填报框文本----|----标识符
					// Html.fromHtml below renders the font tag, so the stored value appears in red
					// inside the item text.
					name = name.replace("__","<font color=\"red\">" +codeMap.get(item.getCode())+"</font>");
				}
			}
			// 设置勾选框
			if (codeMap.containsKey(item.getCode())) {// 勾选
				textColor = Color.RED;
				isChecked = true;
				if ("inp".equals(item.getType())) {// 内有填报框文本----|----标识符
					String result = codeMap.get(item.getCode()) ;
					name = name.replace("__",
							"<font color=\"red\">" +result+"</font>");
				}
			}
			// 提示
			final String tip = GetTip.getTip(item, GetTip.Tip.SERTIP);
			if (!CharSeqUtil.isNullOrEmpty(tip)) {// 添加上问号
				ImageView condition = (ImageView) holder
						.getView(R.id.iv_condition);
				condition.setVisibility(View.VISIBLE);// 添加提示
				condition.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.showConditionDialog(
								PPcIndOneActivity.this, tip);
					}
				});
			} else {
				holder.getView(R.id.iv_condition).setVisibility(View.GONE);
			}
			checkBox.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Android toggles the checkbox before calling this listener, so
					// itemClickEventNew sees the new state.
					itemClickEventNew(item,checkBox);
				}
			});
			checkName.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Tapping the name opens the dialog only for a ticked item; it never changes
					// the tick.
					if(checkBox.isChecked()){
						showDetailedDialog(item);
					}
				}
			});
		}
		// Radio-group item types are underlined.
		if ("radTxtGrp".equals(item.getType())
				|| "radNumGrp".equals(item.getType())
				|| "radTexNumGrp".equals(item.getType())) {
			name = "<u>" + name + "</u>";
		}
		checkBox.setChecked(isChecked);
		checkName.setText(Html.fromHtml(name));
		checkName.setTextColor(textColor);
	}

	/**
	 * 获取所有详细数据
	 */
	public List<BusinessCode> getDatas() {
		// When the record has no unit code, or one shorter than 17 characters, the logged-in
		// user's unit code is used instead.
		String unitCodeStr = PPcServiceRecordActivity.disBase.getUnitCode() ;
		if(unitCodeStr ==null || unitCodeStr.length()<17){
			AppApplication appApplication = (AppApplication) getApplication();
			User u = appApplication.getUser_2();
			unitCodeStr = u.getUnit().getUnitCode();
		}
		BasicDaoMaster master = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession session = master.newSession();
		BusinessCodeDao srcodeDao = session.getSerCodeDao();
		StringBuffer sb = new StringBuffer();
		Query<BusinessCode> query = null ;
		// LIKE code_% matches codes that start with the parent code and have at least one more
		// character, so parent 1B matches 1BH and 1BHA but not 1B itself. A parent containing 3
		// also requires unitScope to be 0 or the first 17 characters of the unit code. A parent
		// containing 4 uses the first 23 characters instead. Otherwise unitScope is not checked.
		if(record.getCode().contains("3")&& unitCodeStr.length()>=17){
			sb.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))") ;
			query = srcodeDao.queryBuilder().where(new WhereCondition.StringCondition(sb.toString(),
					record.getCode() + "_%", unitCodeStr.substring(0, 17))).build() ;
		}else if(record.getCode().contains("4")&& unitCodeStr.length()>=23){
			sb.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))") ;
			query = srcodeDao.queryBuilder().where(new WhereCondition.StringCondition(sb.toString(),
					record.getCode() + "_%", unitCodeStr.substring(0, 23))).build() ;
		}else{
			query = srcodeDao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).build() ;
		}
		List<BusinessCode> list = query.list();
		if (list != null) {
			// ableCodes is rebuilt only when the query returns a list, and only non-section items
			// can become editable.
			ableCodes.clear();
			for(BusinessCode code:list){
				if(!code.getType().equals("section")){
					String strPccFlag = "" ;
					AppApplication appApplication = (AppApplication) getApplication();
					User u = appApplication.getUser_2();
					// The flag that grants editing depends on the logged-in user's unit code
					// length: 11, 17 or 23 characters select the province, city or county flag.
					// Any other length leaves the flag empty, so no item is editable.
					switch(u.getUnit().getUnitCode().length()){
					case 11:strPccFlag = code.getProvinceFlag() ;break;
					case 17:strPccFlag = code.getCityFlag() ;break;
					case 23:strPccFlag = code.getCountyFlag() ;break;
					}
					 if(!CharSeqUtil.isNullOrEmpty(strPccFlag) &&strPccFlag.equals("1")){
						 ableCodes.add(code.getCode()) ;
					 }
				}
			}
		}
		return list;
	}

	/**
	 * 点击事件
	 * 
	 * @param item
	 * @param checkBox
	 */
	public void itemClickEventNew(BusinessCode item, CheckBox checkBox) {
		// checkPermissions returns true when the item may not be edited, after undoing the click's
		// toggle.
		if (!checkPermissions(item, checkBox)) {
			if(!checkBox.isChecked()){
				codeMap.remove(item.getCode()) ;
			}else{
				// A new tick stores the placeholder "t" and opens the detail dialog; an untick
				// simply drops the code.
				codeMap.put(item.getCode(), "t");
				showDetailedDialog(item);
			}
			// Each three-code group is mutually exclusive: clicking 1BHB while 1BHA is ticked
			// removes 1BHA, and the 1BQ group works the same way.
			getCodeList(item,"1BHA|1BHB|1BHC".split("\\|"));
			getCodeList(item,"1BQA|1BQB|1BQC".split("\\|"));
			// ReqCorr runs on every change; the result is then saved and the list redrawn.
			reqCorr();
			saveModify() ;
			adapter.notifyDataSetChanged();
		} 
	}
	
	/**
	 * Removes the other members of codes from the ticks, but only when the clicked item is itself
	 * one of them; the clicked code is kept.
	 */
	private void getCodeList(BusinessCode item,String [] codes){
		List<String> list = Arrays.asList(codes);
		for(String code:codes){
			if(codeMap.containsKey(code) && !item.getCode().equals(code) && list.contains(item.getCode())){
				codeMap.remove(code);
				PPcServiceRecordActivity.IndMap.remove(code) ;
			}
		}
	}

	/**
	 * 是否有权限进行当前操作.
	 * 
	 * @param item
	 * @param box
	 * @return true,没有权限，不能操作；
	 */
	private boolean checkPermissions(BusinessCode item, CheckBox box) {
		boolean toast = false;
		// A click on a row without permission is reverted to its previous state and reported with
		// a toast.
		if (!ableCodes.contains(item.getCode())) {
			toast = true;
			// 更新UI, 默认不可以勾选
			box.setChecked(!box.isChecked());
			if (toast) {
				StringBuffer des = new StringBuffer();
				des.append("不可操作！ ");
				Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
			}
		}
		return toast;
	}

	/**
	 * 显示详细修改输入框
	 * 
	 * @param item
	 */
	private void showDetailedDialog(BusinessCode item) {
		String code = item.getCode();
		Intent intent = new Intent(this, PPcServiceDialogActivity.class);
		intent.putExtra("BusinessCode", item);
		startActivity(intent);
	}
	
	/** 获取勾选码 */
	public void reqCorr() {
		// Passes the live ableCodes and codeMap, then redraws so that any changes show.
		new ReqCorr().reqCorr(this, PPcServiceRecordActivity.disBase,record.getCode(), ableCodes, codeMap) ;
		adapter.notifyDataSetChanged() ;
	}
	
	/**
	 * 根据查询结果启用或禁用 1CO
	 * */
	private void getBaseMeddle() {
		Map<String, String> param = new HashMap<String, String>();
		// The identity number is encrypted with AESOUtil before it is sent.
		param.put("identNum", AESOUtil.encrypt(PPcServiceRecordActivity.disBase.getIdentNum()));
		param.put("param", "Get_MeddleBy_IdentNum");
		HttpUtil.getInstance().doPostAsyncRefresh(param,
				new HttpUtil.ResponseListener(this) {
					@Override
					public void onPostError(Request request, IOException e) {
					}
					
					@Override
					public void onPostFailure(Request request, int arg1) {
					}

					@Override
					public void onPostSuccess(GetData data) {
						// Only a response changes 1CO; network errors and failures leave ableCodes
						// as it was. getDatas has already rebuilt ableCodes in onCreate before
						// this request, so that rebuild does not wipe the result.
						if (data.isSuccess()) {
							ableCodes.add("1CO");
						} else {
							ableCodes.remove("1CO");
						}
						adapter.notifyDataSetChanged();
					}
			
		});
	}
	
	public void saveModify(){
		// Writes each entry as $code$/&value& and joins the entries with |. For example, 1BHA=t
		// and 1C=5 give $1BHA$/&t&|$1C$/&5&, in the map's iteration order. Each entry starts with
		// |, so the first one is removed; an empty map gives an empty string.
		StringBuilder ind = new StringBuilder() ;
		for(Map.Entry<String, String> map:codeMap.entrySet()){
			ind.append("|").append("$").append(map.getKey()).append("$/").append("&").append(map.getValue()).append("&") ;
		}
		if(ind.length()>0){
			ind.deleteCharAt(0) ;
		}
		PPcServiceRecordActivity.record.getPpcSerBase().setSerInd(ind.toString()) ;
	}

	@Override
	public void preset_Onclick(View v) {
		// Saving first writes serInd before the activity is finished.
		saveModify() ;
		AppManager.getAppManager().finishActivity();
	}
	
	@Override
	public void onBackPressed() {
		saveModify() ;
		AppManager.getAppManager().finishActivity();
	}
}

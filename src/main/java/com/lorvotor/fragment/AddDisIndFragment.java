/*
 * Lists business codes for the indicator step of a record being added, with each row's selection
 * state taken from the static AddDisRecordActivity.record. The view is inflated in onCreateView.
 * The query and adapter are only built in setUserVisibleHint, once the fragment is visible and the
 * ListView exists. Tapping a code longer than one character opens AddIndOneActivity for a result.
 * On RESULT_OK, and on every resume, the adapter is notified so the icons are redrawn from the
 * current record.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BusinessCode;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.AddDisRecordActivity;
import net.welrevex.zhlf.activity.AddIndOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class AddDisIndFragment extends BaseFragment {

	private CommonAdapter<BusinessCode> adapter;
	private ListView contentLv;
	private String indCode;
	private boolean isHaveInit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container,false);
		contentLv = (ListView) view.findViewById(org.minetec.R.id.lv_content);
		// Single-character codes are headers and do nothing on tap. Other rows pass the tapped
		// BusinessCode as a Serializable extra under "record", with request code 0.
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				BusinessCode bc = adapter.getItem(position);
				if(bc.getCode().length() > 1)
				{
					Intent i = new Intent(getActivity(),AddIndOneActivity.class);
					i.putExtra("record", (Serializable) adapter.getItem(position));
					startActivityForResult(i, 0);
				}
			}
		});
		// If visibility was reported before the view existed, that call found contentLv null and
		// loaded nothing, so the hint is replayed here.
		if (getUserVisibleHint())
			setUserVisibleHint(true);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rows read AddDisRecordActivity.record while binding, so a redraw shows selections
		// changed in other screens.
		if(adapter != null)
		 adapter.notifyDataSetChanged();
	}

	public List<BusinessCode> getDatas() {
		
		BasicDaoMaster bm = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession bs = bm.newSession();
		BusinessCodeDao businessCodeDao = bs.getSerCodeDao();
		
		// Returns null when no record is in progress.
		if (AddDisRecordActivity.record == null) return null;
		
		String unitCode = AddDisRecordActivity.record.getDisBase().getUnitCode();
		// A null or empty unit code on the record falls back to the logged-in user's unit.
		if(CharSeqUtil.isNullOrEmpty(unitCode))
		{
			AppApplication myApp = (AppApplication) (getActivity()).getApplication();
			unitCode = myApp.getUser_2().getUnit().getUnitCode();
		}
		
		StringBuffer conditionBuff = new StringBuffer();
		List<Object> conditionArgs = new ArrayList<Object>();
		conditionBuff.append("(code = '1' ");
		conditionBuff.append("OR code LIKE '1_' ");
		conditionBuff.append("OR code = '2' ");
		conditionBuff.append("OR code LIKE '2_' ");
		// Each '?' is bound in order from conditionArgs, so every clause must add its arguments in
		// the same order. Example: a 20-character unit code adds only the group-3 clauses, bound
		// twice to its first 17 characters. A code of 23 or more characters also adds group 4,
		// bound to its first 23. A code under 17 characters binds nothing.
		if(unitCode.length() >= 17)
		{
			conditionBuff.append("OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ");
			conditionBuff.append("OR (code LIKE '3_' AND (unitScope='0' OR unitScope = ?)) ");	
			conditionArgs.add(unitCode.substring(0, 17));
			conditionArgs.add(unitCode.substring(0, 17));
		}
		if(unitCode.length() >= 23)
		{
			conditionBuff.append("OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ");
			conditionBuff.append("OR (code LIKE '4_' AND (unitScope='0' OR unitScope = ?))");		
			conditionArgs.add(unitCode.substring(0, 23));
			conditionArgs.add(unitCode.substring(0, 23));
		}
		conditionBuff.append(")");
		Query query = businessCodeDao.queryBuilder().where(
						new WhereCondition.StringCondition(conditionBuff.toString(), conditionArgs.toArray())).build();
		return query.list();
	}

	/**
	 * Fragment可见时加载数据并设置列表适配器
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		if(!isHaveInit)
		{
			if (this.getUserVisibleHint() && contentLv != null){
				List<BusinessCode> datas = getDatas();
				adapter = new CommonAdapter<BusinessCode>(getActivity(), datas,
						R.layout.item_record_part) {
					@Override
					public void convert(ViewHolder helper, BusinessCode item,
							View convertView, ViewGroup parent, int position) {
						helper.setText(R.id.tv_part, item.getName());
					
						int imgID = 0;
						// Single-character codes are drawn as red, centred headers with no icon or
						// arrow.
						if(item.getCode().length() == 1)//大类
						{//设置样式
							helper.setVisibility(R.id.iv_icon, View.GONE);
							helper.setVisibility(R.id.iv_arrow, View.GONE);
							helper.setTextColor(R.id.tv_part, Color.RED);
							helper.setGravity(R.id.tv_part, Gravity.CENTER);
						}
						else
						{//取消字体颜色样式的设置
							// Row views are reused, so every style that the header branch changes
							// is set back here.
							helper.setTextColor(R.id.tv_part, Color.BLACK);
							helper.setVisibility(R.id.iv_icon, View.VISIBLE);
							helper.setVisibility(R.id.iv_arrow, View.VISIBLE);
							helper.setGravity(R.id.tv_part, Gravity.LEFT);

							if(AddDisRecordActivity.record != null)
							{
								int sitCount = CharSeqUtil.computeSame(AddDisRecordActivity.record.getDisBase().getSerInd(),  "$"+item.getCode());
								int reqCount = CharSeqUtil.computeSame(AddDisRecordActivity.record.getDisBase().getSerReq(),  "$"+item.getCode());
								// reqCount and sitCount come from computeSame on serReq and serInd
								// with '$' plus the code. A zero reqCount gives a grey, unselected
								// row. Equal counts give a red, selected row. A zero sitCount
								// gives blue, unselected. Otherwise the row is blue and
								// half-selected, for example reqCount 3 with sitCount 1.
								if(reqCount == 0)
								{
									imgID = R.drawable.ic_sight_unselect;
									helper.setTextColor(R.id.tv_part, Color.GRAY);
								}
								else if(sitCount == reqCount)
								{
									imgID = R.drawable.ic_sight_selected;
									helper.setTextColor(R.id.tv_part, Color.RED);
								}
								else if(sitCount == 0)
								{
									imgID = R.drawable.ic_sight_unselect;
									helper.setTextColor(R.id.tv_part, Color.BLUE);
								}
								else 
								{
									imgID = R.drawable.ic_sight_half_selected;
									helper.setTextColor(R.id.tv_part, Color.BLUE);
								}
								
								helper.setImageResource(R.id.iv_icon, imgID);
							}
						}
						
					}
				};
				contentLv.setAdapter(adapter);
				
			}
		}

		
	}

	public CommonAdapter<BusinessCode> getAdapter() {
		return adapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a redraw.
		if(resultCode == Activity.RESULT_OK)
		{
			getDatas();
			if(adapter != null)
			adapter.notifyDataSetChanged();
		}
		
	}
	
}

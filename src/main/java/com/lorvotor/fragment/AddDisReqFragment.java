/*
 * Lists business codes for the requirement step of a record being added, marking each row from the
 * static AddDisRecordActivity.record and the count map EnableCodesCountMap. The list is built
 * lazily in setUserVisibleHint, once the fragment is visible and onCreateView has set contentLv.
 * Tapping a code longer than one character opens AddReqOneActivity for a result. Returning with
 * RESULT_OK, or resuming, notifies the adapter so icons are recomputed.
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
import com.lorvotor.bean.User;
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
import net.welrevex.zhlf.activity.AddReqOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class AddDisReqFragment extends BaseFragment {

	private CommonAdapter<BusinessCode> adapter;
	private ListView contentLv;
	private boolean isHaveInit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container,false);
		contentLv = (ListView) view.findViewById(org.minetec.R.id.lv_content);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Header rows, which have single-character codes, ignore taps. Other rows send
				// their BusinessCode under "record".
				BusinessCode bc = adapter.getItem(position);
				if(bc.getCode().length() > 1)
				{
					Intent i = new Intent(getActivity(),AddReqOneActivity.class);
					i.putExtra("record", (Serializable) adapter.getItem(position));
					startActivityForResult(i, 0);
				}
			}
		});
		
		// Replays a visibility that arrived before contentLv existed, since that earlier call
		// loaded nothing.
		if (getUserVisibleHint())
			setUserVisibleHint(true);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null)
		 adapter.notifyDataSetChanged();
	}

	public List<BusinessCode> getDatas() {
		
		BasicDaoMaster bm = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession bs = bm.newSession();
		BusinessCodeDao businessCodeDao = bs.getSerCodeDao();
		
		if (AddDisRecordActivity.record == null) return null;
		
		String unitCode = AddDisRecordActivity.record.getDisBase().getUnitCode();
		// The user's unit replaces the record's unit code when it is null or shorter than 17
		// characters. Only the fallback value can still be too short for the group-3 clauses.
		if(unitCode == null || unitCode.length() < 17)
		{
			AppApplication myApp = (AppApplication) (getActivity()).getApplication();
			User user = myApp.getUser_2();
			unitCode = user.getUnit().getUnitCode();
		}
		
		// Selects codes '1' and '2' and their one-extra-character children. It adds groups 3 and 4
		// only where unitScope is '0' or equals the unit-code prefix of 17 or 23 characters. Each
		// '?' is bound in order, two arguments per group.
		StringBuffer conditionBuff = new StringBuffer();
		List<Object> conditionArgs = new ArrayList<Object>();
		conditionBuff.append("(code = '1' ");
		conditionBuff.append("OR code LIKE '1_' ");
		conditionBuff.append("OR code = '2' ");
		conditionBuff.append("OR code LIKE '2_' ");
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
			if ( this.getUserVisibleHint() && contentLv != null){
				List<BusinessCode> datas = getDatas();
				adapter = new CommonAdapter<BusinessCode>(getActivity(), datas,
						R.layout.item_record_part) {
					@Override
					public void convert(ViewHolder helper, BusinessCode item,
							View convertView, ViewGroup parent, int position) {
						helper.setText(R.id.tv_part, item.getName());
						
						int imgID = 0;
						// Headers are red and centred with the icon hidden. The else branch
						// restores every header style because row views are reused.
						if(item.getCode().length() == 1)//大类
						{//设置样式
							helper.setVisibility(R.id.iv_icon, View.GONE);
							helper.setVisibility(R.id.iv_arrow, View.GONE);
							helper.setTextColor(R.id.tv_part, Color.RED);
							helper.setGravity(R.id.tv_part, Gravity.CENTER);
						}
						else
						{//取消字体颜色样式的设置
							helper.setTextColor(R.id.tv_part, Color.BLACK);
							helper.setVisibility(R.id.iv_icon, View.VISIBLE);
							helper.setVisibility(R.id.iv_arrow, View.VISIBLE);
							helper.setGravity(R.id.tv_part, Gravity.LEFT);
						}
						
						// The icon is set for header rows too, but stays hidden there because
						// iv_icon is GONE.
						if(AddDisRecordActivity.record != null)
						{
							int sitCount = CharSeqUtil.computeSame(AddDisRecordActivity.record.getDisBase().getSerReq(),  "$"+item.getCode());
							// The map must hold a "req"+code entry for every listed code, since
							// count is unboxed with no null check.
							Integer count = AddDisRecordActivity.EnableCodesCountMap.get("req"+item.getCode());
							// Matching non-zero counts mean fully selected, and a zero count means
							// unselected. Anything else is half-selected, for example sitCount 2
							// against a count of 5.
							if(sitCount == count.intValue() && sitCount != 0)
							{
								imgID = R.drawable.ic_sight_selected;
							}
							else if(sitCount == 0)
							{
								imgID = R.drawable.ic_sight_unselect;
							}
							else 
							{
								imgID = R.drawable.ic_sight_half_selected;
							}
							
							helper.setImageResource(R.id.iv_icon, imgID);
							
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
		if(resultCode == Activity.RESULT_OK)
		{
			getDatas();
			if(adapter != null)
			adapter.notifyDataSetChanged();
		}
		
	}
	
}

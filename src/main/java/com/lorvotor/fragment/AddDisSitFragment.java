/*
 * Lists the top-level situation codes for a record being added, each with an icon showing how many
 * of its entries the static AddDisRecordActivity.record has selected. As in the other add
 * fragments, the list is built in setUserVisibleHint only once the fragment is visible and the
 * ListView exists. Every row opens AddSitOneActivity for a result. A redraw follows RESULT_OK and
 * every resume.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorvotor.pojo.BusinessCode;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.AddDisRecordActivity;
import net.welrevex.zhlf.activity.AddSitOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class AddDisSitFragment extends BaseFragment {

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
				// Unlike the indicator and requirement lists, every row here is tappable, because
				// only single-character codes are loaded.
				Intent i = new Intent(getActivity(),AddSitOneActivity.class);
				i.putExtra("record", (Serializable) adapter.getItem(position));
				startActivityForResult(i, 0);
			}
		});
		
		// Passes the current hint so the list loads now if visibility was already reported before
		// contentLv existed.
		setUserVisibleHint(getUserVisibleHint());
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
		// Uses the situation-code table and keeps only codes one character long.
		BusinessCodeDao businessCodeDao = bs.getSitCodeDao();
		
		Query query = businessCodeDao.queryBuilder().where(
				new WhereCondition.StringCondition("length(code)=1"))
				.build();
		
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
						if(AddDisRecordActivity.record != null)
						{
							int sitCount = CharSeqUtil.computeSame(AddDisRecordActivity.record.getDisBase().getSitCode(),  "$"+item.getCode());
							// EnableCodesCountMap must contain "sit"+code for every row, or
							// unboxing the missing value throws.
							int count = AddDisRecordActivity.EnableCodesCountMap.get("sit"+item.getCode()).intValue();
							// Equal non-zero counts show selected, and a count of zero shows
							// unselected. With a count of 4, sitCount 0 shows unselected and
							// sitCount 2 shows half-selected.
							if(sitCount == count && sitCount != 0)
							{
								imgID = R.drawable.ic_sight_selected;
							}
							else if(sitCount == count)
							{
								imgID = R.drawable.ic_sight_unselect;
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

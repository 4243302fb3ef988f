/*
 * Lists the situation categories whose codes are exactly two characters long, and opens
 * OrgSitOneActivity for a tapped category. Each row's icon compares a count taken from the current
 * DisBase sitCode with the expected count stored in OrgServiceRecordActivity.EnableCodesCountMap,
 * showing full, none or partial. The adapter is built lazily in setUserVisibleHint, only once the
 * view exists and the page is visible. onCreateView resets the flag and replays the current hint,
 * so a page that is already visible still builds. onResume redraws the icons so they pick up
 * changes made in the opened activity.
 */
package net.welrevex.zhlf.activity.org.fragment;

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
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.OrgServiceRecordActivity;
import net.welrevex.zhlf.activity.org.OrgSitOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class OrgDisSitFragment extends BaseFragment {

	private CommonAdapter<BusinessCode> adapter;
	private ListView contentLv;
	/**
	 * Reset in onCreateView so a recreated view gets a new adapter, and set true once the adapter
	 * is attached.
	 */
	private boolean isHaveInit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container, false);
		contentLv = (ListView) view.findViewById(R.id.lv_content);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The detail screen opens only when UIUtils.isFastClick returns true.
				if (UIUtils.isFastClick()) {
					Intent intent = new Intent(getActivity(), OrgSitOneActivity.class);				
					// The tapped BusinessCode is passed as the "record" extra.
					intent.putExtra("record",(Serializable) adapter.getItem(position));
					startActivity(intent);
				}
			}
		});
		// setUserVisibleHint may have been called before contentLv existed and done nothing, so
		// the hint is replayed here.
		isHaveInit = false;
		setUserVisibleHint(getUserVisibleHint());
		return view;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The list is built lazily the first time the page is visible and its view exists. The
		// check relies on isHaveInit, which starts false.
		if (!isHaveInit && contentLv != null) {
			if (getUserVisibleHint()) {// 可见
				List<BusinessCode> datas = getDatas();
				adapter = new CommonAdapter<BusinessCode>(getActivity(), datas,
						R.layout.item_record_part) {
					@Override
					public void convert(ViewHolder holder, BusinessCode item, View convertView,
							ViewGroup parent, int position) {
						holder.setText(R.id.tv_part, item.getName());
						if (OrgServiceRecordActivity.disBase != null) {
							// computeSame's result for the sitCode and "$"+code is compared with
							// the map entry under "sit"+code. Equal means selected and 0 means
							// unselected, otherwise half selected. Because equality is tested
							// first, an expected count of 0 with a result of 0 shows as selected.
							int nonNullCount = CharSeqUtil.computeSame(OrgServiceRecordActivity.disBase.getSitCode(),"$"+item.getCode());
							int NullCount  = OrgServiceRecordActivity.EnableCodesCountMap.get("sit"+item.getCode());
							if (nonNullCount == NullCount) {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
							} else if (nonNullCount == 0) {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
							} else {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_half_selected);
							}
						}
					}
				};
				contentLv.setAdapter(adapter);
				isHaveInit = true;
			}	
		}
			
		

	}

	@Override
	public void onResume() {
		super.onResume();		
			if (adapter != null) {		
				adapter.notifyDataSetChanged();
			}
	}

	public List<BusinessCode> getDatas() {	
		BasicDaoMaster daoMaster = DaoFactory
				.getBasicDaoMaster(getActivity());
		// A new session is opened on each call; it is only called once per built adapter.
		BasicDaoSession daoSession = daoMaster.newSession();
		BusinessCodeDao codeDao = daoSession.getSitCodeDao();
		// A raw SQL condition keeps codes exactly two characters long, for example "01" but not
		// "0101".
		Query<BusinessCode> query = codeDao.queryBuilder().where(new WhereCondition.StringCondition("length(code)=2")).build();
		return query.list();
	}


	/**
	 * Returns null until the page has been visible with its view created.
	 */
	public CommonAdapter<BusinessCode> getAdapter() {
		return adapter;
	}


}

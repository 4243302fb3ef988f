/*
 * Lists the two-character codes of the situation code table and gives each an icon showing how
 * fully that group is set in the current record's sit code. Tapping a row sends its BusinessCode
 * to SitOneActivity for a result; after a successful return the adapter is notified, so the icons
 * redraw from DisRecordActivity.record. The list is built once per created view: onCreateView
 * clears isHaveInit and applies the visibility hint again, and setUserVisibleHint sets the flag
 * after installing the adapter.
 */
package net.welrevex.zhlf.activity.dis.fragment;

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
import net.welrevex.zhlf.activity.dis.DisRecordActivity;
import net.welrevex.zhlf.activity.dis.SitOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class DisSitFragment extends BaseFragment {
	
	private ListView contentLv;
	private CommonAdapter<BusinessCode> adapter;
	private boolean isHaveInit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container,
				false);
		contentLv = (ListView) view.findViewById(R.id.lv_content);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), SitOneActivity.class);
				// The adapter item is cast to Serializable to travel as an extra; onActivityResult
				// checks only the result code, not request code 0.
				intent.putExtra("record", (Serializable) adapter.getItem(position));
				startActivityForResult(intent, 0);
			}
		});
		// Cleared so that a recreated view gets a new adapter bound to its new ListView.
		isHaveInit = false;
		setUserVisibleHint(getUserVisibleHint());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public List<BusinessCode> getDatas() {
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		BusinessCodeDao codeDao = daoSession.getSitCodeDao();
		Query<BusinessCode> query = codeDao.queryBuilder()
				.where(new WhereCondition.StringCondition("length(code)=2")).build();
		return query.list();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isHaveInit && getUserVisibleHint() && contentLv != null) {
			List<BusinessCode> datas = getDatas();
			adapter = new CommonAdapter<BusinessCode>(getActivity(),
					datas, R.layout.item_record_part) {
				@Override
				public void convert(ViewHolder holder,
						BusinessCode item, View convertView, ViewGroup parent, int position) {
					// Rows are filled only while a record is loaded.
					if (DisRecordActivity.record != null) {
						holder.setText(
								R.id.tv_part,
								item.getName());
						int freq = CharSeqUtil.computeSame(
								DisRecordActivity.record.getDisBase().getSitCode(), "$" + item.getCode());
						int speicalColorValue;
	                    // The count is unboxed to int, so EnableCodesCountMap must hold a
	                    // "sit"+code entry for every listed row. With enableCount 3: freq 3 gives
	                    // selected, freq 1 or 2 half-selected, freq 0 unselected; when both are 0
	                    // the row is unselected as well.
	                    int enableCount = DisRecordActivity.EnableCodesCountMap.get("sit" + item.getCode());
	                    if (freq == enableCount && freq != 0) {
	                        speicalColorValue = R.drawable.ic_sight_selected;
	                    } else {
	                        if (freq == enableCount) {
	                            speicalColorValue = R.drawable.ic_sight_unselect;
	                        } else {
	                            if (freq == 0) {
	                                speicalColorValue = R.drawable.ic_sight_unselect;
	                            } else {
	                                speicalColorValue = R.drawable.ic_sight_half_selected;
	                            }
	                        }
	                    }
						holder.setImageResource(R.id.iv_icon,
								speicalColorValue);
					}
				}
			};
			contentLv.setAdapter(adapter);
			isHaveInit = true;
		}
	}

	public CommonAdapter<BusinessCode> getAdapter() {
		return adapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			getDatas();
			// Redraws rows so that the icons reflect the current record.
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
}

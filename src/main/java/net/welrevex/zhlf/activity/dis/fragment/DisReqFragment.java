/*
 * Lists the business codes held in DisRecordActivity.ReqMap as named rows, or shows a text notice
 * when none are found. getDatas builds the same parameterised OR query as the indicator page from
 * the map keys and runs it on a new DAO session. When the page is visible, setUserVisibleHint
 * turns a non-empty result into a CommonAdapter and keeps the list in adapterDatas.
 * onActivityResult later queries again and refills that list in place, so the adapter already
 * built is reused.
 */
package net.welrevex.zhlf.activity.dis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.DisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;

/**
 * 残疾人需求
 *
 */
public class DisReqFragment extends BaseFragment {
	
	private ListView contentLv;
	/**
	 * Fallback text view, shown when the query yields no rows.
	 */
	private TextView tv;
	private Map<String, String> codeMap;
	private CommonAdapter<BusinessCode> adapter;
	/**
	 * The same list object that was passed to the adapter constructor; onActivityResult empties
	 * and refills it instead of building a new adapter.
	 */
	private List<BusinessCode> adapterDatas;
	private boolean isHaveInit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container,
				false);
		contentLv = (ListView) view.findViewById(R.id.lv_content);
		tv = (TextView) view.findViewById(R.id.tv);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public List<BusinessCode> getDatas() {
		List<BusinessCode> list;
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		BusinessCodeDao codeDao = daoSession.getSerCodeDao();
		if (DisRecordActivity.record == null) {
			list = null;
		} else {
			String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
			// Any unit code shorter than 17 characters, not only a null one, falls back to the
			// user's unit, so the record's own code always satisfies the substring(0, 17) below.
			if (unitCode == null || unitCode.length() < 17) {
				AppApplication application = (AppApplication) getActivity().getApplication();
				User user = application.getUser_2();
				unitCode = user.getUnit().getUnitCode();
			}
			codeMap = DisRecordActivity.ReqMap;
			if (codeMap == null) {
				codeMap = new HashMap<String, String>();
			}
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("(");
			
			StringBuffer stringCode = new StringBuffer();
			List<Object> values = new ArrayList<Object>();
			Set<Entry<String, String>> codeSet = codeMap.entrySet();
			for (Entry<String, String> entry : codeSet) {
				// Example: keys {"41","20"} give "( (code = ? AND unitScope = ?) OR code = ? )"
				// with values ["41", first 17 chars of unitCode, "20"] once delete(0, 2) drops the
				// leading OR; placeholders and values are added together.
				if (entry.getKey().startsWith("3") || entry.getKey().startsWith("4")) {
					stringCode.append("OR (code = ? AND unitScope = ?) ");
					values.add(entry.getKey());
					values.add(unitCode.substring(0,  17));
				} else {
					stringCode.append("OR code = ? ");
					values.add(entry.getKey());
				}
			}
			if (stringCode.length() > 0) {
				stringCode.delete(0, 2);
			} else {
				// Keeps the parenthesised clause non-empty when the map has no keys.
				stringCode.append("code = 'AAAAAAAA' ");
			}
			stringBuffer.append(stringCode);
			stringBuffer.append(")");
			try {
				Query<BusinessCode> query = codeDao.queryBuilder()
						.where(new WhereCondition.StringCondition(stringBuffer.toString(), values.toArray())).build();
				list =  query.list();
			} catch (Exception e) {
				list = new ArrayList<BusinessCode>();
			}
		}
		return list;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Expects onCreateView to have run, since contentLv and tv are used directly.
		if (!isHaveInit && getUserVisibleHint()) {
			final List<BusinessCode> datas = getDatas();
			// A null result (no record) and an empty one both show the notice instead of a list.
			if (datas != null && datas.size() >= 1) {
				adapter = new CommonAdapter<BusinessCode>(getActivity(),
						datas, R.layout.item_record_part) {
					@Override
					public void convert(ViewHolder holder,
							BusinessCode item, View convertView, ViewGroup parent, int position) {
						holder.setText(
								R.id.tv_part,
								item.getName());
						// Recycled rows need every property reset, so both branches set colour,
						// gravity and image visibility; one-character codes become centred red
						// rows without images.
						if (item.getCode().length() == 1) {
							holder.setVisibility(R.id.iv_icon, View.GONE);
							holder.setVisibility(R.id.iv_arrow, View.GONE);
							holder.setTextColor(R.id.tv_part, Color.RED);
							holder.setGravity(R.id.tv_part, Gravity.CENTER);
						} else {
							holder.setTextColor(R.id.tv_part, Color.BLACK);
							holder.setVisibility(R.id.iv_icon, View.VISIBLE);
							holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
							holder.setGravity(R.id.tv_part, Gravity.LEFT);
						}
						// The icon, unlike the other properties, is set only while a record is
						// loaded.
						if (DisRecordActivity.record != null) {
							int speicalColorValue = R.drawable.ic_sight_selected;
							holder.setImageResource(R.id.iv_icon,
									speicalColorValue);
						}
					}
				};
				contentLv.setAdapter(adapter);
				adapterDatas = datas;
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText("没有需求项！");
			}
		}
	}

	public CommonAdapter<BusinessCode> getAdapter() {
		return adapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// adapter and adapterDatas are assigned together after a non-empty load, so the refill
			// only runs when the list exists; a null query result leaves it empty.
			List<BusinessCode> datas = getDatas();
			if (adapter != null) {
				adapterDatas.clear();
				if (datas != null)
					adapterDatas.addAll(datas);
				adapter.notifyDataSetChanged();
			}
		}
	}
}

/*
 * Shows the business codes kept in DisRecordActivity.IndMap as a list, each labelled with the
 * monthly funds and counts found for it in the current record. When the page is visible and its
 * view exists, getDatas turns the map keys into a parameterised WHERE clause and runs it on the
 * code table through a fresh DAO session. The rows go into a CommonAdapter whose convert builds
 * each label from getFundsString and getNumsString. All input is static state on DisRecordActivity
 * (record and IndMap), so that state must be filled before the page is shown.
 */
package net.welrevex.zhlf.activity.dis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.reflect.Field;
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
import org.minetec.util.CharSeqUtil;

public class DisIndFragment extends BaseFragment {
	
	private ListView contentLv;
	/**
	 * Set by getDatas to DisRecordActivity.IndMap, or to an empty map when that is null; only its
	 * keys are used.
	 */
	private Map<String, String> codeMap;
	private String indCode;
	private CommonAdapter<BusinessCode> adapter;
	/**
	 * Checked before the adapter is built, but nothing in this class sets it to true, so every
	 * qualifying setUserVisibleHint call queries again and installs a new adapter.
	 */
	private boolean isHaveInit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container,
				false);
		contentLv = (ListView) view.findViewById(R.id.lv_content);
		// The visibility hint can arrive before the view exists, while contentLv is still null;
		// applying it again here builds the list once the ListView has been found.
		setUserVisibleHint(getUserVisibleHint());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the existing rows on return, so labels pick up changes to the record without a
		// new query.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public List<BusinessCode> getDatas() {
		List<BusinessCode> list;
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		BusinessCodeDao codeDao = daoSession.getSerCodeDao();
		// With no record loaded the result is null, not an empty list.
		if (DisRecordActivity.record == null) {
			list = null;
		} else {
			String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
			// The record's own unit code is preferred; a null or empty one falls back to the
			// logged-in user's unit.
			if (CharSeqUtil.isNullOrEmpty(unitCode)) {
				AppApplication application = (AppApplication) getActivity().getApplication();
				unitCode = application.getUser_2().getUnit().getUnitCode();
			}
			codeMap = DisRecordActivity.IndMap;
			if (codeMap == null) {
				codeMap = new HashMap<String, String>();
			}
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("(");
			
			StringBuffer stringCode = new StringBuffer();
			List<Object> values = new ArrayList<Object>();
			Set<Entry<String, String>> codeSet = codeMap.entrySet();
			// Keys starting with 3 or 4 also filter on unitScope, bound to the first 17 characters
			// of unitCode, which must then be at least that long; other keys match on code alone.
			// Each value is added in the same order as its placeholder, so the ? marks and values
			// stay aligned whatever order the HashMap yields.
			for (Entry<String, String> entry : codeSet) {
				if (entry.getKey().startsWith("3") || entry.getKey().startsWith("4")) {
					stringCode.append("OR (code = ? AND unitScope = ?) ");
					values.add(entry.getKey());
					values.add(unitCode.substring(0,  17));
				} else {
					stringCode.append("OR code = ? ");
					values.add(entry.getKey());
				}
			}
			// delete(0, 2) strips the "OR" of the first term. Keys {"31","12"} give "( (code = ?
			// AND unitScope = ?) OR code = ? )" with values ["31", first 17 chars of unitCode,
			// "12"]. With no keys the literal comparison keeps the parentheses from being empty.
			if (stringCode.length() > 0) {
				stringCode.delete(0, 2);
			} else {
				stringCode.append("code = 'AAAAAAAA' ");
			}
			stringBuffer.append(stringCode);
			stringBuffer.append(")");
			// Any failure while building or running the query yields an empty list.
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
		// Needs both visibility and a created view.
		if (!isHaveInit && getUserVisibleHint() && contentLv != null) {
			final List<BusinessCode> datas = getDatas();
			adapter = new CommonAdapter<BusinessCode>(getActivity(),
					datas, R.layout.item_record_part) {
				@Override
				public void convert(ViewHolder holder,
						BusinessCode item, View convertView, ViewGroup parent, int position) {
					// Each month string passes through Html.fromHtml, so its leading <br /> puts
					// funds and counts on lines below the name; either part is empty when the code
					// has no monthly value.
					holder.setText(
							R.id.tv_part,
							item.getName() + "  "  
							+ Html.fromHtml("<font color=\"#6d849f\">" + getFundsString(item.getCode()) + "</font>")
							+ Html.fromHtml("<font color=\"#6d849f\">" + getNumsString(item.getCode()) + "</font>"));
					// Rows are recycled, so both branches set text colour, gravity and the
					// visibility of both images. One-character codes render as centred red rows
					// without icon or arrow, longer codes as left-aligned black rows with the icon
					// shown.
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
						if (DisRecordActivity.record != null) {
							int speicalColorValue = R.drawable.ic_sight_selected;
							holder.setImageResource(R.id.iv_icon,
									speicalColorValue);
						}
					}
				}
			};
			contentLv.setAdapter(adapter);
		}
	}

	/**
	 * Reads fields serIndFund01 to serIndFund12 of the record's SerMonthFund by reflection,
	 * padding months below 10 with a zero (i = 0 gives serIndFund01, i = 11 gives serIndFund12).
	 * Each non-null field is parsed by LfCommonUtil.getCodeMap, and a non-empty entry for code is
	 * appended as month and value, e.g. "3月：200  ". A month that throws is logged and skipped.
	 * Expects DisRecordActivity.record to be set.
	 */
	private String getFundsString(String code) {
		StringBuffer stringFunds = new StringBuffer();
		SerMonthFund serMonthFund = DisRecordActivity.record.getSerMonthFund();
		for (int i = 0; i < 12; i++) {
			try {
				Field field = SerMonthFund.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? ("0" + (i + 1)) : (i + 1)));
				field.setAccessible(true);
				Object object = field.get(serMonthFund);
				if (object != null) {
					Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(object.toString());
					String fund = serMonthFundMap.get(code);
					if (!CharSeqUtil.isNullOrEmpty(fund))
						stringFunds.append((i + 1) + "月：" + fund + "  ");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The break and heading are added only to a non-empty result, so codes without funds add
		// nothing to the label.
		return stringFunds.length() > 0 ? "<br /> 资金 " + stringFunds.toString() : stringFunds.toString();
	}

	/**
	 * Same month-by-month walk as getFundsString, but over SerMonthNum; it looks fields up under
	 * the same serIndFund prefix, so only fields of SerMonthNum with those names are read.
	 */
	private String getNumsString(String code) {
		StringBuffer stringNums = new StringBuffer();
		SerMonthNum serMonthNum = DisRecordActivity.record.getSerMonthNum();
		for (int i = 0; i < 12; i++) {
			try {
				Field field = SerMonthNum.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? ("0" + (i + 1)) : (i + 1)));
				field.setAccessible(true);
				Object object = field.get(serMonthNum);
				if (object != null) {
					Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(object.toString());
					String nums = serMonthFundMap.get(code);
					if (!CharSeqUtil.isNullOrEmpty(nums))
						stringNums.append((i + 1) + "月：" + nums + "  ");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stringNums.length() > 0 ? "<br /> 数量 " + stringNums.toString() : stringNums.toString();
	}

	public CommonAdapter<BusinessCode> getAdapter() {
		return adapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success the list is rebuilt through setUserVisibleHint when the page is visible, then
		// the adapter is notified.
		if (resultCode == Activity.RESULT_OK) {
			setUserVisibleHint(getUserVisibleHint());
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
}

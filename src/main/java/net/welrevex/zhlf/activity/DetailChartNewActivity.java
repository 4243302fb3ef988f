/*
 * Shows one unit's service statistics as an expandable list. setRequestPar reads the Statistics
 * record and Unit from the intent and builds the request; the statistics kind depends on the
 * record's classity and, in the fallback case, on the firstClcik toggle. onLoadSuccessView
 * inflates and injects the layout and creates the adapter, which loads group and child service
 * codes from the local SerCode table. setSuccessData parses the response JSON into key/count maps
 * and hands them to the adapter, which formats each row as HTML. For BaseSerDetail records the
 * button flips firstClcik and fetches again, switching between two statistics kinds.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseLoadingActivity;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.Unit;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

public class DetailChartNewActivity extends BaseLoadingActivity {

	@ViewInject(R.id.elv_content) private ExpandableListView contentElv;
	@ViewInject(R.id.tv_head_title) private TextView headTitleTv;
	@ViewInject(R.id.tv_total_msg) private TextView totalMsgTv;
	@ViewInject(R.id.btn_reserve) private Button reserveBtn;

	/**
	 * Assigned in setRequestPar from the intent. Its classity picks the request kind, the button
	 * label and the row format, both here and in the adapter.
	 */
	public Statistics record;
	private Unit unit;

	private BaseExpandableListAdapter adapter;

	/**
	 * Starts true and only onClick flips it. setRequestPar, setSuccessData and the adapter's row
	 * binders read it whenever classity is none of the named kinds.
	 */
	private boolean firstClcik = true;// 首次点击事件标记

	@Override
	protected Map<String, String> setRequestPar() {
		// record and unit are assigned here, and onLoadSuccessView and the adapter read them, so
		// this must run before them. A missing extra leaves null, and the getClassity call below
		// then throws.
		record = (Statistics) getIntent().getSerializableExtra("record");
		unit = (Unit) getIntent().getSerializableExtra("unit");
		Map<String, String> params = new HashMap<String, String>();
		Statistics temp;
		// Any classity not listed falls to the toggle. For example, BaseSerDetail with firstClcik
		// true requests BaseSerReqDetail1, and after one click it requests BaseSerIndDetail1.
		if ("AllSerIndDetail".equals(record.getClassity())) {
			temp = new Statistics("", "CollectSerReqDetail1");// -- 汇总服务需求
		} else if ("AllSerIndDetailNew".equals(record.getClassity())) {
			temp = new Statistics("", "AllSerIndDetailNew");
		} else if ("PccSerIndDetail".equals(record.getClassity())) {
			temp = new Statistics("", "PccSerIndDetail");
		} else if ("OrgSerIndDetail".equals(record.getClassity())) {
			temp = new Statistics("", "OrgSerReqDetail1");// -- 组织服务需求
		} else if (firstClcik) {
			temp = new Statistics("", "BaseSerReqDetail1");// -- 基础服务需求
		} else {
			temp = new Statistics("", "BaseSerIndDetail1");// -- 基础服务落实
		}
		// The chosen Statistics is sent as JSON together with the unit code and the name of the
		// request kind.
		params.put("statsicJson", JsonUtil.toJson(temp));
		params.put("unitCode", unit.getUnitCode());
		params.put("param", GetDataParam.Get_Statsic_Data.name());
		return params;
	}

	@Override
	protected View onLoadSuccessView() {
		View successView = View.inflate(this, R.layout.activity_detail_chart,
				null);
		ViewUtils.inject(this, successView);// 一定要注意先调用这个注入功能

		// This reads the injected fields, so it must stay after the inject call; until then they
		// are null.
		headTitleTv.setText(record.getTitle());
		reserveBtn.setText("需求");
		// Only BaseSerDetail records get a click listener. Every other record keeps a fixed second
		// label and cannot toggle.
		if (record.getClassity().equals("BaseSerDetail")) {
			reserveBtn.setOnClickListener(this);
		} else {
			reserveBtn.setText("落实");
		}
		// The adapter starts with no counts. Its constructor queries the local code table at once,
		// so the groups exist before any response arrives.
		adapter = new DetailExpandableListAdapter(this, null, unit, record);
		contentElv.setAdapter(adapter);

		return successView;
	}

	@Override
	protected void setSuccessData(GetData result) {
		// The extra text is HTML placed after the unit name. When it is null or empty, the
		// previous text stays.
		String strTd = result.getExtra();
		if (!CharSeqUtil.isNullOrEmpty(strTd)) { 
			totalMsgTv.setText(Html.fromHtml(unit.getUnitName() + "： " + strTd));
		}
		// The label follows the toggle. While firstClcik is true, BaseSerDetail shows the first
		// label again after each reload.
		if (record.getClassity().equals("BaseSerDetail") && firstClcik) {
			reserveBtn.setText("需求");
		} else {
			reserveBtn.setText("落实");
		}
		List<Map<String, String>> groupsDatas = null;
		if ("AllSerIndDetailNew".equals(record.getClassity())) {

			// The payload holds two JSON arrays joined by the literal "|||"; the pipes are escaped
			// because split takes a regex. For "[{..}]|||[{..}]", part 0 fills redDatas and part 1
			// fills groupDatas.
			String[] arrJson = result.getData().split("\\|\\|\\|");

			String strJson1 = arrJson.length > 0 ? arrJson[0] : "";
			// Only the first map of each array is used; any further elements are ignored.
			groupsDatas = JsonUtil.jsonToMaps(strJson1, String.class);
			if (groupsDatas.size() > 0) {
				((DetailExpandableListAdapter) adapter)
						.setRedDatas(groupsDatas.get(0));
			}
			String strJson2 = arrJson.length > 1 ? arrJson[1] : "";
			groupsDatas = JsonUtil.jsonToMaps(strJson2, String.class);
			if (groupsDatas.size() > 0) {
				((DetailExpandableListAdapter) adapter)
						.addDatas(groupsDatas.get(0));
			}
			// The list is refreshed even when neither map was replaced.
			adapter.notifyDataSetChanged();
		} else {
			// Other kinds send a single JSON array. Its first map replaces groupDatas; a null or
			// empty result keeps the old counts and skips the refresh.
			groupsDatas = JsonUtil.jsonToMaps(result.getData(), String.class);

			if (groupsDatas != null && groupsDatas.size() > 0) {
				Map<String, String> groupDatas = groupsDatas.get(0);
				((DetailExpandableListAdapter) adapter).addDatas(groupDatas);
				adapter.notifyDataSetChanged();
			}
		}

		return;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_reserve:
			// The flag is flipped before the parameters are rebuilt, so setRequestPar and the row
			// binders see the new state for this reload.
			firstClcik =!firstClcik;
			getData(setRequestPar());
			break;

		default:
			break;
		}
	}

	/**
	 * Groups are service codes of one or two characters. Children are longer codes filed under
	 * their first two characters. groupDatas holds counts keyed by code plus a suffix, and
	 * redDatas holds a second key set that only AllSerIndDetailNew reads.
	 */
	class DetailExpandableListAdapter extends BaseExpandableListAdapter {
		private List<SerCode> groups;// 组信息
		private Map<String, List<SerCode>> groupChilds;// 组成员
		private Map<String, String> groupDatas;// 组数据信息
		private Map<String, String> redDatas;// 红色数据信息

		private Context context;
		private Unit unit;
		private Statistics record;
		private LayoutInflater inflater;

		public DetailExpandableListAdapter(Context context,
				Map<String, String> groupDatas, Unit unit, Statistics record) {

			this.groups = new ArrayList<SerCode>();
			this.groupChilds = new HashMap<String, List<SerCode>>();
			this.redDatas = new HashMap<String, String>();
			this.unit = unit;
			this.context = context;
			this.record = record;

			inflater = LayoutInflater.from(context);
			// A null map becomes an empty one, so row binders get null from a lookup instead of
			// throwing.
			this.groupDatas = groupDatas == null ? new HashMap<String, String>()
					: groupDatas;

			initDatas();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// One-character codes act as headers with no children. For example, "3" always gives
			// 0, while "31" gives the size of the list stored under "31", or 0 if there is none.
			String groupCode = groups.get(groupPosition).getCode();

			return groupCode.length() == 1 ? 0
					: (groupChilds.get(groupCode) == null ? 0 : groupChilds
							.get(groupCode).size());
		}

		@Override
		public SerCode getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public SerCode getChild(int groupPosition, int childPosition) {
			String groupCode = groups.get(groupPosition).getCode();
			// Only two-character groups reach the list lookup, because ExpandableListView asks
			// only for positions below getChildrenCount.
			return groupCode.length() == 1 ? null : groupChilds.get(groupCode)
					.get(childPosition);

		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder.getViewHolder(inflater,
					convertView, parent, R.layout.item_ser_detail);
			SerCode serCode = getGroup(groupPosition);

			convertView = viewHolder.getConvertView();

			ImageView ivSer = viewHolder.getView(R.id.iv_ser);
			// The arrow appears only for two-character groups, which can expand. One-character
			// headers get the highlighted background instead.
			ivSer.setVisibility(serCode.getCode().length() == 2 ? View.VISIBLE
					: View.GONE);
			ivSer.setImageResource(R.drawable.ic_arrow_up);
			if (!isExpanded) {
				ivSer.setImageResource(R.drawable.ic_arrow_down);
			}
			convertView
					.setBackgroundResource(serCode.getCode().length() == 1 ? R.drawable.alert_info_shap
							: R.color.white);

			TextView serNameTv = viewHolder.getView(R.id.tv_ser_name);
			// 12dp is converted to pixels with the display metrics, so the padding scales with
			// screen density.
			int padding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 12,
					GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(padding, padding, padding, padding);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// 设置数据
			setGroudData(viewHolder, serCode);
			return convertView;
		}

		private void setGroudData(ViewHolder viewHolder, SerCode serCode) {
			// Each count is looked up as the code plus a suffix; code "31" reads "31_Rc" and
			// "31_Xc". A missing key gives null, and that segment is left out of the text.
			Object rcCount = groupDatas.get(serCode.getCode() + "_Rc");// 落实人次
			Object xcCount = groupDatas.get(serCode.getCode() + "_Xc");// 落实项次
			// This kind shows demand figures from redDatas first, then the completed figures from
			// groupDatas.
			if ("AllSerIndDetailNew".equals(record.getClassity())) {
				Object rdsCount = redDatas.get(serCode.getCode() + "_Rs");// 需求人数

				Object redXcCount = redDatas.get(serCode.getCode() + "_Xc");// 需求项次

				Object rsCount = groupDatas.get(serCode.getCode() + "_Rs");// 落实人数
				viewHolder.setText(
						R.id.tv_ser_name,
						Html.fromHtml(serCode.getName()
								+ " "
								+ "需求:"
								+ (rdsCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rdsCount + "</font>人,"))
								+ (redXcCount == null ? ""
												: ("<font color=\"#CD5B55\">"
														+ redXcCount + "</font>项次"))

								+ "  落实:"
								+ (rsCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rsCount + "</font>人,"))
								+ (rcCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rcCount + "</font>人次,"))
								+ (xcCount == null ? ""
												: ("<font color=\"#CD5B55\">"
														+ xcCount + "</font>项次"))));
			} else if ("AllSerIndDetail".equals(record.getClassity())) {
				Object rsCount = groupDatas.get(serCode.getCode() + "_Rs");

				viewHolder.setText(
						R.id.tv_ser_name,
						Html.fromHtml(serCode.getName()
								+ ":"
								+ "落实:"
								+ (rsCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rsCount + "</font>人,"))
								+ (rcCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rcCount + "</font>人次,"))
								+ (xcCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ xcCount + "</font>项次"))));
			} else if (record.getClassity().equals("BaseSerDetail") && firstClcik) {
				// Here the group row shows only the _Rc and _Xc counts, each left out when its key
				// is missing.
				viewHolder.setText(R.id.tv_ser_name,
						Html.fromHtml(serCode.getName()
								+ ":"
								+ (rcCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rcCount + "</font>人,")) + (xcCount == null ? ""
												: ("<font color=\"#CD5B55\">"
														+ xcCount + "</font>项次"))));
			} else {
				Object fCount = groupDatas.get(serCode.getCode() + "_F");// 合计
				Object fnoCount = groupDatas.get(serCode.getCode() + "_FNo");// 其他
				long f = CharSeqUtil.parseLong(
						fCount == null ? "0" : fCount.toString(), 0);
				long fNo = CharSeqUtil.parseLong(fnoCount == null ? "0"
						: fnoCount.toString(), 0);

				viewHolder
						.setText(
								R.id.tv_ser_name,
								Html.fromHtml(serCode.getName()
										+ ":"
										+(rcCount == null ? ""
										: ("<font color=\"#CD5B55\">"
												+ rcCount + "</font>人,"))
										+
										 (xcCount == null ? ""
												: ("<font color=\"#CD5B55\">"
														+ xcCount + "</font>项次")))
										

										);
			}
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder.getViewHolder(inflater,
					convertView, parent, R.layout.item_ser_detail);
			convertView = viewHolder.getConvertView();
			// Child rows are always white. The 35dp left padding indents them under their group.
			convertView.setBackgroundResource(R.color.white);
			TextView serNameTv = viewHolder.getView(R.id.tv_ser_name);
			int leftP = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 35,
					GeneralUtil.getDisplayMetrics(context));
			int topP = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7,
					GeneralUtil.getDisplayMetrics(context));

			int rightP = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 15,
					GeneralUtil.getDisplayMetrics(context));
			int bottomP = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7,
					GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(leftP, topP, rightP, bottomP);

			// This is non-null here, because child rows exist only under two-character groups that
			// have a child list.
			SerCode serCode = getChild(groupPosition, childPosition);
			setChildData(viewHolder, serCode);
			return convertView;
		}

		private void setChildData(ViewHolder viewHolder, SerCode serCode) {
			// The count unit depends on the code type: "section" uses the person unit, and every
			// other type uses the item-count unit.
			String persion = "";
			if ("section".equals(serCode.getType())) {
				persion = "人";
			} else {
				persion = "项次";
			}
			Object rcCount = groupDatas.get(serCode.getCode() + "_Rc");// 落实人次

			// Missing _F or _FNo keys become the string "0" before parsing, so the amounts below
			// start from zero.
			if ("AllSerIndDetailNew".equals(record.getClassity())) {
				Object fCount = groupDatas.get(serCode.getCode() + "_F");// 合计
				Object fnoCount = groupDatas.get(serCode.getCode() + "_FNo");// 其他
				long f = CharSeqUtil.parseLong(
						fCount == null ? "0" : fCount.toString(), 0);
				long fNo = CharSeqUtil.parseLong(fnoCount == null ? "0"
						: fnoCount.toString(), 0);

				Object rsCount = groupDatas.get(serCode.getCode() + "_Rs");// 落实人数
				Object xcCount = groupDatas.get(serCode.getCode() + "_Xc");// 落实项次
				Object rdsCount = redDatas.get(serCode.getCode() + "_Rs");// 需求人数
				StringBuffer sb = new StringBuffer();
				sb.append(serCode.getName()
						+ ":"
						+ "需求:"
						+ (rdsCount == null ? "" : ("<font color=\"#0000FF\">"
								+ rdsCount + "</font>" + persion + " "))
						+ ":落实:"
						+ (rsCount == null ? "" : ("<font color=\"#CD5B55\">"
								+ rsCount + "</font>人,")));
				// Section children show both the _Rc and _Xc counts. Other types show only _Rc,
				// with the item-count unit.
				if (serCode.getType().equals("section")) {
					sb.append((rcCount == null ? "" : ("<font color=\"#CD5B55\">"
							+ rcCount + "</font>人次,"))
							+ (xcCount == null ? ""
									: ("<font color=\"#CD5B55\">" + xcCount + "</font>项次")));
				} else {
					sb.append(rcCount == null ? "" : ("<font color=\"#CD5B55\">"
							+ rcCount + "</font>项次"));
				}
				// For radTxtGrp, the amounts shown are the total f, the difference f - fNo, and
				// fNo. For example, f=500 and fNo=120 display as 500, 380 and 120.
				if ("radTxtGrp".equals(serCode.getType())) {
					sb.append(",合计:" + "<font color=\"#CD5B55\">" + f
							+ "</font>元（" + "残联：" + "<font color=\"#CD5B55\">"
							+ (f - fNo));
					sb.append("</font>元,其他：" + "<font color=\"#CD5B55\">" + fNo
							+ "</font>元)");
				}

				viewHolder.setText(R.id.tv_ser_name,
						Html.fromHtml(sb.toString()));
			} else if ("AllSerIndDetail".equals(record.getClassity())) {
				Object fCount = groupDatas.get(serCode.getCode() + "_F");// 合计
				Object fnoCount = groupDatas.get(serCode.getCode() + "_FNo");// 其他
				long f = CharSeqUtil.parseLong(
						fCount == null ? "0" : fCount.toString(), 0);
				long fNo = CharSeqUtil.parseLong(fnoCount == null ? "0"
						: fnoCount.toString(), 0);

				Object rsCount = groupDatas.get(serCode.getCode() + "_Rs");// 落实人数
				Object xcCount = groupDatas.get(serCode.getCode() + "_Xc");// 落实项次
				StringBuffer sb = new StringBuffer();
				// Unlike the New branch, there is no demand segment, because redDatas is not read.
				sb.append(serCode.getName()
						+ ":落实:"
						+ (rsCount == null ? "" : ("<font color=\"#CD5B55\">"
								+ rsCount + "</font>人,")));
				if (serCode.getType().equals("section")) {
					sb.append((rcCount == null ? ""
							: ("<font color=\"#CD5B55\">" + rcCount + "</font>人次,"))
							+ (xcCount == null ? ""
									: ("<font color=\"#CD5B55\">" + xcCount + "</font>项次")));
				} else {
					sb.append(rcCount == null ? "" : ("<font color=\"#CD5B55\">"
							+ rcCount + "</font>项次"));
				}
				if ("radTxtGrp".equals(serCode.getType())) {
					sb.append(",合计:" + "<font color=\"#CD5B55\">" + f
							+ "</font>元（" + "残联：" + "<font color=\"#CD5B55\">"
							+ (f - fNo));
					sb.append("</font>元,其他：" + "<font color=\"#CD5B55\">" + fNo
							+ "</font>元)");
				}
				viewHolder.setText(R.id.tv_ser_name,
						Html.fromHtml(sb.toString()));
			} else if (record.getClassity().equals("BaseSerDetail") && firstClcik) {
				// With firstClcik true, BaseSerDetail children show the _Rc value as the demand
				// count, using the unit picked above.
				viewHolder.setText(
						R.id.tv_ser_name,
						Html.fromHtml(serCode.getName()
								+ ":  需求 " + "<font color=\"#CD5B55\">"
								+ rcCount + "</font>" + persion));
			} else {
				Object fCount = groupDatas.get(serCode.getCode() + "_F");// 合计
				Object fnoCount = groupDatas.get(serCode.getCode() + "_FNo");// 其他
				long f = CharSeqUtil.parseLong(
						fCount == null ? "0" : fCount.toString(), 0);
				long fNo = CharSeqUtil.parseLong(fnoCount == null ? "0"
						: fnoCount.toString(), 0);
				StringBuffer sb = new StringBuffer();
				// The _Rc value is shown as the completed count, and radTxtGrp rows also get the
				// amount breakdown.
				sb.append(serCode.getName() + ":  落实 "
						+ "<font color=\"#CD5B55\">" + rcCount + "</font>"
						+ persion);

				if ("radTxtGrp".equals(serCode.getType())) {
					sb.append(",合计:" + "<font color=\"#CD5B55\">" + f
							+ "</font>元（" + "残联：" + "<font color=\"#CD5B55\">"
							+ (f - fNo));
					sb.append("</font>元,其他：" + "<font color=\"#CD5B55\">" + fNo
							+ "</font>元)");
				}
				viewHolder.setText(R.id.tv_ser_name,
						Html.fromHtml(sb.toString()));

			}
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public void initDatas() {
			// The unit code's length decides which level-3 and level-4 codes join the query.
			String code = unit.getUnitCode();
			SerCodeDao serDao = DaoFactory.getSerCodeDao(context);
			// Codes starting with 1 or 2 are always included, with no scope check.
			StringBuilder likeStrings = new StringBuilder(
					"(code LIKE '1%' OR code LIKE '2%' ");
			// 单位范围作为绑定参数传入
			List<Object> scopeArgs = new ArrayList<Object>();
			// A unit code of 17 or more characters adds code "3" and two-character "3x" codes
			// whose unitScope is '0' or the code's first 17 characters. A 20-character code binds
			// two arguments, and a 23-character one binds four; arguments are added in the same
			// order as the ? placeholders.
			if (code.length() >= 17) {
				likeStrings.append("OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ");
				scopeArgs.add(code.substring(0, 17));

				// In LIKE, '_' matches exactly one character, so this clause selects two-character
				// codes such as "31".
				likeStrings.append("OR (code LIKE '3_' AND (unitScope='0' OR unitScope = ?)) ");
				scopeArgs.add(code.substring(0, 17));
			}
			if (code.length() >= 23) {
				likeStrings.append("OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ");
				scopeArgs.add(code.substring(0, 23));
				likeStrings.append("OR (code LIKE '4_' AND (unitScope='0' OR unitScope = ?))");
				scopeArgs.add(code.substring(0, 23));
			}
			// Closes the parenthesis opened in the first fragment, so all the OR terms form one
			// condition.
			likeStrings.append(")");
			Query<SerCode> query = serDao
					.queryBuilder()
					.where(new WhereCondition.StringCondition(likeStrings
							.toString(), scopeArgs.toArray())).build();

			// Groups appear in the order the query returns them.
			List<SerCode> serCodes = query.list();
			for (SerCode sc : serCodes) {
				String c = sc.getCode();
				// Length decides where a code goes: one or two characters make a group, and longer
				// codes become children. For example, "1203" is filed under "12", and that list is
				// created on first use.
				switch (c.length()) {
				case 1:
				case 2:
					groups.add(sc);
					break;
				default:
					String gCode = c.substring(0, 2);
					List<SerCode> groupChild = groupChilds.get(gCode);
					if (groupChild == null) {
						groupChild = new ArrayList<SerCode>();
						groupChilds.put(gCode, groupChild);
					}
					groupChild.add(sc);
					break;
				}
			}
		}

		public void addDatas(Map<String, String> groupDatas) {
			// This replaces the reference rather than merging, so callers must call
			// notifyDataSetChanged for rows to update.
			this.groupDatas = groupDatas;
		}

		public void setRedDatas(Map<String, String> redDatas) {
			// This is also a plain replacement, and only the AllSerIndDetailNew binders read it.
			this.redDatas = redDatas;
		}
	}

}

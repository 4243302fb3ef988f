/*
 * Loads one person's monthly checklist from the server, sorts its rows into a required group and
 * an optional group, and lets the user mark each row yes or no with reasons, then posts the marked
 * rows back. onCreate reads the intent extras and the user, init wires the views, getDatas fetches
 * the rows, and its callback hands the response to initDatas, which fills the adapter. The
 * adapter's click handlers write every change into the activity's shared tempData and tempCode.
 * subData then validates those edits with checkOnSubmitPre before posting them. When the server
 * returns previously saved judgements, isCheck turns the screen read-only and hides the submit
 * button.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.HttpUtil.ResponseListener;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class PhoneOverBusinessActivity extends BaseActivity {

	private String disableID;
	private String name;
	private String identNum;
	private String unitCode;
	private String edit;
	private String selMonth;

	private Map<String, Object> item;
	private List<Map<String, String>> datas;
	/**
	 * Rows of the required group, rebuilt by initDatas and checked by checkOnSubmitPre. It stays
	 * null until the first successful response arrives.
	 */
	private ArrayList<Map<String, String>> haveReq;
	/**
	 * Set once the response carries saved judgements. From then on, setChildData attaches no click
	 * handlers, and the submit button stays hidden.
	 */
	private boolean isCheck = false;
	private User user;
	private TextView tvTotalMsg;
	private TextView tvMsg;
	private Button reserveBtn;
	private ExpandableListView contentElv;
	private DetailExpandableListAdapter adapter;
	/**
	 * Rows the user has changed, keyed "group*child": for example "0*3" is the fourth row of the
	 * required group. Each value is the same map object the adapter shows, so an edit made through
	 * either one is visible in both.
	 */
	private Map<String, Map<String, String>> tempData = new HashMap<String, Map<String, String>>();
	/**
	 * Codes of rows that got a yes or no click. Repeat clicks add duplicates, but only contains()
	 * is ever used on it.
	 */
	private List<String> tempCode = new ArrayList<>();
	private Button btnDis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_chart);
		// init and setUnitName call methods on edit and unitCode with no null check, so the
		// launching intent has to supply both.
		disableID = getIntent().getStringExtra("disableID");
		name = getIntent().getStringExtra("name");
		identNum = getIntent().getStringExtra("identNum");
		unitCode = getIntent().getStringExtra("unitCode");
		edit = getIntent().getStringExtra("edit");
		selMonth = getIntent().getStringExtra("selMonth");
		AppApplication app = (AppApplication) getApplication();
		// This user is serialised into every request, and its unit and name fill the supervisor
		// header when there are no saved judgements.
		user = app.getUser_2();
		init();
	}

	private void init() {
		findViewById(R.id.ll).setVisibility(View.VISIBLE);
		setUnitName();
		btnDis = (Button) findViewById(R.id.btn_dis);
		btnDis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkDis(identNum);
			}
		});
		tvTotalMsg = (TextView) findViewById(R.id.tv_total_msg);
		TextView tv = (TextView) findViewById(R.id.tv_head_title);
		// An edit value of "0" selects the phone title; any other value selects the on-site title.
		tv.setText(edit.equals("0") ? "电话核实" : "现场核实");
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("提交");
		reserveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subData();
			}
		});
		contentElv = (ExpandableListView) findViewById(R.id.elv_content);
		adapter = new DetailExpandableListAdapter(this, null, null);
		contentElv.setAdapter(adapter);
		// The adapter constructor has already added both group titles, so group 0 can be expanded
		// now, before any rows arrive.
		contentElv.expandGroup(0);
		// The request is asynchronous; the list fills in later through initDatas.
		getDatas();
	}

	/**
	 * Opens the record screen only when the ID number passes CharSeqUtil.isIdentNum; otherwise the
	 * click does nothing.
	 */
	private void checkDis(String edisabledID) {
		if (!CharSeqUtil.isIdentNum(edisabledID)) {
			return;
		}
		Intent i = new Intent(this, DisRecordActivity.class);
		i.putExtra("key", edisabledID);
		i.putExtra("funcModule", "dis_info_manager");
		startActivity(i);
	}

	/**
	 * Builds the header: the person's name, a line break, then the names of the unit and up to two
	 * ancestor units joined by "-". Ancestor codes come from dropping 12 and 6 trailing
	 * characters. For an 18-character code that gives prefixes of 6, 12 and 18 characters; for a
	 * 10-character code it gives only 4 and 10.
	 */
	private void setUnitName() {
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		List<String> codes = new ArrayList<String>();
		if (unitCode.length() > 12) {
			codes.add(unitCode.substring(0, unitCode.length() - 12));
		}
		if (unitCode.length() > 6) {
			codes.add(unitCode.substring(0, unitCode.length() - 6));
		}
		codes.add(unitCode);
		BasicDaoMaster master = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession session = master.newSession();
		UnitDao unitDao = session.getUnitDao();
		try {
			// No ordering is requested, so the names follow whatever order the query returns.
			List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(codes)).build().list();
			String msg = name + "<br>";
			for (Unit unit : units) {
				msg += unit.getUnitName() + "-";
			}
			// Removes the final character, which is the "-" after the last unit name.
			msg = msg.substring(0, msg.length() - 1);
			tvMsg.setText(Html.fromHtml(msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void subData() {
		// Only rows the user touched are submitted, because the list is built from tempData rather
		// than from the adapter lists.
		List<Map<String, String>> subDatas = new ArrayList<Map<String, String>>();
		for (Map.Entry<String, Map<String, String>> entry : tempData.entrySet()) {
			subDatas.add(entry.getValue());
		}
		CheckObj checkObj = checkOnSubmitPre(subDatas);
		if (!checkObj.isPass()) {
			Toast.makeText(this, checkObj.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> args = new HashMap<>();
		args.put("userJson", JsonUtil.toJson(user));
		args.put("edit", edit);
		args.put("disableID", disableID);
		args.put("selMonth", selMonth);
		args.put("subDatas", JsonUtil.toJson(subDatas));
		args.put("param", GetDataParam.Save_PhoneOrScene.name());
		// Every request argument is logged, with its name as the tag.
		Set<Entry<String, String>> sets = args.entrySet();
		for (Entry<String, String> entry : sets) {
			Log.i(entry.getKey(), entry.getValue());
		}
		final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
		dialog.show();
		// Only the success callback is overridden here. Playing 1 or 0 shows success or failure,
		// and a successful save hides the submit button so the same data cannot be posted twice.
		HttpUtil.getInstance().doPostAsyncRefresh(args, null, new ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				int stat = getData.isSuccess() ? 1 : 0;
				dialog.playAnimation(stat, getData.getMessage());
				if (getData.isSuccess()) {
					reserveBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Applies three rules in order. At least one row must have been edited. Every code in haveReq
	 * must appear in tempCode. Any row judged no (Judge "1") needs a non-empty value in at least
	 * one of the two reason fields. For example, Judge "1" with ReqCodeDescribe "" and
	 * IndeedCodeDescribe null fails with the reason message. A missing or non-numeric Judge parses
	 * to -1 and passes.
	 */
	private CheckObj checkOnSubmitPre(List<Map<String, String>> subDatas) {
		CheckObj checkObj = new CheckObj();
		checkObj.setIsPass(true);
		// This check runs first, so haveReq, which is null before the first response, is only
		// dereferenced once there is at least one edit.
		if (!(tempData.size() >= 1)) {
			checkObj.setIsPass(false);
			checkObj.setMessage("您有未做出判断项次,请勿提交！");
			return checkObj;
		} else {
			if (haveReq.size() > 0) {
				for (Map<String, String> have : haveReq) {
					String code = have.get("Code");
					if (!tempCode.contains(code)) {
						checkObj.setIsPass(false);
						checkObj.setMessage("您有未做出判断项次,请勿提交！");
						return checkObj;
					}
					// Required rows are checked for reasons here. The loop below repeats that
					// check on every submitted row, which also covers rows from the optional
					// group.
					for (Map<String, String> map : subDatas) {
						if (map.get("Code").equals(code)) {
							int judge = CharSeqUtil.parseInt(map.get("Judge"), -1);
							if (judge == 1 && CharSeqUtil.isNullOrEmpty(map.get("ReqCodeDescribe")) && CharSeqUtil.isNullOrEmpty(map.get("IndeedCodeDescribe"))) {
								checkObj.setIsPass(false);
								checkObj.setMessage("判定为否的项次,对应的不精准原因为必填项！");
								return checkObj;
							}
						}
					}

				}
			}
			for (Map<String, String> map : subDatas) {
				int judge = CharSeqUtil.parseInt(map.get("Judge"), -1);
				if (judge == 1 && CharSeqUtil.isNullOrEmpty(map.get("ReqCodeDescribe")) && CharSeqUtil.isNullOrEmpty(map.get("IndeedCodeDescribe"))) {
					checkObj.setIsPass(false);
					checkObj.setMessage("判定为否的项次,对应的不精准原因为必填项！");
					return checkObj;
				}
			}
			return checkObj;
		}

	}

	/**
	 * Always returns null; the data reaches the screen through the callback, which calls initDatas
	 * on success. A server-side refusal shows the server's message, while a transport error or
	 * HTTP failure shows a fixed load-failed toast.
	 */
	public List<?> getDatas() {
		// 获取数据
		Map<String, String> args = new HashMap<>();
		args.put("userJson", JsonUtil.toJson(user));
		args.put("month", selMonth);
		args.put("edit", edit);
		args.put("disableID", disableID);
		args.put("param", GetDataParam.Get_PhoneOrScene.name());
		Set<Entry<String, String>> sets = args.entrySet();
		for (Entry<String, String> entry : sets) {
			Log.i(entry.getKey(), entry.getValue());
		}
		HttpUtil.getInstance().doPostAsyncRefresh(args, new ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData.isSuccess()) {
					initDatas(getData);
				} else {
					Toast.makeText(PhoneOverBusinessActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPostError(Request request, IOException e) {
				Toast.makeText(PhoneOverBusinessActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPostFailure(Request request, int httpStatusCode) {
				Toast.makeText(PhoneOverBusinessActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
		return null;
	}

	private void initDatas(GetData getData) {
		// A null parse result becomes an empty list, so the loop below is skipped instead of
		// failing.
		datas = JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);
		if (datas == null) {
			datas = new ArrayList<Map<String, String>>();
		}
		// The extra field holds two parts separated by a literal "|||". The first is a JSON list
		// of saved judgements; the second is a JSON map with serReq, serInd and the supervisor's
		// unit and name. A missing part is treated as an empty string.
		String[] extra = getData.getExtra().split("\\|\\|\\|");
		String jsonsFirst = extra.length > 0 ? extra[0] : "";
		List<Map<String, String>> conList = JsonUtil.jsonToMaps(jsonsFirst, String.class);
		if (conList == null) {
			conList = new ArrayList<>();
		}
		String jsonsSecond = extra.length > 1 ? extra[1] : "";
		Map<String, String> reList = JsonUtil.jsonToMap(jsonsSecond, String.class);
		String serReq = "";
		String serInd = "";
		if (reList.get("serReq") == null) {
			serReq = "";
		} else {
			serReq = reList.get("serReq");
		}
		if (reList.get("serInd") == null) {
			serInd = "";
		} else {
			serInd = reList.get("serInd");
		}
		haveReq = new ArrayList<>();
		List<Map<String, String>> noHaveReq = new ArrayList<>();
		// Saved judgements switch the screen into read-only mode, and the header shows the stored
		// supervisor unit and person instead of the current user's.
		if (conList != null && conList.size() > 0) {
			isCheck = true;
			reserveBtn.setVisibility(View.GONE);
			try {
				String SupervisionOfPeople = "";
				String SupervisionOfUnit = "";
				if (reList.get("SupervisionOfPeople") == null) {
					SupervisionOfPeople = "";
				} else {
					SupervisionOfPeople = reList.get("SupervisionOfPeople");
				}
				if (reList.get("SupervisionOfUnit") == null) {
					SupervisionOfUnit = "";
				} else {
					SupervisionOfUnit = reList.get("SupervisionOfUnit");
				}
				tvTotalMsg.setText(Html
						.fromHtml("<strong>督查单位：</strong>" + getUnitNameFormCode(SupervisionOfUnit) + "      <strong>督查人员：</strong>" + SupervisionOfPeople));
			} catch (Exception e) {
				Toast.makeText(PhoneOverBusinessActivity.this, e.toString(), Toast.LENGTH_LONG).show();
			}
		} else {
			tvTotalMsg.setText(Html.fromHtml("<strong>督查单位：</strong>" + user.getUnit().getUnitName() + "      <strong>督查人员：</strong>" + user.getUserName()));
		}
		// Without saved judgements, a row's Code is looked up by substring search in serReq and
		// serInd. In serReq only, it gets status "1"; in both, status "2"; both cases go to the
		// required group. In neither, checkSelfHelp places it. For example, with serReq "A,B" and
		// serInd "B", row A gets "1", row B gets "2", and row C goes to checkSelfHelp.
		for (Map<String, String> map : datas) {
			if (!isCheck) {
				if (serReq.contains(map.get("Code")) && !serInd.contains(map.get("Code"))) {
					map.put("OverSeerStatus", "1");
					haveReq.add(map);
				}
				if (serReq.contains(map.get("Code")) && serInd.contains(map.get("Code"))) {
					map.put("OverSeerStatus", "2");
					haveReq.add(map);
				}
				if (!serReq.contains(map.get("Code")) && !serInd.contains(map.get("Code"))) {
					checkSelfHelp(haveReq, noHaveReq, map);
				}

			} else {
				// With saved judgements, each row that matches a saved entry by Code takes over
				// its status, judgement and reasons, and checkOverSelfHelp places it. Rows with no
				// match go to the optional group.
				boolean flg = false;
				for (Map<String, String> map1 : conList) {
					if (map.get("Code").equals(map1.get("Code"))) {
						map.put("OverSeerStatus", map1.get("OverSeerStatus"));
						map.put("Judge", map1.get("Judge"));
						map.put("ReqCodeDescribe", map1.get("ReqCodeDescribe"));
						map.put("IndeedCodeDescribe", map1.get("IndeedCodeDescribe"));
						checkOverSelfHelp(haveReq, noHaveReq, map);
						flg = true;
					}
				}
				if (!flg) {
					noHaveReq.add(map);
				}
			}

		}
		// addDatas only swaps the list references, so the refresh call after it is what redraws
		// the list.
		adapter.addDatas(haveReq, noHaveReq);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Places a row that carries a saved status. DisableCard is required unless its status contains
	 * "未办". SupervisionEvaluation is required only if its status contains "有评价". selfHelp1, 3, 4
	 * and 5 are required if their status contains "有". For these six codes, an empty status means
	 * optional. Every other code is required, and the saved status is left untouched.
	 */
	private void checkOverSelfHelp(List<Map<String, String>> haveReq, List<Map<String, String>> noHaveReq, Map<String, String> map) {
		if (map.get("Code").equals("DisableCard")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("未办")) {
					noHaveReq.add(map);
				} else {
					haveReq.add(map);
				}
			} else {
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("SupervisionEvaluation")) {

			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有评价")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp1")) {

			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp3")) {

			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp4")) {

			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp5")) {

			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				noHaveReq.add(map);
			}
		} else {
			haveReq.add(map);
		}
	}

	/**
	 * Uses the same text tests as checkOverSelfHelp for the six special codes, but an empty status
	 * is set to "0". Rows with any other code also get "0" and go to the optional group. A "0"
	 * status makes setChildData blank the status label.
	 */
	private void checkSelfHelp(List<Map<String, String>> haveReq, List<Map<String, String>> noHaveReq, Map<String, String> map) {
		if (map.get("Code").equals("DisableCard")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("未办")) {
					noHaveReq.add(map);
				} else {
					haveReq.add(map);
				}
			} else {
				map.put("OverSeerStatus", "0");
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("SupervisionEvaluation")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有评价")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				map.put("OverSeerStatus", "0");
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp1")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				map.put("OverSeerStatus", "0");
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp3")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				map.put("OverSeerStatus", "0");
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp4")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				map.put("OverSeerStatus", "0");
				noHaveReq.add(map);
			}
		} else if (map.get("Code").equals("selfHelp5")) {
			if (!CharSeqUtil.isNullOrEmpty(map.get("OverSeerStatus"))) {
				if (map.get("OverSeerStatus").contains("有")) {
					haveReq.add(map);
				} else {
					noHaveReq.add(map);
				}
			} else {
				map.put("OverSeerStatus", "0");
				noHaveReq.add(map);
			}
		} else {
			map.put("OverSeerStatus", "0");
			noHaveReq.add(map);
		}
	}

	/**
	 * Group 0 shows groupDatas, the required rows, and group 1 shows childDatas, the optional
	 * rows. The ckYes, ckNo, redEd and indEd fields are reassigned on each setChildData call, so
	 * they refer to the views of the row bound most recently.
	 */
	class DetailExpandableListAdapter extends BaseExpandableListAdapter {

		private List<String> groups = new ArrayList<String>();
		private List<Map<String, String>> groupDatas;
		private List<Map<String, String>> childDatas;
		private LayoutInflater inflater;
		private Context context;
		private CheckBox ckYes;
		private CheckBox ckNo;
		private TextView redEd;
		private TextView indEd;

		public DetailExpandableListAdapter(Context context, List<Map<String, String>> groupDatas, List<Map<String, String>> childDatas) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			// Null lists become empty lists, so the child counts are 0 until addDatas supplies
			// real data.
			this.groupDatas = groupDatas == null ? new ArrayList<Map<String, String>>() : groupDatas;
			this.childDatas = childDatas == null ? new ArrayList<Map<String, String>>() : childDatas;
			initDatas();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Any group position other than 0 is counted from childDatas.
			return groupPosition == 0 ? groupDatas.size() : childDatas.size();
		}

		@Override
		public String getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Map<String, String> getChild(int groupPosition, int childPosition) {
			return groupPosition == 0 ? groupDatas.get(childPosition) : childDatas.get(childPosition);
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

		/**
		 * The arrow points up when the group is expanded and down when collapsed. The 12dp padding
		 * is converted to pixels for the current display, and the title uses 17sp text.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
			String tmpGroup = getGroup(groupPosition);
			View v = holder.getConvertView();
			ImageView iv = holder.getView(R.id.iv_ser);
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.ic_arrow_up);
			if (!isExpanded) {
				iv.setImageResource(R.drawable.ic_arrow_down);
			}
			v.setBackgroundResource(R.drawable.alert_info_shap);

			TextView tvSerName = holder.getView(R.id.tv_ser_name);
			int leftDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
			tvSerName.setPadding(leftDip, leftDip, leftDip, leftDip);
			tvSerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			setGroudData(holder, tmpGroup);
			return v;
		}

		private void setGroudData(ViewHolder holder, String map) {
			holder.setText(R.id.tv_ser_name, map);
			holder.setTextColor(R.id.tv_ser_name, Color.RED);
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final ViewHolder holder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_phone_over_business);
			View v = holder.getConvertView();
			v.setBackgroundResource(R.color.white);

			TextView tvSerName = holder.getView(R.id.tv_ser_name);

			// Padding of 35, 7, 15 and 7 dp for the left, top, right and bottom sides, each
			// converted to pixels.
			tvSerName.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, GeneralUtil.getDisplayMetrics(context)),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(context)),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)));
			final Map<String, String> map = getChild(groupPosition, childPosition);
			// An edited copy stored under the "group*child" key takes priority, so the user's
			// changes survive redraws.
			Map<String, String> map1 = tempData.get(groupPosition + "*" + childPosition);
			Map<String, String> map2 = map;
			if (map1 != null) {
				map2 = map1;
			}
			setChildData(holder, map2, groupPosition, childPosition);
			return v;
		}

		/**
		 * Every optional view is reset first because row views are recycled through ViewHolder.
		 * The six status-bearing codes show a status label; all other rows show the two demand
		 * checkboxes.
		 */
		private void setChildData(final ViewHolder holder, final Map<String, String> childData, final int groupPosition, final int childPosition) {
			TextView tvStatus = holder.getView(R.id.tv_status);
			CheckBox rckb = holder.getView(R.id.red_cb);
			CheckBox inckb = holder.getView(R.id.ind_cb);
			ckYes = holder.getView(R.id.ck_yes);
			ckNo = holder.getView(R.id.ck_no);
			LinearLayout redll = holder.getView(R.id.ll_red_remake);
			LinearLayout indll = holder.getView(R.id.ll_ind_remake);
			redEd = holder.getView(R.id.ed_red_remake);
			indEd = holder.getView(R.id.ed_ind_remake);
			tvStatus.setVisibility(View.GONE);
			rckb.setVisibility(View.GONE);
			inckb.setVisibility(View.GONE);
			redll.setVisibility(View.GONE);
			indll.setVisibility(View.GONE);
			rckb.setChecked(false);
			inckb.setChecked(false);
			redEd.setText(childData.get("ReqCodeDescribe") == null ? "" : childData.get("ReqCodeDescribe"));
			indEd.setText(childData.get("IndeedCodeDescribe") == null ? "" : childData.get("IndeedCodeDescribe"));
			tvStatus.setText(childData.get("OverSeerStatus") == null ? "" : childData.get("OverSeerStatus"));
			if (childData.get("Code").equals("DisableCard")) {
				tvStatus.setVisibility(View.VISIBLE);
			} else if (childData.get("Code").equals("SupervisionEvaluation")) {
				tvStatus.setVisibility(View.VISIBLE);
			} else if (childData.get("Code").equals("selfHelp1")) {
				tvStatus.setVisibility(View.VISIBLE);
			} else if (childData.get("Code").equals("selfHelp3")) {
				tvStatus.setVisibility(View.VISIBLE);
			} else if (childData.get("Code").equals("selfHelp4")) {
				tvStatus.setVisibility(View.VISIBLE);
			} else if (childData.get("Code").equals("selfHelp5")) {
				tvStatus.setVisibility(View.VISIBLE);
			} else {
				rckb.setVisibility(View.VISIBLE);
				inckb.setVisibility(View.VISIBLE);
			}
			int judge = CharSeqUtil.parseInt(childData.get("Judge"), -1);
			// Text statuses such as "有评价" parse to -1, while statuses written by initDatas parse
			// to 1, 2 or 0.
			int demandLev = CharSeqUtil.parseInt(childData.get("OverSeerStatus"), -1);
			if (judge == 0) {
				ckYes.setChecked(true);
				ckNo.setChecked(false);
			} else if (judge == 1) {
				ckNo.setChecked(true);
				ckYes.setChecked(false);
			} else {
				ckYes.setChecked(false);
				ckNo.setChecked(false);
			}
			// These visibility settings are overwritten by the block below, which decides the
			// final state. Only the checkbox ticks and the cleared status text set here remain.
			// For example, judge -1 with demandLev 1 ends with the first reason hidden.
			if (demandLev == 1) {
				redll.setVisibility(View.VISIBLE);
				rckb.setChecked(true);
			} else if (demandLev == 2) {
				redll.setVisibility(View.VISIBLE);
				indll.setVisibility(View.VISIBLE);
				rckb.setChecked(true);
				inckb.setChecked(true);
			} else {
				if (demandLev == 0) {
					tvStatus.setText("");
				}
				if (judge == 1) {
					redll.setVisibility(View.VISIBLE);
				}

			}
			// In read-only mode only the visibility of the reason fields is recomputed: no
			// listeners are attached here and no enabled state is changed. A no judgement shows
			// the first reason, plus the second when demandLev is 2.
			if (isCheck) {
				if (judge == 0 || judge == -1) {
					redll.setVisibility(View.GONE);
					indll.setVisibility(View.GONE);
				} else {
					if (demandLev == 1) {
						redll.setVisibility(View.VISIBLE);
						indll.setVisibility(View.GONE);
					} else if (demandLev == 2) {
						redll.setVisibility(View.VISIBLE);
						indll.setVisibility(View.VISIBLE);
					} else {
						redll.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Everything is re-enabled first because a recycled view may still carry a locked
				// state from another row.
				ckYes.setEnabled(true);
				ckNo.setEnabled(true);
				redEd.setEnabled(true);
				indEd.setEnabled(true);
				if (judge == 0 || judge == -1) {
					redll.setVisibility(View.GONE);
					indll.setVisibility(View.GONE);
				} else {
					if (demandLev == 1) {
						redll.setVisibility(View.VISIBLE);
						indll.setVisibility(View.GONE);
					} else if (demandLev == 2) {
						redll.setVisibility(View.VISIBLE);
						indll.setVisibility(View.VISIBLE);
					} else {
						redll.setVisibility(View.VISIBLE);
					}
				}
				boolean canClick = true;
				// In the optional group, DisableCard with an empty or "未办" status and
				// SupervisionEvaluation with an empty or "无评价" status cannot be judged or
				// annotated.
				if (groupPosition == 1) {
					if (childData.get("Code").equals("DisableCard")) {
						if (!CharSeqUtil.isNullOrEmpty(childData.get("OverSeerStatus"))) {
							if (childData.get("OverSeerStatus").contains("未办")) {
								canClick = false;
							}
						} else {
							canClick = false;
						}
					} else if (childData.get("Code").equals("SupervisionEvaluation")) {

						if (!CharSeqUtil.isNullOrEmpty(childData.get("OverSeerStatus"))) {
							if (childData.get("OverSeerStatus").contains("无评价")) {
								canClick = false;
							}
						} else {
							canClick = false;
						}
					}
				}
				if (!canClick) {
					ckYes.setEnabled(false);
					ckNo.setEnabled(false);
					redEd.setEnabled(false);
					indEd.setEnabled(false);
				}
				// A yes clears both reasons, records the code so the required-row rule passes,
				// stores the row under its key, and redraws so the reason fields hide.
				ckYes.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ckYes.setChecked(true);
						ckNo.setChecked(false);
						childData.put("Judge", "0");
						childData.put("ReqCodeDescribe", "");
						childData.put("IndeedCodeDescribe", "");
						tempCode.add(childData.get("Code"));
						tempData.put(groupPosition + "*" + childPosition, childData);
						adapter.notifyDataSetChanged();
					}
				});
				// A no keeps any existing reasons. The redraw then shows the first reason field,
				// or both when demandLev is 2, and checkOnSubmitPre will require one of them to be
				// filled.
				ckNo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ckNo.setChecked(true);
						ckYes.setChecked(false);
						childData.put("Judge", "1");
						tempCode.add(childData.get("Code"));
						tempData.put(groupPosition + "*" + childPosition, childData);
						adapter.notifyDataSetChanged();
					}
				});
				redEd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showInpDialog(redEd, "ReqCodeDescribe", childData, groupPosition, childPosition);

					}
				});
				indEd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showInpDialog(indEd, "IndeedCodeDescribe", childData, groupPosition, childPosition);

					}
				});
			}

			// Shows DataName in red, then a colon and the row's name.
			holder.setText(R.id.tv_ser_name, Html.fromHtml("<font color=\"red\">" + childData.get("DataName") + "</font>:" + childData.get("name")));

		}

		/**
		 * Opens a text-input dialog for one reason field. The text watcher does nothing; the
		 * result callback writes the entered text into the row, stores the row in tempData,
		 * updates the tapped field and redraws. After the dialog is shown, its input is prefilled
		 * with the current value of that reason.
		 */
		private void showInpDialog(final TextView view, final String remake, final Map<String, String> childData, final int groupPosition, final int childPosition) {
			SweetDialog dialog = DialogUtil.createInpDefault(PhoneOverBusinessActivity.this, new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			}, new DialogUtil.OnResultCallback<CharSequence>() {
				@Override
				public void onResult(CharSequence obj) {
					childData.put(remake.equals("ReqCodeDescribe") ? "ReqCodeDescribe" : "IndeedCodeDescribe", obj.toString());
					tempData.put(groupPosition + "*" + childPosition, childData);
					view.setText(obj.toString());
					adapter.notifyDataSetChanged();
				}
			});
			dialog.show();
			TextView etDialogInp = (TextView) dialog.getView(R.id.et_dialog_inp);
			etDialogInp.setText(childData.get(remake.equals("ReqCodeDescribe") ? "ReqCodeDescribe" : "IndeedCodeDescribe"));
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Adds the two fixed group titles, required first and optional second, in the order
		 * getChildrenCount and getChild expect.
		 */
		public void initDatas() {
			groups.add("以下为该残疾人有需求的项目(必填)");
			groups.add("以下为该残疾人无需求的项目(选填)");
		}

		/**
		 * Keeps the caller's lists rather than copies; the caller must call notifyDataSetChanged
		 * afterwards.
		 */
		public void addDatas(List<Map<String, String>> positives, List<Map<String, String>> nogatives) {
			this.groupDatas = positives;
			this.childDatas = nogatives;
		}

	}
}

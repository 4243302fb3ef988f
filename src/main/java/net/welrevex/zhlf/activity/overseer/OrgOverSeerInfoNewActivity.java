/*
 * Loads one organization's oversight record for a single item and month, then shows its indicators
 * in a one-group expandable list where each non-heading row takes two yes/no judgements and two
 * free-text reasons. setRequestPar reads the intent extras into item, name, unitCode and identNum,
 * which the view setup and click handlers later rely on. setSuccessData parses the server extra
 * into row maps, which the adapter shares by reference. Row edits go both into those maps and into
 * tempData, keyed by indicator Code. subData validates and posts only the tempData snapshots, and
 * rows whose Code appears in the server conditions are drawn red and locked.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseLoadingActivity;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.SerDetailAllActivity;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class OrgOverSeerInfoNewActivity extends BaseLoadingActivity {
    @ViewInject(R.id.tv_msg)
    private TextView tvMsg;
    @ViewInject(R.id.tv_total_msg)
    private TextView tvTotalMsg;
    @ViewInject(R.id.elv_content)
    private ExpandableListView contentElv;
    @ViewInject(R.id.btn_reserve)
    private Button reserveBtn;
    @ViewInject(R.id.btn_dis)
    private Button btnDis;
    @ViewInject(R.id.tv_head_title)
    private TextView headTitleTv;

    /**
     * Indicator codes whose requirement section is shown. A row whose Code is listed here gets its
     * requirement area made visible and its red checkbox ticked.
     */
    private List<String> serReqList;
    /**
     * Indicator codes whose implementation section is shown. It drives ll_ind, indCb and the
     * indicator dialog in the same way that serReqList drives the requirement side.
     */
    private List<String> serList;

    /**
     * Parsed from the noSerInd JSON and handed to the adapter as its childDatas list.
     */
    private List<Map<String, String>> noSerIndDatas;
    /**
     * Parsed from the serInd JSON and handed to the adapter as its first group's rows. The adapter
     * edits these same map objects in place.
     */
    private List<Map<String, String>> serIndDatas;

    /**
     * Pending edits keyed by indicator Code, so a second edit of the same row replaces its first
     * snapshot instead of adding a duplicate. It is cleared only after a successful submit.
     */
    private Map<String, Map<String, String>> tempData = new HashMap<>();

    private String name;

    private String selMonth;
    private String orgUserId;

    /**
     * Row map passed in by the caller. Its id, name, unitCode and identNum entries feed the
     * request, the header text and the record button.
     */
    private Map<String, String> item;
    private String identNum;

    private DetailExpandableListAdapter adapter;

    /**
     * Server records of already-judged indicators. A row whose Code matches one of them is shown
     * red with its inputs disabled, and it receives that condition's implementation judgement and
     * reason.
     */
    private List<Map<String, String>> conditions = new ArrayList<>();
    /**
     * True once conditions is non-empty. It gates the merge of condition values into serIndDatas.
     */
    private boolean isOver = false;


    @Override
    protected Map<String, String> setRequestPar() {
        item = (Map<String, String>) getIntent().getSerializableExtra("item");
        orgUserId = getIntent().getStringExtra("orgUserId");
        selMonth = getIntent().getStringExtra("selMonth");

        name = item.get("name");
        // unitCode is not declared in this class, so this fills an inherited field, which
        // setUnitName then reads.
        unitCode = item.get("unitCode");
        identNum = item.get("identNum");

        Map<String, String> args = new HashMap<>();
        args.put("disableID", item.get("id"));
        args.put("month", selMonth);
        args.put("OrgUserID", orgUserId);
        args.put("userJson", JsonUtil.toJson(user));
        args.put("param", GetDataParam.Get_Org_OverSeer_Info.name());

        return args;
    }

    @Override
    protected View onLoadSuccessView() {
        View view = View.inflate(this, R.layout.activity_detail_chart, null);
        // Binds every @ViewInject field to the inflated layout. This has to come before
        // setUnitName and the other field uses below, or they would find null views.
        ViewUtils.inject(this, view);

        view.findViewById(R.id.ll).setVisibility(View.VISIBLE);

        setUnitName();

        headTitleTv.setText("\u673a\u6784\u91cf\u670d\u5206\u6790\u7763\u67e5");
        // Null lists become empty lists inside the adapter, so the list can render before any data
        // is loaded.
        adapter = new DetailExpandableListAdapter(this, null, null);
        contentElv.setAdapter(adapter);
        // Safe to expand group 0 right away because the adapter constructor always adds exactly
        // one group via initDatas.
        contentElv.expandGroup(0);

        tvTotalMsg.setVisibility(View.GONE);
        reserveBtn.setText("\u63d0\u4ea4");

        reserveBtn.setOnClickListener(this);
        btnDis.setOnClickListener(this);

        // Opens the full service detail screen for this record, passing the item's id as
        // disBaseId.
        view.findViewById(R.id.ser_DetailAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("disBaseId",item.get("id"));
                intent.setClass(OrgOverSeerInfoNewActivity.this, SerDetailAllActivity.class);
                startActivity(intent);
            }
        });

          return view;
    }

    /**
     * Shows the person's name followed by the names of the unit and its parent units, looked up in
     * the local database by code prefixes. For an 18-character code the lookup uses the first 6
     * characters, the first 12 characters and the full code; a 10-character code gives only the
     * 4-character prefix and the full code. Nothing is shown when unitCode is empty.
     */
    private void setUnitName() {
        if (!CharSeqUtil.isNullOrEmpty(unitCode)) {
            List<String> cascadeUnits = new ArrayList<>();
            if (unitCode.length() > 12) {
                String unitCode4 = unitCode.substring(0, unitCode.length() - 12);
                cascadeUnits.add(unitCode4);
            }
            if (unitCode.length() > 6) {
                String unitCode2 = unitCode.substring(0, unitCode.length() - 6);
                cascadeUnits.add(unitCode2);
            }
            cascadeUnits.add(unitCode);

            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
            BasicDaoSession daoSession = daoMaster.newSession();
            UnitDao unitDao = daoSession.getUnitDao();
            String html;
            try {
                // Units are fetched with a single IN query, so the names come out in whatever
                // order the query returns them, not necessarily the order of cascadeUnits.
                List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(cascadeUnits)).build().list();

                html = name + " ";
                for (Unit unit : units) {
                    html += unit.getUnitName() + " ";
                }

                // Drops the one trailing space. The string always ends with a space here, even
                // when no units match, because it starts as name plus a space.
                html = html.substring(0, html.length() - 1);
                tvMsg.setText(Html.fromHtml(html));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setSuccessData(GetData getData) {
        Map<String, String> datas = JsonUtil.jsonToMap(getData.getExtra(), String.class);
        if (datas == null) {
            datas = new HashMap<>();
        }
        if (datas != null) {
            if (!CharSeqUtil.isNullOrEmpty(datas.get("serInd"))) {
                serIndDatas = JsonUtil.jsonToMaps(datas.get("serInd"), String.class);
            }
            if (serIndDatas == null) {
                serIndDatas = new ArrayList<>();
            }

            if (!CharSeqUtil.isNullOrEmpty(datas.get("noSerInd"))) {
                noSerIndDatas = JsonUtil.jsonToMaps(datas.get("noSerInd"), String.class);
            }
            if (noSerIndDatas == null) {
                noSerIndDatas = new ArrayList<>();
            }

            if (!CharSeqUtil.isNullOrEmpty(datas.get("serReqList"))) {
                serReqList = JsonUtil.jsonToObjs(datas.get("serReqList"), String.class);
            }
            if (serReqList == null) {
                serReqList = new ArrayList<>();
            }

            if (!CharSeqUtil.isNullOrEmpty(datas.get("serList"))) {
                serList = JsonUtil.jsonToObjs(datas.get("serList"), String.class);
            }
            if (serList == null) {
                serList = new ArrayList<>();
            }

            if (!CharSeqUtil.isNullOrEmpty(datas.get("conditions"))) {
                conditions = JsonUtil.jsonToMaps(datas.get("conditions"), String.class);
            }
            if (conditions == null) {
                conditions = new ArrayList<>();
            }
            // Any condition at all turns on the merge below; with none, serIndDatas rows keep
            // their own implementation values.
            if(this.conditions.size()>0){
                isOver=true;
            }
            // Copies the implementation reason and judgement from each condition onto the row with
            // the same Code. When several conditions share a Code, the last one wins. Heading rows
            // of type Vertical or Horizon are skipped because they carry no judgements.
            for (Map<String, String> data : serIndDatas) {
                String type=data.get("Type");
                String s=data.get("Code");

                if(type.equals("Vertical")||type.equals("Horizon")){
                    continue;
                }

                if(!isOver){
                    continue;
                }

                for (Map<String, String> condition : conditions) {
                    if (data.get("Code").equals(condition.get("Code"))) {
                        data.put("IndeedCodeDescribe", condition.get("IndeedCodeDescribe"));
                        data.put("IneedJudge", condition.get("IneedJudge"));
                    }
                }
            }

            // Same merge for the noSerInd rows, with no heading or isOver check. With an empty
            // conditions list the inner loop simply does nothing.
            for (Map<String, String> data : noSerIndDatas) {
                for (Map<String, String> condition : conditions) {
                    if (data.get("Code").equals(condition.get("Code"))) {
                        data.put("IndeedCodeDescribe", condition.get("IndeedCodeDescribe"));
                        data.put("IneedJudge", condition.get("IneedJudge"));
                    }
                }
            }
        }

        // addDatas only swaps the list references, so the explicit notify is what makes the list
        // redraw.
        adapter.addDatas(serIndDatas, noSerIndDatas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only Code, Judge, ReqCodeDescribe, IndeedCodeDescribe and IneedJudge go into the submitted
     * map. Missing values become "" so they serialize as empty strings instead of null.
     */
    private Map<String, String> getTempMap(Map<String, String> data) {
        Map<String, String> map = new HashMap<>();

        // Code is copied without a default because it is also the tempData key and identifies the
        // row on the server.
        map.put("Code", data.get("Code"));
        map.put("Judge", data.get("Judge") == null ? "" : data.get("Judge"));
        map.put("ReqCodeDescribe", data.get("ReqCodeDescribe") == null ? "" : data.get("ReqCodeDescribe"));
        map.put("IndeedCodeDescribe", data.get("IndeedCodeDescribe") == null ? "" : data.get("IndeedCodeDescribe"));
        map.put("IneedJudge", data.get("IneedJudge") == null ? "" : data.get("IneedJudge"));

        return map;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reserve://提交
                subData();
                break;
            case R.id.btn_dis:
                // The record screen opens only when identNum passes isIdentNum; otherwise the tap
                // does nothing and shows no message.
                if (CharSeqUtil.isIdentNum(identNum)) {
                    Intent intent = new Intent(this, DisRecordActivity.class);
                    intent.putExtra("key", identNum);
                    intent.putExtra("funcModule", "dis_info_manager");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends all pending row snapshots at once. With no edits it only shows a toast, and a failed
     * validation shows the check's message and sends nothing.
     */
    private void subData() {
        List<Map<String, String>> subDatas = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> mmm : tempData.entrySet()) {
            subDatas.add(mmm.getValue());
        }
        if (subDatas.size() < 1) {
            Toast.makeText(this, "\u6ca1\u6709\u53d8\u5316\uff0c\u65e0\u9700\u63d0\u4ea4\uff01", Toast.LENGTH_SHORT).show();
        } else {
            CheckObj che = checkOnSubmitPre(subDatas);
            if (!che.isPass()) {
                Toast.makeText(this, che.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> args = new HashMap<>();
                args.put("userJson", JsonUtil.toJson(user));

                args.put("disableID", item.get("id"));
                args.put("selMonth", selMonth);
                args.put("orgUserId", orgUserId);
                args.put("subDatas", JsonUtil.toJson(subDatas));

                args.put("param", GetDataParam.Save_PhoneOrScene_Org.name());

                // Logs every request argument, with each key used as the log tag.
                for (Map.Entry<String, String> a : args.entrySet()) {
                    Log.i(a.getKey(), a.getValue());
                }

                //开始提交数据
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();
                // playAnimation receives 1 on success and 0 otherwise, with the server's message.
                // A null response is treated as a failure.
                HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData == null) {
                            dialog.playAnimation(0, "提交失败");
                            return;
                        }
                        dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                        if (getData.isSuccess()) {
                            // Clearing only on success keeps failed edits in tempData so a retry
                            // resends them. After a success, pressing submit again with no new
                            // edits hits the no-change toast.
                            tempData.clear();
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes unless some row judged "1" on either axis has an empty matching reason, and it stops
     * at the first such row. For example, {Judge:"1", ReqCodeDescribe:""} fails, while {Judge:"0"}
     * or a missing Judge, which parses to -1, passes. Both failure branches set the same message.
     */
    private CheckObj checkOnSubmitPre(List<Map<String, String>> subDatas) {
        CheckObj checkObj = new CheckObj();
        checkObj.setIsPass(true);
        for (Map<String, String> sub : subDatas) {
            int judge = CharSeqUtil.parseInt(sub.get("Judge"), -1);
            if (judge == 1) {
                if (CharSeqUtil.isNullOrEmpty(sub.get("ReqCodeDescribe"))) {
                    checkObj.setIsPass(false);
                    checkObj.setMessage("\u5224\u5b9a\u4e3a\u5426\u7684\u9879\u6b21,\u5bf9\u5e94\u7684\u4e0d\u7cbe\u51c6\u539f\u56e0\u4e3a\u5fc5\u586b\u9879\uff01");
                    break;
                }
            }

            int ineedJudge = CharSeqUtil.parseInt(sub.get("IneedJudge"), -1);
            if (ineedJudge == 1) {
                if (CharSeqUtil.isNullOrEmpty(sub.get("IndeedCodeDescribe"))) {
                    checkObj.setIsPass(false);
                    checkObj.setMessage("\u5224\u5b9a\u4e3a\u5426\u7684\u9879\u6b21,\u5bf9\u5e94\u7684\u4e0d\u7cbe\u51c6\u539f\u56e0\u4e3a\u5fc5\u586b\u9879\uff01");
                    break;
                }
            }
        }
        return checkObj;
    }

    /**
     * Adapter with one fixed group whose children are the groupDatas rows. Row views bind checkbox
     * and reason listeners that edit the shared row maps, record the change in tempData and
     * trigger a redraw.
     */
    class DetailExpandableListAdapter extends BaseExpandableListAdapter {
        private List<String> groups = new ArrayList<>();
        private List<Map<String, String>> groupDatas;
        private List<Map<String, String>> childDatas;

        private LayoutInflater inflater;
        private Context context;

        public DetailExpandableListAdapter(Context context, List<Map<String, String>> groupDatas, List<Map<String, String>> childDatas) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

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
            // Group 0 maps to groupDatas and any other position to childDatas. Because initDatas
            // adds only one group, only groupDatas rows are requested.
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
            // Ids are plain positions, so they stay valid only while the row lists are not
            // reordered.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);

            String serCode = getGroup(groupPosition);

            convertView = viewHolder.getConvertView();

            ImageView ivSer = viewHolder.getView(R.id.iv_ser);
            ivSer.setVisibility(View.VISIBLE);
            // Up arrow when expanded, down arrow when collapsed.
            ivSer.setImageResource(R.drawable.ic_arrow_up);
            if (!isExpanded) {
                ivSer.setImageResource(R.drawable.ic_arrow_down);
            }

            convertView.setBackgroundResource(R.drawable.alert_info_shap);

            TextView serNameTv = viewHolder.getView(R.id.tv_ser_name);
            // Converts 12 dp to pixels for the current screen; at a density of 2.0 this gives 24
            // px.
            int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
            serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
            serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            setGroudData(viewHolder, serCode);

            return convertView;
        }

        private void setGroudData(ViewHolder viewHolder, String serCode) {
            viewHolder.setText(R.id.tv_ser_name, serCode);
            viewHolder.setTextColor(R.id.tv_ser_name, Color.RED);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_phone_over_business1);

            convertView = viewHolder.getConvertView();
            convertView.setBackgroundResource(R.color.white);

            Map<String, String> childData = getChild(groupPosition, childPosition);
            setChildData(viewHolder, childData, groupPosition, childPosition);

            return convertView;
        }

        /**
         * Views come from ViewHolder and may be reused for another row, so every visibility,
         * checked state, enabled state and listener is reset here on each bind rather than only
         * when a view is first created.
         */
        private void setChildData(ViewHolder viewHolder, final Map<String, String> childData, int groupPosition, int childPosition) {

            final String type=childData.get("Type");
            final String code = childData.get("Code");

            LinearLayout ll_phone_over = viewHolder.getView(R.id.ll_phone_over);
            LinearLayout ll_req = viewHolder.getView(R.id.ll_req);
            LinearLayout ll_ind = viewHolder.getView(R.id.ll_ind);
            ll_req.setVisibility(View.GONE);
            ll_ind.setVisibility(View.GONE);
            int color = Color.BLACK;
            int textSize = 15;
            TextView serNameTv = viewHolder.getView(R.id.tv_ser_name);
            CheckBox redCb = viewHolder.getView(R.id.red_cb);
            CheckBox indCb = viewHolder.getView(R.id.ind_cb);
            redCb.setChecked(false);
            indCb.setChecked(false);
            // Heading rows get larger text and no checkboxes. Other rows show the requirement area
            // when their code is in serReqList, and the implementation area when it is in serList.
            if(type.equals("Vertical")||type.equals("Horizon")){
                textSize = 17;
                redCb.setVisibility(View.GONE);
                indCb.setVisibility(View.GONE);
            }else{
                redCb.setVisibility(View.VISIBLE);
                indCb.setVisibility(View.VISIBLE);
                if (serReqList.contains(code)) {
                    ll_req.setVisibility(View.VISIBLE);
                    redCb.setChecked(true);
                }
                if (serList.contains(code)) {
                    ll_ind.setVisibility(View.VISIBLE);
                    indCb.setChecked(true);
                } if(redCb.isChecked()==false&&indCb.isChecked()==false){
                    ll_req.setVisibility(View.VISIBLE);
                }
            }

            ll_phone_over.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on heading rows are ignored; other rows open the indicator guidance
                    // dialog.
                    if(!type.equals("Vertical")&&!type.equals("Horizon")){
                        itemClickEvent(childData);
                    }
                }
            });

            // Two-character codes sit at the left edge and longer codes are indented as sub-items.
            // The padding values are raw pixels, not dp.
            if (code.length() == 2) {
                ll_phone_over.setPadding(10, 8, 8, 8);
            } else {
                ll_phone_over.setPadding(55, 8, 8, 8);
            }

            String name = childData.get("NameSelf");
            serNameTv.setText(Html.fromHtml("<font>" + name + "</font>"));
            serNameTv.setTextSize(textSize);

            int judge = CharSeqUtil.parseInt(childData.get("Judge"), -1);
            int ineedJudge = CharSeqUtil.parseInt(childData.get("IneedJudge"), -1);

            final LinearLayout redll = viewHolder.getView(R.id.ll_red_remake);
            final LinearLayout indll = viewHolder.getView(R.id.ll_ind_remake);

            final CheckBox ckReqYes = viewHolder.getView(R.id.ck_req_yes);
            final CheckBox ckReqNo = viewHolder.getView(R.id.ck_req_no);
            final CheckBox ckIndYes = viewHolder.getView(R.id.ck_ind_yes);
            final CheckBox ckIndNo = viewHolder.getView(R.id.ck_ind_no);
            final TextView redEtRemake = viewHolder.getView(R.id.ed_red_remake);
            final TextView redTvCount = viewHolder.getView(R.id.te_red_count);
            final TextView indEtRemake = viewHolder.getView(R.id.ed_ind_remake);
            final TextView indTvCount = viewHolder.getView(R.id.te_ind_count);

            // Rows already covered by a server condition are drawn red and their checkboxes and
            // reason fields are disabled, so they can no longer be edited.
            if (checkItem(childData)) {
                color = Color.RED;
                setViewEnable(ckReqYes, ckReqNo, ckIndYes, ckIndNo, redEtRemake, indEtRemake, false);
            } else {
                setViewEnable(ckReqYes, ckReqNo, ckIndYes, ckIndNo, redEtRemake, indEtRemake, true);
            }
            serNameTv.setTextColor(color);

            redll.setVisibility(View.GONE);
            // Judge "0" ticks yes and "1" ticks no and reveals the reason area. A missing or other
            // value, parsed as -1, leaves both boxes unticked.
            if (judge == 0) {
                ckReqYes.setChecked(true);
                ckReqNo.setChecked(false);
            } else if (judge == 1) {
                ckReqNo.setChecked(true);
                ckReqYes.setChecked(false);
                redll.setVisibility(View.VISIBLE);
            } else {
                ckReqYes.setChecked(false);
                ckReqNo.setChecked(false);
            }

            indll.setVisibility(View.GONE);
            if (ineedJudge == 0) {
                ckIndYes.setChecked(true);
                ckIndNo.setChecked(false);
            } else if (ineedJudge == 1) {
                ckIndNo.setChecked(true);
                ckIndYes.setChecked(false);
                indll.setVisibility(View.VISIBLE);
            } else {
                ckIndYes.setChecked(false);
                ckIndNo.setChecked(false);
            }

            // Choosing yes also clears the requirement reason, so the snapshot saved to tempData
            // carries an empty ReqCodeDescribe. The redraw then rebinds the row and hides the
            // reason area.
            ckReqYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ckReqYes.setChecked(true);
                    ckReqNo.setChecked(false);
                    childData.put("Judge", "0");
                    childData.put("ReqCodeDescribe", "");
                    String code = childData.get("Code");
                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });

            // Choosing no keeps any existing reason. The redraw reveals the reason area, and
            // subData will reject the row if that reason is still empty.
            ckReqNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ckReqNo.setChecked(true);
                    ckReqYes.setChecked(false);
                    childData.put("Judge", "1");
                    String code = childData.get("Code");
                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });

            // Same pattern as the requirement pair, applied to the IneedJudge and
            // IndeedCodeDescribe fields.
            ckIndYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ckIndYes.setChecked(true);
                    ckIndNo.setChecked(false);
                    childData.put("IneedJudge", "0");
                    childData.put("IndeedCodeDescribe", "");
                    String code = childData.get("Code");
                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });

            ckIndNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ckIndNo.setChecked(true);
                    ckIndYes.setChecked(false);
                    childData.put("IneedJudge", "1");
                    String code = childData.get("Code");
                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });

            redEtRemake.setText(childData.get("ReqCodeDescribe") == null ? "" : childData.get("ReqCodeDescribe"));
            // Shows the characters left out of 100; a 30-character reason displays 70.
            redTvCount.setText((100 - redEtRemake.getText().length()) + "");
            indEtRemake.setText(childData.get("IndeedCodeDescribe") == null ? "" : childData.get("IndeedCodeDescribe"));
            indTvCount.setText((100 - indEtRemake.getText().length()) + "");

            // Reason fields open an input dialog instead of being typed into directly.
            redEtRemake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInpDialog(redEtRemake, "ReqCodeDescribe", childData);
                }
            });

            indEtRemake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInpDialog(indEtRemake, "IndeedCodeDescribe", childData);
                }
            });
        }

        private void setViewEnable(CheckBox ckReqYes, CheckBox ckReqNo, CheckBox ckIndYes, CheckBox ckIndNo, TextView redEtRemake, TextView indEtRemake, boolean enabled) {
            ckReqYes.setEnabled(enabled);
            ckReqNo.setEnabled(enabled);
            ckIndYes.setEnabled(enabled);
            ckIndNo.setEnabled(enabled);
            redEtRemake.setEnabled(enabled);
            indEtRemake.setEnabled(enabled);
        }

        /**
         * True when any condition shares this row's Code. The check is a linear scan of conditions
         * on every bind.
         */
        private boolean checkItem(Map<String, String> childData) {
            for (Map<String, String> condition : conditions) {
                if (childData.get("Code").equals(condition.get("Code"))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * True when the row carries a non-empty OverSeerStatus.
         */
        private boolean checkOver(Map<String, String> childData) {
            String overSeerStatus = childData.get("OverSeerStatus");
            return !CharSeqUtil.isNullOrEmpty(overSeerStatus);
        }

        /**
         * The remake argument chooses which reason key is edited, and any value other than
         * "ReqCodeDescribe" edits IndeedCodeDescribe. The text watcher does nothing; only the
         * confirmed result is stored in the row, in tempData and on the field.
         */
        private void showInpDialog(final TextView view, final String remake, final Map<String, String> childData) {
            final SweetDialog dialog = DialogUtil.createInpDefault(OrgOverSeerInfoNewActivity.this, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            }, new DialogUtil.OnResultCallback<CharSequence>() {
                @Override
                public void onResult(CharSequence obj) {
                    childData.put(remake.equals("ReqCodeDescribe") ? "ReqCodeDescribe" : "IndeedCodeDescribe", obj.toString());
                    String code = childData.get("Code");
                    tempData.put(code, getTempMap(childData));

                    view.setText(obj.toString());
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
            TextView input = dialog.getView(R.id.et_dialog_inp);
            // Prefills the dialog's input with the row's current reason for the chosen key.
            input.setText(childData.get(remake.equals("ReqCodeDescribe") ? "ReqCodeDescribe" : "IndeedCodeDescribe"));
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void initDatas() {
            this.groups.add("\u6709\u670d\u52a1\u60c5\u51b5");
        }

        /**
         * Replaces the row lists without notifying; the caller must call notifyDataSetChanged
         * afterwards. The lists are kept by reference, so edits made here appear in the activity's
         * own fields as well.
         */
        public void addDatas(List<Map<String, String>> groupDatas, List<Map<String, String>> childDatas) {
            this.groupDatas = groupDatas;
            this.childDatas = childDatas;
        }

    }

    /**
     * Shows the indicator's name and guidance text in a dialog. Its remark sections follow the
     * same serReqList and serList membership used for the row.
     */
    private void itemClickEvent(Map<String, String> childData) {
        SweetDialog dialog = new SweetDialog(this);

        dialog.setContentView(R.layout.dialog_phone_overseer);
        dialog.setDefault();
        dialog.show();

        dialog.setText(R.id.tv_title, childData.get("Name"));
        dialog.setText(R.id.tv_desc, Html.fromHtml(setServiceValue(childData)));

        LinearLayout redll = dialog.getView(R.id.ll_red_remake);
        LinearLayout indll = dialog.getView(R.id.ll_ind_remake);
        String code = childData.get("Code");
        redll.setVisibility(View.GONE);
        indll.setVisibility(View.GONE);
        if (serReqList.contains(code)) {
            redll.setVisibility(View.VISIBLE);
        }
        if (serList.contains(code)) {
            indll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the HTML for the guidance dialog: a fixed header, then up to three sections for
     * ReqTip, SerTip and OverSeerTip. Each section is left out when its value is missing or empty.
     */
    private String setServiceValue(Map<String, String> item) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<strong><font color=\"#3399cc\">" + "\u67e5\u770b\u8be6\u7ec6\u60c5\u51b5\u8bf7\u70b9\u51fb\u201c\u670d\u52a1\u8be6\u7ec6\u201d" + "</font></strong><br/>");
        String redTip = item.get("ReqTip") == null ? "" : item.get("ReqTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(redTip)) {
            stringBuffer.append("<br/>\u9700\u6c42\u5bfc\u822a\uff1a<br/>");
            stringBuffer.append(redTip + "<br/>");
        }
        String indTip = item.get("SerTip") == null ? "" : item.get("SerTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(indTip)) {
            stringBuffer.append("<br/>\u843d\u5b9e\u5bfc\u822a\uff1a<br/>");
            stringBuffer.append(indTip + "<br/>");
        }
        String s = item.get("OverSeerTip") == null ? "" : item.get("OverSeerTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(s)) {
            stringBuffer.append("<br/>\u7763\u67e5\u5bfc\u822a\uff1a<br/>");
            stringBuffer.append(s + "<br/>");
        }
        return stringBuffer.toString();
    }
}

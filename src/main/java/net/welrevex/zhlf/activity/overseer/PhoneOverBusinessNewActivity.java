/*
 * Drives a screen where an inspector checks, item by item, whether a disabled person's recorded
 * service needs and delivered services are accurate, and then submits the verdicts. setRequestPar
 * reads the intent extras and builds the load request. setSuccessData merges the returned item
 * lists with previously submitted verdicts ("conditions") and hands them to the inner
 * expandable-list adapter. Each user edit rewrites the row's shared map and stages a compact copy
 * in tempData, keyed by item code. subData validates and posts the staged rows, and empties
 * tempData only after the server reports success.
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
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Disabled;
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

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 电话业务督查（现场督查和网络抽查）（新）
 */
public class PhoneOverBusinessNewActivity extends BaseLoadingActivity {

    @ViewInject(R.id.tv_head_title)
    private TextView headTitleTv;

    @ViewInject(R.id.btn_dis)
    private Button btnDis;

    @ViewInject(R.id.elv_content)
    private ExpandableListView contentElv;

    @ViewInject(R.id.btn_reserve)
    private Button reserveBtn;

    @ViewInject(R.id.tv_msg)
    private TextView tvMsg;

    /**
     * Hidden in onLoadSuccessView and never shown again in this class.
     */
    @ViewInject(R.id.tv_total_msg)
    private TextView tvTotalMsg;

    //数据
    private List<String> serReqList;//需求服务

    /**
     * Codes of services recorded as delivered; together with serReqList it decides status codes,
     * default verdicts and which checkboxes start ticked.
     */
    private List<String> serList;//落实服务

    /**
     * Rows of the first list group; the same map objects are later mutated by click handlers, so
     * edits persist across list redraws.
     */
    private List<Map<String, String>> serIndDatas; //档次组装的数据

    /**
     * Rows of the second group; only displayed when edit is not "2", because initDatas then
     * creates two groups.
     */
    private List<Map<String, String>> noSerIndDatas; //档次组装的数据

    private DetailExpandableListAdapter adapter;

    private Disabled record;

    /**
     * All five are filled from intent extras in setRequestPar; edit selects the mode ("2", "0" or
     * anything else) and is dereferenced without a null check throughout.
     */
    private String id, edit, month, name, identNum; //档次ID 电话核实标识   月份  姓名

    /**
     * Rows waiting to be submitted, one per item code; a later edit to the same code replaces the
     * earlier entry instead of adding a duplicate.
     */
    private Map<String, Map<String, String>> tempData = new HashMap<String, Map<String, String>>();

    /**
     * Verdicts already submitted for this month; an item whose code appears here is drawn red and
     * locked.
     */
    private List<Map<String, String>> conditions = new ArrayList<Map<String, String>>();

    //是否再次上报 如果当月已上报（不可再次上报）
    private boolean isOver = false;

    /**
     * Must run before onLoadSuccessView and the adapter's initDatas, which call edit.equals and
     * would throw if edit were still null.
     */
    @Override
    protected Map<String, String> setRequestPar() {
        this.id = getIntent().getStringExtra("disableID");

        this.edit = getIntent().getStringExtra("edit");

        this.month = getIntent().getStringExtra("selMonth");

        this.name = getIntent().getStringExtra("name");

        this.identNum = getIntent().getStringExtra("identNum");

        Map<String, String> args = new HashMap<String, String>();
        // The request names the mode "inspectionMark" while the save request in subData sends the
        // same value as "edit".
        args.put("inspectionMark", this.edit);
        args.put("disableID", this.id);
        args.put("month", this.month);
        args.put("userJson", JsonUtil.toJson(user));
        args.put("param", GetDataParam.Get_PhoneOrScene_New.name());

        return args;
    }

    /**
     * Creates the adapter with empty data; setSuccessData relies on this adapter already existing
     * when it calls addDatas.
     */
    @Override
    protected View onLoadSuccessView() {
        View view = View.inflate(this, R.layout.activity_detail_chart, null);
        ViewUtils.inject(this, view);
        view.findViewById(R.id.ll).setVisibility(View.VISIBLE);

        setUnitName();

        String headTitle;
        // Mode to title: "2" selects the online spot-check title, "0" the phone-check title, and
        // any other value the on-site title.
        if (this.edit.equals("2")) {
            headTitle = "网上抽查";
        } else if (this.edit.equals("0")) {
            headTitle = "电话核实";
        } else {
            headTitle = "现场核实";
        }

        headTitleTv.setText(headTitle);

        // The constructor runs initDatas, so the group list is already non-empty and expanding
        // group 0 on the next line is valid even before any rows arrive.
        adapter = new DetailExpandableListAdapter(this, null, null);
        contentElv.setAdapter(adapter);
        /**
         * 展开第一组
         */
        contentElv.expandGroup(0);

        // The submit button stays hidden until setSuccessData receives a non-null data map.
        reserveBtn.setVisibility(View.GONE);
        tvTotalMsg.setVisibility(View.GONE);

        reserveBtn.setText("提交");
        reserveBtn.setOnClickListener(this);

        btnDis.setOnClickListener(this);

        /**
         * 服务详情
         */
        view.findViewById(R.id.ser_DetailAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full service-detail screen for the same person, passing the record id
                // as "disBaseId".
                Intent intent = new Intent();
                intent.putExtra("disBaseId", id);
                intent.setClass(PhoneOverBusinessNewActivity.this, SerDetailAllActivity.class);
                PhoneOverBusinessNewActivity.this.startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Derives the parent unit codes by cutting fixed-length suffixes from unitCode, looks them up
     * in the local database and shows them after the person's name with a red note about locked
     * items.
     */
    private void setUnitName() {
        //获取县级、乡镇以及街道/社区名称
        List<String> cascadeUnits = new ArrayList<String>();
        // For a 15-character code this adds the first 3 characters, and the next check adds the
        // first 9; a 9-character code gives only the first 3; a code of 6 or fewer characters adds
        // no parent.
        if (unitCode.length() > 12) {
            cascadeUnits.add(unitCode.substring(0, unitCode.length() - 12));
        }
        if (unitCode.length() > 6) {
            cascadeUnits.add(unitCode.substring(0, unitCode.length() - 6));
        }
        cascadeUnits.add(unitCode);//添加街道/社区

        //查询级联单位并显示
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        UnitDao unitDao = daoSession.getUnitDao();
        try {
            // Names are appended in the order the query returns them; a code with no matching Unit
            // row is silently left out.
            List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(cascadeUnits)).build().list();
            String unitStr = name + " ";
            for (Unit u : units) {
                unitStr += u.getUnitName() + " ";
            }
            // Drops the final trailing space, then appends the HTML line break and the red note;
            // Html.fromHtml turns the font tag into colored text.
            unitStr = unitStr.substring(0, unitStr.length() - 1) + "<br /> <font color=\"#DD6B55\"> * 红色项目为已督查项，不能再次督查！ </font>";
            tvMsg.setText(Html.fromHtml(unitStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each list is parsed only when its JSON string is non-empty; otherwise the field keeps its
     * previous value.
     */
    @Override
    protected void setSuccessData(GetData getData) {
        Map<String, String> datas = JsonUtil.jsonToMap(getData.getExtra(), String.class);

        if (datas != null) {
            if (!CharSeqUtil.isNullOrEmpty(datas.get("serInd"))) {
                this.serIndDatas = JsonUtil.jsonToMaps(datas.get("serInd"), String.class);
            }
            if (!CharSeqUtil.isNullOrEmpty(datas.get("noSerInd"))) {
                this.noSerIndDatas = JsonUtil.jsonToMaps(datas.get("noSerInd"), String.class);
            }
            if (!CharSeqUtil.isNullOrEmpty(datas.get("serReqList"))) {
                this.serReqList = JsonUtil.jsonToObjs(datas.get("serReqList"), String.class);
            }
            if (!CharSeqUtil.isNullOrEmpty(datas.get("serList"))) {
                this.serList = JsonUtil.jsonToObjs(datas.get("serList"), String.class);
            }

            // A non-empty but unparseable string may yield null, so the list is reset to empty to
            // keep the size check and later loops working.
            if (!CharSeqUtil.isNullOrEmpty(datas.get("conditions"))) {
                this.conditions = JsonUtil.jsonToMaps(datas.get("conditions"), String.class);
                if (this.conditions == null) {
                    this.conditions = new ArrayList<Map<String, String>>();
                }
            }

            // Any earlier submission for this month switches the adapter into locking mode, where
            // rows found in conditions are disabled.
            if (this.conditions.size() > 0) {
                this.isOver = true;
            }

            reserveBtn.setVisibility(View.VISIBLE);

            // Both serIndDatas and noSerIndDatas are iterated without null checks, so this path
            // expects the response to contain both lists.
            for (Map<String, String> m : this.serIndDatas) { //服务项目
                String parentCode = m.get("Type");
                String code = m.get("Code");
                // "Vertical" and "Horizon" rows are headings; they receive no verdict fields and
                // are never staged.
                if (!parentCode.equals("Vertical") && !parentCode.equals("Horizon")) {

                    boolean end = false;
                    // Copies the stored verdict fields onto the matching row; if several entries
                    // share the code, the last one wins.
                    for (Map<String, String> data : this.conditions) {
                        if (m.get("Code").equals(data.get("Code"))) {
                            end = true;
                            m.put("OverSeerStatus", data.get("OverSeerStatus"));
                            m.put("Judge", data.get("Judge"));
                            m.put("ReqCodeDescribe", data.get("ReqCodeDescribe"));
                            m.put("IndeedCodeDescribe", data.get("IndeedCodeDescribe"));
                            m.put("IneedJudge", data.get("IneedJudge"));
                        }
                    }
                    // Items without a stored verdict get default answers and are staged
                    // immediately, so a submission can contain rows the user never touched; the
                    // online spot check ("2") stages nothing here.
                    if (!end && !this.edit.equals("2")) { //未点击提交中的数据 判断是否有需求有落实
                        if (this.serReqList.contains(code)) {

                            // Code "1BQ" gets a blank need verdict because it is scored rather
                            // than answered yes or no.
                            if (code.equals("1BQ")) {
                                m.put("Judge", "");
                            } else {
                                m.put("Judge", "0");
                            }

                            m.put("ReqCodeDescribe", "");
                            //需求精准时的落实
                            m.put("IndeedCodeDescribe", "");
                            m.put("IneedJudge", "");

                            // An item that is both requested and delivered gets delivery verdict
                            // "0"; an item only requested keeps it blank, which checkOnSubmitPre
                            // treats as -1 and lets through.
                            if (this.serList.contains(code)) {
                                //有 需求有落实
                                //默认落实为真实
                                m.put("IneedJudge", "0");

                            }
                        } else { //无需求数据的默认值
                            // An item with no recorded need gets no need verdict but a default
                            // "true" delivery verdict of "0".
                            m.put("Judge", "");
                            m.put("ReqCodeDescribe", "");
                            m.put("IndeedCodeDescribe", "");

                            m.put("IneedJudge", "0");
                        }
                        // Example: a code in both serReqList and serList is staged with Judge "0",
                        // IneedJudge "0" and OverSeerStatus "2".
                        this.tempData.put(code, this.getTempMap(m));
                    }
                }
            }

            // Rows of the second group only take stored verdicts; they get no defaults and are not
            // staged until the user edits them.
            for (Map<String, String> m : this.noSerIndDatas) {

                for (Map<String, String> data : this.conditions) {
                    if (m.get("Code").equals(data.get("Code"))) {
                        m.put("OverSeerStatus", data.get("OverSeerStatus"));
                        m.put("Judge", data.get("Judge"));
                        m.put("ReqCodeDescribe", data.get("ReqCodeDescribe"));
                        m.put("IndeedCodeDescribe", data.get("IndeedCodeDescribe"));
                        m.put("IneedJudge", data.get("IneedJudge"));
                    }
                }

            }
        }

        // Runs even when the data map is null, in which case the adapter receives whatever the
        // lists held before, or empty lists if they are null.
        adapter.addDatas(this.serIndDatas, this.noSerIndDatas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the submission form of a row: its code, a status derived from the two lists and the
     * four verdict fields, with null turned into an empty string.
     */
    private Map<String, String> getTempMap(Map<String, String> m) {
        Map<String, String> temp = new HashMap<String, String>();
        temp.put("Code", m.get("Code"));

        // A row that already carries OverSeerStatus, as copied from conditions, produces a map
        // with no OverSeerStatus key at all.
        if (m.get("OverSeerStatus") == null) {
            // Any code containing "SelfHelp" gets the literal status string instead of a numeric
            // code.
            if (m.get("Code").contains("SelfHelp")) {
                temp.put("OverSeerStatus", "有");  //状态
            } else {
                // Later checks override earlier ones: requested only gives "1", delivered only
                // gives "3", both gives "2", neither keeps "0".
                temp.put("OverSeerStatus", "0");  //状态
                if (this.serReqList.contains(m.get("Code"))) {
                    temp.put("OverSeerStatus", "1");  //状态
                }
                if (this.serList.contains(m.get("Code"))) {
                    temp.put("OverSeerStatus", "3");  //状态
                }
                if (this.serReqList.contains(m.get("Code")) && this.serList.contains(m.get("Code"))) {
                    temp.put("OverSeerStatus", "2");  //状态
                }
            }
        }
        // Empty strings rather than nulls reach the server, and checkOnSubmitPre parses "" as -1.
        temp.put("Judge", m.get("Judge") == null ? "" : m.get("Judge")); //需求判定结果


        temp.put("ReqCodeDescribe", m.get("ReqCodeDescribe") == null ? "" : m.get("ReqCodeDescribe"));//需求描述
        temp.put("IndeedCodeDescribe", m.get("IndeedCodeDescribe") == null ? "" : m.get("IndeedCodeDescribe"));//落实描述
        temp.put("IneedJudge", m.get("IneedJudge") == null ? "" : m.get("IneedJudge"));

        return temp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reserve: //提交
                subData();
                break;
            case R.id.btn_dis:
                // The record screen opens only when identNum passes the ID-number format check;
                // otherwise the click does nothing.
                if (CharSeqUtil.isIdentNum(identNum)) {
                    Intent intent = new Intent(this, DisRecordActivity.class);
                    intent.putExtra("key", identNum);
                    intent.putExtra("funcModule", "dis_info_manager");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends every staged row; rows the user never touched may be included because setSuccessData
     * stages defaults.
     */
    private void subData() { //提交的方法
        List<Map<String, String>> subDatas = new ArrayList<Map<String, String>>();

        for (Map.Entry<String, Map<String, String>> entry : this.tempData.entrySet()) {
            Map<String, String> mmm = entry.getValue();
            subDatas.add(mmm);
        }
        // An empty tempData means nothing has been staged since loading or since the last
        // successful submit.
        if (subDatas.size() < 1) {
            Toast.makeText(this, "数据没有变化，无需提交！", Toast.LENGTH_SHORT).show();
        } else {

            // Validation stops at the first failing row and reports only that message; nothing is
            // posted.
            CheckObj che = checkOnSubmitPre(subDatas);

            if (!che.isPass()) {
                Toast.makeText(this, che.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> args = new HashMap<String, String>();

                args.put("userJson", JsonUtil.toJson(user));
                args.put("edit", this.edit);
                args.put("disableID", this.id);
                args.put("selMonth", this.month);
                args.put("subDatas", JsonUtil.toJson(subDatas));
                args.put("param", GetDataParam.Save_PhoneOrScene.name());

                // Writes each argument to the log, with the key used as the tag, before the
                // request goes out.
                for (Map.Entry<String, String> entry : args.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    Log.i(key, val);
                }

                // The progress dialog's animation shows the result: state 1 for success and 0 for
                // a null or failed response, along with the server message.
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();

                HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData == null) {
                            dialog.playAnimation(0, "提交失败");
                            return;
                        }
                        dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                        // Staged rows are kept after a failed or null response, so pressing submit
                        // again resends the same set.
                        if (getData.isSuccess()) {
                            tempData.clear();
                        }
                    }
                });
            }
        }

    }

    /**
     * Passes unless some row has verdict "1" (false) with an empty reason, checked for the need
     * and delivery verdicts separately.
     */
    private CheckObj checkOnSubmitPre(List<Map<String, String>> subDatas) {
        CheckObj checkObj = new CheckObj();
        checkObj.setIsPass(true);

        for (Map<String, String> m : subDatas) {
            // Non-numeric values such as blanks or score letters parse to -1 and are never
            // required to have a reason; only exactly 1 triggers the check.
            int judge = CharSeqUtil.parseInt(m.get("Judge"), -1);
            if (judge == 1) {
                if (CharSeqUtil.isNullOrEmpty(m.get("ReqCodeDescribe"))) {
                    checkObj.setIsPass(false);
                    checkObj.setMessage("判定为否的项次,对应的不精准原因为必填项！");
                    break;
                }
            }

            // Example: {IneedJudge:"1", IndeedCodeDescribe:""} fails with the same message used
            // for a need verdict, while IneedJudge "3" passes.
            int ineedJudge = CharSeqUtil.parseInt(m.get("IneedJudge"), -1);
            if (ineedJudge == 1) {
                if (CharSeqUtil.isNullOrEmpty(m.get("IndeedCodeDescribe"))) {
                    checkObj.setIsPass(false);
                    checkObj.setMessage("判定为否的项次,对应的不精准原因为必填项！");
                    break;
                }
            }
        }

        return checkObj;
    }

    /**
     * Opens a read-only dialog with the item name and its guidance text; the two remark areas
     * inside are shown only when the code is in the need list or the delivered list.
     */
    private void itemClickEvent(Map<String, String> childData) {
        final SweetDialog dialog = new SweetDialog(this);
        dialog.setContentView(R.layout.dialog_phone_overseer);
        dialog.setDefault();
        dialog.show();

        dialog.setText(R.id.tv_title, childData.get("Name"));
        dialog.setText(R.id.tv_desc, Html.fromHtml(setServiceValue(childData)));

        //显示落实备注
        LinearLayout redll = (LinearLayout) dialog.getView(R.id.ll_red_remake);
        LinearLayout indll = (LinearLayout) dialog.getView(R.id.ll_ind_remake);

        String code = childData.get("Code");
        redll.setVisibility(View.GONE);
        indll.setVisibility(View.GONE);
        if (this.serReqList.contains(code)) {
            redll.setVisibility(View.VISIBLE);
        }
        if (this.serList.contains(code)) {
            indll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 详情
     */
    private String setServiceValue(Map<String, String> item) {
        // The header line telling the user to open the service details is always first; each of
        // the three tip sections follows only when its text is non-empty.
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("<strong><font color=\"#3399cc\">查看详细情况请点击“服务详细”</font></strong><br/>");

        // Example: with only SerTip "abc" set, the result is the header followed by "<br/>", the
        // delivery-tip label, "<br/>abc<br/>".
        String reqTip = item.get("ReqTip") == null ? "" : item.get("ReqTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(reqTip)) {
            stringBuffer.append("<br/>需求导航：<br/>");
            stringBuffer.append(reqTip + "<br/>");
        }

        String serTip = item.get("SerTip") == null ? "" : item.get("SerTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(serTip)) {
            stringBuffer.append("<br/>落实导航：<br/>");
            stringBuffer.append(serTip + "<br/>");
        }

        String overSeeerTip = item.get("OverSeerTip") == null ? "" : item.get("OverSeerTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(overSeeerTip)) {
            stringBuffer.append("<br/>督查导航：<br/>");
            stringBuffer.append(overSeeerTip + "<br/>");
        }

        return stringBuffer.toString();
    }

    /**
     * Holds the rows for up to two groups: group 0 shows the need-list rows and group 1 the
     * no-need rows; edit decides how many groups exist.
     */
    class DetailExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;

        private LayoutInflater inflater;

        //分组
        private List<String> groups = new ArrayList<String>();

        //普查部分分组数据
        private List<Map<String, String>> groupDatas;

        //实际数据
        private List<Map<String, String>> childDatas;

        /**
         * Null lists become empty lists, so the counts and getChild work before setSuccessData
         * supplies real data.
         */
        public DetailExpandableListAdapter(Context context,
                                           List<Map<String, String>> groupDatas,
                                           List<Map<String, String>> childDatas) {
            super();

            this.context = context;
            inflater = LayoutInflater.from(context);

            this.groupDatas = groupDatas == null ? new ArrayList<Map<String, String>>() : groupDatas;
            this.childDatas = childDatas == null ? new ArrayList<Map<String, String>>() : childDatas;


            // Group labels are fixed here, once, from edit; edit must therefore already be set
            // when the adapter is built.
            initDatas();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * Any group other than 0 returns the size of the second list.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return groupPosition == 0 ? groupDatas.size() : childDatas.size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * Returns the live map from the list, so a handler that writes into it changes the stored
         * row itself.
         */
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

        /**
         * Group ids are group positions and child ids are child positions within a group, so ids
         * repeat across groups.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * The arrow points up when the group is expanded and down when collapsed; the title is
         * padded by 12dp and drawn at 17sp in red.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
            String serCode = getGroup(groupPosition);

            View cView = viewHolder.getConvertView();

            ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
            ivSer.setVisibility(View.VISIBLE);//可见
            ivSer.setImageResource(R.drawable.ic_arrow_up);
            if (!isExpanded) {//未展开
                ivSer.setImageResource(R.drawable.ic_arrow_down);
            }

            cView.setBackgroundResource(R.drawable.alert_info_shap);

            TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);

            // Converts 12dp to pixels using the display metrics, so the padding keeps the same
            // physical size on any screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
            serNameTv.setPadding(padding, padding, padding, padding);

            serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            setGroudData(viewHolder, serCode);

            return cView;
        }

        private void setGroudData(ViewHolder viewHolder, String serCode) {
            viewHolder.setText(R.id.tv_ser_name, serCode);
            viewHolder.setTextColor(R.id.tv_ser_name, Color.RED);//红色
        }

        /**
         * Views are reused through ViewHolder, so setChildData must reset every visibility,
         * checked state and text it may have changed for a previous row.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_phone_over_business1);
            View v = viewHolder.getConvertView();

            v.setBackgroundResource(R.color.white);
            final Map<String, String> childData = getChild(groupPosition, childPosition);
            setChildData(viewHolder, childData, groupPosition, childPosition);
            return v;
        }


        /**
         * Decides for one row which answer blocks show, whether it is red and locked, what the
         * checkboxes show, and wires every handler to write into the row map and tempData.
         */
        private void setChildData(ViewHolder viewHolder, final Map<String, String> childData, int groupPosition, int childPosition) {
            final String type = childData.get("Type");
            final String code = childData.get("Code");

            final LinearLayout ll_phone_over = (LinearLayout) viewHolder.getView(R.id.ll_phone_over);
            final LinearLayout ll_req = (LinearLayout) viewHolder.getView(R.id.ll_req);//需求布局显示（一进来是隐藏的，只是默认有需求服务需求显示）
            final LinearLayout ll_ind = (LinearLayout) viewHolder.getView(R.id.ll_ind);//落实布局显示（一进来是隐藏的）
            final TextView tv_score = (TextView) viewHolder.getView(R.id.tv_score);//打分制显示

            final TextView tv_ind_name = (TextView) viewHolder.getView(R.id.tv_ind_name);//落实核实名称

            tv_ind_name.setText("该项目落实是否与实际一致:");

            // Both answer blocks start hidden and are reopened below according to the lists, the
            // code and the mode.
            ll_req.setVisibility(View.GONE);
            ll_ind.setVisibility(View.GONE);

            int color = Color.BLACK;

            final TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name); //name
            final CheckBox redCb = (CheckBox) viewHolder.getView(R.id.red_cb);
            final CheckBox indCb = (CheckBox) viewHolder.getView(R.id.ind_cb);

            // The two checked states are cleared first so a recycled view does not keep the
            // previous row's ticks.
            redCb.setChecked(false);
            indCb.setChecked(false);

            int ts = 15;

            redCb.setVisibility(View.GONE);
            indCb.setVisibility(View.GONE);

            // Items (not headings) show both status checkboxes, ticked when the code is in the
            // need list or the delivered list respectively.
            if (!type.equals("Vertical") && !type.equals("Horizon")) {
                redCb.setVisibility(View.VISIBLE);
                indCb.setVisibility(View.VISIBLE);

                if (serReqList.contains(code)) {
                    ll_req.setVisibility(View.VISIBLE);

                    redCb.setChecked(true);
                }
                if (serList.contains(code)) {
                    ll_ind.setVisibility(View.VISIBLE);

                    indCb.setChecked(true);
                }

                // An item in neither list still gets the need block, so the user can answer
                // whether a need exists.
                if (!redCb.isChecked() && !indCb.isChecked()) {//都没选中，有需求没需求（默认有需求）
                    ll_req.setVisibility(View.VISIBLE);

                }
            } else {
                ts = 17; //一级菜单 字号大
            }

            // Tapping a heading does nothing; tapping an item opens its guidance dialog.
            ll_phone_over.setOnClickListener(new View.OnClickListener() {//总布局监听
                @Override
                public void onClick(View v) {
                    if (!type.equals("Vertical") && !type.equals("Horizon")) {
                        itemClickEvent(childData);
                    }
                }
            });


            // Two-character codes are indented 10 pixels on the left and longer codes 55, so
            // sub-items sit further right.
            if (code.length() == 2) {
                ll_phone_over.setPadding(10, 8, 8, 8);
            } else {
                ll_phone_over.setPadding(55, 8, 8, 8);
            }

            serNameTv.setText(Html.fromHtml("<font>" + childData.get("Name") + "</font>"));

            serNameTv.setTextSize(ts);

            // These local copies may be rewritten for "1BQ" below; the map itself keeps its
            // original value.
            String Judge = childData.get("Judge"); //定义字符串转换成int 的整型变量 用于下面跟0和1比较
            String IneedJudge = childData.get("IneedJudge");

            // For "1BQ", stored "Y" and "N" map to "0" and "1" so that a previously submitted
            // yes/no verdict fits the same checkbox logic as other items.
            if (code.equals("1BQ")) {
                if (!CharSeqUtil.isNullOrEmpty(Judge)) {
                    if (Judge.equals("Y")) {
                        Judge = "0";//转换成真实
                    }
                    if (Judge.equals("N")) {
                        Judge = "1";
                    }
                }
                if (!CharSeqUtil.isNullOrEmpty(IneedJudge)) {
                    if (IneedJudge.equals("Y")) {
                        IneedJudge = "0";//转换成真实
                    }
                    if (IneedJudge.equals("N")) {
                        IneedJudge = "1";
                    }
                }
            }

            // Anything that is not a number, such as a blank or a score letter, becomes -1, which
            // leaves both boxes of that pair unticked.
            int judge = CharSeqUtil.parseInt(Judge, -1);
            int ineedJudge = CharSeqUtil.parseInt(IneedJudge, -1);

            LinearLayout redll = (LinearLayout) viewHolder.getView(R.id.ll_red_remake);
            LinearLayout indll = (LinearLayout) viewHolder.getView(R.id.ll_ind_remake);

            final CheckBox ckReqYes = (CheckBox) viewHolder.getView(R.id.ck_req_yes); //需求
            final CheckBox ckReqNo = (CheckBox) viewHolder.getView(R.id.ck_req_no);

            final CheckBox ckIndYes = (CheckBox) viewHolder.getView(R.id.ck_ind_yes);//落实
            final CheckBox ckIndNo = (CheckBox) viewHolder.getView(R.id.ck_ind_no);


            final TextView redEtRemake = (TextView) viewHolder.getView(R.id.ed_red_remake);
            //剩余字数
            final TextView redTvCount = (TextView) viewHolder.getView(R.id.te_red_count);
            final TextView indEtRemake = (TextView) viewHolder.getView(R.id.ed_ind_remake);
            //剩余字数
            final TextView indTvCount = (TextView) viewHolder.getView(R.id.te_ind_count);

            //打分制
            tv_score.setVisibility(View.GONE);
            // In online spot-check mode "1BQ" is scored: both answer blocks give way to the score
            // text.
            if (code.equals("1BQ") && edit.equals("2")) {//网上抽查才用打分制
                tv_score.setVisibility(View.VISIBLE);
                ll_req.setVisibility(View.GONE);
                ll_ind.setVisibility(View.GONE);

                // For a submitted row the letter grade maps to a score, A to 0 through E to 4; a
                // stored "Y" or "N" instead shows the delivery block without the score.
                if (checkItem(childData)) {

                    String indLevel = childData.get("IneedJudge");
                    String ct = "";
                    if (!CharSeqUtil.isNullOrEmpty(indLevel)) {
                        if (indLevel.equals("A")) {
                            ct = "0分";
                        }
                        if (indLevel.equals("B")) {
                            ct = "1分";
                        }
                        if (indLevel.equals("C")) {
                            ct = "2分";
                        }
                        if (indLevel.equals("D")) {
                            ct = "3分";
                        }
                        if (indLevel.equals("E")) {
                            ct = "4分";
                        }
                        //提交过后才显示真实与否
                        if (indLevel.equals("Y") || indLevel.equals("N")) {
                            tv_score.setVisibility(View.GONE);
                            ll_ind.setVisibility(View.VISIBLE);
                        }
                    }
                    tv_score.setText(ct);
                } else {
                    // Only rows not yet submitted can be scored by tapping; submitted rows keep
                    // their displayed score.
                    tv_score.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Score(childData, tv_score);
                        }
                    });
                }

            }
            //电话督查时显示打分制
            if (code.equals("1BQ") && !edit.equals("2")) {
                // In phone or on-site mode "1BQ" never shows the need block; a submitted letter
                // grade replaces the delivery block with its score.
                ll_req.setVisibility(View.GONE);
                if (checkItem(childData)) {
                    String indLevel = childData.get("IneedJudge");
                    String ct = "";
                    if (!CharSeqUtil.isNullOrEmpty(indLevel)) {
                        if (indLevel.equals("A")) {
                            ct = "0分";
                        }
                        if (indLevel.equals("B")) {
                            ct = "1分";
                        }
                        if (indLevel.equals("C")) {
                            ct = "2分";
                        }
                        if (indLevel.equals("D")) {
                            ct = "3分";
                        }
                        if (indLevel.equals("E")) {
                            ct = "4分";
                        }
                        if (!CharSeqUtil.isNullOrEmpty(ct)) {
                            tv_score.setVisibility(View.VISIBLE);
                            tv_score.setText(ct);
                            ll_ind.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // When this month has submissions, only rows found in conditions turn red and have
            // their checkboxes and remark fields disabled; all other rows stay editable.
            if (isOver) {//控制红色项目不能点击
                if (checkItem(childData)) {
                    color = Color.RED;//红色为已提交项目
                    setViewEnable(ckReqYes, ckReqNo, ckIndYes, ckIndNo, redEtRemake, indEtRemake, false);
                } else {
                    setViewEnable(ckReqYes, ckReqNo, ckIndYes, ckIndNo, redEtRemake, indEtRemake, true);
                }
            } else {
                setViewEnable(ckReqYes, ckReqNo, ckIndYes, ckIndNo, redEtRemake, indEtRemake, true);
            }

            serNameTv.setTextColor(color);

            // The need remark area shows only for verdict 1, so it appears as soon as "no" is
            // chosen and disappears for "yes" or no answer.
            redll.setVisibility(View.GONE);

            if (judge == 0) { //判定为是
                ckReqYes.setChecked(true);//让其选中
                ckReqNo.setChecked(false);
            } else if (judge == 1) { //判定为否 出现备注框
                ckReqNo.setChecked(true);
                ckReqYes.setChecked(false);
                redll.setVisibility(View.VISIBLE);
            } else {
                ckReqYes.setChecked(false);
                ckReqNo.setChecked(false);
            }

            // The delivery pair follows the same rule: 0 ticks yes, 1 ticks no and opens the
            // remark area, any other value clears both.
            indll.setVisibility(View.GONE);
            if (ineedJudge == 0) {
                ckIndYes.setChecked(true);//让其选中
                ckIndNo.setChecked(false);
            } else if (ineedJudge == 1) {//判定为否 出现备注框
                ckIndNo.setChecked(true);
                ckIndYes.setChecked(false);
                indll.setVisibility(View.VISIBLE);
            } else {
                ckIndYes.setChecked(false);
                ckIndNo.setChecked(false);
            }


            //SelfHelp 控制 仅能选择落实是否为真
            if (code.contains("SelfHelp")) {//仅落实框
                // For SelfHelp codes only the delivery block remains, and its question is
                // relabeled to ask whether the application is genuine.
                indCb.setVisibility(View.GONE);
                redCb.setVisibility(View.GONE);
                ll_req.setVisibility(View.GONE);
                ll_ind.setVisibility(View.VISIBLE);
                tv_ind_name.setText("该残疾人的业务办理申请是否真实:");
            }


            //事件
            ckReqYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ticking is forced here, so clicking an already chosen box does not untick
                    // it, and its partner is cleared.
                    ckReqYes.setChecked(true);//必须为选中状态
                    ckReqNo.setChecked(false);

                    childData.put("Judge", "0");
                    childData.put("ReqCodeDescribe", ""); //判定为是 没有原因

                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });
            ckReqNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Choosing "no" keeps any existing reason text, and the redraw after
                    // notifyDataSetChanged shows the remark area because Judge is now 1.
                    ckReqNo.setChecked(true);//必须为选中状态
                    ckReqYes.setChecked(false);
                    childData.put("Judge", "1");

                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });

            ckIndYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ckIndYes.setChecked(true);//必须为选中状态
                    ckIndNo.setChecked(false);

                    // Choosing "yes" clears the reason, so a reason entered earlier for "no" is
                    // dropped from the staged row.
                    childData.put("IneedJudge", "0");
                    childData.put("IndeedCodeDescribe", ""); //判定为是 没有原因

                    tempData.put(code, getTempMap(childData));

                    adapter.notifyDataSetChanged();
                }
            });

            ckIndNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ckIndNo.setChecked(true);//必须为选中状态
                    ckIndYes.setChecked(false);

                    // The reason is not cleared; checkOnSubmitPre will refuse the row until
                    // IndeedCodeDescribe is non-empty.
                    childData.put("IneedJudge", "1");

                    tempData.put(code, getTempMap(childData));
                    adapter.notifyDataSetChanged();
                }
            });

            // Remark fields show the stored text, and the counter shows characters left out of
            // 100; for a 30-character remark it reads 70.
            redEtRemake.setText(childData.get("ReqCodeDescribe") == null ? "" : childData.get("ReqCodeDescribe"));
            redTvCount.setText((100 - redEtRemake.getText().length()) + "");

            indEtRemake.setText(childData.get("IndeedCodeDescribe") == null ? "" : childData.get("IndeedCodeDescribe"));
            indTvCount.setText((100 - indEtRemake.getText().length()) + "");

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

        /**
         * Offers scores 0 to 4 in a radio dialog; the chosen value is staged for this code
         * directly, without going through getTempMap.
         */
        private void Score(final Map<String, String> msg, final TextView tv_score) {
            ArrayList<Dict> scores = new ArrayList<Dict>();
            //打分制选项
            Dict dl0 = new Dict("0分", "0");
            scores.add(dl0);

            Dict dl1 = new Dict("1分", "1");
            scores.add(dl1);


            Dict dl2 = new Dict("2分", "2");
            scores.add(dl2);

            Dict dl3 = new Dict("3分", "3");
            scores.add(dl3);

            Dict dl4 = new Dict("4分", "4");
            scores.add(dl4);

            final SweetDialog dialog = DialogUtil.createRadDefault(PhoneOverBusinessNewActivity.this, new CommonAdapter<Dict>(PhoneOverBusinessNewActivity.this, scores, R.layout.item_dialog_rad_default) {
                @Override
                public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                }
            }, new DialogUtil.OnResultCallback<Dict>() {
                @Override
                public void onResult(Dict obj) {
                    // Uses the same status rules as getTempMap but has no SelfHelp branch, and
                    // leaves out OverSeerStatus when the row already has one.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Code", msg.get("Code"));
                    if (msg.get("OverSeerStatus") == null) {
                        map.put("OverSeerStatus", "0");  //状态
                        if (serReqList.contains(msg.get("Code"))) {
                            map.put("OverSeerStatus", "1");  //状态
                        }
                        if (serList.contains(msg.get("Code"))) {
                            map.put("OverSeerStatus", "3");  //状态
                        }
                        if (serReqList.contains(msg.get("Code")) && serList.contains(msg.get("Code"))) {
                            map.put("OverSeerStatus", "2");  //状态
                        }
                    }

                    map.put("Judge", "");
                    map.put("ReqCodeDescribe", "");
                    map.put("IndeedCodeDescribe", "");
                    // The score digit is stored as the delivery verdict with the need fields
                    // blank; the row map itself is not updated, only the staged entry and the
                    // score text.
                    map.put("IneedJudge", obj.getDataValue());//落实的分数
                    tempData.put(msg.get("Code"), map);
                    tv_score.setText(obj.getDataName());
                }
            });
            dialog.show();
        }

        /**
         * True when this row's code appears among the previously submitted verdicts; rows are
         * matched by code alone.
         */
        private boolean checkItem(Map<String, String> childData) {
            boolean f = false;
            for (Map<String, String> m : conditions) {
                if (childData.get("Code").equals(m.get("Code"))) {
                    f = true;
                    break;
                }
            }
            return f;
        }

        /**
         * Enables or disables both answer pairs and both remark fields together.
         */
        private void setViewEnable(CheckBox ckReqYes, CheckBox ckReqNo, CheckBox ckIndYes, CheckBox ckIndNo, TextView redEtRemake, TextView indEtRemake, boolean flag) {
            ckReqYes.setEnabled(flag);
            ckReqNo.setEnabled(flag);

            ckIndYes.setEnabled(flag);
            ckIndNo.setEnabled(flag);

            redEtRemake.setEnabled(flag);
            indEtRemake.setEnabled(flag);
        }

        /**
         * Treats a row as already checked when its OverSeerStatus is non-empty.
         */
        private boolean checkOver(Map<String, String> childData) {
            String status = childData.get("OverSeerStatus");
            return !CharSeqUtil.isNullOrEmpty(status);
        }

        /**
         * 显示输入对话框
         */
        private void showInpDialog(final TextView view, final String remake, final Map<String, String> childData) {
            // The text watcher callbacks are empty; the result callback stores the entered text.
            SweetDialog dialog = DialogUtil.createInpDefault(PhoneOverBusinessNewActivity.this, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            }, new DialogUtil.OnResultCallback<CharSequence>() {
                @Override
                public void onResult(CharSequence obj) {
                    // Any key other than "ReqCodeDescribe" is treated as the delivery reason, so
                    // only the two keys used by the callers lead to distinct fields.
                    childData.put(remake.equals("ReqCodeDescribe") ? "ReqCodeDescribe" : "IndeedCodeDescribe", obj.toString());
                    String code = childData.get("Code");

                    tempData.put(code, getTempMap(childData));

                    view.setText(obj.toString());

                    adapter.notifyDataSetChanged();
                }
            });

            dialog.show();

            // The input field is prefilled with the stored remark so that editing starts from the
            // existing text.
            TextView input = (TextView) dialog.getView(R.id.et_dialog_inp);
            input.setText(childData.get(remake.equals("ReqCodeDescribe") ? "ReqCodeDescribe" : "IndeedCodeDescribe"));
        }

        /**
         * The online spot check ("2") gets only the need group; other modes also get the optional
         * no-need group, which makes getChildrenCount reach the second list.
         */
        public void initDatas() {
            if (edit.equals("2")) {//网上抽查
                groups.add("有需求服务情况");
            }else {
                groups.add("有需求服务情况(必填)");
                groups.add("无需求服务情况(选填)");
            }
        }

        /**
         * Swaps in the new lists by reference and turns null into empty; the caller must call
         * notifyDataSetChanged afterwards, as setSuccessData does.
         */
        public void addDatas(List<Map<String, String>> groupDatas, List<Map<String, String>> childDatas) {
            this.groupDatas = groupDatas == null ? new ArrayList<Map<String, String>>() : groupDatas;
            this.childDatas = childDatas == null ? new ArrayList<Map<String, String>>() : childDatas;
        }
    }

}

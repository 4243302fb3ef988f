/*
 * Shows the current overseer record's requested service codes as a grouped, expandable list, lets
 * an authorised user tick codes and edit per-code service details, and saves the record offline.
 * Requested and selected codes are parsed from the record's DisBase. getDatas loads matching
 * BusinessCode rows, and setUserVisibleHint groups them under one- and two-character codes once
 * the view exists and is visible. A tap goes through checkPermissions, then updates codeMap and
 * opens the detail dialog, whose answers are merged into per-code map strings on DisDetail and
 * SerMonthFund. saveModify writes codeMap back into serInd, and the submit methods persist each
 * entity with greenDAO insertOrReplace.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lorvotor.adapter.DetailExpandableListAdapter;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * Every method reads or writes the static OverSeerRecordActivity.record, so it must be set before
 * onCreate runs, because onCreate dereferences it without a null check.
 */
public class OverDisIndFragment2 extends BaseFragment {

    /**
     * 是否已经初始化
     */
    private boolean isHaveInit = false;

    //数据适配器
    private SectionAdapter<BusinessCode> adapter;

    /**
     * Built once in setUserVisibleHint; itemClickEventNew calls notifyDataSetChanged on it after
     * each change to codeMap so colours and check states are redrawn.
     */
    private DetailExpandableListAdapter expandableAdater;

    /**
     * Holds the grouped service rows; while it is still null (before onCreateView)
     * setUserVisibleHint skips building the list.
     */
    private ExpandableListView expandableListView;
    //列表 控件
    private PinnedSectionListView contentLv;

    /**
     * 设置项集合
     */
    private Map<String, String> codeMap;

    /**
     * 申请项集合
     */
    private Map<String, String> codeReq;

    /**
     * Filled by getDatas with codes from the first query that are not sections and whose baseFlag
     * is not "1". Their requested keys are dropped before the second query, they are drawn in
     * light gray, and checkPermissions refuses to toggle them.
     */
    private Set<String> ableCodes = new HashSet<>();

    /**
     * Both maps are parsed from the record's DisBase: serInd gives the codes already selected with
     * their values, serReq the codes requested. They must exist before any row is bound, because
     * newAdapter reads codeMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置项
        codeMap = LfCommonUtil.getCodeMap(OverSeerRecordActivity.record.getDisBase().getSerInd());
        //申请项
        codeReq = LfCommonUtil.getCodeMap(OverSeerRecordActivity.record.getDisBase().getSerReq());
    }

    /**
     * Builds the layout in code: a vertical LinearLayout holding a notice label, the expandable
     * list and the pinned-section list, all using match-parent parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLv = new PinnedSectionListView(getActivity(), null);
        contentLv.setLayoutParams(param);
        linearLayout.setLayoutParams(param);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(getActivity());
        tv.setText("仅展示可服务项！");

        expandableListView = new ExpandableListView(getActivity(), null);
        expandableListView.setGroupIndicator(null);

        linearLayout.addView(tv);
        linearLayout.addView(expandableListView);
        linearLayout.addView(contentLv);

        // A new view needs its list rebuilt, so the one-time guard is cleared. If the visibility
        // hint arrived before this view existed, initialization was skipped for lack of
        // expandableListView, so it is triggered again here.
        isHaveInit = false;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return linearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs two queries against the basic database. The first, over every requested code, refills
     * ableCodes. The second loads only the requested codes not in ableCodes, plus their one- and
     * two-character parent codes, and its result is returned. Returns null when no record is
     * loaded.
     */
    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSerCodeDao();
        List<BusinessCode> list = null;

        //没有记录时，数据为空
        if (OverSeerRecordActivity.record != null) {
            // 当前申请单位
            String unitCode = OverSeerRecordActivity.record.getDisBase().getUnitCode();
            // Falls back to the logged-in user's unit when the record has no unit code; the unit
            // code decides the unitScope filter for codes starting with 3 or 4.
            if (CharSeqUtil.isNullOrEmpty(unitCode)) {
                AppApplication application = (AppApplication) getActivity().getApplication();
                unitCode = application.getUser_2().getUnit().getUnitCode();
            }
            // A missing request map is treated as empty, which makes getBusinessCodes return an
            // empty list instead of running a query.
            if (codeReq == null) {
                codeReq = new HashMap<String, String>();
            }
            List<BusinessCode> businessCodes1 = getBusinessCodes(codeDao, codeReq, unitCode);
            if (businessCodes1 != null) {
                // Cleared before refilling so codes from an earlier call do not linger.
                ableCodes.clear();
                for (BusinessCode businessCode : businessCodes1) {
                    // Section rows and rows with baseFlag "1" are left out; every other returned
                    // row is added, including parent codes that matched as prefixes.
                    if (!businessCode.getType().equals("section")) {
                        if (CharSeqUtil.isNullOrEmpty(businessCode.getBaseFlag()) || !businessCode.getBaseFlag().equals("1")) {
                            ableCodes.add(businessCode.getCode());
                        }
                    }
                }
            }

            // 通过数据库和codeReq共同查询数据
            Map<String, String> tempCodeReq = new HashMap<>();
            // Example: keys {"1A1", "1A2"} with ableCodes {"1A2"} leave only "1A1" for the second
            // query.
            for (Map.Entry<String, String> entry : codeReq.entrySet()) {
                if (!ableCodes.contains(entry.getKey())) {
                    tempCodeReq.put(entry.getKey(), entry.getValue());
                }
            }
            list = getBusinessCodes(codeDao, tempCodeReq, unitCode);
        }
        return list;
    }

    /**
     * 当前申请项从数据查数
     *
     * @param codeDao
     * @param codeReq
     * @param unitCode
     * @return
     */
    private List<BusinessCode> getBusinessCodes(BusinessCodeDao codeDao, Map<String, String> codeReq, String unitCode) {
        // Builds a raw WHERE clause of OR-ed conditions with positional arguments. For each key it
        // matches the key and its one- and two-character prefixes, so parent header rows come back
        // with their items. tempCode1 and tempCode2 remember the last prefixes emitted, so a
        // prefix is suppressed only when consecutive entries share it. Iteration order is not
        // sorted, so a prefix can be emitted twice, which leaves the OR result unchanged.
        String tempCode1 = "";
        String tempCode2 = "";

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(");
        StringBuffer stringCode = new StringBuffer();
        // 查询参数，按占位符顺序
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, String> entry : codeReq.entrySet()) {
            // substring(0, 2) requires every key to be at least two characters long.
            String parentCode1 = entry.getKey().substring(0, 1);
            String parentCode2 = entry.getKey().substring(0, 2);
            // Keys starting with 3 match only rows whose unitScope equals the first 17 characters
            // of the unit code; when the unit code is shorter, the key and its prefixes are
            // skipped entirely.
            if (entry.getKey().startsWith("3")) {
                if (unitCode.length() >= 17) {
                    // Example: with a 20-character unit code U, keys "3A1" then "3A2" yield
                    // conditions for "3", "3A" and "3A1", each paired with U's first 17
                    // characters. After that only "3A2" is added, because both of its prefixes
                    // equal the last ones emitted.
                    if (!tempCode1.equals(parentCode1)) {
                        tempCode1 = parentCode1;
                        stringCode.append("OR (code = ? AND unitScope = ?) ");
                        args.add(tempCode1);
                        args.add(unitCode.substring(0, 17));
                    }
                    if (!tempCode2.equals(parentCode2)) {
                        tempCode2 = parentCode2;
                        stringCode.append("OR (code = ? AND unitScope = ?) ");
                        args.add(tempCode2);
                        args.add(unitCode.substring(0, 17));
                    }
                    stringCode.append("OR (code = ? AND unitScope = ?) ");
                    args.add(entry.getKey());
                    args.add(unitCode.substring(0, 17));
                }
            } else if (entry.getKey().startsWith("4")) {
                if (unitCode.length() >= 23) {
                    if (!tempCode1.equals(parentCode1)) {
                        tempCode1 = parentCode1;
                        stringCode.append("OR (code = ? AND unitScope = ?) ");
                        args.add(tempCode1);
                        args.add(unitCode.substring(0, 23));
                    }
                    if (!tempCode2.equals(parentCode2)) {
                        tempCode2 = parentCode2;
                        stringCode.append("OR (code = ? AND unitScope = ?) ");
                        args.add(tempCode2);
                        args.add(unitCode.substring(0, 23));
                    }
                    stringCode.append("OR (code = ? AND unitScope = ?) ");
                    args.add(entry.getKey());
                    args.add(unitCode.substring(0, 23));
                }
            } else {
                // All other keys match on code alone, with no unit scope.
                if (!tempCode1.equals(parentCode1)) {
                    tempCode1 = parentCode1;
                    stringCode.append("OR code = ? ");
                    args.add(tempCode1);
                }
                if (!tempCode2.equals(parentCode2)) {
                    tempCode2 = parentCode2;
                    stringCode.append("OR code = ? ");
                    args.add(tempCode2);
                }
                stringCode.append("OR code = ? ");
                args.add(entry.getKey());
            }
        }
        // Drops the "OR" of the first condition; the following space remains and is harmless
        // inside the parentheses.
        if (stringCode.length() > 0) {
            stringCode.delete(0, 2);
        }
        stringBuffer.append(stringCode);
        stringBuffer.append(")");
        List<BusinessCode> list = null;
        // The clause is just "()" when nothing was appended, so a length above two means at least
        // one condition exists; otherwise an empty list is returned without querying.
        if (stringBuffer.length() > 2) {
            Query<BusinessCode> query = codeDao.queryBuilder().
                    where(new WhereCondition.StringCondition(stringBuffer.toString(), args.toArray())).build();
            list = query.list();
        }else{
            list = new ArrayList<BusinessCode>();
        }
        return list;
    }

    /**
     * Builds the expandable list the first time the fragment is both visible and has its view;
     * later calls do nothing until onCreateView clears isHaveInit again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当frag显示并且代码没有初始化过时，就初始化代码
        if (!isHaveInit && getUserVisibleHint() && expandableListView != null) {

            List<BusinessCode> groups = new ArrayList<BusinessCode>();

            Map<String, List<BusinessCode>> groupChilds = new HashMap<String, List<BusinessCode>>();

            List<BusinessCode> list = getDatas();
            for (BusinessCode serCode : list) {
                String code = serCode.getCode();
                // Codes of length 1 or 2 become groups, in query order. Longer codes are collected
                // under their first two characters, e.g. "1A3" goes into the child list keyed
                // "1A".
                switch (code.length()) {
                    case 1:
                        groups.add(serCode);
                        break;
                    case 2:
                        groups.add(serCode);
                        break;
                    default:
                        String groupCode = code.substring(0, 2);
                        List<BusinessCode> childs = groupChilds.get(groupCode);
                        if (childs == null) {
                            childs = new ArrayList<BusinessCode>();
                            groupChilds.put(groupCode, childs);
                        }
                        childs.add(serCode);
                        break;
                }
            }

            // In group rows, two-character codes show an arrow (up when expanded, down when
            // collapsed), while one-character codes get the highlighted background and centred
            // text as top-level headers.
            expandableAdater = new DetailExpandableListAdapter(getActivity(), groups, groupChilds) {
                @Override
                protected View getGroupView(LayoutInflater inflater, View convertView, ViewGroup parent, int groupPosition,
                                            boolean isExpanded) {
                    ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
                    BusinessCode serCode = getGroup(groupPosition);

                    convertView = viewHolder.getConvertView();
                    ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
                    ivSer.setVisibility(serCode.getCode().length() == 2 ? View.VISIBLE : View.GONE);
                    ivSer.setImageResource(R.drawable.ic_arrow_up);
                    if (!isExpanded) {
                        ivSer.setImageResource(R.drawable.ic_arrow_down);
                    }

                    convertView.setBackgroundResource(serCode.getCode().length() == 1 ? R.drawable.alert_info_shap : R.color.white);

                    TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
                    // 12dp is converted to pixels for the current display density before it is
                    // used as padding.
                    int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(getActivity()));
                    serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
                    serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    serNameTv.setGravity(serCode.getCode().length() == 1 ? Gravity.CENTER : Gravity.LEFT);
                    viewHolder.setText(R.id.tv_ser_name, serCode.getName());
                    return convertView;
                }

                @Override
                protected View getChildView(LayoutInflater inflater, View convertView, ViewGroup parent, int groupPosition,
                                            int childPosition) {
                    ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_bussiness3);

                    convertView = viewHolder.getConvertView();
                    convertView.setBackgroundResource(R.color.white);
                    LinearLayout itemLl = (LinearLayout) viewHolder.getView(R.id.ll_item);
                    // Pads each child row by 15dp horizontally and 3dp vertically, each converted
                    // to pixels for the display.
                    itemLl.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                                    GeneralUtil.getDisplayMetrics(getActivity())), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                    GeneralUtil.getDisplayMetrics(getActivity())),
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                                    GeneralUtil.getDisplayMetrics(getActivity())), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                    GeneralUtil.getDisplayMetrics(getActivity())));

                    BusinessCode serCode = getChild(groupPosition, childPosition);
                    // newAdapter does all of the child row's binding and click wiring.
                    newAdapter(viewHolder, serCode);

                    return convertView;
                }
            };

            expandableListView.setAdapter(expandableAdater);
            // Set only after the adapter is attached, so later visibility changes do not rebuild
            // the list.
            isHaveInit = true;

            if (expandableAdater.getGroupCount() > 0) {
                // Expands every group except the first, starting at index 1.
                for (int i = 1; i < expandableAdater.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Binds one child row. It picks size, colour and check state from the row's type and from
     * codeMap and ableCodes, fills "__" placeholders in input rows with the stored value in red,
     * and attaches the tip, checkbox and name handlers. Visibility, gravity, size and check state
     * are reset on each call because ViewHolder views are recycled across rows.
     */
    private void newAdapter(ViewHolder holder, final BusinessCode item) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
        TextView checkName = (TextView) holder.getView(R.id.chk_item_name);

        // For non-section rows, the setOnClickListener call further down makes the box clickable
        // again, and that listener handles the tap.
        checkBox.setClickable(false);

        String name = item.getName();
        boolean isChecked = false;
        int textColor = Color.BLACK;

        checkName.setGravity(Gravity.LEFT);
        if (item.getCode().length() == 1) {
            checkName.setGravity(Gravity.CENTER);
        }
        checkName.setTextSize(16);
        checkBox.setVisibility(View.GONE);
        holder.getView(R.id.iv_condition).setVisibility(View.GONE);

        // Section rows act only as captions with no checkbox: 20sp for one-character codes, 18sp
        // magenta for deeper ones.
        if ("section".equals(item.getType())) {
            if (item.getCode().length() == 1) {
                checkName.setTextSize(20);
            } else {
                checkName.setTextSize(18);
                textColor = Color.MAGENTA;
            }
        } else {
            checkBox.setVisibility(View.VISIBLE);

            // Codes in ableCodes are grayed out; an input row that is also in codeMap gets its
            // "__" placeholder filled here.
            if (ableCodes.contains(item.getCode())) {
                textColor = Color.LTGRAY;

                if ("inp".equals(item.getType()) && codeMap.containsKey(item.getCode())) {
                    name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                }
            }

            // Selected codes override the gray with red and a ticked box; the replacement below
            // has no effect if the block above already replaced "__".
            if (codeMap.containsKey(item.getCode())) {
                textColor = Color.RED;
                isChecked = true;

                // Example: name "Visit __ times" with stored value "4" becomes "Visit <font
                // color="red">4</font> times", rendered by Html.fromHtml below.
                if ("inp".equals(item.getType())) {
                    name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                }
            }
            // A non-empty tip makes the info icon visible and opens the tip in a dialog when
            // tapped.
            final String tip = GetTip.getTip(item, GetTip.Tip.SERTIP);
            if (!CharSeqUtil.isNullOrEmpty(tip)) {
                ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                condition.setVisibility(View.VISIBLE);
                condition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showConditionDialog(getActivity(), tip);

                    }
                });
            }

            // A CheckBox toggles itself before its click listener runs, so itemClickEventNew sees
            // the new state and checkPermissions may undo it.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickEventNew(item, checkBox);
                }
            });

            // Tapping the name opens the detail dialog only for rows that are already ticked.
            checkName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        showDetailedDialog(item);
                    }
                }
            });
        }

        // Radio-group rows are underlined with an HTML tag; because the name goes through
        // Html.fromHtml, both this tag and the font tags above take effect.
        if ("radTxtGrp".equals(item.getType()) || ("radNumGrp".equals(item.getType())) || ("radTexNumGrp".equals(item.getType()))) {
            name = "<u>" + name + "</u>";
        }

        checkBox.setChecked(isChecked);
        checkName.setText(Html.fromHtml(name));
        checkName.setTextColor(textColor);
    }

    /**
     * Opens the editor for one selected code and writes the answers back into the record's
     * per-code maps, touching only that code's entries.
     */
    private void showDetailedDialog(final BusinessCode item) {
        final String code = item.getCode();
        // Code "1BQ" uses a single free-text dialog bound to DisDetail.serOtherDev instead of the
        // general detail form.
        if (code.equals("1BQ")) {
            final DisDetail disDetail = OverSeerRecordActivity.record.getDisDetail();
            String serOtherDev = disDetail.getSerOtherDev();

            StringBuffer stringBuffer = new StringBuffer();
            // The item's service tip, when present, is shown in the dialog under a heading.
            if (!CharSeqUtil.isNullOrEmpty(item.getSerTip())) {
                stringBuffer.append("服务导航：\n");
                stringBuffer.append(item.getSerTip());
            }

            SweetDialog dialog = DialogUtil.createSerOtherDev(getActivity(), serOtherDev, stringBuffer.toString(),
                    new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String value) {
                            try {
                                // An empty answer leaves serOtherDev and the update time
                                // unchanged; this branch does not call saveModify.
                                if (!CharSeqUtil.isNullOrEmpty(value)) {
                                    disDetail.setSerOtherDev(value);

                                    try {
                                        // The update-time map gets the current local time for this
                                        // code in yyyy-MM-dd HH:mm:ss form and is stored back
                                        // through reflection.
                                        Field field = DisDetail.class.getDeclaredField("serUpdateTime");
                                        field.setAccessible(true);
                                        Map<String, String> serUpdateTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerUpdateTime());
                                        Date date = new Date();
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        serUpdateTimeMap.put(code, dateFormat.format(date));
                                        field.set(disDetail, LfCommonUtil.getCodeStr(serUpdateTimeMap));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
            dialog.show();
        } else {
            // 初始化用户
            AppApplication application = (AppApplication) getActivity().getApplication();
            User user = application.getUser_2();

            // Seeds the form. Each per-code value comes from a map string on DisDetail or
            // SerMonthFund, and missing amounts, results and remarks become empty strings.
            Map<String, String> map = new HashMap<>();
            List<PhotoInfo> mPhotoList = new ArrayList<>();
            String identNum = OverSeerRecordActivity.record.getDisBase().getIdentNum();

            final DisDetail disDetail = OverSeerRecordActivity.record.getDisDetail();

            // 服务单位名称
            Map<String, String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
            // When no department is stored for this code, the current user's unit name is offered
            // instead.
            if (!CharSeqUtil.isNullOrEmpty(serDepartMap.get(code))) {
                map.put("serDepart", serDepartMap.get(code));
            } else {
                map.put("serDepart", user.getUnit().getUnitName());
            }

            // 服务项名称
            map.put("serItem", item.getName());

            // 服务时间
            Map<String, String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
            // When no time is stored, the placeholder text is shown instead.
            String serTime = "未选择";
            if (!CharSeqUtil.isNullOrEmpty(serTimeMap.get(code))) {
                serTime = serTimeMap.get(code);
            }
            map.put("serTime", serTime);

            // 服务金额
            final SerMonthFund serMonthFund = OverSeerRecordActivity.record.getSerMonthFund();
            Map<String, String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
            map.put("serIndFund", serIndFundMap.get(code) == null ? "" : serIndFundMap.get(code));

            Map<String, String> serIndFundNoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
            map.put("serFund_NoDPF", serIndFundNoDPFMap.get(code) == null ? "" : serIndFundNoDPFMap.get(code));

            // 服务结果
            Map<String, String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
            map.put("serResult", serResultMap.get(code) == null ? "" : serResultMap.get(code));

            // 服务备注
            Map<String, String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
            map.put("serRemark", serRemarkMap.get(code) == null ? "" : serRemarkMap.get(code));

            // The photo list passed to the dialog starts empty.
            SweetDialog dialog = DialogUtil.createDetailed(getActivity(), map, mPhotoList, item, identNum,
                    new DialogUtil.OnResultCallback<Map<String, String>>() {
                        @Override
                        public void onResult(Map<String, String> map) {
                            // Each returned field is merged into its own per-code map and stored
                            // through reflection. A failure on one key is caught and printed, so
                            // the remaining keys are still written. serItem has no branch and is
                            // not written back.
                            Set<Map.Entry<String, String>> entries = map.entrySet();
                            for (Map.Entry<String, String> entry : entries) {
                                try {
                                    // Empty or null answers are normalised to empty strings before
                                    // storing.
                                    if (CharSeqUtil.isNullOrEmpty(entry.getValue())) {
                                        map.put(entry.getKey(), "");
                                    }
                                    // Example: returning serTime for code "2B3" replaces only the
                                    // "2B3" entry of the serTime map; entries for other codes are
                                    // kept.
                                    if (entry.getKey().equals("serDepart")) {
                                        Field field = DisDetail.class.getDeclaredField("serDepart");
                                        field.setAccessible(true);
                                        Map<String, String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
                                        serDepartMap.put(code, entry.getValue());

                                        field.set(disDetail, LfCommonUtil.getCodeStr(serDepartMap));
                                    } else if (entry.getKey().equals("serTime")) {
                                        Field field = DisDetail.class.getDeclaredField("serTime");
                                        field.setAccessible(true);
                                        Map<String, String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
                                        serTimeMap.put(code, entry.getValue());

                                        field.set(disDetail, LfCommonUtil.getCodeStr(serTimeMap));
                                    } else if (entry.getKey().equals("serResult")) {
                                        Field field = DisDetail.class.getDeclaredField("serResult");
                                        field.setAccessible(true);
                                        Map<String, String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
                                        serResultMap.put(code, entry.getValue());

                                        field.set(disDetail, LfCommonUtil.getCodeStr(serResultMap));
                                    } else if (entry.getKey().equals("serRemark")) {
                                        Field field = DisDetail.class.getDeclaredField("serRemark");
                                        field.setAccessible(true);
                                        Map<String, String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
                                        serRemarkMap.put(code, entry.getValue());

                                        field.set(disDetail, LfCommonUtil.getCodeStr(serRemarkMap));
                                    } else if (entry.getKey().equals("serIndFund")) {
                                        Field field = SerMonthFund.class.getDeclaredField("serIndFund");
                                        field.setAccessible(true);
                                        Map<String, String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
                                        serIndFundMap.put(code, entry.getValue());
                                        field.set(serMonthFund, LfCommonUtil.getCodeStr(serIndFundMap));
                                    } else if (entry.getKey().equals("serFund_NoDPF")) {
                                        Field field = SerMonthFund.class.getDeclaredField("serFund_NoDPF");
                                        field.setAccessible(true);
                                        Map<String, String> serFund_NoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
                                        serFund_NoDPFMap.put(code, entry.getValue());
                                        field.set(serMonthFund, LfCommonUtil.getCodeStr(serFund_NoDPFMap));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // 更新时间
                            try {
                                // Runs after all fields, so this code's update time is stamped
                                // even if some field failed.
                                Field field = DisDetail.class.getDeclaredField("serUpdateTime");
                                field.setAccessible(true);
                                Map<String, String> serUpdateTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerUpdateTime());
                                Date date = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                serUpdateTimeMap.put(code, dateFormat.format(date));
                                field.set(disDetail, LfCommonUtil.getCodeStr(serUpdateTimeMap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rewrites serInd from codeMap, so the "t" marker stored when the box
                            // was ticked reaches DisBase.
                            saveModify();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Saves DisBase and then DisDetail to the staff database. DisDetail is tried only if DisBase
     * succeeded, and a row id of -1 counts as failure.
     */
    public boolean submitDisRecordOffline() {
        boolean saveFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
        StaffDaoSession daoSession = daoMaster.newSession();
        DisBaseDao disBaseDao = daoSession.getDisBaseDao();
        DisBase base = disBaseDao.queryBuilder()
                .where(DisBaseDao.Properties.IdentNum.eq(OverSeerRecordActivity.record.getDisBase().getIdentNum()))
                .build()
                .unique();
        long rowId = disBaseDao.insertOrReplace(OverSeerRecordActivity.record.getDisBase());
        if (rowId == -1) {
            saveFlag = false;
        } else {
            DisDetailDao disDetailDao = daoSession.getDisDetailDao();
            rowId = disDetailDao.insertOrReplace(OverSeerRecordActivity.record.getDisDetail());
            if (rowId == -1) {
                saveFlag = false;
            }
        }

        //调查表
        saveFlag = submitBaseSurveyOffline() && saveFlag;

        return saveFlag;
    }

    /**
     * Saves the record's BaseSurvey; it returns false only when insertOrReplace reports row id -1.
     */
    public boolean submitBaseSurveyOffline() {
        boolean saveFoundFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
        StaffDaoSession daoSession = daoMaster.newSession();
        BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
        long rowId = baseSurveyDao.insertOrReplace(OverSeerRecordActivity.record.getBaseSurvey());
        if (rowId == -1) {
            saveFoundFlag = false;
        }
        return saveFoundFlag;
    }

    /**
     * Saves the record's SerMonthFund, which holds the per-code fund maps edited in
     * showDetailedDialog. submitDisRecordOffline does not call it, so callers must run it
     * separately.
     */
    public boolean submitDisRecordOffline_Fund() {
        boolean saveFoundFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
        StaffDaoSession daoSession = daoMaster.newSession();
        SerMonthFundDao monthFundDao = daoSession.getMonthFundDao();
        long rowId = monthFundDao.insertOrReplace(OverSeerRecordActivity.record.getSerMonthFund());
        if (rowId == -1) {
            saveFoundFlag = false;
        }
        return saveFoundFlag;
    }

    public SectionAdapter<BusinessCode> getAdapter() {
        return adapter;
    }

    /**
     * Applies a checkbox tap that checkPermissions allows. Unticking removes the code from
     * codeMap; ticking stores the marker "t" and opens the detail dialog. serInd is then rewritten
     * and the list redrawn.
     */
    public void itemClickEventNew(BusinessCode businessCode, CheckBox checkBox) {

        if (!checkPermissions(businessCode, checkBox)) {
            if (!checkBox.isChecked()) {
                codeMap.remove(businessCode.getCode());
            } else {
                codeMap.put(businessCode.getCode(), "t");
                showDetailedDialog(businessCode);
            }
            //更新保存项
            saveModify();
            expandableAdater.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the tap must be refused, and then undoes the box's own toggle and explains
     * why in a toast. Only users with role group "1" and a unit code longer than 23 characters may
     * toggle, and only codes outside ableCodes.
     */
    private boolean checkPermissions(BusinessCode businessCode, CheckBox checkBox) {
        boolean isReturn = true;

        AppApplication application = (AppApplication) getActivity().getApplication();
        User user = application.getUser_2();
        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {
            if (ableCodes.contains(businessCode.getCode())) {
                checkBox.setChecked(!checkBox.isChecked());

                StringBuffer des = new StringBuffer();
                // Each flag equal to "1" adds its label after a "、" separator. For example,
                // orgFlag and pccFlag give "、机构、省市县"; the leading separator is removed before the
                // prefix and suffix are added.
                if (!CharSeqUtil.isNullOrEmpty(businessCode.getBaseFlag()) && businessCode.getBaseFlag().equals("1")) {
                    des.append("、基础残联");
                }
                if (!CharSeqUtil.isNullOrEmpty(businessCode.getOrgFlag()) && businessCode.getOrgFlag().equals("1")) {
                    des.append("、机构");
                }
                if (!CharSeqUtil.isNullOrEmpty(businessCode.getPccFlag()) && businessCode.getPccFlag().equals("1")) {
                    des.append("、省市县");
                }
                if (!CharSeqUtil.isNullOrEmpty(businessCode.getApplyFlag()) && businessCode.getApplyFlag().equals("1")) {
                    des.append("、业务办理");
                }
                if (des.length() > 0) {
                    des.deleteCharAt(0);
                    des.insert(0, "该项目为 ");
                    des.append("操作！ ");
                } else {
                    // With no flag set, the message only says the item cannot be operated.
                    des.append("不可操作！ ");
                }
                Toast.makeText(getActivity(), des, Toast.LENGTH_SHORT).show();
            } else {
                isReturn = false;
            }

        } else {
            checkBox.setChecked(!checkBox.isChecked());
            Toast.makeText(getActivity(), "您没有对其进行操作的权限，请转换用户角色进行操作！", Toast.LENGTH_SHORT).show();
        }

        return isReturn;
    }

    /**
     * 同步数据到底层
     */
    public void saveModify() {
        // Serialises codeMap as entries of the form $code$/&value& joined by "|". For example,
        // {"1A1"="t", "2B3"="5"} becomes "$1A1$/&t&|$2B3$/&5&" in map iteration order, stored as
        // serInd, the field onCreate parses into codeMap.
        StringBuilder codeSb = new StringBuilder();
        Set<Map.Entry<String, String>> entrys = codeMap.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).
                    append("&");
        }
        if (codeSb.length() > 0) {
            // Removes the "|" before the first entry; an empty codeMap yields an empty string.
            codeSb.deleteCharAt(0);
        }
        OverSeerRecordActivity.record.getDisBase().setSerInd(codeSb.toString());
    }
}

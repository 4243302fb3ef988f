/*
 * Builds a paged, filterable list of overseer error records. Five drop-down tabs and a free-text
 * box store the user's choices in fields. setRequestPar turns them into a WHERE fragment through
 * setCondOnQueryPre, encrypts it with AESOUtil, and sends it with offset, limit and the
 * "Get_OverSeer_Error" param through getData. setSuccessData appends each returned page to the
 * adapter, updates the total badge and sets isLoadAll when a page comes back short; footer pulls
 * keep advancing offset until then. The adapter is created in onLoadSuccessView, so setSuccessData
 * relies on that having run first.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseNewActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dropdownmenuAdapter.ListDropDownAdapter;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.pojo.Dict;
import com.lorvotor.ui.OtherConditions;
import com.lorvotor.util.AESOUtil;
import com.yyydjk.library.DropDownMenu;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

/**
 * Tab and dialog selections only update fields; the list is reloaded only by the query button or a
 * footer pull, which both read those fields through setRequestPar.
 */
public class OverseerResultActivity extends BaseNewActivity {
    @ViewInject(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @ViewInject(R.id.bv_total)
    private BadgeView totalBv;
    @ViewInject(R.id.pv_container)
    private PullView pullView;
    @ViewInject(R.id.lv_content)
    private ListView contentLv;
    @ViewInject(R.id.msg_tv)
    private TextView msgTv;
    @ViewInject(R.id.msg_ll)
    private LinearLayout msgll;
    @ViewInject(R.id.et_simple_cond)
    private EditText simpleCondEt;
    @ViewInject(R.id.btn_query)
    private Button queryBtn;
    @ViewInject(R.id.ok)
    private TextView ok;
    /**
     * Each of these lists starts with a "全部" entry whose value is empty, so picking position 0
     * makes the matching filter a no-op.
     */
    private List<Dict> obs;
    private List<Dict> roles;
    private List<Dict> category;
    private List<Dict> months;
    private ListDropDownAdapter obsAdapter;
    private ListDropDownAdapter roleAdapter;
    private ListDropDownAdapter categoryAdapter;
    private ListDropDownAdapter monthAdapter;
    /**
     * Tab titles in the same order as the popup views; a tab shows its title again when its
     * position 0 is picked.
     */
    private String[] headers = {"处室", "级别", "类别", "月份", "其它"};
    private CommonAdapter<Map<String, String>> adapter;
    /**
     * Keys are column names in each returned row and values are their labels; the insertion order
     * decides the order of the slots in each list item.
     */
    private Map<String, String> showFieldsMap;
    /**
     * These four hold the DataValue of the current pick; null or empty means no filter, because
     * setCondOnQueryPre checks each with isNullOrEmpty.
     */
    private String selOB;
    private String month;
    private String select1;
    private String selRole;

    /**
     * Name or ID-number prefix clause built by the query button, or null when the text box is
     * empty.
     */
    private String whereSQL;
    /**
     * Starts empty, so every lookup returns null until OK replaces the whole map with the panel's
     * map.
     */
    private Map<String, String> conditionMap = new HashMap<>();

    @Override
    protected Map<String, String> setRequestPar() {
        // Rebuilt before every request; convert reads it for each row it draws.
        showFieldsMap = getShowFields();
        Map<String, String> params = new HashMap<>();
        params.put("offset", JsonUtil.toJson(offset));
        params.put("limit", JsonUtil.toJson(limit));
        // Only the encrypted clause is sent, never the plain text.
        params.put("whereSQL", AESOUtil.encrypt(setCondOnQueryPre()));
        params.put("param", "Get_OverSeer_Error");
        return params;
    }

    /**
     * 设置查询条件
     */
    private String setCondOnQueryPre() {
        String whereStr;
        StringBuffer whereStrSb = new StringBuffer();
        // An empty unitCode from the panel falls back to the user's own unit, so a prefix filter
        // is always present; for example, "3201" gives " where fb.UnitCode LIKE '3201%' ".
        String unitCode = conditionMap.get("unitCode");
        if (CharSeqUtil.isNullOrEmpty(unitCode))
            unitCode = user.getUnit().getUnitCode();
        whereStrSb.append(" where fb.UnitCode LIKE '" + unitCode + "%' ");
        whereStr = "  and fb.DeathFlag = 'False' and fb.DeleteFlag = 'False' and obj.DeleteFlag = 'False' and obj.DeleteFlag = 'False' ";
        whereStrSb.append(whereStr);

        if (!CharSeqUtil.isNullOrEmpty(month)) {
            whereStrSb.append(" and obj.Month = '" + month + "'");
        }

        // Users whose role group is "4" only see rows whose obj.UserID equals their own id.
        if (user.getRole().getRoleGroup().equals("4")) {
            whereStrSb.append(" and obj.UserID = '" + user.getId() + "' ");
        }
        //查询条件
        if (!CharSeqUtil.isNullOrEmpty(whereSQL)) {
            whereStrSb.append(whereSQL);
        }

        if (!CharSeqUtil.isNullOrEmpty(selOB)) {
            whereStr = "";
            if ("1".equals(selOB)) {
                whereStr = " and obj.Code LIKE '1A%' ";
            }
            if ("3".equals(selOB)) {
                whereStr = " and obj.Code LIKE '1B%' ";
            }
            if ("4".equals(selOB)) {
                whereStr = " and obj.Code LIKE '1C%' ";
            }
            if ("5".equals(selOB)) {
                whereStr = " and obj.Code LIKE '1D%' ";
            }
            if ("6".equals(selOB)) {
                whereStr = " and obj.Code LIKE '1E%' ";
            }
            whereStrSb.append(whereStr);
        }
        if (!CharSeqUtil.isNullOrEmpty(selRole)) {
            whereStrSb.append(" and us.RoleID = '" + selRole + "'  ");
        }
        if (!CharSeqUtil.isNullOrEmpty(select1)) {
            // These four values match the DataValue strings of the category list built in
            // initDatas.
            if ("0".equals(select1)) {
                whereStrSb.append(" and obj.InspectorCategory = '电话'  ");
            }
            if ("1".equals(select1)) {
                whereStrSb.append(" and obj.InspectorCategory = '现场'  ");
            }
            if ("2".equals(select1)) {
                whereStrSb.append(" and obj.InspectorCategory = '网上'  ");
            }
            if ("3".equals(select1)) {
                whereStrSb.append(" and obj.InspectorCategory = '机构'  ");
            }
        }

        //录入项目状态
        String selServer1Val = conditionMap.get("selServer1Val");
        //录入项目
        String serTree1Val = conditionMap.get("serTree1Val");
        // A tree value of "0" is blanked, so it counts as no item and can lead to the default
        // filter below.
        if (!CharSeqUtil.isNullOrEmpty(serTree1Val) &&
                serTree1Val.equals("0")) {
            serTree1Val = "";
        }
        if (!CharSeqUtil.isNullOrEmpty(serTree1Val)) {
            whereStrSb.append(" and obj.Code like '" + serTree1Val + "%' ");
            // Reached only when an item code is set; a status outside "1" to "4" adds only the
            // code prefix.
            switch (selServer1Val) {
                case "1":
                    whereStrSb.append(" and obj.IneedJudge = '0' ");
                    break;
                case "2":
                    whereStrSb.append(" and obj.Judge = '0' ");
                    break;
                case "3":
                    whereStrSb.append(" and isnull(obj.IneedJudge,'')='' ");
                    break;
                case "4":
                    whereStrSb.append(" and isnull(obj.Judge,'')='' ");
                    break;
            }
        }
        //核定项目
        String selServer2Val = conditionMap.get("selServer2Val");
        String serTree2Val = conditionMap.get("serTree2Val");
        if (!CharSeqUtil.isNullOrEmpty(serTree2Val) &&
                serTree2Val.equals("0")) {
            serTree2Val = "";
        }
        if (!CharSeqUtil.isNullOrEmpty(serTree2Val)
                && !serTree2Val.equals("0")) {
            whereStrSb.append(" and obj.Code like '" + serTree2Val + "%' ");
            // Only "1" and "2" add a judged-equals-'1' clause; other statuses add just the code
            // prefix.
            switch (selServer2Val) {
                case "1":
                    whereStrSb.append(" and obj.IneedJudge = '1' ");
                    break;
                case "2":
                    whereStrSb.append(" and obj.Judge = '1' ");
                    break;
            }
        }
        /** 无参数过滤项时，追加默认参数过滤 **/
        if (CharSeqUtil.isNullOrEmpty(serTree1Val) &&
                CharSeqUtil.isNullOrEmpty(serTree2Val)) {
            // With neither item picked, or both picked as "0", only rows where either judge flag
            // is '1' match.
            whereStrSb.append(" and (obj.IneedJudge = '1' or  obj.Judge = '1')");
        }

        String condNameVal1 = conditionMap.get("condNameVal1");
        String condTree1Val = conditionMap.get("condTree1Val");
        if (!CharSeqUtil.isNullOrEmpty(condNameVal1) &&
                !CharSeqUtil.isNullOrEmpty(condTree1Val)) {
            // The panel supplies the column name itself, appended after "fb.", and its value is
            // used as a LIKE prefix; both must be non-empty.
            whereStrSb.append(" and fb." + condNameVal1 + " like '"
                    + condTree1Val + "%' ");
        }
        String condNameVal2 = conditionMap.get("condNameVal2");
        // The key is read as "condTree1Va2", so the panel's map must use that exact key.
        String condTree1Va2 = conditionMap.get("condTree1Va2");
        if (!CharSeqUtil.isNullOrEmpty(condNameVal2) && !CharSeqUtil.isNullOrEmpty(condTree1Va2)) {
            whereStrSb.append(" and fb." + condNameVal2 + " like '" + condTree1Va2 + "%' ");
        }
        return whereStrSb.toString();
    }

    private void initDatas() {
        obs = new ArrayList<>();
        // Loads the dictionary rows with DataType "89", placed after the "全部" entry.
        Query<Dict> mQuery = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("89")).build();
        Dict o = new Dict("全部", "");
        obs.add(o);
        obs.addAll(mQuery.list());

        roles = new ArrayList<>();
        Dict r1 = new Dict("全部", "");
        roles.add(r1);
        // Role filters compare us.RoleID with these fixed values as plain strings.
        Dict r2 = new Dict("省级督查用户", "6877FC9B-5171-420A-A586-D59D67CBF172");
        roles.add(r2);
        Dict r3 = new Dict("市级督查用户", "E1B19D08-B04A-46E1-9A9C-630034B91605");
        roles.add(r3);
        Dict r4 = new Dict("区级督查用户", "CBDFB25D-06F5-458C-ADD9-FDF1DE692A20");
        roles.add(r4);

        category = new ArrayList<>();
        Dict c1 = new Dict("全部", "");
        category.add(c1);
        Dict c2 = new Dict("网上", "2");
        category.add(c2);
        Dict c3 = new Dict("现场", "1");
        category.add(c3);
        Dict c4 = new Dict("电话", "0");
        category.add(c4);
        Dict c5 = new Dict("机构", "3");
        category.add(c5);

        months = new ArrayList<>();
        // Months are limited to dictionary rows with DataType "54" and DataValue 7 through 12.
        mQuery = dictDao.queryBuilder()
                .where(DictDao.Properties.DataType.eq("54"),
                        DictDao.Properties.DataValue.in("7", "8", "9", "10", "11", "12"))
                .build();
        months.add(new Dict("全部", ""));
        months.addAll(mQuery.list());
    }

    @Override
    protected View onLoadSuccessView() {
        View view;
        // Must run before the adapters below are created, since they wrap these lists.
        initDatas();
        List<View> popupViews = new ArrayList<>();
        view = View.inflate(this, R.layout.activity_drop_down_menu, null);
        ViewUtils.inject(this, view);


        final ListView obsView = new ListView(this);

        obsAdapter = new ListDropDownAdapter(this, obs);
        obsView.setDividerHeight(0);
        obsView.setAdapter(obsAdapter);

        final ListView roleView = new ListView(this);
        roleAdapter = new ListDropDownAdapter(this, roles);
        roleView.setDividerHeight(0);
        roleView.setAdapter(roleAdapter);

        final ListView categoryView = new ListView(this);
        categoryAdapter = new ListDropDownAdapter(this, category);
        categoryView.setDividerHeight(0);
        categoryView.setAdapter(categoryAdapter);

        final ListView monthView = new ListView(this);
        monthAdapter = new ListDropDownAdapter(this, months);
        monthView.setDividerHeight(0);
        monthView.setAdapter(monthAdapter);

        final OtherConditions otherConditions = new OtherConditions(this);
        ViewUtils.inject(this, otherConditions);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.closeMenu();
                // Replaces rather than merges the map; the new conditions apply on the next
                // request only.
                conditionMap = otherConditions.getConditionMap();
            }
        });

        // setDropDownMenu pairs headers and popup views by index, so this order must match
        // headers.
        popupViews.add(obsView);
        popupViews.add(roleView);
        popupViews.add(categoryView);
        popupViews.add(monthView);
        popupViews.add(otherConditions);

        //init context view
        View contentView = View.inflate(this, R.layout.layout_dis_list, null);
        ViewUtils.inject(this, contentView);

        obsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                obsAdapter.setCheckItem(position);
                // Each tab's text shows the picked name, or its header when "全部" is picked.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : obs.get(position).getDataName());
                selOB = obs.get(position).getDataValue();
                mDropDownMenu.closeMenu();
            }
        });
        roleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                roleAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : roles.get(position).getDataName());
                selRole = roles.get(position).getDataValue();
                mDropDownMenu.closeMenu();
            }
        });
        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : category.get(position).getDataName());
                select1 = category.get(position).getDataValue();
                mDropDownMenu.closeMenu();
            }
        });
        monthView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : months.get(position).getDataName());
                month = months.get(position).getDataValue();
                mDropDownMenu.closeMenu();
            }
        });

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        //按要求显示项目名称和值
        final int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, String>>(this, null,
                R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, String> t, View view,
                                ViewGroup parent, int position) {
                // Fills one slot per show field, in map order, with a bold label and a coloured
                // value; a missing value prints as empty. With 6 fields and 8 slots, slots 0 to 5
                // are shown and 6 to 7 are hidden.
                int i = 0;
                Set<Map.Entry<String, String>> entrySet = showFieldsMap
                        .entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    Object object = t.get(entry.getKey());
                    holder.setText(AppApplication.compendViewIds.get(i++),
                            Html.fromHtml("<strong>" + entry.getValue() + "："
                                    + "</strong>" + "<font color=\"#6d849f\">"
                                    + (object == null ? "" : object.toString())
                                    + "</font>"));
                    holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                }
                // Hides the leftover slots so a recycled row does not keep text from an earlier
                // row.
                while (i < showCount) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                if (!isLoadAll) {
                    // Moves to the next page; with limit 10, offset goes 0, 10, 20, and the rows
                    // are appended by setSuccessData.
                    offset += limit;
                    getData(setRequestPar());
                } else {
                    msgTv.setText("别扯了，到底了！");
                    setMsgAnimation();
                }
                // Ends the pull gesture as soon as the request is sent, not when the data arrives.
                pullView.onFooterLoadFinish();
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, String> record = adapter
                        .getItem(i);
                Intent intent = new Intent(OverseerResultActivity.this,
                        OverseerResultRecordActivity.class);
                // The row's "ID2" column is passed to the detail screen under the extra key "id".
                intent.putExtra("id", record.get("ID2").toString());
                startActivity(intent);
            }

        });
        queryBtn.setOnClickListener(this);
        return view;
    }

    @Override
    protected void setSuccessData(GetData getData) {
        List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), String.class);
        // Appends to the current rows, which is why the query button clears the list before a new
        // search.
        adapter.addDatas(datas);
        adapter.notifyDataSetChanged();
        totalBv.setVisibility(View.VISIBLE);
        //设置列表总数角标(服务器端返回的总数)
        String count = getData.getExtra();
        // The total comes from the server's extra field, not from the number of rows loaded.
        setTotalBadge(count, simpleCondEt, totalBv);
        // A short page marks the end; with limit 10 and 7 rows back, isLoadAll turns true and
        // later pulls only show the bottom message.
        if (datas == null || datas.size() < limit) {
            isLoadAll = true;
        }
        // "加载完毕" appears if this page had rows or earlier pages were loaded; only an empty first
        // page shows "暂无相关数据".
        msgTv.setText(datas != null && datas.size() > 0 || offset > 0 ? "加载完毕" : "暂无相关数据");
        setMsgAnimation();
    }

    /**
     * Slides the message bar down from one bar-height above in 500 ms, then after 2 s hides the
     * text and slides the bar and the list up.
     */
    private void setMsgAnimation() {
        msgTv.setVisibility(View.VISIBLE);
        msgTv.setGravity(Gravity.CENTER);
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, -0.0f);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setDuration(500);
        msgll.startAnimation(mShowAction);
        //延迟执行
        TimerTask task = new TimerTask() {
            public void run() {
                msgll.post(new Runnable() {
                    @Override
                    public void run() {
                        msgTv.setVisibility(View.GONE);
                        msgTv.setGravity(Gravity.CENTER);
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        // Measures the text unconstrained to get the height the list is moved up
                        // by.
                        msgTv.measure(w, h);
                        final int height = msgTv.getMeasuredHeight();
                        int width = msgTv.getMeasuredWidth();
                        TranslateAnimation mHiddenAction = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -1.0f);
                        mHiddenAction.setDuration(500);
                        //listview 移动
                        final int X = contentLv.getLeft();
                        final int Y = contentLv.getTop();
                        final TranslateAnimation transContent = new TranslateAnimation(
                                X, X, Y, Y - height);
                        transContent.setDuration(500);
                        msgll.startAnimation(mHiddenAction);
                        contentLv.startAnimation(transContent);
                    }
                });
            }
        };
        // The 2000 ms delay is how long the message stays on screen.
        msgll.postDelayed(task, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // A new search starts from the first page and allows footer paging again.
                offset = 0;
                isLoadAll = false;
                //设置查询参数
                String nameOrIdentNum = simpleCondEt.getText().toString();
                if (CharSeqUtil.isNullOrEmpty(nameOrIdentNum))
                    whereSQL = null;
                else {
                    // 转义单引号，避免拼接进 SQL 时被注入
                    String escaped = nameOrIdentNum.replace("'", "''");
                    // Text containing Chinese is matched as a name prefix, any other text as an
                    // ID-number prefix; for example "张" gives " and fb.name LIKE '张%' ".
                    if (CharSeqUtil.isHaveChinese(nameOrIdentNum))
                        whereSQL = " and fb.name LIKE '" + escaped + "%' ";
                    else
                        whereSQL = " and fb.identNum LIKE '" + escaped + "%' ";
                }
                // Clears the old rows because setSuccessData appends.
                adapter.getAdapterDatas().clear();
                adapter.notifyDataSetChanged();
                getData(setRequestPar());
                break;
        }
    }

    /**
     * A LinkedHashMap keeps the insertion order, which is the order the fields appear in each row.
     */
    public Map<String, String> getShowFields() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Name", "姓名");
        map.put("OverUnit", "督查单位");
        map.put("OB", "服务主体");
        map.put("Code", "项目");
        map.put("InspectorCategory", "督查类别");
        map.put("Author", "督查人");
        return map;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down; only a second press leaves the screen.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

}

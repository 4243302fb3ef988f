/*
 * Shows staff a paged list of application records, filtered by a chosen unit, service item, sub
 * item and three review stages, by posting an encrypted where clause to a server. onCreate loads
 * the user and the field labels, then init wires the views, the row adapter, the unit tree popup,
 * one shared click listener and footer paging. Each filter TextView keeps its selected value in
 * its view tag, and getDatas reads those tags to build the query and appends the rows
 * asynchronously. itemMap, refilled from several server replies, turns item codes into names for
 * rows and for the detail screen. A HashMap posted on EventBus is merged into the last tapped row.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.adapter.UnitTreeAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BItem;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

public class ApplyItemListActivity extends BaseActivity {

    public final static int QUERY_APPLY_ITEM = 11;

    /**
     * Paging window sent with every list request: a footer pull moves offset forward by limit (0,
     * 20, 40...), and the query button sets it back to 0.
     */
    private int offset = 0;
    private int limit = 20;

    /**
     * Rows are raw JSON maps from the server; the EventBus handler can change a row in place, so
     * the adapter has to be redrawn afterwards.
     */
    private CommonAdapter<Map<String, Object>> adapter;

    private ListView contentLv;
    private PullView pullView;

    /**
     * Taken from AppApplication; its unit is the root of the unit tree and the starting filter,
     * and its code length decides which rows may be opened.
     */
    private User user;

    // 单位树
    private PopupWindow unitPopupWindow;
    /**
     * Each filter view stores its selection in its tag: unitTv a Unit, itemsTv a BItem, subItemsTv
     * a SerCode, and the three flag views a Dict. getDatas reads these tags to build the query.
     */
    private TextView unitTv;
    private TextView itemsTv;
    private TextView subItemsTv;
    private TextView communityFlagTv;
    private TextView townFlagTv;
    private TextView countyFlagTv;

    /**
     * Items offered in the item dialog; stays null until one of the item fetches succeeds with a
     * non-empty list.
     */
    private List<BItem> itemList;

    /**
     * Ordered pairs of row key and label; the order decides which text slot in the row layout each
     * field fills.
     */
    private Map<String, String> showFieldsMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyitem_list);
        // Registered here so onEventMainThread receives row updates; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        ((TextView) findViewById(R.id.tv_head_title)).setText("业务办理");

        Button resetBtn = (Button) findViewById(R.id.btn_reserve);
        // The header's right-hand button becomes the query trigger and is handled by the shared
        // clickListener.
        resetBtn.setText("查询");
        resetBtn.setOnClickListener(clickListener);

        AppApplication appApplication = (AppApplication) getApplication();
        // user and showFieldsMap must be set before init, because init reads the user's unit and
        // starts the first request, and row rendering walks showFieldsMap.
        user = appApplication.getUser_2();
        showFieldsMap = getShowFields();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the unit popup when the screen stops, so it is not left open over a hidden
        // window.
        if (unitPopupWindow != null) {
            unitPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void init() {
        pullView = (PullView) findViewById(R.id.pv_container);

        contentLv = (ListView) findViewById(R.id.lv_content);

        unitTv = (TextView) findViewById(R.id.tv_unit);
        itemsTv = (TextView) findViewById(R.id.tv_items);
        subItemsTv = (TextView) findViewById(R.id.tv_sub_items);

        communityFlagTv = (TextView) findViewById(R.id.tv_community_flag);
        townFlagTv = (TextView) findViewById(R.id.tv_town_flag);
        countyFlagTv = (TextView) findViewById(R.id.tv_county_flag);

        // The unit tag has to be set before getDatas runs below, since getDatas reads the current
        // unit only from this tag.
        unitTv.setText(user.getUnit().getUnitName());
        unitTv.setTag(user.getUnit());

        // Starts the first page request. getDatas returns null; rows reach the adapter later
        // through addDatas in the response callback.
        List<Map<String, Object>> datas = getDatas();
        // Number of reusable text slots in the row layout; slots that no field fills are hidden.
        int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_type1) {

            @Override
            public void convert(ViewHolder holder, Map<String, Object> map, View itemView, ViewGroup parent, int position) {
                String auditStr = "等待办理";
                String color = "#FFBB33";
                String colorStr = "#FFBB33";
                Object communityFlagObj = map.get("communityFlag");
                int flag = CharSeqUtil.parseInt(communityFlagObj == null ? "" : communityFlagObj.toString(), -1);
                Object townFlagObj = map.get("townFlag");
                int townFlag = CharSeqUtil.parseInt(townFlagObj == null ? "" : townFlagObj.toString(), -1);
                Object countyFlagFlagObj = map.get("countyFlag");
                int countyFlag = CharSeqUtil.parseInt(countyFlagFlagObj == null ? "" : countyFlagFlagObj.toString(), -1);
                if(countyFlag != -1) { // 已审批
                    color = countyFlag == 1 ? "#99CC00" : "#CE0000";
                    auditStr = countyFlag == 1 ? "审批通过" : "审批未通过";
                }else if(townFlag != -1) { // 已复核
                    color = townFlag == 1 ? "#6F00D2" : "#CE0000";
                    auditStr = townFlag == 1 ? "复核通过" : "复核未通过";
                }else if(flag != -1) { // 已审核
                    color = flag == 1 ? "#6F00D2" : "#CE0000";
                    auditStr = flag == 1 ? "审核通过" : "审核未通过";
                }
                colorStr = "<font color=\"" + color + "\">" + auditStr + "</font>";
                holder.setText(R.id.tv_audit, Html.fromHtml(colorStr));

                // i walks AppApplication.compendViewIds in showFieldsMap order. That list needs at
                // least as many ids as showFieldsMap has entries (five), or get(i) goes past its
                // end.
                int i = 0;
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    Object obj;
                    switch (entry.getKey()) {
                        case "code":
                            // For the code field, the item name from itemMap is shown when it is
                            // found; otherwise the raw code is shown. The lookup key is the raw
                            // Object, so a value that is not a String never matches the String
                            // keys.
                            BItem bItem = itemMap.get(map.get(entry.getKey()));
                            obj = bItem == null ? map.get(entry.getKey()) : bItem.getName();
                            break;
                        default:
                            obj = map.get(entry.getKey());
                            break;
                    }
                    holder.setText(AppApplication.compendViewIds.get(i++),
                            Html.fromHtml(entry.getValue() + "：<font color=\"#959595\">" + (obj == null ? "" : obj.toString()) + "</font>"));
                    holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                }
                // Hides the slots left after the last field, so a recycled row never shows text
                // from an earlier bind.
                for (int k = i; k < showCount; k++) {
                    holder.setVisibility(AppApplication.compendViewIds.get(k), View.GONE);
                }
            }

        };

        contentLv.setAdapter(adapter);

        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // The row action runs only when UIUtils.isFastClick() returns true; clickListener
                // uses the same gate.
                if (UIUtils.isFastClick()) {
                    Intent intent = new Intent(ApplyItemListActivity.this, ApplyItemRecordActivity.class);
                    // Remembered so that a later EventBus map is merged into this row.
                    currItem = adapter.getItem(position);
                    Object communityFlagObj = currItem.get("communityFlag");
                    int communityFlag = CharSeqUtil.parseInt(communityFlagObj == null ? "" : communityFlagObj.toString(), -1);
                    Object townFlagObj = currItem.get("townFlag");
                    int townFlag = CharSeqUtil.parseInt(townFlagObj == null ? "" : townFlagObj.toString(), -1);
                    // Users with a 29-character unit code cannot open a row without communityFlag,
                    // and users with a 23-character code cannot open one without townFlag.
                    // Example: a 23-character code and no townFlag shows the "未审核" toast and does
                    // not navigate.
                    if((user.getUnit().getUnitCode().length() == 29) && (communityFlag == -1)) {
                        Toast.makeText(ApplyItemListActivity.this, "未初审！", Toast.LENGTH_SHORT).show();
                    }else if((user.getUnit().getUnitCode().length() == 23) && (townFlag == -1)) {
                        Toast.makeText(ApplyItemListActivity.this, "未审核", Toast.LENGTH_SHORT).show();
                    } else {
                        // The row must contain id, name, identNum and code, because toString is
                        // called on each of them. The BItem for the row's code is passed along as
                        // a Serializable.
                        intent.putExtra("key", currItem.get("id").toString());
                        intent.putExtra("name", currItem.get("name").toString());
                        intent.putExtra("identNum", currItem.get("identNum").toString());
                        intent.putExtra("serviceItem", (Serializable) itemMap.get(currItem.get("code").toString()));
                        startActivity(intent);
                    }
                }
            }
        });

        // The tree popup is built once, with only the user's own unit as its root node.
        createUnitTree(user.getUnit());
        unitTv.setOnClickListener(clickListener);

        itemsTv.setOnClickListener(clickListener);
        subItemsTv.setOnClickListener(clickListener);

        communityFlagTv.setOnClickListener(clickListener);
        townFlagTv.setOnClickListener(clickListener);
        countyFlagTv.setOnClickListener(clickListener);

        pullView.setHeaderPullEnable(false);
        // Only footer pulls load more. The request is asynchronous, so the footer is released at
        // once and the rows arrive later; once isLoadAll is set, a pull loads nothing.
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                if(! isLoadAll) {
                    offset += limit;
                    getDatas();
                }
                pullView.onFooterLoadFinish();
            }
        });
    }

    /**
     * One listener for all filter views and the query button, chosen by view id and gated by
     * UIUtils.isFastClick().
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(UIUtils.isFastClick()) {
                switch (view.getId()) {
                    case R.id.tv_unit: // 选择地区
                        unitPopupWindow.showAsDropDown(unitTv, 0, 0);
                        break;
                    case R.id.tv_items: // 选择申请项目
                        Unit unit = (Unit) unitTv.getTag();
                        // Items can be chosen only once the unit code is at least 23 characters
                        // long. If no items are cached, they are fetched for the first 23
                        // characters and the dialog opens on success; otherwise the cached list
                        // opens right away.
                        if(unit.getUnitCode().length() < 23) {
                            Toast.makeText(ApplyItemListActivity.this, "请先选择地区到区县", Toast.LENGTH_SHORT).show();
                        }else if(itemList == null || itemList.size() == 0) {
                            String unitCode = unit.getUnitCode();
                            if (unitCode.length() >= 23) {
                                unitCode = unitCode.substring(0, 23);
                                Map<String, String> args = new HashMap<>();
                                // Like every where clause here, it is encrypted with AESOUtil
                                // before posting, and param names the server operation.
                                args.put("whereSQL", AESOUtil.encrypt("UnitCode LIKE '" + unitCode + "%' AND DeleteFlag = 'false'"));
                                args.put("param", GetDataParam.Staff_Get_BItem_List.name());
                                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(ApplyItemListActivity.this) {

                                    @Override
                                    public void onPostSuccess(GetData getData) {
                                        if (getData != null) {
                                            if (getData.isSuccess()) {
                                                itemList = JsonUtil.jsonToObjs(getData.getData(), BItem.class);
                                                if (itemList != null && itemList.size() > 0) {
                                                    // itemMap is rebuilt only when the reply has items,
                                                    // so an empty reply keeps the earlier entries and
                                                    // skips the dialog.
                                                    itemMap.clear();
                                                    for (BItem serviceItem : itemList) {
                                                        itemMap.put(serviceItem.getCode(), serviceItem);
                                                    }
                                                    createRadDefault();
                                                }
                                            } else {
                                                Toast.makeText(ApplyItemListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }
                        }else {
                            createRadDefault();
                        }
                        break;
                    case R.id.tv_sub_items: // 选择申请小项
                        // Sub-item codes come from the chosen item's applySer. Removing "$" and
                        // "/&t&" and splitting on "|" turns "$A$|$B$/&t&" into "A|B/&t&", then
                        // "A|B", then ["A","B"]. Those codes are then looked up in the local
                        // SerCode table.
                        BItem serviceItem = (BItem) itemsTv.getTag();
                        if(serviceItem != null) {
                            String applySer = serviceItem.getApplySer();
                            applySer = applySer.replace("$", "");
                            applySer = applySer.replace("/&t&", "");
                            String[] applyCodes = applySer.split("\\|");
                            SerCodeDao serCodeDao = DaoFactory.getBasicDaoMaster(ApplyItemListActivity.this).newSession().getSerCodeDao();
                            List<SerCode> serCodeList = serCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.in(applyCodes)).build().list();

                            List<SerCode> mSerCodeList =new ArrayList<>();
                            // Keeps a code only if its unitScope is not "0" and is a prefix of the
                            // logged-in user's unit code (not the selected unit's). The user code
                            // is cut to the scope's length and compared: scope "1234" with user
                            // code "123456" gives "1234", so the code is kept. If nothing is kept,
                            // every looked-up code is offered.
                            for (SerCode serCode : serCodeList) {
                                if (! serCode.getUnitScope().equals("0")) {
                                    String unitCode = user.getUnit().getUnitCode();
                                    String unitScope = serCode.getUnitScope();
                                    unitCode = unitCode.substring(0, Math.min(unitScope.length(), unitCode.length()));
                                    if (unitCode.equals(unitScope)) {
                                        mSerCodeList.add(serCode);
                                    }
                                }
                            }

                            CommonAdapter<SerCode> commonAdapter = new CommonAdapter<SerCode>(
                                    ApplyItemListActivity.this, mSerCodeList.size() > 0 ? mSerCodeList : serCodeList, R.layout.item_dialog_rad_default) {

                                @Override
                                public void convert(ViewHolder holder, SerCode serCode, View dialogView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, serCode.getName());
                                }
                            };

                            DialogUtil.createRadDefault(ApplyItemListActivity.this, commonAdapter, new DialogUtil.OnResultCallback<SerCode>() {
                                @Override
                                public void onResult(SerCode serCode) {
                                    subItemsTv.setText(serCode.getName());
                                    // The chosen SerCode becomes the tag that getDatas turns into
                                    // the ApplySer condition.
                                    subItemsTv.setTag(serCode);
                                }
                            }).show();
                        }
                        break;
                    case R.id.tv_community_flag: // 初审
                        showFlagDialog(view, "初审");
                        break;
                    case R.id.tv_town_flag: // 审核
                        showFlagDialog(view, "审核");
                        break;
                    case R.id.tv_county_flag: // 审批
                        showFlagDialog(view, "审批");
                        break;
                    case R.id.btn_reserve: // 查询
                        // A new query clears isLoadAll, offset and the current rows, then requests
                        // page 0.
                        isLoadAll = false;
                        offset = 0;
                        adapter.clearDatas();
                        adapter.addDatas(getDatas());
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * Single-choice dialog over itemList. Picking an item whose code differs from the previous tag
     * clears the sub-item, since a sub-item belongs to its parent item's applySer.
     */
    private void createRadDefault() {
        CommonAdapter<BItem> commonAdapter = new CommonAdapter<BItem>(
                ApplyItemListActivity.this, itemList, R.layout.item_dialog_rad_default) {

            @Override
            public void convert(ViewHolder holder, BItem serviceItem, View dialogView, ViewGroup parent, int position) {
                holder.setText(R.id.chk_dialog_rad_item, serviceItem.getName());
            }
        };

        DialogUtil.createRadDefault(ApplyItemListActivity.this, commonAdapter, new DialogUtil.OnResultCallback<BItem>() {
            @Override
            public void onResult(BItem serviceItem) {
                itemsTv.setText(serviceItem.getName());
                BItem tempServiceItem = (BItem) itemsTv.getTag();
                if(tempServiceItem != null && (! tempServiceItem.getCode().equals(serviceItem.getCode()))) {
                    subItemsTv.setText("选择小项");
                    subItemsTv.setTag(null);
                }
                itemsTv.setTag(serviceItem);
            }
        }).show();
    }

    /**
     * Item code to BItem. The row renderer and the detail intent read it, and getItems, the
     * item-dialog fetch and getDatas (through the reply's extra) rebuild it.
     */
    private Map<String, BItem> itemMap = new HashMap<>();

    /**
     * Set when a page returns fewer than limit rows; it stops footer loading until the query
     * button resets it.
     */
    private boolean isLoadAll = false;
    /**
     * Builds a full-screen popup that holds the unit tree. Picking a node whose code differs from
     * the current unit's refetches the items for that unit, then stores the node as the new unit
     * tag and closes the popup.
     */
    public void createUnitTree(Unit unit) {
        View treeView = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        unitPopupWindow = new PopupWindow(treeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView treeLv = (ListView) treeView.findViewById(R.id.lv_content);
        List<Unit> units = new ArrayList<>();
        units.add(unit);
        UnitTreeAdapter unitTreeAdapter = new UnitTreeAdapter(this, units) {

            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, Unit unit, View itemView, int position) {
                Unit currUnit = (Unit) unitTv.getTag();
                if(! currUnit.getUnitCode().equals(unit.getUnitCode())) { // 地区改变时
                    getItems(unit);
                }
                unitTv.setText(unit.getUnitName());
                unitTv.setTag(unit);
                unitPopupWindow.dismiss();
            }
        };

        treeLv.setAdapter(unitTreeAdapter);

    }

    /**
     * Sends nothing and shows a toast if the current unit code is shorter than 23 characters.
     * Example with unit code X, no item and the community filter "-1": fb.UnitCode LIKE 'X%' AND
     * bia.Code IN (SELECT Code FROM B_Item ...) AND (bia.CommunityFlag IS NULL OR
     * bia.CommunityFlag='').
     */
    public List<Map<String, Object>> getDatas() {
        String unitCode = ((Unit) unitTv.getTag()).getUnitCode();
        if(unitCode.length() < 23) {
            Toast.makeText(this, "请先选择单位到区县", Toast.LENGTH_SHORT).show();
        }else {
            Map<String, String> args = new HashMap<>();
            StringBuilder whereSQLSb = new StringBuilder("fb.UnitCode LIKE '" + unitCode + "%'");

            // Set only when no item is chosen. The server then also receives the item condition,
            // and its reply's extra carries the items that fill itemMap for name lookup.
            String bItemWhereSQL = null;
            whereSQLSb.append(" AND ");
            BItem serviceItem = (BItem) itemsTv.getTag();
            if(serviceItem == null) {
                bItemWhereSQL = "UnitCode LIKE '" + unitCode.substring(0, 23) + "%'";
                whereSQLSb.append("bia.Code IN (SELECT Code FROM B_Item WHERE UnitCode LIKE '"
                        + unitCode.substring(0, 23) + "%' AND DeleteFlag='false') ");
            }else {
                whereSQLSb.append("bia.Code='" + serviceItem.getCode() + "'");
                SerCode subItem = (SerCode) subItemsTv.getTag();
                if(subItem != null) {
                    whereSQLSb.append(" AND ");
                    // Matches only ApplySer values that begin with the sub-item code wrapped in
                    // "$": code A gives LIKE '$A$%'.
                    whereSQLSb.append(" bia.ApplySer LIKE '$" + subItem.getCode() + "$%'");
                }
            }

            // The flag tags come from showFlagDialog. An empty value (all) adds no condition, "-1"
            // matches a null or empty column, and "1" or "0" match exactly. The same rule repeats
            // for the town and county flags.
            Dict dict = (Dict) communityFlagTv.getTag();
            if(dict != null && (! CharSeqUtil.isNullOrEmpty(dict.getDataValue()))) {
                String value = dict.getDataValue();
                if("-1".equals(value)) { // 未
                    whereSQLSb.append(" AND ");
                    whereSQLSb.append("(bia.CommunityFlag IS NULL OR bia.CommunityFlag='')");
                }else {
                    whereSQLSb.append(" AND ");
                    whereSQLSb.append("bia.CommunityFlag='" + value + "'");
                }
            }
            dict = (Dict) townFlagTv.getTag();
            if(dict != null && (! CharSeqUtil.isNullOrEmpty(dict.getDataValue()))) {
                String value = dict.getDataValue();
                if("-1".equals(value)) { // 未
                    whereSQLSb.append(" AND ");
                    whereSQLSb.append("(bia.TownFlag IS NULL OR bia.TownFlag='')");
                }else {
                    whereSQLSb.append(" AND ");
                    whereSQLSb.append("bia.TownFlag='" + value + "'");
                }
            }
            dict = (Dict) countyFlagTv.getTag();
            if(dict != null && (! CharSeqUtil.isNullOrEmpty(dict.getDataValue()))) {
                String value = dict.getDataValue();
                if("-1".equals(value)) { // 未
                    whereSQLSb.append(" AND ");
                    whereSQLSb.append("(bia.CountyFlag IS NULL OR bia.CountyFlag='')");
                }else {
                    whereSQLSb.append(" AND ");
                    whereSQLSb.append("bia.CountyFlag='" + value + "'");
                }
            }

            args.put("whereSQL", AESOUtil.encrypt(whereSQLSb.toString()));
            args.put("offset", String.valueOf(offset));
            args.put("limit", String.valueOf(limit));
            if(! CharSeqUtil.isNullOrEmpty(bItemWhereSQL)) {
                args.put("bItemWhereSQL", AESOUtil.encrypt(bItemWhereSQL + " AND DeleteFlag = 'false'"));
            }
            args.put("param", GetDataParam.Staff_Get_ApplyItem_List.name());
            // Logs each encrypted argument with Log.i, tagged by its key.
            for (Map.Entry<String, String> entry : args.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
            }

            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        if (getData.isSuccess()) {
                            String extra = getData.getExtra();
                            // The reply's extra is a JSON map whose "bItems" entry holds the item
                            // list; when that list is non-empty it replaces itemList and itemMap.
                            if(! CharSeqUtil.isNullOrEmpty(extra)) {
                                Map<String, String> map = JsonUtil.jsonToMap(getData.getExtra(), String.class, String.class);
                                itemList = JsonUtil.jsonToObjs(map.get("bItems"), BItem.class);
                                if(itemList != null && itemList.size() > 0) {
                                    itemMap.clear();
                                    for (BItem bItem : itemList) {
                                        itemMap.put(bItem.getCode(), bItem);
                                    }
                                }
                            }
                            List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                            adapter.addDatas(datas);
                            adapter.notifyDataSetChanged();
                            // A page shorter than limit is treated as the last one. The toast
                            // shows load_empty only when there are no rows at offset 0, otherwise
                            // load_all. Example: offset 20 and 7 rows sets isLoadAll and shows
                            // load_all.
                            if (datas == null || datas.size() < limit) {
                                isLoadAll = true;
                                Toast.makeText(ApplyItemListActivity.this, (datas == null ? 0 : datas.size()) <= 0 && offset <= 0 ? R.string.load_empty : R.string.load_all, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ApplyItemListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        // Always null; rows are delivered only through the callback above.
        return null;
    }

    /**
     * Fetches the items for the first 23 characters of the unit code and replaces itemList and
     * itemMap without opening a dialog. Shorter codes send nothing and keep the current items.
     */
    public void getItems(Unit unit) {
        String unitCode = unit.getUnitCode();
        if (unitCode.length() >= 23) {
            unitCode = unitCode.substring(0, 23);
            Map<String, String> args = new HashMap<>();
            args.put("whereSQL", AESOUtil.encrypt("UnitCode LIKE '" + unitCode + "%' AND DeleteFlag = 'false'"));
            args.put("param", GetDataParam.Staff_Get_BItem_List.name());
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        if (getData.isSuccess()) {
                            itemList = JsonUtil.jsonToObjs(getData.getData(), BItem.class);
                            if (itemList != null && itemList.size() > 0) {
                                itemMap.clear();
                                for (BItem serviceItem : itemList) {
                                    itemMap.put(serviceItem.getCode(), serviceItem);
                                }
                            }
                        } else {
                            Toast.makeText(ApplyItemListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * LinkedHashMap keeps insertion order, which is the order the five fields fill the row's text
     * slots.
     */
    public Map<String, String> getShowFields() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", "姓名");
        map.put("identNum", "身份证号");
        map.put("disableNum", "残疾证号");
        map.put("code", "申请项目");
        map.put("updateTime", "修改时间");
        return map;
    }

    /**
     * Offers four choices prefixed by ctc: all (""), not yet ("-1"), passed ("1") and failed
     * ("0"). The choice is stored as the clicked view's tag for getDatas, so v must be a TextView.
     */
    public void showFlagDialog(View v, String ctc) {
        List<Dict> dicts = new ArrayList<>();
        Dict dict = new Dict(ctc + "(全部)", "");
        dicts.add(dict);
        dict = new Dict("未" + ctc, "-1");
        dicts.add(dict);
        dict = new Dict(ctc + "通过", "1");
        dicts.add(dict);
        dict = new Dict(ctc + "未通过", "0");
        dicts.add(dict);

        CommonAdapter<Dict> dictAdapter = new CommonAdapter<Dict>(
                ApplyItemListActivity.this, dicts, R.layout.item_dialog_rad_default) {

            @Override
            public void convert(ViewHolder holder, Dict dict, View dialogView, ViewGroup parent, int position) {
                holder.setText(R.id.chk_dialog_rad_item, dict.getDataName());
            }
        };

        DialogUtil.createRadDefault(ApplyItemListActivity.this, dictAdapter, new DialogUtil.OnResultCallback<Dict>() {
            @Override
            public void onResult(Dict dict) {
                ((TextView) v).setText(dict.getDataName());
                v.setTag(dict);
            }
        }).show();
    }

    private Map<String, Object> currItem;
    @Subscribe
    public void onEventMainThread(HashMap<String, Object> map) {
        if(currItem != null){
            currItem.putAll(map);
            adapter.notifyDataSetChanged();
        }
    }
}

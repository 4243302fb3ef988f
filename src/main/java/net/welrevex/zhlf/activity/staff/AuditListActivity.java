/*
 * Shows a paged list of audit records from the server for a chosen unit, split into pending and
 * audited tabs. Unit selection, tab changes and query-screen results all reset the paging and
 * clear the adapter before calling getDatas. getDatas asks setCondOnQueryPre for a WHERE clause,
 * encrypts it and posts it with offset and limit. Each successful response is appended to the
 * adapter and updates the total badge. Pulling the footer advances offset by limit to load the
 * next page. Tapping a row opens the record screen for role group "4" only, and event-bus maps
 * later merge into that row.
 */
package net.welrevex.zhlf.activity.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.QueryActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

/**
 * Paging and filter state live in fields shared by the listeners, getDatas and setCondOnQueryPre.
 */
public class AuditListActivity extends BaseActivity {
    private PullView pullView;
    private ListView contentLv;
    private CommonAdapter<Map<String,Object>> adapter;

    private UnitTextView unitTv;//单位

    private User user;

    /**
     * Empty until a unit is picked; setCondOnQueryPre then falls back to the user's own unit code.
     */
    private String unitCode;//查询的单位编号
    private BadgeView totalBv;//总数Bv
    /**
     * Rebuilt by setCondOnQueryPre before each request.
     */
    private String whereSQL = null;
    /**
     * When non-empty, replaces the whole built clause, including the unit and audit filters.
     */
    private String queryWhereSQL = null;//查询页面返回的条件
    /**
     * Grows by limit on each footer pull, for example 0, 20, 40; each reset puts it back to 0 and
     * limit back to 20.
     */
    private int offset = 0;
    private int limit = 20;

    /**
     * Maps record fields to display labels, in order; entries with a null label are not shown.
     */
    private Map<String,String> showFieldsMap = null;

    /**
     * "0" for the pending tab and "1" for the audited tab; while it is still "", no audit filter
     * is added.
     */
    private String audit="";
    /**
     * Request code for QueryActivity, also sent to it as the "requestCode" extra.
     */
    public static final int QUERY_DISABLE = 0xb;

    /**
     * The row last opened for review; event-bus updates are merged into it.
     */
    private Map<String,Object> currItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_analyze_list);
        ((TextView)(findViewById(R.id.tv_head_title))).setText("审核列表");

        AppApplication stApp = (AppApplication) getApplication();
        user = stApp.getUser_2();

        showFieldsMap = getShowFields();

        unitTv = (UnitTextView) findViewById(R.id.tv_unit);
        unitTv.setVisibility(View.VISIBLE);
        unitTv.setText(user.getUnit().getUnitName());

        // Choosing a unit drops any query-screen condition, resets paging, clears the rows and
        // reloads for the new unit code.
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit data) {
                unitTv.setText(data.getUnitName());
                unitCode = data.getUnitCode();
                queryWhereSQL = null;
                offset = 0;
                limit = 20;
                if (adapter != null) {
                    adapter.getAdapterDatas().clear();
                    adapter.notifyDataSetChanged();
                }
                getDatas();
            }
        });

        // Both buttons are relabelled before the listener is attached, so this setup does not
        // itself trigger a load.
        RadioGroup rg = (RadioGroup)findViewById(R.id.rg);
        ((RadioButton) rg.getChildAt(0)).setChecked(false);
        ((RadioButton) rg.getChildAt(0)).setText("待审核");
        ((RadioButton) rg.getChildAt(1)).setText("已审核");
        rg.setOnCheckedChangeListener(checkedChangeListener);

        // The first load runs with audit still "", so it is filtered by unit only.
        init();
    }

    /**
     * Both tabs reset paging, clear the rows and reload, differing only in the audit value; any
     * other ID only clears the query condition.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            queryWhereSQL = null;
            switch (id) {
                case R.id.rb1:
                    audit = "0";
                    offset = 0;
                    limit = 20;
                    if (adapter != null) {
                        adapter.getAdapterDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    getDatas();
                    break;
                case R.id.rb2:
                    audit = "1";
                    offset = 0;
                    limit = 20;
                    if (adapter != null) {
                        adapter.getAdapterDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    getDatas();
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    Intent intent = new Intent(AuditListActivity.this, QueryActivity.class);
                    intent.putExtra("requestCode", QUERY_DISABLE);
                    startActivityForResult(intent, QUERY_DISABLE);
                    break;
            }
        }
    };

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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the views, sends the first request, builds the adapter and sets up row taps and footer
     * paging.
     */
    public void init() {

        pullView = (PullView) findViewById(R.id.pv_container);
        contentLv = (ListView) findViewById(R.id.lv_content);

        List<Map<String,Object>> datas = getDatas();
        // The number of reusable label views; rows hide the slots they do not fill.
        final int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String,Object>>(this, datas, R.layout.item_compend_type1) {
            @Override
            public void convert(ViewHolder holder, Map<String,Object>  item, View convertView, ViewGroup parent, int position) {
                Object ob = item.get("villagesAuditFlag");
                String audit = "";
                String color = "";
                // A missing, empty or non-numeric flag parses to -1 and shows as pending; 1 shows
                // as passed (green), 0 as failed (red).
                switch (CharSeqUtil.parseInt(ob == null ? "" : ob.toString(), -1)) {
                    case 1:
                        color = "#99CC00";
                        audit = "已通过";
                        break;
                    case 0:
                        color = "#CE0000";
                        audit = "未通过";
                        break;
                    default:
                        color = "#FFBB33";
                        audit = "待审核";
                        break;
                }
                holder.setText(R.id.tv_audit, Html.fromHtml("<font color=\"#73a7fa\">村社审核状态：</font><font color=\"" + color + "\">" + audit + "</font>"));
                // The town flag uses the same mapping; the village status goes into tv_audit and
                // the town status into tv_village_audit.
                ob = item.get("townAuditFlag");
                switch (CharSeqUtil.parseInt(ob == null ? "" : ob.toString(), -1)) {
                    case 1:
                        color = "#99CC00";
                        audit = "已通过";
                        break;
                    case 0:
                        color = "#CE0000";
                        audit = "未通过";
                        break;
                    default:
                        color = "#FFBB33";
                        audit = "待审核";
                        break;
                }
                holder.setText(R.id.tv_village_audit,Html.fromHtml("<font color=\"#73a7fa\">乡镇审核状态：</font><font color=\"" + color + "\">" + audit + "</font>"));
                // The slot index advances only for labelled fields; with getShowFields, name,
                // identNum, disableNum and updateTime fill slots 0 to 3, and auditFlag is skipped.
                int i=0;
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        Object obj = item.get(entry.getKey());

                        holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml(entry.getValue() + "：<font color=\"#959595\">"+(obj == null ? "" : obj.toString())+"</font>"));
                        holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                    }
                }

                // Unused slots are hidden so recycled rows do not keep labels from an earlier
                // item.
                for (; i < showCount; ++i) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
                }
            }
        };

        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (UIUtils.isFastClick()) {
                    // Only role group "4" may open a record; other roles get a message saying the
                    // list is view-only.
                    if ("4".equals(user.getRole().getRoleGroup())) {
                        currItem = adapter.getItem(position);

                        Intent intent = new Intent(AuditListActivity.this, DisRecordActivity.class);
                        // The ID number is the record key; the result from request code 1 comes
                        // back to onActivityResult.
                        intent.putExtra("key", currItem.get("identNum").toString());
                        intent.putExtra("funcModule", getFuncModule());
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(AuditListActivity.this, "只能查看审核状态，如需审核，请您使用督查帐号！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Only footer pulls are enabled; the footer finishes as soon as the next request is sent,
        // not when it returns.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                offset = offset + limit;
                getDatas();

                pullView.onFooterLoadFinish();
            }
        });

    }

    /**
     * Sends one page request and appends the response to the current rows, which is why callers
     * clear the adapter first; the result comes only through the callback.
     */
    public List<Map<String,Object>> getDatas() {
        setCondOnQueryPre();

        Map<String, String> params_2 = new HashMap<>();
        params_2.put("whereSQL", AESOUtil.encrypt(whereSQL));
        params_2.put("offset", String.valueOf(offset));
        params_2.put("limit", String.valueOf(limit));
        params_2.put("param", GetDataParam.Get_Disable_Audit_List.name());

        // Logs each request parameter under its key.
        for (Map.Entry<String, String> entry : params_2.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(params_2, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    Log.i("getData.getData()", ""+getData.getData());

                    // The new page is appended, and the response extra is shown as the total
                    // count.
                    List<Map<String,Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);

                    adapter.addDatas(datas);
                    adapter.notifyDataSetChanged();

                    //总数
                    setTotalBadge(getData.getExtra());
                } else {
                    Toast.makeText(AuditListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return null;
    }

    /**
     * Builds the WHERE clause. For unit code "X", a user unit code of length 29 and audit "0", it
     * gives "unitCode LIKE 'X%' And (fba.townAuditFlag is null or fba.townAuditFlag = '')".
     */
    public void setCondOnQueryPre() {
        if (CharSeqUtil.isNullOrEmpty(unitCode)) {
            unitCode = user.getUnit().getUnitCode();
        }

        StringBuffer bf  = new StringBuffer();
        bf.append("unitCode LIKE '"+this.unitCode+"%'");

        // The length of the user's own unit code, not the selected unitCode, decides the filter:
        // length 29 filters on the town flag, 35 on the village flag, and other lengths add none.
        if (user.getUnit().getUnitCode().length() == 29) {
            if(audit.equals("1"))
                bf.append(" And fba.townAuditFlag = '1'");
            if(audit.equals("0"))
                bf.append(" And (fba.townAuditFlag is null or fba.townAuditFlag = '')");
        }

        if (user.getUnit().getUnitCode().length() == 35) {
            if(audit.equals("1"))
                bf.append(" And fba.villagesAuditFlag = '1'");
            if(audit.equals("0"))
                bf.append(" And (fba.villagesAuditFlag is null or fba.villagesAuditFlag = '')");
        }

        // A non-empty query-screen condition wins over the clause built above.
        whereSQL = CharSeqUtil.isNullOrEmpty(queryWhereSQL) ? bf.toString() : queryWhereSQL;
    }

    /**
     * A null count is ignored; the badge is created once and attached to the unit text view.
     */
    public void setTotalBadge(String text) {
        if (text != null) {
            if (totalBv == null) {
                totalBv = new BadgeView(this);
            }
            totalBv.setBadgeText(text);
            totalBv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            totalBv.setTargetView(unitTv);
        }
    }

    public Map<String,String> getShowFields() {
        // Insertion order decides which label view slot each field fills.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("name", "姓名");
        map.put("identNum", "身份证号");
        map.put("disableNum", "残疾证号");
        map.put("updateTime", "修改时间");
        map.put("auditFlag",null);
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A query-screen result takes its WHERE clause from the returned intent and
                // reloads from the first page.
                case QUERY_DISABLE:
                    offset = 0;
                    limit = 20;
                    queryWhereSQL = data.getStringExtra("whereSQL");
                    adapter.clearDatas();
                    adapter.addDatas(getDatas());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // Result code 2 from any request clears every filter and reloads from the first page.
        if (resultCode == 2) {
            whereSQL = null;
            queryWhereSQL = null;
            offset = 0;
            limit = 20;
            adapter.clearDatas();
            adapter.addDatas(getDatas());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges the posted map into the opened row and redraws the list; ignored if no row has been
     * opened yet.
     */
    @Subscribe
    public void onEventMainThread(HashMap<String, Object> data) {
        if(currItem != null) {
            currItem.putAll(data);
            adapter.notifyDataSetChanged();
        }
    }


}

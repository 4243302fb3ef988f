/*
 * Shows a paged list of person records fetched from the server, with a prefix search box, a filter
 * screen and masking of ID and certificate numbers in each row. getDatas builds the request,
 * including an AES-encrypted SQL condition, and posts it asynchronously; its callback appends the
 * returned rows to the adapter and updates the total badge. The query button, a filter result and
 * a footer pull each adjust offset, and the first two also clear the list, before calling
 * getDatas. The shared fields offset, whereSQL and unitCode decide which page and condition the
 * next request carries.
 */
package net.welrevex.zhlf.activity.org;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

public class OrgDisListActivity extends BaseActivity {

    private CommonAdapter<Map<String, Object>> adapter;//列表适配器

    private PullView pullView;//下拉刷新视图
    private EditText simpleCondEt;//简单条件输入控件
    private Button queryBtn;//查询按钮
    private BadgeView totalBv;//结果总记录数
    private ListView contentLv;//内容列表

    private Query<DisBase> baseQuery;//残疾人基础信息查询
    /**
     * Number of rows to skip. Each footer pull adds limit to it, and a new query or filter sets it
     * back to 0, giving pages at 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;

    /**
     * Extra SQL fragment appended after the search-box condition. It comes from the launching
     * intent or the filter screen, and the query button clears it.
     */
    private String whereSQL;
    /**
     * Ordered field keys mapped to labels. The keys are sent as the server's selectFields, and
     * their order sets which row view slot each field fills.
     */
    private Map<String, String> showFieldsMap = null;
    private User user;

    private String unitCode;//机构编码

    public static final int QUERY_DISABLE = 11;//筛选请求码
    private Button reserveBtn;
    private Button reserveExBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_list);

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);

        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);

        headTitleTv.setText("机构量服");
        reserveBtn.setText("筛选");
        reserveExBtn.setVisibility(View.INVISIBLE);

        // May be null, in which case getDatas appends nothing for it.
        whereSQL = getIntent().getStringExtra("whereSQL");

        AppApplication appApplication = (AppApplication) getApplication();
        user = appApplication.getUser_2();
        showFieldsMap = getShowFields();
        // Default unit code sent with every request until the filter screen returns another one.
        unitCode = "00000-00001";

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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        //视图初始化
        pullView = (PullView) findViewById(R.id.pv_container);
        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        queryBtn = (Button) findViewById(R.id.btn_query);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        contentLv = (ListView) findViewById(R.id.lv_content);

        // getDatas starts the first page request and returns null. Rows reach the list later
        // through its callback, which uses the adapter field assigned below.
        final List<Map<String, Object>> compends = getDatas();
        // Number of label view slots in a row. Slots left over after the shown fields are hidden.
        final int showCount = AppApplication.compendViewIds.size();

        adapter = new CommonAdapter<Map<String, Object>>(this, compends, R.layout.item_compend_common) {

            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {

                // viewIndex walks compendViewIds in showFieldsMap order, so each field with a
                // label goes into the next free slot.
                int viewIndex = 0;
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        Object temp = item.get(entry.getKey());
                        // A 15-character value has characters 3 to 11 replaced by 9 stars, so
                        // "abcdefghijklmno" becomes "abc*********mno". A longer value has
                        // characters 3 to 14 replaced by 12 stars, so an 18-character value keeps
                        // its first 3 and last 3 characters.
                        if (entry.getKey().contains("identNum")) {
                            if (temp != null && temp.toString().length() == 15) {
                                String splitStr = temp.toString().substring(3, 12);
                                temp = temp.toString().replace(splitStr, "*********");
                            } else if (temp != null && temp.toString().length() > 15) {
                                String splitStr = temp.toString().substring(3, 15);
                                temp = temp.toString().replace(splitStr, "************");
                            }
                        } else if (entry.getKey().contains("disableNum")) {
                            if (temp != null) {
                                if (!CharSeqUtil.isNullOrEmpty(temp.toString())) {
                                    if (temp.toString().length() == 20) {
                                        String splitStr = temp.toString().substring(6, 17);
                                        temp = temp.toString().replace(splitStr, "**************");
                                    } else {
                                        String splitStr = temp.toString().substring(6, 19);
                                        temp = temp.toString().replace(splitStr, "****************");
                                    }
                                }
                            }
                        }
                        // Renders the label in bold, followed by the value in colour. A null value
                        // is shown as empty text.
                        holder.setText(AppApplication.compendViewIds.get(viewIndex++), Html.fromHtml("<strong>" + entry.getValue() + "：</strong>" + "<font color=\"#6d849f\">" + ((temp == null) ? "" : temp.toString()) + "</font>"));
                        holder.setVisibility(AppApplication.compendViewIds.get(viewIndex - 1), View.VISIBLE);
                    }
                }

                // Rows are recycled, so slots left visible by an earlier item must be hidden again
                // here.
                for (int i = viewIndex; i < showCount; i++) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);

        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the service record screen only when UIUtils.isFastClick() returns true.
                if (UIUtils.isFastClick()) {
                    Intent intent = new Intent(OrgDisListActivity.this, OrgServiceRecordActivity.class);
                    // The row's identNum is passed as the key of the record to open.
                    intent.putExtra("key", adapter.getItem(position).get("identNum").toString());//主键标记
                    intent.putExtra("funcModule", getFuncModule());
                    startActivity(intent);
                }
            }
        });

        queryBtn.setOnClickListener(clickListener);

        // Only the footer pull is enabled. It advances offset before fetching, so the new page is
        // appended below the rows already shown.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                offset = offset + limit;
                getDatas();
                pullView.onFooterLoadFinish();//在此调用说明footer 上拉加载完成并变成初始状态
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen returns a new condition and unit code. The list is cleared and
        // reloaded from offset 0, so old rows do not mix with the new results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_DISABLE:
                    //获取筛选回调参数
                    whereSQL = data.getStringExtra("whereSQL");
                    unitCode = data.getStringExtra("unitCode");
                    //重新获取数据
                    offset = 0;
                    adapter.clearDatas();
                    adapter.addDatas(getDatas());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public List<Map<String, Object>> getDatas() {

        //参数
        Map<String, String> params = new HashMap<String, String>();
        // Field names are sent as a JSON array, in showFieldsMap order.
        params.put("selectFields", JsonUtil.toJson(showFieldsMap.keySet()));
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("unitCode", unitCode);
        params.put("userJson", JsonUtil.toJson(user));

        StringBuffer sqlStr = new StringBuffer();
        String simpleCond = simpleCondEt.getText().toString();
        // Input containing Chinese text searches by name prefix, and any other input searches by
        // identNum prefix. For example, "3201" adds " AND identNum LIKE '3201%'". Single quotes
        // are doubled first, so O'Neil becomes O''Neil.
        if (!CharSeqUtil.isNullOrEmpty(simpleCond)) {
            //转义单引号，防止输入破坏SQL语句
            String escapedCond = simpleCond.replace("'", "''");
            if (CharSeqUtil.isHaveChinese(simpleCond)) {
                sqlStr.append(" AND name LIKE '" + escapedCond + "%'");
            } else {
                sqlStr.append(" AND identNum LIKE '" + escapedCond + "%'");
            }
        }
        if (!CharSeqUtil.isNullOrEmpty(whereSQL)) {
            sqlStr.append(whereSQL);
        }
        // The whole condition string is encrypted with AESOUtil before it is sent.
        params.put("whereSQL", AESOUtil.encrypt(sqlStr.toString()));
        params.put("param", GetDataParam.Org_Get_Disable_List.name());
        // Logs each request parameter, using its name as the log tag, but skips userJson.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //用户信息不写入日志
            if ("userJson".equals(entry.getKey())) {
                continue;
            }
            Log.i(entry.getKey(), entry.getValue());
        }

        // The request is asynchronous. On success the rows are appended rather than replacing the
        // list, which is why callers that restart the list clear the adapter first. The extra
        // field carries the total shown in the badge. On failure the server message is shown in a
        // toast.
        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData result) {
                if (result.isSuccess()) {
                    List<Map<String, Object>> compends = JsonUtil.jsonToMaps(result.getData(), Object.class);
                    adapter.addDatas(compends);
                    adapter.notifyDataSetChanged();
                    setTotalBadge(result.getExtra());
                } else {
                    Toast.makeText(OrgDisListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Always returns null, so rows reach the list only through the callback above.
        return null;
    }

    /**
     * Attaches the total count as a badge on the top-right of the search box.
     */
    public void setTotalBadge(String total) {
        totalBv.setBadgeText(total);
        totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        totalBv.setTargetView(simpleCondEt);
    }

    /**
     * A LinkedHashMap keeps insertion order, which fixes both the row slot order and the order of
     * the selectFields sent.
     */
    public Map<String, String> getShowFields() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("name", "姓名");
        map.put("identNum", "身份证号");
        map.put("disableNum", "残疾证号");
        map.put("updateTime", "修改时间");
        return map;
    }

    /**
     * The query button clears whereSQL, so any condition from the filter screen is dropped and
     * only the search box applies. The filter button starts OrgQueryActivity for a result, which
     * onActivityResult handles under QUERY_DISABLE.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_query: {
                    whereSQL = null;
                    offset = 0;
                    adapter.clearDatas();
                    adapter.addDatas(getDatas());
                    adapter.notifyDataSetChanged();
                    break;
                }
                case R.id.btn_reserve: {
                    Intent intent = new Intent(OrgDisListActivity.this, OrgQueryActivity.class);
                    intent.putExtra("requestCode", QUERY_DISABLE);
                    OrgDisListActivity.this.startActivityForResult(intent, QUERY_DISABLE);
                    break;
                }
            }
        }
    };

}

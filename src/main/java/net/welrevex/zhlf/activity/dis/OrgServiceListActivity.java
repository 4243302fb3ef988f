/*
 * Lists the service organizations linked to one disabled person, twenty rows per request, with
 * footer pulls fetching further pages. `funcModule` picks the person: the `disBaseId` extra for
 * "chk_dis_info_manager", or the logged-in `Disabler` for "dis_Org_Service". `getShowFields` names
 * both the columns requested and the labels drawn in each row. `getDatas` posts an encrypted
 * filter with the paging values and appends the returned rows to the adapter in its callback.
 * Tapping a row opens `OrgServiceInfoActivity` with that row's id, userId and orgName.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

public class OrgServiceListActivity extends BaseActivity {
    private PullView pullView;
    private ListView contentLv;
    private TextView tvAlertInfo;
    /**
     * This holds every page loaded so far, because each response is appended rather than replacing
     * the list.
     */
    private CommonAdapter<Map<String, Object>> adapter;

    /**
     * `funcModule` must be present in the intent, since switching on a null String throws
     * `NullPointerException`.
     */
    private String funcModule, disBaseId;
    private String whereSQL;
    /**
     * Keys are server column names and values are row labels. A null label means the column is
     * fetched but not displayed.
     */
    private Map<String, String> showFieldsMap = null;

    /**
     * Each footer pull adds `limit`, so requests use offsets 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type1);

        funcModule = getIntent().getStringExtra("funcModule");

        // Both known modules read `disBaseId` from the intent; any other value leaves it null.
        switch (funcModule) {
            case "chk_dis_info_manager":
                disBaseId = getIntent().getStringExtra("disBaseId");
                break;
            case "dis_Org_Service":
                disBaseId = getIntent().getStringExtra("disBaseId");
        }
        ((TextView) findViewById(R.id.tv_head_title)).setText("机构量服");
        ((Button) findViewById(R.id.btn_reserve)).setVisibility(View.GONE);


        showFieldsMap = getShowFields();
        // This must come before `init`, because the row binder and `getDatas` both read
        // `showFieldsMap`.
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

    /**
     * 初始化
     */
    public void init() {
        pullView = (PullView) findViewById(R.id.pv_container);
        contentLv = (ListView) findViewById(R.id.lv_content);
        tvAlertInfo = (TextView) findViewById(R.id.tv_alert_info);

        // `getDatas` always returns null, so the adapter starts from a null list and receives rows
        // only through `addDatas` in the response callback.
        List<Map<String, Object>> datas = getDatas();
        // This is the number of slot views the row layout offers; each labelled field takes one
        // slot in order.
        final int showCount = AppApplication.compendViewIds.size();

        adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_common) {

            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                // `j` counts labelled fields placed so far. Entries with a null label, such as id
                // and userId, are skipped without using a slot.
                int j = 0;
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        Object obj =  item.get(entry.getKey());
                        // Each field renders as a bold label followed by its value in a colored
                        // font. A missing value shows as empty text.
                        holder.setText(AppApplication.compendViewIds.get(j++), Html.fromHtml("<strong>" + entry.getValue() + "：</strong>" +
                                "<font color=\"#6d849f\">"+(obj == null ? "" : obj.toString())+"</font>"));
                        holder.setVisibility(AppApplication.compendViewIds.get(j - 1), View.VISIBLE);
                    }
                }

                // 隐藏未使用的字段视图
                for (int k = j; k < showCount; k++) {
                    j++;
                    holder.setVisibility(AppApplication.compendViewIds.get(j - 1), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(OrgServiceListActivity.this, OrgServiceInfoActivity.class);
                // The row must carry non-null id, userId and orgName, or `toString` throws here.
                intent.putExtra("key", adapter.getItem(position).get("id").toString());
                intent.putExtra("userId", adapter.getItem(position).get("userId").toString());
                intent.putExtra("orgName", adapter.getItem(position).get("orgName").toString());
                intent.putExtra("funcModule", funcModule);
                intent.putExtra("disBaseId", disBaseId);
                switch (funcModule) {
                    case "chk_dis_info_manager":
                        intent.putExtra("disBaseId", disBaseId);
                        break;
                }
                startActivity(intent);
            }
        });
        // Only footer pulls page the list; pulling the header does nothing.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                // The offset moves before the request is sent. The footer is marked finished right
                // away, while the new rows arrive later in the async callback.
                offset += limit;
                getDatas();
                pullView.onFooterLoadFinish();
            }
        });
    }

    /**
     * 获取数据
     */
    public List<Map<String, Object>> getDatas() {
        Map<String, String> args = new HashMap<>();

        switch (funcModule) {
            case "chk_dis_info_manager":
                // The id is wrapped by `quoteLiteral`, so a null `disBaseId` becomes the literal
                // 'null'.
                whereSQL = "DisableID=" + quoteLiteral(disBaseId);
                break;
            case "dis_Org_Service":
                AppApplication application = (AppApplication) getApplication();
                Disabler disabler = (Disabler) application.getUser_2();

                // In this mode the person comes from the logged-in user, which must be a
                // `Disabler`, or the cast fails.
                whereSQL = "DisableID=" + quoteLiteral(String.valueOf(disabler.getDisId()));
                break;
        }


        // The filter is encrypted before sending. A `funcModule` matching neither case leaves
        // `whereSQL` at its previous value, which is null on the first call.
        args.put("whereSQL", AESOUtil.encrypt(whereSQL));
        // Every key is requested, including the hidden id and userId columns that the row click
        // needs.
        args.put("selectFields", JsonUtil.toJson(showFieldsMap.keySet()));
        args.put("offset", String.valueOf(offset));
        args.put("limit", String.valueOf(limit));
        args.put("param", GetDataParam.Dis_Get_OrgService_List.name());

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    if (getData.isSuccess()) {
                        List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                        adapter.addDatas(datas);
                        adapter.notifyDataSetChanged();

                        // The hint depends on the total row count, not the latest page, so an
                        // empty later page keeps the hint blank.
                        if (adapter.getCount() < 1) {
                            tvAlertInfo.setText("暂无相关机构为其提供服务");
                        } else {
                            tvAlertInfo.setText("");
                        }
                    } else {
                        Toast.makeText(OrgServiceListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return null;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so ab'c becomes 'ab''c'. A
     * null value becomes 'null'.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * 获取显示字段
     */
    public Map<String, String> getShowFields() {

        // Insertion order is kept, so the labelled fields fill the row slots in the order they are
        // put here.
        Map<String, String> map = new LinkedHashMap<String, String>();

        map.put("orgName", "机构全称");
        map.put("contacterName", "机构负责人");
        map.put("contacterPhone", "联系电话");

        map.put("updateTime", "修改时间");

        // These are fetched only to be passed on when a row is clicked, and their null labels keep
        // them off the row.
        map.put("id", null);
        map.put("userId", null);

        return map;
    }
}

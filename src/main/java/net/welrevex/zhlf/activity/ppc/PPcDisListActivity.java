/*
 * Shows a paged, filterable list of disabled-person records fetched from the server, with ID and
 * certificate numbers partly masked, and opens a service-record screen for a tapped row. onCreate
 * reads an optional where clause, the current user and the field labels, then init wires the views
 * and initOnline builds the adapter and starts the first fetch. getDatas makes sure a where clause
 * exists, sends it encrypted with offset and limit, and appends the returned rows asynchronously.
 * Footer pulls advance offset by limit, while the query button and the filter screen's result
 * reset offset and clear the rows first.
 */
package net.welrevex.zhlf.activity.ppc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.QueryActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

/**
 * 残疾人员列表
 */
public class PPcDisListActivity extends BaseActivity {
    /**
     * Request code for QueryActivity; onActivityResult only reloads when this code comes back with
     * RESULT_OK.
     */
    public static final int QUERY_DISABLE = 11;

    private CommonAdapter<Map<String, Object>> adapterOnline;

    private DisBaseDao dao;
    /**
     * Current SQL filter shared by every fetch; null or empty means setCondOnQueryPre rebuilds the
     * default unit filter.
     */
    private String whereSQL;
    /**
     * Paging cursor sent with each request; it moves by limit per footer pull (0, 20, 40…) and
     * returns to 0 whenever the filter changes.
     */
    private int offset = 0;
    private int limit = 20;

    private User user;

    private PullView pullView;
    private BadgeView totalBv;

    private View loadView;
    private Button reserveBtn, reserveExBtn, queryBtn;
    private ListView contentLv;
    private EditText simpleCondEt;

    /**
     * Ordered map from row key to the label shown; its order fixes which item view each field
     * fills.
     */
    private Map<String, String> showFieldsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dis_list);

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);
        reserveExBtn.setVisibility(View.GONE);
        headTitleTv.setText("信息列表");
        reserveBtn.setText("筛选");

        // May be null when the caller passes no filter, in which case the first fetch uses the
        // unit-only default.
        whereSQL = getIntent().getStringExtra("whereSQL");

        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();

        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        dao = daoSession.getDisBaseDao();

        showFieldsMap = getShowFields();

        init();
    }

    private void init() {
        pullView = (PullView) findViewById(R.id.pv_container);

        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        queryBtn = (Button) findViewById(R.id.btn_query);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        contentLv = (ListView) findViewById(R.id.lv_content);
        loadView = findViewById(R.id.view_load);

        initOnline();

        queryBtn.setOnClickListener(clickListener);

        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {

            @Override
            public void onFooterPull(PullView view) {
                // Advances to the next page before fetching, so rows from the server are appended
                // after those already shown.
                offset += limit;
                getDatas();
                // Runs right after the request is queued, not when its response arrives.
                pullView.onFooterLoadFinish();
            }
        });

    }

    public void initOnline() {
        List<Map<String, Object>> datas = (List<Map<String, Object>>) getDatas();

        // Number of reusable text views in the item layout; any not used by a field are hidden
        // below.
        final int showCount = AppApplication.compendViewIds.size();
        adapterOnline = new CommonAdapter<Map<String, Object>>(this, datas,
                R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View view, ViewGroup parent, int position) {
                // Counts the views filled so far, so the n-th labelled field goes to the n-th id
                // in compendViewIds.
                int index = 0;
                for (Map.Entry<String, String> entry : showFieldsMap
                        .entrySet()) {
                    if (entry.getValue() != null) {
                        Object value = item.get(entry.getKey());

                        if (entry.getKey().contains("IdentNum")) {
                            String oldData = null;

                            // A 15-character ID keeps its first 3 and last 3 characters:
                            // substring(3, 12) is 9 characters and becomes 9 stars; replace swaps
                            // every occurrence of that substring.
                            if (value != null && value.toString().length() == 15) {
                                oldData = value.toString().substring(3, 12);
                                value = value.toString().replace(oldData, "*********");
                            } else if (value != null && value.toString().length() > 15) {
                                // For an 18-character ID, substring(3, 15) covers 12 characters,
                                // so again only the first 3 and last 3 stay visible.
                                oldData = value.toString().substring(3, 15);
                                value = value.toString().replace(oldData, "************");
                            }
                        } else if (entry.getKey().contains("DisableNum")) {
                            if (value != null && !CharSeqUtil.isNullOrEmpty(value.toString())) {
                                String oldData = null;

                                // A 20-character certificate number hides substring(3, 17), 14
                                // characters, leaving 3 at each end; other lengths hide characters
                                // 3 to 18.
                                if (value.toString().length() == 20) {
                                    oldData = value.toString().substring(3, 17);
                                    value = value.toString().replace(oldData, "**************");
                                } else {
                                    oldData = value.toString().substring(3, 19);
                                    value = value.toString().replace(oldData, "****************");
                                }

                            }
                        }

                        // Label is rendered bold with the value in a muted colour; a missing value
                        // shows as an empty string rather than "null".
                        holder.setText(
                                AppApplication.compendViewIds.get(index++),
                                Html.fromHtml(
                                        "<strong>" + entry.getValue()
                                                + "：</strong>"
                                                + "<font color=\"#6d849f\">"
                                                + (value == null ? "" : value.toString())
                                                + "</font>"));
                        holder.setVisibility(
                                AppApplication.compendViewIds.get(index - 1),
                                View.VISIBLE);
                    }
                }
                // Example: with 4 labelled fields and 6 view ids, views 4 and 5 are hidden so a
                // recycled row shows no stale text.
                for (int i = index; i < showCount; i++) {
                    holder.setVisibility(
                            AppApplication.compendViewIds.get(i),
                            View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapterOnline);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Navigation happens only when UIUtils.isFastClick returns true.
                if (UIUtils.isFastClick()) {

                    Intent intent = new Intent(PPcDisListActivity.this, PPcServiceRecordActivity.class);
                    // The row's IdentNum is passed unmasked as the key, since masking only changes
                    // the displayed text.
                    intent.putExtra("key", adapterOnline.getItem(position).get("IdentNum").toString());
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_DISABLE:
                    // The filter screen's clause replaces the current one, and the list restarts
                    // from the first page.
                    whereSQL = data.getStringExtra("whereSQL");
                    offset = 0;
                    adapterOnline.clearDatas();
                    adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                    adapterOnline.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handles both the filter button and the quick-search button, again only when
     * UIUtils.isFastClick returns true.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (UIUtils.isFastClick()) {
                switch (v.getId()) {
                    case R.id.btn_reserve:
                        Intent intent = new Intent(PPcDisListActivity.this, QueryActivity.class);
                        intent.putExtra("requestCode", QUERY_DISABLE);
                        startActivityForResult(intent, QUERY_DISABLE);

                        break;
                    case R.id.btn_query:
                        offset = 0;
                        String nameOrIdentNum = simpleCondEt.getText().toString();
                        if (CharSeqUtil.isNullOrEmpty(nameOrIdentNum)) {
                            // Clearing the filter here makes setCondOnQueryPre fall back to the
                            // unit-only clause on the next fetch.
                            whereSQL = null;
                        } else {
                            // quotes are doubled so the input stays inside the SQL string literal
                            String escapedCond = nameOrIdentNum.replace("'", "''");
                            // Input with Chinese characters is taken as a name prefix, otherwise
                            // as an ID-number prefix; both stay limited to the user's unit code
                            // prefix.
                            if (CharSeqUtil.isHaveChinese(nameOrIdentNum)) {
                                whereSQL = " where unitCode LIKE \'" + user.getUnit().getUnitCode() + "%\' AND name LIKE \'" + escapedCond + "%\'";
                            } else {
                                whereSQL = " where unitCode LIKE \'" + user.getUnit().getUnitCode() + "%\' AND identNum LIKE \'" + escapedCond + "%\'";
                            }
                        }
                        adapterOnline.clearDatas();
                        adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                        adapterOnline.notifyDataSetChanged();

                        break;

                    default:
                        break;
                }
            }
        }
    };


    public List<?> getDatas() {
        // Must run before the where clause is read, so the request never carries an empty filter.
        setCondOnQueryPre();

        Map<String, String> params = new HashMap<>();
        // The clause is sent encrypted, while offset, limit and the query name go as plain
        // strings.
        params.put("whereSQL", AESOUtil.encrypt(whereSQL));
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("param", GetDataParam.Staff_Get_Disable_List.name());

        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {

            @Override
            public void onPostSuccess(GetData getData) {
                // New rows are appended to the adapter, and the total from getExtra is shown on
                // the badge.
                if (getData.isSuccess()) {
                    List<Map<String, Object>> datas = JsonUtil.jsonToMaps(
                            getData.getData(), Object.class);
                    adapterOnline.notifyDataSetChanged();
                    adapterOnline.addDatas(datas);

                    setTotalBadge(getData.getExtra());
                } else {
                    // On a failed response the server's message is shown and the list stays as it
                    // was.
                    Toast.makeText(PPcDisListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        return null;
    }

    /**
     * Anchors the count badge to the top-right of the search field.
     */
    public void setTotalBadge(String text) {
        totalBv.setBadgeText(text);
        totalBv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        totalBv.setTargetView(simpleCondEt);
    }

    public void setCondOnQueryPre() {
        // Reloads the user from the application when the field is unset, since the default clause
        // needs its unit code.
        if (user == null) {
            AppApplication application = (AppApplication) getApplication();
            user = application.getUser_2();
        }
        if (CharSeqUtil.isNullOrEmpty(whereSQL)) {
            whereSQL = " where unitCode LIKE \'" + user.getUnit().getUnitCode() + "%\'";
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so rows always show name, ID number, certificate
     * number and update time in that order.
     */
    public Map<String, String> getShowFields() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("Name", "姓名");
        map.put("IdentNum", "身份证号");
        map.put("DisableNum", "残疾证号");
        map.put("UpdateTime", "修改时间");

        return map;
    }

}

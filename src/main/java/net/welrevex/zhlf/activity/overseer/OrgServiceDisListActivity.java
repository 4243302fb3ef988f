/*
 * Shows a paged list of disabled-person records tied to one organisation user's service records,
 * fetched from the server with a SQL condition and shown as label/value rows with ID numbers
 * partly masked. onCreate resolves the month and reads the organisation user id from the intent
 * before init builds the adapter and issues the first request. Every load goes through getDatas,
 * which reads the shared paging, filter and search-box state and appends the server's rows to the
 * adapter asynchronously. The filter screen, the query button and the footer pull each change that
 * state (offset, whereSQL, unitCode) and then call getDatas again.
 */
package net.welrevex.zhlf.activity.overseer;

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
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.OrgQueryActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class OrgServiceDisListActivity extends BaseActivity {
    /**
     * 查询残疾人
     */
    public final static int QUERY_DISABLE = 11;
    private Button reserveBtn, reserveExBtn;
    private User user;
    private PullView pullView;
    private EditText simpleCondEt;
    private Button queryBtn;
    private ListView contentLv;
    private CommonAdapter<Map<String, Object>> adapter;
    private BadgeView totalBv;
    private Query<DisBase> baseQuery;
    /**
     * Ordered field-to-label map from getShowFields; its keys are sent as selectFields and its
     * order decides which view slot each field fills.
     */
    private Map<String, String> showFieldsMap = null;
    /**
     * whereSQL holds the extra condition fragment returned by the filter screen and is appended
     * as-is; unitCode is sent with every request.
     */
    private String whereSQL, unitCode;
    private String OrgUserId;
    /**
     * Month value passed on to the detail screen; set here at startup and replaced by the month
     * picker.
     */
    private String selMonth;
    /**
     * Paging window sent to the server: each footer pull moves offset forward by limit, e.g. 0,
     * 20, 40.
     */
    private int offset = 0, limit = 20;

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
        // selMonth is still unset at this point in onCreate, so the month button starts from the
        // dictionary row for the current calendar month.
        if (selMonth == null || selMonth.length() < 1) {
            int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
            BasicDaoSession daoSession = daoMaster.newSession();
            DictDao dictDao = daoSession.getDictDao();
            // Calendar.MONTH is zero-based, hence the +1 above; unique() expects exactly one row
            // of this dictionary type whose value equals that month number.
            Dict dict = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("54"),
                    DictDao.Properties.DataValue.in(currMonth + "")).build().unique();
            selMonth = dict.getDataValue();
            reserveExBtn.setText(dict.getDataName());
        }else{
            reserveExBtn.setText(selMonth + "月");
        }
        Intent intent = getIntent();
        OrgUserId = intent.getStringExtra("OrgUserId");

        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        showFieldsMap = getShowFields();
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

    /**
     * 初始化
     */
    public void init() {
        pullView = (PullView) findViewById(R.id.pv_container);
        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        queryBtn = (Button) findViewById(R.id.btn_query);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        contentLv = (ListView) findViewById(R.id.lv_content);
        List<Map<String, Object>> datas = getDatas();
        final int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {

                int i = 0;
                // Walks the fields in insertion order and gives the n-th shown field the n-th view
                // id in compendViewIds; a field with a null label uses no slot.
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        Object value = item.get(entry.getKey());
                        // 身份证号、残疾证号码显示规则
                        if (entry.getKey().contains("identNum")) {
                            if (value != null && value.toString().length() == 15) {
                                String oldStr = value.toString().substring(3, 12);
                                value = value.toString().replace(oldStr, "*********");
                            } else if (value != null && value.toString().length() > 15) {
                                String oldStr = value.toString().substring(3, 15);
                                value = value.toString().replace(oldStr, "************");
                            }
                        } else if (entry.getKey().contains("disableNum")) {
                            if (value != null && !CharSeqUtil.isNullOrEmpty(value.toString())) {
                                // A 20-character card number keeps its first 6 and last 3
                                // characters, the middle replaced by 14 stars; any other length
                                // replaces characters 6 to 18 with 16 stars.
                                if (value.toString().length() == 20) {
                                    String oldStr = value.toString().substring(6, 17);
                                    value = value.toString().replace(oldStr, "**************");
                                } else {
                                    String oldStr = value.toString().substring(6, 19);
                                    value = value.toString().replace(oldStr, "****************");
                                }
                            }
                        }

                        // Each slot shows the label in bold followed by the (masked) value in
                        // colour; a null value shows as an empty string.
                        holder.setText(AppApplication.compendViewIds.get(i++), Html
                                .fromHtml("<strong>" + entry.getValue() + "：</strong>" + "<font color=\"#6d849f\">" + (value == null ? "" : value.toString())
                                        + "</font>"));
                        holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                    }
                }
                // Hides the view slots left over after all fields are placed, so a recycled row
                // never shows stale text from a layout with more fields.
                for (; i < showCount; i++) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen only when UIUtils.isFastClick() returns true, passing
                // the row map, organisation user id, function module and selected month.
                if (UIUtils.isFastClick()) {
                    Intent intent = new Intent(OrgServiceDisListActivity.this, OrgOverSeerInfoNewActivity.class);
                    intent.putExtra("item", (Serializable) adapter.getItem(position));
                    intent.putExtra("orgUserId", OrgUserId);
                    intent.putExtra("funcModule", getFuncModule());
                    intent.putExtra("selMonth", selMonth);
                    startActivity(intent);
                }
            }
        });
        queryBtn.setOnClickListener(clickListener);
        // Only the footer pull is enabled: pulling up loads the next page and appends it below the
        // rows already in the adapter.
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
     * 获取月份/机构信息
     *
     * @param dataType
     */
    public void getMonthOrOffices(final String dataType) {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Before July no month can be picked; the button just shows the current month. From July
        // on the picker lists dictionary values 7–12 that are not after the current month, e.g. in
        // September it offers 7, 8 and 9.
        if (currMonth < 7) {
            reserveExBtn.setText(currMonth + "月");
            Toast.makeText(this, "督查未开始，不能选择月份", Toast.LENGTH_SHORT).show();
        } else {
            List<WhereCondition> whereConditions = new ArrayList<>();
            whereConditions.add(DictDao.Properties.DataValue.in("7", "8", "9", "10", "11", "12"));
            Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType),
                    whereConditions.toArray(new WhereCondition[whereConditions.size()])).build();
            final List<Dict> dict = query.list();
            List<Dict> newDict = new ArrayList<>();
            for (Dict d : dict) {
                if (Integer.parseInt(d.getDataValue()) <= currMonth) {
                    newDict.add(d);
                }
            }

            SweetDialog dialog = DialogUtil.createRadDefault(this, new CommonAdapter<Dict>(this, newDict, R.layout.item_dialog_rad_default) {
                @Override
                public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                    Log.i("convert", "convert");
                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                }
            }, new DialogUtil.OnResultCallback<Dict>() {
                @Override
                public void onResult(Dict obj) {
                    // Choosing a month only updates selMonth and the button label; the list is not
                    // reloaded.
                    selMonth = obj.getDataValue();
                    reserveExBtn.setText(obj.getDataName());
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter result replaces both the condition fragment and the unit code, then restarts
        // paging at offset 0 with an emptied list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_DISABLE:
                    whereSQL = data.getStringExtra("whereSQL");
                    unitCode = data.getStringExtra("unitCode");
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

    /**
     * Builds the request from the current paging, unit, user and search state and posts it
     * asynchronously; rows reach the list only through the callback, which appends them to the
     * adapter.
     */
    public List<Map<String, Object>> getDatas() {
        Map<String, String> args = new HashMap<>();
        args.put("selectFields", JsonUtil.toJson(showFieldsMap.keySet()));
        args.put("offset", String.valueOf(offset));
        args.put("limit", String.valueOf(limit));
        args.put("unitCode", unitCode);
        args.put("userId",OrgUserId);
        StringBuffer sqlBuffer = new StringBuffer();
        String nameOrIdentNum = simpleCondEt.getText().toString();
        // Text containing Chinese characters searches by name prefix, anything else by ID-number
        // prefix; e.g. O'Br becomes AND identNum LIKE 'O''Br%' after the single quote is doubled.
        if (!CharSeqUtil.isNullOrEmpty(nameOrIdentNum)) {
            // 转义单引号，防止拼接SQL时被注入
            String escapedCond = nameOrIdentNum.replace("'", "''");
            if (CharSeqUtil.isHaveChinese(nameOrIdentNum)) {
                sqlBuffer.append(" AND name LIKE '" + escapedCond + "%'");
            } else {
                sqlBuffer.append(" AND identNum LIKE '" + escapedCond + "%'");
            }
        }
        // The filter fragment is added after the search-box condition, so both apply when present.
        if (!CharSeqUtil.isNullOrEmpty(whereSQL)) {
            sqlBuffer.append(whereSQL);
        }
        //添加机构服务记录的关联条件
        sqlBuffer.append(" AND fbase.ID IN (SELECT DisableID FROM Org_BaseService WHERE UserID='" + OrgUserId + "' AND len(SerIndeed)>0 )");
        // The whole condition string is encrypted with AESOUtil before it is sent, so the plain
        // SQL appears only on the device.
        args.put("whereSQL", AESOUtil.encrypt(sqlBuffer.toString()));

        args.put("param", GetDataParam.Get_Org_Service_List.name());

        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {

                if (getData.isSuccess()) {
                    List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                    adapter.addDatas(datas);
                    adapter.notifyDataSetChanged();
                    // The total from the response's extra field is shown on the badge; each
                    // successful page overwrites it.
                    setTotalBadge(getData.getExtra());
                } else {
                    Toast.makeText(OrgServiceDisListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return null;

    }

    /**
     * 设置总数Badge
     */
    public void setTotalBadge(String text) {
        totalBv.setBadgeText(text);
        totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        totalBv.setTargetView(simpleCondEt);
    }

    /**
     * A LinkedHashMap keeps this order, which is both the requested column order and the row
     * display order.
     */
    public Map<String, String> getShowFields() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", "姓名");
        map.put("identNum", "身份证号");
        map.put("disableNum", "残疾证号");
        map.put("updateTime", "修改时间");
        return map;
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    // Opens the filter screen for a result; its whereSQL and unitCode come back
                    // through onActivityResult.
                    Intent intent = new Intent(OrgServiceDisListActivity.this, OrgQueryActivity.class);
                    intent.putExtra("requestCode", QUERY_DISABLE);
                    startActivityForResult(intent, QUERY_DISABLE);
                    break;
                case R.id.btn_reserve_ex:
                    // The same dictionary type that onCreate uses to pick the current month
                    // supplies the picker entries.
                    getMonthOrOffices("54");
                    break;
                case R.id.btn_query:
                    // A new search drops any filter-screen condition so only the search-box text
                    // applies, and starts again from the first page.
                    whereSQL = null;
                    offset = 0;
                    adapter.clearDatas();
                    adapter.addDatas(getDatas());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

}

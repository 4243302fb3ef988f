/*
 * Android screen that lists person records page by page from a remote service and lets the user
 * narrow the list, pick a month and manage business departments. Every request goes through
 * HttpUtil's doPostAsyncRefresh, so results arrive in listener callbacks rather than as return
 * values, and the list adapter is filled from those callbacks. The current filter lives in
 * whereSQL. baseWhereSQL keeps the filter that quick searches build on. offset, limit, selMonth
 * and ob are sent with each page request. Department IDs are held in the static obs list, filled
 * by a request made at creation and cleared in onDestroy, and tapping a row checks with the server
 * before opening the record screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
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
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

/**
 * Activity whose fields carry the paging and filter state that getDatas reads on every request.
 */
public class OverseerListActivity extends BaseActivity {
    /**
     * 筛选 编码
     */
    public final static int QUERY_DISABLE = 11;

    /**
     * 业务部门 ID 列表
     */
    public static List<String> obs;

    /**
     * 得到结果的偏移量
     */
    private int offset = 0;
    /**
     * 每次多少个结果
     */
    private int limit = 20;
    /**
     * Filter clause posted with each list request. A null or empty value is replaced with the
     * unit-code default by setCondOnQueryPre.
     */
    private String whereSQL;
    /**
     * Filter taken from the launching intent or from the last QueryActivity result. Quick searches
     * restart from it, so repeated searches do not pile up LIKE clauses.
     */
    private String baseWhereSQL;
    /**
     * Month value sent as selMonth. It is set from the intent, from the dictionary default in
     * init, from the month dialog or from QueryActivity.
     */
    private String selMonth;

    /**
     * 自定义展示的字段
     */
    private Map<String, String> showFieldsMap = null;

    /**
     * Container whose footer pull loads the next page; header pull is turned off in init.
     */
    private PullView pullView;
    private EditText simpleCondEt;
    private Button reserveBtn;
    private Button reserveExBtn;
    private Button queryBtn;
    private Button monthBtn;

    /**
     * Badge showing the total from each successful page response, anchored to the search box.
     */
    private BadgeView totalBv;
    private ListView contentLv;
    private View loadView;
    private LinearLayout progressLl;
    /**
     * Adapter holding every row loaded so far; each page is appended by the getDatas success
     * callback.
     */
    private CommonAdapter<Map<String, Object>> adapterOnline;

    /**
     * Logged-in user, loaded on first use by setCondOnQueryPre and serialized into the posts.
     */
    private User user;

    /**
     * Value returned as "ob" by QueryActivity; it is sent as an empty string while null.
     */
    private String ob = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseer_list);

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);
        headTitleTv.setText("信息列表");
        reserveBtn.setText("筛选");
        reserveExBtn.setText("部门");

        // Extras may be absent. A null whereSQL is replaced with the default before the first
        // request, and a null or empty selMonth triggers the dictionary lookup in init.
        whereSQL = getIntent().getStringExtra("whereSQL");
        baseWhereSQL = whereSQL;
        selMonth = getIntent().getStringExtra("selMonth");

        // Filled before init builds the adapter whose convert method reads showFieldsMap.
        showFieldsMap = getShowFields();
        init();
        // This first call runs with isClickDepart false, so it only fills obs; no dialog or
        // failure toast appears.
        getOverSeerDepart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static department list filled by getOverSeerDepart.
        obs = null;
    }

    public void init() {
        pullView = (PullView) findViewById(R.id.pv_container);
        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        queryBtn = (Button) findViewById(R.id.btn_query);
        monthBtn = (Button) findViewById(R.id.btn_month);
        monthBtn.setVisibility(View.VISIBLE);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        contentLv = (ListView) findViewById(R.id.lv_content);
        loadView = findViewById(R.id.view_load);
        progressLl = (LinearLayout) findViewById(R.id.prgress);

        // A month passed in is shown as given, so "9" is labelled "9月".
        if (null != selMonth && selMonth.length() >= 1) {
            monthBtn.setText(selMonth + "月");
        } else {
            //获取当前月份
            int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            // Otherwise, the Dict row of type "54" whose DataValue equals the current month number
            // supplies both selMonth and the button label. Calendar.MONTH counts from zero, hence
            // the +1, so September gives "9".
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
            BasicDaoSession daoSession = daoMaster.newSession();
            DictDao dictDao = daoSession.getDictDao();
            Dict mentsDi = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("54"),
                    DictDao.Properties.DataValue.in("" + currMonth)).build().unique();
            selMonth = mentsDi.getDataValue();
            monthBtn.setText(mentsDi.getDataName());
        }
        monthBtn.setOnClickListener(clickListener);
        initOnline();
        queryBtn.setOnClickListener(clickListener);

        // Only loading further pages at the bottom is allowed.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                // Advances one page before requesting: with limit 20, offset goes 0, 20, 40.
                offset += limit;
                getDatas();
                // onFooterLoadFinish is called right after the request is started, not from its
                // callback; the new rows are appended when the success callback runs.
                pullView.onFooterLoadFinish();
            }
        });
    }

    private void initOnline() {
        // getDatas always returns null; the first page reaches the adapter through its success
        // callback.
        List<Map<String, Object>> datas = (List<Map<String, Object>>) getDatas();

        // Number of row slots in the item layout, used to hide the slots left unused.
        final int showCount = AppApplication.compendViewIds.size();
        adapterOnline = new CommonAdapter<Map<String, Object>>(this,
                datas,
                R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView,
                                ViewGroup parent, int position) {
                // id walks compendViewIds in step with the non-null labels, so the LinkedHashMap
                // order from getShowFields fixes which slot shows which field.
                int id = 0;
                for (Map.Entry<String, String> map : showFieldsMap.entrySet()) {
                    if (map.getValue() != null) {
                        Object value = item.get(map.getKey());
                        String name;
                        // Identity numbers are masked before display. A 15-character value has
                        // characters 3 to 11 replaced by nine stars, keeping its length. Otherwise
                        // characters 6 to 14 are replaced by twelve stars, so an 18-character
                        // value becomes 21 characters. String.replace swaps every occurrence of
                        // that middle run.
                        if (map.getKey().contains("IdentNum")) {
                            if (value.toString().length() == 15) {
                                name = value.toString().substring(3, 12);
                                value = value.toString().replace(name, "*********");
                            } else {
                                name = value.toString().substring(6, 15);
                                value = value.toString().replace(name, "************");
                            }
                        } else if (map.getKey().contains("DisableNum")) {
                            // Card numbers are masked only when present. A 20-character value has
                            // characters 6 to 16 (eleven) replaced by fourteen stars. Any other
                            // length has characters 6 to 18 replaced by sixteen stars, so it needs
                            // at least 19 characters.
                            if (value != null && !CharSeqUtil.isNullOrEmpty(value.toString())) {
                                if (value.toString().length() == 20) {
                                    name = value.toString().substring(6, 17);
                                    value = value.toString().replace(name, "**************");
                                } else {
                                    name = value.toString().substring(6, 19);
                                    value = value.toString().replace(name, "****************");
                                }
                            }
                        }
                        // The label is shown in bold and the value in a colored font, both
                        // rendered from HTML; a null value shows as empty text.
                        holder.setText(AppApplication.compendViewIds.get(id++),
                                Html.fromHtml("<strong>" + map.getValue() + "：</strong>" +
                                        "<font color=\"#6d849f\">" +
                                        (value == null ? "" : value.toString()) +
                                        "</font>"));
                        // The slot is made visible again because the loop below may have hidden it
                        // when this row view was used before.
                        holder.setVisibility(AppApplication.compendViewIds.get(id - 1), View.VISIBLE);
                    }
                }
                // Hides the rest: when the four labels of getShowFields fill slots 0 to 3, slots 4
                // up to showCount minus one are hidden.
                for (int i = id; i < showCount; ++i) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapterOnline);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is acted on only when UIUtils.isFastClick returns true.
                if (UIUtils.isFastClick()) {
                    Map<String, Object> item
                            = adapterOnline.getItem(position);

                    // The row's IdentNum value is the key sent to the server and passed on to the
                    // record screen.
                    final String identNum = item.get("IdentNum").toString();
                    checkReqInd(identNum);
                }
            }
        });
    }

    /**
     * Asks the server, with param Get_Service, whether the person with this identity number has
     * anything to show. On success it opens OverSeerRecordActivity with the number as "key", the
     * function module and the current month. Otherwise a toast says the person has no needs or
     * implementation items yet.
     */
    private void checkReqInd(final String identNum) {
        Map<String, String> postMap = new HashMap<String, String>();
        // user was loaded by setCondOnQueryPre during the first getDatas call.
        postMap.put("userJson", JsonUtil.toJson(user));
        postMap.put("identNum", identNum);
        postMap.put("param", "Get_Service");

        HttpUtil.getInstance().doPostAsyncRefresh(postMap,
                new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData data) {
                        if (data.isSuccess()) {
                            Intent intent = new Intent(OverseerListActivity.this,
                                    OverSeerRecordActivity.class);
                            intent.putExtra("key", identNum);
                            intent.putExtra("funcModule", getFuncModule());
                            intent.putExtra("selMonth", selMonth);
                            startActivity(intent);
                        } else {
                            Toast.makeText(OverseerListActivity.this,
                                    "该残疾人暂无需求或落实项次！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取业务部门
     */
    private void getOverSeerDepart() {
        // Posts Get_OverSeer_Depart for the logged-in user and rebuilds obs from the DepartID of
        // each returned map. Network errors and HTTP failures toast only when the request came
        // from the department button.
        AppApplication app = (AppApplication) getApplication();
        User user = app.getUser_2();
        Map<String, String> postDatas = new HashMap<String, String>();
        postDatas.put("userJson", JsonUtil.toJson(user));
        postDatas.put("param", GetDataParam.Get_OverSeer_Depart.name());

        HttpUtil.getInstance().doPostAsyncRefresh(postDatas,
                new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostError(Request request, IOException e) {
                        if (isClickDepart) {
                            Toast.makeText(OverseerListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPostFailure(Request request, int responseCode) {
                        if (isClickDepart) {
                            Toast.makeText(OverseerListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPostSuccess(GetData data) {
                        if (data != null && data.isSuccess()) {
                            List<Map<String, String>> datas = JsonUtil.jsonToMaps(data.getData(),
                                    String.class);
                            if (datas != null) {
                                // A fresh list replaces any earlier one, so obs reflects the
                                // latest server answer.
                                obs = new ArrayList<>();
                                for (Map<String, String> m : datas) {
                                    obs.add(m.get("DepartID"));
                                }

                                // Only a request started from the department button opens the
                                // dialog.
                                if (isClickDepart) {
                                    showDepartDialog(obs);
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Set by the department button; decides whether getOverSeerDepart callbacks show the dialog
     * and the failure toasts.
     */
    private boolean isClickDepart = false;

    //业务部门列表
    private void showDepartDialog(final List<String> ob) {
        // The dialog offers the department IDs in ob, and its result callback sends the chosen IDs
        // to subDepartData. Cancel only dismisses it, so nothing is saved.
        final SweetDialog dialog = DialogUtil.createDepartDialog(this, ob,
                new DialogUtil.OnResultCallback<List<String>>() {
                    @Override
                    public void onResult(List<String> obj) {
                        subDepartData(obj);
                    }
                });

        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Saves the chosen departments only when at least one is chosen and the user's role group is
     * "4". Otherwise a toast asks for at least one department or for the supervisor role,
     * depending on which check failed.
     */
    private void subDepartData(List<String> obj) {
        AppApplication app = (AppApplication) getApplication();
        User user = app.getUser_2();
        if (obj != null && obj.size() > 0) {
            if (user.getRole().getRoleGroup().equals("4")) {
                Map<String, String> postDatas = new HashMap<String, String>();
                postDatas.put("userJson", JsonUtil.toJson(app.getUser_2()));
                // The selection is sent as a JSON array under "departs".
                postDatas.put("departs", JsonUtil.toJson(obj));
                postDatas.put("param", GetDataParam.Save_OverSeer_Depart.name());

                // Logs each posted field except userJson.
                for (Map.Entry<String, String> set : postDatas.entrySet()) {
                    // 用户信息不写入日志
                    if ("userJson".equals(set.getKey())) {
                        continue;
                    }
                    Log.i(set.getKey(), set.getValue());
                }

                // Submit dialog shown while the save runs. playAnimation later gets 1 on success
                // and 0 otherwise, together with the server message.
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();

                HttpUtil.getInstance().doPostAsyncRefresh(postDatas,
                        new HttpUtil.ResponseListener(OverseerListActivity.this) {
                            @Override
                            public void onPostSuccess(GetData data) {
                                if (data != null && data.isSuccess()) {
                                    // Only a successful save wires the ensure button to dismiss
                                    // the dialog.
                                    dialog.setOnClickListener(R.id.btn_ensure,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                                dialog.playAnimation(data.isSuccess() ? 1 : 0, data.getMessage());
                            }
                        });

            } else {
                Toast.makeText(this, "请以督查身份修改!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请选择至少一个业务部门!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request code QUERY_DISABLE replaces the month, ob and
        // filter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_DISABLE:
                    selMonth = data.getStringExtra("selMonth");
                    ob = data.getStringExtra("ob");
                    monthBtn.setText(selMonth + "月");

                    whereSQL = data.getStringExtra("whereSQL");
                    // The returned filter becomes the new base for quick searches.
                    baseWhereSQL = whereSQL;
                    // Restarts paging from the first page and drops the old rows before
                    // requesting.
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
     * Sends one page request built from whereSQL, offset, limit, selMonth, ob and the user, and
     * appends the rows in its success callback. It always returns null, so callers get no rows
     * from the return value.
     */
    private List<?> getDatas() {
        // Must run first, because it loads user and fills an empty whereSQL, and both are read
        // below.
        setCondOnQueryPre();
        Map<String, String> postDatas = new HashMap<String, String>();
        Log.i("whereSQL", whereSQL);
        // whereSQL is passed through AESOUtil.encrypt before being posted.
        postDatas.put("whereSQL", AESOUtil.encrypt(whereSQL));
        postDatas.put("offset", String.valueOf(offset));
        postDatas.put("limit", String.valueOf(limit));
        postDatas.put("selMonth", selMonth);
        // A null ob is sent as an empty string.
        postDatas.put("ob", ob == null ? "" : ob);
        postDatas.put("userJson", JsonUtil.toJson(user));
        postDatas.put("param", GetDataParam.Staff_Get_Disable_List.name());

        for (Map.Entry<String, String> set : postDatas.entrySet()) {
            // 用户信息不写入日志
            if ("userJson".equals(set.getKey())) {
                continue;
            }
            Log.i(set.getKey(), set.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(postDatas, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData data) {
                // The progress view is hidden on success, on error and on failure alike.
                progressLl.setVisibility(View.GONE);
                if (data.isSuccess()) {
                    // Each row arrives as a map of column name to value, which the adapter's
                    // convert reads by the keys of showFieldsMap.
                    List<Map<String, Object>> datas = JsonUtil.jsonToMaps(data.getData(), Object
                            .class);
                    Log.i("datas", "datas:" + datas.toString());
                    adapterOnline.notifyDataSetChanged();
                    adapterOnline.addDatas(datas);
                    // The response extra is shown as the total in the badge.
                    setTotalBadge(data.getExtra());
                } else {
                    Toast.makeText(OverseerListActivity.this, data.getMessage(), Toast
                            .LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostError(Request request, IOException e) {
                Toast.makeText(OverseerListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                progressLl.setVisibility(View.GONE);
            }

            @Override
            public void onPostFailure(Request request, int responseCode) {
                Toast.makeText(OverseerListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                progressLl.setVisibility(View.GONE);
            }
        });
        return null;
    }

    /**
     * Loads user on first use. When whereSQL is null or empty, it sets the default filter on unit
     * codes that start with the user's unit code and are 35 characters long; for unit code "AB"
     * this gives " where unitCode LIKE 'AB%' and len(unitCode)=35". A non-empty whereSQL is left
     * unchanged.
     */
    public void setCondOnQueryPre() {
        //修正where sql
        if (user == null) {
            AppApplication app = (AppApplication) getApplication();
            user = app.getUser_2();
        }
        if (CharSeqUtil.isNullOrEmpty(whereSQL)) {
            whereSQL = " where unitCode LIKE '" + user.getUnit().getUnitCode() + "%' and len" +
                    "(unitCode)=35";
        }
    }

    public void setTotalBadge(String tag) {
        // The tag text is shown as given, and the badge sits at the top right of the search box.
        totalBv.setBadgeText(tag);
        totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        totalBv.setTargetView(simpleCondEt);
    }

    /**
     * 展示字段 返回 ：字段名称（key）及其显示的名称（value）
     */
    public Map<String, String> getShowFields() {
        // Insertion order is the display order inside each row. The keys must match the column
        // names in the server rows.
        Map<String, String> res = new LinkedHashMap<>();
        res.put("Name", "姓名");
        res.put("IdentNum", "身份证号");
        res.put("DisableNum", "残疾证号");
        res.put("UpdateTime","修改时间");
        return res;
    }

    /**
     * Before month 7, it only resets the label to the current month and shows a toast that
     * supervision has not started. From month 7 on, it lists the Dict rows of the given type with
     * values 7 to 12 that are not after the current month, so in September the choices are 7, 8
     * and 9. A pick sets selMonth and the button label.
     */
    public void getMonthOrOffices(String dataType) {

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        List<Dict> dict;
        Query<Dict> query;
        List<WhereCondition> whereConditions = new ArrayList<>();
        List<Dict> newDict = new ArrayList<>();
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (currMonth < 7) {
            monthBtn.setText(currMonth + "月");
            Toast.makeText(this, "督查未开始，不能选择月份", Toast.LENGTH_SHORT).show();
        } else {
            whereConditions.add(DictDao.Properties.DataValue.in("7", "8", "9", "10", "11", "12"));
            query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType),
                    whereConditions.toArray(new WhereCondition[whereConditions.size()]))
                    .build();

            dict = query.list();
            for (Dict d : dict) {
                // DataValue must be numeric text for Integer.parseInt.
                if (Integer.parseInt(d.getDataValue()) <= currMonth) {
                    newDict.add(d);
                }
            }
            final SweetDialog dialog = DialogUtil.createRadDefault(this, new
                    CommonAdapter<Dict>(this, newDict, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, Dict item, View convertView,
                                            ViewGroup parent, int position) {
                            Log.i("convert", "convert");
                            holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                        }
                    }, new DialogUtil.OnResultCallback<Dict>() {
                @Override
                public void onResult(Dict obj) {
                    selMonth = obj.getDataValue();
                    monthBtn.setText(obj.getDataName());
                }
            });
            dialog.show();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are acted on only when UIUtils.isFastClick returns true.
            if (UIUtils.isFastClick()) {
                switch (view.getId()) {
                    case R.id.btn_reserve:
                        // Opens QueryActivity for a result, which onActivityResult handles under
                        // QUERY_DISABLE.
                        Intent intent = new Intent(OverseerListActivity.this, QueryActivity.class);
                        intent.putExtra("requestCode", QUERY_DISABLE);
                        startActivityForResult(intent, QUERY_DISABLE);
                        break;
                    case R.id.btn_query:
                        // Every quick search starts again from the first page.
                        offset = 0;
                        String nameOrIdentNum = simpleCondEt.getText().toString();
                        // 转义单引号，避免拼接进 SQL 时被注入
                        String escapedCond = nameOrIdentNum.replace("'", "''");
                        // An empty box sets whereSQL to null, so setCondOnQueryPre applies the
                        // unit-code default rather than baseWhereSQL. Text containing Chinese
                        // characters is matched as a name prefix, and any other text as an
                        // identity-number prefix; for example, "张" appends " AND name LIKE '张%'"
                        // to baseWhereSQL, or to the default when baseWhereSQL is empty.
                        if (CharSeqUtil.isNullOrEmpty(nameOrIdentNum)) {
                            whereSQL = null;
                        } else if (CharSeqUtil.isHaveChinese(nameOrIdentNum)) {
                            whereSQL = baseWhereSQL;
                            setCondOnQueryPre();
                            whereSQL = whereSQL + " AND name LIKE '" + escapedCond + "%'";
                        } else {
                            whereSQL = baseWhereSQL;
                            setCondOnQueryPre();
                            whereSQL = whereSQL + " AND identNum LIKE '" + escapedCond + "%'";
                        }
                        // Drops the rows already shown; the new first page is appended by the
                        // getDatas callback.
                        adapterOnline.clearDatas();
                        adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                        adapterOnline.notifyDataSetChanged();
                        break;
                    case R.id.btn_month:
                        // Month choices come from Dict rows of type "54".
                        getMonthOrOffices("54");
                        break;

                    case R.id.btn_reserve_ex://点击部门
                        // Marks the request as started by the user, so success opens the dialog
                        // and failures show a toast.
                        isClickDepart = true;
                        getOverSeerDepart();
                        break;
                }
            }
        }
    };
}

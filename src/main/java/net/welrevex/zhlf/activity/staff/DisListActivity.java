/*
 * Lists disabled-person records for the logged-in user's unit, either fetched page by page from
 * the server or read from a local greenDAO table. The length of the user's unit code and the
 * user's role group pick the source: codes shorter than 29 characters always go online, and longer
 * codes read locally only for role groups 1, 4, 5 and 9. The search box, the filter screen and
 * footer pulls all change the shared whereSQL and offset and then call getDatas, whose loaders
 * append rows to the matching adapter asynchronously. After each page, a second request fetches
 * per-record chat counts, which are drawn as badges on each row.
 */
package net.welrevex.zhlf.activity.staff;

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

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.AddDisRecordActivity;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.QueryActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.AccessNetwork;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

/**
 * 残疾人信息列表
 */
public class DisListActivity extends BaseActivity {
    /**
     * Request code for the filter screen; onActivityResult reads the new whereSQL from its result.
     */
    public static final int QUERY_DISABLE = 11;//请求查询
    /**
     * Request code used only when the offline list opens a record, so an OK result from that
     * screen reloads the offline list.
     */
    public static final int DELETE_DISABLE = 12;
    private User user;
    private EditText simpleCondEt;//简单查询条件
    private Button queryBtn;//查询按钮
    private Button reserveBtn;//预备按钮
    private Button reserveExBtn;//预备按钮扩展
    private BadgeView totalBv;//列表总数
    private ListView contentLv;//内容展示列表
    private View loadView;//进度条
    private PullView pullView;

    /**
     * offset is the row where the next page starts and limit is the page size; each footer pull
     * adds limit, so pages start at 0, 20, 40 and so on, and a new search resets offset to 0.
     */
    private int offset = 0, limit = 20;//查询偏移量
    private DisBaseDao dao;
    private Query<DisBase> baseQuery;
    private CommonAdapter<Map<String, Object>> adapterOnline;//在线适配器
    private CommonAdapter<DisBase> adapterOffline;//离线适配器
    private AccessNetwork accessNetwork;

    private Map<String, String> showFieldsMap = null;//显示字段map
    /**
     * Chat counts keyed by record ID, as strings. Each page's results are merged in with putAll
     * and never cleared, so badges from earlier pages stay available while scrolling.
     */
    private Map<String, String> totalMap = new HashMap<>();//徽章数量map

    /**
     * Condition text beginning with " where", shared by both loaders; it is sent encrypted to the
     * server or rewritten for the local query, and setCondOnQueryPre fills in a default when it is
     * empty.
     */
    private String whereSQL;//查询SQL

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static DisListActivity disListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_list);

        // Must be set before init runs, because init can already start loads.
        disListActivity = DisListActivity.this;

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);

        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);

        headTitleTv.setText("信息列表");
        reserveBtn.setText("筛选");
        reserveExBtn.setText("添加");

        // May be null when the caller passes no filter; setCondOnQueryPre supplies the default
        // before any query.
        whereSQL = getIntent().getStringExtra("whereSQL");

        AppApplication app = (AppApplication) getApplication();

        user = app.getUser_2();

        StaffDaoMaster staffDaoMaster = DaoFactory.getStaffDaoMaster(this);

        StaffDaoSession staffDaoSession = staffDaoMaster.newSession();

        // Each onCreate opens a new session; loadOffLineData falls back to the DaoFactory instance
        // only if dao is null.
        dao = staffDaoSession.getDisBaseDao();

        //取得配置的输出字段
        showFieldsMap = getShowFields();
        init();
    }

    /**
     * 检查本地数据
     */
    private void checkDatas() {
        // Counts local rows whose unitCode starts with the user's unit code; zero means nothing
        // has been downloaded for this unit yet.
        long count = dao.queryBuilder().where(DisBaseDao.Properties
                .UnitCode.like(user.getUnit().getUnitCode() + "%")).count();
        if(count == 0){
            showMsgDialog();
        }
    }

    /**
     * 展示信息对话框
     */
    private void showMsgDialog() {
        // The confirm action opens the download screen and calls AppManager's finishActivity, so
        // the user leaves the empty list.
        SweetDialog ad = DialogUtil.createMsgDefault(this, "您还未下载数据，点击确定下载数据！",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DisListActivity.this, DisDownActivity.class));
                        AppManager.getAppManager().finishActivity();
                    }
                }, null);
        // The cancel button is hidden and the dialog cannot be dismissed, so confirming is the
        // only way out.
        ad.getView(R.id.btn_cancel).setVisibility(View.INVISIBLE);
        ad.setCancelable(false);
        ad.show();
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
        // Cleared only if the field still points at this instance, so a newer instance that has
        // already replaced it is not lost.
        if (disListActivity == this) {
            disListActivity = null;
        }
    }

    /**
     * 初始化
     */
    public void init(){

        pullView = (PullView) findViewById(R.id.pv_container);
        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        queryBtn = (Button) findViewById(R.id.btn_query);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        contentLv = (ListView) findViewById(R.id.lv_content);
        loadView = findViewById(R.id.view_load);

        // The same three-way choice (length under 29 means online, otherwise role group decides
        // local or online) is repeated in every refresh path, and it must match the adapter
        // created here, or the casts in those paths fail.
        if (user.getUnit().getUnitCode().length() < 29) {
            initOnline();
            reserveExBtn.setVisibility(View.INVISIBLE);
        } else {
            //读取本地
            if (checkUser()) {
                initOffline();
                checkDatas();
            //读取网络
            } else {
                reserveExBtn.setVisibility(View.INVISIBLE);
                initOnline();
            }
        }

        queryBtn.setOnClickListener(clickListener);
        // Only paging by footer pull is enabled; a new query comes from the buttons.
        pullView.setHeaderPullEnable(false);

        //翻页
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {//尾部拉动
                // Advances to the next page, e.g. offset 20 becomes 40, and getDatas appends that
                // page under the current whereSQL.
                offset += limit;
                getDatas();
                pullView.onFooterLoadFinish();
            }
        });

    }

    /**
     * 在线初始化
     */
    public void initOnline(){

        // getDatas returns null and starts the request; the rows are appended later by the
        // loader's callback, which uses adapterOnline, the adapter assigned just below.
        List<Map<String, Object>> datas = (List<Map<String, Object>>) getDatas();
        // Number of text slots in the row layout; any slot not filled by a shown field is hidden
        // at the end of convert.
        final int showCount = AppApplication.compendViewIds.size();

        adapterOnline = new CommonAdapter<Map<String, Object>>(DisListActivity.this, datas, R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {

                // Index into compendViewIds; each shown field takes the next slot, in
                // showFieldsMap's insertion order.
                int i = 0;

                // The badge is hidden first because rows are recycled; it is shown only when
                // totalMap has a count for this ID other than "0".
                BadgeView totalBV = (BadgeView) holder.getView(R.id.bv_total_chat);
                TextView llTotal = (TextView) holder.getView(R.id.tv_arrow);
                totalBV.setVisibility(View.GONE);

                 //设置徽章
                 if(totalMap.get(item.get("ID")) != null && !totalMap.get(item.get("ID")).equals("0")) {
                     totalBV.setBadgeText(totalMap.get(item.get("ID")));
                     totalBV.setGravity(Gravity.RIGHT | Gravity.TOP);
                     totalBV.setTargetView(llTotal);
                     totalBV.setVisibility(View.VISIBLE);
                 }

                String key, showLabel;
                Object obj;
                // Each entry maps a JSON key to its label, and each label is drawn as bold
                // "label：" followed by the value in the accent colour.
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {

                    // A null label skips the field without using up a slot.
                    if (entry.getValue() == null) {
                        continue;
                    }

                    key = entry.getKey();
                    showLabel = entry.getValue();
                    obj = item.get(key);

                    // The raw unit code is replaced by the joined chain of unit names; a null code
                    // is passed as an empty string.
                    if("UnitCode".equals(key)){
                        obj = getUnitNameFromUnitCode(obj == null?"":obj.toString());
                    }

                    // The value goes into HTML unescaped, so markup characters in the data are
                    // interpreted by Html.fromHtml.
                    holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml
                            (new StringBuilder().append("<strong>").append(showLabel).
                                    append("：</strong>").append("<font color=\"#6d849f\">")
                                    .append(obj == null ? "" : obj.toString())
                                    .append("</font>").toString()));
                    holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.VISIBLE);
                    // Only one of the two ID numbers is shown: with a certificate number the
                    // identity number slot is hidden, and without one the empty certificate slot
                    // is hidden instead.
                    Object disableNum = item.get("DisableNum");

                    //有残疾证号时隐藏身份证号
                    if("IdentNum".equals(key) && disableNum != null && !CharSeqUtil.isNullOrEmpty(disableNum.toString())){
                        holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.GONE);
                    }

                    //处理残疾证号为空的情况，影藏
                    if("DisableNum".equals(key) && (disableNum == null || CharSeqUtil.isNullOrEmpty(disableNum.toString()))){
                        holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.GONE);
                    }
                }

                //隐藏剩下的字段
                for(;i < showCount;){
                    // Hides the leftover slots; with the five fields of getShowFields, slots 5 and
                    // up are hidden.
                    holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
                }

            }
        };
        contentLv.setAdapter(adapterOnline);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(UIUtils.isFastClick()) {
                    Intent successIntent = new Intent(DisListActivity.this, DisRecordActivity.class);
                    // The detail screen is keyed by the identity number; it is started without a
                    // result, so the online list is not reloaded when it returns.
                    successIntent.putExtra("key", adapterOnline.getItem(position).get("IdentNum").toString());
                    successIntent.putExtra("funcModule", getFuncModule());
                    startActivity(successIntent);
                }
            }
        });
    }

    /**
     * 离线初始化
     */
    public void initOffline(){

        List<DisBase> datas = (List<DisBase>) getDatas();
        final int showCount = AppApplication.compendViewIds.size();
        // Date fields of the local entity are shown in this pattern, for example 2000-01-31
        // 08:05:00.
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

        adapterOffline = new CommonAdapter<DisBase>(DisListActivity.this, datas, R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, DisBase item, View convertView, ViewGroup parent, int position) {

                int i = 0;

                BadgeView totalBV = (BadgeView) holder.getView(R.id.bv_total_chat);
                TextView llTotal = (TextView) holder.getView(R.id.tv_arrow);
                totalBV.setVisibility(View.GONE);

                //设置徽章
                if(totalMap.get(item.getId()) != null && !totalMap.get(item.getId()).equals("0")) {
                    totalBV.setBadgeText(totalMap.get(item.getId()));
                    totalBV.setGravity(Gravity.RIGHT | Gravity.TOP);
                    totalBV.setTargetView(llTotal);
                    totalBV.setVisibility(View.VISIBLE);
                }

                Object obj = null;
                String key;
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {

                    key = entry.getKey();
                    try {
                        //通过反射读取对应字段的值
                        Field field = DisBase.class.getDeclaredField(toLowerCaseFirstOne(key));
                        field.setAccessible(true);
                        obj = field.get(item);
                        // Only java.util.Date values are formatted; other values are shown with
                        // toString.
                        if(obj instanceof Date){
                            obj = sdf.format(obj);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // Here the unit code comes from the reflected field rather than a map, and it
                    // is turned into the same dash-joined unit name chain as online.
                    if("UnitCode".equals(key)){
                        obj = getUnitNameFromUnitCode(obj.toString());
                    }

                    holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml
                            (new StringBuilder().append("<strong>").append(entry.getValue()).
                                    append("：</strong>").append("<font color=\"#6d849f\">")
                                    .append(obj == null ? "" : obj.toString())
                                    .append("</font>").toString()));
                    holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.VISIBLE);

                    // Read from the entity directly rather than through reflection, and used for
                    // the same one-of-two ID rule as the online adapter.
                    String disableNum = item.getDisableNum();

                    //有残疾证号时隐藏身份证号
                    if("IdentNum".equals(key) && disableNum != null && !CharSeqUtil.isNullOrEmpty(disableNum.toString())){
                        holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.GONE);
                    }

                    //处理残疾证号为空的情况，影藏
                    if("DisableNum".equals(key) && (disableNum == null || CharSeqUtil.isNullOrEmpty(disableNum.toString()))){
                        holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.GONE);
                    }

                }

                //隐藏剩下的字段
                for(;i < showCount;){
                    holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
                }

            }
        };
        contentLv.setAdapter(adapterOffline);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(UIUtils.isFastClick()) {
                    Intent successIntent = new Intent(DisListActivity.this, DisRecordActivity.class);
                    successIntent.putExtra("key", adapterOffline.getItem(position).getIdentNum());
                    successIntent.putExtra("funcModule", getFuncModule());
                    // Started for a result so that an OK result from the detail screen reloads
                    // this list through onActivityResult.
                    startActivityForResult(successIntent, DELETE_DISABLE);
                }
            }
        });
    }

    /**
     * 获取单位名称
     */
    public String getUnitNameFromUnitCode(String unitCode){
        // Returns an empty string when anything throws, for example a code too short for the
        // substring calls or a failing database query.
        String unitName = "";
        try {
            String cascadeUnitName = "";//串联单位名称
            // The length of the user's own code decides how many levels are looked up: lengths 35
            // or 29 use only the record's code; length 23 adds its 29-character prefix; any other
            // length adds the 23- and 29-character prefixes.
            String mUnitCode = user.getUnit().getUnitCode();
            List<String> cascadeUnitCodes = new ArrayList<String>();//串联单位代码
            //按当前用户单位代码的长度决定串联的上级单位
            if(mUnitCode.length() == 35 || mUnitCode.length() == 29){
                cascadeUnitCodes.add(unitCode);
            }else if(mUnitCode.length() == 23){
                cascadeUnitCodes.add(unitCode.substring(0, 29));
                cascadeUnitCodes.add(unitCode);
            }else{
                cascadeUnitCodes.add(unitCode.substring(0, 23));
                cascadeUnitCodes.add(unitCode.substring(0, 29));
                cascadeUnitCodes.add(unitCode);
            }

            UnitDao unitDao = DaoFactory.getUnitDao(this);

            // Fetches every unit whose code is in the list and joins their names with "-", e.g.
            // names A, B and C give "A-B-C"; the order is whatever the query returns.
            List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(cascadeUnitCodes)).build().list();
            for(Unit unit: units){
                cascadeUnitName += unit.getUnitName() + "-";
            }
            // Removes the trailing dash; when no unit matched, the result stays empty.
            if(cascadeUnitName.length() > 0)
                cascadeUnitName = cascadeUnitName.substring(0, cascadeUnitName.length() - 1);
            unitName = cascadeUnitName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return unitName;
    }

    /**
     * Expects a non-empty string, since charAt(0) throws on an empty one; a string that already
     * starts lowercase is returned unchanged.
     */
    public static String toLowerCaseFirstOne(String s){
        if(Character.isLowerCase(s.charAt(0)))
            return s;
        else
            return (new StringBuilder()).append(Character.toLowerCase(s.charAt(0))).append(s.substring(1)).toString();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // All three buttons are gated by UIUtils.isFastClick; when it returns false, the tap
            // does nothing.
            if(UIUtils.isFastClick()) {
                Intent intent;
                String value;

                switch (v.getId()) {
                    case R.id.btn_reserve://筛选
                        intent = new Intent(DisListActivity.this, QueryActivity.class);
                        intent.putExtra("requestCode", QUERY_DISABLE);
                        startActivityForResult(intent, QUERY_DISABLE);
                        break;
                    case R.id.btn_query:
                        // A new search always starts again from the first page.
                        offset = 0;

                        value = simpleCondEt.getText().toString();
                        if (CharSeqUtil.isNullOrEmpty(value)) {
                            whereSQL = null;
                        } else {
                            //转义单引号，防止拼接SQL被注入
                            value = value.replace("'", "''");
                            // Single quotes are doubled first, e.g. O'Li becomes O''Li. Text with
                            // Chinese characters is matched as a name prefix, other text as an
                            // identity number prefix, both limited to the user's unit prefix.
                            if (CharSeqUtil.isHaveChinese(value)) {
                                whereSQL = " where unitCode LIKE '" + user.getUnit().getUnitCode() + "%' AND name LIKE '" + value + "%'";
                            } else {
                                whereSQL = " where unitCode LIKE '" + user.getUnit().getUnitCode() + "%' AND identNum LIKE '" + value + "%'";
                            }
                        }

                        // Clears the current rows and calls getDatas; its callback then appends
                        // the first page of the new result.
                        if (user.getUnit().getUnitCode().length() < 29) {
                            adapterOnline.clearDatas();
                            adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                            adapterOnline.notifyDataSetChanged();

                        } else {
                            if (checkUser()) {
                                adapterOffline.clearDatas();
                                adapterOffline.addDatas((List<DisBase>) getDatas());
                                adapterOffline.notifyDataSetChanged();
                            } else {
                                adapterOnline.clearDatas();
                                adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                                adapterOnline.notifyDataSetChanged();
                            }

                        }
                        break;
                    case R.id.btn_reserve_ex://添加

                        // The add screen is started without a result, so this list is not
                        // refreshed when it closes.
                        startActivity(new Intent(DisListActivity.this, AddDisRecordActivity.class));

                        break;
                    default:
                        break;
                }

            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload; cancelled screens leave the list and whereSQL
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_DISABLE:
                    // The filter screen returns a complete condition that replaces the search box
                    // condition and starts again from the first page.
                    whereSQL = data.getStringExtra("whereSQL");
                    offset = 0;

                    if (user.getUnit().getUnitCode().length() < 29) {
                        adapterOnline.clearDatas();
                        adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                        adapterOnline.notifyDataSetChanged();

                    } else {
                        if (checkUser()) {
                            adapterOffline.clearDatas();
                            adapterOffline.addDatas((List<DisBase>) getDatas());
                            adapterOffline.notifyDataSetChanged();
                        } else {
                            adapterOnline.clearDatas();
                            adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                            adapterOnline.notifyDataSetChanged();
                        }
                    }
                    break;
                case DELETE_DISABLE:
                    // For codes of 29 characters or more, this branch refreshes the offline
                    // adapter without checking the role, which matches the only place
                    // DELETE_DISABLE is requested: the offline item click.
                    if (user.getUnit().getUnitCode().length() < 29) {
                        adapterOnline.clearDatas();
                        adapterOnline.addDatas((List<Map<String, Object>>) getDatas());
                        adapterOnline.notifyDataSetChanged();
                    } else {
                        adapterOffline.clearDatas();
                        adapterOffline.addDatas((List<DisBase>) getDatas());
                        adapterOffline.notifyDataSetChanged();
                    }
                    // Shown after any OK result from the detail screen.
                    Toast.makeText(this, "删除了", Toast.LENGTH_SHORT).show();
                    break;
                default:
            }
        }
    }

    /**
     * 检测用户角色组是否为1、4、5、9
     */
    private boolean checkUser(){
        // Role groups are compared as strings, so a null group or null role results in false or an
        // exception.
        return "1".equals(user.getRole().getRoleGroup()) ||
                "4".equals(user.getRole().getRoleGroup()) ||
                "5".equals(user.getRole().getRoleGroup()) ||
                "9".equals(user.getRole().getRoleGroup());
    }

    /**
     * Returns null on every path; rows reach the adapters only through the loader callbacks. Local
     * data is used when the unit code has at least 29 characters, the role check passes, and the
     * condition names neither B_FamilyPhoto nor DeleteReason_Now; such conditions and short unit
     * codes always go to the server.
     */
    public List<?> getDatas(){

        // Must run first: it can restore user and guarantees whereSQL is non-empty before contains
        // is called on it.
        setCondOnQueryPre();

        //本地可查的条件下按用户角色选择本地或网络数据，否则读取网络数据
        if (user.getUnit().getUnitCode().length() >= 29 && !(whereSQL.contains("B_FamilyPhoto") || whereSQL.contains("DeleteReason_Now"))) {
            if (checkUser()) {
                loadOffLineData();
            } else {
                loadOnlineData();
            }
        } else {
            loadOnlineData();
        }

        return null;
    }

    private void loadOffLineData(){

        // Server-style conditions are adapted for the local database: isnull becomes SQLite's
        // ifNull, B_Service becomes SerMonthFund, and every "where" is removed, e.g. " where
        // unitCode LIKE 'X%'" becomes "  unitCode LIKE 'X%'".
        String sql = whereSQL;
        if(!CharSeqUtil.isNullOrEmpty(sql)){
            //兼容sql server isnull语法
            sql = sql.replaceAll("isnull","ifNull");
            sql = sql.replaceAll("B_Service", "SerMonthFund");
            sql = sql.replaceAll("where", "");
        }
        // Copied into a final local so the background task and the count query use the same
        // condition.
        final String condSQL = sql;

        // The query runs in doAsync on a thread pool; the adapter and badge updates happen in
        // doOnMain.
        AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<List<DisBase>>() {
            @Override
            public List<DisBase> doAsync() {
                List<DisBase> disBases = null;
                try {
                    if(dao == null){
                        dao = DaoFactory.getDisBaseDao(DisListActivity.this);
                    }

                    // Fetches one page ordered by updateTime, newest first, starting at offset and
                    // holding at most limit rows.
                    disBases = dao.getDisBaseList(condSQL, "updateTime", "DESC", null, offset, limit);

                }catch (Exception e){
                    e.printStackTrace();
                }
                return disBases;
            }

            @Override
            public void doOnMain(List<DisBase> disBases) {
                try {
                    adapterOffline.addDatas(disBases);

                    // Requests chat counts only for this page's IDs; their badges appear when that
                    // second response arrives.
                    GetChatNumCount(disBases);

                    adapterOffline.notifyDataSetChanged();

                    // The total badge counts every local row matching the condition, not just the
                    // rows loaded so far.
                    setTotalBadge(String.valueOf(dao.queryBuilder().where(new WhereCondition
                            .StringCondition(condSQL)).buildCount().count()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Restores user from the application if it is missing, then defaults whereSQL to the user's
     * unit prefix with cardStatus '1'.
     */
    public void setCondOnQueryPre(){
        if (user == null){
            AppApplication app = (AppApplication) getApplication();
            user = app.getUser_2();
        }
        if (CharSeqUtil.isNullOrEmpty(whereSQL)) {
            // This default is kept in whereSQL, so later pages and the badge count use the same
            // condition.
            whereSQL = " where unitCode LIKE '" + user.getUnit().getUnitCode() + "%' and cardStatus = '1' ";
        }
    }

    /**
     * Posts one page request. The response is parsed as DisBase objects or as plain maps to match
     * the adapter chosen by unit code length and role.
     */
    private void loadOnlineData(){

        Map<String, String> params = new HashMap<String, String>();
        // The condition is sent encrypted with AESOUtil, and the page position is sent as the
        // strings offset and limit.
        params.put("whereSQL", AESOUtil.encrypt(whereSQL));
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("param", GetDataParam.Staff_Get_Disable_List.name());

        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    // Only the short unit code branch requests chat counts after an online page,
                    // so the other two online branches show no row badges.
                    if(user.getUnit().getUnitCode().length() < 29){
                        List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);

                        GetChatNumCount(datas);
                        adapterOnline.addDatas(datas);
                        adapterOnline.notifyDataSetChanged();
                    }else{
                        if(checkUser()){
                            List<DisBase> datas = JsonUtil.jsonToObjs(getData.getData(), DisBase.class);

                            adapterOffline.addDatas(datas);
                            adapterOffline.notifyDataSetChanged();

                        }else{
                            List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);

                            adapterOnline.addDatas(datas);
                            adapterOnline.notifyDataSetChanged();

                        }
                    }
                    // The server's extra field holds the total number of matching rows, shown on
                    // the search field.
                    setTotalBadge(getData.getExtra());
                } else {
                    Toast.makeText(DisListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 求得徽标总数
     * @param datas
     */
    public void GetChatNumCount(List<?> datas){

        // A null or empty page sends no count request.
        if (datas != null && datas.size() > 0) {
            List<String> disIds = new ArrayList<String>();

            // Collects record IDs in the shape the active adapter holds: the ID key of each map,
            // or getId of each entity.
            if(user.getUnit().getUnitCode().length() < 29){
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) datas;
                for (Map map : dataList) {
                    disIds.add(map.get("ID").toString());
                }
            }else{
                if(checkUser()){
                    List<DisBase> dataList = (List<DisBase>) datas;
                    for (DisBase disBase : dataList) {
                        disIds.add(disBase.getId());
                    }
                }else{
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) datas;
                    for (Map map : dataList) {
                        disIds.add(map.get("ID").toString());
                    }
                }
            }
            // One request covers the whole page of IDs.
            GetChatNumCountList(disIds);
        }
    }

    /**
     * 获取聊天总数量
     * @param disIds 残疾人ID
     */
    public void GetChatNumCountList(List<String> disIds) {
        // Any exception while building or sending the request is caught and printed, so no counts
        // are merged.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("disIds", JsonUtil.toJson(disIds));
            params.put("param", GetDataParam.Get_Chat_Num_Count_List.name());

            // Logs each parameter with its name as the log tag.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
            }
            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData.isSuccess()) {
                        // The extra field is parsed as a map from record ID to count; a null map
                        // leaves totalMap unchanged.
                        Map<String, String> totalMaps = JsonUtil.jsonToMap(getData.getExtra(), String.class);
                        if(totalMaps != null) {
                            totalMap.putAll(totalMaps);
                        }
                        // Redraws whichever adapter is active, so the convert methods read the new
                        // counts.
                        if(user.getUnit().getUnitCode().length() < 29){
                            adapterOnline.notifyDataSetChanged();
                        }else{
                            if(checkUser()){
                                adapterOffline.notifyDataSetChanged();
                            }else{
                                adapterOnline.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(DisListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Failed or errored count requests are ignored; the rows simply keep their
                // previous badges.
                @Override
                public void onPostFailure(Request request, int statusCode) {
                }

                @Override
                public void onPostError(Request request, IOException e) {
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置总数量徽标
     * @param total
     */
    public void setTotalBadge(String total){
        // Anchors the total count badge to the top right of the search field.
        totalBv.setBadgeText(total);
        totalBv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        totalBv.setTargetView(simpleCondEt);
    }

    /**
     * Insertion order of the LinkedHashMap fixes the order of fields in each row. Each key must
     * match both the server's JSON key and, after lowercasing its first letter, a DisBase field,
     * and each value is the shown label.
     */
    public Map<String, String> getShowFields(){

        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("Name", "姓名");
        map.put("IdentNum", "身份证号");
        map.put("DisableNum", "残疾证号");
        map.put("UnitCode", "所在地区");
        map.put("UpdateTime", "修改时间");

        return map;

    }

}

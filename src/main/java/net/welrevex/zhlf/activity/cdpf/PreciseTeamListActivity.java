/*
 * Shows a paged list of records fetched from the server for a chosen unit, with search, filter and
 * add actions. onCreate loads the logged-in user, the default unit code and the display field map,
 * then init wires the list and sends the first request through getData. getData posts the shared
 * whereSQL, offset and limit fields and appends each returned page in its callback. The query
 * button, the footer pull and activity results each change those fields and call getData again,
 * while rows are rendered through local dictionary and unit lookups.
 */
package net.welrevex.zhlf.activity.cdpf;

import android.app.Activity;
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
import com.lorvotor.dao.CdpfDictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.CdpfDict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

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
import org.minetec.view.BadgeView;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class PreciseTeamListActivity extends BaseActivity {

    private BasicDaoSession daoSession;

    private CommonAdapter<Map<String, String>> adapter;

    private PullView pullView;
    private EditText simpleCondEt;
    private Button queryBtn, reserveBtn;
    private TextView reserveExBtn;
    private ListView contentLv;
    private UnitTextView unitTv;
    private User user;

    private CdpfDictDao cdpfDictDao;
    private UnitDao unitDao;

    /**
     * offset is the row index of the next page to request and limit the page size, so pages start
     * at 0, 20, 40 and so on; both go into every request.
     */
    private int offset = 0, limit = 20;
    /**
     * Holds the condition without its leading where, and it persists between pages so a footer
     * pull repeats the last search; null or empty means the default unit-only condition is used.
     */
    private String whereSQL;
    private String unitCode, funcModule;

    /**
     * Maps each record key to the label shown beside its value; its iteration order decides which
     * view slot each field fills.
     */
    private Map<String, String> showFieldsMap;

    private BadgeView totalBv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_list);

        AppApplication app = (AppApplication) getApplication();
        user = app.getUser_2();

        ((TextView) findViewById(R.id.tv_head_title)).setText("精准队伍");

        // The view with id btn_reserve is stored in reserveExBtn and the one with id
        // btn_reserve_ex in reserveBtn, so the click switch sees them by those ids.
        reserveExBtn = (TextView) findViewById(R.id.btn_reserve);
        reserveExBtn.setText("筛选");
        reserveBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveBtn.setText("添加");

        // Only users whose role group is "1" or "9" see the add button; INVISIBLE keeps its space
        // in the layout.
        if ("1".equals(user.getRole().getRoleGroup())
                || "9".equals(user.getRole().getRoleGroup())) {
            reserveBtn.setVisibility(View.VISIBLE);
        } else {
            reserveBtn.setVisibility(View.INVISIBLE);
        }

        if (daoSession == null) {
            BasicDaoMaster mDaoMaster = DaoFactory.getBasicDaoMaster(this);
            daoSession = mDaoMaster.newSession();
        }

        cdpfDictDao = daoSession.getCdpfDictDao();
        unitDao = daoSession.getUnitDao();

        // unitCode and showFieldsMap must be set before init, because init calls getData, which
        // builds the default condition from unitCode, and the adapter reads showFieldsMap for
        // every row.
        unitCode = user.getUnit().getUnitCode();
        showFieldsMap = getShowFields();

        init();

        // Runs after the first request, so a unit picked later only changes unitCode; it takes
        // effect when whereSQL is next rebuilt by the query button or a filter result.
        setUnitView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the unit picker popup before the activity is torn down.
        if (unitTv != null) {
            unitTv.dismissPop();
        }

        super.onDestroy();
    }

    private void setUnitView() {
        findViewById(R.id.ll_query).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_conds).setVisibility(View.GONE);
        unitTv = (UnitTextView) findViewById(R.id.tv_unit);
        unitTv.setVisibility(View.VISIBLE);
        unitTv.setText(user.getUnit().getUnitName()); /* 默认使用当前登录用户所在单位 */
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit unit) {
                // Updates both the label and unitCode; whereSQL is left as it was.
                unitTv.setText(unit.getUnitName());
                unitCode = unit.getUnitCode();
            }
        });
    }

    private void init() {

        pullView = (PullView) findViewById(R.id.pv_container);
        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        queryBtn = (Button) findViewById(R.id.btn_query);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        contentLv = (ListView) findViewById(R.id.lv_content);
        // getData returns null and fills the adapter later from its callback, so the list starts
        // empty.
        List<Map<String, String>> datas = (List<Map<String, String>>) getData();
        final int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, String>>(this, datas, R.layout.item_compend_common) {

            @Override
            public void convert(ViewHolder viewHolder, Map<String, String> item, View convertView, ViewGroup parent,
                                int position) {
                // index walks the view ids in AppApplication.compendViewIds, one per field, so at
                // least as many ids as shown fields are needed.
                int index = 0;
                Object value = null;
                // Each field value is first replaced by a display form where the key needs it,
                // then written with its bold label into the next slot.
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    value = item.get(entry.getKey());

                    if (entry.getKey().equals("UnitCode")) {
                        /* 获取单位名称 */
                        if (value != null) {
                            // Turns the stored unit code into a dash-joined chain of unit names.
                            value = getUnitNameFromUnitCode(value.toString());
                        }
                    } else if (entry.getKey().equals("unitKind")) {
                        if (value != null) {
                            // Looks up a single dictionary entry with data type "90" matching the
                            // value; an unmatched value shows as empty text.
                            Query<CdpfDict> query = cdpfDictDao.queryBuilder()
                                    .where(CdpfDictDao.Properties.DataType.eq("90"),
                                            CdpfDictDao.Properties.DataValue.eq(value.toString()))
                                    .build();
                            CdpfDict cdpfDict = query.unique();
                            if (cdpfDict == null) {
                                value = "";
                            } else {
                                value = cdpfDict.getDataName();
                            }
                        }
                    } else if (entry.getKey().equals("IdentNum")) {
                        String maskNumber = null;
                        String content = null;
                        // Masks the middle of the number and keeps three characters at each end: a
                        // 15-character value has characters 3 to 11 replaced by nine asterisks,
                        // and an 18-character value has characters 3 to 14 replaced by twelve.
                        // Values shorter than 15 are shown unchanged, and replace masks every
                        // occurrence of that middle part.
                        if(value != null && value.toString().length() > 0) {
                            if(value.toString().length() == 15) {
                                maskNumber = value.toString().substring(3, 12);
                                content = "*********";
                                value = value.toString().replace(maskNumber, content);
                            }else if (value.toString().length() > 15) {
                                maskNumber = value.toString().substring(3, 15);
                                content = "************";
                                value = value.toString().replace(maskNumber, content);
                            }
                        }
                    } else if (entry.getKey().equals("CadresTypeX")) {
                        // Only a one-character value is looked up in dictionary type "150"; if no
                        // entry matches, the raw value is shown.
                        if (value != null && value.toString().length() == 1) {
                            Query<CdpfDict> query = DaoFactory.getCdpfDictDao(PreciseTeamListActivity.this)
                                    .queryBuilder().where(CdpfDictDao.Properties.DataType.eq("150"),
                                            CdpfDictDao.Properties.DataValue.eq(value.toString()))
                                    .build();
                            CdpfDict cdpfDict = query.unique();
                            if (cdpfDict != null) {
                                value = cdpfDict.getDataName();
                            }
                        }
                    }

                    viewHolder.setText(AppApplication.compendViewIds.get(index++),
                            Html.fromHtml("<strong>" + entry.getValue() + "：</strong>" + "<font color=\"#6d849f\">"
                                    + (value == null ? "" : value.toString()) + "</font>"));

                    viewHolder.setVisibility(AppApplication.compendViewIds.get(index - 1), View.VISIBLE);
                }
                // Hides the view slots left over after the last field, since a recycled row may
                // still show them.
                while (index++ < showCount) {
                    viewHolder.setVisibility(AppApplication.compendViewIds.get(index - 1), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);

        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> item = adapter.getItem(position);
                // Rows without an ID do not open; the record screen gets the IdentNum value as
                // key, and a RESULT_OK result reloads the list.
                if (item.get("ID") != null) {
                    Intent intent = new Intent(PreciseTeamListActivity.this, PreciseTeamRecordActivity.class);
                    intent.putExtra("key", item.get("IdentNum").toString());
                    startActivityForResult(intent, 1);
                }
            }
        });

        queryBtn.setOnClickListener(clickListener);
        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);

        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {

            @Override
            public void onFooterPull(PullView view) {
                // Moves to the next page before requesting it; the finish call runs right away,
                // before the asynchronous response arrives.
                offset += limit;
                getData();
                pullView.onFooterLoadFinish();
            }
        });
    }

    /**
     * Builds the name from up to three levels of the code: a 35-character code is looked up as its
     * 23-character prefix, 29-character prefix and itself, a 29-character code as its 23-character
     * prefix and itself, and any other length as-is.
     */
    public String getUnitNameFromUnitCode(String unitCode) {

        // 划分为多级单位code
        String unitName = "";
        try {
            List<String> unitCodeList = new ArrayList<>();
            if (unitCode.length() == 35) {
                unitCodeList.add(unitCode.substring(0, 23));
                unitCodeList.add(unitCode.substring(0, 29));
                unitCodeList.add(unitCode);
            } else if (unitCode.length() == 29) {
                unitCodeList.add(unitCode.substring(0, 23));
                unitCodeList.add(unitCode.substring(0, 29));
            } else {
                unitCodeList.add(unitCode);
            }

            UnitDao unitDao = DaoFactory.getUnitDao(this);
            List<Unit> unitList = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(unitCodeList)).build()
                    .list();
            // Names are joined with "-" in the order the query returns them, so codes A, AB and
            // ABC that are all stored give "A-B-C"; codes not found are left out.
            for (Unit unit : unitList) {
                unitName += unit.getUnitName() + "-";
            }
            if (unitName.length() > 0) {
                unitName = unitName.substring(0, unitName.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unitName;
    }

    private List<?> getData() {

        // Fills whereSQL with the unit-only default when no search or filter condition is set.
        setCondOnQueryPre();

        Map<String, String> requestBaseData = new HashMap<String, String>();
        // The condition is sent encrypted with " where " prepended, so whereSQL itself must not
        // start with where.
        requestBaseData.put("whereSQL", AESOUtil.encrypt(" where " + whereSQL));
        requestBaseData.put("offset", String.valueOf(offset));
        requestBaseData.put("limit", String.valueOf(limit));
        requestBaseData.put("param", GetDataParam.Get_Committee_List.name());
        for (Map.Entry<String, String> entry : requestBaseData.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }
        HttpUtil.getInstance().doPostAsyncRefresh(requestBaseData, new HttpUtil.ResponseListener(this) {

            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    List<Map<String, String>> data = JsonUtil.jsonToMaps(getData.getData(), String.class);

                    // A request from offset 0 replaces the list; any later offset appends to it.
                    if (offset == 0) {
                        adapter.clearDatas();
                    }
                    // An empty page moves offset back one page, so the next footer pull asks for
                    // the same offset again instead of skipping ahead.
                    if (data != null && data.size() < 1) {
                        offset = offset - limit;
                    }

                    adapter.notifyDataSetChanged();
                    adapter.addDatas(data);

                    // The response's extra field carries the total count shown on the badge.
                    setTotalBadge(getData.getExtra());
                } else {
                    Toast.makeText(PreciseTeamListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 数据在回调中异步加入适配器
        return null;
    }

    private void showCheckCadresTypeDialog() {
        CdpfDictDao cdpfDictDao = daoSession.getCdpfDictDao();
        // Offers every dictionary entry of type "150" as a single-choice option.
        Query<CdpfDict> query = cdpfDictDao.queryBuilder().where(CdpfDictDao.Properties.DataType.eq("150")).build();
        List<CdpfDict> resindentTypeList = query.list();

        SweetDialog panel = DialogUtil.createRadDefault(this,
                new CommonAdapter<CdpfDict>(this, resindentTypeList, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, CdpfDict dict, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, dict.getDataName());
                    }
                }, new DialogUtil.OnResultCallback<CdpfDict>() {
                    @Override
                    public void onResult(CdpfDict obj) {
                        String cadresType = obj.getDataValue();

                        // An entry with an empty data value does nothing; otherwise the record
                        // screen opens in add mode with that value, and a RESULT_OK result reloads
                        // the list from the first page.
                        if (!CharSeqUtil.isNullOrEmpty(cadresType)) {
                            funcModule = "add_cdpf_committee";
                            Intent intent = new Intent();
                            intent.putExtra("funcModule", funcModule);
                            intent.putExtra("cadresType", cadresType);
                            intent.setClass(PreciseTeamListActivity.this, PreciseTeamRecordActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
        TextView title = (TextView) panel.getView(R.id.title);
        title.setText("请先选择添加的干部类型");
        title.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
        panel.getView(R.id.title).setVisibility(View.VISIBLE);

        panel.show();
    }

    /**
     * 查询前的设置
     */
    private void setCondOnQueryPre() {
        // Leaves an existing search or filter condition alone, so this default applies only on the
        // first load or after an empty search.
        if (CharSeqUtil.isNullOrEmpty(whereSQL)) {

            // unitCode：使用LIKE模糊查询
            whereSQL = "unitCode LIKE '" + unitCode + "%' and comm.DeleteFlag='false'";
        }
    }

    /**
     * 总数徽章
     */
    public void setTotalBadge(String total) {
        // A null total leaves the badge as it was; otherwise it is anchored to the top right of
        // the search field.
        if (total != null) {
            totalBv.setBadgeText(total);
            totalBv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            totalBv.setTargetView(simpleCondEt);
        }
    }

    /**
     * 设置要显示的属性
     */
    public Map<String, String> getShowFields() {
        // LinkedHashMap keeps insertion order, so fields appear in the row in the order they are
        // put here.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Name", "姓名");
        fields.put("IdentNum", "身份证号");
        fields.put("MobilePhone", "手机");
        fields.put("CadresTypeX", "干部类型");
        fields.put("UnitCode", "所在单位");
        return fields;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result from the add or record screen reloads from the first page with the
        // current condition.
        if (resultCode == Activity.RESULT_OK) {
            offset = 0;
            getData();
        }
        // Result code 0x02 carries a filter condition, which is appended right after the unit
        // prefix with only a space between them, so it has to begin with its own connector such as
        // and; a null condition changes nothing.
        if (resultCode == 0x02) {
            whereSQL = data.getStringExtra("whereSQL");
            if (whereSQL != null) {
                whereSQL = "unitCode LIKE '" + unitCode + "%' " + whereSQL;
                offset = 0;
                getData();
            }
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Opens the filter screen, whose result comes back through the 0x02 branch of
                // onActivityResult.
                case R.id.btn_reserve:
                    Intent intent = new Intent(PreciseTeamListActivity.this, TeamQueryActivity.class);
                    startActivityForResult(intent, 1);
                    break;

                case R.id.btn_query:
                    offset = 0;
                    String simpleCond = simpleCondEt.getText().toString();
                    // An empty search clears whereSQL so getData falls back to the unit-only
                    // default.
                    if (CharSeqUtil.isNullOrEmpty(simpleCond)) {
                        whereSQL = null;
                    } else {
                        // 单引号转义，防止拼接SQL被注入
                        String escapedCond = simpleCond.replace("'", "''");
                        // 有汉字则是姓名，否则是身份证号
                        if (CharSeqUtil.isHaveChinese(simpleCond)) {
                            whereSQL = "name LIKE '" + escapedCond + "%' AND unitCode LIKE '" + unitCode + "%' and comm.DeleteFlag='false'";
                        } else {
                            whereSQL = "identNum LIKE '" + escapedCond + "%' AND unitCode LIKE '" + unitCode + "%' and comm.DeleteFlag='false'";
                        }
                    }
                    // The list is cleared here and again in the callback because offset is 0; the
                    // actual rows arrive asynchronously.
                    adapter.clearDatas();
                    adapter.addDatas((List<Map<String, String>>) getData());
                    adapter.notifyDataSetChanged();

                    break;
                case R.id.btn_reserve_ex:
                    /* 弹框选择干部类型 */
                    showCheckCadresTypeDialog();
                    break;
            }
        }
    };
}

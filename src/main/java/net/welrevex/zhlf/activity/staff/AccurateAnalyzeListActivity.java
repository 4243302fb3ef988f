/*
 * Lists analysis meetings for a chosen unit, loading them in pages of limit rows from the server
 * and appending each page to one adapter. Each row shows the labelled fields from getShowFields in
 * the shared compendViewIds slots. Picking a unit, or getting result code 2 back from a launched
 * screen, resets offset and clears the rows before reloading, while pulling the footer moves
 * offset forward. The radio group sets the edit flag that goes to the detail screen, and role
 * group "4" also gets a button that opens the screen for creating a new analysis.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

/**
 * 精准分析
 * 精准分析会列表，单位选择只能选择区县以上的单位
 */
public class AccurateAnalyzeListActivity extends BaseActivity {
    private TextView headTitleTv;
    private Button reserveBtn;
    private RadioGroup rg;
    private ListView contentLv;
    private CommonAdapter<Map<String, Object>> adapter;
    private UnitTextView unitTv;
    private BadgeView totalBv;
    private User user;
    private PullView pullView;
    /**
     * Index of the first row to request; it grows by limit on each footer pull, e.g. 0, then 20,
     * then 40.
     */
    private int offset = 0;
    private int limit = 20;
    private String unitCode;
    /**
     * Map of row field keys to display labels. Its insertion order decides which view slot each
     * field takes.
     */
    private Map<String, String> showFieldsMap;
    /**
     * Passed to the detail screen: "1" when the first radio button is checked, "9" for the second.
     */
    private String edit = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_list);
        headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        AppApplication app = (AppApplication) getApplication();

        user = app.getUser_2();
        // Falls back to the logged-in user's unit whenever no unit code has been set yet.
        if (CharSeqUtil.isNullOrEmpty(unitCode)) {
            unitCode = user.getUnit().getUnitCode();
        }
        showFieldsMap = getShowFields();
        unitTv = (UnitTextView) findViewById(R.id.tv_unit);
        unitTv.setVisibility(View.VISIBLE);
        unitTv.setText(user.getUnit().getUnitName());

        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit unit) {
                // Units whose code is longer than 23 characters are refused with a toast, which
                // keeps the current unit and rows.
                if (unit.getUnitCode().length() > 23) {
                    Toast.makeText(AccurateAnalyzeListActivity.this, "请选择区县以上的单位！", Toast.LENGTH_SHORT).show();
                } else {
                    unitTv.setText(unit.getUnitName());
                    unitCode = unit.getUnitCode();
                    // A new unit starts again from the first page with the rows emptied, so its
                    // results are not appended to the old unit's.
                    offset = 0;
                    limit = 20;
                    if (adapter != null) {
                        adapter.getAdapterDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    getDatas();
                }
            }
        });

        rg = (RadioGroup) findViewById(R.id.rg);
        RadioButton rb = (RadioButton) rg.getChildAt(0);
        // The first button is checked before the listener is attached, so the listener does not
        // fire for it and edit keeps its starting "1".
        rb.setChecked(true);
        rg.setOnCheckedChangeListener(checkedChangeListener);
        init();
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb1:
                    edit = "1";
                    break;
                case R.id.rb2:
                    edit = "9";
                    break;
            }
        }
    };

    private void init() {
        pullView = (PullView) findViewById(R.id.pv_container);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);

        //没有功能模块时为精准分析，否则为理事会分析
        if(CharSeqUtil.isNullOrEmpty(getFuncModule())){
            headTitleTv.setText("精准分析");
        } else {
            headTitleTv.setText("理事会分析");
        }

        findViewById(R.id.btn_reserve_ex).setVisibility(View.INVISIBLE);
        // Only role group "4" gets the add button and the edit radio group; for every other role
        // the group is hidden and edit stays "1".
        if ("4".equals(user.getRole().getRoleGroup())) {
            reserveBtn.setText("分析");
            if (!CharSeqUtil.isNullOrEmpty(getFuncModule())) {
                reserveBtn.setVisibility(View.INVISIBLE);
            }
            reserveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    //如果不是从理事会跳转来, 就是精准分析
                    if (CharSeqUtil.isNullOrEmpty(getFuncModule())) {
                        intent.setClass(AccurateAnalyzeListActivity.this, AnalyzeProjectActivity.class);
                    } else { //如果从理事会，就是理事会分析
                        intent.setClass(AccurateAnalyzeListActivity.this, AccurateAnalyzeActivity.class);
                    }
                    // A newly created analysis always opens as editable, whatever the radio group
                    // shows; request code 1 is not checked in onActivityResult.
                    intent.putExtra("edit", "1");//新增的状态是可编辑的状态
                    startActivityForResult(intent, 1);
                    AppManager.getAppManager().finishActivity();
                }
            });
        } else {
            rg.setVisibility(View.GONE);
        }

        contentLv = (ListView) findViewById(R.id.lv_content);
        List<Map<String, Object>> datas = (List<Map<String, Object>>) getDatas();
        adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> t, View convertView, ViewGroup parent,
                                int position) {
                int count = AppApplication.compendViewIds.size();
                int i = 0;
                // Fields fill the slots in map order and each slot is made visible. For example, 5
                // fields and 8 slots give slots 0–4 the text "label：value", with a null value
                // shown as empty, and the loop below hides slots 5–7. The slot list must have at
                // least as many entries as there are fields.
                for (Entry<String, String> entry : showFieldsMap.entrySet()) {
                    Object obj = t.get(entry.getKey());
                    holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml(entry.getValue() + "：<font color=\"#6d849f\">"
                            + (obj == null ? "" : obj.toString()) + "</font>"));
                    holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                }
                // 隐藏多余的显示项
                while (i < count) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);
        // item点击事件
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> data = adapter.getItem(position);
                // Only rows with an ID open the detail screen; missing Type or UnitCode values are
                // sent as empty strings.
                if (data.get("ID") != null) {
                    Intent intent = new Intent(AccurateAnalyzeListActivity.this,
                            AccurateAnalyzeActivity.class);
                    intent.putExtra("id", data.get("ID").toString());
                    intent.putExtra("type", data.get("Type") == null ? "" : data.get("Type")
                            .toString());
                    intent.putExtra("unitCode", data.get("UnitCode") == null ? "" : data
                            .get("UnitCode").toString());
                    intent.putExtra("edit", edit);
                    intent.putExtra("funcModule", getFuncModule());
                    startActivity(intent);
                }
            }
        });

        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {

            // Moves to the next page and starts the request, then releases the footer at once
            // without waiting for the reply.
            @Override
            public void onFooterPull(PullView pullView) {
                offset += limit;
                getDatas();
                AccurateAnalyzeListActivity.this.pullView.onFooterLoadFinish();
            }
        });
    }

    /**
     * Sends unitCode, offset and limit, and adds Kind "2" for council analysis. On success the
     * parsed rows are appended, not swapped in, so pages pile up in one list, and the response's
     * extra value becomes the total badge; on failure the server's message is shown in a toast.
     * The rows arrive through the callback, and the return value is always null.
     */
    private List<?> getDatas() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("unitCode", unitCode);
        args.put("offset", String.valueOf(offset));
        args.put("limit", String.valueOf(limit));
        if (!CharSeqUtil.isNullOrEmpty(getFuncModule())) {
            args.put("Kind", "2");
        }
        args.put("param", GetDataParam.Get_AccurateAnalyze_List.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    List<Map<String, Object>> datas = JsonUtil.jsonToMaps(
                            getData.getData(), Object.class);
                    adapter.addDatas(datas);
                    adapter.notifyDataSetChanged();
                    setTotalBadge(getData.getExtra());

                } else {
                    Toast.makeText(AccurateAnalyzeListActivity.this, getData.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        return null;
    }

    /**
     * 设置徽标
     *
     * @param text
     */
    public void setTotalBadge(String text) {
        // The badge is built once and then reused; a null text leaves it as it was.
        if (text != null) {
            if (totalBv == null) {
                totalBv = new BadgeView(AccurateAnalyzeListActivity.this);
            }
            totalBv.setBadgeText(text);
            totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            totalBv.setTargetView(unitTv);
        }
    }

    public Map<String, String> getShowFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("UnitName", "地区");
        fields.put("Type", "业务部门");
        fields.put("AnalysisSite", "分析会地点");
        fields.put("AnalysisDate", "分析会时间");
        fields.put("Audit", "审核情况");
        return fields;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 reloads, starting from the first page with the rows emptied; any
        // other result leaves the list as it is.
        if (resultCode == 2) {
            offset = 0;
            limit = 20;
            adapter.getAdapterDatas().clear();
            adapter.notifyDataSetChanged();
            getDatas();
        }
    }
}

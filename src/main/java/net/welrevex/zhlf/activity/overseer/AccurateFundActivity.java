/*
 * Displays one fund record, passed in the Intent as a map, as a fixed list of nine labelled
 * fields, with a value only where the map has that field's key. initView sets up the title and the
 * score button, initData converts the field definitions and map values into ViewData rows, and
 * setAdapter binds those rows to the list. Pull-to-refresh is disabled, so the list is built once.
 * The score button opens the scoring screen for the record's UnitCode.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.pullview.PullView;

public class AccurateFundActivity extends BaseActivity implements View.OnClickListener {
    private Map<String, Object> item;
    private User user;

    private Button reserveBtn;
    private ListView contentLv;

    /**
     * Codes in this set are drawn with a hidden icon and grey text; nothing in this class adds to
     * it, so every row currently renders normally.
     */
    private Set<String> UnableItem;
    private CommonAdapter<ViewData> adapter;
    private ArrayList<ViewData> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        item = (Map<String, Object>) getIntent().getSerializableExtra("item");
        AppApplication appObj = (AppApplication) getApplication();
        user = appObj.getUser_2();
        // Created before the adapter so convert can query it on the first draw.
        UnableItem = new HashSet<>();
        // Order matters: setAdapter needs contentLv from initView and datas from initData.
        initView();
        initData();
        setAdapter();
    }

    private void initView() {
        findViewById(R.id.tv_alert_info).setVisibility(View.GONE);
        findViewById(R.id.btn_reserve_ex).setVisibility(View.GONE);
        contentLv = (ListView) findViewById(R.id.lv_content);
        PullView pullView = (PullView) findViewById(R.id.pv_container);
        pullView.setFooterPullEnable(false);
        pullView.setHeaderPullEnable(false);
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText("事业资金投入信息");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        // The button is made visible and labelled "评分" only for role group "4" with a unit code of
        // at most 23 characters; the click listener is attached either way.
        if ("4".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() <= 23) {
            reserveBtn.setVisibility(View.VISIBLE);
            reserveBtn.setText("评分");
        }
        reserveBtn.setOnClickListener(this);
    }

    private void setAdapter() {
        adapter = new CommonAdapter<ViewData>(AccurateFundActivity.this, datas, R.layout.item_property) {
            @Override
            public void convert(ViewHolder helper, ViewData item, View convertView, ViewGroup parent, int position) {
                if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
                    helper.setVisibility(R.id.iv_icon, View.VISIBLE);
                    helper.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                } else if (UnableItem.contains(item.getCode())) {
                    helper.setVisibility(R.id.iv_icon, View.INVISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_icon, View.VISIBLE);
                    helper.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                }
                helper.setText(R.id.tv_name, item.getName());
                helper.setTextColor(R.id.tv_name, UnableItem.contains(item.getCode()) ? Color.LTGRAY : Color.BLACK);
                helper.setText(R.id.tv_sel_name, (item.getSelName() == null ? "" : item.getSelName()));
            }
        };

        contentLv.setAdapter(adapter);
    }

    /**
     * Each field is code, label, input type ("tree" for the unit, "inp" for the rest) and two
     * empty strings, copied into a ViewData in this display order.
     */
    private void initData() {
        datas = new ArrayList<>();
        List<BeanCode> data = new ArrayList<>();
        BeanCode base;
        base = new BeanCode("UnitName", "单位", "tree", "", "");
        data.add(base);
        base = new BeanCode("ProjectName", "项目名称", "inp", "", "");
        data.add(base);
        base = new BeanCode("FundNation", "中央经费（万元）", "inp", "", "");
        data.add(base);
        base = new BeanCode("FundProvince", "省级经费（万元）", "inp", "", "");
        data.add(base);
        base = new BeanCode("FundCity", "市级经费（万元）", "inp", "", "");
        data.add(base);
        base = new BeanCode("FundCounty", "县级经费（万元）", "inp", "", "");
        data.add(base);
        base = new BeanCode("TPYCOFund", "上年结转资金（万元）", "inp", "", "");
        data.add(base);
        base = new BeanCode("OtherFund", "其他社会资金（万元）", "inp", "", "");
        data.add(base);
        base = new BeanCode("TotalFund", "合计（万元）", "inp", "", "");
        data.add(base);
        for (BeanCode datum : data) {
            ViewData rd = new ViewData(datum.getCode(), datum.getName(), datum.getType(), datum.getGrp(), datum.getDictType());
            // The map value's toString is stored as both display name and value, e.g. FundNation
            // 12.5 shows "12.5"; absent keys leave them null.
            if (item.get(rd.getCode()) != null) {
                rd.setSelName(item.get(rd.getCode()).toString());
                rd.setSelValue(item.get(rd.getCode()).toString());
            }
            datas.add(rd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reserve:
                Intent intent = new Intent(this, AccurateFundScoreActivity.class);
                // An absent UnitCode is sent as an empty string, never null.
                intent.putExtra("unitCode", item.get("UnitCode") == null ? "" : item.get("UnitCode").toString());
                startActivity(intent);
                break;
        }
    }
}

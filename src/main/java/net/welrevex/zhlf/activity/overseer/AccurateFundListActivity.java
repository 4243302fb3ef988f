/*
 * Shows a paged, filterable list of fund records for one unit, loaded from the server, and opens a
 * detail screen when a record is tapped. onCreate wires the views, builds the list adapter, reads
 * the logged-in user and starts the first load. getDatas posts the current unit, level filter,
 * project filter, offset and limit, then appends the returned rows to the list. Choosing a unit or
 * a filter resets offset to 0, clears the list and reloads it, while a footer pull moves offset
 * forward by limit to fetch the next page. The total text from each response is shown as a badge
 * on the unit view.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DictDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LogUtils;

import de.greenrobot.dao.query.Query;

import java.io.Serializable;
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

/**
 * 精准资金—资金录入主页
 */
public class AccurateFundListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.lv_content)
    private ListView contentLv;
    @ViewInject(R.id.tv_item1)
    private TextView tvItem1;
    @ViewInject(R.id.tv_item2)
    private TextView tvItem2;
    @ViewInject(R.id.pv_container)
    private PullView pullView;
    @ViewInject(R.id.tv_unit)
    private UnitTextView unitTv;
    @ViewInject(R.id.tv_head_title)
    private TextView headTitleTv;
    /**
     * Row offset of the next page: reset to 0 on any unit or filter change and raised by limit on
     * each footer pull, so with limit 20 it goes 0, 20, 40.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Level filter sent as unitType; the level dialog sets it to "2", "3", or back to "" when 未选择
     * is picked.
     */
    private String unitType = "";
    /**
     * Starts null and is filled from the user's own unit on the first getDatas call.
     */
    private String unitCode;
    /**
     * Project filter taken from a dict entry with DataType 300; an empty string means no project
     * filter.
     */
    private String selValue = "";
    private BadgeView totalBv;
    private CommonAdapter<Map<String, Object>> adapter;
    private List<Map<String, Object>> datas;
    /**
     * Maps a record key to its label; the LinkedHashMap keeps insertion order, so labels fill the
     * row's text views in that order.
     */
    private Map<String, String> showFieldsMap;
    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accurate_list);
        ViewUtils.inject(this);
        headTitleTv.setText("资金信息录入");
        // The adapter is built before showFieldsMap is assigned; this holds only because convert
        // reads showFieldsMap when rows are drawn, after data has arrived.
        setAdapter();
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        // The tag holds the Unit object itself, and the unit-picker callback replaces both the
        // text and the tag.
        unitTv.setText(user.getUnit().getUnitName());
        unitTv.setTag(user.getUnit());
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit unit) {
                unitTv.setText(unit.getUnitName());
                unitTv.setTag(unit);
                unitCode = unit.getUnitCode();
                // Paging is reset and old rows are cleared before reloading, so the new unit's
                // first page is not appended after the previous unit's rows.
                offset = 0;
                adapter.clearDatas();
                getDatas();
            }
        });
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        // The badge is created once here, before getDatas can call setTotalBadge.
        if (totalBv == null) {
            totalBv = new BadgeView(this);
        }
        showFieldsMap = getShowFields();
        getDatas();
    }

    private void getDatas() {
        // When no unit has been picked yet, the user's own unit is used.
        if (CharSeqUtil.isNullOrEmpty(unitCode)) {
            unitCode = user.getUnit().getUnitCode();
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("unitCode", unitCode);
        args.put("unitType", unitType);
        args.put("selValue", selValue);
        args.put("offset", String.valueOf(offset));
        args.put("limit", String.valueOf(limit));
        // The whole user is sent as JSON, and param names the server operation being requested.
        args.put("userJson", JsonUtil.toJson(user));
        args.put("param", GetDataParam.Get_Funf_Info_List.name());
        LogUtils.LogMap(args);
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    // Rows are appended rather than replaced, so pages build up; starting over
                    // depends on clearDatas being called before the request.
                    List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                    adapter.notifyDataSetChanged();
                    adapter.addDatas(datas);
                    // The response's extra field carries the total text shown in the badge.
                    setTotalBadge(getData.getExtra());
                } else {
                    Toast.makeText(AccurateFundListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setTotalBadge(String text) {
        totalBv.setBadgeText(text);
        totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        totalBv.setTargetView(unitTv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_item1:
                getOffices("300");
                break;
            case R.id.tv_item2:
                getOffices("");
                break;
        }
    }

    /**
     * 显示筛选条件选择对话框
     */
    public void getOffices(final String dataType) {
        DictDao dictDao = DaoFactory.getDictDao(this);
        List<Dict> dict;
        List<Dict> newList = new ArrayList<>();
        // The first choice, 未选择, has an empty value; picking it clears the filter, and the
        // callback then puts back the placeholder label.
        Dict dt = new Dict("未选择", "");
        newList.add(dt);
        // Type "300" loads the project choices from the local dict table; any other type gets only
        // the two fixed level choices, with values 2 and 3.
        if (dataType.equals("300")) {
            Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType)).build();
            dict = query.list();
            newList.addAll(dict);
        } else {
            newList.add(new Dict("市级资金录入", "2"));
            newList.add(new Dict("县级资金录入", "3"));
        }
        CommonAdapter<Dict> adapter = new CommonAdapter<Dict>(this, newList, R.layout.item_dialog_rad_default) {
            @Override
            public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                Log.i("convert", "convert");
                holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
            }

        };
        SweetDialog dialog2 = DialogUtil.createRadDefault(this, adapter, new DialogUtil.OnResultCallback<Dict>() {
            @Override
            public void onResult(Dict obj) {
                Log.i("onResult", "onResult");
                if (dataType.equals("300")) {
                    selValue = obj.getDataValue();
                    if (CharSeqUtil.isNullOrEmpty(obj.getDataValue())) {
                        tvItem1.setText("项目名称");
                    } else {
                        tvItem1.setText(obj.getDataName());
                    }
                } else {
                    unitType = obj.getDataValue();
                    if (CharSeqUtil.isNullOrEmpty(obj.getDataValue())) {
                        tvItem2.setText("录入级别");
                    } else {
                        tvItem2.setText(obj.getDataName());
                    }
                }
                // Any selection restarts paging from the first page with an empty list.
                offset = 0;
                AccurateFundListActivity.this.adapter.clearDatas();
                getDatas();
            }
        });
        dialog2.show();
    }

    private void setAdapter() {
        // The number of text views available in each row layout.
        int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, Object>>(this, null, R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                // i counts the text views filled so far, and entries with a null label use no
                // view. For example, two labels fill views 0 and 1, then the loop below hides
                // views 2 through showCount-1 so a recycled row shows no stale text.
                int i = 0;
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        Object obj = item.get(entry.getKey());
                        // The number of non-null labels must not exceed showCount, or the index
                        // runs past compendViewIds.
                        holder.setText(AppApplication.compendViewIds.get(i++),
                                Html.fromHtml("<strong>" + entry.getValue() + "：</strong>"
                                        + "<font color=\"#6d849f\">" + (obj == null ? "" : obj.toString()) + "</font>"));
                        holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                    }
                }
                while (i < showCount) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
                }
            }
        };
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AccurateFundListActivity.this, AccurateFundActivity.class);
                // The row's map is passed under the key "item" to AccurateFundActivity.
                intent.putExtra("item", (Serializable) adapter.getItem(position));
                startActivity(intent);
            }
        });
        // Only the footer pull is enabled; the list is refreshed by the resets above, not by
        // pulling down.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView pullView) {
                offset += limit;
                getDatas();
                // The footer is released as soon as the request is sent, because getDatas returns
                // before the response arrives.
                AccurateFundListActivity.this.pullView.onFooterLoadFinish();
            }
        });
    }

    /**
     * 获取显示字段
     */
    public Map<String, String> getShowFields() {
        // Keys must match the field names in the server's records; a missing key shows an empty
        // value after the label.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("UnitName", "单位");
        map.put("ProjectName", "项目名称");
        return map;
    }
}

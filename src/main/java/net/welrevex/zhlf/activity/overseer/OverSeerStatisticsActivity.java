/*
 * Lists a fixed menu of statistics reports and opens the chosen report for a unit picked from a
 * tree popup. init fills the menu, starts the unit label at the logged-in user's unit and builds
 * the popup through createUnitTree. The selected Unit is kept as the tag of unitTv, which the tree
 * updates and the item click reads. onStop dismisses the popup when it leaves the screen.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvotor.adapter.UnitTreeAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.Unit;

import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.PMComplexActivity;
import net.welrevex.zhlf.activity.overseer.statistics.OverSeerTabChartActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;

public class OverSeerStatisticsActivity extends BaseActivity {

    /**
     * Created once in createUnitTree during init; the unit label's click handler assumes it
     * already exists.
     */
    private PopupWindow popupWindow;
    private ListView contentLv;
    private CommonAdapter<Statistics> adapter;
    /**
     * Shows the selected unit's name and carries the selected Unit object as its tag, which is
     * passed to each opened report.
     */
    private TextView unitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statics);

        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText("信息统计");

        init();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();

        // Dismissing in onStop keeps the popup from staying open over a screen that is no longer
        // visible.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        contentLv = (ListView) findViewById(R.id.lv_content);
        unitTv = (TextView) findViewById(R.id.tv_unit);

        List<Statistics> datas = getDatas();

        adapter = new CommonAdapter<Statistics>(this, datas, R.layout.item_record_part) {
            public void convert(ViewHolder holder, Statistics item, View convertView, ViewGroup parent, int position) {
                holder.setText(R.id.tv_part, item.getTitle());
            }
        };

        contentLv.setAdapter(adapter);

        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Each Statistics item is sent whole as the "record" extra together with the
                // currently tagged unit.
                Statistics record = adapter.getItem(index);
                Class<?> clazz = OverSeerTabChartActivity.class;

                // Of the menu entries built in getDatas, only "GetPMAccurateAnalyze" opens
                // PMComplexActivity; "GetPMFund" is matched but not in that list. All other
                // entries open OverSeerTabChartActivity.
                if ("GetPMAccurateAnalyze".equals(record.getClassity()) || "GetPMFund".equals(record.getClassity())) {
                    clazz = PMComplexActivity.class;
                }

                Intent intent = new Intent(OverSeerStatisticsActivity.this, clazz);
                intent.putExtra("record", adapter.getItem(index));
                intent.putExtra("unit", (Unit) unitTv.getTag());
                startActivity(intent);
            }
        });

        AppApplication application = (AppApplication) getApplication();

        // The starting unit is the logged-in user's unit; it is also the single root of the tree
        // popup.
        Unit unit = application.getUser_2().getUnit();
        unitTv.setText(unit.getUnitName());
        unitTv.setTag(unit);

        unitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the unit tree below the label; createUnitTree must have run before this,
                // which init guarantees by calling it at its end.
                popupWindow.showAsDropDown(unitTv, 0, 0);
            }
        });

        createUnitTree(unit);
    }

    /**
     * Builds the fixed menu in display order; each entry pairs a title with the key that the click
     * handler checks to choose the target screen.
     */
    private List<Statistics> getDatas() {
        List<Statistics> datas = new ArrayList<Statistics>();
        Statistics statistics = null;

        statistics = new Statistics("业务分析督查统计", "OverSeerBusiness");
        datas.add(statistics);

        statistics = new Statistics("需求精准度统计", "OverSeerBusinessReq");
        datas.add(statistics);

        statistics = new Statistics("落实精准度统计", "OverSeerBusinessIndeed");
        datas.add(statistics);

        statistics = new Statistics("评价真实性督查统计", "OverSeerSatisfaction");
        datas.add(statistics);

        statistics = new Statistics("公开公示分析督查统计", "OverSeerPubCommunity");
        datas.add(statistics);

        statistics = new Statistics("机构分析督查统计", "OverSeerOrgPage");
        datas.add(statistics);

        statistics = new Statistics("组织分析督查统计", "OverSeerUser");
        datas.add(statistics);

        statistics = new Statistics("精准分析统计", "GetPMAccurateAnalyze");
        datas.add(statistics);

        return datas;
    }

    /**
     * 单位结构树
     *
     * @param unit
     */
    public void createUnitTree(Unit unit) {
        // A new popup and tree are built on each call, replacing the previous popupWindow
        // reference.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This local list belongs to the popup view and shadows the screen's contentLv field.
        ListView contentLv = (ListView) view.findViewById(R.id.lv_content);

        List<Unit> rootUnits = new ArrayList<Unit>();
        rootUnits.add(unit);

        ITreeAdapter<Unit> adapter = new UnitTreeAdapter(this, rootUnits) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, Unit item, View convertView, int position) {
                unitTv.setText(item.getUnitName());
                unitTv.setTag(item);
                popupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

}

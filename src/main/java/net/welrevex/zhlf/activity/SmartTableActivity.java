/*
 * Shows a server-computed statistics report in a SmartTable grid for the Statistics record and
 * Unit passed in the launching Intent. onCreate reads those extras and the current month. It then
 * runs initView to wire the unit picker and buttons, setTableConfig to style the grid, and
 * getDatas to post a request and fill the table from the JSON reply. The fields unit, type and
 * currMonth are shared state: the unit callback, the report-type dialog and the month dialog
 * change them, and each later getDatas call sends their current values. Only records whose
 * classity is "GetPMAccurateAnalyze" show the filter controls and send type and month.
 */
package net.welrevex.zhlf.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.utils.DensityUtils;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class SmartTableActivity extends BaseActivity {

    /**
     * Report definition from the "record" extra. Its title heads the screen and the table, and its
     * classity decides which controls and request fields are used. It is dereferenced without a
     * null check, so the extra must be present.
     */
    private Statistics record;
    private TextView headTitleTv;
    private SmartTable table;
    private TextView tvCondition2;
    private Button reserveBtn;
    private Button reserveExBtn;
    private UnitTextView unitTv;
    private View loadView;
    /**
     * Unit whose code is sent with each request. It starts from the "unit" extra and is replaced
     * whenever the user picks another unit.
     */
    private Unit unit;
    /**
     * Month number as an unpadded string. Calendar.MONTH is zero-based, so March gives "3" (2 +
     * 1). The month dialog may replace it with a dictionary dataValue.
     */
    private String currMonth;

    /**
     * Report subtype sent as mainField; "1" until the user picks another entry in the report-type
     * dialog.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_table);

        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        Calendar c = Calendar.getInstance();
        /*当前月份*/
        currMonth = "" + (c.get(Calendar.MONTH) + 1);
        //单元格自定义字体
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(this, 15));
        // Order matters: initView assigns table and unitTv, which setTableConfig and getDatas then
        // use.
        initView();
        setTableConfig();
        getDatas();
    }

    private void initView() {
        headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());
        loadView = findViewById(R.id.view_load);
        table = (SmartTable) findViewById(R.id.table);

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        tvCondition2 = (TextView) findViewById(R.id.tv_condition2);
        unitTv = (UnitTextView) findViewById(R.id.tv_unit);

        unitTv.setText(unit.getUnitName());
        unitTv.setTag(unit);
        // A picked unit is stored both as the view's tag and in the field, then the report reloads
        // for it at once.
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit mUnit) {
                unitTv.setText(mUnit.getUnitName());
                unitTv.setTag(mUnit);
                unit = mUnit;
                getDatas();
            }
        });

        reserveExBtn.setOnClickListener(clickListener);
        reserveBtn.setOnClickListener(clickListener);

        tvCondition2.setOnClickListener(clickListener);


        // Only the accurate-analysis report has filters; for any other record the three controls
        // are hidden, so their click branches are not reachable from the screen.
        if ("GetPMAccurateAnalyze".equals(record.getClassity())) {
            tvCondition2.setVisibility(View.VISIBLE);
            reserveExBtn.setVisibility(View.VISIBLE);
            reserveBtn.setVisibility(View.VISIBLE);
            // The button shows the month with a month suffix, e.g. "5月" in May.
            reserveExBtn.setText(currMonth + "月");
            reserveBtn.setText("统计");
            tvCondition2.setText("精准分析资料上传情况统计");
        } else {
            tvCondition2.setVisibility(View.GONE);
            reserveExBtn.setVisibility(View.GONE);
            reserveBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the three filter views, dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    // The statistics button reruns the query with the current unit, type and
                    // month.
                    getDatas();
                    break;
                case R.id.tv_condition2:

                    List<Dict> list = new ArrayList<>();

                    // The options depend on classity; each Dict's dataValue becomes type when
                    // chosen.
                    if (record.getClassity().equals("GetPMAccurateAnalyze")) {
                        list.add(new Dict("精准分析资料上传情况统计", "1"));
                    } else {
                        list.add(new Dict("2018年全省残疾人事业资金统计表", "1"));
                        list.add(new Dict("2018年全省残疾人资金统计表（分板块）", "2"));
                        list.add(new Dict("2018年全省残疾人资金到位率统计表（分板块）", "3"));
                    }


                    SweetDialog dialog = DialogUtil.createRadDefault(SmartTableActivity.this,
                            new CommonAdapter<Dict>(SmartTableActivity.this, list, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, Dict item, View converView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                }
                            }, new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict obj) {
                                    tvCondition2.setText(obj.getDataName());
                                    // Choosing a report subtype reloads at once, whereas choosing
                                    // a month below only changes the label until the statistics
                                    // button is pressed.
                                    type = obj.getDataValue();
                                    getDatas();
                                }
                            });
                    dialog.show();
                    break;
                case R.id.btn_reserve_ex:
                    // Lists the local Dict rows whose DataType is "54" as month choices.
                    getMonth("54");
                    break;
                default:
                    break;
            }
        }
    };


    private void setTableConfig() {
        table.getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Stripes the grid: rows with an odd index (1, 3, ...) get gray_lighter, and even
                // rows (0, 2, ...) get color value 0.
                return cellInfo.row % 2 == 1 ? ContextCompat.getColor(SmartTableActivity.this, R.color.gray_lighter) : 0;
            }
        });
        // Enables pinch zoom between 0.5x and 3x.
        table.setZoom(true, 3f, 0.5f);


        // Hides the sequence header row and column and the table title, so only column titles and
        // cells are drawn.
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setTableTitleStyle(new FontStyle(DensityUtils.sp2px(this, 18), Color.RED));
        table.getConfig().setColumnTitleVerticalPadding(DensityUtils.sp2px(this, 8));
        table.getConfig().setVerticalPadding(DensityUtils.sp2px(this, 8));
    }

    /**
     * Builds the form parameters, shows a loading dialog and posts asynchronously. statsicJson
     * carries the whole record as JSON, and each of the three callbacks dismisses the dialog.
     */
    public void getDatas() {
        Map<String, String> args = new HashMap<>();
        args.put("param", GetDataParam.Get_Statsic_Data.name());
        args.put("unitCode", unit.getUnitCode());
        args.put("statsicJson", JsonUtil.toJson(record));
        // Month and subtype are sent only for the accurate-analysis report.
        if (record.getClassity().equals("GetPMAccurateAnalyze")) {
            args.put("mainField", type);
            args.put("selMonth", "" + currMonth);
        }

        // A new dialog is created per call, so overlapping requests each close their own.
        final SweetDialog loadingDialog = DialogUtil.createLoadingDefault(this);


        loadingDialog.show();

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                loadingDialog.dismiss();
                // A null reply or empty data leaves the table showing whatever it had before.
                if (getData == null || CharSeqUtil.isNullOrEmpty(getData.getData())) {
                    return;
                }

                JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);

                // The data string is parsed as a JSON list of generic objects and handed to
                // MapTableData together with the title and classity.
                List<Object> data = JsonUtil.jsonToObjs(getData.getData(), Object.class);
                // The table is replaced only when the server flags success; otherwise the previous
                // content stays.
                if (getData.isSuccess()) {
                    MapTableData tableData = MapTableData.create(record.getTitle(), data, record.getClassity());
                    table.setTableData(tableData);
                }

            }

            @Override
            public void onPostFailure(Request request, int statusCode) {
                // Failures and IO errors only close the dialog, and the table keeps its previous
                // data.
                loadingDialog.dismiss();

            }

            @Override
            public void onPostError(Request request, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Resets currMonth to the calendar month before opening the dialog. If the dialog closes
     * without a choice, an earlier pick is lost and the current month is used. The choices are
     * Dict rows of the given DataType read from the basic database through greenDAO. A choice sets
     * currMonth to the row's dataValue and the button label to its dataName, without reloading.
     */
    public void getMonth(String dataType) {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        Calendar c = Calendar.getInstance();
        /*当前月份*/
        currMonth = "" + (c.get(Calendar.MONTH) + 1);
        reserveExBtn.setText(currMonth + "月");

        List<Dict> dicts = new ArrayList<>();

        // Selects every Dict row whose DataType equals dataType exactly; an empty result gives an
        // empty dialog.
        Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType)).build();
        dicts = query.list();

        SweetDialog dialog = DialogUtil.createRadDefault(this,
                new CommonAdapter<Dict>(this, dicts, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View converView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict obj) {
                        currMonth = obj.getDataValue();
                        reserveExBtn.setText(obj.getDataName());
                    }
                });
        dialog.show();
    }
}

/*
 * Shows one statistics report as a scrollable table with fixed headers, for the Statistics record
 * and Unit passed in the launching Intent. init adapts the month button and an optional type
 * selector to record.getClassity(), then getDatas posts the query with the unit code, currMonth,
 * the record as JSON and, for two classities, type. The pickers only change those fields, and
 * getDatas reads them when it next runs. The response rows reach the table through
 * ComplexTabChartAdapter, whose multi-level headers are built in code per classity, or
 * TabChartAdapter, whose columns are the first row's keys held in headers.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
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
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Screen state lives in fields because three separate paths touch it: the shared click listener,
 * the dialog callbacks and the network callback all read or overwrite currMonth, type, headers and
 * adapter.
 */
public class PMComplexActivity extends BaseActivity {

    /**
     * Hidden whenever a response is null, unsuccessful or has no rows, and made visible again,
     * with a new adapter, each time a non-empty result arrives.
     */
    private TableFixHeaders contentTfh;  //  内容View
    /**
     * Found and hidden in init; nothing else in this class shows it again.
     */
    private View loadView;

    /**
     * Sent as selMonth on every request. Holds a month number such as "7", or the DataValue of
     * whatever entry was picked in getMonth, which can also be "", "Y" or "All" for the extra
     * entries that method appends.
     */
    private String currMonth; //  当前月份
    /**
     * Replaced on each successful, non-empty response; which of the two inner adapter classes it
     * holds depends on the classity and on type.
     */
    private BaseTableAdapter adapter;
    /**
     * Column keys for TabChartAdapter, taken from the first response row in its LinkedHashMap
     * order minus "UnitCode" and "机构ID". Index 0 feeds the fixed left column and index c + 1 feeds
     * table column c. Reassigned on each non-empty response, before the new adapter is created.
     */
    private ArrayList<String> headers;

    /**
     * Bound only for GetPMAccurateAnalyze and GetPMFund; for any other classity it stays null and
     * gets no click listener.
     */
    private TextView mainFieldTv;
    /**
     * Both condition views are bound only for GetPMFund, where the condition row is shown; only
     * tvCondition2 has its visibility set in this class.
     */
    private TextView tvCondition1;
    private TextView tvCondition2;
    /**
     * Starts as "1", the value of the first option in both type dialogs, so the first request
     * matches the label init puts on mainFieldTv.
     */
    private String type = "1";

    /**
     * Supplies getClassity(), which picks the layout, the dialogs' options, the request arguments
     * and the adapter; the whole object is also serialised into each request.
     */
    private Statistics record; //  统计对象
    /**
     * Only its unit code is used, as the unitCode argument of every request.
     */
    private Unit unit; //  单位对象

    /**
     * Labelled in init and wired to re-run getDatas with the current month and type.
     */
    private Button reserveBtn;
    /**
     * Opens the month picker; its label mirrors the month the next query will send.
     */
    private Button reserveExBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_chart);

        //  获取Intent参数
        record = (Statistics) getIntent().getSerializableExtra("record");
        // Both extras must be present: record is dereferenced on the next lines for the title and
        // again in init, and unit in the first getDatas call.
        unit = (Unit) getIntent().getSerializableExtra("unit");

        // 初始化控键
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());

        // init looks up views and starts the first request, so it has to follow setContentView and
        // the reading of both extras.
        init();
    }

    /**
     * Binds views, sets the starting month, adjusts the controls for the classity and then issues
     * the first query, so every field the request reads is set before getDatas runs.
     */
    private void init() {
        // 内容
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);
        loadView = findViewById(R.id.view_load);
        loadView.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. The sum is taken before the string
        // concatenation: in July get returns 6, 6 + 1 gives 7, and 7 + "" gives "7".
        currMonth = calendar.get(Calendar.MONTH) + 1 + ""; // 首次进入界面，显示当前月份

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        //  预留处操作（优化处获取月份）
        if (record.getClassity().equals("OrgSerAccuracyStatistics")) {
            reserveExBtn.setText("全部");
            currMonth = "";
        } else {
            // Other classities show the month number followed by 月, for example "7月" in July.
            reserveExBtn.setText(currMonth + "月");
        }
        // reserveBtn is the only control that sends a query after a month pick; the month dialog's
        // callback stores the choice without fetching.
        reserveBtn.setText("统计");
        reserveExBtn.setOnClickListener(clickListener);
        reserveBtn.setOnClickListener(clickListener);

        // Only this classity and GetPMFund get the type selector; its initial text is the label of
        // option "1", matching the default value of type.
        if (record.getClassity().equals("GetPMAccurateAnalyze")) {
            findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
            mainFieldTv = (TextView) findViewById(R.id.tv_main_field);
            mainFieldTv.setText("精准分析资料上传情况统计");
            mainFieldTv.setOnClickListener(clickListener);
        } else if (record.getClassity().equals("GetPMFund")) {
            // With the month button hidden, GetPMFund requests keep the month computed above for
            // the life of the screen, since nothing else changes currMonth.
            reserveExBtn.setVisibility(View.GONE);

            findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
            mainFieldTv = (TextView) findViewById(R.id.tv_main_field);
            mainFieldTv.setText("2018年全省残疾人事业资金统计表");
            mainFieldTv.setOnClickListener(clickListener);

            // Shown for GetPMFund only, alongside the type selector row.
            findViewById(R.id.ll_condition).setVisibility(View.VISIBLE);
            tvCondition1 = (TextView) findViewById(R.id.tv_condition1);
            tvCondition2 = (TextView) findViewById(R.id.tv_condition2);
            tvCondition2.setVisibility(View.VISIBLE);
        } else if (record.getClassity().equals("130017")
                || record.getClassity().equals("130019")) {
            // 130017 and 130019 also hide the month button, so their queries carry the startup
            // month; both are also in getDatas's unit-code truncation list.
            reserveExBtn.setVisibility(View.GONE);
        }

        // 获取数据
        getDatas();
    }

    /**
     * One listener serves three views and dispatches on the view id. The type choice re-queries at
     * once, while the month button only opens a picker; the statistics button is what sends a
     * query with a newly picked month.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    // Re-sends the query with whatever currMonth and type currently hold.
                    getDatas();
                    break;
                case R.id.tv_main_field: {
                    List<Dict> list = new ArrayList<>();
                    // mainFieldTv has this listener only for GetPMAccurateAnalyze and GetPMFund,
                    // so the else branch serves GetPMFund. Each Dict pairs a label with the value
                    // that becomes type.
                    if (record.getClassity().equals("GetPMAccurateAnalyze")) {
                        list.add(new Dict("精准分析资料上传情况统计", "1"));
                        list.add(new Dict("精准分析质量现场评分统计", "2"));
                    } else {
                        list.add(new Dict("2018年全省残疾人事业资金统计表", "1"));
                        list.add(new Dict("2018年全省残疾人资金统计表（分板块）", "2"));
                        list.add(new Dict("2018年全省残疾人资金到位率统计表（分板块）", "3"));
                    }

                    //  forResult() get result
                    SweetDialog dialog = DialogUtil.createRadDefault(
                            PMComplexActivity.this,
                            new CommonAdapter<Dict>(
                                    PMComplexActivity.this,
                                    list,
                                    R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(org.minetec.common.ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                                    // Each dialog row shows the option's DataName; the DataValue
                                    // is read only when the option is picked.
                                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                }
                            },
                            new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict obj) {
                                    // The label is updated before the re-query, so it shows the
                                    // chosen option even if that request fails.
                                    mainFieldTv.setText(obj.getDataName());
                                    // type is sent as mainField for GetPMAccurateAnalyze and
                                    // GetPMFund. For GetPMAccurateAnalyze, type "2" also switches
                                    // the table to TabChartAdapter.
                                    type = obj.getDataValue();

                                    // Unlike the month picker, picking a type fetches immediately
                                    // with the new type and the unchanged currMonth.
                                    getDatas();
                                }
                            });
                    dialog.show();
                }
                break;
                case R.id.btn_reserve_ex: {
                    // "54" is the dictionary DataType that getMonth queries for every classity
                    // except OrgSerAccuracyStatistics, which reads type "99" instead and ignores
                    // this argument.
                    getMonth("54");
                }
                break;
            }
        }
    };

    /**
     * 获取条目（月份/年）
     */
    public void getMonth(String dataType) {
        // Builds the month choices from the local greenDAO dictionary table, opening a new session
        // on each call, and shows them in a single-choice dialog whose pick is written to
        // currMonth and to the button label.
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        // Every query below filters this DAO on DataType, so only dictionary rows of the requested
        // type become options.
        DictDao dictDao = daoSession.getDictDao();

        Calendar calendar = Calendar.getInstance();
        // currMonth is reset to the current month before the dialog opens, and the button label
        // is reset with it. If the dialog is closed without a pick, the next query uses the
        // current month, as the label shows.
        currMonth = calendar.get(Calendar.MONTH) + 1 + "";
        reserveExBtn.setText(currMonth + "月");

        List<Dict> newDict = new ArrayList<>();
        // Three ways of building the list: OrgSerAccuracyStatistics gets a leading "全部" entry plus
        // all rows of type "99", GetPMAccurateAnalyze gets every row of dataType unchanged, and
        // every other classity gets a filtered month range plus one or two extra entries.
        if (record.getClassity().equals("OrgSerAccuracyStatistics")) {
            // Added first with an empty value, matching the label and month init sets for this
            // classity.
            newDict.add(new Dict("全部", ""));
            Query<Dict> query = dictDao
                    .queryBuilder()
                    .where(
                            DictDao.Properties.DataType.eq("99")
                    )
                    .build();
            List<Dict> dict = query.list();
            // Dictionary rows follow in the order query.list() returns them.
            newDict.addAll(dict);
        } else if (record.getClassity().equals("GetPMAccurateAnalyze")) {
            Query<Dict> query = dictDao
                    .queryBuilder()
                    .where(
                            DictDao.Properties.DataType.eq(dataType)
                    )
                    .build();
            List<Dict> dict = query.list();
            // The query result replaces the list outright, so this classity gets no extra entries.
            newDict = dict;
        } else {
            // 去掉已经过去的月份
            List<WhereCondition> whereConditions = new ArrayList<>();
            // Keeps only rows whose DataValue is "5" through "12"; where() combines this with the
            // DataType condition using AND, so both must hold.
            whereConditions.add(DictDao.Properties.DataValue.in("5", "6", "7", "8", "9", "10", "11", "12"));
            Query<Dict> query = dictDao
                    .queryBuilder()
                    .where(
                            DictDao.Properties.DataType.eq(dataType),
                            whereConditions.toArray(new WhereCondition[whereConditions.size()])
                    )
                    .build();
            newDict = query.list();
            // The extra entries come after the months. Example: for classity 130031 the dialog
            // lists the stored rows for values 5 to 12, then "年度" with value "Y", then "总绩效" with
            // value "All".
            if (record.getClassity().equals("OrgAnalysisOverSeer")
                    || record.getClassity().equals("OrgOverSeerSimpleStatistics")) {
                // These two classities get "全年" with an empty value instead of "年度" with "Y".
                newDict.add(new Dict("全年", ""));
            } else {
                newDict.add(new Dict("年度", "Y"));
            }

            if (record.getClassity().equals("130031")) {
                newDict.add(new Dict("总绩效", "All"));
            }
        }

        //  forResult() Get result
        SweetDialog dialog = DialogUtil.createRadDefault(
                this,
                new CommonAdapter<Dict>(
                        this,
                        newDict,
                        R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(org.minetec.common.ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        // Logs on every row bind.
                        Log.i("convert", "convert");
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                    }
                },
                new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict obj) {
                        // The pick is stored but not sent; the user still has to press reserveBtn,
                        // which calls getDatas with this value as selMonth.
                        currMonth = obj.getDataValue();
                        reserveExBtn.setText(obj.getDataName());
                    }
                });
        dialog.show();
    }

    /**
     * Assembles the request arguments from unit, currMonth, record and type, posts them
     * asynchronously and, in the callback, turns the response into the table or hides it.
     */
    private void getDatas() {
        String unitCode = unit.getUnitCode();
        // For 130012 to 130019 a unit code of exactly 23 characters is cut to its first 17
        // (indexes 0 to 16); codes of any other length, and all other classities, are sent
        // unchanged.
        if ((record.getClassity().equals("130012") ||
                record.getClassity().equals("130013") ||
                record.getClassity().equals("130014") ||
                record.getClassity().equals("130015") ||
                record.getClassity().equals("130016") ||
                record.getClassity().equals("130017") ||
                record.getClassity().equals("130018") ||
                record.getClassity().equals("130019")
        ) && unitCode.length() == 23) {
            unitCode = unitCode.substring(0, 17);
        }
        // A HashMap, so the logging loop below prints the arguments in no fixed order.
        Map<String, String> args = new HashMap<>();
        args.put("unitCode", unitCode);
        // currMonth is already a String; the concatenation leaves a value such as "7" or "Y" as it
        // is.
        args.put("selMonth", currMonth + "");
        // The whole record is sent as JSON under the key statsicJson.
        args.put("statsicJson", JsonUtil.toJson(record));
        // The enum constant's name() is sent, so renaming that constant changes the value in the
        // request.
        args.put("param", GetDataParam.Get_Statsic_Data.name());

        if (record.getClassity().equals("GetPMAccurateAnalyze")
                || record.getClassity().equals("GetPMFund")) {
            // type can only change through mainFieldTv, which exists only for these two
            // classities, so other requests have no chosen type to send.
            args.put("mainField", type);
        }

        for (Map.Entry<String, String> entry :
                args.entrySet()) {
            // Each argument is logged with its key as the log tag.
            Log.i(entry.getKey(), entry.getValue());
        }

        // The listener is built with the activity; onPostSuccess receives the parsed GetData,
        // which may be null.
        HttpUtil.getInstance().doPostAsyncRefresh(
                args,
                new HttpUtil.ResponseListener(PMComplexActivity.this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        // A null response hides the table with no message; an unsuccessful one
                        // hides it and shows the server's message in a toast.
                        if (getData == null) {
                            contentTfh.setVisibility(View.GONE);
                        } else if (getData.isSuccess()) {
                            // Rows are parsed into LinkedHashMaps so each row keeps the key order
                            // of its JSON object; headers below depends on that order for column
                            // placement.
                            List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);
                            // Null or empty data hides the table; the previous adapter stays set
                            // but is not visible.
                            if (datas == null || datas.size() < 1) {
                                contentTfh.setVisibility(View.GONE);
                            } else {
                                contentTfh.setVisibility(View.VISIBLE);
                                // Column keys come from the first row only, so later rows are read
                                // through those keys.
                                headers = new ArrayList<>(datas.get(0).keySet());
                                // List.remove of an absent key does nothing, so a report lacking
                                // either key is unaffected. Example: a first row with keys
                                // UnitCode, 单位 and 总分 leaves headers as [单位, 总分], one left column
                                // and one scrollable column.
                                headers.remove("UnitCode");
                                headers.remove("机构ID");

                                // Chooses the adapter by classity. The codes routed to
                                // ComplexTabChartAdapter each have hand-built headers in its
                                // getTabHeader; the flat TabChartAdapter lists the response keys
                                // as columns.
                                switch (record.getClassity()) {
                                    case "130012":
                                        // 130012 to 130016 and 130031 each use the headers of
                                        // their own case in getTabHeader.
                                        adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    case "130013":
                                        adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    case "130014":
                                        adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    case "130015":
                                        adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    case "130016":
                                        adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    case "130031":
                                        adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    case "130017":
                                    case "130018":
                                    case "130019":
                                    case "OrgAnalysisOverSeer":
                                    case "OrgOverSeerSimpleStatistics":
                                    case "OrgSerAccuracyStatistics":
                                        // These six classities are drawn flat from the response
                                        // keys, using the headers list set just above.
                                        adapter = new TabChartAdapter(PMComplexActivity.this, datas);
                                        break;
                                    default:
                                        // With type "2", the accurate-analysis result is drawn
                                        // flat from its own keys, as is GetPMFund. Type "1" and any
                                        // other unlisted classity use ComplexTabChartAdapter.
                                        if ((record.getClassity().equals("GetPMAccurateAnalyze") && type.equals("2"))
                                                || record.getClassity().equals("GetPMFund")) {
                                            adapter = new TabChartAdapter(PMComplexActivity.this, datas);
                                        } else {
                                            adapter = new ComplexTabChartAdapter(PMComplexActivity.this, datas);
                                        }
                                        break;
                                }

                                // Each response replaces the table's adapter rather than updating
                                // the old one.
                                contentTfh.setAdapter(adapter);
                            }
                        } else {
                            contentTfh.setVisibility(View.GONE);
                            // getData.getMessage() is shown as given, for a short duration.
                            Toast.makeText(PMComplexActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Draws a table whose column headers are built in code per classity, each column spanning one
     * or more response keys. As an inner class it reads record from the activity. Column c, with
     * -1 for the fixed left column, takes its header from tabHeaderList.get(c + 1) and its value
     * keys from tabDataKey.get(c), because tabDataKey's keys start at -1 while the list starts at
     * 0.
     */
    class ComplexTabChartAdapter extends BaseTableAdapter {

        /**
         * Screen density, used to turn the dp sizes in getWidth and getHeight into pixels.
         */
        private final float density;
        private LayoutInflater inflater;
        /**
         * header_top_left is -1, which equals the column index of the fixed left column and is the
         * first key getTabHeader puts in tabDataKey.
         */
        private static final int header_top_left = -1;
        private static final int header_top = 0;
        private static final int header_left = 1;
        /**
         * The odd/even names follow the 1-based row number: row index 0, the first row, gets
         * body_odd, and index 1 gets body_even.
         */
        private static final int body_odd = 2;
        private static final int body_even = 3;

        /**
         * Own copy of the rows; never null after construction.
         */
        private List<Map<String, String>> dataList;
        /**
         * One header per column, fixed left column first, so its size is one more than
         * getColumnCount().
         */
        private List<TabChartHeader> tabHeaderList;
        /**
         * Maps a column index to the ordered response keys shown in that column's cells; the nth
         * key fills the nth sub_text view of the body layout.
         */
        private LinkedHashMap<Integer, List<String>> tabDataKey;

        /**
         * Holds whichever TextViews the inflated layout defines; ids the layout lacks leave their
         * field null, and getView checks for null before writing sub fields.
         */
        class ViewHolder {
            TextView headline;
            TextView head2line1;
            TextView head3line1;
            TextView head2line2;
            TextView head3line2;
            TextView subheadline1;
            TextView subheadline2;
            TextView subheadline3;
            TextView subheadline4;
            TextView subheadline5;
            TextView head2line3;
            TextView head3line3;
            TextView subheadline6;
            TextView subheadline7;
            TextView subheadline8;
            TextView subheadline9;
            TextView subheadline10;
            TextView subheadline11;
            TextView subheadline12;
            TextView subheadline13;
        }

        /**
         * Rows are copied one by one into a new list, so a null argument yields an empty table and
         * later changes to the caller's list do not change the row count.
         */
        public ComplexTabChartAdapter(Context context, List<Map<String, String>> dataList) {
            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            this.dataList = new ArrayList<>();
            if (dataList != null) {
                for (Map<String, String> map : dataList) {
                    this.dataList.add(map);
                }
            }
            // Header structures must exist before the table asks for columns or views, so they are
            // built in the constructor.
            getTabHeader();
        }

        @Override
        public int getRowCount() {
            // Row count is the number of response rows; the header row is outside this count.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getColumnCount() {
            // One less than the header count because entry 0 is the fixed left column. For 130012,
            // getTabHeader adds seven headers, giving six scrollable columns.
            return tabHeaderList.size() - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            // A new ViewHolder and a freshly inflated view are made on every call; convertView is
            // overwritten rather than reused.
            ViewHolder holder = new ViewHolder();
            final int type = getItemViewType(row, column);
            int subHeadlineCount;
            // The layout depends on how many labels the column's first sub-headline map holds.
            // Example: for 130012, column 1 maps text2_tv1, text2_tv2 and sub_text1_tv to
            // sub_text10_tv, 12 entries, so case 12 applies; a column without a sub-headline
            // counts as 0. The fixed left column reads entry 0, which in every built case has no
            // sub-headline, so it counts 0.
            List<Map<String, String>> subHeadline1 = tabHeaderList.get(column + 1).getSubHeadline1();
            if (subHeadline1 == null) {
                subHeadlineCount = 0;
            } else {
                subHeadlineCount = subHeadline1.get(0).size();
            }
            switch (subHeadlineCount) {
                // With no sub-headlines a body cell shows one value, so it shares the one-value
                // body layouts of case 1.
                case 0:
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_0_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_1_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_1_item, parent, false);
                            break;
                    }
                    break;
                // One label, as in 130016's 精准需求 column.
                case 1:
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_1_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_1_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_1_item, parent, false);
                            break;
                    }
                    break;
                // Two labels, as in the 精准管理 columns of 130012 to 130015, 130016's 精准施策 column and
                // the five later GetPMAccurateAnalyze columns.
                case 2:
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_2_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_2_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_2_item, parent, false);
                            break;
                    }
                    break;
                // Three labels, as in every sub-headed column of 130017 and 130031 and the first
                // data column of GetPMAccurateAnalyze.
                case 3:
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_3_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_3_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_3_item, parent, false);
                            break;
                    }
                    break;
                // Five labels, as in 130016's 精准监督 and 精准管理 columns, each with five keys.
                case 5:
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_5_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_5_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_5_item, parent, false);
                            break;
                    }
                    break;
                case 10:
                    // Ten labels occur in 130015's 精准施策 column (two group lines plus eight sub
                    // labels), which takes the branch below with its own header and body layouts.
                    if (record.getClassity().equals("130015")) {
                        switch (type) {
                            case header_top:
                            case header_left:
                            case header_top_left:
                                convertView = inflater.inflate(R.layout.tabchart_4header_item3_xw, parent, false);
                                break;
                            case body_odd:
                                convertView = inflater.inflate(R.layout.tabchart_odd_8_item, parent, false);
                                break;
                            case body_even:
                                convertView = inflater.inflate(R.layout.tabchart_even_8_item, parent, false);
                                break;
                        }
                        // This break leaves the outer switch, so the general ten-label layouts
                        // after this block are used only for other classities.
                        break;
                    }
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_4header_item4_zl, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_7_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_7_item, parent, false);
                            break;
                    }
                    break;
                case 12:
                    // Twelve labels occur in the 精准施策 columns of 130012, 130013 and 130014; each
                    // gets its own header layout, all three share one pair of body layouts, and
                    // each supplies ten data keys.
                    if (record.getClassity().equals("130014")) {
                        switch (type) {
                            case header_top:
                            case header_left:
                            case header_top_left:
                                convertView = inflater.inflate(R.layout.tabchart_4header_item1_wq, parent, false);
                                break;
                            case body_odd:
                                convertView = inflater.inflate(R.layout.tabchart_odd_10_item, parent, false);
                                break;
                            case body_even:
                                convertView = inflater.inflate(R.layout.tabchart_even_10_item, parent, false);
                                break;
                        }
                        // Each classity branch breaks out of the outer switch once its layout is
                        // chosen.
                        break;
                    }
                    if (record.getClassity().equals("130013")) {
                        switch (type) {
                            case header_top:
                            case header_left:
                            case header_top_left:
                                convertView = inflater.inflate(R.layout.tabchart_4header_item1_kf, parent, false);
                                break;
                            case body_odd:
                                convertView = inflater.inflate(R.layout.tabchart_odd_10_item, parent, false);
                                break;
                            case body_even:
                                convertView = inflater.inflate(R.layout.tabchart_even_10_item, parent, false);
                                break;
                        }
                        break;
                    }
                    if (record.getClassity().equals("130012")) {
                        switch (type) {
                            case header_top:
                            case header_left:
                            case header_top_left:
                                convertView = inflater.inflate(R.layout.tabchart_4header_item1_jj, parent, false);
                                break;
                            case body_odd:
                                convertView = inflater.inflate(R.layout.tabchart_odd_10_item, parent, false);
                                break;
                            case body_even:
                                convertView = inflater.inflate(R.layout.tabchart_even_10_item, parent, false);
                                break;
                        }
                    }
                    break;
                case 16:
                    switch (type) {
                        case header_top:
                        case header_left:
                        case header_top_left:
                            convertView = inflater.inflate(R.layout.tabchart_4header_item_jj, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_11_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_11_item, parent, false);
                            break;
                    }
                    break;
            }
            // Every header layout used here must define text1_tv, since headline is written for
            // header cells without a null check.
            holder.headline = (TextView) convertView.findViewById(R.id.text1_tv);
            // Only ids present in the inflated layout are bound, which lets one getView serve
            // layouts with anywhere from no sub fields up to thirteen.
            if (convertView.findViewById(R.id.text2_tv1) != null) {
                holder.head2line1 = (TextView) convertView.findViewById(R.id.text2_tv1);
            }
            if (convertView.findViewById(R.id.text2_tv2) != null) {
                holder.head2line2 = (TextView) convertView.findViewById(R.id.text2_tv2);
            }
            if (convertView.findViewById(R.id.text2_tv3) != null) {
                holder.head2line3 = (TextView) convertView.findViewById(R.id.text2_tv3);
            }
            if (convertView.findViewById(R.id.sub_text1_tv) != null) {
                holder.subheadline1 = (TextView) convertView.findViewById(R.id.sub_text1_tv);
            }
            if (convertView.findViewById(R.id.text3_tv1) != null) {
                holder.head3line1 = (TextView) convertView.findViewById(R.id.text3_tv1);
            }
            if (convertView.findViewById(R.id.sub_text5_tv) != null) {
                holder.subheadline5 = (TextView) convertView.findViewById(R.id.sub_text5_tv);
            }
            if (convertView.findViewById(R.id.text3_tv2) != null) {
                holder.head3line2 = (TextView) convertView.findViewById(R.id.text3_tv2);
            }
            if (convertView.findViewById(R.id.sub_text9_tv) != null) {
                holder.subheadline9 = (TextView) convertView.findViewById(R.id.sub_text9_tv);
            }
            if (convertView.findViewById(R.id.sub_text2_tv) != null) {
                holder.subheadline2 = (TextView) convertView.findViewById(R.id.sub_text2_tv);
            }
            if (convertView.findViewById(R.id.sub_text3_tv) != null) {
                holder.subheadline3 = (TextView) convertView.findViewById(R.id.sub_text3_tv);
            }
            if (convertView.findViewById(R.id.sub_text4_tv) != null) {
                holder.subheadline4 = (TextView) convertView.findViewById(R.id.sub_text4_tv);
            }
            if (convertView.findViewById(R.id.sub_text6_tv) != null) {
                holder.subheadline6 = (TextView) convertView.findViewById(R.id.sub_text6_tv);
            }
            if (convertView.findViewById(R.id.sub_text7_tv) != null) {
                holder.subheadline7 = (TextView) convertView.findViewById(R.id.sub_text7_tv);
            }
            if (convertView.findViewById(R.id.sub_text8_tv) != null) {
                holder.subheadline8 = (TextView) convertView.findViewById(R.id.sub_text8_tv);
            }
            if (convertView.findViewById(R.id.sub_text10_tv) != null) {
                holder.subheadline10 = (TextView) convertView.findViewById(R.id.sub_text10_tv);
            }
            if (convertView.findViewById(R.id.sub_text11_tv) != null) {
                holder.subheadline11 = (TextView) convertView.findViewById(R.id.sub_text11_tv);
            }
            if (convertView.findViewById(R.id.sub_text12_tv) != null) {
                holder.subheadline12 = (TextView) convertView.findViewById(R.id.sub_text12_tv);
            }
            if (convertView.findViewById(R.id.sub_text13_tv) != null) {
                holder.subheadline13 = (TextView) convertView.findViewById(R.id.sub_text13_tv);
            }
            convertView.setTag(holder);

            // Fills the freshly bound fields; the view type is recomputed with the same arguments
            // as before.
            switch (getItemViewType(row, column)) {
                case header_top_left:
                    // The corner cell shows the first header's title, which is "单位" in every case
                    // getTabHeader builds.
                    holder.headline.setText(tabHeaderList.get(column + 1).getHeadline());
                    break;
                case header_top: {
                    TabChartHeader tabChartHeader = tabHeaderList.get(column + 1);
                    holder.headline.setText(tabChartHeader.getHeadline());
                    if (holder.head2line1 != null) {
                        // Each sub-label is looked up in the first sub-headline map under its view
                        // id's name, so the map key "sub_text3_tv" fills the view with id
                        // sub_text3_tv; a key the map lacks leaves that view without text.
                        holder.head2line1.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("text2_tv1"));
                    }
                    if (holder.head2line2 != null) {
                        holder.head2line2.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("text2_tv2"));
                    }
                    if (holder.head2line3 != null) {
                        holder.head2line3.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("text2_tv3"));
                    }
                    if (holder.subheadline1 != null) {
                        holder.subheadline1.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text1_tv"));
                    }
                    if (holder.head3line1 != null) {
                        holder.head3line1.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("text3_tv1"));
                    }
                    if (holder.subheadline5 != null) {
                        holder.subheadline5.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text5_tv"));
                    }
                    if (holder.head3line2 != null) {
                        holder.head3line2.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("text3_tv2"));
                    }
                    if (holder.subheadline9 != null) {
                        holder.subheadline9.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text9_tv"));
                    }
                    if (holder.head3line3 != null) {
                        holder.head3line3.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("text3_tv3"));
                    }
                    if (holder.subheadline2 != null) {
                        holder.subheadline2.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text2_tv"));
                    }
                    if (holder.subheadline3 != null) {
                        holder.subheadline3.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text3_tv"));
                    }
                    if (holder.subheadline4 != null) {
                        holder.subheadline4.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text4_tv"));
                    }
                    if (holder.subheadline6 != null) {
                        holder.subheadline6.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text6_tv"));
                    }
                    if (holder.subheadline7 != null) {
                        holder.subheadline7.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text7_tv"));
                    }
                    if (holder.subheadline8 != null) {
                        holder.subheadline8.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text8_tv"));
                    }
                    if (holder.subheadline10 != null) {
                        holder.subheadline10.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text10_tv"));
                    }
                    if (holder.subheadline11 != null) {
                        holder.subheadline11.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text11_tv"));
                    }
                    if (holder.subheadline12 != null) {
                        holder.subheadline12.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text12_tv"));
                    }
                    if (holder.subheadline13 != null) {
                        holder.subheadline13.setText(tabHeaderList.get(column + 1).getSubHeadline1().get(0).get("sub_text13_tv"));
                    }
                    break;
                }
                case header_left: {
                    if (dataList.size() != 0) {
                        // The left cell shows the row's value under the single key of
                        // tabDataKey.get(-1), "单位" in every built case. With no break, control
                        // continues into the body code, which writes only sub_text fields the left
                        // layout actually contains.
                        holder.headline.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                    }
                }
                case body_odd:
                case body_even:
                    // Body cells read the row's values in key order: sub_textN gets the value
                    // under the Nth key of this column's list. Example: for 130012, row 0 of
                    // column 1 puts the value under "落实精准度" into sub_text1_tv and the value under
                    // "重大活动" into sub_text10_tv. A body layout must not define more sub_text
                    // fields than the column has keys, or get(index) fails.
                    if (dataList.size() != 0) {
                        if (holder.subheadline1 != null) {
                            holder.subheadline1.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                        }
                        if (holder.subheadline2 != null) {
                            holder.subheadline2.setText(dataList.get(row).get(tabDataKey.get(column).get(1)));
                        }
                        if (holder.subheadline3 != null) {
                            holder.subheadline3.setText(dataList.get(row).get(tabDataKey.get(column).get(2)));
                        }
                        if (holder.subheadline4 != null) {
                            holder.subheadline4.setText(dataList.get(row).get(tabDataKey.get(column).get(3)));
                        }
                        if (holder.subheadline5 != null) {
                            holder.subheadline5.setText(dataList.get(row).get(tabDataKey.get(column).get(4)));
                        }
                        if (holder.subheadline6 != null) {
                            holder.subheadline6.setText(dataList.get(row).get(tabDataKey.get(column).get(5)));
                        }
                        if (holder.subheadline7 != null) {
                            holder.subheadline7.setText(dataList.get(row).get(tabDataKey.get(column).get(6)));
                        }
                        if (holder.subheadline8 != null) {
                            holder.subheadline8.setText(dataList.get(row).get(tabDataKey.get(column).get(7)));
                        }
                        if (holder.subheadline9 != null) {
                            holder.subheadline9.setText(dataList.get(row).get(tabDataKey.get(column).get(8)));
                        }
                        if (holder.subheadline10 != null) {
                            holder.subheadline10.setText(dataList.get(row).get(tabDataKey.get(column).get(9)));
                        }
                        if (holder.subheadline11 != null) {
                            holder.subheadline11.setText(dataList.get(row).get(tabDataKey.get(column).get(10)));
                        }
                        if (holder.subheadline12 != null) {
                            holder.subheadline12.setText(dataList.get(row).get(tabDataKey.get(column).get(11)));
                        }
                        if (holder.subheadline13 != null) {
                            holder.subheadline13.setText(dataList.get(row).get(tabDataKey.get(column).get(12)));
                        }
                    }
                    break;
            }

            return convertView;
        }

        @Override
        public int getWidth(int column) {
            // Widths in dp before scaling: the fixed left column is 80, a one-key column 75, and a
            // column of n keys from 2 to 13 is 65 × n; more than 13 keys stays at 65. Example:
            // 130012's 精准施策 has 10 keys, giving 650 dp, which at density 2.0 rounds to 1300 px.
            int default_width = 80;
            if (column != -1) {
                default_width = 65;
                switch (tabDataKey.get(column).size()) {
                    case 1:
                        default_width = 75;
                        break;
                    case 2:
                        default_width *= 2;
                        break;
                    case 3:
                        default_width *= 3;
                        break;
                    case 4:
                        default_width *= 4;
                        break;
                    case 5:
                        default_width *= 5;
                        break;
                    case 6:
                        default_width *= 6;
                        break;
                    case 7:
                        default_width *= 7;
                        break;
                    case 8:
                        default_width *= 8;
                        break;
                    case 9:
                        default_width *= 9;
                        break;
                    case 10:
                        default_width *= 10;
                        break;
                    case 11:
                        default_width *= 11;
                        break;
                    case 12:
                        default_width *= 12;
                        break;
                    case 13:
                        default_width *= 13;
                        break;
                    default:
                        break;
                }
            }

            return Math.round(default_width * density);
        }

        @Override
        public int getHeight(int row) {
            int default_height = 45;
            // The header row (row -1) is 90 dp, twice the 45 dp of data rows.
            return Math.round(row == -1 ? 90 * density : default_height * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            final int itemType;

            // (-1, -1) is the corner, row -1 the top header, column -1 the left column; other
            // cells alternate by row index parity.
            if (row == -1 && column == -1) {
                itemType = header_top_left;
            } else if (row == -1) {
                itemType = header_top;
            } else if (column == -1) {
                itemType = header_left;
            } else if ((row % 2) == 1) {
                itemType = body_even;
            } else {
                itemType = body_odd;
            }

            return itemType;
        }

        @Override
        public int getViewTypeCount() {
            // Five types, matching the five constants including header_top_left.
            return 5;
        }

        //  获取表头数据
        public void getTabHeader() {
            // Builds the header list and the column-to-keys map side by side for the current
            // classity. integer starts at header_top_left (-1) and is incremented before each
            // later column, so each tabDataKey key equals the table column its entry describes,
            // and tabHeaderList gets one entry per key in the same order. Classities without a
            // case leave both empty.
            tabHeaderList = new ArrayList<>();
            Map<Integer, Integer> tabHeaderHeight = new HashMap<>();
            tabDataKey = new LinkedHashMap<>();

            Integer integer;
            List<String> strings;
            TabChartHeader tabChartHeader;
            switch (record.getClassity()) {
                case "130012": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    // The left column's key "单位" must match a key in each response row; every case
                    // below uses the same key.
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准需求
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准需求");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准需求(4分)");
                    tabHeaderList.add(tabChartHeader);

                    // 精准施策
                    integer += 1;
                    strings = new ArrayList<>();
                    // These ten strings are response keys read in order into sub_text1_tv to
                    // sub_text10_tv of the body cells; their order has to match the label order in
                    // map1 below.
                    strings.add("落实精准度");
                    strings.add("人均投入资金");
                    strings.add("服务残疾人覆盖率");
                    strings.add("未完成任务扣分");
                    strings.add("发展增收服务");
                    strings.add("机构服务");
                    strings.add("能说");
                    strings.add("能办");
                    strings.add("民生工程项目");
                    strings.add("重大活动");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准施策(24分)");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    // text2_tv1 and text2_tv2 are extra header lines above the sub-labels. With
                    // the ten sub_text labels the map holds 12 entries, which selects the 130012
                    // layouts in getView's case 12.
                    map1.put("text2_tv1", "残联直接实施项目");
                    map1.put("text2_tv2", "开放量服");
                    map1.put("sub_text1_tv", "落实精准度(12分)");
                    map1.put("sub_text2_tv", "人均投入资金(2分)");
                    map1.put("sub_text3_tv", "服务残疾人覆盖率(2分)");
                    map1.put("sub_text4_tv", "未完成任务扣分");
                    map1.put("sub_text5_tv", "发展增收服务(4分)");
                    map1.put("sub_text6_tv", "机构服务(2分)");
                    map1.put("sub_text7_tv", "能说(业务咨询)");
                    map1.put("sub_text8_tv", "能办(2分)");
                    map1.put("sub_text9_tv", "民生工程项目");
                    map1.put("sub_text10_tv", "重大活动(试点示范任务)");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准监督
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准监督");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准监督");
                    tabHeaderList.add(tabChartHeader);

                    // 精准管理
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准分析");
                    strings.add("精准转化");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准管理(2分)");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    // Two labels select the case 2 layouts for this column, matching its two keys.
                    map11.put("sub_text1_tv", "精准分析(2分)");
                    map11.put("sub_text2_tv", "精准转化");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    // Columns with one key and no sub-headline map count as 0 labels in getView
                    // and are 75 dp wide.
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分(30分)");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                case "130013": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准需求
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准需求");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准需求（4分）");
                    tabHeaderList.add(tabChartHeader);

                    // 精准施策
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("落实精准度");
                    strings.add("人均投入资金");
                    strings.add("服务残疾人覆盖率");
                    strings.add("未完成任务扣分");
                    strings.add("机构服务");
                    strings.add("能说");
                    strings.add("能办");
                    strings.add("民生工程项目");
                    strings.add("重大活动");
                    // Compared with 130012, this list drops 发展增收服务 and ends with 互联网三级康复体系, so it
                    // stays ten keys long to match the ten sub_text labels.
                    strings.add("互联网三级康复体系");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准施策（20分）");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    // Again twelve entries, which selects the 130013 branch of case 12.
                    map1.put("text2_tv1", "残联直接实施项目");
                    map1.put("text2_tv2", "开放量服");
                    map1.put("sub_text1_tv", "落实精准度(12分)");
                    map1.put("sub_text2_tv", "人均投入资金(2分)");
                    map1.put("sub_text3_tv", "服务残疾人覆盖率(2分)");
                    map1.put("sub_text4_tv", "未完成任务扣分");
                    map1.put("sub_text5_tv", "机构服务(2分)");
                    map1.put("sub_text6_tv", "能说(业务咨询)");
                    map1.put("sub_text7_tv", "能办(2分)");
                    map1.put("sub_text8_tv", "民生工程项目");
                    map1.put("sub_text9_tv", "重大活动(试点示范任务)");
                    map1.put("sub_text10_tv", "互联网三级康复体系");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准监督
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准监督");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准监督");
                    tabHeaderList.add(tabChartHeader);

                    // 精准管理
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准分析");
                    strings.add("精准转化");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准管理(2分)");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    map11.put("sub_text1_tv", "精准分析(2分)");
                    map11.put("sub_text2_tv", "精准转化");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分(26分)");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                case "130014": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准需求
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准需求");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准需求（4分）");
                    tabHeaderList.add(tabChartHeader);

                    // 精准施策
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("落实精准度");
                    strings.add("人均投入资金");
                    strings.add("服务残疾人覆盖率");
                    strings.add("未完成任务扣分");
                    strings.add("机构服务");
                    // 130014 adds 能看 after 机构服务 and drops 发展增收服务, keeping ten keys.
                    strings.add("能看");
                    strings.add("能说");
                    strings.add("能办");
                    strings.add("民生工程项目");
                    strings.add("重大活动");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准施策（15分）");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    // Twelve entries select the 130014 branch of case 12.
                    map1.put("text2_tv1", "残联直接实施项目");
                    map1.put("text2_tv2", "开放量服");
                    map1.put("sub_text1_tv", "落实精准度(6分)");
                    map1.put("sub_text2_tv", "人均投入资金(1分)");
                    map1.put("sub_text3_tv", "服务残疾人覆盖率(2分)");
                    map1.put("sub_text4_tv", "未完成任务扣分");
                    map1.put("sub_text5_tv", "机构服务(2分)");
                    map1.put("sub_text6_tv", "能看（2分）");
                    map1.put("sub_text7_tv", "能说(业务咨询)");
                    map1.put("sub_text8_tv", "能办(2分)");
                    map1.put("sub_text9_tv", "民生工程项目");
                    map1.put("sub_text10_tv", "重大活动(试点示范任务)");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准监督
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准监督");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准监督(2分)");
                    tabHeaderList.add(tabChartHeader);

                    // 精准管理
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准分析");
                    strings.add("精准转化");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准管理(3分)");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    map11.put("sub_text1_tv", "精准分析、手机录入覆盖率、信访月报(3分)");
                    map11.put("sub_text2_tv", "精准转化");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分(24分)");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                case "130015": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准需求
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准需求");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准需求（2分）");
                    tabHeaderList.add(tabChartHeader);

                    // 精准施策
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("落实精准度");
                    strings.add("人均投入资金");
                    strings.add("服务残疾人覆盖率");
                    strings.add("机构服务");
                    strings.add("能说");
                    strings.add("能办");
                    strings.add("重大活动");
                    // 130015 has eight keys here, and the label map below holds ten entries (two
                    // group lines plus eight sub_text labels), which selects case 10 and its
                    // 130015 branch.
                    strings.add("扣分项");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准施策（8分）");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("text2_tv1", "残联直接实施项目");
                    map1.put("text2_tv2", "开放量服(0.5分)");
                    map1.put("sub_text1_tv", "落实精准度(3分)");
                    map1.put("sub_text2_tv", "人均投入资金(2分)");
                    map1.put("sub_text3_tv", "服务残疾人覆盖率(2分)");
                    map1.put("sub_text4_tv", "机构服务(0.5分)");
                    map1.put("sub_text5_tv", "能说(业务咨询)");
                    map1.put("sub_text6_tv", "能办(0.5分)");
                    map1.put("sub_text7_tv", "重大活动(试点示范任务)");
                    map1.put("sub_text8_tv", "扣分项");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准监督
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准监督");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准监督");
                    tabHeaderList.add(tabChartHeader);

                    // 精准管理
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准分析");
                    strings.add("精准转化");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准管理(2分)");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    map11.put("sub_text1_tv", "精准分析(2分)");
                    map11.put("sub_text2_tv", "精准转化");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分(12分)");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                case "130016": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准需求
                    integer += 1;
                    strings = new ArrayList<>();
                    // For 130016 this column's key differs from its headline; only the key is
                    // matched against response rows.
                    strings.add("残疾人证办理");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准需求");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    // One label, so getView uses the case 1 layouts for this column.
                    map1.put("sub_text1_tv", "残疾人证办理");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准施策
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("办证率");
                    strings.add("能说");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准施策(3分)");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    map11.put("sub_text1_tv", "办证率(3分)");
                    map11.put("sub_text2_tv", "开放量服-能说(业务咨询)");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 精准监督
                    integer += 1;
                    strings = new ArrayList<>();
                    // Five keys and five labels; the column is 5 × 65 = 325 dp wide before density
                    // scaling.
                    strings.add("残疾人监督评价");
                    strings.add("三公开一公示");
                    strings.add("市县班子成员完成督查任务");
                    strings.add("市县精准分析会");
                    strings.add("上传精准分析资料");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准监督(7分)");
                    List<Map<String, String>> list12 = new ArrayList<>();
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("sub_text1_tv", "残疾人监督评价(2分)");
                    map2.put("sub_text2_tv", "三公开一公示(1分)");
                    map2.put("sub_text3_tv", "市县班子成员完成督查任务");
                    map2.put("sub_text4_tv", "市、县精准分析会(3分)");
                    map2.put("sub_text5_tv", "上传精准分析资料(1分)");
                    list12.add(map2);
                    tabChartHeader.setSubHeadline1(list12);
                    tabHeaderList.add(tabChartHeader);

                    // 精准管理
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准培训管理");
                    strings.add("量服讲堂绩效考核");
                    strings.add("队伍精准管理");
                    strings.add("班子配备残疾人干部");
                    strings.add("全面从严治党");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准管理(6分)");
                    List<Map<String, String>> list13 = new ArrayList<>();
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("sub_text1_tv", "精准培训管理(2分)");
                    map3.put("sub_text2_tv", "量服讲堂绩效考核(加分项2分)");
                    map3.put("sub_text3_tv", "队伍精准管理(4分)");
                    map3.put("sub_text4_tv", "班子配备残疾人干部");
                    map3.put("sub_text5_tv", "全面从严治党");
                    list13.add(map3);
                    tabChartHeader.setSubHeadline1(list13);
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分(16分)");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                case "130017": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准提升资金保障
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("资金到位率");
                    strings.add("事业投入占财政比例");
                    strings.add("获得资金占事业比例");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准提升资金保障");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("sub_text1_tv", "资金到位率");
                    // The newline escapes in these labels break the header text onto two lines.
                    map1.put("sub_text2_tv", "事业投入占\n财政比例");
                    map1.put("sub_text3_tv", "获得资金占\n事业比例");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准提升设施保障
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("平均拥有设施面积");
                    strings.add("服务设施每平方米的服务人次");
                    strings.add("扣分项");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准提升设施保障");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    map11.put("sub_text1_tv", "平均拥有\n设施面积");
                    map11.put("sub_text2_tv", "服务设施每平方米的服务人次");
                    map11.put("sub_text3_tv", "扣分项");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                case "130031": {
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 精准需求
                    integer += 1;
                    strings = new ArrayList<>();
                    // For 130031 the first key reuses the column's headline name, 精准需求; three keys
                    // and three labels select case 3.
                    strings.add("精准需求");
                    strings.add("手机录入率");
                    strings.add("审核覆盖率");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准需求(25分)");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("sub_text1_tv", "精准需求(15分)");
                    map1.put("sub_text2_tv", "手机录入率(5分)");
                    map1.put("sub_text3_tv", "审核覆盖率(5分)");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 精准施策
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准施策");
                    strings.add("能说");
                    strings.add("重大活动");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准施策(50分)");
                    List<Map<String, String>> list11 = new ArrayList<>();
                    Map<String, String> map11 = new HashMap<>();
                    map11.put("sub_text1_tv", "精准施策(50分)");
                    map11.put("sub_text2_tv", "能说(对残疾人意见的回复)");
                    map11.put("sub_text3_tv", "落实重大指标、参与重大活动");
                    list11.add(map11);
                    tabChartHeader.setSubHeadline1(list11);
                    tabHeaderList.add(tabChartHeader);

                    // 精准监督
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("三公开一公示");
                    strings.add("残疾人手机");
                    strings.add("残疾人评价参与率");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准监督(15分)");
                    List<Map<String, String>> list12 = new ArrayList<>();
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("sub_text1_tv", "三公开一公示(5分)");
                    map2.put("sub_text2_tv", "残疾人手机APP参与度(5分)");
                    map2.put("sub_text3_tv", "残疾人评价参与率(5分)");
                    list12.add(map2);
                    tabChartHeader.setSubHeadline1(list12);
                    tabHeaderList.add(tabChartHeader);

                    // 精准管理
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("精准管理");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("精准管理(10分)");
                    tabHeaderList.add(tabChartHeader);

                    // 总分
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("总分");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("总分");
                    tabHeaderList.add(tabChartHeader);

                    // 排名
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("排名");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("排名");
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                // Used when GetPMAccurateAnalyze runs with any type other than "2"; type "2" is
                // drawn by TabChartAdapter instead.
                case "GetPMAccurateAnalyze": { // 精准分析
                    // 单位
                    integer = header_top_left;
                    strings = new ArrayList<>();
                    strings.add("单位");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    // 1
                    integer += 1;
                    strings = new ArrayList<>();
                    // The trailing digit in each key tells the same field apart across sections,
                    // for example 件数2 to 件数6 and 通过数1 to 通过数6, while the labels below show the
                    // bare names.
                    strings.add("照片数1");
                    strings.add("视频数1");
                    strings.add("通过数1");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("理事会资料上传");
                    List<Map<String, String>> list1 = new ArrayList<>();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("sub_text1_tv", "照片数");
                    map1.put("sub_text2_tv", "视频数");
                    map1.put("sub_text3_tv", "通过数");
                    list1.add(map1);
                    tabChartHeader.setSubHeadline1(list1);
                    tabHeaderList.add(tabChartHeader);

                    // 2
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("件数2");
                    strings.add("通过数2");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("维权资料上传");
                    List<Map<String, String>> list2 = new ArrayList<>();
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("sub_text1_tv", "件数");
                    map2.put("sub_text2_tv", "通过数");
                    list2.add(map2);
                    tabChartHeader.setSubHeadline1(list2);
                    tabHeaderList.add(tabChartHeader);

                    // 3
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("件数3");
                    strings.add("通过数3");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("组联资料上传");
                    List<Map<String, String>> list3 = new ArrayList<>();
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("sub_text1_tv", "件数");
                    map3.put("sub_text2_tv", "通过数");
                    list3.add(map3);
                    tabChartHeader.setSubHeadline1(list3);
                    tabHeaderList.add(tabChartHeader);

                    // 4
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("件数4");
                    strings.add("通过数4");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("教就资料上传");
                    List<Map<String, String>> list4 = new ArrayList<>();
                    Map<String, String> map4 = new HashMap<>();
                    map4.put("sub_text1_tv", "件数");
                    map4.put("sub_text2_tv", "通过数");
                    list4.add(map4);
                    tabChartHeader.setSubHeadline1(list4);
                    tabHeaderList.add(tabChartHeader);

                    // 5
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("件数5");
                    strings.add("通过数5");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("康复资料上传");
                    List<Map<String, String>> list5 = new ArrayList<>();
                    Map<String, String> map5 = new HashMap<>();
                    map5.put("sub_text1_tv", "件数");
                    map5.put("sub_text2_tv", "通过数");
                    list5.add(map5);
                    tabChartHeader.setSubHeadline1(list5);
                    tabHeaderList.add(tabChartHeader);

                    // 6
                    integer += 1;
                    strings = new ArrayList<>();
                    strings.add("件数6");
                    strings.add("通过数6");
                    tabDataKey.put(integer, strings);
                    tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("宣文资料上传");
                    List<Map<String, String>> list6 = new ArrayList<>();
                    Map<String, String> map6 = new HashMap<>();
                    map6.put("sub_text1_tv", "件数");
                    map6.put("sub_text2_tv", "通过数");
                    list6.add(map6);
                    tabChartHeader.setSubHeadline1(list6);
                    tabHeaderList.add(tabChartHeader);
                }
                break;
                // These three named classities, and any code without its own case, leave both
                // structures empty; getDatas routes the three named ones to TabChartAdapter.
                case "OrgAnalysisOverSeer":
                case "OrgOverSeerSimpleStatistics":
                case "OrgSerAccuracyStatistics":
                default:
                    break;
            }
        }

        /**
         * 表头信息
         */
        public class TabChartHeader {
            /**
             * Top line of the column header, written to text1_tv.
             */
            private String headline;
            private List<String> subHeadline;
            /**
             * Only element 0 of this list is read: its entry count chooses the layout in getView
             * and its values are the header labels, keyed by view id name.
             */
            private List<Map<String, String>> subHeadline1;

            public String getHeadline() {
                return headline;
            }

            public void setHeadline(String headline) {
                this.headline = headline;
            }

            public List<String> getSubHeadline() {
                return subHeadline;
            }

            public void setSubHeadline(List<String> subHeadline) {
                this.subHeadline = subHeadline;
            }

            public List<Map<String, String>> getSubHeadline1() {
                return subHeadline1;
            }

            public void setSubHeadline1(List<Map<String, String>> subHeadline) {
                this.subHeadline1 = subHeadline;
            }
        }
    }

    /**
     * Draws the rows flat, one column per key in the activity's headers list, which getDatas sets
     * before creating this adapter. Column c shows key headers.get(c + 1) and the fixed left
     * column shows headers.get(0). Example: headers [单位, A, B] gives two scrollable columns titled
     * A and B, and each row's left cell shows its value under 单位.
     */
    class TabChartAdapter extends BaseTableAdapter {

        /**
         * Four view types; the corner cell (-1, -1) is classed as HEADER_TOP because
         * getItemViewType checks the row first.
         */
        private static final int HEADER_TOP = 0;
        private static final int HEADER_LEFT = 1;
        private static final int BODY_ODD = 2;
        private static final int BODY_EVEN = 3;

        private final float density;
        private final LayoutInflater inflater;
        private List<Map<String, String>> datas;

        TabChartAdapter(Context context, List<Map<String, String>> datas) {
            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            // The list is kept as given, not copied.
            this.datas = datas;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            // A view is inflated only when the table passes none to reuse; a passed view keeps its
            // layout and only its text is replaced below.
            if (convertView == null) {
                switch (getItemViewType(row, column)) {
                    case TabChartAdapter.HEADER_TOP:
                        convertView = inflater.inflate(R.layout.item_tabchart_header, parent, false);
                        break;
                    case TabChartAdapter.HEADER_LEFT:
                        convertView = inflater.inflate(R.layout.item_tabchart_header, parent, false);
                        break;
                    case TabChartAdapter.BODY_ODD:
                        convertView = inflater.inflate(R.layout.item_tabchart_odd, parent, false);
                        break;
                    case TabChartAdapter.BODY_EVEN:
                        convertView = inflater.inflate(R.layout.item_tabchart_even, parent, false);
                        break;
                }
            }

            // 设置数据
            final TextView tabChartItem = (TextView) convertView.findViewById(R.id.tv_tabchart_item);
            switch (getItemViewType(row, column)) {
                case TabChartAdapter.HEADER_TOP:
                    if (tabChartItem != null) {
                        // Header titles are the raw response keys; the corner cell (column -1)
                        // shows headers.get(0).
                        tabChartItem.setText(headers.get(column + 1));
                    }
                    break;
                case TabChartAdapter.HEADER_LEFT:
                    if (tabChartItem != null) {
                        // The left cell shows the row's value under the first key.
                        tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                    }
                    break;
                case TabChartAdapter.BODY_ODD:
                case TabChartAdapter.BODY_EVEN:
                    if (datas.size() != 0) {
                        // Cells are read by key, so a row lacking a key that the first row had
                        // gives an empty cell.
                        tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                    }
                    break;
            }

            return convertView;
        }

        @Override
        public int getColumnCount() {
            // Minus one because headers.get(0) is shown in the fixed left column.
            return headers.size() - 1;
        }

        @Override
        public int getRowCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getViewTypeCount() {
            // Four types, matching the constants getItemViewType returns.
            return 4;
        }

        @Override
        public int getWidth(int column) {
            int width = 0;
            // With headers null the width is 0.
            if(headers != null) {
                // Width comes from the header's byte length in the default charset, UTF-8 on
                // Android, where each CJK character takes three bytes. Under 10 bytes becomes 10;
                // otherwise half the byte count, with a floor of 10. Each unit is 8 dp.
                int byteWidth = headers.get(column + 1).getBytes().length;
                if (byteWidth < 10) {
                    byteWidth = 10;
                } else {
                    byteWidth = byteWidth / 2;
                    if (byteWidth < 10) byteWidth = 10;
                }
                // Example: "单位" is 6 bytes, raised to 10, giving 80 dp; an eight-character CJK
                // title is 24 bytes, halved to 12, giving 96 dp, or 192 px at density 2.0.
                width = Math.round(byteWidth * 8 * density);
            }

            return width;
        }

        @Override
        public int getHeight(int row) {
            int default_height = 45;
            // Every row, header included, is 45 dp.
            return Math.round(default_height * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            final int itemType;

            // Row -1 wins over column -1, so the corner is a top header; data rows alternate by
            // row index parity.
            if (row == -1) {
                itemType = HEADER_TOP;
            } else if (column == -1) {
                itemType = HEADER_LEFT;
            } else if ((row % 2) == 1) {
                itemType = BODY_EVEN;
            } else {
                itemType = BODY_ODD;
            }

            return itemType;
        }

        /**
         * Returns the first row's keys minus "unitCode", or null when classity is empty or there
         * are no rows.
         */
        public List<String> getHeaders(String classity) {
            List<String> list = null;
            switch (classity) {
                case "":
                    break;
                default:
                    if (datas != null && datas.size() > 0) {
                        list = new ArrayList<>(datas.get(0).keySet());
                    }
                    break;
            }

            if (list != null) {
                list.remove("unitCode");
            }

            return list;
        }
    }
}

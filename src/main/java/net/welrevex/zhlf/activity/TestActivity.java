/*
 * Shows a statistics table fetched from the server for one unit and one statistics record, both
 * read from the launching Intent. init looks up the loading view and the TableFixHeaders widget
 * and calls load, which runs a connectivity check through an AccessNetwork callback object. On a
 * Wi-Fi or mobile connection, getData posts the request and turns the response's "rows" array into
 * a list of ordered string maps. The inner ComplexTabChartAdapter lays out headers and cells from
 * a column configuration chosen by the record's classity, where column -1 is the fixed left column
 * and row -1 is the fixed header row. onCreate must have stored record and unit before getData
 * runs, since both are read there.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.JsonUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 表格Activity
 */


public class TestActivity extends BaseActivity {

    /**
     * Created by the first load call and kept afterwards, so later loads only start a new check on
     * the same object.
     */
    private AccessNetwork accessNetwork;
    /**
     * Read from the "unit" Intent extra in onCreate; getData sends its unit code with every
     * request.
     */
    private Unit unit;
    /**
     * Read from the "record" Intent extra; it is sent to the server as JSON, and its classity
     * decides which column layout the adapter builds.
     */
    private Statistics record;
    private View loadView;//加载视图
    private TableFixHeaders contentTfh;
    /**
     * Rows from the latest successful response, each mapping a server field name to its string
     * value; the adapter copies this list into a list of its own.
     */
    private List<Map<String, String>> da;
    /**
     * Replaced by a new instance on every successful response rather than updated in place.
     */
    private ComplexTabChartAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_chart);
        // getSerializableExtra returns null when the extra is absent, so a missing "record" or
        // "unit" leaves the field null.
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");

    }

    /**
     * The lifecycle overrides below only delegate to BaseActivity and add no behaviour.
     */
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
     * The views must be looked up before load, because load and the response callbacks hand
     * loadView to setLoadStatus and contentTfh to setAdapter.
     */
    public void init() {
        loadView = findViewById(R.id.view_load);
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);

        load();
    }

    /**
     * 加载网络数据
     */
    @Override
    public void load() {

        // The in-progress state is set before any check, so each outcome below only has to switch
        // it to success or failed.
        setLoadStatus(loadView, StatusEnum.doing, null);

        // 访问网络辅助类
        if (accessNetwork == null) {
            // Wi-Fi and mobile connections are handled alike by starting the request; only the
            // no-network callback ends the load without one, showing the no_network string.
            accessNetwork = new AccessNetwork(this) {

                @Override
                public void noNetwork() {
                    setLoadStatus(loadView, StatusEnum.failed,
                            TestActivity.this.getResources().getString(R.string.no_network));
                }

                @Override
                public void isWifiNetwork() {
                    getData();

                }

                @Override
                public void isMobileNetwork(NetworkType networkType) {
                    getData();
                }

            };
        }
        // Starts the connectivity check, whose result comes back through one of the three
        // callbacks above.
        accessNetwork.readyAccess();
    }


    /**
     * Builds the POST parameters from the request type, the unit code and the whole record as
     * JSON, then sends them asynchronously; the listener turns the outcome into a load status and,
     * on success, into a new table adapter.
     */
    private void getData() {

        Map<String, String> args = new HashMap<>();
        args.put("param", GetDataParam.Get_Statsic_Data.name());
        args.put("unitCode", unit.getUnitCode());
        // The record is serialized whole, so the server receives every field of the Statistics
        // object and not only its classity.
        args.put("statsicJson", JsonUtil.toJson(record));
        // Logs every request parameter, using the parameter name as the log tag and its value as
        // the message.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

            @Override
            public void onPostSuccess(GetData getData) {

                // isSuccess is the server's own result flag inside a response that did arrive;
                // HTTP errors and I/O failures come through onPostFailure and onPostError instead.
                if (getData.isSuccess()) {

                    // The success state is set before parsing, so a JSON error below leaves that
                    // state in place and only shows a toast.
                    setLoadStatus(loadView, StatusEnum.success, null);

                    JSONArray jsonArray = null;
                    try {
                        // getData holds a JSON object string such as
                        // {"rows":[{"RegionName":"A","DocResourceTotal":"3"}]}; only its "rows"
                        // array is used.
                        jsonArray = new JSONObject(getData.getData()).getJSONArray("rows");
                        // Each row becomes a LinkedHashMap of strings; the adapter reads cells by
                        // key name from its column configuration, so the order of fields inside a
                        // row does not matter.
                        da = JsonUtil.jsonToMaps(jsonArray.toString(), LinkedHashMap.class, String.class, String.class);
                        // A new adapter is built per response, which also rebuilds the header
                        // configuration from record before the table asks for sizes.
                        adapter = new ComplexTabChartAdapter(TestActivity.this, record, da);
                        contentTfh.setAdapter(adapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body or a missing "rows" array ends here, with a toast and
                        // no table update.
                        Toast.makeText(TestActivity.this, "数据出错了！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The server's message is shown as the failure text.
                    setLoadStatus(loadView, StatusEnum.failed, getData.getMessage());
                }

            }

            @Override
            public void onPostFailure(Request request, int statusCode) {
                // Non-success HTTP replies show the status code, for example "错误码：500".
                setLoadStatus(loadView, StatusEnum.failed, "错误码：" + statusCode);

            }

            @Override
            public void onPostError(Request request, IOException e) {
                // I/O failures show a fixed hint and leave the table as it was.
                setLoadStatus(loadView, StatusEnum.failed, "请检查请求资源是否可用");
            }
        });
    }

    /**
     * Supplies TableFixHeaders with sizes, view types and filled cell views. tabHeaderList and
     * tabDataKey describe the columns, with header entry c+1 belonging to column c, and getView
     * picks a layout by how many values a column holds.
     */
    class ComplexTabChartAdapter extends BaseTableAdapter {

        /**
         * Captured once in the constructor; getWidth and getHeight multiply dp values by it and
         * round to whole pixels.
         */
        private final float density;
        /**
         * The five view types returned by getItemViewType, which is why getViewTypeCount reports
         * 5.
         */
        private static final int header_top_left = -1;
        private static final int header_top = 0;
        private static final int header_left = 1;
        private static final int body_odd = 2;
        private static final int body_even = 3;

        /**
         * Copy of the rows handed in, indexed by table row number.
         */
        private List<Map<String, String>> dataList;
        /**
         * One header per table column; index 0 is the fixed left column (-1), and index c+1
         * belongs to data column c.
         */
        private List<TabChartHeader> tabHeaderList;
        /**
         * Maps each column index, -1 for the left column, to the row keys read for that cell; the
         * list size (1 or 4 in the configurations below) is the number of values shown in one
         * cell.
         */
        private LinkedHashMap<Integer, List<String>> tabDataKey;
        private Statistics statistics;
        private LayoutInflater inflater;

        public ComplexTabChartAdapter(Context context, Statistics statistics, List<Map<String, String>> dataList) {

            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);

            // A null list gives an empty table; otherwise the same row maps are added to a new
            // list.
            this.dataList = new ArrayList<>();
            this.statistics = statistics;
            if (dataList != null) {
                for (Map<String, String> row : dataList) {
                    this.dataList.add(row);
                }
            }

            // Must run in the constructor, because getColumnCount and getWidth read tabHeaderList
            // and tabDataKey as soon as the table asks for them.
            getTabHeader(statistics);

        }

        /**
         * Heading of one column with optional sub-headings; a null subHeadline marks a
         * single-value column, and the size of the list decides which layout family getView
         * inflates.
         */
        public class TabChartHeader {
            private String headline;
            private List<String> subHeadline;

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
        }

        @Override
        public int getRowCount() {
            // Counts body rows only; the fixed header row -1 is not included.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getColumnCount() {
            // One less than the header count because entry 0 is the fixed left column:
            // BusinessConsulting builds 7 headers and so 6 scrolling columns, LawZoneStatistics
            // builds 12 and so 11.
            return tabHeaderList.size() - 1;
        }

        @Override
        public int getWidth(int column) {
            // The left column is 80dp wide; other columns size by their key count: one key gives
            // 120dp for OverseerItemCollect and 75dp otherwise, two to four keys give 65dp per
            // key. Example at density 2.0 with four keys: 65 × 4 = 260dp, rounded to 520px. Any
            // other count keeps 65dp.
            int px = 80;
            if (column != -1) {
                px = 65;
                switch (tabDataKey.get(column).size()) {
                    case 1:
                        px = statistics.getClassity().equals("OverseerItemCollect") ? 120 : 75;
                        break;
                    case 2:
                        px *= 2;
                        break;
                    case 3:
                        px *= 3;
                        break;
                    case 4:
                        px *= 4;
                        break;
                }
            }
            return Math.round(px * density);
        }

        @Override
        public int getHeight(int row) {
            // The header row is 70dp and body rows 45dp; at density 1.5 that gives 105px and
            // 67.5px, which Math.round makes 68px.
            return Math.round(row == -1 ? 70 * density : 45 * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            // Row -1 and column -1 are tested first, so the corner and the header cells never
            // reach the parity test; body rows 0, 2, 4 get body_odd and rows 1, 3, 5 get
            // body_even.
            int type;
            if (row == -1 && column == -1) {
                type = header_top_left;
            } else if (row == -1) {
                type = header_top;
            } else if (column == -1) {
                type = header_left;
            } else if (row % 2 == 1) {
                type = body_even;
            } else {
                type = body_odd;
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * 根据表格类型构建表头
         */
        public void getTabHeader(Statistics statistics) {
            // Both collections are rebuilt from scratch; a classity matching neither case leaves
            // them empty.
            tabHeaderList = new ArrayList<>();
            tabDataKey = new LinkedHashMap<>();
            // Each case adds entries in the order -1, 0, 1 and so on, and every put at index col
            // is paired with a header added at list position col+1; getView depends on that
            // pairing through column + 1.
            switch (statistics.getClassity()) {
                case "BusinessConsulting"://业务咨询
                    // The left column shows each row's RegionName under the headline 单位 and has no
                    // sub-headings.
                    Integer col = -1;
                    List<String> dataKeyList0 = new ArrayList<>();
                    dataKeyList0.add("RegionName");
                    tabDataKey.put(col, dataKeyList0);
                    TabChartHeader tabChartHeader0 = new TabChartHeader();
                    tabChartHeader0.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader0);

                    // Each following block lists four keys with the same prefix in the same order
                    // as its four sub-headings, so sub-heading i labels the value read with key i.
                    col++;
                    List<String> dataKeyList1 = new ArrayList<>();
                    dataKeyList1.add("HJAdviceTotal");
                    dataKeyList1.add("HJAnswerRate");
                    dataKeyList1.add("HJHandInTotal");
                    dataKeyList1.add("HJHandInRate");
                    tabDataKey.put(col, dataKeyList1);
                    TabChartHeader tabChartHeader1 = new TabChartHeader();
                    tabChartHeader1.setHeadline("合计");
                    List<String> sub1 = new ArrayList<>();
                    sub1.add("咨询数");
                    sub1.add("回复率");
                    sub1.add("转交数");
                    sub1.add("转交率");
                    tabChartHeader1.setSubHeadline(sub1);
                    tabHeaderList.add(tabChartHeader1);

                    col++;
                    List<String> dataKeyList2 = new ArrayList<>();
                    dataKeyList2.add("JJAdviceTotal");
                    dataKeyList2.add("JJAnswerRate");
                    dataKeyList2.add("JJHandInTotal");
                    dataKeyList2.add("JJHandInRate");
                    tabDataKey.put(col, dataKeyList2);
                    TabChartHeader tabChartHeader2 = new TabChartHeader();
                    tabChartHeader2.setHeadline("教就");
                    List<String> sub2 = new ArrayList<>();
                    sub2.add("咨询数");
                    sub2.add("回复率");
                    sub2.add("转交数");
                    sub2.add("转交率");
                    tabChartHeader2.setSubHeadline(sub2);
                    tabHeaderList.add(tabChartHeader2);

                    col++;
                    List<String> dataKeyList3 = new ArrayList<>();
                    dataKeyList3.add("KFAdviceTotal");
                    dataKeyList3.add("KFAnswerRate");
                    dataKeyList3.add("KFHandInTotal");
                    dataKeyList3.add("KFHandInRate");
                    tabDataKey.put(col, dataKeyList3);
                    TabChartHeader tabChartHeader3 = new TabChartHeader();
                    tabChartHeader3.setHeadline("康复");
                    List<String> sub3 = new ArrayList<>();
                    sub3.add("咨询数");
                    sub3.add("回复率");
                    sub3.add("转交数");
                    sub3.add("转交率");
                    tabChartHeader3.setSubHeadline(sub3);
                    tabHeaderList.add(tabChartHeader3);

                    col++;
                    List<String> dataKeyList4 = new ArrayList<>();
                    dataKeyList4.add("WQAdviceTotal");
                    dataKeyList4.add("WQAnswerRate");
                    dataKeyList4.add("WQHandInTotal");
                    dataKeyList4.add("WQHandInRate");
                    tabDataKey.put(col, dataKeyList4);
                    TabChartHeader tabChartHeader4 = new TabChartHeader();
                    tabChartHeader4.setHeadline("维权");
                    List<String> sub4 = new ArrayList<>();
                    sub4.add("咨询数");
                    sub4.add("回复率");
                    sub4.add("转交数");
                    sub4.add("转交率");
                    tabChartHeader4.setSubHeadline(sub4);
                    tabHeaderList.add(tabChartHeader4);

                    col++;
                    List<String> dataKeyList5 = new ArrayList<>();
                    dataKeyList5.add("XWAdviceTotal");
                    dataKeyList5.add("XWAnswerRate");
                    dataKeyList5.add("XWHandInTotal");
                    dataKeyList5.add("XWHandInRate");
                    tabDataKey.put(col, dataKeyList5);
                    TabChartHeader tabChartHeader5 = new TabChartHeader();
                    tabChartHeader5.setHeadline("宣文");
                    List<String> sub5 = new ArrayList<>();
                    sub5.add("咨询数");
                    sub5.add("回复率");
                    sub5.add("转交数");
                    sub5.add("转交率");
                    tabChartHeader5.setSubHeadline(sub5);
                    tabHeaderList.add(tabChartHeader5);

                    col++;
                    List<String> dataKeyList6 = new ArrayList<>();
                    dataKeyList6.add("ZLAdviceTotal");
                    dataKeyList6.add("ZLAnswerRate");
                    dataKeyList6.add("ZLHandInTotal");
                    dataKeyList6.add("ZLHandInRate");
                    tabDataKey.put(col, dataKeyList6);
                    TabChartHeader tabChartHeader6 = new TabChartHeader();
                    tabChartHeader6.setHeadline("组联");
                    List<String> sub6 = new ArrayList<>();
                    sub6.add("咨询数");
                    sub6.add("回复率");
                    sub6.add("转交数");
                    sub6.add("转交率");
                    tabChartHeader6.setSubHeadline(sub6);
                    tabHeaderList.add(tabChartHeader6);

                    break;
                // Every column here has exactly one key and no sub-headings, so the data columns
                // use the single-value layouts and the one-key width.
                case "LawZoneStatistics":
                    //列配置key
                    Integer column = -1;
                    //单位
                    List<String> colDataKey0 = new ArrayList<>();
                    colDataKey0.add("RegionName");
                    tabDataKey.put(column, colDataKey0);
                    //表头配置
                    TabChartHeader orgHeader = new TabChartHeader();
                    orgHeader.setHeadline("单位");
                    tabHeaderList.add(orgHeader);


                    column++;
                    //资料数
                    List<String> colDataKey1 = new ArrayList<>();
                    colDataKey1.add("DocResourceTotal");
                    tabDataKey.put(column, colDataKey1);
                    //表头配置
                    TabChartHeader columntHeader1 = new TabChartHeader();

                    columntHeader1.setHeadline("资料数 ");
                    tabHeaderList.add(columntHeader1);


                    column++;
                    //阅读人数
                    List<String> colDataKey2 = new ArrayList<>();
                    colDataKey2.add("DocReadingDisabledTotal");
                    tabDataKey.put(column, colDataKey2);
                    //表头配置
                    TabChartHeader columntHeader2 = new TabChartHeader();
                    columntHeader2.setHeadline("阅读人数 ");
                    tabHeaderList.add(columntHeader2);


                    column++;
                    //阅读次数
                    List<String> colDataKey3 = new ArrayList<>();
                    colDataKey3.add("DocReadingTotal");
                    tabDataKey.put(column, colDataKey3);
                    //表头配置
                    TabChartHeader columntHeader3 = new TabChartHeader();
                    columntHeader3.setHeadline("阅读次数 ");
                    tabHeaderList.add(columntHeader3);

                    column++;
                    //咨询人数
                    List<String> colDataKey4 = new ArrayList<>();
                    colDataKey4.add("LawAdviceDisabledTotal");
                    tabDataKey.put(column, colDataKey4);
                    //表头配置
                    TabChartHeader columntHeader4 = new TabChartHeader();
                    columntHeader4.setHeadline("咨询人数 ");
                    tabHeaderList.add(columntHeader4);


                    column++;
                    //咨询次数
                    List<String> colDataKey5 = new ArrayList<>();
                    colDataKey5.add("LawAdviceTotal");
                    tabDataKey.put(column, colDataKey5);
                    //表头配置
                    TabChartHeader columntHeader5 = new TabChartHeader();
                    columntHeader5.setHeadline("咨询次数 ");
                    tabHeaderList.add(columntHeader5);

                    column++;
                    //回复次数
                    List<String> colDataKey6 = new ArrayList<>();
                    colDataKey6.add("LawAdviceAnswerTotal");
                    tabDataKey.put(column, colDataKey6);
                    //表头配置
                    TabChartHeader columntHeader6 = new TabChartHeader();
                    columntHeader6.setHeadline("回复次数 ");
                    tabHeaderList.add(columntHeader6);


                    column++;
                    //回复率
                    List<String> colDataKey7 = new ArrayList<>();
                    colDataKey7.add("AnswerRate");
                    tabDataKey.put(column, colDataKey7);
                    //表头配置
                    TabChartHeader columntHeader7 = new TabChartHeader();
                    columntHeader7.setHeadline("回复率  ");
                    tabHeaderList.add(columntHeader7);


                    column++;
                    //满意数
                    List<String> colDataKey8 = new ArrayList<>();
                    colDataKey8.add("FullySatisfactionTotal");
                    tabDataKey.put(column, colDataKey8);
                    //表头配置
                    TabChartHeader columntHeader8 = new TabChartHeader();
                    columntHeader8.setHeadline("满意数 ");
                    tabHeaderList.add(columntHeader8);


                    column++;
                    //基本满意数
                    List<String> colDataKey9 = new ArrayList<>();
                    colDataKey9.add("BasicSatisfactionTotal");
                    tabDataKey.put(column, colDataKey9);
                    //表头配置
                    TabChartHeader columntHeader9 = new TabChartHeader();
                    columntHeader9.setHeadline("基本满意数 ");
                    tabHeaderList.add(columntHeader9);


                    column++;
                    //不满意数
                    List<String> colDataKey10 = new ArrayList<>();
                    colDataKey10.add("NotSatisfactionTotal");
                    tabDataKey.put(column, colDataKey10);
                    //表头配置
                    TabChartHeader columntHeader10 = new TabChartHeader();
                    columntHeader10.setHeadline("不满意数 ");
                    tabHeaderList.add(columntHeader10);


                    column++;
                    //满意率
                    List<String> colDataKey11 = new ArrayList<>();
                    colDataKey11.add("SatisfactionRate");
                    tabDataKey.put(column, colDataKey11);
                    //表头配置
                    TabChartHeader columntHeader11 = new TabChartHeader();
                    columntHeader11.setHeadline("满意率 ");
                    tabHeaderList.add(columntHeader11);



                    break;
            }
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {

            // A new Holder and a freshly inflated view are created on every call; the convertView
            // passed in is replaced, not reused.
            Holder holder = new Holder();
            int itemViewType = getItemViewType(row, column);
            // column + 1 turns a table column into its header position; the corner and the left
            // column pass -1 and so read entry 0.
            List<String> subHeadline = tabHeaderList.get(column + 1).getSubHeadline();
            // 0 for columns without sub-headings, otherwise the number of sub-headings, which is 4
            // in the BusinessConsulting configuration.
            int types = subHeadline != null ? tabHeaderList.get(column + 1).getSubHeadline().size() : 0;

            // The outer switch picks a layout family by value count and the inner one by cell
            // kind. With 0 sub-headings the header cells use the _0 header layout while body cells
            // use the single-value _1 layouts. A count outside 0–4 matches no case and keeps the
            // convertView passed in.
            switch (types) {
                case 0:
                    switch (itemViewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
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
                case 1:
                    switch (itemViewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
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
                case 2:
                    switch (itemViewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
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
                case 3:
                    switch (itemViewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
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
                case 4:
                    switch (itemViewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_4_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_4_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_4_item, parent, false);
                            break;
                    }
                    break;
            }

            // The sub_text views are bound only when the inflated layout contains them, so a null
            // holder field marks a slot that the fill code below skips.
            holder.headline = (TextView) convertView.findViewById(R.id.text1_tv);

            if (convertView.findViewById(R.id.sub_text1_tv) != null) {
                holder.subHeadline1 = (TextView) convertView.findViewById(R.id.sub_text1_tv);
            }
            if (convertView.findViewById(R.id.sub_text2_tv) != null) {
                holder.subHeadline2 = (TextView) convertView.findViewById(R.id.sub_text2_tv);
            }
            if (convertView.findViewById(R.id.sub_text3_tv) != null) {
                holder.subHeadline3 = (TextView) convertView.findViewById(R.id.sub_text3_tv);
            }
            if (convertView.findViewById(R.id.sub_text4_tv) != null) {
                holder.subHeadline4 = (TextView) convertView.findViewById(R.id.sub_text4_tv);
            }

            // The holder is stored as the view's tag; nothing in this adapter reads it back.
            convertView.setTag(holder);

            switch (getItemViewType(row, column)) {
                case header_top_left:
                    // The corner cell shows the left column's headline, which is 单位 in both
                    // configurations.
                    holder.headline.setText(tabHeaderList.get(column + 1).getHeadline());
                    break;
                case header_top:
                    // Only layouts that contain sub_text views have non-null holder fields, so a
                    // four-slot header reads sub-headings 0 to 3 and a single-value header sets
                    // only the headline.
                    TabChartHeader tabChartHeader = tabHeaderList.get(column + 1);
                    holder.headline.setText(tabChartHeader.getHeadline());
                    if (holder.subHeadline1 != null) {
                        holder.subHeadline1.setText(tabHeaderList.get(column + 1).getSubHeadline().get(0));
                    }
                    if (holder.subHeadline2 != null) {
                        holder.subHeadline2.setText(tabHeaderList.get(column + 1).getSubHeadline().get(1));
                    }
                    if (holder.subHeadline3 != null) {
                        holder.subHeadline3.setText(tabHeaderList.get(column + 1).getSubHeadline().get(2));
                    }
                    if (holder.subHeadline4 != null) {
                        holder.subHeadline4.setText(tabHeaderList.get(column + 1).getSubHeadline().get(3));
                    }
                    break;
                case header_left:
                    // The left column shows the row's value for its single key, RegionName. With
                    // no break, control then falls into the body case, which also fills any
                    // sub_text views the left layout contains.
                    if (dataList.size() != 0) {
                        holder.headline.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                    }
                case body_odd:
                case body_even:
                    // Slot i shows the row's value for key i of the column's key list. Example,
                    // BusinessConsulting column 0, row 2: sub_text1 gets rows[2]["HJAdviceTotal"]
                    // and sub_text4 gets rows[2]["HJHandInRate"]. A key missing from the row
                    // yields null, which a TextView shows as empty text.
                    if (dataList.size() != 0) {
                        if (holder.subHeadline1 != null) {
                            holder.subHeadline1.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                            // Logs the cell value with an "xxxx" suffix, only when the column's
                            // first key is "Radio8Num".
                            if (tabDataKey.get(column).get(0).equals("Radio8Num")) {
                                Log.i("Radio8Numxxxxx", dataList.get(row).get(tabDataKey.get(column).get(0)) + "xxxx");
                            }
                        }
                        if (holder.subHeadline2 != null) {
                            holder.subHeadline2.setText(dataList.get(row).get(tabDataKey.get(column).get(1)));
                        }
                        if (holder.subHeadline3 != null) {
                            holder.subHeadline3.setText(dataList.get(row).get(tabDataKey.get(column).get(2)));
                        }
                        if (holder.subHeadline4 != null) {
                            holder.subHeadline4.setText(dataList.get(row).get(tabDataKey.get(column).get(3)));
                        }
                    }
            }

            return convertView;
        }

        /**
         * Holds the text views of one inflated cell: one headline and up to four value slots.
         */
        class Holder {
            TextView headline;
            TextView subHeadline1;
            TextView subHeadline2;
            TextView subHeadline3;
            TextView subHeadline4;
        }
    }
}

/*
 * Shows one statistics report as a scrollable table with a fixed header row and a fixed left
 * column. onCreate reads the Statistics record and the Unit from the intent, then sets up either
 * the unit picker or the level buttons, depending on the record's classity. It then calls init,
 * which finds the views and calls load. load checks the network, and getDatas, called from the
 * network callbacks, posts the query. The response rows become ordered string maps, which go
 * either to TabChartAdapter, whose columns come from the first row's keys, or to
 * ComplexTabChartAdapter, whose columns are fixed groups with up to three sub-columns each; the
 * fields unit, whereSQL and code shape every request and take effect on the next getDatas call.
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
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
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
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class TabChartActivity extends BaseActivity {
    private TableFixHeaders contentTfh;
    private BaseTableAdapter adapter;
    /**
     * Report descriptor from the "record" extra. Its classity selects the whereSQL argument, the
     * adapter and the complex adapter's column set, and the whole object is sent as JSON with each
     * request.
     */
    private Statistics record;
    /**
     * Its unit code is sent as unitCode with every request; it is replaced when the user picks
     * another unit in the GetPMProjectAnalyzeData case.
     */
    private Unit unit;
    /**
     * The "code" extra; it is sent, encrypted, as whereSQL only when the classity is
     * GetPMProjectAnalyzeData.
     */
    private String code;
    private View loadView;
    private UnitTextView unitTv;
    /**
     * Created on the first load call and kept, so later loads reuse the same checker and its
     * callbacks.
     */
    private AccessNetwork accessNetwork;
    //查询级别，默认二级
    private String whereSQL = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_chart);
        // record is dereferenced a few lines below, so the intent must carry a Statistics under
        // "record". unit must also be present before getDatas runs, because the request reads its
        // unit code.
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        //GetPMProjectAnalyzeData
        unitTv = (UnitTextView) findViewById(R.id.tv_unit);
        // Only this classity shows the unit picker; the current Unit is also kept as the view's
        // tag.
        if (record.getClassity().equals("GetPMProjectAnalyzeData")) {
            unitTv.setVisibility(View.VISIBLE);
            unitTv.setText(unit.getUnitName());
            unitTv.setTag(unit);
            // A picked unit updates the label, the tag and the unit field before refetching, so
            // the new request already carries the new unit code.
            unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
                @Override
                public void setCallBack(Unit mUnit) {
                    unitTv.setText(mUnit.getUnitName());
                    unitTv.setTag(mUnit);
                    unit = mUnit;
                    getDatas();
                }
            });
        }
        code = getIntent().getStringExtra("code");
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());

        // For MeetingCheck the two header buttons are relabelled as level two and level three and
        // share clickListener. That listener is already assigned here because field initialisers
        // run before onCreate.
        if (record.getClassity().equals("MeetingCheck")) {
            //二级、三级查询
            TextView btn_reserve_ex = (TextView) findViewById(R.id.btn_reserve_ex);
            btn_reserve_ex.setText("二级");
            TextView btn_reserve = (TextView) findViewById(R.id.btn_reserve);
            btn_reserve.setText("三级");
            btn_reserve_ex.setOnClickListener(clickListener);
            btn_reserve.setOnClickListener(clickListener);
        }
        // Runs last because it starts loading, and getDatas reads record, unit and code, all set
        // above.
        init();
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
    }


    /**
     * 查询
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each button writes its level into whereSQL and refetches at once; other view ids do
            // nothing. Example: tapping btn_reserve makes the next request send the encrypted "3".
            switch (view.getId()) {
                case R.id.btn_reserve:
                    //三级
                    whereSQL = "3";
                    getDatas();
                    break;
                case R.id.btn_reserve_ex:
                    //二级
                    whereSQL = "2";
                    getDatas();
                    break;
            }
        }
    };

    /**
     * Views are looked up before load because load's status calls use loadView and the success
     * path sets the adapter on contentTfh.
     */
    public void init() {
        loadView = findViewById(R.id.view_load);
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);

        load();
    }


    @Override
    public void load() {
        // The in-progress status is set before the network check, so it shows while the check and
        // the request run.
        setLoadStatus(loadView, StatusEnum.doing, null);
        /**网络条件判断*/
        if (accessNetwork == null)
            accessNetwork = new AccessNetwork(TabChartActivity.this) {
                @Override
                public void noNetwork() {
                    // With no network the status becomes failed with the no_network text, and no
                    // request is made.
                    setLoadStatus(loadView, StatusEnum.failed,
                            getResources().getString(R.string.no_network));
                }

                @Override
                public void isWifiNetwork() {
                    // Wifi and mobile both go straight to the request; the network type passed to
                    // isMobileNetwork is not used. Nothing in load calls getDatas directly; the
                    // request starts only from these two overrides.
                    getDatas();
                }

                @Override
                public void isMobileNetwork(NetworkType networkType) {
                    getDatas();
                }
            };
        //检查网络并决定是否刷新数据
        accessNetwork.readyAccess();
    }


    /**
     * Builds the form arguments, posts them asynchronously and, in the callback, turns the
     * response into table rows. Each call creates its own dialog and adapter, so a refetch (unit
     * change or level button) replaces the table only when the new response has rows.
     */
    public void getDatas() {
        Map<String, String> args = new HashMap<>();
        // The request type is sent as the enum constant's name.
        args.put("param", GetDataParam.Get_Statsic_Data.name());
        args.put("unitCode", unit.getUnitCode());
        // The whole record is sent as JSON, so the server sees the same classity that picks the
        // adapter below.
        args.put("statsicJson", JsonUtil.toJson(record));
        //二级、三级查询
        if (record.getClassity().equals("MeetingCheck")) {
            // MeetingCheck sends the level "2" or "3" held in whereSQL, and
            // GetPMProjectAnalyzeData sends the code extra; both go through AESOUtil.encrypt.
            // Every other classity sends no whereSQL key at all.
            args.put("whereSQL", AESOUtil.encrypt(whereSQL));
        }
        if (record.getClassity().equals("GetPMProjectAnalyzeData")) {
            args.put("whereSQL", AESOUtil.encrypt(code));
        }
        // Logs every argument pair at info level, the encrypted whereSQL included.
        for (Map.Entry<String, String> en : args.entrySet()) {
            Log.i(en.getKey(), en.getValue());
        }
        // The dialog is shown before the post and dismissed in each of the three callbacks, so
        // every outcome closes it.
        final SweetDialog loadingDialog = DialogUtil.createLoadingDefault(this);
        loadingDialog.show();
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(TabChartActivity.this) {

            @Override
            public void onPostSuccess(GetData getData) {
                loadingDialog.dismiss();
                //请求成功
                if (getData.isSuccess()) {
                    // Each row is parsed into a LinkedHashMap so it keeps the server's key order.
                    // TabChartAdapter takes its column order from the first row's keys, including
                    // the first key, which fills the fixed left column.
                    List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);
                    // The extra payload is parsed when non-empty, but the result is not kept.
                    if (!CharSeqUtil.isNullOrEmpty(getData.getExtra()))
                        JsonUtil.jsonToObjs(getData.getExtra(), Object.class);
                    // A null or empty list shows the empty status and returns before any adapter
                    // is set, so a table from an earlier request stays on screen.
                    if (datas == null || datas.size() < 1) {
                        setLoadStatus(loadView, StatusEnum.empty, null);
                        return;
                    }
                    // TabChartAdapter reads its headers from row 0 only, so removing UnitCode
                    // there keeps it out of the columns. Other rows keep the key, but no column
                    // asks for it.
                    if (datas.get(0).containsKey("UnitCode"))
                        datas.get(0).remove("UnitCode");
                    // These four classities use the fixed column groups of ComplexTabChartAdapter;
                    // every other classity gets columns derived from the data.
                    switch (record.getClassity()) {
                        //民生工程项目统计+民生工程台账（除待办事情）
                        case "LivelihoodProjects":
                        case "AllLivelihoodProjects":
                        case "1000801":
                        case "80014":
                            adapter = new ComplexTabChartAdapter(TabChartActivity.this, record, datas);
                            break;
                        default:
                            adapter = new TabChartAdapter(TabChartActivity.this, record.getClassity(), datas);
                            break;
                    }
                    // Setting a new adapter replaces whatever table the previous request produced.
                    contentTfh.setAdapter(adapter);
                    setLoadStatus(loadView, StatusEnum.success, null);
                } else {
                    // A response that is not a success shows its message both as a toast and in
                    // the failed status.
                    Toast.makeText(TabChartActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    setLoadStatus(loadView, StatusEnum.failed, getData.getMessage());
                }
            }

            @Override
            public void onPostFailure(Request request, int code) {
                // Here code is the callback's int parameter, which shadows the field. Example:
                // status code 500 shows "错误码：500".
                setLoadStatus(loadView, StatusEnum.failed, "错误码：" + code);
                loadingDialog.dismiss();
            }

            @Override
            public void onPostError(Request request, IOException e) {
                // IO errors get a fixed failure text rather than the exception message.
                setLoadStatus(loadView, StatusEnum.failed, "加载失败！");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 请求结果适配器（可再扩展）
     */
    class TabChartAdapter extends BaseTableAdapter {

        /**
         * Screen density, used to turn dp sizes into pixels in getWidth and getHeight.
         */
        private final float density;
        private List<Map<String, String>> datas;
        private LayoutInflater inflater;
        /**
         * Column keys in the first row's order. Index 0 feeds the fixed left column (column -1),
         * and index c+1 feeds body column c.
         */
        private List<String> headers;
        /**
         * The type values 0 to 3 must stay within the count of 4 returned by getViewTypeCount.
         */
        private static final int HEADER_TOP = 0;
        private static final int HEADER_LEFT = 1;
        private static final int BODY_ODD = 2;
        private static final int BODY_EVEN = 3;

        /**
         * datas must be assigned before getHeaders runs, because getHeaders reads the first row's
         * keys; in the other order, headers would come out null.
         */
        TabChartAdapter(Context context, String classity, List<Map<String, String>> datas) {
            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            this.datas = datas;
            headers = getHeaders(classity);
        }

        @Override
        public int getRowCount() {
            // One table row per data row; the header row is row -1 and is not counted.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getColumnCount() {
            // One less than the number of headers, because headers.get(0) is shown in the fixed
            // left column. Example: keys [单位, A, B] give two body columns, A and B.
            return headers == null ? 0 : headers.size() - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            // A recycled view is kept as it is; a new one is inflated only when none is passed.
            // Both header types use the header layout.
            if (convertView == null)
                switch (getItemViewType(row, column)) {
                    case HEADER_TOP:
                        convertView = inflater.inflate(R.layout.item_tabchart_header, parent, false);
                        break;
                    case HEADER_LEFT:
                        convertView = inflater.inflate(R.layout.item_tabchart_header, parent, false);
                        break;
                    case BODY_ODD:
                        convertView = inflater.inflate(R.layout.item_tabchart_odd, parent, false);
                        break;
                    case BODY_EVEN:
                        convertView = inflater.inflate(R.layout.item_tabchart_even, parent, false);
                        break;
                }
            // The text is set on every call, recycled or not, so a reused view never keeps another
            // cell's value.
            TextView tabChartItem = (TextView) convertView.findViewById(R.id.tv_tabchart_item);
            if (tabChartItem != null && headers != null)
                switch (getItemViewType(row, column)) {
                    case HEADER_TOP:
                        // Column -1 maps to headers.get(0). The top-left corner, which
                        // getItemViewType reports as HEADER_TOP, therefore shows the first key's
                        // name.
                        tabChartItem.setText(headers.get(column + 1));
                        break;
                    case HEADER_LEFT:
                        // The left column is always column -1, so this reads the row's value under
                        // the first key.
                        tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                        break;
                    case BODY_ODD:
                        /**防止Android复用机制导致的视图错乱问题*/
                        if (datas.size() != 0)
                            tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                        break;
                    case BODY_EVEN:
                        if (datas.size() != 0)
                            tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                        break;
                }
            return convertView;
        }

        /**
         * Estimates the width from the byte length of the header name and of the first row's value
         * in that column; later rows are not measured. Example: a 4-byte header and a 13-byte
         * value give maxLen 13, then 10 + 0.2 × 3 = 10.6, cast to 10, then 8 × 10 = 80 dp times
         * density.
         */
        @Override
        public int getWidth(int column) {
            int result = 0;
            //按字节长度估算宽度，并不准确，中文字符、大小写英文字符都用同一种策略
            if (headers != null) {
                //头列
                String maxCol = headers.get(column + 1);
                int maxLen = maxCol.getBytes().length;
                //首条数据该头列最长
                if (datas != null && datas.size() > 0) {
                    String temp = datas.get(0).get(headers.get(column + 1));
                    int len = temp == null ? 0 : temp.getBytes().length;
                    if (maxLen < len) {
                        maxLen = len;
                    }
                }
                // Lengths above 10 grow by only a fifth per extra byte, and lengths below 6 are
                // raised to 6. Example: a maximum of 3 bytes becomes 6, giving 10 × 6 = 60 dp.
                if (maxLen > 10)//渐长渐宽
                    maxLen = (int) (10 + 0.2 * (maxLen - 10));
                else if (maxLen < 6)//最小为6
                    maxLen = 6;
                // Below 8 the width is 10 dp per unit, and from 8 up it is 8 dp per unit. Example:
                // 7 gives 70 dp and 8 gives 64 dp.
                if (maxLen < 8)
                    result = Math.round(10 * maxLen * density);
                else
                    result = Math.round(8 * maxLen * density);
            }
            return result;
        }

        @Override
        public int getHeight(int row) {
            // Every row, header row included, is 45 dp.
            return Math.round(45 * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            // Row -1 is tested first, so the corner cell is HEADER_TOP. Body rows alternate
            // starting from row 0: row 0 gives BODY_ODD and row 1 gives BODY_EVEN.
            return row == -1 ? HEADER_TOP : column == -1 ? HEADER_LEFT : row % 2 == 1 ? BODY_EVEN : BODY_ODD;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }


        /***
         * 获取表头，采用SQL参数名称形式
         * @param classity
         */
        public List<String> getHeaders(String classity) {
            // Returns null for the empty classity case or when there are no rows. Otherwise it
            // returns a new ArrayList copy of row 0's key set, so removing a key from the list
            // does not change the row map.
            List<String> headers = null;
            switch (classity) {
                case "":
                    break;
                default:
                    if (datas != null && datas.size() > 0)
                        headers = new ArrayList<>(datas.get(0).keySet());
                    break;
            }
            // Only the lower-case key is removed here. The upper-case UnitCode has already been
            // removed from row 0 in getDatas, before this adapter is built.
            if (headers != null)
                headers.remove("unitCode");
            return headers;
        }
    }

    /***
     * 极其复杂的表头定制
     */
    class ComplexTabChartAdapter extends BaseTableAdapter {

        private final float density;
        /**
         * A separate list holding the same row maps as the caller's list.
         */
        private List<Map<String, String>> dataList;
        /**
         * The header for each column sits at index column+1; index 0 is the unit column shown at
         * column -1.
         */
        private List<TabChartHeader> tabHeaderList;
        /**
         * key:-1开始的列，value：列数据对应的key值
         */
        private LinkedHashMap<Integer, List<String>> tabDataKey;
        private LayoutInflater inflater;
        private Statistics statistics;
        /**
         * Five view types, -1 to 3, matching the count of 5 returned by getViewTypeCount.
         */
        private static final int header_top_left = -1;
        private static final int header_top = 0;
        private static final int header_left = 1;
        private static final int body_odd = 2;
        private static final int body_even = 3;

        /**
         * Copies the rows first, then builds the headers and key lists from the classity. A
         * classity with no matching case leaves both collections empty.
         */
        public ComplexTabChartAdapter(Context context, Statistics statistics, List<Map<String, String>> datas) {
            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            dataList = new ArrayList<>();
            this.statistics = statistics;
            if (datas != null) {
                for (Map<String, String> m : datas
                        ) {
                    dataList.add(m);
                }
            }
            getTabHeader(statistics);
        }

        @Override
        public int getRowCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getColumnCount() {
            // Example: LivelihoodProjects builds 7 headers, giving 6 body columns plus the unit
            // column; 80014 builds 19, giving 18. Empty header lists give -1.
            return tabHeaderList.size() - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {

            // A fresh Holder is made on every call, and for sub-counts 0 to 3 a fresh view is
            // inflated, so a passed-in recycled view is never reused.
            Holder holder = new Holder();
            int type = getItemViewType(row, column);
            //子标题数量
            List<String> tempsublist = tabHeaderList.get(column + 1).getSubHeadline();
            // The sub-count picks the layout family. The unit column has no sub-headline list
            // (null), giving 0; the single-key column gives 1; the other columns give 3. A count
            // outside 0 to 3 inflates nothing and leaves convertView as passed in.
            int subCount = tempsublist == null ? 0 : tabHeaderList.get(column + 1).getSubHeadline().size();
            switch (subCount) {
                case 0:
                    switch (type) {
                        //左上角
                        case header_top_left:
                            //顶部视图
                        case header_top:
                            //左侧视图
                        case header_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_0_item, parent, false);
                            break;
                        //奇数偶数暂无区别
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_1_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_1_item, parent, false);
                            break;
                    }
                    break;
                case 1:
                    switch (type) {
                        //左上角
                        case header_top_left:
                            //顶部视图
                        case header_top:
                            //左侧视图
                        case header_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_1_item, parent, false);
                            break;
                        //奇数偶数暂无区别
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_1_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_1_item, parent, false);
                            break;
                    }
                    break;
                case 2:
                    switch (type) {
                        //左上角
                        case header_top_left:
                            //顶部视图
                        case header_top:
                            //左侧视图
                        case header_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_2_item, parent, false);
                            break;
                        //奇数偶数暂无区别
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_2_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_2_item, parent, false);
                            break;
                    }
                    break;
                case 3:
                    switch (type) {
                        //左上角
                        case header_top_left:
                            //顶部视图
                        case header_top:
                            //左侧视图
                        case header_left:
                            convertView = inflater.inflate(R.layout.tabchart_header_3_item, parent, false);
                            break;
                        //奇数偶数暂无区别
                        case body_odd:
                            convertView = inflater.inflate(R.layout.tabchart_odd_3_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater.inflate(R.layout.tabchart_even_3_item, parent, false);
                            break;
                    }
                    break;
            }

            // Sub text views are stored only when the layout contains them. Missing ones stay null
            // in the holder and are skipped when the cell is filled.
            holder.headline = (TextView) convertView.findViewById(R.id.text1_tv);
            if (convertView.findViewById(R.id.sub_text1_tv) != null)
                holder.subHeadline1 = (TextView) convertView.findViewById(R.id.sub_text1_tv);
            if (convertView.findViewById(R.id.sub_text2_tv) != null)
                holder.subHeadline2 = (TextView) convertView.findViewById(R.id.sub_text2_tv);
            if (convertView.findViewById(R.id.sub_text3_tv) != null)
                holder.subHeadline3 = (TextView) convertView.findViewById(R.id.sub_text3_tv);
            convertView.setTag(holder);


            switch (getItemViewType(row, column)) {
                //顶部视图--表头
                case header_top:
                    // Sub text view i takes sub-headline i-1 from the header's list, so a layout
                    // with n sub text views needs at least n sub-headlines.
                    TabChartHeader header = tabHeaderList.get(column + 1);
                    holder.headline.setText(header.getHeadline());
                    if (holder.subHeadline1 != null)
                        holder.subHeadline1.setText(tabHeaderList.get(column + 1).getSubHeadline().get(0));
                    if (holder.subHeadline2 != null)
                        holder.subHeadline2.setText(tabHeaderList.get(column + 1).getSubHeadline().get(1));
                    if (holder.subHeadline3 != null)
                        holder.subHeadline3.setText(tabHeaderList.get(column + 1).getSubHeadline().get(2));
                    break;
                //左上角视图
                case header_top_left:
                    // The corner is column -1, so it shows tabHeaderList.get(0), the "单位" header.
                    holder.headline.setText(tabHeaderList.get(column + 1).getHeadline());
                    break;
                //左侧视图，之后继续按数据行填充子标题
                case header_left:
                    // Reads the row's value under tabDataKey.get(-1).get(0), the "单位" key. There
                    // is no break after this case, so control runs on into the body cases.
                    if (dataList.size() != 0)
                        holder.headline.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                //奇数偶数暂无区别
                case body_odd:
                case body_even:
                    /**防止Android复用机制导致的视图错乱问题*/
                    if (dataList.size() != 0) {
                        // Sub text view i shows the row's value under
                        // tabDataKey.get(column).get(i-1); body cells never set the headline view.
                        // Example: column 0 under 80014 shows the row's 适龄儿童入学率基数, 完成数 and %
                        // values.
                        if (holder.subHeadline1 != null) {
                            holder.subHeadline1.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                            // Logs the raw value for this one key only.
                            if (tabDataKey.get(column).get(0).equals("Radio8Num"))
                                Log.i("Radio8Numxxxxx", dataList.get(row).get(tabDataKey.get(column).get(0)) + "xxxx");
                        }
                        if (holder.subHeadline2 != null)
                            holder.subHeadline2.setText(dataList.get(row).get(tabDataKey.get(column).get(1)));
                        if (holder.subHeadline3 != null)
                            holder.subHeadline3.setText(dataList.get(row).get(tabDataKey.get(column).get(2)));
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public int getWidth(int column) {
            // Widths are in dp before density scaling: 65 by default and 80 for the unit column.
            // Body columns then take a width from their number of keys.
            int result = 65;
            if (column == -1) {
                result = 80;
            }
            if (column != -1)
                switch (tabDataKey.get(column).size()) {
                    //有子标题
                    case 1:
                        // Single-key columns are wider for OverseerItemCollect. Two and three keys
                        // give 130 and 195 dp, and any other key count keeps 65 dp.
                        result = statistics.getClassity().equals("OverseerItemCollect") ? 120 : 75;
                        break;
                    case 2:
                        result = 130;
                        break;
                    case 3:
                        result = 195;
                        break;
                }
            // Example: a three-key column at density 2 gives 195 × 2 = 390 px.
            return Math.round(result * density);
        }

        @Override
        public int getHeight(int row) {
            // The header row is 70 dp, taller than the 45 dp body rows, to fit the headline above
            // its sub-headline row. At density 1.5 that is 105 px and 67.5, which rounds to 68 px.
            return Math.round(row == -1 ? 70 * density : 45 * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            // Unlike TabChartAdapter, the corner cell has its own type, header_top_left. Body rows
            // alternate the same way: row 0 gives body_odd and row 1 gives body_even.
            return row == -1 && column == -1 ? header_top_left : row == -1 ? header_top : column == -1 ? header_left : row % 2 == 1 ? body_even : body_odd;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }


        /**
         * For each column this appends one TabChartHeader and puts that column's data keys under
         * the running index, so tabDataKey key k and tabHeaderList position k+1 always describe
         * the same column. The keys must match the row map keys exactly, and each header's
         * sub-headline labels are listed in the same order as its keys.
         */
        public void getTabHeader(Statistics record) {
            tabHeaderList = new ArrayList<>();
            tabDataKey = new LinkedHashMap<>();
            switch (record.getClassity()) {
                //民生工程项目统计+民生工程台账
                case "LivelihoodProjects":
                case "AllLivelihoodProjects":
                case "1000801":
                    // The index starts at -1 for the fixed unit column, whose header has a single
                    // key and no sub-headlines.
                    Integer index = -1;
                    List<String> keys = new ArrayList<>();
                    keys.add("单位");
                    tabDataKey.put(index, keys);
                    TabChartHeader header = new TabChartHeader();
                    header.setHeadline("单位");
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("城乡残疾人居家灵活就业任务数");
                    keys.add("城乡残疾人居家灵活就业完成数");
                    keys.add("城乡残疾人居家灵活就业%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    // The "\n" breaks the headline over two lines in the header cell.
                    header.setHeadline("城乡残疾人居\n家灵活就业");
                    List<String> subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("扶持农村贫困残疾人发展生产任务数");
                    keys.add("扶持农村贫困残疾人发展生产完成数");
                    keys.add("扶持农村贫困残疾人发展生产%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("扶持农村贫困残\n疾人发展生产");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("贫困家庭重度听力残疾儿童救助任务数");
                    keys.add("贫困家庭重度听力残疾儿童救助完成数");
                    keys.add("贫困家庭重度听力残疾儿童救助%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("贫困家庭重度听力\n残疾儿童救助");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("四川省脑瘫儿童康复救助任务数");
                    keys.add("四川省脑瘫儿童康复救助完成数");
                    keys.add("四川省脑瘫儿童康复救助%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("四川省脑瘫儿\n童康复救助");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("贫困残疾人适配亟需的基本型辅助器具任务数");
                    keys.add("贫困残疾人适配亟需的基本型辅助器具完成数");
                    keys.add("贫困残疾人适配亟需的基本型辅助器具%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("贫困残疾人适配亟需\n的基本型辅助器具");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);


                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("残疾人家庭无障碍改造任务数");
                    keys.add("残疾人家庭无障碍改造完成数");
                    keys.add("残疾人家庭无障碍改造%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("残疾人家庭\n无障碍改造");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);
                    break;
                //待办事情
                case "AchieveType":
                // These classities add nothing, so both collections stay empty.
                case "AchieveCompreh":
                    break;
                //各项工作明细
                case "OverseerItemCollect":
                // OverseerItemCollect and 80014 share this column set; getDatas sends only 80014
                // to this adapter.
                case "80014":
                    // The index variable is shared with the first case, so it is reset to -1
                    // before this column set starts.
                    index = -1;
                    keys = new ArrayList<>();
                    keys.add("单位");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("单位");
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("适龄儿童入学率基数");
                    keys.add("适龄儿童入学率完成数");
                    keys.add("适龄儿童入学率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("适龄儿童\n入学率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    // The only column here with a single key. Its one sub-headline gives subCount
                    // 1, the one-sub layouts and a width of 75 dp, or 120 dp for
                    // OverseerItemCollect.
                    keys.add("未入学适龄残疾儿童完成数");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("未入学适龄\n残疾儿童");
                    subHead = new ArrayList<>();
                    subHead.add("完成数");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("城镇残疾人就业率基数");
                    keys.add("城镇残疾人就业率完成数");
                    keys.add("城镇残疾人就业率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("城镇残疾人\n就业率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("就业创业直补完成率任务数");
                    keys.add("就业创业直补完成率完成数");
                    keys.add("就业创业直补完成率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("就业创业直\n补完成率");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("贫困残疾人建档立卡率基数");
                    keys.add("贫困残疾人建档立卡率完成数");
                    keys.add("贫困残疾人建档立卡率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("贫困残疾人\n建档立卡率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("农村残疾人危房改造率基数");
                    keys.add("农村残疾人危房改造率完成数");
                    keys.add("农村残疾人危房改造率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("农村残疾人\n危房改造率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("残疾人最低生活保障覆盖率基数");
                    keys.add("残疾人最低生活保障覆盖率完成数");
                    keys.add("残疾人最低生活保障覆盖率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("残疾人最低生\n活保障覆盖率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("成年重度残疾人最低生活保障覆盖率基数");
                    keys.add("成年重度残疾人最低生活保障覆盖率完成数");
                    keys.add("成年重度残疾人最低生活保障覆盖率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("成年重度残疾人最\n低生活保障覆盖率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("残疾居民养老保险参保率基数");
                    keys.add("残疾居民养老保险参保率完成数");
                    keys.add("残疾居民养老保险参保率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("残疾居民养老\n保险参保率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("居家托养完成率任务数");
                    keys.add("居家托养完成率完成数");
                    keys.add("居家托养完成率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("居家托养\n完成率");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("集中托养完成率任务数");
                    keys.add("集中托养完成率完成数");
                    keys.add("集中托养完成率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("集中托养\n完成率");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("困难残疾人生活补贴率基数");
                    keys.add("困难残疾人生活补贴率完成数");
                    keys.add("困难残疾人生活补贴率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("困难残疾人\n生活补贴率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("重度残疾人护理补贴率任务数");
                    keys.add("重度残疾人护理补贴率完成数");
                    keys.add("重度残疾人护理补贴率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("重度残疾人\n护理补贴率");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("残疾人扶贫对象生活费补贴率基数");
                    keys.add("残疾人扶贫对象生活费补贴率完成数");
                    keys.add("残疾人扶贫对象生活费补贴率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("残疾人扶贫对象\n生活费补贴率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("医保参保率基数");
                    keys.add("医保参保率完成数");
                    keys.add("医保参保率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("医保\n参保率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("家庭医生签约基数");
                    keys.add("家庭医生签约完成数");
                    keys.add("家庭医生签约%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("家庭医\n生签约");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("0-6岁残疾儿童救助任务数");
                    keys.add("0-6岁残疾儿童救助完成数");
                    keys.add("0-6岁残疾儿童救助%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("0-6岁残疾\n儿童救助");
                    subHead = new ArrayList<>();
                    subHead.add("任务数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);

                    index += 1;
                    keys = new ArrayList<>();
                    keys.add("二代证办证率基数");
                    keys.add("二代证办证率完成数");
                    keys.add("二代证办证率%");
                    tabDataKey.put(index, keys);
                    header = new TabChartHeader();
                    header.setHeadline("二代证\n办证率");
                    subHead = new ArrayList<>();
                    subHead.add("基数");
                    subHead.add("完成数");
                    subHead.add("%");
                    header.setSubHeadline(subHead);
                    tabHeaderList.add(header);
                    break;
            }
        }


        /**
         * Holds the text views of one inflated cell; a sub field stays null when the cell's layout
         * lacks that view.
         */
        class Holder {
            TextView headline;
            TextView subHeadline1;
            TextView subHeadline2;
            TextView subHeadline3;
        }


    }

    /**
     * Describes one column: a headline, possibly split by "\n", and optional sub-headline labels.
     * A null sub-headline list gives a sub-count of 0 in getView.
     */
    class TabChartHeader {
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
}

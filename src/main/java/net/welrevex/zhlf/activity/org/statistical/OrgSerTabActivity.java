/*
 * Fetches one organisation statistic for a unit and shows it in a TableFixHeaders grid with a
 * fixed header row and left column, plus a computed totals row. onCreate reads the record and unit
 * extras and the current user, then init hides the loading view and starts getDatas. The success
 * callback parses rows in key order and sums every numeric column into a 总计 row. It then builds
 * TabChartAdapter, whose column names come from the keys of the first row. That first key fills
 * the fixed left column, and the column named unitCode is dropped.
 */
package net.welrevex.zhlf.activity.org.statistical;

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
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.JsonUtil;

public class OrgSerTabActivity extends BaseActivity {

    private TableFixHeaders contentTfh;
    private Statistics record;
    private Unit unit;
    private User user;
    private TabChartAdapter adapter;
    /**
     * Totals row appended after the data rows, keyed by the same column names as the data; keys
     * records the first row's column order for the summing loop.
     */
    private Map<String, String> totals = new HashMap<String, String>();
    private List<String> keys = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_chart);
        // 获取统计数据
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        AppApplication application = (AppApplication) getApplication();
        // The user sent with the request comes from the application object's getUser_2.
        user = application.getUser_2();
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());
        init();
    }

    /**
     * 初始化设置
     */
    private void init() {
        // 隐藏加载视图
        findViewById(R.id.view_load).setVisibility(View.GONE);
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);
        getDatas();
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<String, String>();
        // Unlike the detail screen, the request sends the whole record as passed in the intent.
        map.put("statsicJson", JsonUtil.toJson(record));
        map.put("userJson", JsonUtil.toJson(user));
        map.put("unitCode", unit.getUnitCode());
        map.put("param", GetDataParam.Get_Org_Statsic.name());
        Log.i("unitCode","unitCode："+unit.getUnitCode()+"\nstatsicJson:"+JsonUtil.toJson(record));
        HttpUtil.getInstance().doPostAsyncRefresh(map, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    // Rows are parsed into LinkedHashMaps so the key order of each row is kept,
                    // and that order becomes the column order of the table.
                    List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);
                    if (datas.isEmpty()) {
                        return;
                    }

                    Log.i("datas",JsonUtil.toJson(datas) + "datas");
                    // The totals row labels the 机构级别 column 总计, and that text appears in the fixed
                    // left column when 机构级别 is the first key.
                    totals.put("机构级别", "总计");
                    for(Map.Entry<String, String> entry:datas.get(0).entrySet()) {
                        keys.add(entry.getKey().toString());
                    }
                    Log.i("List","List:" + keys.toString());

                    // Starts at index 1 so the first column (the row label) is not summed, and
                    // skips unitCode.
                    for (int k=1;k<datas.get(0).size();k++) {
                        if ("unitCode".equals(keys.get(k))) {
                            continue;
                        }
                        int sum = 0;
                        for (int i=0;i<datas.size();i++) {
                            // A missing cell counts as 0. Every present cell in a summed column
                            // must be an integer string, because Integer.parseInt is applied to
                            // it.
                            sum += datas.get(i).get(keys.get(k)) == null ? 0 : Integer.parseInt(datas.get(i).get(keys.get(k)));
                        }
                        totals.put(keys.get(k), ""+sum);
                    }
                    Log.i("Total","Total:" + totals.toString());

                    // The totals row goes last; the adapter takes column names from row 0, so the
                    // HashMap order of totals does not affect layout.
                    datas.add(totals);
                    adapter = new TabChartAdapter(OrgSerTabActivity.this, record.getClassity(), datas);
                    contentTfh.setAdapter(adapter);
                } else {
                    Toast.makeText(OrgSerTabActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 创建表格数据适配器
     */
    class TabChartAdapter extends BaseTableAdapter {

        private final float density;
        private LayoutInflater inflater;
        private List<Map<String, String>> datas;
        private List<String> headers;

        /**
         * Four view types are used: row −1 is the header row, column −1 is the fixed left column,
         * and body rows alternate between two layouts by parity.
         */
        private static final int HEADER_TOP = 0;
        private static final int HEADER_LEFT = 1;
        private static final int BODY_ODD = 2;
        private static final int BODY_EVEN = 3;

        TabChartAdapter(Context context, String classity, List<Map<String, String>> datas) {
            density = context.getResources().getDisplayMetrics().density;
            this.inflater = LayoutInflater.from(context);
            this.datas = datas;
            // getHeaders reads this.datas, so datas must be assigned before this call.
            this.headers = getHeaders(classity);
        }

        @Override
        public int getRowCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getColumnCount() {
            // One less than the header count, because headers[0] fills the fixed column −1 and
            // body column c shows headers[c + 1].
            return headers == null ? 0 : headers.size() - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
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
            }
            TextView tabChartItem = (TextView) convertView.findViewById(R.id.tv_tabchart_item);
            if (tabChartItem != null && headers != null) {
                switch (getItemViewType(row, column)) {
                    case HEADER_TOP:
                        // At column −1 this shows headers[0], so the corner cell carries the first
                        // column name.
                        tabChartItem.setText(headers.get(column + 1));
                        break;
                    case HEADER_LEFT:
                        // The fixed left cell of each row shows that row's value for the first
                        // column, e.g. 总计 on the totals row.
                        tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                        break;
                    case BODY_EVEN:
                    case BODY_ODD:
                        if (datas.size() != 0) {
                            tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                        }
                        break;
                }
            }
            return convertView;
        }

        @Override
        public int getWidth(int column) {
            int width = 0;
            if (headers != null) {
                // Width is measured in bytes of the header name and of the row-0 value, whichever
                // is larger. A Chinese character is three bytes in UTF-8, so "机构级别" counts as 12.
                int length = (headers.get(column + 1)).getBytes().length; // 表头列名字节数
                if (datas != null && datas.size() > 0) {
                    int lengthx = datas.get(0).get(headers.get(column + 1)).getBytes().length; // 第一行数据字节数
                    length = length < lengthx ? lengthx : length;
                }
                if (length > 10) {
                    // Long widths are compressed and short ones raised to 6. For example, 12
                    // becomes (int) 10.4 = 10 units × 8 dp = 80 dp; 5 becomes 6 units × 10 dp = 60
                    // dp; 7 gives 70 dp.
                    length = (int) (10 + (length - 10) * 0.2);//列名字过长，需要调整宽度
                } else if (length < 6) {
                    length = 6;
                }
                if (length < 8) {
                    width = Math.round((length * 10) * this.density);
                } else {
                    width = Math.round((length * 8) * this.density);
                }
            }
            return width;
        }

        @Override
        public int getHeight(int row) {
            return Math.round(45 * this.density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            int type;
            if (row == -1) {
                type = HEADER_TOP;
            } else if (column == -1) {
                type = HEADER_LEFT;
            } else if (row % 2 == 1) {
                // Odd rows get item_tabchart_even and even rows (0, 2, …) get item_tabchart_odd,
                // which alternates the row backgrounds.
                type = BODY_EVEN;
            } else {
                type = BODY_ODD;
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * 获取表头
         */
        public List<String> getHeaders(String classity) {
            List<String> headers = null;
            // An empty classity yields no headers, which gives zero columns and blank cells; any
            // other value takes the first row's keys in order, minus unitCode.
            switch (classity) {
                case "":
                    break;
                default:
                    if (datas != null && datas.size() > 0) {
                        headers = new ArrayList<String>(datas.get(0).keySet());
                    }
                    break;
            }
            if (headers != null) {
                headers.remove("unitCode");
            }
            return headers;
        }
    }
}

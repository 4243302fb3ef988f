/*
 * Shows one statistics record as a scrollable table with a fixed header row and a fixed first
 * column, filled from a server query. onCreate reads the record and unit from the launching Intent
 * and the user from the application, then getDatas posts all three asynchronously. On success the
 * response rows are parsed and the six Total columns are summed into totals. A "总计" row is then
 * appended and handed to TabChartAdapter, which draws that last row from totals instead of from
 * its map.
 */
package net.welrevex.zhlf.activity.org.statistical;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.JsonUtil;

public class OrgTabChartActivity extends BaseActivity {

    private TabChartAdapter adapter;
    /**
     * 表格的每一列加总
     */
    private String[] colKeys;
    private TableFixHeaders contentTfh;
    private Statistics record;
    /**
     * 填报的单位
     */
    private Unit unit;
    /**
     * Column sums, indexed the same as colKeys, so totals.get(j) belongs to colKeys[j]; the
     * adapter reads it only for the last (total) row.
     */
    private List<Integer> totals;
    private User user;

    public OrgTabChartActivity() {
        super();
        //初始化,需要恒定长度
        colKeys =new String[]{"Total1","Total2","Total3","Total4","Total5","Total6"};
        totals = new LinkedList<Integer>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_chart);
        // Both extras are required: record supplies the title here and the classity that picks the
        // table layout, and unit supplies the unit code for the query.
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        AppApplication appObj = (AppApplication) getApplication();
        user = appObj.getUser_2();
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());
        init();
    }

    /**
     * The loading view is hidden at once, before the request is sent.
     */
    private void init() {
        findViewById(R.id.view_load).setVisibility(View.GONE);
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);
        getDatas();
    }

    /**
     * Record and user travel as JSON strings; the param name selects the server-side query, and
     * its result arrives in onPostSuccess.
     */
    private void getDatas() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("statsicJson", JsonUtil.toJson(record));
        paramMap.put("userJson", JsonUtil.toJson(user));
        paramMap.put("unitCode", unit.getUnitCode());
        paramMap.put("param", GetDataParam.Get_Org_Statsic.name());
        // Logs every request parameter under its own key as the tag.
        for (Map.Entry<String, String> key : paramMap.entrySet()) {
            Log.i(key.getKey(), key.getValue());
        }
        HttpUtil.getInstance().doPostAsyncRefresh(paramMap, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData response) {
                // Rows are read into LinkedHashMaps, so each row keeps the key order of the JSON;
                // getHeaders relies on this for the first column's key.
                List<Map<String, String>> datas = JsonUtil.jsonToMaps(response.getData(), LinkedHashMap.class, String.class, String.class);
                Log.i("datas", "datas:" + datas);
                // A null parse becomes an empty list, so the total row can still be appended and
                // the table shows only that row.
                if (datas == null) {
                    datas = new ArrayList<Map<String, String>>();
                }
                // With exactly one row, its own values are the totals; a missing key counts as 0,
                // and a non-integer value throws NumberFormatException.
                if (datas != null && datas.size() == 1) {
                    for (int j = 0; j < colKeys.length; j++) {
                        totals.add(datas.get(0).get(colKeys[j]) == null ? 0 : Integer.parseInt(datas.get(0).get(colKeys[j])));
                    }
                } else if (datas != null && datas.size() != 1) {
                    // Otherwise each column is summed over all rows, e.g. Total1 values "3", null
                    // and "5" give 8; with no rows every total is 0.
                    for (int j = 0; j < colKeys.length; j++) {
                        int sum = 0;
                        for (int i = 0; i < datas.size(); i++) {
                            sum += datas.get(i).get(colKeys[j]) == null ? 0 : Integer.parseInt(datas.get(i).get(colKeys[j]));
                        }
                        totals.add(sum);
                    }
                }
                // The appended row holds only SerType, so its body cells must come from totals; it
                // is always the last row, which getView checks by index.
                Map<String, String> totals_1 = new LinkedHashMap<String, String>();
                totals_1.put("SerType", "总计");
                datas.add(totals_1);
                adapter = new TabChartAdapter(OrgTabChartActivity.this, record.getClassity(), datas);
                contentTfh.setAdapter(adapter);
            }
        });
    }

    // 图表表格adapter
    class TabChartAdapter extends BaseTableAdapter {
        private static final int BODY_EVEN = 3;
        private static final int BODY_ODD = 2;
        private static final int HEADER_LEFT = 1;
        private static final int HEADER_TOP = 0;
        private String[] header;
        private final float density;
        private final LayoutInflater inflater;
        // 数据
        private List<Map<String, String>> datas;
        /**
         * 根据统计表的不同而设定不同的header和map的key部分
         */
        private final List<String> headers;

        /**
         * datas must be assigned before getHeaders runs, because the left-column keys are taken
         * from the first row's map.
         */
        TabChartAdapter(Context context, String classity, List<Map<String, String>> datas) {
            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            this.datas = datas;
            this.headers = getHeaders(classity);
            getHeader(classity);
        }

        // 配置Header
        private void getHeader(String classity) {
            // header is set only for "OrgUserSerType"; any other classity leaves it null, which
            // getWidth checks but getColumnCount and getView do not.
            if (classity.equals("OrgUserSerType")) {
                header = new String[]{"服务类别", "服务人次", "服务项次", "持证残疾人数", "未办证人数", "资金合计",
                        "辅具器材合计"};
            }
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused as is; a new one is inflated only when none is
                // given, with layouts alternating between body rows.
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

            // 绑定数据到View
            TextView tabChartItem = (TextView) convertView
                    .findViewById(R.id.tv_tabchart_item);
            switch (getItemViewType(row, column)) {
                case HEADER_TOP:
                    if (tabChartItem != null) {
                        // The library passes column -1 for the fixed column, so header[0] ("服务类别")
                        // is the top-left corner and header[1..6] label body columns 0..5.
                        tabChartItem.setText(header[column + 1]);
                    }
                    break;
                case HEADER_LEFT:
                    if (tabChartItem != null) {
                        // The left column shows each row's value under the first key of the first
                        // row, with "unitCode" removed.
                        tabChartItem.setText(datas
                                .get(row).get(headers.get(column + 1)));
                    }
                    break;
                case BODY_EVEN:
                case BODY_ODD:
                    // 不对空数据设定的表格设定人数
                    if (datas.size() != 0) {
                        if (tabChartItem != null) {
                            // 当是最后一行时设定
                            if (row == datas.size() - 1) {
                                tabChartItem.setText(totals.get(column).toString()
                                        .equals("0") ? "" : totals.get(column).toString());
                            } else {
                                tabChartItem
                                        .setText(datas
                                                .get(row).get(colKeys[column]) == null ? "" : datas
                                                .get(row).get(colKeys[column]));
                            }
                        }
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public int getColumnCount() {
            // Six columns once header is set, matching the six entries of colKeys and totals,
            // because header[0] is used for the corner.
            return header.length - 1;
        }

        @Override
        public int getRowCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getWidth(int column) {
            int width = 0;
            if (header != null) {
                // 按表头字节长度(限制在6到10之间)计算列宽
                int tempCount = header[column + 1].getBytes().length;
                if (tempCount > 10) {
                    tempCount = 10;
                } else if (tempCount < 6) {
                    tempCount = 6;
                }
                if (tempCount < 8) {
                    width = Math.round(tempCount * 10 * density);
                } else {
                    width = Math.round(tempCount * 8 * density);
                }
            }
            return width;
        }

        @Override
        public int getItemViewType(int row, int column) {
            // Row is tested first, so the corner cell (-1, -1) is HEADER_TOP. Body rows at odd
            // indexes use the even layout, e.g. row 0 → BODY_ODD, row 1 → BODY_EVEN.
            int type = -1;
            if (row == -1) {
                type = HEADER_TOP;
            } else if (column == -1) {
                type = HEADER_LEFT;
            } else if (row % 2 == 1) {
                type = BODY_EVEN;
            } else {
                type = BODY_ODD;
            }

            return type;
        }

        @Override
        public int getHeight(int row) {
            // Every row, header included, is 45 dp high.
            return Math.round(45 * density);
        }

        /**
         * 取得统计表具体字段
         */
        public List<String> getHeaders(String classity) {
            // The empty classity returns null. Any other takes the first row's keys in order,
            // minus "unitCode"; with no response rows that is the total row's single key,
            // "SerType".
            List<String> tempHeaders = null;
            switch (classity) {
                case "":
                    break;
                default:
                    if (datas != null && datas.size() > 0) {
                        tempHeaders = new ArrayList<String>(datas.get(0).keySet());
                    }
                    break;
            }
            if (tempHeaders != null) {
                tempHeaders.remove("unitCode");
            }
            return tempHeaders;
        }
    }
}

/*
 * Shows a server-computed statistics table for one unit, with a chooser that decides the main
 * field. onCreate reads the Statistics record and Unit from the intent, loads the dictionary
 * entries of type "9001" as the choices and takes the first as the default. init then wires the
 * views, and getDatas fetches the table. getDatas posts the record as JSON with the chosen field
 * and the unit code, and turns the response rows into a fixed-header table through
 * TabChartAdapter. That adapter reads the activity's headers list for column names and widths.
 * Picking another entry in the chooser dialog stores its value and fetches again.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.content.res.Resources;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.PieChartView;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class FundChartActivity extends BaseActivity {

    /**
     * Kept hidden by init, so only the table is shown.
     */
    private PieChartView contentPcv;
    private TableFixHeaders contentTfh;
    private TextView mainFieldTv;

    /**
     * Data value of the chosen dictionary entry, sent as "mainField" on every fetch.
     */
    private String mainField;
    /**
     * Column keys of the first response row without "UnitCode". The adapter shows index 0 as the
     * left header column and reads names and widths from here.
     */
    private ArrayList<String> headers;

    private SweetDialog dialog;
    private Query<Dict> query;
    /**
     * Dictionary entries of type "9001". They supply the default main field and the rows of the
     * chooser dialog.
     */
    private List<Dict> list;
    private TabChartAdapter adapter;
    private Statistics record;
    private Unit unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        // Both extras are dereferenced without checks here and in getDatas, so the caller must
        // supply them.
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        findViewById(R.id.rl_content).setVisibility(View.GONE);
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());
        Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
        // The listener stays attached to the hidden button; a click on it just fetches again.
        reserveBtn.setVisibility(View.GONE);
        reserveBtn.setOnClickListener(clickListener);

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        query = dictDao.queryBuilder().where(
                DictDao.Properties.DataType.eq("9001")).build();
        list = query.list();
        // Requires at least one dictionary row, and the first row becomes the default choice.
        mainField = list.get(0).getDataValue();
        // init must follow the dictionary load because it reads list.get(0). getDatas needs
        // mainField to be set already.
        init();
        getDatas();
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

    /** 页面点击事件监听 **/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    getDatas();
                    break;
                case R.id.tv_main_field:
                    // The dialog lists the name of every loaded dictionary entry as a single
                    // choice.
                    dialog = DialogUtil.createRadDefault(FundChartActivity.this,
                            new CommonAdapter<Dict>(FundChartActivity.this,
                                    list, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                }
                            },
                            new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict obj) {
                                    mainFieldTv.setText(obj.getDataName());
                                    // Stores the new value first, so the fetch that follows sends
                                    // it.
                                    mainField = obj.getDataValue();
                                    getDatas();
                                }
                            });
                    dialog.show();
                    break;
            }
        }
    };

    private void init() {
        contentPcv = (PieChartView) findViewById(R.id.pcv_content);
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);
        mainFieldTv = (TextView) findViewById(R.id.tv_main_field);
        contentPcv.setVisibility(View.GONE);
        mainFieldTv.setText(list.get(0).getDataName());
        mainFieldTv.setOnClickListener(clickListener);
    }

    /** 获取数据 **/
    public void getDatas() {

        Map<String, String> args = new HashMap<>();
        // The server receives the whole statistics record as JSON together with the field, the
        // unit and the query name.
        args.put("statsicJson", JsonUtil.toJson(record));
        args.put("mainField", mainField);
        args.put("unitCode",unit.getUnitCode());
        args.put("param", GetDataParam.Get_Statsic_Data.name());
        // Logs each request argument with its key as the tag.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }
        // Without a network connection, only a toast is shown and the current table stays as it
        // was.
        if (NetworkUtil.isNetworkAvailable(this)) {
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData!=null&&getData.isSuccess()) {
                        // LinkedHashMap keeps the server's key order, which fixes the column order
                        // of the table.
                        List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);
                        // An empty or unparsable result clears the table.
                        if (datas == null || datas.isEmpty()) {
                            contentTfh.setAdapter(null);
                            return;
                        }
                        // Every row is read with the first row's keys. For example, keys UnitCode,
                        // A, B, C give headers A, B, C: A becomes the left column and B and C the
                        // two body columns.
                        headers=new ArrayList<>(datas.get(0).keySet());
                        headers.remove("UnitCode");
                        // A new adapter is built for each response, so it always reflects the
                        // current headers.
                        adapter = new TabChartAdapter(FundChartActivity.this,datas);
                        contentTfh.setAdapter(adapter);
                    }
                }
            });
        } else {
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /** 表格适配器 **/
    class TabChartAdapter extends BaseTableAdapter {

        /**
         * Screen density is kept to convert the dp sizes in getWidth and getHeight to pixels.
         */
        TabChartAdapter(Context context,List<Map<String,String>> datas) {
            final Resources res = context.getResources();
            density = res.getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            this.datas=datas;
        }

        private final LayoutInflater inflater;
        private List<Map<String,String>> datas;
        private final float density;

        /**
         * These four view types match getViewTypeCount, so cells are only recycled into the same
         * kind of view.
         */
        private final static int HEADER_TOP = 0;
        private final static int HEADER_LEFT = 1;
        private final static int BODY_ODD = 2;
        private final static int BODY_EVEN = 3;

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {

            // Views are inflated only when none is recycled. Both header types share one layout.
            if (convertView == null) {
                final int itemViewType = getItemViewType(row, column);
                final int layoutResource;
                switch (itemViewType) {
                    case HEADER_TOP:
                        layoutResource = R.layout.item_tabchart_header;
                        convertView = inflater.inflate(layoutResource, parent, false);
                        break;
                    case HEADER_LEFT:
                        layoutResource = R.layout.item_tabchart_header;
                        convertView = inflater.inflate(layoutResource, parent, false);
                        break;
                    case BODY_ODD:
                        layoutResource = R.layout.item_tabchart_odd;
                        convertView = inflater.inflate(layoutResource, parent, false);
                        break;
                    case BODY_EVEN:
                        layoutResource = R.layout.item_tabchart_even;
                        convertView = inflater.inflate(layoutResource, parent, false);
                        break;
                }
            }
            final TextView tabChartItem = (TextView) convertView.findViewById(R.id.tv_tabchart_item);
            // Column c reads headers.get(c+1) and row r reads datas.get(r). With headers A, B, C,
            // cell (0, 0) shows row 0's B value.
            switch (getItemViewType(row, column)) {
                case HEADER_TOP:
                    // The corner cell (row -1, column -1) falls here because the row is tested
                    // first, so it shows headers.get(0).
                    if (tabChartItem != null) {
                        tabChartItem.setText(headers.get(column+1));
                    }
                    break;
                case HEADER_LEFT:
                    if (tabChartItem != null) {
                        // Column -1 maps to headers.get(0), so the left column shows each row's
                        // first-key value.
                        tabChartItem.setText(datas.get(row).get(headers.get(column+1)));
                    }
                    break;
                case BODY_EVEN:
                case BODY_ODD:
                    if (datas.size() != 0) {
                        tabChartItem.setText(datas.get(row).get(headers.get(column+1)));
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public int getColumnCount() {
            // One less than the header count, because the first header is drawn as the fixed left
            // column.
            return headers.size()-1;
        }

        @Override
        public int getRowCount() {
            // Row -1 is the top header, so only data rows are counted.
            return datas == null ? 0 : datas.size();
        }


        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getWidth(int column) {
            int width = 0;
            if(headers!=null) {
                // The width comes from the header's byte length in the default encoding, which is
                // UTF-8 on Android, so a Chinese character counts 3 bytes. The length is clamped:
                // 4 bytes gives 6 and then 60 dp; 8 bytes gives 64 dp; 12 bytes is raised to 15
                // and gives 120 dp.
                int temp = headers.get(column+1).getBytes().length;
                if (temp > 10) {
                    temp = 15;
                } else if (temp < 6) {
                    temp = 6;
                }
                if (temp < 8) {
                    width = Math.round(temp * 10 * density);
                } else {
                    width = Math.round(temp * 8 * density);
                }
            }
            return width;
        }

        @Override
        public int getItemViewType(int row, int column) {
            // The row is checked before the column, so a cell on both headers counts as a top
            // header.
            if (row == -1) {
                return HEADER_TOP;
            } else if (column == -1) {
                return HEADER_LEFT;
            } else {
                // Body rows alternate layouts, starting with the odd layout at row 0.
                if (row%2==1) {
                    return BODY_EVEN;
                }
                return BODY_ODD;
            }
        }

        @Override
        public int getHeight(int row) {
            // Every row, header row included, has a fixed height of 45 dp.
            return Math.round(45 * density);
        }

        /**
         * An empty classity returns null. Any other value returns the first row's keys without
         * "unitCode", or null when there are no rows.
         */
        public List<String> getHeaders(String classity){
            List<String> data=null;
            switch (classity){
                case "":
                    break;
                default:
                    if(datas!=null&&datas.size()>0){
                        data=new ArrayList<>(datas.get(0).keySet());
                    }
                    break;
            }
            if(data!=null){
                data.remove("unitCode");
            }
            return data;
        }
    }
}

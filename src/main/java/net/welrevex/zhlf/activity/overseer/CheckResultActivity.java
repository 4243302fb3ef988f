/*
 * Shows, for one person's record, the inspection judgement for each service item as a list. It
 * also shows a summary row of totals and accuracy, and lets the user switch between tabs and
 * between the need and fulfilment views. onCreate reads the intent extras, init fills the header
 * from the record and local dictionary lookups, and checkOverSeerResult posts an asynchronous
 * request whose response string is kept in mData. setData splits mData, picks one segment by type
 * and the current tab, and turns its three JSON dictionaries into maps that MyAdapter reads
 * directly. Tab changes only re-run setData on the stored response, so they show nothing until a
 * successful response has arrived.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.NestedRadioGroup;
import org.json.JSONObject;

public class CheckResultActivity extends BaseActivity {
    /**
     * View-type ids returned by MyAdapter.getItemViewType: SECTION marks the trailing summary row
     * and ITEM marks every row before it.
     */
    public final static int ITEM = 0;
    public final static int SECTION = 1;

    private String selMonth, type;
    private Disabled record;
    private String orgUserId;
    private ListView resultLv;
    private MyAdapter adapter;
    private LinearLayout progressLl, accurateLl;
    /**
     * Rebuilt by setData on each parse; innerDictMap and describeDictMap are keyed by the 1-based
     * row number as a string, while accurateDictMap holds the named summary values.
     */
    private Map<String, Object> innerDictMap, describeDictMap, accurateDictMap;
    /**
     * Raw response body from the last successful request, kept so that switching tabs re-parses it
     * without another network call.
     */
    private String mData;
    /**
     * Either "1" or "2", flipped by the reserve button and sent with every request; currentBt
     * holds the selected tab ("1" to "3") and decides which response segment setData reads.
     */
    private String selReqIndeed = "1";
    private String currentBt = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseer_result);
        // type "1" hides the city and county tabs and the toggle button, and adds orgUserId to the
        // request; with type "0", setData reads one of three response segments.
        type = this.getIntent().getStringExtra("type");
        selMonth = this.getIntent().getStringExtra("selMonth");
        orgUserId = this.getIntent().getStringExtra("orgUserId");
        // The record supplies the header fields in init and the id that checkOverSeerResult sends.
        record = (Disabled) getIntent().getExtras().getSerializable("record");
        // init must run before the request, because the callbacks and setData use progressLl and
        // resultLv, which init assigns.
        init();
        checkOverSeerResult();
    }

    private void init() {
        final TextView titleTv = (TextView) this.findViewById(R.id.tv_title);
        TextView nameTv = (TextView) this.findViewById(R.id.tv_name);
        TextView nameTv1 = (TextView) this.findViewById(R.id.tv_name1);
        TextView sexTv = (TextView) this.findViewById(R.id.tv_sex);
        TextView disKindTv = (TextView) this.findViewById(R.id.tv_disKind);
        TextView disLevelTv = (TextView) this.findViewById(R.id.tv_disLevel);
        progressLl = (LinearLayout) this.findViewById(R.id.prgress);
        // Stays visible until one of the request callbacks hides it.
        progressLl.setVisibility(View.VISIBLE);
        resultLv = (ListView) this.findViewById(R.id.lv_result);
        NestedRadioGroup tabBarRg = (NestedRadioGroup) this.findViewById(R.id.rg_main_tabbar);
        // The listener only re-renders the stored response and sends no request.
        tabBarRg.setOnCheckedChangeListener(checkedChangeListener);
        if (record != null) {
            AppApplication application = (AppApplication) this.getApplication();
            int currYear;
            // The year is passed to IdentNum together with the identity number; when no configured
            // year is available, a fixed fallback year is used.
            if(AppApplication.getConfigYear() != null){
                currYear = Integer.parseInt(AppApplication.getConfigYear());
            }else{
                currYear = 2021;
            }
            IdentNum identNum = new IdentNum(currYear, record.getDisBase().getIdentNum());
            // Sex parity picks the label: an even value shows "女" and an odd value shows "男", both
            // here and in the combined line below.
            int sex = identNum.getSex();
            nameTv.setText(record.getDisBase().getName() == null ? "" : record.getDisBase().getName());
            sexTv.setText(sex % 2 == 0 ? "女" : "男");
            String disKind = "";
            if(record.getDisBase().getDisableKind() != null){
                // Dictionary type "1" resolves disability kinds and "2" resolves levels; when a
                // code has no match, getDict returns an empty string.
                disKind = getDict("1", record.getDisBase().getDisableKind());
                disKindTv.setText(disKind);
            }
            String disLevel = "";
            if(record.getDisBase().getDisableLevel() != null){
                disLevel = getDict("2", record.getDisBase().getDisableLevel());
                disLevelTv.setText(disLevel);
            }
            // A missing kind or level leaves empty text between the three-space separators rather
            // than dropping them.
            nameTv1.setText((record.getDisBase().getName() == null ? "" : record.getDisBase().getName()) + "   " + (sex % 2 == 0 ? "女" : "男") + "   " + disKind + "   " + disLevel);
        }
        final Button reserveBtn = (Button) this.findViewById(R.id.btn_reserve);
        final Button reserveExBtn = (Button) this.findViewById(R.id.btn_reserve_ex);
        // The second button is always hidden, and the first is relabelled so that it acts as the
        // need/fulfilment toggle.
        reserveExBtn.setVisibility(View.GONE);
        reserveBtn.setText("需求");

        if (type.equals("1")) {
            reserveBtn.setVisibility(View.GONE);
            findViewById(R.id.rb_city).setVisibility(View.GONE);
            findViewById(R.id.rb_county).setVisibility(View.GONE);
            titleTv.setText("机构落实服务业务分析督查逐项判定");
        } else {
            titleTv.setText("残疾人需求服务业务分析督查逐项判定");
        }

        reserveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips selReqIndeed and the title, then re-requests; currentBt is kept, so the
                // new response is shown on the same tab once it arrives.
                if (selReqIndeed.equals("2")) {
                    selReqIndeed = "1";
                    reserveBtn.setText("需求");
                    titleTv.setText("残疾人需求服务业务分析督查逐项判定");
                } else {
                    selReqIndeed = "2";
                    reserveBtn.setText("落实");
                    titleTv.setText("残疾人落实服务业务分析督查逐项判定");
                }
                checkOverSeerResult();
            }
        });
    }


    /**
     * Opens a new session from the shared DAO master on each call and looks up the row whose type
     * and value both match; when unique() finds no row, the empty string is returned.
     */
    private String getDict(String dictType, String selValue) {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        Query<Dict> dictQuery = dictDao.queryBuilder().where(
                DictDao.Properties.DataType.eq(dictType),
                DictDao.Properties.DataValue.eq(selValue)).build();
        Dict dict = dictQuery.unique();
        return dict == null ? "" : dict.getDataName();
    }

    /**
     * Maps the checked radio button to a tab code and re-renders; ids not listed leave currentBt
     * unchanged.
     */
    private NestedRadioGroup.OnCheckedChangeListener checkedChangeListener = new NestedRadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_base:
                    currentBt = "1";
                    setData();
                    break;
                case R.id.rb_city:
                    currentBt = "2";
                    setData();
                    break;
                case R.id.rb_county:
                    currentBt = "3";
                    setData();
                    break;
            }
        }
    };

    /**
     * Builds the POST parameters from the activity state, logs each one, and sends them; the
     * "param" entry names the server operation.
     */
    public void checkOverSeerResult() {
        final Map<String, String> args = new HashMap<String, String>();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        AppApplication application = (AppApplication) this.getApplication();
        args.put("id", record.getDisBase().getId());
        args.put("selMonth", selMonth);
        args.put("type", type);
        args.put("selReqIndeed", selReqIndeed);
        args.put("userJson", JsonUtil.toJson(application.getUser_2()));
        if (type.equals("1"))
            args.put("orgUserId", orgUserId);
        args.put("param", GetDataParam.Get_OverSeer_Result_New.name());
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }
        // A null response or a server-reported failure shows a toast; transport errors and HTTP
        // failures are first handled by the base listener, and then the progress bar is hidden.
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                progressLl.setVisibility(View.GONE);
                if (getData == null)
                    Toast.makeText(CheckResultActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
                else if (getData.isSuccess()) {
                    progressLl.setVisibility(View.GONE);
                    // An empty payload returns early, so the previous mData and list stay on
                    // screen.
                    if (getData.getData() == "" || getData.getData() == null) {
                        return;
                    }
                    mData = getData.getData();
                    setData();
                } else {
                    Toast.makeText(CheckResultActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostError(Request request, IOException ex) {
                super.onPostError(request, ex);
                progressLl.setVisibility(View.GONE);
            }

            @Override
            public void onPostFailure(Request request, int code) {
                super.onPostFailure(request, code);
                progressLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Splits on the literal "|||" (escaped because split takes a regex). For example, with type
     * "0", currentBt "2" and mData "A|||B|||C", segment "B" is parsed. Any other type always
     * parses the first segment. A missing segment or key throws, and the exception is caught
     * below, which leaves the list unchanged.
     */
    private void setData() {
        try {
            if (!CharSeqUtil.isNullOrEmpty(mData)) {
                String[] datas = mData.split("\\|\\|\\|");
                JSONObject jsonObj = null;
                if (type.equals("0")) {
                    if (currentBt.equals("1")) {
                        jsonObj = new JSONObject(datas[0]);
                    } else if (currentBt.equals("2")) {
                        jsonObj = new JSONObject(datas[1]);
                    } else if (currentBt.equals("3")) {
                        jsonObj = new JSONObject(datas[2]);
                    }
                } else {
                    jsonObj = new JSONObject(datas[0]);
                }
                // All three keys must exist in the segment; otherwise JSONObject.get throws a
                // JSONException, which the catch below absorbs.
                JSONObject innerDict = (JSONObject) jsonObj.get("innerDict");
                JSONObject describeDict = (JSONObject) jsonObj.get("describeDict");
                JSONObject accurateDict = (JSONObject) jsonObj.get("accurateDict");
                // A null result from jsonToMap is replaced with an empty map, so the adapter's
                // size and get calls still work.
                this.innerDictMap = (Map) JsonUtil.jsonToMap(innerDict.toString(), Object.class);
                if (this.innerDictMap == null) {
                    this.innerDictMap = new HashMap();
                }

                this.describeDictMap = (Map) JsonUtil.jsonToMap(describeDict.toString(), Object.class);
                if (this.describeDictMap == null) {
                    this.describeDictMap = new HashMap();
                }

                this.accurateDictMap = (Map) JsonUtil.jsonToMap(accurateDict.toString(), Object.class);
                if (this.accurateDictMap == null) {
                    this.accurateDictMap = new HashMap();
                }

                // With type "1", only the base tab shows the list; the other two tabs hide it.
                if (type.equals("1") && (currentBt.equals("2") || currentBt.equals("3"))) {
                    resultLv.setVisibility(View.GONE);
                } else {
                    resultLv.setVisibility(View.VISIBLE);
                    // A new adapter is created on each parse, so the list reflects the maps just
                    // rebuilt.
                    adapter = new MyAdapter(CheckResultActivity.this);
                    resultLv.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the outer maps on every call: positions 0 to n-1 are item rows for the n innerDict
     * entries, and position n is the summary row.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra row for the summary; for example, 5 dictionary entries give 6 rows, and
            // position 5 is the summary.
            return innerDictMap.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * BaseAdapter reports one view type, so this returns two, matching ITEM and SECTION.
         */
        public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        public int getItemViewType(int position) {
            return getCount() - 1 == position ? SECTION : ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            ResultHolder resultHolder = null;
            // The summary row discards any recycled view and is always inflated fresh.
            if (getCount() - 1 == position) {
                convertView = null;
            }
            if (convertView == null) {
                if (position == getCount() - 1) {
                    resultHolder = new ResultHolder();
                    convertView = mInflater.inflate(R.layout.item_over_result_1, null);
                    resultHolder.idTotalTv = (TextView) convertView.findViewById(R.id.tv_id_total);
                    resultHolder.itemTotalTv = (TextView) convertView.findViewById(R.id.tv_item_total);
                    resultHolder.accuracyTv = (TextView) convertView.findViewById(R.id.tv_accuracy);
                    resultHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                    resultHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                    resultHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                    resultHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                    convertView.setTag(holder);
                } else {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_over_result, null);
                    holder.idTv = (TextView) convertView.findViewById(R.id.tv_id);
                    holder.itemTv = (TextView) convertView.findViewById(R.id.tv_item);
                    holder.descTv = (TextView) convertView.findViewById(R.id.tv_describe);
                    convertView.setTag(holder);
                }
            } else {
                // Recycled item rows reuse the ViewHolder stored in the view's tag, because the
                // view types keep item and summary views apart.
                if (position == getCount() - 1) {
                    resultHolder = (ResultHolder) convertView.getTag();
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            }
            if (position == getCount() - 1) {
                resultHolder.idTotalTv.setText("总计：");
                // Missing summary keys fall back to defaults: reqTotal to "0", accurate to its
                // label text, and the other values to empty text.
                String total = accurateDictMap.get("reqTotal") == null ? "0" : accurateDictMap.get("reqTotal").toString();
                resultHolder.itemTotalTv.setText(total);
                String accuracy = accurateDictMap.get("accurate") == null ? "精准度:" : accurateDictMap
                        .get("accurate").toString();
                resultHolder.accuracyTv.setText(accuracy);
                String totals = accurateDictMap.get("totals") == null ? "" : accurateDictMap.get("totals")
                        .toString();
                resultHolder.tv1.setText("服务项总计：" + totals);
                String unitName = accurateDictMap.get("unitName") == null ? "" : accurateDictMap
                        .get("unitName").toString();
                resultHolder.tv2.setText("督查单位：" + unitName);
                String overName = accurateDictMap.get("overName") == null ? "" : accurateDictMap
                        .get("overName").toString();
                resultHolder.tv3.setText("督查人：" + overName);
            } else {
                // Position 0 maps to key "1". The same key is shown as the row number and used to
                // look up both maps, so a key that is missing from a map leaves that field blank.
                int key = position + 1;
                holder.idTv.setText(key + "");
                Object inner = innerDictMap.get(key + "");
                Object desc = describeDictMap.get(key + "");
                holder.itemTv.setText(inner == null ? "" : inner + "");
                holder.descTv.setText(desc == null ? "" : desc + "");
            }
            return convertView;
        }
    }

    /**
     * Caches the three text views of an item row in the view's tag, so recycled rows skip
     * findViewById.
     */
    public final class ViewHolder {
        public TextView idTv;
        public TextView itemTv;
        public TextView descTv;
    }

    /**
     * Text views of the summary row; getView writes tv1 to tv3 but never writes tv4.
     */
    public final class ResultHolder {
        public TextView idTotalTv;
        public TextView itemTotalTv;
        public TextView accuracyTv;
        public TextView tv1, tv2, tv3, tv4;
    }

}

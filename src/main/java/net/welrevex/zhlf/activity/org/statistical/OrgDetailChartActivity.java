/*
 * Shows a unit's organisation service statistics. One asynchronous POST returns item counts,
 * person counts, the unit's service types and a total, which fill a summary line and an expandable
 * list of service codes read from the local database. onCreate reads the Statistics and Unit
 * extras and the user. init then shows an adapter built from a default code filter before the
 * request returns. On success, the response's service types become a raw SQL LIKE filter in
 * sqlBuilder. A second adapter built after that reads the filter, lists the matching codes as
 * groups and children, and receives the count maps through addDatas.
 */
package net.welrevex.zhlf.activity.org.statistical;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

public class OrgDetailChartActivity extends BaseActivity {

    private TextView totalMsgTv;
    private ExpandableListView contentElv;

    /**
     * Raw SQL filter built from the response's service types, null until the first successful
     * response. Each DetailExpandableListAdapter constructor reads it, so an adapter made before
     * then uses the default filter.
     */
    private StringBuilder sqlBuilder = null;
    private DetailExpandableListAdapter adapter;

    private Statistics record;
    private Unit unit;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_chart);

        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        AppApplication application = (AppApplication) getApplication();
        // This user is sent as JSON with the statistics request.
        user = application.getUser_2();

        ((Button) findViewById(R.id.btn_reserve)).setVisibility(View.GONE);

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());
        init();
    }

    private void init() {
        totalMsgTv = (TextView) findViewById(R.id.tv_total_msg);
        contentElv = (ExpandableListView) findViewById(R.id.elv_content);
        // 预先填充
        adapter = new DetailExpandableListAdapter(this, null, null);
        contentElv.setAdapter(adapter);
        getDatas();
    }

    private void getDatas() {
        // Arguments: a Statistics naming OrgSerIndDetail and the user, both as JSON, plus the unit
        // code and the Get_Org_Statsic parameter name.
        Map<String,String> args = new HashMap<>();
        args.put("statsicJson", JsonUtil.toJson(new Statistics("", "OrgSerIndDetail")));
        args.put("userJson", JsonUtil.toJson(user));
        args.put("unitCode",unit.getUnitCode());
        args.put("param", GetDataParam.Get_Org_Statsic.name());

        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(),entry.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(OrgDetailChartActivity.this){
            @Override
            public void onPostSuccess(GetData getData) {
                // Only a non-null successful response changes the screen; an unsuccessful one
                // shows its message as a toast.
                if (getData == null) {
                    return;
                }

                if (getData.isSuccess()) {
                    // data holds two JSON lists separated by "|||", item counts first and person
                    // counts second; a missing part becomes an empty string. extra must hold at
                    // least two "|||" parts, service types then the total, or the index 1 below
                    // throws.
                    String[] datas = getData.getData().split("\\|\\|\\|");
                    String strTotal = getData.getExtra().split("\\|\\|\\|")[1];// 定点机构总数

                    String serType = getData.getExtra().split("\\|\\|\\|")[0]; // 机构服务类型
                    sqlBuilder = new StringBuilder();
                    sqlBuilder.append("(");
                    if (serType.contains(",")) {
                        String[] serTypes = serType.split(",");
                        // Example: serType "11,12" gives "(code LIKE '11%' OR code LIKE '12%')",
                        // and "2" gives "(code LIKE '2%')". The values enter the SQL text as
                        // received.
                        sqlBuilder.append("code LIKE '" + serTypes[0] + "%'");
                        for (int i = 1; i < serTypes.length; i++) {
                            sqlBuilder.append(" OR code LIKE '" + serTypes[i] + "%'");
                        }
                    } else {
                        sqlBuilder.append("code LIKE '" + serType + "%'");
                    }
                    sqlBuilder.append(")");

                    List<Map<String, Object>> groupsDatas;
                    List<Map<String, Object>> childsDatas;
                    groupsDatas = JsonUtil.jsonToMaps(datas.length > 0 ? datas[0] : "", Object.class);
                    childsDatas = JsonUtil.jsonToMaps(datas.length > 1 ? datas[1] : "", Object.class);

                    Log.i("getData", "groupsDatas:" + groupsDatas + "\nchildsDatas:" + childsDatas);
                    Map<String, Object> groupDatas = null;
                    Map<String, Object> childDatas = null;

                    // 取出列表中的Map，若为空则填充一个默认值
                    if (groupsDatas != null && !groupsDatas.isEmpty()) {
                        // Only the first map is used.
                        groupDatas = groupsDatas.get(0);
                    }

                    if (groupDatas == null) {
                        groupDatas = new HashMap<String, Object>();
                    }


                    if (childsDatas != null && !childsDatas.isEmpty()) {
                        childDatas = childsDatas.get(0);
                    }

                    if (childDatas == null) {
                        childDatas = new HashMap<String, Object>();

                    }

                    // Totals fall back to "0" when the key is absent, so the arithmetic below has
                    // numbers to parse; strTotal must also parse as a float.
                    String allRs;
                    String allRc;
                    if (childDatas.get("AllRs") == null) {
                        allRs = "0";
                    } else {
                        allRs = childDatas.get("AllRs").toString();
                    }

                    if (groupDatas.get("AllRc") == null) {
                        allRc = "0";
                    } else {
                        allRc = groupDatas.get("AllRc").toString();
                    }


                    // Only unit codes of at most 23 characters get the average and coverage line.
                    // Example: AllRc 30, AllRs 6 and a total of 12 give 人均项次 2.50 and 覆盖率 50.00%.
                    // A total of 0 gives "0" and "0.00" instead of dividing.
                    if (unit.getUnitCode().length() <= 23) {
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String avgRc = Float.valueOf(strTotal) == 0 ? "0" : df.format(Float.valueOf(allRc) / Float.valueOf(strTotal));
                        String s = Float.valueOf(strTotal) == 0 ? "0.00" : df.format(Float.valueOf(allRs) * 100 / Float.valueOf(strTotal));
                        totalMsgTv.setText(Html.fromHtml(unit.getUnitName() + "： " + allRs + "人，" + allRc + "项次<br>人均项次：" +
                                avgRc + "，覆盖率：" + s + "%"));
                    } else {
                        totalMsgTv.setText(Html.fromHtml(unit.getUnitName() + "： " + allRs + "人，" + allRc + "项次"));
                    }

                    // A new adapter loads the group and child lists for the unit's service types,
                    // then takes the count maps.
                    adapter = new DetailExpandableListAdapter(OrgDetailChartActivity.this, null, null);
                    contentElv.setAdapter(adapter);
                    // These maps replace the empty ones from the constructor, and
                    // notifyDataSetChanged redraws the rows with the counts.
                    adapter.addDatas(groupDatas, childDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(OrgDetailChartActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Expandable list of service codes. One- and two-character codes are groups, and longer codes
     * are children of the group named by their first two characters. groupDatas holds item counts
     * and childDatas holds person counts, both keyed by service code.
     */
    class DetailExpandableListAdapter extends BaseExpandableListAdapter {
        private List<SerCode> groups;
        private Map<String, List<SerCode>> groupChilds;
        private LayoutInflater inflater;
        private Context context;
        private Map<String, Object> groupDatas;
        private Map<String, Object> childDatas;

        public DetailExpandableListAdapter(Context context, Map<String, Object> groupDatas, Map<String, Object> childDatas) {
            this.groups = new ArrayList<>();
            this.groupChilds = new HashMap<>();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Null maps become empty ones, so the lookups in the row views always have a map.
            // initDatas runs at once with the outer sqlBuilder as it stands at construction.
            this.groupDatas = groupDatas == null ? new HashMap<String, Object>() : groupDatas;
            this.childDatas = childDatas == null ? new HashMap<String, Object>() : childDatas;
            initDatas(sqlBuilder);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String groupCode = groups.get(groupPosition).getCode();
            // One-character groups never have children, nor do two-character groups without any
            // longer child code.
            List<SerCode> childs = groupChilds.get(groupCode);
            return groupCode.length() == 1 || childs == null ? 0 : childs.size();
        }

        @Override
        public SerCode getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public SerCode getChild(int groupPosition, int childPosition) {
            String groupCode = groups.get(groupPosition).getCode();
            // A one-character group yields null. For a two-character group the list exists
            // whenever this is reached, since getChildrenCount reports 0 children when it is
            // missing.
            return groupCode.length() == 1 ? null : groupChilds.get(groupCode).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
            SerCode serCode = getGroup(groupPosition);

            View convertView1 = viewHolder.getConvertView();

            ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
            // Only two-character groups show an arrow, up when expanded and down otherwise.
            // One-character groups get the alert_info_shap background instead of white.
            ivSer.setVisibility(serCode.getCode().length() == 2 ? View.VISIBLE : View.GONE);
            ivSer.setImageResource(R.drawable.ic_arrow_up);
            if (!isExpanded) {
                ivSer.setImageResource(R.drawable.ic_arrow_down);
            }

            convertView1.setBackgroundResource(serCode.getCode().length() == 1 ? R.drawable.alert_info_shap : R.color.white);

            TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
            // 12 dp converted to pixels with the context's display metrics, applied on all four
            // sides.
            int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
            serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
            serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);


            // The person count comes from childDatas and the item count from groupDatas. Example:
            // childDatas {"11": 5} and groupDatas {"11": 9} give "name：5人,9项次". A missing count
            // drops its part, so with neither count only the name shows.
            Object valueRs = childDatas.get(serCode.getCode());
            Object valueRc = groupDatas.get(serCode.getCode());
            viewHolder.setText(R.id.tv_ser_name, serCode.getName() +
                    (valueRs == null ? "" : "：" + valueRs + "人,") +
                    (valueRc == null ? "" : valueRc + "项次"));


            viewHolder.setTextColor(R.id.tv_ser_name, Color.RED);

            return convertView1;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);

            View convertView1 = viewHolder.getConvertView();
            convertView1.setBackgroundResource(R.color.white);

            TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
            // A left padding of 35 dp sets children in from their group; the top and bottom get 7
            // dp and the right 15 dp.
            serNameTv.setPadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, GeneralUtil.getDisplayMetrics(context)),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(context)),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context))
            );

            SerCode serCode = getChild(groupPosition, childPosition);
            Object value = childDatas.get(serCode.getCode());

            viewHolder.setText(R.id.tv_ser_name, serCode.getName());
            // getType must not be null. "section" rows show a person count from childDatas and all
            // other rows show an item count from groupDatas, as the group row reads them.
            if (serCode.getType().equals("section")) {
                viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(value == null ? "" : "<font color=\"red\">" + value.toString() + "</font>人"));
            } else {
                value = groupDatas.get(serCode.getCode());
                viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(value == null ? "" : "<font color=\"red\">" + value.toString() + "</font>项次"));
            }

            return convertView1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * The parameter shadows the outer field and is copied, so the caller's builder is not
         * changed. A null filter falls back to codes starting with 1 or 2. Rows come back ordered
         * by code, so the groups and each child list keep ascending code order.
         */
        public void initDatas(StringBuilder sqlBuilder) {
            Log.i("getData", "initDatas");
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(context);
            BasicDaoSession daoSession = daoMaster.newSession();
            SerCodeDao serCodeDao = daoSession.getSerCodeDao();
            StringBuilder sqlBuilder1;
            if (sqlBuilder == null) {
                sqlBuilder1 = new StringBuilder("(code LIKE '1%' OR code LIKE '2%') ");
            } else {
                sqlBuilder1 = new StringBuilder(sqlBuilder);
            }
            // StringCondition places the filter text into the WHERE clause as raw SQL.
            Query<SerCode> query = serCodeDao.queryBuilder().where( new WhereCondition.StringCondition(sqlBuilder1.toString())).
                    orderAsc(SerCodeDao.Properties.Code).build();
            List<SerCode> list = query.list();
            for (SerCode serCode : list) {
                String code = serCode.getCode();
                // Example: "1" and "11" become groups, and "1101" joins the child list keyed "11".
                switch (code.length()) {
                    case 1:
                        groups.add(serCode);
                        break;
                    case 2:
                        groups.add(serCode);
                        break;
                    default:// 默认情况为三级code
                        // A code whose two-character prefix has no matching group still gets a
                        // list, but no row reads it.
                        String groupCode = code.substring(0, 2);
                        List<SerCode> childs = groupChilds.get(groupCode);
                        if (childs == null) {
                            childs = new ArrayList<>();
                            groupChilds.put(groupCode, childs);
                        }
                        childs.add(serCode);
                        break;
                }

            }
        }

        /**
         * Replaces the count maps without reloading codes; rows show the new counts only after the
         * caller calls notifyDataSetChanged.
         */
        public void addDatas(Map<String, Object> groupDatas, Map<String, Object> childDatas) {
            this.groupDatas = groupDatas;
            this.childDatas = childDatas;
        }

    }
}

/*
 * Shows one organisation unit's service statistics as an expandable list of service codes and
 * switches the figures between a demand view (需求) and a fulfilment view (落实). The base loading
 * activity builds the request from setRequestPar, inflates the page with onLoadSuccessView and
 * hands the response to setSuccessData. The inner adapter loads its group and child rows from the
 * local SerCode table as soon as it is built. Figures arrive later as one flat map of
 * code-suffixed keys. The toggle button flips firstClcik and requests the data again, and both
 * text builders read that flag to choose their wording.
 */
package net.welrevex.zhlf.activity.org.statistical;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.base.BaseLoadingActivity;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.Unit;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

public class OrgDetailChartNewActivity extends BaseLoadingActivity {

    @ViewInject(R.id.tv_head_title)
    private TextView headTitleTv;
    @ViewInject(R.id.tv_total_msg)
    private TextView totalMsgTv;
    @ViewInject(R.id.btn_reserve)
    private Button reserveBtn;
    @ViewInject(R.id.elv_content)
    private ExpandableListView contentElv;

    /**
     * Statistic passed in the "record" intent extra; its title heads the page and its classity
     * decides whether the demand/fulfilment toggle is offered.
     */
    public Statistics record;
    private Unit unit;
    private BaseExpandableListAdapter adapter;
    /**
     * True while the demand view (需求) is shown and false in the fulfilment view (落实); the
     * adapter's text builders read it directly from this outer instance.
     */
    private boolean firstClcik = true;

    /**
     * Reads the intent extras on every call, so record and unit are set before onLoadSuccessView
     * uses them and are read again when onClick repeats the request.
     */
    @Override
    protected Map<String, String> setRequestPar() {
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        Map<String, String> map = new HashMap<String, String>();
        // The request always names the OrgSerIndDetail statistic with an empty title, whatever
        // record holds; only the unit code ties it to this page.
        map.put("statsicJson", JsonUtil.toJson(new Statistics("", "OrgSerIndDetail")));
        map.put("userJson", JsonUtil.toJson(user));
        map.put("unitCode", unit.getUnitCode());
        map.put("param", GetDataParam.Get_Org_Statsic.name());
        return map;
    }

    @Override
    protected View onLoadSuccessView() {
        View view = View.inflate(this, R.layout.activity_detail_chart, null);
        ViewUtils.inject(this, view);
        headTitleTv.setText(record.getTitle());
        reserveBtn.setText("需求");
        // Only BaseSerDetail records get a click handler; any other classity shows 落实 on a dead
        // button and always uses the fulfilment wording.
        if (record.getClassity().equals("BaseSerDetail")) {
            reserveBtn.setOnClickListener(this);
        } else {
            reserveBtn.setText("落实");
        }
        // The adapter starts with an empty figure map, so the code tree from the database is
        // listed at once and the numbers are filled in by setSuccessData.
        adapter = new DetailExpandableListAdapter(this, null, unit, record);
        contentElv.setAdapter(adapter);
        return view;
    }

    @Override
    protected void setSuccessData(GetData getData) {
        // The extra field is HTML; when it is non-empty it is shown after the unit name as the
        // page's total line.
        String strTd = getData.getExtra();
        if (!CharSeqUtil.isNullOrEmpty(strTd)) {
            totalMsgTv.setText(Html.fromHtml(unit.getUnitName() + "： " + strTd));
        }
        List<Map<String, String>> groupsDatas = JsonUtil.jsonToMaps(getData.getData(), String.class);
        if (groupsDatas != null && !groupsDatas.isEmpty()) {
            // Only the first map of the response is used; it holds every figure keyed by service
            // code plus a suffix such as _Rc or _F.
            Map<String, String> groupDatas = groupsDatas.get(0);
            ((DetailExpandableListAdapter) adapter).addDatas(groupDatas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reserve:
                // Each click swaps the mode and the button label together, so the label always
                // names the view that is now shown.
                if (firstClcik == true) {
                    reserveBtn.setText("落实");
                    firstClcik = false;
                } else {
                    reserveBtn.setText("需求");
                    firstClcik = true;
                }
                // Fetches again so the rows are redrawn in the new mode through setSuccessData and
                // notifyDataSetChanged.
                getData(setRequestPar());
                break;
        }
    }

    /**
     * 内容适配器
     */
    class DetailExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Groups hold codes of one or two characters in code order; groupChilds maps a
         * two-character prefix to the longer codes that start with it.
         */
        private List<SerCode> groups = new ArrayList<SerCode>();
        private Map<String, List<SerCode>> groupChilds = new HashMap<String, List<SerCode>>();

        private Context context;
        private Unit unit;
        private Statistics record;
        private Map<String, String> groupDatas;
        private LayoutInflater inflater;

        public DetailExpandableListAdapter(Context context, Map<String, String> groupDatas, Unit unit, Statistics record) {
            this.unit = unit;
            this.context = context;
            this.record = record;
            inflater = LayoutInflater.from(context);
            this.groupDatas = groupDatas == null ? new HashMap<String, String>() : groupDatas;
            initDatas();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One-character codes are section headers and never expand, even if children were
            // stored under them; a two-character group with no stored children reports 0.
            String groupCode = groups.get(groupPosition).getCode();
            return groupCode.length() != 1 ? (groupChilds.get(groupCode) == null ? 0 : groupChilds.get(groupCode).size()) : 0;
        }

        @Override
        public SerCode getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public SerCode getChild(int groupPosition, int childPosition) {
            String groupCode = groups.get(groupPosition).getCode();
            // Returns null for a one-character group; for other groups it relies on
            // getChildrenCount having kept childPosition inside the stored list.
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
            convertView = viewHolder.getConvertView();
            ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
            // Only two-character groups can expand, so only they show an arrow: ic_arrow_up when
            // expanded and ic_arrow_down when collapsed.
            ivSer.setVisibility(serCode.getCode().length() == 2 ? View.VISIBLE : View.GONE);
            ivSer.setImageResource(R.drawable.ic_arrow_up);
            if (!isExpanded) ivSer.setImageResource(R.drawable.ic_arrow_down);
            // Section headers (one-character codes) get the alert_info_shap background and all
            // other groups are white; it is set on every call because recycled views may carry the
            // other style.
            convertView.setBackgroundResource(serCode.getCode().length() == 1 ? R.drawable.alert_info_shap : R.color.white);
            TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
            int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
            serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
            serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            setGroudData(viewHolder, serCode);
            return convertView;
        }

        /**
         * 设置组菜单信息
         *
         * @param viewHolder 层
         * @param serCode    组数据
         */
        private void setGroudData(ViewHolder viewHolder, SerCode serCode) {
            // Figures are looked up by service code plus suffix, e.g. code "21" reads "21_Rc",
            // "21_Xc", "21_F" and "21_FNo"; a missing key leaves that part out of the text.
            Object valueRc = groupDatas.get(serCode.getCode() + "_Rc");
            Object valueXc = groupDatas.get(serCode.getCode() + "_Xc");
            // The demand view applies only to BaseSerDetail records while firstClcik is true;
            // every other case falls through to the fulfilment text with money totals.
            if (record.getClassity().equals("BaseSerDetail") && firstClcik) {
                viewHolder.setText(R.id.tv_ser_name, Html.fromHtml(serCode.getName() + ":"
                                + (valueRc == null ? "" : ("<font color=\"#CD5B55\">" + valueRc + "</font>人,"))
                                + (valueXc == null ? "" : ("<font color=\"#CD5B55\">" + valueXc + "</font>项次"))
                ));
            } else {
                Object valueF = groupDatas.get(serCode.getCode() + "_F");
                Object valueFNo = groupDatas.get(serCode.getCode() + "_FNo");
                // A missing amount counts as "0". For example, _F "500" and _FNo "120" show 合计
                // 500元, 残联 380元 (500 − 120) and 其他 120元.
                int f = CharSeqUtil.parseInt(valueF == null ? "0" : valueF.toString(), 0);
                int fNo = CharSeqUtil.parseInt(valueFNo == null ? "0" : valueFNo.toString(), 0);
                viewHolder.setText(R.id.tv_ser_name, Html.fromHtml(serCode.getName() + ":"
                                + (valueRc == null ? "" : ("<font color=\"#CD5B55\">" + valueRc + "</font>项次,"))
                                + (valueXc == null ? "" : ("<font color=\"#CD5B55\">" + valueXc + "</font>人"))
                                + ",合计:<font color=\"#CD5B55\">" + f + "</font>元（残联：<font color=\"#CD5B55\">"
                                + (f - fNo) + "</font>元,其他：<font color=\"#CD5B55\">" + fNo + "</font>元)"
                )
                );
            }

        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
            convertView = viewHolder.getConvertView();
            convertView.setBackgroundResource(R.color.white);
            TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
            serNameTv.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, GeneralUtil.getDisplayMetrics(context)),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(context)),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context))
            );
            SerCode serCode = getChild(groupPosition, childPosition);
            setChildData(viewHolder, serCode);
            return convertView;
        }

        /**
         * 设置子菜单信息
         *
         * @param viewHolder 层
         * @param serCode    子数据
         */
        private void setChildData(ViewHolder viewHolder, SerCode serCode) {
            String strTextAfter = "";
            // Child rows of type "section" are counted in people (人) and all other types in
            // item-times (项次).
            if ("section".equals(serCode.getType())) {
                strTextAfter = "人";
            } else {
                strTextAfter = "项次";
            }
            Object valueRc = groupDatas.get(serCode.getCode() + "_Rc");
            // The demand view shows only the _Rc count; the fulfilment view adds money totals just
            // for radTxtGrp children.
            if (record.getClassity().equals("BaseSerDetail") && firstClcik) {
                viewHolder.setText(R.id.tv_ser_name, Html.fromHtml(serCode.getName()
                                + ":  需求 <font color=\"#CD5B55\">" + valueRc + "</font>" + strTextAfter
                )
                );
            } else {
                Object valueF = groupDatas.get(serCode.getCode() + "_F");
                Object valueFNo = groupDatas.get(serCode.getCode() + "_FNo");
                int f = CharSeqUtil.parseInt(valueF == null ? "0" : valueF.toString(), 0);
                int fNo = CharSeqUtil.parseInt(valueFNo == null ? "0" : valueFNo.toString(), 0);
                StringBuffer desc = new StringBuffer();
                desc.append(serCode.getName() + ":  落实 <font color=\"#CD5B55\">" + valueRc + "</font>" + strTextAfter);
                if ("radTxtGrp".equals(serCode.getType())) {
                    // The 残联 share is derived as total minus other, in the same way as for groups.
                    desc.append(",合计:<font color=\"#CD5B55\">" + f + "</font>元（残联：<font color=\"#CD5B55\">" + (f - fNo));
                    desc.append("</font>元,其他：<font color=\"#CD5B55\">" + fNo + "</font>元)");
                }
                viewHolder.setText(R.id.tv_ser_name, Html.fromHtml(desc.toString()));
            }


        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * 初始化组数据
         */
        public void initDatas() {
            String unitCode = unit.getUnitCode();
            SerCodeDao scDao = DaoFactory.getSerCodeDao(context);
            // Codes starting with 1 or 2 are always included. Branches 3 and 4 are added only when
            // the unit code is long enough, and they match a unitScope of '0' or the unit's own
            // prefix.
            StringBuilder sbSql = new StringBuilder("(code LIKE '1%' OR code LIKE '2%' ");
            // 查询参数，按占位符顺序
            List<Object> sqlArgs = new ArrayList<Object>();
            // A unit code of at least 17 characters enables code "3" and two-character "3_" codes
            // whose scope is '0' or the first 17 characters. For example, a 20-character code gets
            // branch 3 but not branch 4.
            if (unitCode.length() >= 17) {
                sbSql.append("OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ");
                sbSql.append("OR (code LIKE '3_' AND (unitScope='0' OR unitScope = ?)) ");
                // Arguments are added in the same order as the ? placeholders, two per branch, so
                // the branches must keep this order.
                sqlArgs.add(unitCode.substring(0, 17));
                sqlArgs.add(unitCode.substring(0, 17));
            }
            if (unitCode.length() >= 23) {
                sbSql.append("OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ");
                sbSql.append("OR (code LIKE '4_' AND (unitScope='0' OR unitScope = ?))");
                sqlArgs.add(unitCode.substring(0, 23));
                sqlArgs.add(unitCode.substring(0, 23));
            }
            sbSql.append(")");
            // Sorting by code puts each group before its children and keeps the rows in code
            // order, e.g. "1", "11", "2", "21".
            Query<SerCode> query = scDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(sbSql.toString(), sqlArgs.toArray()))
                    .orderAsc(SerCodeDao.Properties.Code).build();
            List<SerCode> list = query.list();
            for (SerCode serCode : list) {
                String code = serCode.getCode();
                // Codes of one or two characters become groups; anything longer is filed under its
                // first two characters. A child whose prefix has no group in the list is never
                // shown.
                switch (code.length()) {
                    case 1:
                        groups.add(serCode);
                        break;
                    case 2:
                        groups.add(serCode);
                        break;
                    default:
                        String groupCode = code.substring(0, 2);
                        List<SerCode> childs = groupChilds.get(groupCode);
                        if (childs == null) {
                            childs = new ArrayList<SerCode>();
                            groupChilds.put(groupCode, childs);
                        }
                        childs.add(serCode);
                        break;
                }
            }
        }

        /**
         * Only replaces the reference; the caller must call notifyDataSetChanged for the rows to
         * redraw.
         */
        public void addDatas(Map<String, String> groupDatas) {
            this.groupDatas = groupDatas;
        }
    }
}

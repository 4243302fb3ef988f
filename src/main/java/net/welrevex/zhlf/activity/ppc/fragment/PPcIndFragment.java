/*
 * Lists the service codes available for the current record, filtered by unit so that groups 3 and
 * 4 appear only when their scope is '0' or matches the unit's code prefix, and opens
 * PPcIndOneActivity for a tapped code. getDatas returns the rows and also adds their codes to
 * ableCodes, which convert uses to draw codes in black or light grey. The adapter is built when
 * the fragment becomes visible or by init, and picks a full, half or empty icon from the selection
 * state in PPcServiceRecordActivity. A RESULT_OK reply or onResume redraws the rows.
 */
package net.welrevex.zhlf.activity.ppc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.ppc.PPcIndOneActivity;
import net.welrevex.zhlf.activity.ppc.PPcServiceRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class PPcIndFragment extends BaseFragment {
    private ListView contentLv;
    private CommonAdapter<BusinessCode> adapter;
    private boolean isHaveInit = false;
    /**
     * Filled by every getDatas call; entries are only added here, never removed, so it holds the
     * union of all codes queried during the fragment's life.
     */
    private Set<String> ableCodes = new HashSet<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored whenever isFastClick returns false.
                if (!UIUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PPcIndOneActivity.class);
                intent.putExtra("record", (Serializable) adapter.getItem(position));
                // onActivityResult does not check request code 1; any RESULT_OK reply triggers the
                // refresh.
                startActivityForResult(intent, 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the adapter the same way as setUserVisibleHint but without header handling, so every
     * row, including single-character codes, gets a selection icon and a colour from ableCodes.
     */
    public void init() {
        List<BusinessCode> datas = getDatas();
        adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {


            @Override
            public void convert(ViewHolder helper, BusinessCode item, View convertView, ViewGroup parent, int position) {
                helper.setText(R.id.tv_part, item.getName());
                // The record's serInd string is compared with '$' plus the item code, and allInd
                // is the enabled count stored under 'req' plus the code.
                int sameSerInd = CharSeqUtil.computeSame(PPcServiceRecordActivity.record.getPpcSerBase().getSerInd(), "$" + item.getCode());
                Integer allInd = PPcServiceRecordActivity.EnableCodesCountMap.get("req" + item.getCode());
                //如果选中的县与子项目选项相等，为全选   用（$1$2），（1$2）的形式校验
                int iconRsId;
                if (sameSerInd == allInd) {
                    iconRsId = R.drawable.ic_sight_selected;
                } else if (sameSerInd == 0) {
                    iconRsId = R.drawable.ic_sight_unselect;
                } else {
                    iconRsId = R.drawable.ic_sight_half_selected;
                }
                helper.setImageResource(R.id.iv_icon, iconRsId);
                int color = Color.BLACK;
                // Codes missing from ableCodes are drawn light grey; the black default covers
                // those present.
                if (ableCodes.contains(item.getCode())) {
                    color = Color.BLACK;
                } else {
                    color = Color.LTGRAY;
                }
                helper.setTextColor(R.id.tv_part, color);
            }

        };
        contentLv.setAdapter(adapter);
    }

    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSerCodeDao();
        List<BusinessCode> list = null;
        // Without disBase the query is skipped and null is returned.
        if (PPcServiceRecordActivity.disBase != null) {
            String unitCode = PPcServiceRecordActivity.disBase.getUnitCode();
            if (CharSeqUtil.isNullOrEmpty(unitCode)) {
                // An empty unit code on disBase falls back to the unit of the logged-in user.
                AppApplication application = (AppApplication) getActivity().getApplication();
                unitCode = application.getUser_2().getUnit().getUnitCode();
            }
            StringBuffer sbf = new StringBuffer();
            List<Object> args = new ArrayList<>();
            sbf.append("(");
            // Groups 1 and 2 are always allowed: the bare group code, plus any two-character code
            // starting with that digit, since '_' matches exactly one character.
            sbf.append("code = '1' ");
            sbf.append("OR code LIKE '1_' ");
            sbf.append("OR code = '2' ");
            sbf.append("OR code LIKE '2_' ");
            // Group 3 applies when unitScope is '0' (any unit) or equals the first 17 characters
            // of the unit code. For example, a 20-character code enables group 3 but not group 4,
            // which needs 23 or more.
            if (unitCode.length() >= 17) {
                // Each ? binds to the next element of args in order, so every placeholder appended
                // must be matched by one args.add in the same sequence.
                sbf.append("OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ");
                args.add(unitCode.substring(0, 17));
                sbf.append("OR (code LIKE '3_' AND (unitScope='0' OR unitScope = ?)) ");
                args.add(unitCode.substring(0, 17));

            }
            // A 25-character unit code passes both checks: its first 17 characters scope group 3
            // and its first 23 scope group 4.
            if (unitCode.length() >= 23) {
                sbf.append("OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ");
                args.add(unitCode.substring(0, 23));
                sbf.append("OR (code LIKE '4_' AND (unitScope='0' OR unitScope = ?))");
                args.add(unitCode.substring(0, 23));

            }
            // Each fragment above ends with a space so the OR clauses stay separated; the
            // parentheses wrap the whole condition as one group.
            sbf.append(")");
            Query<BusinessCode> query = codeDao.queryBuilder().where(new WhereCondition.StringCondition(sbf.toString(), args.toArray())).build();
            list = query.list();
            String req = PPcServiceRecordActivity.disBase.getSerReq();
            // Every returned code is recorded here so convert can colour it black.
            for (BusinessCode bc : list) {
                ableCodes.add(bc.getCode());
            }

        }

        return list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call while the hint is true runs a fresh query and installs a new adapter, since
        // isHaveInit stays false in this class.
        if (isHaveInit == false && getUserVisibleHint()) {
            List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {


                @Override
                public void convert(ViewHolder helper, BusinessCode item, View convertView, ViewGroup parent, int position) {
                    helper.setText(R.id.tv_part, item.getName());
                    // single-character codes are group headers
                    if (item.getCode().length() == 1) {
                        helper.setVisibility(R.id.iv_icon, View.GONE);
                        helper.setVisibility(R.id.iv_arrow, View.GONE);
                        helper.setTextColor(R.id.tv_part, Color.RED);
                        helper.setGravity(R.id.tv_part, Gravity.CENTER);
                    } else {
                        helper.setTextColor(R.id.tv_part, Color.BLACK);
                        helper.setVisibility(R.id.iv_icon, View.VISIBLE);
                        helper.setVisibility(R.id.iv_arrow, View.VISIBLE);
                        helper.setGravity(R.id.tv_part, Gravity.LEFT);
                        int sameSerInd = CharSeqUtil.computeSame(PPcServiceRecordActivity.record.getPpcSerBase().getSerInd(), "$" + item.getCode());
                        Integer allInd = PPcServiceRecordActivity.EnableCodesCountMap.get("req" + item.getCode());
                        //如果选中的县与子项目选项相等，为全选   用（$1$2），（1$2）的形式校验
                        int iconRsId;
                        // With allInd unboxed, 3 selected of 3 enabled shows the full icon, 0
                        // shows the empty one and 1 of 3 the half icon.
                        if (sameSerInd == allInd) {
                            iconRsId = R.drawable.ic_sight_selected;
                        } else if (sameSerInd == 0) {
                            iconRsId = R.drawable.ic_sight_unselect;
                        } else {
                            iconRsId = R.drawable.ic_sight_half_selected;
                        }
                        helper.setImageResource(R.id.iv_icon, iconRsId);
                        int color = Color.BLACK;
                        if (ableCodes.contains(item.getCode())) {
                            color = Color.BLACK;
                        } else {
                            color = Color.LTGRAY;
                        }
                        // Replaces the black set at the start of this branch for codes not in
                        // ableCodes.
                        helper.setTextColor(R.id.tv_part, color);
                    }

                }

            };
            contentLv.setAdapter(adapter);
        }
    }

    public CommonAdapter<BusinessCode> getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The returned list is not given to the adapter, which keeps its current list; the
            // query adds codes to ableCodes before the redraw reapplies colours and icons.
            List<BusinessCode> datas = getDatas();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Lists service codes from the local database for the organisation held in
 * OrgServiceRecordActivity's static state. Each row gets a full, half or empty icon by comparing
 * computeSame over the record's serInd with the enabled count for that code. The list is built
 * once per fragment, by whichever of onCreateView or setUserVisibleHint first finds the page
 * visible and the ListView created. Tapping a row opens OrgSerOneActivity with the BusinessCode.
 * An OK result or onResume then redraws the rows, so the icons follow changes to the shared
 * record.
 */
package net.welrevex.zhlf.activity.org.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.OrgSerOneActivity;
import net.welrevex.zhlf.activity.org.OrgServiceRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class OrgSerFragment extends BaseFragment {
    private ListView contentLv;
    private CommonAdapter<BusinessCode> adapter;
    /**
     * Set by the first of onCreateView or setUserVisibleHint to build the adapter. It is never
     * reset, so the list is built only once per fragment instance.
     */
    private boolean isHaveInit = false;// 判断是否已经预加载过数据了

    /**
     * Holds the loaded codes that occur in the district's serReq. getDatas only adds to it, so
     * entries from earlier calls stay.
     */
    private Set<String> ableCodes = new HashSet<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UIUtils.isFastClick()) {
                    // Request code 0 brings the result back to this fragment's onActivityResult.
                    Intent intent = new Intent(getActivity(), OrgSerOneActivity.class);
                    intent.putExtra("record", (Serializable) adapter.getItem(position));
                    startActivityForResult(intent, 0);
                }
            }
        });

        // getUserVisibleHint stays true unless a pager has set it false. A fragment outside a
        // pager, or the pager's current page, loads here; an off-screen page waits for
        // setUserVisibleHint.
        if (!isHaveInit && getUserVisibleHint()) {
            isHaveInit = true;
            init();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until the first build, so a resumed page that was never visible skips
        // the redraw. A redraw reruns convert, which re-reads the shared record.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void init() {
        List<BusinessCode> datas = getDatas();
        adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {
            @Override
            public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                holder.setText(R.id.tv_part, item.getName());
                int codeCount = CharSeqUtil.computeSame(
                        OrgServiceRecordActivity.record.getOrgSerBase().getSerInd(),
                        "$" + item.getCode());

                Integer enableCount = OrgServiceRecordActivity.EnableCodesCountMap.get("req" + item.getCode());

                int resId;
                // Checked before zero, so a code with an enabled count of 0 and a count of 0 shows
                // as selected. Example: with an enabled count of 3, a count of 3 is selected, 0 is
                // empty, and 1 or 2 is half. enableCount is unboxed here, so EnableCodesCountMap
                // must hold a "req"+code entry for every listed row.
                if (codeCount == enableCount) {
                    resId = R.drawable.ic_sight_selected;
                } else if (codeCount == 0) {
                    resId = R.drawable.ic_sight_unselect;
                } else {
                    resId = R.drawable.ic_sight_half_selected;
                }

                holder.setImageResource(R.id.iv_icon, resId);
            }
        };
        contentLv.setAdapter(adapter);
    }

    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSerCodeDao();

        String unitCode = OrgServiceRecordActivity.disBase.getUnitCode();

        // serType is a comma-separated list; "A,B" gives the two codes A and B for the IN clause.
        String[] groupSerCodes = OrgServiceRecordActivity.orgInfo.getSerType().split(",");

        // Keeps codes named in the organisation's service types whose unit scope is "0" or the
        // district's own unit code.
        Query<BusinessCode> query = codeDao.queryBuilder()
                .where(SerCodeDao.Properties.Code.in(groupSerCodes), SerCodeDao.Properties.UnitScope.in("0", unitCode))
                .build();
        String reqCode = OrgServiceRecordActivity.disBase.getSerReq();
        List<BusinessCode> datas = query.list();
        for (BusinessCode code : datas) {
            // A null serReq leaves ableCodes unchanged. contains is a substring test, so a code
            // also matches inside a longer code in serReq.
            if (reqCode != null) {
                if (reqCode.contains(code.getCode())) {
                    ableCodes.add(code.getCode());
                }
            }
        }
        return datas;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Builds the list only while isHaveInit is false, the page is visible and contentLv
        // already exists; otherwise onCreateView builds it.
        if (!isHaveInit && getUserVisibleHint() && contentLv != null) {
            isHaveInit = true;
            // Builds the same rows and applies the same icon rules as init.
            List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {
                @Override
                public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                    holder.setText(R.id.tv_part, item.getName());
                    int codeCount = CharSeqUtil.computeSame(
                            OrgServiceRecordActivity.record.getOrgSerBase().getSerInd(),
                            "$" + item.getCode());

                    Integer enableCount = OrgServiceRecordActivity.EnableCodesCountMap.get("req" + item.getCode());

                    int resId;
                    if (codeCount == enableCount) {
                        resId = R.drawable.ic_sight_selected;
                    } else if (codeCount == 0) {
                        resId = R.drawable.ic_sight_unselect;
                    } else {
                        resId = R.drawable.ic_sight_half_selected;
                    }

                    holder.setImageResource(R.id.iv_icon, resId);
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
            // The returned list is not handed to the adapter; this call only adds to ableCodes.
            // notifyDataSetChanged then redraws the existing rows, recomputing their icons from
            // the shared record.
            getDatas();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

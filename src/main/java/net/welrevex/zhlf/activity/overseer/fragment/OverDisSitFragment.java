/*
 * Lists the top-level sit codes from the local database and marks each one whose code appears in
 * the shared record's DisBase sit code. The list is built in setUserVisibleHint, only when the
 * fragment is visible and its ListView exists. onCreateView repeats that call because the hint can
 * arrive before the view is made. Tapping a row opens OverSeerSitOneActivity with that
 * BusinessCode as the "record" extra.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;
import net.welrevex.zhlf.activity.overseer.OverSeerSitOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

/**
 * 档案分项列表
 */
public class OverDisSitFragment extends BaseFragment {
    // -------------------- View Field --------------------
    private ListView contentLv;
    // -------------------- Adapter Field --------------------
    private CommonAdapter<BusinessCode> adapter;
    // -------------------- Data Field --------------------

    private boolean isHaveInit = false;
    // ========================= Functional method =========================
    // -------------------- Base Method --------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // -------------------- Get Child View --------------------
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The activity opens only when UIUtils.isFastClick() returns true.
                if (UIUtils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), OverSeerSitOneActivity.class);
                    // The BusinessCode is cast to Serializable for the extra, so the cast fails at
                    // run time if the class does not implement it.
                    intent.putExtra("record", (Serializable) adapter.getItem(position));
                    startActivityForResult(intent, -1);
                }
            }
        });
        // If the hint was set before the view existed, contentLv was null and no list was built,
        // so the call is repeated now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the icons on return so a changed sit code on the shared record shows; the
        // adapter is null until the list has been built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public List<BusinessCode> getDatas() {
        // Opens a new DAO session on each call.
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSitCodeDao();
        // Only top-level codes, whose code is two characters long, are listed.
        Query<BusinessCode> query = codeDao.queryBuilder().where(new WhereCondition.StringCondition("length(code)=2")).build();
        return query.list();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isHaveInit is checked but not set here, so each visible call with a view rebuilds the
        // adapter and queries the codes again.
        if (isHaveInit == false && getUserVisibleHint() && contentLv != null) {
            List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {
                @Override
                public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                    // With no record yet, the row's text and icon are not set.
                    if (OverSeerRecordActivity.record != null) {
                        holder.setText(R.id.tv_part, item.getName());
                        int resId;
                        // Any non-zero result of computeSame between the record's sit code and "$"
                        // plus the row code marks the row selected; zero marks it unselected.
                        int hit = CharSeqUtil.computeSame(OverSeerRecordActivity.record.getDisBase().getSitCode(), "$" + item.getCode());
                        if (hit != 0) {
                            resId = R.drawable.ic_sight_selected;
                        } else if (hit == 0) {
                            resId = R.drawable.ic_sight_unselect;
                        } else {
                            resId = R.drawable.ic_sight_half_selected;
                        }
                        holder.setImageResource(R.id.iv_icon, resId);
                    }
                }
            };
            contentLv.setAdapter(adapter);
        }
    }

    // -------------------- Inner Method --------------------

    public CommonAdapter<BusinessCode> getAdapter() {
        // Null until setUserVisibleHint has built the list.
        return adapter;
    }
}

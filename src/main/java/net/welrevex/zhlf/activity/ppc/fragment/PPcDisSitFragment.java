/*
 * Shows the two-character codes from the sit code table as a list, marking each with a full, half
 * or empty icon from the selection state in PPcServiceRecordActivity, and opens PPcSitOneActivity
 * for a tapped code. The list and adapter are built in setUserVisibleHint, which can be called
 * before the view exists, so onCreateView calls it again once contentLv is set. onResume redraws
 * the rows so the icons follow any change to that shared state.
 */
package net.welrevex.zhlf.activity.ppc.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import net.welrevex.zhlf.activity.ppc.PPcServiceRecordActivity;
import net.welrevex.zhlf.activity.ppc.PPcSitOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class PPcDisSitFragment extends BaseFragment {
    private ListView contentLv;
    private CommonAdapter<BusinessCode> adapter;
    /**
     * Checked together with the visibility hint; nothing in this class sets it to true, so each
     * qualifying setUserVisibleHint call builds a new adapter.
     */
    private boolean isHaveInit = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored whenever isFastClick returns false, so only clicks that pass
                // that check open the detail screen.
                if (!UIUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PPcSitOneActivity.class);
                // The cast requires the item at this position to be Serializable at run time,
                // otherwise a ClassCastException is thrown before the activity starts.
                intent.putExtra("record", (Serializable) adapter.getItem(position));
                startActivity(intent);
            }
        });
        // Re-applies the current hint now that contentLv exists; if the hint is already true, the
        // adapter is built here.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSitCodeDao();
        // The raw SQL condition keeps only codes of exactly two characters, e.g. '12' but not '1'
        // or '123'.
        Query<BusinessCode> query = codeDao.queryBuilder().where(new WhereCondition.StringCondition("length(code)=2")).build();
        List<BusinessCode> datas = query.list();
        return datas;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isHaveInit == false && getUserVisibleHint() && contentLv != null) {
            List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {
                @Override
                public void convert(ViewHolder helper, BusinessCode item, View convertView, ViewGroup parent, int position) {
                    helper.setText(R.id.tv_part, item.getName());
                    if (PPcServiceRecordActivity.disBase != null) {
                        // The selected sit code string is compared with '$' plus the item code;
                        // when disBase is null no icon is set, so a recycled row keeps its
                        // previous icon.
                        int sameCodeCount = CharSeqUtil.computeSame(PPcServiceRecordActivity.disBase.getSitCode(), "$" + item.getCode());
                        int enCodesCount = PPcServiceRecordActivity.EnableCodesCountMap.get("sit" + item.getCode());
                        int iconRsId;
                        // Equal counts give the full icon, zero gives the empty one and anything
                        // between gives the half icon, e.g. 2 of 5 enabled is half; when the
                        // enabled count is 0 the first branch wins, so the row shows full.
                        if (sameCodeCount == enCodesCount) {
                            iconRsId = R.drawable.ic_sight_selected;
                        } else if (sameCodeCount == 0) {
                            iconRsId = R.drawable.ic_sight_unselect;
                        } else {
                            iconRsId = R.drawable.ic_sight_half_selected;
                        }
                        helper.setImageResource(R.id.iv_icon, iconRsId);
                    }
                }

            };
            contentLv.setAdapter(adapter);
        }
    }

    public CommonAdapter<BusinessCode> getAdapter() {
        return adapter;
    }
}

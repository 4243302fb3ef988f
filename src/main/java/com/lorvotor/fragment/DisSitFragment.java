/*
 * Shows a list of body-part codes, read from the local database and limited to two-character
 * codes, for the disability record. Each row's icon shows how many of that part's codes are set in
 * the shared DisRecordActivity.record: none, some or all. Tapping a row opens SitOneActivity with
 * the chosen BusinessCode, and a RESULT_OK return redraws the rows. The adapter is created in
 * setUserVisibleHint, which needs contentLv from onCreateView to be set first. setPoorMzData
 * separately fills two optional text views from static strings on DisRecordActivity.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.SitOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

/**
 * 残疾登记专用，部位列表
 */
public class DisSitFragment extends BaseFragment {

    private ListView contentLv; //list类
    private CommonAdapter<BusinessCode> adapter; //Adapter
    private boolean isHaveInit = false;
    private TextView tvMzData,tvPoorData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View filterContent = inflater.inflate(R.layout.fragment_record_sit, container, false);
        contentLv = (ListView) filterContent.findViewById(org.minetec.R.id.lv_content);
        tvPoorData= (TextView) filterContent.findViewById(R.id.tv_poorData);
        tvMzData= (TextView) filterContent.findViewById(R.id.tv_mzData);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only when UIUtils.isFastClick() returns true. The item
                // goes in as a Serializable extra under "record", so the cast needs BusinessCode
                // to implement Serializable.
                if(UIUtils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), SitOneActivity.class);
                    //传递选中的item对象
                    BusinessCode item = adapter.getItem(position);
                    intent.putExtra("record", (Serializable) item);
                    // Request code 0 is not checked later: onActivityResult looks only at the
                    // result code.
                    startActivityForResult(intent, 0);
                }
            }
        });
        // A visible hint that came before the view existed found contentLv null and built nothing,
        // so it is sent again here now that the list view is bound.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return filterContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn on resume so the icons match the current contents of the shared record.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 加载数据  GETDATA
     */
    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao spDao = daoSession.getSitCodeDao();
        // The raw SQL condition keeps only rows whose code is exactly two characters long, e.g.
        // "01" but not "0101". Each call opens a new DAO session.
        Query<BusinessCode> query = spDao.queryBuilder().where(new WhereCondition.StringCondition("length(code)=2")).build();
        return query.list();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The adapter is built once the page is visible and its view has been created.
        if (!isHaveInit && getUserVisibleHint() && contentLv != null) {
            final List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {
                @Override
                public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                    // Rows stay unbound while no record is loaded in DisRecordActivity.
                    if (DisRecordActivity.record == null) return;
                    holder.setText(R.id.tv_part, item.getName());
                    int count = CharSeqUtil.computeSame(DisRecordActivity.record.getDisBase().getSitCode(), "$" + item.getCode());
                    // The Integer from the static map is unboxed to int, so the map must hold a
                    // "sit"+code key for every listed code.
                    int enableCount = DisRecordActivity.EnableCodesCountMap.get("sit" + item.getCode());
                    int imageRes;
                    // With enableCount 3, a count of 3 gives the selected icon, 0 gives the
                    // unselected icon and 1 gives the half icon. If both values are 0, the row
                    // gets the unselected icon.
                    if (count == enableCount && count != 0)
                        imageRes = R.drawable.ic_sight_selected;
                    else if (count == enableCount)
                        imageRes = R.drawable.ic_sight_unselect;
                    else if (count == 0)
                        imageRes = R.drawable.ic_sight_unselect;
                    else
                        imageRes = R.drawable.ic_sight_half_selected;
                    holder.setImageResource(R.id.iv_icon, imageRes);
                }
            };
            contentLv.setAdapter(adapter);
        }
    }

    /**
     * Returns null until setUserVisibleHint has built the adapter.
     */
    public CommonAdapter<BusinessCode> getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a redraw. The icons are recomputed from DisRecordActivity.record
        // in convert, not from the query result.
        if (resultCode == Activity.RESULT_OK) {
            getDatas();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示扶贫部门数据和民政数据
     */
    public void setPoorMzData(){
        // Each text view is made visible only when its static string is non-empty. Otherwise it
        // keeps its layout visibility. This method needs onCreateView to have run, because it uses
        // both text views.
        if(!CharSeqUtil.isNullOrEmpty(DisRecordActivity.poorData)){
            tvPoorData.setVisibility(View.VISIBLE);
            tvPoorData.setText("扶贫部门数据："+DisRecordActivity.poorData);
        }
        if(!CharSeqUtil.isNullOrEmpty(DisRecordActivity.mzData)){
            tvMzData.setVisibility(View.VISIBLE);
            // The civil-affairs text is rendered as HTML. The poverty text above is plain text
            // after a fixed label.
            tvMzData.setText(Html.fromHtml(DisRecordActivity.mzData));
        }
    }

}

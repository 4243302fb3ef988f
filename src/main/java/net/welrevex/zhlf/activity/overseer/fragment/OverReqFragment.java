/*
 * Lists requirement codes from the local greenDAO database for the record held in
 * OverSeerRecordActivity.record, and opens a detail screen for a tapped item. getDatas builds one
 * SQL condition from the record's unit code, or the user's when the record's is too short, and
 * from the selection list in OverseerListActivity.obs. setUserVisibleHint builds the adapter from
 * that query once the view exists and the fragment is visible. Each row's icon is worked out again
 * on every bind from the record's serReq string, so onResume only has to redraw the rows.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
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
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;
import net.welrevex.zhlf.activity.overseer.OverSeerReqOneActivity;
import net.welrevex.zhlf.activity.overseer.OverseerListActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class OverReqFragment extends BaseFragment {
    private ListView contentLv;
    /**
     * Stays null until setUserVisibleHint runs with a visible hint after onCreateView; getAdapter
     * and the item click handler both read it.
     */
    private CommonAdapter<BusinessCode> adapter;
    private boolean isHaveInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_record,container,false);
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        // The handler reads the clicked row through the adapter, so it relies on
        // setUserVisibleHint having built the adapter before the first tap.
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(UIUtils.isFastClick()){
                    BusinessCode businessCode = adapter.getItem(position);
                    // Single-character codes are block headers, drawn without arrow or icon, so
                    // tapping them opens nothing; only codes such as "1A" or "3B" open the detail
                    // screen.
                    if(businessCode.getCode().length()>1){
                        Intent intent = new Intent(getActivity(), OverSeerReqOneActivity.class);
                        intent.putExtra("record", (Serializable) adapter.getItem(position));
                        // A negative request code makes Android start the activity as
                        // startActivity would, with no call back to onActivityResult.
                        startActivityForResult(intent, -1);
                    }
                }
            }
        });

        // The visibility hint can arrive before contentLv exists, when the guard in
        // setUserVisibleHint skips it; calling it again here builds the list if the fragment is
        // already visible.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding runs convert again, so icons follow any change to the record's serReq made on
        // the detail screen.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the matching rows, or null when no record is set; it opens a new DAO session on each
     * call.
     */
    public List<BusinessCode> getDatas() {
        List<BusinessCode> businessCodes = null;

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();

        BusinessCodeDao busCodeDao = daoSession.getSerCodeDao();

        if(OverSeerRecordActivity.record==null){
            return null;
        }

        String code = OverSeerRecordActivity.record.getDisBase().getUnitCode();
        // Codes shorter than 17 characters cannot fill the level 3 clause, so the logged-in user's
        // unit code is used instead; if that one is also short, only levels 1 and 2 are queried.
        if(code==null||code.length()<17){//无有效单位编码时，使用当前用户的单位编码
            AppApplication app = (AppApplication) getActivity().getApplication();
            User user = app.getUser_2();
            code = user.getUnit().getUnitCode();
        }

        StringBuffer strBuf = new StringBuffer();
        List<Object> args = new ArrayList<Object>();
        // Levels 1 and 2 are always included: the header code itself plus any two-character code
        // under it, since '_' matches exactly one character.
        strBuf.append("(code = '1' ");
        strBuf.append("OR code LIKE '1_' ");
        strBuf.append("OR code = '2' ");
        strBuf.append("OR code LIKE '2_' ");

        List<String> obs = OverseerListActivity.obs;

        // Level 3 rows are limited to unitScope '0' or the first 17 characters of the unit code.
        // Each obs entry adds one letter: "1" adds A, "3" B, "4" C, "5" D and "6" E. For example,
        // a 23-character code with obs ["1","4"] adds 3, 3A, 3C, 4, 4A and 4C. That gives six ?
        // placeholders, three bound to the 17-character prefix and then three to the 23-character
        // one.
        if(code.length()>=17){
            strBuf.append("OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ");
            args.add(code.substring(0,17));
            if(obs!=null){
                if(obs.contains("1")){
                    // With no wildcard in the pattern, LIKE '3A' matches only the code 3A itself
                    // (case-insensitively for ASCII in SQLite).
                    strBuf.append("OR (code LIKE '3A' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,17));
                }
                if(obs.contains("3")){
                    strBuf.append("OR (code LIKE '3B' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,17));
                }
                if(obs.contains("4")){
                    strBuf.append("OR (code LIKE '3C' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,17));
                }
                if(obs.contains("5")){
                    strBuf.append("OR (code LIKE '3D' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,17));
                }
                if(obs.contains("6")){
                    strBuf.append("OR (code LIKE '3E' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,17));
                }
            }
        }

        // Level 4 applies only to unit codes of at least 23 characters and scopes rows by that
        // 23-character prefix, in the same way as level 3.
        if(code.length()>=23){
            strBuf.append("OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ");
            args.add(code.substring(0,23));
            if(obs!=null){
                if(obs.contains("1")){
                    strBuf.append("OR (code LIKE '4A' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,23));
                }
                if(obs.contains("3")){
                    strBuf.append("OR (code LIKE '4B' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,23));
                }
                if(obs.contains("4")){
                    strBuf.append("OR (code LIKE '4C' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,23));
                }
                if(obs.contains("5")){
                    strBuf.append("OR (code LIKE '4D' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,23));
                }
                if(obs.contains("6")){
                    strBuf.append("OR (code LIKE '4E' AND (unitScope='0' OR unitScope = ?)) ");
                    args.add(code.substring(0,23));
                }
            }
        }

        strBuf.append(")");

        // The arguments were appended in the same order as their ? placeholders, which is what
        // binds each prefix to its clause.
        Query<BusinessCode> query = busCodeDao.queryBuilder().where(new WhereCondition.StringCondition(strBuf.toString(), args.toArray())).build();

        businessCodes = query.list();

        return businessCodes;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires both a visible hint and an inflated view, so the call from onCreateView and
        // later calls by the pager can each build the adapter.
        if (!isHaveInit && getUserVisibleHint() && contentLv != null) {

            final List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(), datas, R.layout.item_record_part) {

                @Override
                public void convert(ViewHolder holder, BusinessCode businessCode, View convertView, ViewGroup parent, int currentPos) {
                    holder.setText(R.id.tv_part, businessCode.getName());

                    //初始化状态图标，块首不显示状态图标
                    if (businessCode.getCode().length() == 1) {
                        holder.setVisibility(R.id.iv_icon, View.GONE);
                        holder.setVisibility(R.id.iv_arrow, View.GONE);
                        // Headers are drawn in opaque red and centred; the else branch resets
                        // colour, icons and gravity because row views are recycled between headers
                        // and items.
                        holder.setTextColor(R.id.tv_part, 0xffff0000);
                        holder.setGravity(R.id.tv_part, Gravity.CENTER);
                    } else {
                        holder.setTextColor(R.id.tv_part, 0xff000000);
                        holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                        holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
                        holder.setGravity(R.id.tv_part, Gravity.LEFT);
                    }

                    if (OverSeerRecordActivity.record != null) {
                        // computeSame compares the record's serReq with "$" plus this code. A
                        // nonzero result shows the selected icon and zero shows the unselected
                        // one.
                        int isSame = CharSeqUtil.computeSame(OverSeerRecordActivity.record.getDisBase().getSerReq(), "$" + businessCode.getCode());
                        int icId = isSame != 0 ? R.drawable.ic_sight_selected : isSame == 0 ? R.drawable.ic_sight_unselect : R.drawable.ic_sight_half_selected;
                        holder.setImageResource(R.id.iv_icon, icId);
                    }
                }
            };
            contentLv.setAdapter(adapter);
        }
    }

    /**
     * Returns null before the list has been built.
     */
    public CommonAdapter<BusinessCode> getAdapter() {
        return adapter;
    }
}

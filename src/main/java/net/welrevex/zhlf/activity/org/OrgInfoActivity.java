/*
 * Shows the current user's organisation profile, read only. init binds the views, builds one
 * non-clickable checkbox per business code found by a local query, then posts an encrypted query
 * for the user's organisation record. The async response fills the text views, turns three stored
 * codes into display names through local dictionary lookups, and joins the names of the service
 * units. It then ticks the checkboxes whose code appears in the organisation's service type. The
 * lifecycle overrides only call through to the base class.
 */
package net.welrevex.zhlf.activity.org;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.OrgInfo;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.WhereCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import com.welrevex.mvi.view.FlowLayout;
import com.welrevex.mvi.view.SettingBar;

public class OrgInfoActivity extends BaseActivity {

    /**
     * Value views filled from the server response; most are the right-hand text view of a
     * SettingBar row, taken once in init.
     */
    private TextView orgNameTv,sizeTv,deptTv,contacterNameTv,contacterPhoneTv,addressTv,scaleTv,serUnitTv;
    private FlowLayout itemsFl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info);
        TextView titleTv = (TextView) findViewById(R.id.tv_head_title);
        titleTv.setText("机构信息");
        init();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. The
     * checkboxes are added synchronously here, before the request is sent, so the response handler
     * later finds them among itemsFl's children.
     */
    public void init() {
        orgNameTv = (TextView) findViewById(R.id.tv_org_name);
        serUnitTv = (TextView) findViewById(R.id.tv_ser_unit);
        deptTv = ((SettingBar) findViewById(R.id.tv_dept)).getRightView();
        scaleTv = ((SettingBar) findViewById(R.id.tv_scale)).getRightView();
        sizeTv = ((SettingBar) findViewById(R.id.tv_size)).getRightView();
        itemsFl = (FlowLayout) findViewById(R.id.fl_items);
        contacterNameTv = ((SettingBar) findViewById(R.id.tv_contacter_name)).getRightView();
        contacterPhoneTv = ((SettingBar) findViewById(R.id.tv_contacter_phone)).getRightView();
        addressTv = ((SettingBar) findViewById(R.id.tv_address)).getRightView();

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        final BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao busCodeDao = daoSession.getSerCodeDao();
        // The raw SQL fragment limits the rows to these four codes; boxes appear in whatever order
        // the query returns them.
        List<BusinessCode> busCodes = busCodeDao.queryBuilder().where(new WhereCondition.StringCondition(" (Code ='1B' OR Code = '1C' or Code = '1E' or Code = '1D') ")).build().list();
        for(BusinessCode bc:busCodes) {
            CheckBox chk = new CheckBox(this);
            chk.setButtonDrawable(R.drawable.selector_chk_type3);
            chk.setPadding(30, 3, 3,3);
            chk.setBackgroundDrawable(null);
            // Boxes are display only: the user cannot toggle them, and the tag keeps the
            // BusinessCode so the response handler can read each box's code.
            chk.setClickable(false);
            chk.setTag(bc);
            chk.setText(bc.getName());

            itemsFl.addView(chk);
        }

        Map<String,String> params = new HashMap<>();
        final AppApplication appApp = (AppApplication) getApplication();
        // The filter is a SQL condition on the logged-in user's id, encrypted before sending;
        // getUser_2() must not be null here or the concatenation throws.
        params.put("whereSQL", AESOUtil.encrypt("OrgUserID='"+appApp.getUser_2().getId()+"'"));
        params.put("param", GetDataParam.Org_Get_OrgInfo_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData entity) {
                // A null entity shows nothing; an unsuccessful one shows the server's message as a
                // short toast and fills no fields.
                if(entity != null) {
                    if(entity.isSuccess()) {
                        OrgInfo orgInfo = JsonUtil.<OrgInfo>jsonToObj(entity.getData(), OrgInfo.class);
                        if(orgInfo != null) {
                            orgNameTv.setText(orgInfo.getOrgName());
                            if (!CharSeqUtil.isNullOrEmpty(orgInfo.getOrgScale())) {
                                // Each lookup matches a dictionary type and the stored value;
                                // unique() expects at most one row, and no match leaves the view's
                                // layout text unchanged.
                                Dict sizeDict = daoSession.queryBuilder(Dict.class).where(DictDao.Properties.DataType.eq("86"),
                                        DictDao.Properties.DataValue.eq(orgInfo.getOrgScale())).build().unique();
                                if (sizeDict != null) scaleTv.setText(sizeDict.getDataName());
                            }
                            if (!CharSeqUtil.isNullOrEmpty(orgInfo.getOrgSize())) {
                                Dict scaDict = daoSession.queryBuilder(Dict.class).where(DictDao.Properties.DataType.eq("87"),
                                        DictDao.Properties.DataValue.eq(orgInfo.getOrgSize())).build().unique();
                                if (scaDict != null) sizeTv.setText(scaDict.getDataName());
                            }
                            if (!CharSeqUtil.isNullOrEmpty(orgInfo.getDepartMent())) {
                                Dict deptDict = daoSession.queryBuilder(Dict.class).where(DictDao.Properties.DataType.eq("88"),
                                        DictDao.Properties.DataValue.eq(orgInfo.getDepartMent())).build().unique();
                                if (deptDict != null) deptTv.setText(deptDict.getDataName());
                            }
                            contacterNameTv.setText(orgInfo.getContacterName());
                            contacterPhoneTv.setText(orgInfo.getContacterPhone());
                            addressTv.setText(orgInfo.getAddress());

                            UnitDao unitDao = daoSession.getUnitDao();
                            // A null unit code becomes "" so split does not throw; "A,B" splits
                            // into ["A","B"] and both codes go into one IN query.
                            String serUnitCode = orgInfo.getSerUnitCode() == null ? "" : orgInfo.getSerUnitCode();
                            List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(serUnitCode.split(","))).build().list();
                            StringBuilder unitBuilder = new StringBuilder();
                            for (Unit unit:units) {
                                unitBuilder.append(","+unit.getUnitName());
                            }
                            // Every name was appended with a leading comma, so only the first one
                            // is dropped: ",N1,N2" becomes "N1,N2".
                            if( unitBuilder.length() > 0) {
                                unitBuilder.deleteCharAt(0);
                            }
                            serUnitTv.setText(unitBuilder.toString());

                            //个性化设置
                            int childCount = itemsFl.getChildCount();
                            String serType = orgInfo.getSerType();
                            for(int i=0;i<childCount;i++) {
                                View view = itemsFl.getChildAt(i);
                                if(view instanceof CompoundButton) {
                                    BusinessCode bCode = (BusinessCode)view.getTag();
                                    // This is a substring test on the raw service type string, so
                                    // a box with code "1B" is ticked when serType is "1B,1D"; a
                                    // null serType or a box without a tag stays unticked.
                                    if(!(bCode == null || serType == null) && serType.contains(bCode.getCode())) {
                                        ((CompoundButton)view).setChecked(true);
                                    }
                                }
                            }
                        }
                    }else {
                        Toast.makeText(OrgInfoActivity.this,entity.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void initDatas() {
    }
}

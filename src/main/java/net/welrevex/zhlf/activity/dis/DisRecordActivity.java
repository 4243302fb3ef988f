/*
 * Shows one disabled person's record, picked by the "key" intent extra, as paged fragments with a
 * matching tab strip. onCreate resets the shared static maps, init sets up the header and buttons,
 * and load checks the network before getData asks the server for the record. Only after a
 * successful fetch does loadPager build the fragments, with extra pages and button labels chosen
 * by function module, and the record gets a new object for each of its five parts that is missing
 * before the first page is told it is ready. The record, level flag, material map and code maps
 * sit in public static fields that other classes can read, and onDestroy sets them all to null.
 * The level-flag and material requests start only after the record is in place and update that
 * static state when their responses arrive.
 */
package net.welrevex.zhlf.activity.dis;

import android.app.Fragment;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.adapter.LfFragmentPagerAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.EnableCodesMap;
import com.lorvotor.fragment.DisDetailFragment;
import com.lorvotor.fragment.DisMaterialFragment;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.fragment.DisBaseFragment;
import net.welrevex.zhlf.activity.dis.fragment.DisIndFragment;
import net.welrevex.zhlf.activity.dis.fragment.DisReqFragment;
import net.welrevex.zhlf.activity.dis.fragment.DisSitFragment;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SyncHorizontalScrollView;

public class DisRecordActivity extends BaseActivity {

    /**
     * Status view passed to setLoadStatus for the doing, failed and success states of the record
     * load.
     */
    private View loadView;

    private ViewPager viewPager;
    /**
     * Pages in tab order; page index i is tied to the i-th child of the rg_nav radio group,
     * because the tab and page listeners map one to the other by position.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private DisBaseFragment disBaseFragment;
    private DisSitFragment disSitFragment;
    private DisReqFragment disReqFragment;
    private DisIndFragment disIndFragment;
    private DisDetailFragment disDetailFragment;
    private DisMaterialFragment disMaterialFragment;

    /**
     * Primary action button: visible only for role group "1" users whose unit code has 23 or more
     * characters, and labelled per function module in loadPager.
     */
    private Button reserveBtn;

    private Button reserveExBtn;

    /**
     * Identity number from the launching intent; used in the record query and stored in a newly
     * created DisBase.
     */
    private String key;

    /**
     * These statics are shared for the life of the screen: onCreate replaces three of the maps and
     * onDestroy nulls every one, so code that reads them after the activity is gone gets null.
     */
    public static Map<String, Integer> EnableCodesCountMap;

    public static Set<String> UnableDisCode;

    public static Map<String, String> SitMap;

    public static Map<String, String> IndMap;

    public static Map<String, String> ReqMap;

    /**
     * While this is non-null, getData sends no request and only refreshes the first page.
     */
    public static Disabled record;

    /**
     * Filled from the Get_Level_Flag response; starts empty and becomes null after onDestroy.
     */
    public static String levelFlag = "";

    private AccessNetwork accessNetwork;

    /**
     * Function module read once in onCreate; loadPager calls getFuncModule again rather than using
     * this copy.
     */
    public static String funfModule;

    private User user;


    /**
     * String map of material data, filled by getMaterialData after the record loads.
     */
    public static Map<String,String> material;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_record);
        key = getIntent().getStringExtra("key");
        // Fresh collections for each new screen, so codes from an earlier record do not carry
        // over; initEnableCodesCountMap later replaces this first map.
        EnableCodesCountMap = new HashMap<>();
        UnableDisCode = new HashSet<>();
        SitMap = new HashMap<>();
        funfModule = getFuncModule();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The set is static, so onDestroy of another instance can null it while this one is alive;
        // it is recreated before this screen is used again.
        if (UnableDisCode == null) {
            UnableDisCode = new HashSet<>();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing record matters most: while it is non-null the next instance's getData would
        // skip the server request.
        funfModule = null;
        EnableCodesCountMap = null;
        UnableDisCode = null;
        SitMap = null;
        ReqMap = null;
        IndMap = null;
        material = null;
        record = null;
        levelFlag = null;
    }

    private void init() {
        loadView = findViewById(R.id.view_load);
        AppApplication app = (AppApplication) getApplication();
        user = app.getUser_2();
        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        yearTv = (TextView) findViewById(R.id.tv_year);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);

        boolean isDisLv=false;

        // Role group "1" together with a unit code of at least 23 characters shows the reserve
        // button; for everyone else it is invisible but still takes its space.
        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23) {
            isDisLv=true;
        }

        reserveBtn.setVisibility(isDisLv ? View.VISIBLE : View.INVISIBLE);
        headTitle.setText(" 我的信息");
        RadioButton rbx3 = (RadioButton) findViewById(R.id.rb_x3);
        RadioButton rbx4 = (RadioButton) findViewById(R.id.rb_x4);
        rbx3.setText("我的需求");
        rbx4.setText("我的落实");
        // 加载伤残记录信息
        load();
        // Runs as soon as load returns, without waiting for the network check or the record
        // response.
        initEnableCodesCountMap();
    }

    private TextView yearTv;

    /**
     * 加载页面
     */
    @Override
    public void load() {
        // Shows the loading state first; the network check then either marks it failed or goes on
        // to getData.
        setLoadStatus(loadView, StatusEnum.doing, null);
        // The callback object is built once and reused, so a later load only runs readyAccess
        // again.
        if (accessNetwork == null) {
            accessNetwork = new AccessNetwork(this) {
                @Override
                public void noNetwork() {
                    setLoadStatus(loadView, StatusEnum.failed, getResources().getString(R.string.no_network));
                }

                @Override
                public void isWifiNetwork() {
                    getData();
                }

                @Override
                public void isMobileNetwork(NetworkType type) {
                    getData();
                }

            };
        }
        // The Wi-Fi and mobile callbacks both lead to getData, while noNetwork marks the load
        // failed with the no-network message.
        accessNetwork.readyAccess();
    }

    private void getData() {
        if(record == null) {
            Map<String, String> parms = new HashMap<>();
            // The filter is a quoted literal with single quotes doubled and then encrypted; a key
            // of O'Neil becomes identNum='O''Neil'.
            parms.put("whereSQL", AESOUtil.encrypt("identNum='" + escapeSqlLiteral(key) + "'"));
            parms.put("param", GetDataParam.Get_Disable_Record.name());

            HttpUtil.getInstance().doPostAsyncRefresh(parms, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData po) {
                    // A null response only shows a toast and does not change the load status.
                    if (po == null) {
                        Toast.makeText(DisRecordActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
                    } else if (po.isSuccess()) {
                        // Fragments are created before parsing because disBaseFragment and
                        // disMaterialFragment are used later in this branch.
                        loadPager();
                        record = JsonUtil.jsonToObj(po.getData(), Disabled.class, true);
                        // Missing parts are created in dependency order: DisBase gets a new UUID,
                        // the current time twice and the key, and every later part takes its id,
                        // so it must exist first.
                        if(record.getDisBase()==null){
                            Date date = new Date();
                            DisBase disBase = new DisBase(UUID.randomUUID().toString(),date,date,key);
                            record.setDisBase(disBase);
                        }
                        // BaseSurvey gets its own UUID plus the DisBase id as its link.
                        if(record.getBaseSurvey()==null){
                            Date date = new Date();
                            BaseSurvey baseSurvey = new BaseSurvey(UUID.randomUUID().toString(),date,date,record.getDisBase().getId());
                            record.setBaseSurvey(baseSurvey);
                        }
                        // The last three parts get the DisBase id and its update time twice, with
                        // no new id of their own.
                        if(record.getDisDetail() == null){
                            DisDetail disDetail = new DisDetail(record.getDisBase().getId(),record.getDisBase().getUpdateTime(),record.getDisBase().getUpdateTime());
                            record.setDisDetail(disDetail);
                        }
                        if(record.getSerMonthFund() == null){
                            SerMonthFund serMonthFund = new SerMonthFund(record.getDisBase().getId(),record.getDisBase().getUpdateTime(),record.getDisBase().getUpdateTime());
                            record.setSerMonthFund(serMonthFund);
                        }
                        if(record.getSerMonthNum() == null){
                            SerMonthNum serMonthNum = new SerMonthNum(record.getDisBase().getId(),record.getDisBase().getUpdateTime(),record.getDisBase().getUpdateTime());
                            record.setSerMonthNum(serMonthNum);
                        }
                        // Tells the first page the record is ready; levelFlag has not arrived yet,
                        // so the same call is made again when that response comes in.
                        disBaseFragment.initOnGetRecordAfter();
                        getMaterialData();
                        // Drops the material page when the user's unit lies in the material branch
                        // but the record's unit does not; notifyDataSetChanged makes the adapter
                        // take the shorter list.
                        if(getMaterial(user.getUnit().getUnitCode())
                                && !getMaterial(record.getDisBase().getUnitCode())){
                            fragments.remove(disMaterialFragment);
                            findViewById(R.id.rb_x6).setVisibility(View.GONE);
                            pagerAdapter.notifyDataSetChanged();
                        }
                        setLoadStatus(loadView, StatusEnum.success, null);
                        // The level-flag request waits for the record because it reads disableNum
                        // and identNum from DisBase.
                        getLevelFlag();
                    } else {
                        setLoadStatus(loadView, StatusEnum.failed, po.getMessage());
                        Toast.makeText(DisRecordActivity.this, po.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // With a record already present no request is sent; only the first page is refreshed,
            // and only if it exists.
            if(disBaseFragment != null)
                disBaseFragment.initOnGetRecordAfter();
        }
    }

    /**
     * Doubles every single quote so the value stays inside the quoted literal; null is returned as
     * is and joins the filter as the text null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void getLevelFlag(){
        try {
            String disableNum;
            String identNum;
            disableNum = record.getDisBase().getDisableNum();
            identNum = record.getDisBase().getIdentNum();
            // Skips the request when either number is null or empty, leaving levelFlag unchanged.
            if(!CharSeqUtil.isNullOrEmpty(disableNum) && !CharSeqUtil.isNullOrEmpty(identNum)) {
                Map<String, String> params = new HashMap<>();
                params.put("identNum", AESOUtil.encrypt(identNum));
                params.put("disableNum", AESOUtil.encrypt(disableNum));
                params.put("param", GetDataParam.Get_Level_Flag.name());
                // The error and failure overrides are empty, so a failed request leaves levelFlag
                // as it was and shows nothing.
                HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData po) {
                        if (po != null && po.isSuccess()) {
                            levelFlag = po.getData();
                            if (disBaseFragment != null)
                                disBaseFragment.initOnGetRecordAfter();
                        }
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                    }
                });
            }
        }catch (Exception e){
            // Any exception while reading the record or building the request is printed and goes
            // no further.
            e.printStackTrace();
        }
    }

    /**
     * Formats the date with the "yyyy" pattern and parses it back, so a date in year N yields N; a
     * null date yields 0.
     */
    private int getYear(Date updateTime) {
        java.text.DateFormat format = new SimpleDateFormat("yyyy");
        return updateTime == null ? 0 : Integer.parseInt(format.format(updateTime));
    }

    /**
     * Prefix test against the fixed 23-character unit code, in both directions: a code of up to 23
     * characters must be a leading part of it, so "00000-00001" matches; a longer code must start
     * with it, so "00000-00001-00001-00002-00003" matches; "00000-00002" does not, and null gives
     * false.
     */
    private boolean getMaterial(String unitCode){
        boolean b = false;
        if(unitCode == null)
            return b;
        if(unitCode.length()<= 23) {
            if("00000-00001-00001-00002".indexOf(unitCode)==0)
                b=true;
        }else{
            if(unitCode.indexOf("00000-00001-00001-00002") == 0)
                b=true;
        }
        return b;
    }

    private void getMaterialData(){
        try {
            Map<String,String> params = new HashMap<>();
            // The request needs the DisBase id, so without a record or DisBase it returns before
            // sending anything.
            if(record==null || record.getDisBase()==null)
                return;
            params.put("id",record.getDisBase().getId());
            params.put("param", GetDataParam.Get_Dis_Material_Data.name());

            // Logs each request parameter, using its name as the log tag.
            for(Map.Entry<String,String> entry : params.entrySet()){
                Log.i(entry.getKey(),entry.getValue());
            }

            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData po) {
                    if(po==null || !po.isSuccess())
                        return;

                    // The parsed string map replaces the static material map; a null or
                    // unsuccessful response, an error or a failure leaves it unchanged.
                    material = JsonUtil.jsonToMap(po.getData(),String.class);
                }

                @Override
                public void onPostError(Request request, IOException e) {
                }

                @Override
                public void onPostFailure(Request request, int statusCode) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载页面fragment
     */
    private void loadPager() {
        final SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) findViewById(R.id.hsv_nav);
        navHSV.setHorizontalScrollBarEnabled(false);
        navHSV.setSmoothScrollingEnabled(true);

        final RadioGroup navRg = (RadioGroup) findViewById(R.id.rg_nav);
        navRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                for (int i = 0; i < group.getChildCount(); i++) {
                    View v = group.getChildAt(i);
                    if (v.getId() == checkedId) {
                        // Centres the checked tab in the strip: a 120-pixel tab at left 300 in a
                        // 720-pixel strip gives 300 - (720 - 120) / 2 = 0.
                        int scrollX = v.getLeft() - (navHSV.getWidth() - v.getWidth()) / 2;
                        navHSV.animOnScroll(scrollX);
                        // 判断是否切换页面
                        if (viewPager.getCurrentItem() != i) {
                            viewPager.setCurrentItem(i);
                        }
                        break;
                    }
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_pager);

        // The four base pages always come first, in the order of the first four tabs.
        fragments=new ArrayList<Fragment>();
        //加载项

        disBaseFragment = new DisBaseFragment();
        fragments.add(disBaseFragment);

        disSitFragment = new DisSitFragment();
        fragments.add(disSitFragment);

        disReqFragment = new DisReqFragment();
        fragments.add(disReqFragment);

        disIndFragment = new DisIndFragment();
        fragments.add(disIndFragment);

        // Extra pages and button labels depend on the function module; any other module keeps only
        // the four base pages and leaves the buttons as init set them.
        switch (getFuncModule()) {
            case "dis_info_manager":

                reserveBtn.setText("提交");
                reserveExBtn.setText("刷新");

                disDetailFragment = new DisDetailFragment();
                fragments.add(disDetailFragment);

                // Users whose unit code is shorter than 23 characters get neither button.
                if(user.getUnit().getUnitCode().length() < 23){
                    reserveBtn.setVisibility(View.INVISIBLE);
                    reserveExBtn.setVisibility(View.INVISIBLE);

                }
                // The material page is added only for units in the fixed material branch;
                // otherwise its tab rb_x6 is hidden.
                if(getMaterial(user.getUnit().getUnitCode())) {
                    disMaterialFragment = new DisMaterialFragment();
                    fragments.add(disMaterialFragment);
                }else{
                    findViewById(R.id.rb_x6).setVisibility(View.GONE);
                }


                break;
            case "dis_info_audit":
                findViewById(R.id.rb_x6).setVisibility(View.GONE);
                reserveBtn.setText("审核");
                reserveExBtn.setText("刷新");

                disDetailFragment = new DisDetailFragment();
                fragments.add(disDetailFragment);
                break;
            // View mode keeps the four base pages, hides both action buttons and hides tabs rb_x5
            // and rb_x6.
            case "dis_info_view":
                reserveBtn.setVisibility(View.INVISIBLE);
                reserveExBtn.setVisibility(View.INVISIBLE);

                findViewById(R.id.rb_x5).setVisibility(View.GONE);
                findViewById(R.id.rb_x6).setVisibility(View.GONE);
                break;
        }

        // The fragments list goes to the adapter; getData may later remove the material page from
        // it and call notifyDataSetChanged.
        pagerAdapter = new LfFragmentPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps up to three pages alive on each side of the current one; with at most six pages,
        // their fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Checks the tab at the swiped page's index, which fires the tab listener above
                // and scrolls the strip to it.
                CompoundButton currentRb = (CompoundButton) navRg.getChildAt(position);
                currentRb.setChecked(true);
            }
        });

    }

    /**
     * Replaces the empty map from onCreate with the one built by EnableCodesMap.
     */
    public void initEnableCodesCountMap() {
        EnableCodesCountMap = EnableCodesMap.EnableCodesCountMap();
    }
}

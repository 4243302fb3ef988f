/*
 * Shows the record of one disabled person, looked up by the ID number passed in the intent, in a
 * five-page swipeable pager, and lets the user request a phone or on-site spot check for the
 * selected month. Control runs onCreate, then init, then load, which checks the network before
 * getDatas posts the lookup. On success the record is completed with default sub-objects, the
 * pager is built, and a second request fetches the level flag. The record and level flag live in
 * public static fields that other classes can read, and onDestroy clears them. Spot checks go
 * through a confirmation dialog and then a save request.
 */
package net.welrevex.zhlf.activity.overseer;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.okhttp.Request;
import com.lorvotor.adapter.LfFragmentPagerAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.EnableCodesMap;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.fragment.OverDisBaseFragment;
import net.welrevex.zhlf.activity.overseer.fragment.OverDisDetailFragment;
import net.welrevex.zhlf.activity.overseer.fragment.OverDisIndFragment2;
import net.welrevex.zhlf.activity.overseer.fragment.OverDisSitFragment;
import net.welrevex.zhlf.activity.overseer.fragment.OverReqFragment;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.SyncHorizontalScrollView;

public class OverSeerRecordActivity extends BaseActivity {
    private String key;//查询的身份证号
    /**
     * Public static so other classes can read the loaded record without it being passed to them;
     * it is filled by getDatas and set to null again in onDestroy.
     */
    public static Disabled record;//残疾人基本信息
    public static Evaluate disEvaluate;
    /**
     * Starts as an empty string and stays unchanged until the level-flag request succeeds.
     * getLevelFlag writes it and onDestroy sets it to null.
     */
    public static String levelFlag = "";
    /**
     * Month taken from the intent. It is forwarded unchanged to the spot-check screen and to the
     * save request.
     */
    private String selMonth;
    /**
     * onCreate fills this with an empty map, and initEnableCodesCountMap later replaces it with
     * the map built by EnableCodesMap.
     */
    private Map<String, Integer> EnableCodesCountMap;

    private OverDisBaseFragment disBaseFragment;
    private OverDisSitFragment disSitFragment;
    private OverReqFragment reqFragment;
    private OverDisIndFragment2 indFragment;
    private OverDisDetailFragment detailFragment;

    private View loadView;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private TextView tv1;
    private TextView tv2;
    private Button reserveBtn;
    private Button reserveExBtn;
    private User user;

    private AccessNetwork accessNetwork;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocerseer_record);

        // A missing "key" extra leaves this null, and getDatas would then query for the text
        // "null" through String.valueOf.
        key = getIntent().getStringExtra("key");
        selMonth = getIntent().getStringExtra("selMonth");
        EnableCodesCountMap = new HashMap<String, Integer>();

        AppApplication application = (AppApplication) getApplication();
        // The full user object is used by SavePhoneOrSceneOver, while getDatas sends a reduced
        // copy of it.
        user = application.getUser_2();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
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

        // Clearing the statics keeps a later instance from showing this person's data. It also
        // makes the spot-check button show its failure toast until a new load succeeds.
        record = null;
        EnableCodesCountMap = null;
        disEvaluate = null;
        levelFlag = null;
    }

    private void init() {
        loadView = findViewById(R.id.view_load);
        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);

        headTitle.setText("残疾人信息");
        reserveBtn.setText("抽查");
        reserveExBtn.setText("刷新");

        // INVISIBLE hides the refresh button but keeps its space in the header row. The GONE calls
        // below also remove their views from the layout.
        reserveExBtn.setVisibility(View.INVISIBLE);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        // Starts the asynchronous lookup. The pager is not built here but only after data arrives,
        // so the fragments never exist without a record.
        load();

        // Listeners are attached even though these views are hidden below, so showing them again
        // is all it takes to make them work.
        reserveBtn.setOnClickListener(clickListener);
        tv1.setOnClickListener(clickListener);
        tv2.setOnClickListener(clickListener);

        reserveBtn.setVisibility(View.GONE);

        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);

        initEnableCodesCountMap();
    }

    private void loadPage() {
        // Built on each successful load, after the record is set. The fragments are created here,
        // so disBaseFragment is null before this runs.
        final SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) findViewById(R.id.hsv_nav);
        navHSV.setHorizontalScrollBarEnabled(false);
        navHSV.setSmoothScrollingEnabled(true);

        final RadioGroup navRg = (RadioGroup) findViewById(R.id.rg_nav);
        navRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View view = group.getChildAt(i);
                    if (view.getId() == checkedId) {
                        // 将选中的标签滚动到导航栏中间
                        int scrollX = view.getLeft()
                                - (navHSV.getWidth() - view.getWidth()) / 2;
                        navHSV.animOnScroll(scrollX);

                        // This guard breaks the loop with onPageSelected. Swiping checks a radio
                        // button, which calls back here, and the pager is only moved if it is not
                        // already on that page.
                        if (viewPager.getCurrentItem() != i) {
                            viewPager.setCurrentItem(i);
                        }
                        break;
                    }
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        List<Fragment> fragments = new ArrayList<Fragment>();
        disBaseFragment = new OverDisBaseFragment();
        fragments.add(disBaseFragment);

        disSitFragment = new OverDisSitFragment();
        fragments.add(disSitFragment);

        reqFragment = new OverReqFragment();
        fragments.add(reqFragment);

        indFragment = new OverDisIndFragment2();
        fragments.add(indFragment);

        detailFragment = new OverDisDetailFragment();
        fragments.add(detailFragment);

        pagerAdapter = new LfFragmentPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);

        // With five pages, a limit of three keeps every page within three positions of the current
        // one alive. From page 0, pages 1–3 stay loaded and page 4 may be destroyed.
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
                // Assumes the radio group's children line up one-to-one with the five fragment
                // pages, in the same order.
                CompoundButton rb = (CompoundButton) navRg.getChildAt(position);
                rb.setChecked(true);
            }
        });
    }

    @Override
    public void load() {
        // Shows the loading state first. A missing network replaces it with a failure message, and
        // both Wi-Fi and mobile go on to the same fetch.
        setLoadStatus(loadView, StatusEnum.doing, null);
        // The checker is created once and reused by later calls to load.
        if (accessNetwork == null) {
            accessNetwork = new AccessNetwork(this) {
                @Override
                public void noNetwork() {
                    setLoadStatus(loadView, StatusEnum.failed, getResources()
                            .getString(R.string.no_network));
                }

                @Override
                public void isWifiNetwork() {
                    getDatas();
                }

                @Override
                public void isMobileNetwork(NetworkType networkType) {
                    getDatas();
                }
            };
        }

        accessNetwork.readyAccess();
    }

    private void getDatas() {
        Map<String, String> args = new HashMap<String, String>();
        // Sends only the ID, name, password and kind of the current user, not the whole user
        // object.
        User u = new User(user.getId(), user.getUserName(), user.getPassword(), user.getUserKind());
        args.put("userJson", JsonUtil.toJson(u));
        // Doubling each single quote keeps the ID inside one quoted literal: 11'0 becomes
        // identNum='11''0'. The condition is encrypted before it is sent.
        args.put("whereSQL", AESOUtil.encrypt("identNum='" + String.valueOf(key).replace("'", "''") + "'"));
        args.put("param", GetDataParam.Get_Disable_Record.name());
        for (Map.Entry<String, String> entry : args.entrySet()) {
            // 用户信息含密码，不写入日志
            if ("userJson".equals(entry.getKey())) {
                continue;
            }
            Log.i(entry.getKey(), entry.getValue());
        }
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

            @Override
            public void onPostSuccess(GetData getData) {
                // A null response is shown as empty, while a response marked unsuccessful is shown
                // as failed.
                if (getData == null) {
                    setLoadStatus(loadView, StatusEnum.empty, null);
                } else {
                    if (getData.isSuccess()) {
                        //数据解析
                        record = JsonUtil.jsonToObj(getData.getData(), Disabled.class, true);
                        // The missing parts are filled in order. DisBase comes first because every
                        // later default takes its id, and the last three take its update time.
                        if (record.getDisBase() == null) {
                            Date date = new Date();
                            // A new DisBase gets a random UUID, the current time for both dates,
                            // and the ID number that was searched.
                            DisBase disBase = new DisBase((UUID.randomUUID().toString()), date,
                                    date, key);
                            record.setDisBase(disBase);
                        }
                        if (record.getBaseSurvey() == null) {
                            Date date = new Date();
                            BaseSurvey baseSurvey = new BaseSurvey((UUID.randomUUID().toString()),
                                    date, date, record.getDisBase().getId());
                            record.setBaseSurvey(baseSurvey);
                        }
                        if (record.getDisDetail() == null) {
                            DisDetail disDetail = new DisDetail(record.getDisBase().getId(),
                                    record.getDisBase().getUpdateTime(), record.getDisBase().getUpdateTime());
                            record.setDisDetail(disDetail);
                        }
                        if (record.getSerMonthFund() == null) {
                            SerMonthFund serMonthFund = new SerMonthFund(record.getDisBase().getId(),
                                    record.getDisBase().getUpdateTime(), record.getDisBase().getUpdateTime());
                            record.setSerMonthFund(serMonthFund);
                        }
                        if (record.getSerMonthNum() == null) {
                            SerMonthNum serMonthNum = new SerMonthNum(record.getDisBase().getId(),
                                    record.getDisBase().getUpdateTime(), record.getDisBase().getUpdateTime());
                            record.setSerMonthNum(serMonthNum);
                        }
                        // These steps must stay in this order. loadPage creates disBaseFragment
                        // before it is told the record is ready, and getLevelFlag reads the
                        // DisBase that now always exists.
                        loadPage();
                        disBaseFragment.initOnGetRecordAfter();
                        setLoadStatus(loadView, StatusEnum.success, null);
                        getLevelFlag();
                    } else {
                        setLoadStatus(loadView, StatusEnum.failed, null);
                    }
                }
            }
        });
    }

    /**
     * 获取残疾人等级标记
     */
    private void getLevelFlag() {
        try {
            String disableNum = record.getDisBase().getDisableNum();
            String identNum = record.getDisBase().getIdentNum();
            // The level flag is only requested when both the disability number and the ID number
            // are non-empty. Otherwise levelFlag keeps its previous value.
            if (CharSeqUtil.isNullOrEmpty(disableNum)
                    || CharSeqUtil.isNullOrEmpty(identNum)) {
                return;
            }
            Map<String, String> args = new HashMap<String, String>();
            args.put("identNum", AESOUtil.encrypt(identNum));
            args.put("disableNum", AESOUtil.encrypt(disableNum));
            args.put("param", GetDataParam.Get_Level_Flag.name());
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        if (getData.isSuccess()) {
                            // The base-info page is told about the record a second time, so it can
                            // show the level flag that arrived after the first call.
                            levelFlag = getData.getData();
                            if (disBaseFragment != null) {
                                disBaseFragment.initOnGetRecordAfter();
                            }
                        }
                    }
                }

                // Network errors and HTTP failures are ignored here, so the page simply shows no
                // level flag.
                @Override
                public void onPostError(Request request, IOException e) {

                }

                @Override
                public void onPostFailure(Request request, int statusCode) {

                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is printed and not
            // rethrown, so loading the record still counts as successful.
            e.printStackTrace();
        }
    }

    public void initEnableCodesCountMap() {
        EnableCodesCountMap = EnableCodesMap.EnableCodesCountMap();
    }

    /**
     * Assigned when the activity is constructed, so it already exists when init registers it on
     * the three views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    //进入抽查页面
                    if (record != null) {
                        Intent intent = new Intent(OverSeerRecordActivity.this, PhoneOverBusinessNewActivity.class);
                        // The spot-check screen gets the person's name, ID number, unit code and
                        // record id, plus the fixed edit value "2" and the selected month.
                        intent.putExtra("name", record.getDisBase().getName());
                        intent.putExtra("identNum", record.getDisBase().getIdentNum());
                        intent.putExtra("unitCode", record.getDisBase().getUnitCode());
                        intent.putExtra("disableID", record.getDisBase().getId());
                        intent.putExtra("edit", "2");
                        intent.putExtra("selMonth", OverSeerRecordActivity.this.selMonth);
                        startActivity(intent);
                    } else {
                        Toast.makeText(OverSeerRecordActivity.this, "信息加载失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    break;
                case R.id.tv1:
                    //电话抽查
                    phoneOrSceneOver("0");
                    break;
                case R.id.tv2:

                    //现场抽查
                    phoneOrSceneOver("1");
                    break;
                default:
                    break;
            }
        }
    };

    private void phoneOrSceneOver(final String edit) {
        StringBuffer titleBuffer = new StringBuffer();
        // Any code other than "0" is labelled as an on-site check. The HTML makes the check type
        // bold and colored when Html.fromHtml renders it.
        titleBuffer.append("确定将该残疾人服务信息列为您本月“<strong><font color=\"#3399cc\">"
                + (edit.equals("0") ? "电话抽查" : "现场抽查") +
                "</font></strong>”的对象吗?");
        SweetDialog saveDialog = new SweetDialog(this);
        saveDialog.setContentView(R.layout.dialog_msg_default);
        // The dialog cannot be cancelled, so it closes only through its cancel or confirm button.
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.tv_msg, Html.fromHtml(titleBuffer.toString()));

        saveDialog.show();
        saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });

        saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent only after the user confirms. Cancelling just closes the
                // dialog.
                saveDialog.dismiss();
                SavePhoneOrSceneOver(edit);
            }
        });
    }

    private void SavePhoneOrSceneOver(final String edit) {
        Map<String, String> args = new HashMap<String, String>();
        AppApplication application = (AppApplication) getApplication();
        // Reads the static record, which only exists after a successful load.
        args.put("id", OverSeerRecordActivity.record.getDisBase().getId());
        args.put("edit", edit);
        args.put("selMonth", selMonth);
        // Unlike getDatas, this sends the full user object from the application.
        args.put("userJson", JsonUtil.toJson(application.getUser_2()));
        args.put("param", GetDataParam.Save_Phone_Or_Scene_Over.name());
        for (Map.Entry<String, String> entry : args.entrySet()) {
            // 用户信息含密码，不写入日志
            if ("userJson".equals(entry.getKey())) {
                continue;
            }
            Log.i(entry.getKey(), entry.getValue());
        }
        final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
        dialog.show();
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    // The submit dialog animates 1 for success and 0 for failure, and shows the
                    // server's message in either case.
                    dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                } else {
                    // A null response, an HTTP failure and a network error all end with the same
                    // failure animation and message.
                    dialog.playAnimation(0, Html.fromHtml("提交失败"));
                }
            }

            @Override
            public void onPostFailure(Request request, int statusCode) {
                String message = "提交失败";
                dialog.playAnimation(0, Html.fromHtml(message));
            }

            @Override
            public void onPostError(Request request, IOException e) {
                String message = "提交失败";
                dialog.playAnimation(0, Html.fromHtml(message));
            }
        });
    }


}

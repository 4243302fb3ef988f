/*
 * Collects and submits one new person record across two pager pages: base information and
 * situation. init builds a fresh Disabled with a new DisBase and a BaseSurvey linked by the
 * DisBase id. It keeps that record and the code maps in public static fields, which onDestroy sets
 * back to null. Submitting runs checkOnSubmitPre and an age rule, then posts JSON plus cached
 * images. On success the record is stored locally with sync flag "0". On a failed or broken
 * request it is stored with flag "2", unless a local DisBase already has the same ID number.
 */
package net.welrevex.zhlf.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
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
import com.lorvotor.controller.CheckSubmitPre;
import com.lorvotor.controller.EnableCodesMap;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.fragment.AddDisBaseFragment;
import com.lorvotor.fragment.AddDisIndFragment;
import com.lorvotor.fragment.AddDisReqFragment;
import com.lorvotor.fragment.AddDisSitFragment;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.pojo.SitCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.DisListActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.SyncHorizontalScrollView;

public class AddDisRecordActivity extends BaseActivity {
    public static Evaluate disEvaluate;
    public static Disabled record;
    /**
     * Replaced in init by the map EnableCodesMap builds, so the empty map made in onCreate is
     * short-lived.
     */
    public static Map<String, Integer> EnableCodesCountMap;
    public static Set<String> UnableDisCode;
    /**
     * SitMap starts empty in onCreate. ReqMap and IndMap are assigned nothing in this class except
     * null in onDestroy. checkOnSubmitPre looks up each SitMap key as a SitCode code.
     */
    public static Map<String, String> SitMap, ReqMap, IndMap;
    private ViewPager viewPager;
    private LfFragmentPagerAdapter pagerAdapter;
    private AddDisBaseFragment disBaseFragment;
    private AddDisSitFragment disSitFragment;
    private AddDisReqFragment disReqFragment;
    private AddDisIndFragment disIndFragment;
    private RadioGroup navRg;
    private Button reserveBtn, reserveExBtn;
    /**
     * Last dialog built by showNavigationDialog. While it is non-null, the next failing call only
     * clears it and shows nothing, so dialogs appear on every other failing check.
     */
    private SweetDialog navigationdialog;
    /**
     * Created lazily by the request-failure callbacks and shared between them.
     * submitDisRecordOffline opens its own session instead.
     */
    private StaffDaoSession daoSession;
    private SweetDialog msgdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_record);
        // These are static, so creating them here resets whatever another live instance of this
        // activity was using.
        EnableCodesCountMap = new HashMap<>();
        UnableDisCode = new HashSet<>();
        SitMap = new HashMap<>();
        findViewById(R.id.view_load).setVisibility(View.GONE);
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
        // After this, any code still reading the statics sees null, including a request callback
        // that arrives late.
        record = null;
        disEvaluate = null;
        EnableCodesCountMap = null;
        UnableDisCode = null;
        SitMap = null;
        ReqMap = null;
        IndMap = null;
    }

    public void init() {
        AppApplication application = (AppApplication) getApplication();
        User user = application.getUser_2();
        ((TextView) findViewById(R.id.tv_head_title)).setText("残疾人信息");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveBtn.setText("提交");
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveExBtn.setVisibility(View.INVISIBLE);
        // This is the same role group "1" and 23-character unit-code test that
        // showNavigationDialog uses to choose between a dialog and a toast.
        reserveBtn.setVisibility("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.tv_year).setVisibility(View.GONE);
        SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) findViewById(R.id.hsv_nav);
        navHSV.setHorizontalScrollBarEnabled(false);
        navHSV.setSmoothScrollingEnabled(true);
        navRg = (RadioGroup) findViewById(R.id.rg_nav);
        // Only the first two tabs stay visible, matching the two fragments. The listener below
        // uses the checked child's index in the group directly as the page index.
        findViewById(R.id.rb_x3).setVisibility(View.GONE);
        findViewById(R.id.rb_x4).setVisibility(View.GONE);
        ((RadioButton) findViewById(R.id.rb_x5)).setVisibility(View.GONE);
        ((RadioButton) findViewById(R.id.rb_x6)).setVisibility(View.GONE);
        navRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child.getId() == checkedId) {
                        // Centers the checked tab. For example, with left 300, tab width 100 and
                        // scroll view width 500: 300 - (500 - 100) / 2 = 100.
                        int scrollX = (child.getLeft() - (navHSV.getWidth() - child.getWidth()) / 2);
                        navHSV.animOnScroll(scrollX);
                        // The guard prevents a round trip with onPageSelected, which checks the
                        // same button again.
                        if (viewPager.getCurrentItem() != i) viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        List<Fragment> fragments = new ArrayList<>();
        disBaseFragment = new AddDisBaseFragment();
        fragments.add(disBaseFragment);
        disSitFragment = new AddDisSitFragment();
        fragments.add(disSitFragment);

        pagerAdapter = new LfFragmentPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With two pages, a limit of 2 keeps both fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((CompoundButton) navRg.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    // Each settling phase re-runs the full check, whether it comes from a swipe or
                    // a smooth setCurrentItem. A failure then brings up the navigation dialog or
                    // moves the field selection.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        final CheckObj checkObj = checkOnSubmitPre();
                        showNavigationDialog(checkObj);
                        break;
                }
            }
        });
        record = new Disabled();
        if (record.getDisBase() == null) {
            Date date = new Date();
            // The id is a random UUID, and created and updated times are the same instant. The
            // service strings start empty, source is "11" and card status is "3".
            DisBase disBase = new DisBase(UUID.randomUUID().toString(), date, date);
            record.setDisBase(disBase);
            record.getDisBase().setSerReq("");
            record.getDisBase().setSerInd("");
            record.getDisBase().setFromSource("11");
            record.getDisBase().setCardStatus("3");
        }
        // The last argument links the survey to the DisBase id, so both rows share one key for the
        // offline save.
        BaseSurvey baseSurvey = new BaseSurvey(UUID.randomUUID().toString(), new Date(), new Date(), record.getDisBase().getId());
        record.setBaseSurvey(baseSurvey);
        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);
        initEnableCodesCountMap();
    }

    public void initEnableCodesCountMap() {
        EnableCodesCountMap = EnableCodesMap.EnableCodesCountMap();
    }

    /**
     * Returns 0 when there is no ID number, so an empty ID passes the age rule in submitDisRecord.
     * IdentNum derives the age from the number and the year.
     */
    private int getAge() {
        int age = 0;
        String identNum = record.getDisBase().getIdentNum();
        if (!CharSeqUtil.isNullOrEmpty(identNum)) {
            AppApplication application = (AppApplication) getApplication();
            // Uses the configured year when present and 2021 otherwise. A non-numeric configured
            // year throws NumberFormatException.
            int currYear = AppApplication.getConfigYear() != null ? Integer.parseInt(AppApplication.getConfigYear()) : 2021;

            IdentNum ident = new IdentNum(currYear, identNum);
            age = ident.getAge();
        }
        return age;
    }

    public void submitDisRecord() {
        Log.i("recordJson", JsonUtil.toJson(record));
        final CheckObj checkObj = checkOnSubmitPre();
        if (!checkObj.isPass()) {
            showNavigationDialog(checkObj);
        } else {
            // An unparsable status gives -1. With the "3" set in init, any age of 18 or more is
            // refused. Only status 1 skips the age rule.
            int cardStatus = CharSeqUtil.parseInt(record.getDisBase().getCardStatus(), -1);
            if (cardStatus != 1 && getAge() >= 18) {
                Toast.makeText(this, "未办证只能添加1-17岁！", Toast.LENGTH_SHORT).show();
            } else {
                int count = 0;
                List<String> ishave = null;

                Map<String, String> args = new HashMap<>();
                args.put("userJson", JsonUtil.toJson(((AppApplication) getApplication()).getUser_2()));
                args.put("recordJson", JsonUtil.toJson(record));
                // The app version code is sent as a decimal string.
                args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
                args.put("param", GetDataParam.Add_Disable_Record.name());
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();
                Map<String, File> fileMap = new HashMap<>();
                // For each suffix, a cache file named identNum + suffix is attached under that
                // same name, but only if it exists. A null ID number makes the names start with
                // "null".
                String[] pkeys = new String[]{"_poor.jpg", "_sign.jpg", "_photo1.jpg", "_photo2.jpg", "_photo3.jpg", "_hp.jpg"};
                String identNun = record.getDisBase().getIdentNum();
                for (String pkey : pkeys) {
                    File file = LfStorageUtil.getDisCacheImg(record.getDisBase().getIdentNum() + pkey);
                    if (file.exists()) {
                        fileMap.put(identNun + pkey, file);
                    }
                }

                // This runs after recordJson is serialized, so the posted JSON keeps the earlier
                // updateTime. On success it is replaced by the server's value.
                record.getDisBase().setUpdateTime(new Date());
                for (Map.Entry<String, String> entry : args.entrySet()) {
                    Log.i(entry.getKey(), entry.getValue());
                }
                final StringBuffer stringBuffer = new StringBuffer();
                if (count != 0 && ishave.size() > 0) {
                    for (String code : ishave) {
                        stringBuffer.append("、<strong><font color=\"#3399cc\">" + code + "</font></strong>");
                    }
                    stringBuffer.append("项目需要填写资金或资金和数量！<br/>");
                    dialog.playAnimation(0, Html.fromHtml(stringBuffer.deleteCharAt(0).toString()));
                } else {
                    HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(this) {
                        @Override
                        public void onPostSuccess(GetData getData) {
                            if (getData != null && getData.isSuccess()) {
                                // The server's extra field is parsed as the new updateTime. Flag
                                // "0" is then written with the local save.
                                Date updt = JsonUtil.jsonToObj(getData.getExtra(), Date.class);
                                record.getDisBase().setUpdateTime(updt);
                                record.getDisBase().setSynchFlag("0");
                                submitDisRecordOffline();
                            }
                            // Animation 1 means success and 0 means failure. A null response shows
                            // an empty message.
                            dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0, getData != null ? getData.getMessage() : "");
                            // This is set after both success and failure. It opens
                            // StaffIndexActivity and finishes the current activity and the
                            // DisListActivity instance.
                            dialog.getView(R.id.btn_ensure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(AddDisRecordActivity.this, StaffIndexActivity.class));
                                    AppManager.getAppManager().finishActivity();
                                    AppManager.getAppManager().finishActivity(DisListActivity.disListActivity);
                                }
                            });
                        }

                        @Override
                        public void onPostFailure(Request request, int statusCode) {
                            // Built once and then reused if the other failure callback also runs.
                            if (daoSession == null) {
                                StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(AddDisRecordActivity.this);
                                daoSession = daoMaster.newSession();
                            }
                            DisBaseDao baseDao = daoSession.getDisBaseDao();
                            // greenDAO's unique() returns null for no match and throws if more
                            // than one row has this ID number.
                            Query<DisBase> baseQuery = baseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.eq(record.getDisBase().getIdentNum())).build();
                            DisBase disBase = baseQuery.unique();
                            // A local row with the same ID number stops the save, so nothing is
                            // overwritten offline.
                            if (disBase != null) {
                                dialog.dismiss();
                                Toast.makeText(AddDisRecordActivity.this, "该身份信息已经存在，请不要重复添加", Toast.LENGTH_SHORT).show();
                            } else {
                                // Flag "2" marks the row as saved only on the device. The message
                                // tells the user that fund items must be saved online.
                                record.getDisBase().setSynchFlag("2");
                                boolean saveFlag = submitDisRecordOffline();
                                String s = saveFlag ? "连接资源不可用<br>客户端保存数据成功,资金项请在线保存。" : "请求资源不可用<br>客户端保存数据失败";
                                dialog.playAnimation(saveFlag ? 1 : 0, Html.fromHtml(s));
                            }
                        }

                        @Override
                        public void onPostError(Request request, IOException e) {
                            if (daoSession == null) {
                                StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(AddDisRecordActivity.this);
                                daoSession = daoMaster.newSession();
                            }
                            DisBaseDao baseDao = daoSession.getDisBaseDao();
                            Query<DisBase> baseQuery = baseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.eq(record.getDisBase().getIdentNum())).build();
                            DisBase disBase = baseQuery.unique();
                            if (disBase != null) {
                                dialog.dismiss();
                                Toast.makeText(AddDisRecordActivity.this, "该身份信息已经存在，请不要重复添加", Toast.LENGTH_SHORT).show();
                            } else {
                                record.getDisBase().setSynchFlag("2");
                                boolean saveFlag = submitDisRecordOffline();
                                String s = saveFlag ? "连接资源不可用<br>客户端保存数据成功,资金项请在线保存。" : "连接资源不可用<br>客户端保存数据失败";
                                dialog.playAnimation(saveFlag ? 1 : 0, Html.fromHtml(s));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows where the first failed check is. Only role group "1" with a unit code of at least 23
     * characters gets the dialog. Others get a toast only while the survey flag is empty.
     */
    private void showNavigationDialog(final CheckObj checkObj) {
        AppApplication application = (AppApplication) getApplication();
        User user = application.getUser_2();
        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23) {
            if (!checkObj.isPass()) {
                if (navigationdialog != null) {
                    navigationdialog = null;
                } else {
                    String msg = checkObj.getMessage() + "<br /><br /> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击确定去完成！";
                    // A view code like "sitCode&4" splits to "4" and opens the "1G" section. A
                    // code without "&" throws ArrayIndexOutOfBoundsException.
                    if (checkObj.getViewCode().startsWith("sitCode")) {
                        final String code = checkObj.getViewCode().split("&")[1];
                        navigationdialog = DialogUtil.createNavigationDefault(this, msg, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                viewPager.setCurrentItem(1);
                                CompoundButton child = (CompoundButton) navRg.getChildAt(1);
                                child.setChecked(true);
                                Intent intent = new Intent(AddDisRecordActivity.this, AddSitOneActivity.class);
                                // Only "3", "4" and "5" pick a specific section. Any other value
                                // opens "1K".
                                if (code.equals("3")) {
                                    intent.putExtra("record", new BusinessCode(Long.valueOf(0), "1F", "就业状况", "section", "", "", "", "false"));
                                } else if (code.equals("4")) {
                                    intent.putExtra("record", new BusinessCode(Long.valueOf(0), "1G", "未就业状况", "section", "", "", "", "false"));
                                } else if (code.equals("5")) {
                                    intent.putExtra("record", new BusinessCode(Long.valueOf(0), "1D", "基本医疗与康复状况", "section", "", "", "", "false"));
                                } else {
                                    intent.putExtra("record", new BusinessCode(Long.valueOf(0), "1K", "其他状况", "section", "", "", "", "false"));
                                }
                                // A negative request code makes this behave like startActivity,
                                // and onActivityResult gets no result.
                                startActivityForResult(intent, -1);
                            }
                        });
                        navigationdialog.show();
                    } else {
                        // When page 0 is already showing, no dialog is needed and the fragment
                        // moves straight to the failed field.
                        if (viewPager.getCurrentItem() != 0) {
                            navigationdialog = DialogUtil.createNavigationDefault(this, msg, new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    viewPager.setCurrentItem(0);
                                    CompoundButton child = (CompoundButton) navRg.getChildAt(0);
                                    child.setChecked(true);
                                    disBaseFragment.setSelection(checkObj);
                                }
                            });
                            navigationdialog.show();
                        } else {
                            disBaseFragment.setSelection(checkObj);
                        }
                    }
                }

            }
        } else {
            if (!("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) && CharSeqUtil.isNullOrEmpty(record.getDisBase().getSurveyFlag())) {
                ToastUtil.makeTextDefault(this, "数据调研未完成！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each call opens a new session and inserts or replaces DisBase first. A -1 row id there skips
     * the survey and returns false. Otherwise the result depends on the BaseSurvey insert.
     */
    public boolean submitDisRecordOffline() {
        boolean saveFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        DisBaseDao disBaseDao = daoSession.getDisBaseDao();
        long rowId = disBaseDao.insertOrReplace(record.getDisBase());
        if (rowId == -1) {
            saveFlag = false;
        } else {
            BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
            if (baseSurveyDao.insertOrReplace(record.getBaseSurvey()) == -1) {
                saveFlag = false;
            }
        }
        return saveFlag;
    }

    /**
     * Writes only the BaseSurvey row with insertOrReplace. Returns false when the DAO reports -1.
     */
    public boolean submitBaseSurveyOffline() {
        boolean saveFoundFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
        if (baseSurveyDao.insertOrReplace(record.getBaseSurvey()) == -1) {
            saveFoundFlag = false;
        }
        return saveFoundFlag;
    }

    /**
     * Only btn_reserve is handled, so clicks on reserveExBtn, which init makes invisible, do
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    submitDisRecord();
                    break;
            }
        }
    };

    /**
     * Returns true only when flag is nonzero and the check fails. A flag of 0 always gives false
     * without running the check.
     */
    private boolean requiredFields(int flag) {
        if (flag != 0) {
            CheckObj checkObj = checkOnSubmitPre();
            if (!checkObj.isPass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the required-field check, then, only if it passed and SitMap has at least one entry,
     * checks each "inp" code's value.
     */
    public CheckObj checkOnSubmitPre() {
        CheckObj checkObj = CheckSubmitPre.checkRequired(this, record);
        // SitMap is checked only after the required fields pass, so a required-field message is
        // never overwritten by a situation-code message.
        if (checkObj.isPass() && SitMap != null && SitMap.size() > 0) {
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
            BasicDaoSession daoSession = daoMaster.newSession();
            SitCodeDao codeDao = daoSession.getSitCodeDao();
            for (Map.Entry<String, String> entry : SitMap.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
                Query<SitCode> query = codeDao.queryBuilder().where(SitCodeDao.Properties.Code.eq(entry.getKey()))
                        .build();
                // A missing code or any type other than "inp" skips the entry.
                BusinessCode code = query.unique();
                if (code != null && code.getType().equals("inp")) {
                    // Non-numeric text gives -1 and fails. A literal "-1" fails too. The loop goes
                    // on, so when several entries fail, the message belongs to the last failing
                    // one in HashMap order.
                    int fund = CharSeqUtil.parseInt(entry.getValue(), -1);
                    if (fund == -1) {
                        checkObj.setIsPass(false);
                        checkObj.setMessage("状况信息:" + code.getName() + " 项次不是有效数字。");
                    }
                }
            }
        }
        return checkObj;
    }
}

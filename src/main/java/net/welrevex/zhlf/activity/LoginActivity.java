/*
 * Signs in one of two account kinds, picked with a radio group. init pre-fills the user name from
 * the first User stored in the local staff database. On a valid click it hashes the password as
 * MD5 hex, gathers device details (device ID, model, SDK level, IP) and posts both as JSON with
 * the Get_User_Record parameter. A successful reply is parsed into a User subclass chosen by
 * account kind and role group, local offline records outside the user's unit are pruned, and the
 * user is saved to the application, the database and the cache before the next screen opens. The
 * isDoubleClick flag is shared by the click handler and the HTTP callbacks, so no new submission
 * starts until a reply, error or failure arrives.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.OrgUser;
import com.lorvotor.bean.OverSeerUser;
import com.lorvotor.bean.User;
import com.lorvotor.dao.UserDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.ACache;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.pojo.UserInfo;
import com.lorvotor.util.DeviceIPUtil;
import com.lorvotor.util.DeviceIdUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LogUtils;
import com.lorvotor.util.NoDoubleClickListener;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;
import net.welrevex.zhlf.activity.staff.CheckImeiActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.minetec.network.NetworkType;
import org.minetec.network.NetworkUtil;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.EnDecryptUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 登陆页
 */
public class LoginActivity extends BaseActivity {

    private RadioGroup userKindRg;
    private EditText userNameEt;
    private EditText passwordEt;
    private Button loginBtn;

    /**
     * Holds the user parsed from the latest successful login reply. checkOffLineData reads it, so
     * it must be assigned before that call.
     */
    private User user;
    private LocationManager lm;
    /**
     * Submission gate. onCreate sets it to true, the click handler clears it once a request is
     * being prepared, and each of the three HTTP callbacks sets it back to true.
     */
    private boolean isDoubleClick;

    private AppApplication application;
    private ACache cache;

    /**
     * DAO for the staff database's User table. It is used both to pre-fill the name field and to
     * store the user after login.
     */
    private UserDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        isDoubleClick = true; //防重复提交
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
    }

    public void init() {
        userKindRg = (RadioGroup) findViewById(R.id.rg_user_kind);
        userNameEt = (EditText) findViewById(R.id.et_user_name);
        passwordEt = (EditText) findViewById(R.id.et_password);
        loginBtn = (Button) findViewById(R.id.btn_login);

        TextView register = (TextView) findViewById(R.id.tv_register);
        TextView forget = (TextView) findViewById(R.id.tv_password_forget);

        application = (AppApplication) getApplication();
        cache = ACache.get(this);

        // The session is final because the login callbacks capture it to count and delete offline
        // DisBase and related rows.
        final StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        final StaffDaoSession daoSession = daoMaster.newSession();
        userDao = daoSession.getUserDao();
        List<User> users = userDao.loadAll();
        // Only the first stored user's name is filled in. No password is pre-filled, so focus
        // moves straight to the password field.
        if(users != null && users.size() > 0){
            User user = users.get(0);
            userNameEt.setText(user.getUserName());
            passwordEt.requestFocus();
        }

        userKindRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the hint and the button label change here. The account kind actually sent
                // is read again from the checked button at submit time.
                switch (checkedId) {
                    case R.id.rb_platuser:
                        userNameEt.setHint(getResources().getString(R.string.user_name_plat));
                        loginBtn.setText(getResources().getString(R.string.login_plat));
                        break;
                    case R.id.rb_disabler:
                        userNameEt.setHint(getResources().getString(R.string.user_name_disabler));
                        loginBtn.setText(getResources().getString(R.string.login_disabler));
                        break;
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(LoginActivity.this, "公开注册功能暂未开放", Toast.LENGTH_SHORT).show();
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(LoginActivity.this, "1.残疾朋友密码重置请联系服务你的专职委员。\n2.平台用户密码重置请联系上级管理员。", Toast.LENGTH_LONG).show();
            }
        });

        loginBtn.setOnClickListener(new NoDoubleClickListener(this) {
            @Override
            public void onNoDoubleClick(final View v) {
                // Extra guard on top of NoDoubleClickListener: clicks are ignored while a login
                // request is outstanding.
                if (isDoubleClick) {
                    final Editable userName = userNameEt.getText();
                    final Editable password = passwordEt.getText();
                    if (CharSeqUtil.isNullOrEmpty(userNameEt.getText())) {
                        Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                    } else if (CharSeqUtil.isNullOrEmpty(passwordEt.getText())) {
                        Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Cleared only after both fields are non-empty, so a missing-field toast
                        // never locks the button.
                        isDoubleClick = false;
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // The password is sent as the MD5 hex digest of the typed text. The same
                        // digest is stored locally after login.
                        final User valiUser = new User(false, userName.toString(), EnDecryptUtil.MD5HexEncrypt(password.toString()));
                        switch (userKindRg.getCheckedRadioButtonId()) {
                            case R.id.rb_platuser:
                                valiUser.setUserKind(User.UserKind.UserPlat);
                                break;
                            case R.id.rb_disabler:
                                valiUser.setUserKind(User.UserKind.DisableUser);
                                break;
                        }
                        // On Wi-Fi, the address from GetNetIPAddress is fetched on a thread pool.
                        // If it comes back null or empty, doOnMain falls back to getIPAddress. On
                        // other network types getIPAddress is called directly on the main thread.
                        // Both paths end in getUserRecord on the main thread.
                        if(NetworkUtil.getNetworkType(LoginActivity.this) == NetworkType.WIFI){
                            AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<String>() {
                                @Override
                                public String doAsync() {
                                    return DeviceIPUtil.GetNetIPAddress(LoginActivity.this);
                                }

                                @Override
                                public void doOnMain(String s) {
                                    if(CharSeqUtil.isNullOrEmpty(s)){
                                        s = DeviceIPUtil.getIPAddress(LoginActivity.this);
                                    }
                                    UserInfo userInfo = getUserInfo(s);
                                    getUserRecord(userName, password, valiUser, userInfo);
                                }
                            });
                        }else{
                            String ip = DeviceIPUtil.getIPAddress(LoginActivity.this);
                            UserInfo userInfo = getUserInfo(ip);
                            getUserRecord(userName, password, valiUser, userInfo);
                        }
                    }
                }
            }

            // Posts three form fields: the candidate user as JSON, the device details as JSON and
            // the Get_User_Record parameter name.
            private void getUserRecord(final Editable userName, final Editable password, final User valiUser, UserInfo userInfo) {
                Map<String, String> args = new HashMap<>();
                args.put("userJson", JsonUtil.toJson(valiUser));
                args.put("userInfo", JsonUtil.toJson(userInfo));
                args.put("param", GetDataParam.Get_User_Record.name());
                LogUtils.LogMap(args);
                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(LoginActivity.this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        // Reset first, so every successful HTTP reply re-enables the button,
                        // including one where isSuccess is false.
                        isDoubleClick = true;
                        if (getData.isSuccess()) {
                            Class<?> cls = null;
                            switch (valiUser.getUserKind()) {
                                case UserPlat:
                                    // The reply is first parsed as a plain User so its role group
                                    // can be read, and it may be parsed again below as a subclass.
                                    user = JsonUtil.jsonToObj(getData.getData(), User.class, true);
                                    cls = StaffIndexActivity.class;
                                    // Runs with the plain User parsed just above, before any
                                    // reparse, since only its unit code is needed.
                                    checkOffLineData();
                                    // Role group "5" or "9" reparses the reply as OrgUser and "4"
                                    // as OverSeerUser. Other groups keep the plain User, and group
                                    // "1" additionally checks offline data.
                                    if ("5".equals(user.getRole().getRoleGroup()) || "9".equals(user.getRole().getRoleGroup())) {
                                        user = JsonUtil.jsonToObj(getData.getData(), OrgUser.class, true);
                                    } else if ("4".equals(user.getRole().getRoleGroup())) {
                                        user = JsonUtil.jsonToObj(getData.getData(), OverSeerUser.class, true);
                                    } else if ("1".equals(user.getRole().getRoleGroup())) {
                                        //存在非当前单位下的离线数据时全部清除
                                        String unitCode = user.getUnit().getUnitCode();
                                        // The unit code is cut to at most 29 characters and used
                                        // as a prefix. A DisBase row matches "NOT LIKE prefix%"
                                        // when its unitCode does not start with that prefix. If
                                        // even one row matches, every row of all five offline
                                        // tables is deleted, not just the mismatched ones.
                                        if(unitCode.length() > 29){
                                            unitCode = unitCode.substring(0,29);
                                        }
                                        QueryBuilder<DisBase> queryBuilder = daoSession.queryBuilder(DisBase.class)
                                                .where(new WhereCondition.StringCondition("unitCode NOT LIKE ?", unitCode + "%"));
                                        if(queryBuilder.buildCount().count() > 0){
                                            daoSession.deleteAll(DisBase.class);
                                            daoSession.deleteAll(BaseSurvey.class);
                                            daoSession.deleteAll(DisDetail.class);
                                            daoSession.deleteAll(SerMonthFund.class);
                                            daoSession.deleteAll(SerMonthNum.class);
                                            Toast.makeText(LoginActivity.this, "非当前用户下的数据已清空", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;
                                case DisableUser:
                                    user = JsonUtil.jsonToObj(getData.getData(), Disabler.class, true);
                                    cls = DisIndexActivity.class;
                                    break;
                            }
                            // Whatever the reply held, the stored user always carries the typed
                            // name and the MD5 digest of the typed password.
                            user.setUserName(userName.toString());
                            user.setPassword(EnDecryptUtil.MD5HexEncrypt(password.toString()));
                            // Only for the account named "sccx", the next step depends on the
                            // device ID. When the ID is non-empty, the user is saved and checkImei
                            // chooses the next screen. When it is empty, nothing is saved and the
                            // user stays on the login screen.
                            if ("sccx".equals(user.getUserName())) {
                                String imei = DeviceIdUtil.getDeviceId(LoginActivity.this);
                                //验证当前用户信息读取是否成功
                                if (!CharSeqUtil.isNullOrEmpty(imei)) {
                                    application.setUser(user);
                                    userDao.insertOrReplace(user);
                                    //设置缓存
                                    cache.put("user", user);
                                    //验证当前用户是否通过imei码
                                    checkImei(imei);
                                } else {
                                    Toast.makeText(LoginActivity.this, "信息读取失败，请使用其他账号登录！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                application.setUser(user);
                                userDao.insertOrReplace(user);
                                //设置缓存
                                cache.put("user", user);

                                // The extra text is split on the literal "|||" and the first part
                                // is shown as the last login time. For example, "a|||b" shows "a".
                                // With no separator, the whole string is shown.
                                String loginTime = getData.getExtra().split("\\|\\|\\|")[0];
                                ToastUtil.makeTextDefault(LoginActivity.this, "上一次登录的时间：" + loginTime, Toast.LENGTH_LONG).show();

                                AppManager.getAppManager().finishActivity();
                                Intent intent = new Intent();
                                // If the typed password fails isLegalPassword, PwdModifyActivity
                                // opens instead, carrying the intended target class in the
                                // "whither" extra.
                                if (CharSeqUtil.isLegalPassword(password)) {
                                    intent.setClass(LoginActivity.this, cls);
                                } else {
                                    intent.putExtra("whither", cls);
                                    intent.setClass(LoginActivity.this, PwdModifyActivity.class);
                                }
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                        // Both failure callbacks keep the base handling and then re-enable
                        // submission.
                        super.onPostError(request, e);
                        isDoubleClick = true;
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                        super.onPostFailure(request, statusCode);
                        isDoubleClick = true;
                    }
                });
            }
        });
    }

    /**
     * Collects the device details sent with the credentials: the device ID, the model, SDK_INT as
     * a decimal string and the given IP.
     */
    @NonNull
    private UserInfo getUserInfo(String ip) {
        String imei = DeviceIdUtil.getDeviceId(this);
        UserInfo userInfo = new UserInfo();
        userInfo.setImei(imei);
        userInfo.setPhone_Model(Build.MODEL);
        userInfo.setoS_Ver(Build.VERSION.SDK_INT + "");
        userInfo.setIp(ip);
        return userInfo;
    }

    /**
     * 登陆时检查离线数据是否需要清除
     */
    private void checkOffLineData() {
        // Any exception, including database errors, is caught and printed, so a failed cleanup
        // never stops the login flow.
        try {
            StaffDaoSession staffDaoSession = DaoFactory.getStaffDaoMaster(this).newSession();
            BasicDaoSession basicDaoSession = DaoFactory.getBasicDaoMaster(this).newSession();
            // Runs only when the unit code is longer than 23 characters. DisBase is pruned first
            // because the three later deletes remove DisDetail, SerMonthFund and SerMonthNum rows
            // whose disId no longer matches any remaining DisBase id.
            if(user != null && user.getUnit().getUnitCode().length() > 23) {
                // Uses the first 29 characters as a prefix to find units in the basic database
                // whose codes are exactly 35 characters long and start with it.
                String mUnitcode = user.getUnit().getUnitCode().substring(0, 29);
//               根据当前用户查询下级机构
                List<Unit> units = basicDaoSession.queryBuilder(Unit.class)
                        .where(new WhereCondition.StringCondition("unitCode LIKE ? AND length(unitCode)=35", mUnitcode + "%")).build().list();
                // Builds one "?" placeholder per unit and collects the matching bound codes. For
                // example, three units give ",?,?,?", which becomes "?,?,?" once the leading comma
                // is removed. With no units the list is empty, which SQLite accepts, and then
                // every DisBase row is deleted.
                StringBuffer unitBuf = new StringBuffer();
                List<Object> unitCodes = new ArrayList<>();
                if (units != null) {
                    for (Unit unit : units) {
                        unitBuf.append(",?");
                        unitCodes.add(unit.getUnitCode());
                    }
                    if(unitBuf.length()>0) {
                        unitBuf.deleteCharAt(0);
                    }
                }
                //删除多余的DisBase
                staffDaoSession.queryBuilder(DisBase.class)
                        .where(new WhereCondition.StringCondition("unitCode NOT IN (" + unitBuf.toString() + ")", unitCodes.toArray()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                //删除多余的DisDetail
                staffDaoSession.queryBuilder(DisDetail.class)
                        .where(new WhereCondition.StringCondition("disId NOT IN (SELECT id FROM DisBase)"))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                //删除多余的SerMonthFund
                staffDaoSession.queryBuilder(SerMonthFund.class)
                        .where(new WhereCondition.StringCondition("disId NOT IN (SELECT id FROM DisBase)"))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                //删除多余的SerMonthNum
                staffDaoSession.queryBuilder(SerMonthNum.class)
                        .where(new WhereCondition.StringCondition("disId NOT IN (SELECT id FROM DisBase)"))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device ID with the Get_User_Imei parameter. On success StaffIndexActivity opens.
     * Otherwise CheckImeiActivity opens with the "imei" extra, and AppManager.finishActivity is
     * called only in that branch. A null reply does nothing.
     */
    private void checkImei(final String imei) {
        Map<String, String> args = new HashMap<>();
        args.put("imei", imei);
        args.put("param", GetDataParam.Get_User_Imei.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    if (getData.isSuccess()) {
                        startActivity(new Intent(LoginActivity.this, StaffIndexActivity.class));
                    } else {
                        Intent i = new Intent();
                        i.putExtra("imei", imei);
                        i.setClass(LoginActivity.this, CheckImeiActivity.class);
                        startActivity(i);
                        AppManager.getAppManager().finishActivity();
                    }
                }
            }
        });
    }

    /**
     * Builds a dialog from dialog_msg_default with msg rendered as HTML. Each of the two buttons
     * dismisses the dialog first and then calls its listener if one was given, so a null listener
     * gives a button that only closes the dialog.
     */
    public SweetDialog createMsgDefault(Context context, String msg, View.OnClickListener ensureListener, View.OnClickListener cancleListener) {
        final SweetDialog dialog = new SweetDialog(context);
        dialog.setContentView(R.layout.dialog_msg_default);
        dialog.setDefault();
        dialog.setText(R.id.tv_msg, Html.fromHtml(msg));
        dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ensureListener != null) {
                    ensureListener.onClick(v);
                }
            }
        });
        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    private boolean isPad() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 屏幕宽度
        float screenWidth = display.getWidth();
        // 屏幕高度
        float screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The diagonal in inches comes from each axis's pixels divided by that axis's dpi. For
        // example, 1080x1920 at 420 dpi gives 2.571² + 4.571² ≈ 27.51, and its square root ≈ 5.25
        // is below 6, so the result is false.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 大于6尺寸则为Pad
        if (screenInches >= 6.0) {
            return true;
        }
        return false;
    }
}

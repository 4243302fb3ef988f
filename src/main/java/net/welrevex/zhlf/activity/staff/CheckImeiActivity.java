/*
 * Collects a staff member's name and phone, binds them to the device identifier passed in the
 * launching intent, then asks for a protection password before the staff home screen opens.
 * Submitting posts name, phone and imei with the Save_User_Imei parameter. On success a dialog
 * asks for a password and posts it with Save_User_Imei_Question, opening StaffIndexActivity when
 * that also succeeds. The two requests share the phone Editable, the imei string and the question
 * field, so the dialog step only follows a successful first request. Back must be pressed twice
 * within two seconds to exit, and reLogin drops the cached user and returns to login.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.manager.ACache;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.LoginActivity;

import org.minetec.util.CharSeqUtil;
import org.minetec.view.SweetDialog;

public class CheckImeiActivity extends BaseActivity {
    private EditText etName, etPhone;
    private Button btnSubmit, ensureBtn;
    /**
     * These hold the fields' Editable objects, not copies of their text, so a later read sees
     * whatever the field holds at that moment.
     */
    private Editable name, phone;
    private TextView errHintTv;
    private EditText input;

    /**
     * imei comes from the "imei" intent extra and is null if that extra is absent; question is set
     * only when the dialog input passes the password check.
     */
    private String imei, question;
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    name = etName.getText();
                    phone = etPhone.getText();
                    // Name is checked before phone, so with both fields empty only the name toast
                    // shows.
                    if (CharSeqUtil.isNullOrEmpty(name)) {
                        Toast.makeText(CheckImeiActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (CharSeqUtil.isNullOrEmpty(phone)) {
                        Toast.makeText(CheckImeiActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                    Map<String, String> args = new HashMap<>();
                    args.put("name", name.toString().trim());
                    args.put("phone", phone.toString().trim());
                    args.put("imei", imei);
                    args.put("param", GetDataParam.Save_User_Imei.name());
                    HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(CheckImeiActivity.this) {
                        @Override
                        public void onPostSuccess(GetData getData) {
                            // A null response is ignored silently; a failed response shows the
                            // server's message and no dialog opens.
                            if (getData == null) return;
                            if (getData.isSuccess()) {
                                showQuestionDialog(getData);

                            } else {
                                Toast.makeText(CheckImeiActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_imei);
        imei = getIntent().getStringExtra("imei");
        init();
    }

    private void init() {
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(clickListener);
    }

    private void showQuestionDialog(GetData getData) {
        final SweetDialog dialog = new SweetDialog(this);
        dialog.setContentView(R.layout.dialog_inp_default);
        dialog.setDefault();

        //设置密保
        input = (EditText) dialog.getView(R.id.et_dialog_inp);
        errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
        ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
        // The confirm button starts disabled and only the text watcher enables it, once the input
        // passes isPassword, so question is set before it can be clicked.
        ensureBtn.setEnabled(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-checks the whole text; an invalid value disables the button and
                // shows the hint, while question keeps its last valid value.
                if (!CharSeqUtil.isPassword(s)) {
                    ensureBtn.setEnabled(false);
                    errHintTv.setText("请输入6到10位的字母加数字！");
                    errHintTv.setVisibility(View.VISIBLE);
                } else {
                    errHintTv.setVisibility(View.GONE);
                    question = s.toString().trim();
                    ensureBtn.setEnabled(true);
                }
            }
        });
        TextView title = (TextView) dialog.getView(R.id.title);
        // The response's data string picks the title: "true" asks to verify an existing protection
        // password because the device may have changed, any other non-null value asks to set a new
        // one, and null leaves the layout's own title.
        if (getData.getData() != null) {
            if (getData.getData().equals("true")) {
                title.setText("你的设备可能更改，需验证保护密码");
            } else {
                title.setText("请输入保护密码，6至10位字母加数字，并请牢记！");
            }
        }
        dialog.show();

        ensureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> args = new HashMap<>();
                // phone is read again from the still-bound field, so edits made after the first
                // submit are sent here.
                args.put("phone", phone.toString().trim());
                args.put("question", question.trim());
                args.put("imei", imei);
                args.put("param", GetDataParam.Save_User_Imei_Question.name());
                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(CheckImeiActivity.this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData == null) return;
                        // The dialog closes only on success; on failure it stays open with the
                        // entered password so the user can retry.
                        if (getData.isSuccess()) {//跳转
                            dialog.dismiss();
                            // This activity is not finished here, so it stays on the back stack
                            // beneath the staff home screen.
                            startActivity(new Intent(CheckImeiActivity.this, StaffIndexActivity.class));
                        } else {
                            Toast.makeText(CheckImeiActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        dialog.getView(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 双击返回键退出程序
     */
    //返回键处理
    private boolean enableExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press sets the flag and schedules a reset after 2000 ms; a second press
            // before the reset calls AppExit. For example, presses at 0 ms and 1500 ms exit, while
            // presses at 0 ms and 2500 ms only show the toast twice.
            if (!enableExit) {
                enableExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // A new Timer is made for each first press and cancels itself after running, so
                // its thread ends with the reset.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        enableExit = false;
                        timer.cancel();
                    }
                }, 2000);
            } else {
                AppManager appManager = AppManager.getAppManager();
                appManager.AppExit(this);
            }
        }

        // Every path returns false, so the key is reported as not consumed.
        return false;
    }

    /**
     * 重新登录
     */
    public void reLogin(View view) {
        // Both the cached "user" entry and the in-memory user are cleared before LoginActivity
        // opens, and finish removes this screen so back does not return to it.
        ACache.get(this).remove("user");
        ((AppApplication) getApplication()).setUser(null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}

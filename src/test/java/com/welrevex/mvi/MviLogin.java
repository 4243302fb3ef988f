package com.welrevex.mvi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;
import com.welrevex.mvi.util.AppUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Logs in through the program's own login screen against the server stand-in. */
public final class MviLogin {
    private MviLogin() {
    }

    /** Lets the main looper run until done holds (replies come on OkHttp's threads). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The login screen, with the privacy policy agreed and the captcha (read out from the image's description) arrived. */
    public static LoginActivity open() {
        server.MobiServer.start();
        AppUtils.clearLoginInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ConfirmDialog && dialog.isShowing()) ((ConfirmDialog) dialog).getPositiveButton().performClick();
        await(() -> captcha(login) != null);
        return login;
    }

    public static String captcha(LoginActivity login) {
        CharSequence d = login.findViewById(R.id.iv_code).getContentDescription();
        return d == null ? null : d.toString().replace("登录验证码是 ", "");
    }

    /** Types the user, password and captcha and submits. */
    public static void submit(LoginActivity login, String user, String password, String code) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login_commit).performClick();
    }

    /** Logs in and returns the screen opened next. */
    public static Intent login(String user, String password) {
        LoginActivity login = open();
        submit(login, user, password, captcha(login));
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}

package net.welrevex.zhlf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.welrevex.zhlf.model.bean.GetData;
import net.welrevex.zhlf.model.store.UserStore;
import net.welrevex.zhlf.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Signs in through this generation's own login screen against the server stand-in. */
public final class ZhlfLogin {
    private ZhlfLogin() {
    }

    /** Lets the main looper run until done holds (replies come on OkHttp's threads). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Types text into a list screen's shown search field and taps its shown, enabled 搜索. */
    public static void search(android.app.Activity list, String text) {
        EditText input = list.findViewById(R.id.acetInput);
        View search = list.findViewById(R.id.tvSearch);
        org.junit.Assert.assertTrue(input.isShown() && search.isShown() && search.isEnabled());
        input.setText(text);
        search.performClick();
    }

    /** Agrees to the privacy policy, types the user, password and captcha, and logs in; returns the screen opened next. */
    public static Intent login(String user, String password) {
        server.MobiServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View agree = login.getWindow().getDecorView().findViewById(R.id.confirm);
        if (agree != null) agree.performClick();
        await(() -> login.getCommonViewModel().getCaptchaData().getValue() != null);
        GetData captcha = login.getCommonViewModel().getCaptchaData().getValue();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(utils.AesUtils.decrypt(captcha.getExtra()));
        login.findViewById(R.id.btn_login).performClick();
        await(() -> UserStore.getUser() != null && shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(login).getNextStartedActivity();
    }
}

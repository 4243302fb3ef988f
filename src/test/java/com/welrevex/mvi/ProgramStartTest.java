/*
 * Exercises the app's entry path under Robolectric: the splash routing, the privacy consent
 * dialog, the captcha and password checks at login, the main screen's menu and badge, and logout.
 * Tests that log in go through MviLogin, which starts MobiServer, clears the stored login info and
 * opens LoginActivity. Stored state, namely the user from AppUtils and the agreement_privacy flag
 * in KvStore's MMKV, is read back to check what the screens kept. The helpers next, badge and
 * texts read results from recorded intents and from the view tree, and PpcStatsJobsTest reuses
 * texts.
 */
package com.welrevex.mvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.welrevex.mvi.entity.UserKind;
import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.activity.SplashADActivity;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;
import com.welrevex.mvi.util.AppUtils;
import com.welrevex.mvi.util.KvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The program from its launcher to the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /**
     * Consumes the next recorded start of from and returns its class name, or null when nothing
     * was started; because the intent is removed, a second call sees the following start.
     */
    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** With its permissions granted the splash moves on to login; a logged-in user goes to the main screen. */
    @Test
    public void splashOpensLoginOrMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // With the login info cleared, the first splash routes to LoginActivity; after
        // MviLogin.login stores a user, a second splash routes to MainActivity.
        AppUtils.clearLoginInfo();
        Activity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        // Advancing the looper two seconds lets the splash's delayed navigation run before the
        // started intent is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), next(splash));
        MviLogin.login("staff01", "Abc12345");
        Activity again = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(again));
    }

    /** The privacy policy on first login; its words open the policy page, agreeing stores it, disagreeing twice leaves the app. */
    @Test
    public void privacyConsent() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        android.text.Spanned text = (android.text.Spanned) dialog.getMessageView().getText();
        // The policy title is located in the dialog text, and the ClickableSpan over its first
        // character is invoked with the message view, just as a tap on that link would.
        int at = text.toString().indexOf("《隐私服务政策》");
        text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(dialog.getMessageView());
        assertTrue(shadowOf(first).getNextStartedActivity().getStringExtra("url").endsWith("隐私政策.html"));
        // The first Disagree keeps the dialog open. The second finishes the activity without
        // storing agreement_privacy, so it still reads false.
        dialog.getNegativeButton().performClick();
        assertTrue(dialog.isShowing());
        dialog.getNegativeButton().performClick();
        assertTrue(first.isFinishing());
        assertFalse(KvStore.INSTANCE.getMmkv().decodeBool("agreement_privacy", false));
        // A fresh LoginActivity shows the dialog again because nothing was stored; agreeing then
        // stores agreement_privacy as true.
        Robolectric.buildActivity(LoginActivity.class).setup();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertTrue(KvStore.INSTANCE.getMmkv().decodeBool("agreement_privacy", false));
    }

    /** A wrong captcha is refused and a new one shown; the right one logs in, stores the user and opens the main screen. */
    @Test
    public void captchaLogin() {
        LoginActivity login = MviLogin.open();
        String first = MviLogin.captcha(login);
        // The server must refuse XXXX. After the refusal toast the captcha is replaced, so the
        // wait compares against the first captcha before the new one is read.
        MviLogin.submit(login, "staff01", "Abc12345", "XXXX");
        MviLogin.await(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        MviLogin.await(() -> !first.equals(MviLogin.captcha(login)));
        // The second attempt uses a numeric user name, and the stored user is expected to have
        // UserKind.DisableUser.
        MviLogin.submit(login, "510122198003152713", "Abc12345", MviLogin.captcha(login));
        MviLogin.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(UserKind.DisableUser, AppUtils.getUser().getUserKind());
    }

    /** The login's refusals: an empty field and a wrong password show the app's message and stay on the screen. */
    @Test
    public void loginRefusals() {
        LoginActivity login = MviLogin.open();
        // The empty user name is checked without waiting, so its toast is already there; the wrong
        // password needs the server reply, hence the await.
        MviLogin.submit(login, "", "Abc12345", MviLogin.captcha(login));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        MviLogin.submit(login, "staff01", "Wrong123", MviLogin.captcha(login));
        MviLogin.await(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        // After either refusal, no activity has been started and no user is stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppUtils.getUser());
    }

    /** The main screen shows the staff menu on Home and the unread notices' badge. */
    @Test
    public void mainScreenTabs() {
        Intent main = MviLogin.login("staff01", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The menu appears only after Home loads, so the wait looks for the main_xxlr label; the
        // assertion passes the shown text as its message, so a failure prints what was on screen.
        MviLogin.await(() -> texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.main_xxlr)));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.main_xxlr)));
        // 2 is the unread count expected for staff01, read from the first QBadgeView found.
        MviLogin.await(() -> badge(activity.getWindow().getDecorView()) == 2);
        assertEquals(2, badge(activity.getWindow().getDecorView()));
        // Selecting the Mine tab and idling the looper lets its page show, and its texts include
        // the user name.
        activity.findViewById(R.id.navigation_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("staff01"));
    }

    /** Logout from Mine returns to login and forgets the user. */
    @Test
    public void logoutFromMine() {
        Intent main = MviLogin.login("staff01", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.navigation_mine).performClick();
        ShadowLooper.idleMainLooper();
        // Logout asks for confirmation; the positive button clears the user and starts
        // LoginActivity.
        activity.findViewById(R.id.btn_logout).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppUtils.getUser());
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    /** The number of the unread badge on the screen (-1 when none). */
    static int badge(View view) {
        // Depth-first search: a QBadgeView returns its number, and a group returns the first
        // non-negative number among its children in child order. Anything else gives -1, so a
        // badge showing 0 still counts as found.
        if (view instanceof q.rorbin.badgeview.QBadgeView) return ((q.rorbin.badgeview.QBadgeView) view).getBadgeNumber();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = badge(((ViewGroup) view).getChildAt(i));
                if (n >= 0) return n;
            }
        }
        return -1;
    }

    /**
     * Collects each TextView's text, one per line, in depth-first order. An invisible or gone view
     * adds nothing for itself or its subtree, so hidden tabs never match. Buttons and edit fields
     * are TextViews and are included, and an empty TextView still adds a newline.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}

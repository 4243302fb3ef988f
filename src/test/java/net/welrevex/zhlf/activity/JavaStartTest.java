/*
 * Drives the app's start screens by building each activity directly, filling its views, clicking,
 * and then waiting with JavaLogin.await, because replies arrive on other threads. Robolectric only
 * records the activity a screen starts, so each test reads that intent and builds the next screen
 * from it. JavaLogin.login clears static state and starts the server before building
 * LoginActivity. aWrongPasswordIsRefused starts the server itself and builds LoginActivity without
 * that reset.
 */
package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;
import net.welrevex.zhlf.activity.staff.CheckImeiActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Java generation's start: splash, login by role, password change, the device registration of sccx. */
@RunWith(RobolectricTestRunner.class)
public class JavaStartTest {

    @Test
    public void splashLeadsToLoginAStaffUserReachesTheStaffHomeMenuAndIsLoggedInAgainAtTheNextStart() {
        // No login has happened yet in this test, so the splash opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), JavaLogin.splash().getComponent().getClassName());

        Intent home = JavaLogin.login("staff01", "Abc12345", false);
        assertEquals(StaffIndexActivity.class.getName(), home.getComponent().getClassName());
        // The home is built from the intent the login started, so it receives whatever extras the
        // login put there. Idling the main looper runs the work it posted before the grid is read.
        StaffIndexActivity staff = Robolectric.buildActivity(StaffIndexActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = staff.findViewById(R.id.gridview);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) items.add(String.valueOf(grid.getAdapter().getItem(i)));
        // Each item is compared through String.valueOf of the adapter's item, and the list's order
        // must match.
        assertEquals(List.of("信息录入", "信息查询", "统计报表", "资料下载", "精准队伍", "村社信息", "定制开发"), items);

        // This second splash in the same test must now go straight to StaffIndexActivity, which
        // shows that the login's state outlasts the screen. The 2 s idle matches what
        // JavaLogin.splash idles, and await covers any reply still on its way.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JavaLogin.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(StaffIndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDisabledPersonReachesTheDisabledHomeAndLogsOutFromTheProfile() {
        Intent home = JavaLogin.login("510122198003152713", "Abc12345", true);
        assertEquals(DisIndexActivity.class.getName(), home.getComponent().getClassName());
        DisIndexActivity dis = Robolectric.buildActivity(DisIndexActivity.class, home).setup().get();
        // The profile tab's views must be shown before btn_exit can be found, so the looper is
        // idled first.
        dis.findViewById(R.id.rb_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dis.findViewById(R.id.btn_exit).performClick();
        // Exiting asks for confirmation. Only after the dialog's ensure button is clicked is
        // LoginActivity started and the cached "user" removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(dis).getNextStartedActivity().getComponent().getClassName());
        assertNull(com.lorvotor.manager.ACache.get(dis).getAsObject("user"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // No role radio button is set here, so the login form keeps its default role.
        server.MobiServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("staff01");
        ((EditText) login.findViewById(R.id.et_password)).setText("Wrong999");
        login.findViewById(R.id.btn_login).performClick();
        // The toast is the only sign that the refusal has been handled, so the test waits for it
        // before checking that no activity was started.
        JavaLogin.await(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    /** The staff home's 我的 → 设置密码 → 修改密码: the changed password is the one that logs in. */
    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        // JavaLogin.open builds whatever class the intent's component names, so the result can be
        // assigned straight to StaffIndexActivity.
        StaffIndexActivity home = JavaLogin.open(JavaLogin.login("staff04", "Abc12345", false));
        home.findViewById(R.id.rb_profile).performClick();
        JavaLogin.later();
        home.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = JavaLogin.open(shadowOf(home).getNextStartedActivity());
        // The setting screen's buttons are reached by position, as children of the content root's
        // first child. The first child's text is checked before it is clicked.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("修改密码", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        PwdModifyActivity modify = JavaLogin.open(shadowOf(setting).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.et_old_pwd)).setText("Abc12345");
        ((EditText) modify.findViewById(R.id.et_new_pwd)).setText("Xyz98765");
        ((EditText) modify.findViewById(R.id.et_new_pwd_confirm)).setText("Xyz98765");
        modify.findViewById(R.id.btn_ensure).performClick();
        // The latest dialog is the submit confirmation. The test waits until its ensure button is
        // visible, because clicking it earlier would start nothing.
        Dialog submit = ShadowDialog.getLatestDialog();
        JavaLogin.await(() -> submit.findViewById(R.id.btn_ensure).getVisibility() == android.view.View.VISIBLE);
        submit.findViewById(R.id.btn_ensure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());

        // A new login, which runs freshProcess again, succeeds with the new password.
        assertEquals(StaffIndexActivity.class.getName(), JavaLogin.login("staff04", "Xyz98765", false).getComponent().getClassName());
    }

    @Test
    public void sccxRegistersItsDeviceBeforeTheHome() {
        // For this user the login opens CheckImeiActivity rather than a home screen.
        Intent check = JavaLogin.login("sccx", "Abc12345", false);
        assertEquals(CheckImeiActivity.class.getName(), check.getComponent().getClassName());
        CheckImeiActivity imei = Robolectric.buildActivity(CheckImeiActivity.class, check).setup().get();
        ((EditText) imei.findViewById(R.id.et_name)).setText("统计查询");
        ((EditText) imei.findViewById(R.id.et_phone)).setText("13800000020");
        imei.findViewById(R.id.btn_submit).performClick();
        // Submitting the name and phone leads to a dialog asking for a protection password. Its
        // title is checked by prefix only.
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) question.findViewById(R.id.title)).getText().toString().startsWith("请输入保护密码"));
        ((EditText) question.findViewById(R.id.et_dialog_inp)).setText("abc123");
        question.findViewById(R.id.btn_ensure).performClick();
        // The staff home opens only after the dialog is confirmed and the reply has arrived.
        JavaLogin.await(() -> shadowOf(imei).peekNextStartedActivity() != null);
        assertEquals(StaffIndexActivity.class.getName(), shadowOf(imei).getNextStartedActivity().getComponent().getClassName());
    }
}

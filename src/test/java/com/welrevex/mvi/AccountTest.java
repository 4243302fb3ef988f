/*
 * Robolectric tests that drive the account screens through the UI. Each test logs in with
 * MviLogin.login, builds the activity named by the returned intent, clicks views, then checks
 * toasts, started intents and rows read back from server.MobiServer with SQL. Server replies are
 * awaited with MviLogin.await and a condition. ShadowLooper.idleMainLooper runs pending
 * main-thread work after a tab switch. The dialog helpers take the newest shown dialog from
 * ShadowDialog, so steps must open dialogs in the order the test expects. Security-manager and
 * publish changes are undone in finally blocks.
 */
package com.welrevex.mvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.welrevex.mvi.receiver.MyJPushReceiver;
import com.welrevex.mvi.ui.activity.AppUpdateActivity;
import com.welrevex.mvi.ui.activity.FeedBackActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.activity.NoticeActivity;
import com.welrevex.mvi.ui.activity.PwdModifyActivity;
import com.welrevex.mvi.ui.activity.UserInfoActivity;
import com.welrevex.mvi.ui.activity.WebActivity;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;
import com.welrevex.mvi.ui.dialog.ImageCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Mine, Notice and About tabs and the account screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Only for users whose login leads to MainActivity; setup() runs create, start and resume.
     */
    private static MainActivity main(String user) {
        Intent next = MviLogin.login(user, "Abc12345");
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static String next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // following start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void type(String text) {
        // Expects the last click to have opened an input dialog with input_et. It fills that field
        // and confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText(text);
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
    }

    /** The confirm button of the last submit dialog (shown once the server replied). */
    private static android.view.View submitted() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the newest dialog means a second submit in one test finds its own dialog,
        // not an earlier one still in the list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof com.welrevex.mvi.ui.dialog.SubmitDialog) return shown.get(i).findViewById(R.id.btn_ensure);
        }
        throw new AssertionError("no submit dialog");
    }

    /** A user without a profile completes it after login; the save reaches the server and opens the main screen. */
    @Test
    public void profileCompletion() throws Exception {
        // staff07 has no profile, so login points to UserInfoActivity rather than MainActivity.
        Intent next = MviLogin.login("staff07", "Abc12345");
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        String[] values = {"周新人", "510122197511200625", "13800000007", "示例二村"};
        int[] bars = {R.id.name, R.id.identNum, R.id.phone, R.id.workUnit};
        // bars[i] and values[i] are paired: each bar click opens an input dialog that type()
        // fills.
        for (int i = 0; i < bars.length; i++) {
            info.findViewById(bars[i]).performClick();
            type(values[i]);
        }
        info.findViewById(R.id.btn_commit).performClick();
        // Waits until the reply text fills the submit dialog before confirming it.
        MviLogin.await(() -> ((android.widget.TextView) submitted().getRootView().findViewById(R.id.tv_msg)).length() > 0);
        submitted().performClick();
        // peek does not remove the intent, so next(info) can still read it.
        MviLogin.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(info));
        // Reads back row U07 to prove the work unit reached the server.
        assertEquals("示例二村", server.MobiServer.query("SELECT WorkUnit FROM AidUserInfo WHERE UserID = 'U07'"));
    }

    /** Mine's password change refuses a mismatch and a weak password, then changes it on the server. */
    @Test
    public void changePassword() throws Exception {
        MainActivity main = main("staff08");
        main.findViewById(R.id.navigation_mine).performClick();
        // Runs the pending tab switch so Mine's views, such as setting_pwd, exist.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.setting_pwd).performClick();
        PwdModifyActivity pwd = Robolectric.buildActivity(PwdModifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("Abc12345");
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("Xyz12345");
        ((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText("Xyz12346");
        pwd.findViewById(R.id.btn_commit).performClick();
        // A confirmation that differs by one character is refused with a toast before any request.
        assertEquals(pwd.getString(R.string.two_password_are_inconsistent), ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("abc");
        ((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText("abc");
        pwd.findViewById(R.id.btn_commit).performClick();
        // "abc" matches its confirmation but is too short, so the length message is shown.
        assertEquals(pwd.getString(R.string.password_length_over_six), ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("Xyz12345");
        ((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText("Xyz12345");
        pwd.findViewById(R.id.btn_commit).performClick();
        // The expected stored value is the hash of the new password; it is compared ignoring case.
        String changed = com.welrevex.mvi.util.AppUtils.hashString("Xyz12345");
        MviLogin.await(() -> query("SELECT PassWord FROM Users WHERE UserName = 'staff08'").equalsIgnoreCase(changed));
        assertTrue(query("SELECT PassWord FROM Users WHERE UserName = 'staff08'").equalsIgnoreCase(changed));
    }

    /** Password change, ID-card mode: a disabled person proves the account by ID card; a number typed with a comma is refused as a wrong ID
     *  card, another person's number by the server. */
    @Test
    public void changePasswordByIdCard() {
        MainActivity main = main("510122198505050020");
        main.findViewById(R.id.navigation_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.setting_pwd).performClick();
        PwdModifyActivity pwd = Robolectric.buildActivity(PwdModifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // rb2 switches the form to ID-card mode, which reads et_id_card.
        pwd.findViewById(R.id.rb2).performClick();
        ((EditText) pwd.findViewById(R.id.et_id_card)).setText("5101221985,5050020"); // a comma in the month place
        // The comma fails the local check, so only a toast results.
        pwd.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
        // A well-formed number of another person passes the local check, but the server refuses
        // it.
        assertEquals("身份证号码错误！", byIdCard(pwd, "510122198003152713"));
        assertEquals("密码修改成功！", byIdCard(pwd, "510122198505050020"));
        // Reads row U10 to confirm the new password was stored there.
        assertTrue(query("SELECT PassWord FROM Users WHERE ID = 'U10'").equalsIgnoreCase(com.welrevex.mvi.util.AppUtils.hashString("Xyz12345")));
    }

    /** Submits the ID card with a new password; the server's answer as the submit dialog shows it. */
    private static String byIdCard(PwdModifyActivity pwd, String card) {
        ((EditText) pwd.findViewById(R.id.et_id_card)).setText(card);
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("Xyz12345");
        ((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText("Xyz12345");
        pwd.findViewById(R.id.btn_commit).performClick();
        // The dialog is looked up right after the click; its message is then polled until the
        // reply fills it.
        android.widget.TextView message = submitted().getRootView().findViewById(R.id.tv_msg);
        MviLogin.await(() -> message.length() > 0);
        // The text is copied before confirming, so the returned value is the reply.
        String shown = message.getText().toString();
        submitted().performClick();
        return shown;
    }

    /**
     * Turns the checked SQLException into an unchecked one, so query can be used in lambdas and in
     * tests that declare no checked exceptions.
     */
    private static String query(String sql) {
        try {
            return server.MobiServer.query(sql);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A newer release in version.xml opens the update screen, which downloads the apk. */
    @Test
    public void updateCheck() throws Exception {
        // Logs in before publishing, so the login uses the shipped version.xml.
        Intent next = MviLogin.login("staff01", "Abc12345");
        String shipped = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/files/MobileOnServer/config/version.xml")), "UTF-8");
        // Raising <code>1</code> to <code>2</code> makes the published release newer than the app.
        server.MobiServer.publish("MobileOnServer/config/version.xml", shipped.replace("<code>1</code>", "<code>2</code>").getBytes("UTF-8"));
        // Four bytes starting with the ZIP signature PK, 3, 4 serve as the apk to download.
        server.MobiServer.publish("MobileOnServer/apk/mobileapp2.apk", new byte[]{'P', 'K', 3, 4});
        try {
            // Only building MainActivity after publishing lets its version check see the newer
            // release.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            MviLogin.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent update = shadowOf(main).getNextStartedActivity();
            assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
            AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
            screen.findViewById(R.id.tv_update_update).performClick();
            // Waits until the button text shows that the download finished.
            MviLogin.await(() -> "下载完成".contentEquals(((android.widget.TextView) screen.findViewById(R.id.tv_update_update)).getText()));
            assertEquals("下载完成", ((android.widget.TextView) screen.findViewById(R.id.tv_update_update)).getText().toString());
        } finally {
            // In finally, so it runs whether or not the assertions pass.
            server.MobiServer.publish("MobileOnServer/config/version.xml", null);
            server.MobiServer.publish("MobileOnServer/apk/mobileapp2.apk", null);
        }
    }

    /** A crash is kept, the app restarts on the main screen, and submitting sends the report; the app stays until
     *  the server's reply is shown, and confirming it exits. */
    @Test
    public void crashReport() throws Exception {
        MainActivity main = main("staff01");
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit in the crash handler into a SecurityException, so the test JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            // Empty, so every other permission check passes while this manager is installed.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // Calls the installed default handler directly, as an uncaught crash would.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException exited) {
            // the handler ends the process after starting the main screen again
        } finally {
            System.setSecurityManager(previous);
        }
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The restart intent marks the launch as following a crash with app_is_crash.
        assertTrue(restart.getBooleanExtra("app_is_crash", false));
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // Confirming the report dialog does not close the app while the report is sent.
        assertFalse(restarted.isFinishing());
        // Exactly one report row for U01 is expected.
        MviLogin.await(() -> query("SELECT COUNT(*) FROM ExceptionReport WHERE UserID = 'U01'").equals("1"));
        assertTrue(query("SELECT ExMsg FROM ExceptionReport WHERE UserID = 'U01'").length() > 0);
        MviLogin.await(() -> submitted().isShown());
        submitted().performClick();
        // Only confirming the server's reply finishes the screen.
        assertTrue(restarted.isFinishing());
    }

    /** The Notice tab lists the unit's notices; opening one shows it, keeps it read and lowers the badge. */
    @Test
    public void notices() {
        MainActivity main = main("staff01");
        // Two unread notices are expected on the badge at start.
        MviLogin.await(() -> ProgramStartTest.badge(main.getWindow().getDecorView()) == 2);
        main.findViewById(R.id.navigation_notice).performClick();
        MviLogin.await(() -> ProgramStartTest.texts(main.getWindow().getDecorView()).contains("辅助器具适配申请指南"));
        androidx.recyclerview.widget.RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.welrevex.mvi.ui.fragment.NoticeFragment).findFirst().get()
                .requireView().findViewById(R.id.recyclerView);
        // The first row is expected to be notice N02.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the click's main-thread work, so the notice screen's start is recorded.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
        Activity notice = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
        assertTrue(ProgramStartTest.texts(notice.getWindow().getDecorView()).contains("辅助器具适配申请指南"));
        assertTrue(main.getReadIds().contains("N02"));
        ShadowLooper.idleMainLooper();
        // Opening one notice lowers the badge from 2 to 1.
        assertEquals(1, ProgramStartTest.badge(main.getWindow().getDecorView()));
    }

    /** Opening a push notification opens the main screen. */
    @Test
    public void pushOpensMain() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.TITLE", "通知");
        // The intent goes straight to onReceive, so the started screen is recorded on the
        // application's shadow.
        new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A disabled person's personal QR code, with the photo from the server as its logo. */
    @Test
    public void personalQrCode() {
        // This user logs in with an ID number as the username.
        MainActivity main = main("510122198003152713");
        main.findViewById(R.id.navigation_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_qr_code).performClick();
        // The card dialog is waited for rather than checked at once.
        MviLogin.await(() -> ShadowDialog.getLatestDialog() instanceof ImageCardDialog);
        ImageCardDialog card = (ImageCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
    }

    /** Feedback from Mine and the About tab's links. */
    @Test
    public void feedbackAndAbout() {
        MainActivity main = main("staff01");
        main.findViewById(R.id.navigation_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.information_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), next(main));
        main.findViewById(R.id.navigation_about).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_sina_weibo).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The About link passes its target through the url extra.
        assertTrue(web.getStringExtra("url").startsWith("http://weibo.com/"));
    }
}

/*
 * Drives the disabled person's home screen through JavaLogin. The first test covers the profile
 * tab's feedback, guide and update-check entries, the about tab's link, and the crash report
 * dialog, whose confirm must leave one row in the server's ExceptionReport table. The second test
 * publishes a version file with a higher code, expects the update offer, and fetches the package
 * named by the download intent. The published file is reset in a finally block, so later tests are
 * not left with the raised version.
 */
package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.common.FeedbackActivity;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The disabled person's profile and about tabs (feedback, guide, update check, accounts) and the crash report. */
@RunWith(RobolectricTestRunner.class)
public class AccountJavaTest {
    @Test
    public void profileAboutAndCrashReport() throws Exception {
        DisIndexActivity home = JavaLogin.open(JavaLogin.login("510122198003152713", "Abc12345", true));
        home.findViewById(R.id.rb_profile).performClick();
        // Called after each tab tap so that the work the tap posted has run before the tab's
        // entries are tapped.
        JavaLogin.later();
        home.findViewById(R.id.ll_new_situation).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_instructions).performClick();
        WebViewActivity guide = JavaLogin.open(shadowOf(home).getNextStartedActivity());
        assertEquals("操作指南", ((android.widget.TextView) guide.findViewById(R.id.tv_head_title)).getText().toString());
        home.findViewById(R.id.ll_update_check).performClick();
        // The update check answers asynchronously. The wait followed by the assertion makes a
        // missing toast fail the test instead of passing by accident.
        JavaLogin.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.rb_about).performClick();
        JavaLogin.later();
        home.findViewById(R.id.iv_sina_weibo).performClick();
        // The link's target is opened but nothing about it is asserted; the step only requires
        // that it starts.
        JavaLogin.open(shadowOf(home).getNextStartedActivity());

        // Calls the installed default handler directly, as an uncaught exception on this thread
        // would, so the report dialog appears without the test itself crashing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btn_ensure).performClick();
        String sent = "SELECT COUNT(*) FROM ExceptionReport WHERE ExMsg LIKE '%boom%'";
        // The lambda cannot throw the checked SQLException, so a failed query counts as not yet
        // sent and the loop keeps polling.
        JavaLogin.await(() -> {
            try {
                return "1".equals(server.MobiServer.query(sent));
            } catch (java.sql.SQLException e) {
                return false;
            }
        });
        assertEquals("1", server.MobiServer.query(sent));
    }

    /** A newer release in version.xml: 检查更新 offers it, and 确定 opens the Java generation's package (AppConfig.APK_NAME) for download. */
    @Test
    public void theUpdateCheckOffersTheNewerPackage() throws Exception {
        DisIndexActivity home = JavaLogin.open(JavaLogin.login("510122198003152713", "Abc12345", true));
        JavaLogin.settle();
        // Reads the shipped version file from disk and republishes it with its code raised from 1
        // to 2, so the version number is the only thing that differs.
        String shipped = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/files/MobileOnServer/config/version.xml")), "UTF-8");
        server.MobiServer.publish("MobileOnServer/config/version.xml", shipped.replace("<code>1</code>", "<code>2</code>").getBytes("UTF-8"));
        try {
            home.findViewById(R.id.rb_profile).performClick();
            JavaLogin.later();
            home.findViewById(R.id.ll_update_check).performClick();
            // Waits for a dialog that is actually showing, since the update check is answered off
            // the main thread.
            JavaLogin.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(JavaLogin.texts(offer.getWindow().getDecorView()).contains("发现新版本"));
            offer.findViewById(R.id.btn_ensure).performClick();
            Intent download = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // Fetches the view intent's URL over HTTP to prove that the named package is actually
            // served with status 200.
            java.net.HttpURLConnection apk = (java.net.HttpURLConnection) new java.net.URL(download.getDataString()).openConnection();
            assertEquals(200, apk.getResponseCode());
            byte[] zip = apk.getInputStream().readAllBytes();
            // A package is a zip archive, whose first two bytes are PK. ISO-8859-1 maps each byte
            // to exactly one character, so the comparison is byte for byte.
            assertEquals("PK", new String(zip, 0, 2, "ISO-8859-1"));
        } finally {
            // Runs whether or not the assertions passed, so the raised version published above is
            // not left in place.
            server.MobiServer.publish("MobileOnServer/config/version.xml", null);
        }
    }
}

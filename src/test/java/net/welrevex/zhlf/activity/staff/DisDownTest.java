/*
 * Logs staff02 in, opens 信息下载 from StaffIndexActivity, taps download and waits until the latest
 * toast reads 信息下载完毕; the view button then opens ViewDownActivity, whose list must show exactly
 * two records.
 */
package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Village staff download their village's records (信息下载, code tables' units) and view them offline. */
@RunWith(RobolectricTestRunner.class)
public class DisDownTest {
    @Test
    public void downloadsTheVillageAndShowsItOffline() throws Exception {
        JavaLogin.login("staff02", "Abc12345", false);
        DisDownActivity down = JavaLogin.open(JavaLogin.menu(Robolectric.buildActivity(StaffIndexActivity.class).setup().get(), "信息下载"));
        down.findViewById(R.id.btn_down).performClick();
        // Both the wait and the assertion key on this exact toast text, so any other final toast
        // fails the test.
        JavaLogin.await(() -> "信息下载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("信息下载完毕", ShadowToast.getTextOfLatestToast());
        down.findViewById(R.id.btn_view).performClick();
        ViewDownActivity view = JavaLogin.open(shadowOf(down).getNextStartedActivity());
        assertEquals(2, ((ListView) view.findViewById(R.id.lv_content)).getAdapter().getCount());
    }
}

/*
 * Logs in with a disabled person's ID number, opens their service detail screen and waits until
 * its detail text is filled. It then compares the whole text with one expected service line.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import net.welrevex.zhlf.ui.activity.dis.DisSerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A disabled person reads the services recorded for them (Get_Ser_DetailAll). */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {
    @Test
    public void disabledPersonSeesTheirServiceDetail() {
        ZhlfLogin.login("510122198003152713", "Abc12345");
        DisSerDetailActivity a = Robolectric.buildActivity(DisSerDetailActivity.class).setup().get();
        TextView detail = a.findViewById(R.id.tvDetail);
        // Empty text means the reply has not been shown yet. If the wait's tries run out, the
        // assertion below fails on the text it finds.
        ZhlfLogin.await(() -> detail.getText().length() > 0);
        assertEquals("2024-03-01 康复训练（示例县残联）", detail.getText().toString());
    }
}

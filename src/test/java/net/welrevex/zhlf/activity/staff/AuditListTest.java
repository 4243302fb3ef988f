/*
 * Logs in as overseer01, builds AuditListActivity directly, waits for exactly three rows and taps
 * the third; the intent it starts must target DisRecordActivity and carry the person's ID number
 * as its "key" extra.
 */
package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An overseer lists the county's records for audit and opens one in audit mode (no menu reaches the screen). */
@RunWith(RobolectricTestRunner.class)
public class AuditListTest {
    @Test
    public void opensARecordToAudit() {
        JavaLogin.login("overseer01", "Abc12345", false);
        AuditListActivity audit = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        ListView rows = audit.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 3);
        JavaLogin.later();
        // Position 2 is the third row; its record's key is the ID number asserted below.
        rows.performItemClick(rows, 2, 2);
        Intent record = shadowOf(audit).getNextStartedActivity();
        assertEquals(DisRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("510122198003152713", record.getStringExtra("key"));
    }
}

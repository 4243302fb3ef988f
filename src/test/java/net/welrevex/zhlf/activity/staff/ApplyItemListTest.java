package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Village staff list the subsidy applications and open one to handle it (no menu reaches the screen). */
@RunWith(RobolectricTestRunner.class)
public class ApplyItemListTest {
    @Test
    public void opensAnApplicationWithItsServiceItem() throws Exception {
        JavaLogin.login("staff02", "Abc12345", false);
        ApplyItemListActivity list = Robolectric.buildActivity(ApplyItemListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        JavaLogin.later();
        rows.performItemClick(rows, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("BA1", open.getStringExtra("key"));
        ApplyItemRecordActivity record = JavaLogin.open(open);
        ViewGroup items = record.findViewById(R.id.fl_items);
        JavaLogin.await(() -> items.getChildCount() > 0);
        assertEquals(1, items.getChildCount());
        assertEquals("康复训练", ((TextView) items.getChildAt(0)).getText().toString());
    }
}

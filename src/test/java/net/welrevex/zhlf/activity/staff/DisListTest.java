package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: a county staff member opens 信息录入 and browses the records of the county online. */
@RunWith(RobolectricTestRunner.class)
public class DisListTest {
    @Test
    public void listsTheRecordsOfTheCounty() throws Exception {
        DisListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff01", "信息录入"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("陈一", ((Map<?, ?>) rows.getAdapter().getItem(2)).get("Name"));
    }
}

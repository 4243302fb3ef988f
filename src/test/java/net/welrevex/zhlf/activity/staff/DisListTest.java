/*
 * Two tests for staff01: the 信息录入 list must hold three records, with 陈一 third and D02's badge
 * showing one unread message, and 信息查询 must show the county as its unit and pass that unit's code
 * to DisListActivity inside the whereSQL extra.
 */
package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.QueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A county staff member browses the records of the county online (信息录入; a badge counts a person's unread voice messages) and builds a query (信息查询). */
@RunWith(RobolectricTestRunner.class)
public class DisListTest {
    @Test
    public void listsTheRecordsOfTheCounty() throws Exception {
        DisListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff01", "信息录入"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("陈一", ((Map<?, ?>) rows.getAdapter().getItem(2)).get("Name"));
        int i = 0;
        while (!"D02".equals(((Map<?, ?>) rows.getAdapter().getItem(i)).get("ID"))) i++;
        // The index is copied into an effectively final variable so the lambda can use it.
        int row = i;
        // getView builds a fresh row view each call, so the badge is re-read until it becomes
        // visible; a further fresh view then supplies the text "1".
        JavaLogin.await(() -> rows.getAdapter().getView(row, null, rows).findViewById(R.id.bv_total_chat).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.bv_total_chat)).getText().toString());
    }

    @Test
    public void queriesFromTheCountysUnitAndOpensTheListWithTheConditions() throws Exception {
        QueryActivity query = JavaLogin.open(JavaLogin.staffMenu("staff01", "信息查询"));
        assertEquals("示例县", ((TextView) query.findViewById(R.id.tv_unit)).getText().toString());
        JavaLogin.later();
        query.findViewById(R.id.btn_reserve).performClick();
        Intent list = shadowOf(query).getNextStartedActivity();
        assertEquals(DisListActivity.class.getName(), list.getComponent().getClassName());
        // Only the county's unit code is required to appear inside the condition, not the whole
        // string.
        assertTrue(list.getStringExtra("whereSQL").contains("00001.51000.51010.51012"));
    }
}

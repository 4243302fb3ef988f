/*
 * Signs in as an organisation, builds its home screen directly and follows each started intent
 * from the statistics tile to the first statistics item's chart. It waits for the chart's total
 * line to fill, then checks that line and the first service group's text.
 */
package net.welrevex.zhlf.activity.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.org.statistical.OrgDetailChartNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The organisation's home (started directly: the login opens the staff home) → 机构统计 → 机构服务全项统计. */
@RunWith(RobolectricTestRunner.class)
public class OrgChartTest {
    @Test
    public void showsTheServicesWithTheirFunds() throws Exception {
        JavaLogin.login("org03", "Abc12345", false);
        OrgIndexActivity home = Robolectric.buildActivity(OrgIndexActivity.class).setup().get();
        home.findViewById(R.id.rb_new_msg).performClick();
        home.findViewById(R.id.rb_index).performClick();
        JavaLogin.later();
        home.findViewById(R.id.ll_org_stat).performClick();
        OrgStatisticsActivity stats = JavaLogin.open(shadowOf(home).getNextStartedActivity());
        ((ListView) stats.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        OrgDetailChartNewActivity chart = JavaLogin.open(shadowOf(stats).getNextStartedActivity());
        JavaLogin.await(() -> chart.findViewById(R.id.tv_total_msg) != null && ((TextView) chart.findViewById(R.id.tv_total_msg)).length() > 0);
        assertEquals("示例县： 1", ((TextView) chart.findViewById(R.id.tv_total_msg)).getText().toString());
        ExpandableListView codes = chart.findViewById(R.id.elv_content);
        // Renders the first group's row through the adapter instead of reading a laid-out child,
        // so the check does not depend on the list having been measured.
        TextView group = codes.getExpandableListAdapter().getGroupView(0, false, null, codes).findViewById(R.id.tv_ser_name);
        // The total is the sum of its parts: 300 + 200 = 500 yuan, from one service visit for one
        // person.
        assertEquals("康复服务:1项次,1人,合计:500元（残联：300元,其他：200元)", group.getText().toString());
    }
}

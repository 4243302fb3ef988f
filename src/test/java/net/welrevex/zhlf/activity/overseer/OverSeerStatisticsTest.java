/*
 * Signs in as an overseer, builds the home screen directly, checks that the message tab changes
 * the title, returns to the index tab, then opens the statistics tile and its seventh item. The
 * chart's table text is compared with an expectation computed from OverSeer_Check, so the counts
 * follow whatever checks exist at that moment.
 */
package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.overseer.statistics.OverSeerTabChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The overseer's home (started directly: the login opens the staff home; its tabs switch) → 统计 → 组织分析督查统计 lists each overseer with the checks made. */
@RunWith(RobolectricTestRunner.class)
public class OverSeerStatisticsTest {
    @Test
    public void countsTheChecksOfEachOverseer() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        OverSeerIndexActivity home = Robolectric.buildActivity(OverSeerIndexActivity.class).setup().get();
        home.findViewById(R.id.rb_new_msg).performClick();
        assertEquals(home.getString(R.string.main_announ), ((TextView) home.findViewById(R.id.tv_head_title)).getText().toString());
        home.findViewById(R.id.rb_index).performClick();
        JavaLogin.later();
        home.findViewById(R.id.ll_statistics).performClick();
        OverSeerStatisticsActivity stats = JavaLogin.open(shadowOf(home).getNextStartedActivity());
        ((ListView) stats.findViewById(R.id.lv_content)).performItemClick(null, 6, 6);
        OverSeerTabChartActivity chart = JavaLogin.open(shadowOf(stats).getNextStartedActivity());
        View table = chart.findViewById(R.id.tfh_content);
        JavaLogin.await(() -> JavaLogin.texts(table).length() > 0);
        // Rows with CheckType '0' fill the phone-check column and rows with '1' the on-site
        // column; rows with an OrgUserID fill the organisation column.
        String checks = "SELECT CONCAT(SUM(CASE WHEN CheckType = '0' THEN 1 ELSE 0 END), '|', SUM(CASE WHEN CheckType = '1' THEN 1 ELSE 0 END)) FROM OverSeer_Check WHERE UserID = 'U04' AND OrgUserID IS NULL";
        // texts(table) ends each cell with '|', and so does the expected string: five headers,
        // then the name, the unit and the three counts.
        assertEquals("督查员|单位|电话督查|现场督查|机构督查|王督导|示例县|" + JavaLogin.sql(checks) + "|" + JavaLogin.sql("SELECT COUNT(*) FROM OverSeer_Check WHERE UserID = 'U04' AND OrgUserID IS NOT NULL") + "|", JavaLogin.texts(table));
    }
}

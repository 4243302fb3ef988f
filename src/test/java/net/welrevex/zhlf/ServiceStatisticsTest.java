package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.adapter.section.node.StatisticsNode;
import net.welrevex.zhlf.ui.activity.statistics.SerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Service statistics of the user's unit (services delivered, needed, and both), by service code. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStatisticsTest {
    /** Opens the statistics of a kind for overseer01 and returns the screen once its unit's total is shown. */
    private static SerDetailActivity open(String title, String classity) {
        ZhlfLogin.login("overseer01", "Abc12345");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SerDetailActivity.class)
                .putExtra("StatisticsNode", new StatisticsNode(title, classity, 1));
        SerDetailActivity a = Robolectric.buildActivity(SerDetailActivity.class, i).setup().get();
        TextView desc = a.findViewById(R.id.tvDesc);
        ZhlfLogin.await(() -> desc.getText().length() > 0);
        return a;
    }

    /** The persons of the county whose codes in column (SerReq, SerIndeed) hold the service code 1E (康复服务). */
    private static String persons(String column) throws Exception {
        return server.MobiServer.query("SELECT COUNT(*) FROM DisBase WHERE UnitCode LIKE '00001.51000.51010.51012%' AND " + column + " LIKE '%1E%'");
    }

    /** The rows the code tree shows. */
    private static List<String> rows(SerDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_node_body)).getText().toString());
        }
        return rows;
    }

    @Test
    public void countsPeopleByServiceInTheUsersUnit() throws Exception {
        SerDetailActivity a = open("服务落实", "BaseSerIndDetail1");
        assertEquals("示例县： 3", ((TextView) a.findViewById(R.id.tvDesc)).getText().toString());
        assertTrue(rows(a).contains("康复服务：" + persons("SerIndeed") + "人"));
    }

    /** Needs: each service code held for needs once, with the persons who need it. */
    @Test
    public void countsPeopleByServiceNeeded() throws Exception {
        List<String> rows = rows(open("服务需求", "BaseSerReqDetail1"));
        assertEquals(1, rows.stream().filter(r -> r.startsWith("康复服务")).count());
        assertTrue(rows.contains("康复服务：" + persons("SerReq") + "人"));
    }

    /** The summary of needs and deliveries shows the persons served by each code. */
    @Test
    public void summaryShowsThePersonsServed() throws Exception {
        assertTrue(rows(open("服务汇总全项统计", "AllSerIndDetailNew")).contains("康复服务：" + persons("SerIndeed") + "人"));
    }
}

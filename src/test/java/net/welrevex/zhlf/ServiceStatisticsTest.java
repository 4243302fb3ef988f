package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import net.welrevex.zhlf.adapter.section.node.StatisticsNode;
import net.welrevex.zhlf.ui.activity.statistics.SerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Service statistics of the user's unit (services delivered, by service code). */
@RunWith(RobolectricTestRunner.class)
public class ServiceStatisticsTest {
    @Test
    public void countsPeopleByServiceInTheUsersUnit() {
        ZhlfLogin.login("overseer01", "Abc12345");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SerDetailActivity.class)
                .putExtra("StatisticsNode", new StatisticsNode("服务落实", "BaseSerIndDetail1", 1));
        SerDetailActivity a = Robolectric.buildActivity(SerDetailActivity.class, i).setup().get();
        TextView desc = a.findViewById(R.id.tvDesc);
        ZhlfLogin.await(() -> desc.getText().length() > 0);
        assertEquals("示例县： 3", desc.getText().toString());
    }
}

/*
 * Opens the situation statistics screen for a logged-in overseer, passing a StatisticsNode that
 * names the kind of statistics. It then checks the unit's head-count line and the rows of the code
 * list. The summary text and the list fill separately, so each is awaited on its own before it is
 * read.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.welrevex.zhlf.adapter.section.node.StatisticsNode;
import net.welrevex.zhlf.ui.activity.statistics.SitStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Situation statistics of the user's unit: the head count and each situation code's count. */
@RunWith(RobolectricTestRunner.class)
public class SituationStatisticsTest {
    @Test
    public void countsPeopleBySituationInTheUsersUnit() {
        ZhlfLogin.login("overseer01", "Abc12345");
        // The node's second value, BaseSitDetail, selects which statistics the screen asks for.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SitStatisticsActivity.class)
                .putExtra("StatisticsNode", new StatisticsNode("残疾人状况", "BaseSitDetail", 1));
        SitStatisticsActivity a = Robolectric.buildActivity(SitStatisticsActivity.class, i).setup().get();
        TextView desc = a.findViewById(R.id.tvDesc);
        ZhlfLogin.await(() -> desc.getText().length() > 0);
        assertEquals("示例县： 3人", desc.getText().toString());
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // The wait ends either when three rows are present or when its tries run out; the
        // assertion below tells these cases apart.
        ZhlfLogin.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView creates its child views only when it is measured and laid out. Without
        // this pass, getChildAt(0) would find no child under Robolectric.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000);
        assertEquals("生活状况：2人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_node_body)).getText().toString());
    }
}

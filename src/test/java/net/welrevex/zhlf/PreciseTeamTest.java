package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.welrevex.zhlf.adapter.ViewDataAdapter;
import net.welrevex.zhlf.model.bean.ViewData;
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity;
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A town worker lists the precise team of their unit and opens a member's record. */
@RunWith(RobolectricTestRunner.class)
public class PreciseTeamTest {
    @Test
    public void listsTheTeamAndOpensAMember() {
        ZhlfLogin.login("staff03", "Abc12345");
        PreciseTeamListActivity list = Robolectric.buildActivity(PreciseTeamListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        String name = (String) ((Map<?, ?>) list.getTeamAdapter().getData().get(0)).get("Name");
        PreciseTeamRecordActivity record = Robolectric.buildActivity(PreciseTeamRecordActivity.class, open).setup().get();
        RecyclerView form = record.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> form.getAdapter().getItemCount() > 0);
        ViewData nameRow = null;
        for (Object o : ((ViewDataAdapter) form.getAdapter()).getData()) {
            if ("name".equals(((ViewData) o).getCode())) nameRow = (ViewData) o;
        }
        assertEquals(name, nameRow.getSelName());
    }

    /** A name typed into the search field and 搜索 narrow the team to the members of that name. */
    @Test
    public void searchNarrowsTheTeamByName() {
        ZhlfLogin.login("staff03", "Abc12345");
        PreciseTeamListActivity list = Robolectric.buildActivity(PreciseTeamListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() == 2);
        ZhlfLogin.search(list, "吴");
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("吴专委", ((Map<?, ?>) list.getTeamAdapter().getData().get(0)).get("Name"));
    }
}

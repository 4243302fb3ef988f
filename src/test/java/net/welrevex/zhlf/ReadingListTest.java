package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import net.welrevex.zhlf.adapter.ReadListAdapter;
import net.welrevex.zhlf.model.bean.DownFile;
import net.welrevex.zhlf.ui.activity.staff.ReadingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reading list shows the materials issued for the user's unit and its superiors. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListTest {
    @Test
    public void listsTheMaterialsOfTheUsersUnit() {
        ZhlfLogin.login("overseer01", "Abc12345");
        ReadingListActivity a = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> list.getAdapter().getItemCount() == 2);
        ReadListAdapter adapter = (ReadListAdapter) list.getAdapter();
        assertEquals("辅具政策解读", ((DownFile) adapter.getItem(0)).getName());
        assertEquals("服务指南.txt", ((DownFile) adapter.getItem(1)).getName());
    }

    /** A name typed into the search field and 搜索 narrow the list to the materials of that name. */
    @Test
    public void searchNarrowsTheListByName() {
        ZhlfLogin.login("overseer01", "Abc12345");
        ReadingListActivity a = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> list.getAdapter().getItemCount() == 2);
        ZhlfLogin.search(a, "服务");
        ZhlfLogin.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("服务指南.txt", ((DownFile) ((ReadListAdapter) list.getAdapter()).getItem(0)).getName());
    }
}

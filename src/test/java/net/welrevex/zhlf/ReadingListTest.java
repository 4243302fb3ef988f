package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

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

    /** A business department picked after the issuing unit 市残联 keeps the list to that unit's (no) materials. */
    @Test
    public void departmentKeepsTheIssuingUnitFilter() {
        ZhlfLogin.login("overseer01", "Abc12345");
        ReadingListActivity a = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        ReadListAdapter adapter = (ReadListAdapter) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter();
        ZhlfLogin.await(() -> adapter.getData().size() == 2);
        pick(a, R.id.spinner3, "市残联");
        ZhlfLogin.await(() -> adapter.getData().isEmpty());
        Object shown = a.viewModel().getListData().getValue();
        pick(a, R.id.spinner1, "康复部");
        ZhlfLogin.await(() -> a.viewModel().getListData().getValue() != shown);
        assertEquals(0, adapter.getData().size());
    }

    /** Tapping the material 服务指南.txt downloads it and hands it to a viewer as a content URI (a file URI crashes on Android 7 and later). */
    @Test
    public void downloadedMaterialOpensInAViewer() {
        ZhlfLogin.login("overseer01", "Abc12345");
        ReadingListActivity a = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        ZhlfLogin.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    /** Taps the shown spinner and then its shown item of that text. */
    private static void pick(ReadingListActivity a, int spinnerId, String text) {
        MaterialSpinner spinner = a.findViewById(spinnerId);
        spinner.expand();
        ListView items = spinner.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}

/*
 * Signs in as a disabled person and opens MyInfoActivity, and ownRecord waits until the header
 * shows the record's name. The tests then read the activity's record and fragments fields, select
 * tabs and wait for each tab's rows, since these fill in later. One test ticks a need in
 * DisReqOneActivity and, once that activity is destroyed, looks for the new code in the need
 * fragment's record. Another checks row icons against the half-selected drawable through icon and
 * marked.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import net.welrevex.zhlf.ui.activity.dis.MyInfoActivity;
import net.welrevex.zhlf.ui.activity.staff.DisReqOneActivity;
import net.welrevex.zhlf.ui.fragment.DisReqFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A disabled person reads their own record: its tabs, and their level and subsidies on the situation tab. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @Test
    public void disabledPersonSeesTheirRecord() {
        MyInfoActivity a = ownRecord();
        TabLayout tabs = a.findViewById(R.id.mTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("陈一", a.record.getDisBase().getName());
        tabs.getTabAt(1).select();
        // Tab index 1 holds the situation fragment, whose tv text is filled in after the tab is
        // selected.
        TextView level = a.fragments.get(1).requireView().findViewById(R.id.tv);
        ZhlfLogin.await(() -> level.getText().length() > 0);
        assertEquals("低保：否", level.getText().toString().trim());
    }

    @Test
    public void tickedNeedGoesBackIntoTheRecord() throws InterruptedException {
        MyInfoActivity a = ownRecord();
        ((TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        DisReqFragment needs = (DisReqFragment) a.fragments.get(2);
        RecyclerView kinds = needs.requireView().findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> kinds.getChildCount() > 0);
        // Tapping the first need kind starts DisReqOneActivity, which is built below from the
        // started intent.
        kinds.getChildAt(0).performClick();
        ActivityController<DisReqOneActivity> c = Robolectric.buildActivity(DisReqOneActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        RecyclerView items = c.get().findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> items.getChildCount() > 0);
        // Ticking the second item's box is expected to add 1EC to the activity's reqMap.
        items.getChildAt(1).findViewById(R.id.chkItem).performClick();
        for (int i = 0; i < 250 && !c.get().reqMap.containsKey("1EC"); i++) Thread.sleep(20); // the tick reads the box on a worker thread
        // The tick is expected in the fragment's record only once the activity has been paused,
        // stopped and destroyed, so the activity is closed fully before the wait.
        c.pause().stop().destroy();
        ZhlfLogin.await(() -> needs.disabled.getDisBase().getSerReq().contains("1EC"));
        // The record already held 1EB, and the new code is appended after a comma, giving 1EB,1EC.
        assertEquals("1EB,1EC", needs.disabled.getDisBase().getSerReq());
    }

    /** The situation and need tabs mark the parts the record holds, the one its codes begin with too (1AA, 1EB). */
    @Test
    public void recordedSituationAndNeedAreMarked() {
        MyInfoActivity a = ownRecord();
        TabLayout tabs = a.findViewById(R.id.mTabLayout);
        tabs.getTabAt(1).select();
        // The icon can be set after its row appears, so it is polled here until it is marked.
        ImageView living = icon(a, 1, "生活状况");
        ZhlfLogin.await(() -> marked(a, living));
        assertEquals(true, marked(a, living));
        tabs.getTabAt(2).select();
        ImageView rehab = icon(a, 2, "康复服务");
        // icon has already waited for tab 2's rows, so this icon is checked without another wait.
        assertEquals(true, marked(a, rehab));
    }

    /** The icon of the row named name on tab i, once the rows are shown. */
    private static ImageView icon(MyInfoActivity a, int i, String name) {
        RecyclerView rows = a.fragments.get(i).requireView().findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> rows.getChildCount() > 0);
        // Forces a measure and layout at 1080 by 1920 pixels so the rows are bound and placed
        // before they are searched by name.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int c = 0; c < rows.getChildCount(); c++) {
            View row = rows.getChildAt(c);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvName)).getText())) return row.findViewById(R.id.ivIcon);
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean marked(MyInfoActivity a, ImageView icon) {
        // An icon counts as marked only when it holds a drawable whose constant state equals that
        // of ic_sight_half_selected, and a missing drawable counts as unmarked.
        return icon.getDrawable() != null && androidx.core.content.ContextCompat.getDrawable(a, R.mipmap.ic_sight_half_selected).getConstantState()
                .equals(icon.getDrawable().getConstantState());
    }

    /** 陈一 logs in and opens their own record; it waits for the record's name in the header. */
    private static MyInfoActivity ownRecord() {
        ZhlfLogin.login("510122198003152713", "Abc12345");
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tvHeaderTitle);
        ZhlfLogin.await(() -> "陈一".contentEquals(title.getText()));
        return a;
    }
}

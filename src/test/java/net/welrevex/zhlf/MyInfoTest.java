package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        ZhlfLogin.login("510122198003152713", "Abc12345");
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tvHeaderTitle);
        ZhlfLogin.await(() -> "陈一".contentEquals(title.getText()));
        TabLayout tabs = a.findViewById(R.id.mTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("陈一", a.record.getDisBase().getName());
        tabs.getTabAt(1).select();
        TextView level = a.fragments.get(1).requireView().findViewById(R.id.tv);
        ZhlfLogin.await(() -> level.getText().length() > 0);
        assertEquals("低保：否", level.getText().toString().trim());
    }

    @Test
    public void tickedNeedGoesBackIntoTheRecord() throws InterruptedException {
        ZhlfLogin.login("510122198003152713", "Abc12345");
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tvHeaderTitle);
        ZhlfLogin.await(() -> "陈一".contentEquals(title.getText()));
        ((TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        DisReqFragment needs = (DisReqFragment) a.fragments.get(2);
        RecyclerView kinds = needs.requireView().findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> kinds.getChildCount() > 0);
        kinds.getChildAt(0).performClick();
        ActivityController<DisReqOneActivity> c = Robolectric.buildActivity(DisReqOneActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        RecyclerView items = c.get().findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> items.getChildCount() > 0);
        items.getChildAt(1).findViewById(R.id.chkItem).performClick();
        for (int i = 0; i < 250 && !c.get().reqMap.containsKey("1EC"); i++) Thread.sleep(20); // the tick reads the box on a worker thread
        c.pause().stop().destroy();
        ZhlfLogin.await(() -> needs.disabled.getDisBase().getSerReq().contains("1EC"));
        assertEquals("1EB,1EC", needs.disabled.getDisBase().getSerReq());
    }
}

package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import net.welrevex.zhlf.ui.activity.dis.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

/*
 * Checks under Robolectric that several activities started directly with an intent (a "newMsg"
 * message in group "im" and a "flag" of "issue") get through setup without finishing. It then
 * checks that the notice list loads one notice and that tapping it opens a record screen showing
 * that notice's title. JavaLogin supplies the login, the condition waits and the building of
 * started intents into activities.
 */
package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvotor.pojo.NewMsg;

import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.common.PieChartActivity;
import net.welrevex.zhlf.activity.staff.ServiceBailoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small screens no menu reaches open as Android starts them; the notice board lists and opens a notice. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    @Test
    public void smallScreensOpen() throws Exception {
        // The login comes before every build below, so each screen starts with a session in place.
        JavaLogin.login("staff02", "Abc12345", false);
        NewMsg msg = new NewMsg();
        msg.setGroup("im");
        msg.setGroupName("互动消息");
        // Every screen gets the same extras. The assertion fails as soon as any one of them
        // finishes itself during create, start or resume.
        for (Class<? extends Activity> screen : List.of(ServiceBailoutActivity.class, BarChartActicity.class, PieChartActivity.class,
                RecordVideoActivity.class, SettingActivity.class, IMActivity.class, MessageActivity.class, NewsListActivity.class)) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("newMsg", msg).putExtra("flag", "issue");
            assertFalse(Robolectric.buildActivity(screen, start).setup().get().isFinishing());
        }

        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListView rows = notices.findViewById(R.id.lv_content);
        // The list fills asynchronously, so the click waits until the adapter holds exactly one
        // notice.
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        JavaLogin.later();
        rows.performItemClick(rows, 0, 0);
        // getNextStartedActivity consumes the intent that the item click started, and
        // JavaLogin.open builds the matching activity from it.
        NoticeRecordActivity notice = JavaLogin.open(shadowOf(notices).getNextStartedActivity());
        EditText title = notice.findViewById(R.id.title);
        // The title is filled after the record loads. The wait ends on any non-empty text, and the
        // assertion then checks the exact title.
        JavaLogin.await(() -> title.getText().length() > 0);
        assertEquals("示例村残疾人之家开放时间", title.getText().toString());
    }
}

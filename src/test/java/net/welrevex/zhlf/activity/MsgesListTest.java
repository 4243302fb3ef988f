package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.pojo.NewMsg;

import java.util.Map;

import net.welrevex.zhlf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: the announcements a county staff member may read (own and superior units), opened from the message group as NewMsgFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class MsgesListTest {
    @Test
    public void listsTheCountysAnnouncementsAndReadsOne() throws Exception {
        JavaLogin.login("staff01", "Abc12345", false);
        NewMsg group = new NewMsg();
        group.setGroup("msg");
        group.setCount(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgesListActivity.class).putExtra("flag", "issue").putExtra("newMsg", group);
        MsgesListActivity list = Robolectric.buildActivity(MsgesListActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("N02", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("id"));
        rows.performItemClick(rows, 1, 1);
        NewMsgRecordActivity record = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        assertEquals("<p>请各乡镇于本月底前完成入户调查。</p>", ((TextView) record.findViewById(R.id.tv_content)).getText().toString());
    }
}

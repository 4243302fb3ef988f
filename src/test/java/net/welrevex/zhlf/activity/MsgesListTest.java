package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.pojo.NewMsg;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.ApplyItemListActivity;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The announcements a county staff member may read (own and superior units), opened from the message group as NewMsgFragment opens it. */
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

    /** On the staff home: the 消息 tab's badge counts the unread announcements, the tab lists them, and reading one lowers the badge. */
    @Test
    public void theStaffHomeCountsListsAndReadsTheAnnouncements() throws Exception {
        JavaLogin.splash();
        StaffIndexActivity home = JavaLogin.open(JavaLogin.login("staff01", "Abc12345", false));
        View tabs = home.findViewById(R.id.rg_main_tabbar);
        JavaLogin.await(() -> JavaLogin.texts(tabs).contains("|2|"));
        assertEquals("首页|消息|2|我的|关于|", JavaLogin.texts(tabs));
        home.findViewById(R.id.rb_new_msg).performClick();
        JavaLogin.later();
        assertEquals("公告", ((TextView) home.findViewById(R.id.tv_head_title)).getText().toString());
        ListView rows = home.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows, 0, 0);
        assertEquals(NewMsgRecordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("首页|消息|1|我的|关于|", JavaLogin.texts(tabs));
    }

    /** For a disabled person: the 消息 tab lists 公告公示 with the server's count of new announcements; an application's audit push shows under its own group, counts once on the badge, and opens the applications. */
    @Test
    public void aDisabledPersonsMessagesHoldTheNoticesAndTheAuditPush() throws Exception {
        JavaLogin.splash();
        DisIndexActivity home = JavaLogin.open(JavaLogin.login("510122198003152713", "Abc12345", true));
        home.findViewById(R.id.rb_new_msg).performClick();
        JavaLogin.later();
        ListView groups = home.findViewById(R.id.lv_content);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("公告公示|||", JavaLogin.texts(groups.getAdapter().getView(0, null, groups)));
        String unread = JavaLogin.sql("SELECT COUNT(*) FROM Notice WHERE noticeType = '1' AND '00001.51000.51010.51012.00101.00001' LIKE CONCAT(unitCode, '%')");
        JavaLogin.await(() -> String.valueOf(((NewMsg) groups.getAdapter().getItem(0)).getCount()).equals(unread));
        assertEquals(unread, String.valueOf(((NewMsg) groups.getAdapter().getItem(0)).getCount()));

        TextView tab = home.findViewById(R.id.rb_new_msg);
        String badge = tab.getText() + "|" + (Integer.parseInt(unread) + 1) + "|";
        JavaLogin.auditPush("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("业务办理|审核通过|1|", JavaLogin.texts(groups.getAdapter().getView(1, null, groups)));
        assertEquals(badge, JavaLogin.texts((View) tab.getParent())); // the push's one message adds to the badge
        groups.performItemClick(groups, 1, 1);
        assertEquals(ApplyItemListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        JavaLogin.auditPush("cn.jpush.android.intent.NOTIFICATION_OPENED"); // opening the notice counts it no second time
        assertEquals("业务办理|审核通过|1|", JavaLogin.texts(groups.getAdapter().getView(1, null, groups)));
        assertEquals(badge, JavaLogin.texts((View) tab.getParent()));
    }
}

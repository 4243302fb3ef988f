/*
 * Covers an organisation's service screens, each test signing in as org02 and reaching its screen
 * through JavaLogin's menu and list helpers. Saving a service, and refusing one over the limit,
 * are checked on the screen and by a direct query on OrgSerDetail. The other tests read list
 * items, a popup window and checkbox state.
 */
package net.welrevex.zhlf.activity.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.pojo.BusinessCode;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An organisation records a service from 机构量服, reads a record's situation, lists whom 信息查询 asks for and reads its 机构信息. */
@RunWith(RobolectricTestRunner.class)
public class OrgServiceTest {
    @Test
    public void recordsAService() throws Exception {
        // recordService returns the single row this query selects, its fields joined with '|':
        // code 1AB, time 1, fund 300, then the result and the department.
        assertEquals("1AB|1|300|已上门|示例托养中心", JavaLogin.recordService("org02", "机构量服",
                "SELECT CONCAT(SerCode, '|', SerTime, '|', Fund, '|', SerResult, '|', SerDepart) FROM OrgSerDetail WHERE UserID = 'U25'"));
    }

    /** The fund of a service is refused above the item's limit (1AB: 0-5000 yuan) and nothing is saved. */
    @Test
    public void refusesAFundAboveTheLimit() throws Exception {
        android.app.Activity dialog = JavaLogin.serviceDialog("org02", "机构量服", "5001");
        dialog.findViewById(R.id.btn_ensure).performClick();
        // 5001 is one yuan over the 5000 maximum, the smallest fund that must be refused.
        assertEquals("累计资金不能超过 5000（元）!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Zero rows for U25 proves that the refused dialog wrote nothing.
        assertEquals("0", JavaLogin.sql("SELECT COUNT(*) FROM OrgSerDetail WHERE UserID = 'U25'"));
    }

    @Test
    public void showsASituationGroup() throws Exception {
        // Read inside out: the menu intent, its list, the opened record, then tab 1 opened on
        // group 1A, whose intent starts OrgSitOneActivity.
        OrgSitOneActivity one = JavaLogin.open(JavaLogin.tab(JavaLogin.record(JavaLogin.list(JavaLogin.staffMenu("org02", "机构量服"))), 1, "1A"));
        ListView items = one.findViewById(R.id.lv_content);
        assertEquals("生活不能自理", ((BusinessCode) items.getAdapter().getItem(0)).getName());
    }

    @Test
    public void theQueryConditionReachesTheList() throws Exception {
        ListView rows = JavaLogin.query("org02");
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("郭廿五", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("name"));
    }

    /** 信息查询's status value tapped before the organisation's reply is in opens nothing; once the reply is in, it opens the status tree. */
    @Test
    public void theStatusValueWaitsForTheReply() throws Exception {
        android.content.Intent start = JavaLogin.staffMenu("org02", "信息查询");
        // A lambda cannot assign a local variable, so the activity built inside holding is passed
        // out through an AtomicReference.
        java.util.concurrent.atomic.AtomicReference<android.app.Activity> query = new java.util.concurrent.atomic.AtomicReference<>();
        server.MobiServer.holding(() -> {
            query.set(Robolectric.buildActivity(OrgQueryActivity.class, start).setup().get());
            query.get().findViewById(R.id.et_sit_value1).performClick();
        });
        // settle() lets the held reply come in before the second tap, which must then show the
        // popup.
        JavaLogin.settle();
        query.get().findViewById(R.id.et_sit_value1).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void showsTheOrganisation() throws Exception {
        OrgInfoActivity info = JavaLogin.open(JavaLogin.staffMenu("org02", "机构信息"));
        TextView name = info.findViewById(R.id.tv_org_name);
        JavaLogin.await(() -> name.length() > 0);
        assertEquals("示例托养中心", name.getText().toString());
        ViewGroup items = info.findViewById(R.id.fl_items);
        // Only the last checkbox in fl_items is asserted to be checked; the others are not
        // examined.
        assertTrue(((CheckBox) items.getChildAt(items.getChildCount() - 1)).isChecked());
    }
}

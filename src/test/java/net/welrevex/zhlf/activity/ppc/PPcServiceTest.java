package net.welrevex.zhlf.activity.ppc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A city's service (ppc) records a service from 残疾人服务 (its department: the unit and the user's department) and lists whom 信息查询 asks for; the departments serving a person are listed. */
@RunWith(RobolectricTestRunner.class)
public class PPcServiceTest {
    @Test
    public void recordsAService() throws Exception {
        assertEquals("1AB|1|300|已上门|示例市康复部", JavaLogin.recordService("ppc01", "残疾人服务",
                "SELECT CONCAT(SerCode, '|', SerTime, '|', Fund, '|', SerResult, '|', SerDepart) FROM PPcSerDetail WHERE UserID = 'U09'"));
    }

    /** The fund of a service is refused above the item's limit (1AB: 0-5000 yuan) and nothing is saved. */
    @Test
    public void refusesAFundAboveTheLimit() throws Exception {
        android.app.Activity dialog = JavaLogin.serviceDialog("ppc01", "残疾人服务", "5001");
        dialog.findViewById(R.id.btn_ensure).performClick();
        assertEquals("累计资金不能超过 5000（元）!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", JavaLogin.sql("SELECT COUNT(*) FROM PPcSerDetail WHERE UserID = 'U09'"));
    }

    @Test
    public void theQueryConditionReachesTheList() throws Exception {
        ListView rows = JavaLogin.query("ppc01");
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("郭廿五", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("Name"));
    }

    /** The list of 残疾人服务 shows a person's ID and certificate numbers masked, not in full. */
    @Test
    public void theListMasksTheNumbers() throws Exception {
        ListView rows = JavaLogin.list(JavaLogin.staffMenu("ppc01", "残疾人服务"));
        Map<?, ?> person = (Map<?, ?>) rows.getAdapter().getItem(0);
        String shown = JavaLogin.texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(shown, shown.contains("****"));
        assertFalse(shown, shown.contains(person.get("IdentNum").toString()));
        assertFalse(shown, shown.contains(person.get("DisableNum").toString()));
    }

    /** PPcServiceListActivity: no screen the program starts on leads to it (see the report); started as Android starts it. */
    @Test
    public void theServingDepartmentsAreListed() throws Exception {
        JavaLogin.login("staff01", "Abc12345", false);
        ListView rows = JavaLogin.list(new Intent(RuntimeEnvironment.getApplication(), PPcServiceListActivity.class).putExtra("disBaseId", "D25"));
        assertEquals("示例市", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("Name"));
    }

    /** The list's end asks for the next page: each serving department is listed once, and the list does not say that none serves. */
    @Test
    public void theListsEndAddsNoDepartmentTwice() throws Exception {
        JavaLogin.login("staff01", "Abc12345", false);
        ListView rows = JavaLogin.list(new Intent(RuntimeEnvironment.getApplication(), PPcServiceListActivity.class).putExtra("disBaseId", "D25"));
        JavaLogin.settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("", ((TextView) ((android.app.Activity) rows.getContext()).findViewById(R.id.tv_alert_info)).getText().toString());
    }
}

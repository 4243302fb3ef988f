package net.welrevex.zhlf.activity.ppc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvotor.pojo.BusinessCode;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J24: a city's service (ppc) opens 残疾人服务, a person's record, the service tab's group and records a service item. */
@RunWith(RobolectricTestRunner.class)
public class PPcServiceTest {
    @Test
    public void recordsAService() throws Exception {
        PPcDisListActivity list = JavaLogin.open(JavaLogin.staffMenu("ppc01", "残疾人服务"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        JavaLogin.later();
        rows.performItemClick(rows, 0, 0);
        PPcServiceRecordActivity record = JavaLogin.openHolding(shadowOf(list).getNextStartedActivity());
        JavaLogin.await(() -> PPcServiceRecordActivity.record != null);
        ListView groups = null;
        for (Fragment f : record.getFragmentManager().getFragments()) {
            if (f instanceof net.welrevex.zhlf.activity.ppc.fragment.PPcIndFragment) groups = f.getView().findViewById(R.id.lv_content);
        }
        JavaLogin.later();
        int group = 0;
        while (!"1A".equals(((BusinessCode) groups.getAdapter().getItem(group)).getCode())) group++;
        groups.performItemClick(groups, group, group);
        PPcIndOneActivity one = JavaLogin.open(shadowOf(record).getNextStartedActivity());
        ListView items = one.findViewById(R.id.lv_content);
        items.getAdapter().getView(1, null, items).findViewById(R.id.chk_item).performClick();
        PPcServiceDialogActivity detail = JavaLogin.open(shadowOf(one).getNextStartedActivity());
        detail.findViewById(R.id.tv_value3).performClick();
        ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        months.performItemClick(months, 0, 0);
        ((EditText) detail.findViewById(R.id.tv_value4)).setText("300");
        ((EditText) detail.findViewById(R.id.ed_ser_result)).setText("已上门");
        detail.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM PPcSerDetail WHERE UserID = 'U09'") != null);
        assertEquals("1AB|1|300|已上门", JavaLogin.sql("SELECT CONCAT(SerCode, '|', SerTime, '|', Fund, '|', SerResult) FROM PPcSerDetail WHERE UserID = 'U09'"));
    }
}

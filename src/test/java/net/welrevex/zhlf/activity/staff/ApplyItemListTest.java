package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Village staff list the subsidy applications and open one to handle it (no menu reaches the screen). */
@RunWith(RobolectricTestRunner.class)
public class ApplyItemListTest {
    @Test
    public void opensAnApplicationWithItsServiceItem() throws Exception {
        ApplyItemRecordActivity record = openTheApplication("staff02");
        assertEquals("BA1", record.getIntent().getStringExtra("key"));
        ViewGroup items = record.findViewById(R.id.fl_items);
        assertEquals(1, items.getChildCount());
        assertEquals("康复训练", ((TextView) items.getChildAt(0)).getText().toString());
    }

    /** The county fills in the effect assessment of BA1 (service 1EB is assessed), which has no assessment on the server yet, and saves: the screen asks for the needs assessment. */
    @Test
    public void checksTheAssessmentOfAnItemThatHasNone() throws Exception {
        ApplyItemRecordActivity record = openTheApplication("staff01");
        record.findViewById(R.id.rb_audit_info).performClick();
        ((TextView) record.findViewById(R.id.et_effectassess_manager)).setText("王评估");
        ((TextView) record.findViewById(R.id.et_effectassess_idea)).setText("效果良好");
        record.findViewById(R.id.et_effectassess_phone).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.et_dialog_inp)).setText("13800000009");
        phone.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.later();
        record.findViewById(R.id.btn_reserve).performClick();
        assertEquals("需求评估不完整", ShadowToast.getTextOfLatestToast());
    }

    /** Logs the user in, lists the applications and opens the only one, once its items are shown. */
    private static ApplyItemRecordActivity openTheApplication(String user) throws Exception {
        JavaLogin.login(user, "Abc12345", false);
        ApplyItemListActivity list = Robolectric.buildActivity(ApplyItemListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        JavaLogin.later();
        rows.performItemClick(rows, 0, 0);
        ApplyItemRecordActivity record = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ViewGroup items = record.findViewById(R.id.fl_items);
        JavaLogin.await(() -> items.getChildCount() > 0);
        return record;
    }
}

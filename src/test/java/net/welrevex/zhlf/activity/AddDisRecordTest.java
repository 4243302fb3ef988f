package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.DisListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10: village staff add a record from 信息录入 (添加): an empty form is refused and asks for the name, which must be Chinese characters. */
@RunWith(RobolectricTestRunner.class)
public class AddDisRecordTest {
    @Test
    public void refusesAnEmptyFormAndTakesAChineseName() throws Exception {
        DisListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff09", "信息录入"));
        JavaLogin.later();
        list.findViewById(R.id.btn_reserve_ex).performClick();
        AddDisRecordActivity add = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("请录入“姓名”！", ((TextView) guide.findViewById(R.id.tv_msg)).getText().toString());
        guide.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != guide);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = input.findViewById(R.id.et_dialog_inp);
        name.setText("Li4");
        assertFalse(input.findViewById(R.id.btn_ensure).isEnabled());
        name.setText("李四");
        input.findViewById(R.id.btn_ensure).performClick();
        assertEquals("李四", AddDisRecordActivity.record.getDisBase().getName());
    }
}

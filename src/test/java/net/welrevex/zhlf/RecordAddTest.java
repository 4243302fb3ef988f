/*
 * Logs a staff user in, types an ID number into the dialog that opens over the record-add screen,
 * and confirms it. It then checks that the new record's birthdate and sex were filled in. Finally
 * it taps save on the otherwise empty form and expects the toast saying the name is required.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import net.welrevex.zhlf.ui.activity.staff.DisRecordAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A village worker starts a new record from an ID number the system does not hold; an empty form is not added. */
@RunWith(RobolectricTestRunner.class)
public class RecordAddTest {
    @Test
    public void newIdNumberOpensTheFormAndAnEmptyFormIsRefused() {
        ZhlfLogin.login("staff02", "Abc12345");
        DisRecordAddActivity a = Robolectric.buildActivity(DisRecordAddActivity.class).setup().get();
        ((EditText) a.getDialogLayer().getView(R.id.selName)).setText("510122199006152422");
        ((View) a.getDialogLayer().getView(R.id.confirm)).performClick();
        // The record is filled only after the lookup of the typed ID number answers. Waiting on
        // the birthdate keeps the sex and birthdate assertions from reading an unfilled record.
        ZhlfLogin.await(() -> a.getRecord().getDisBase().getBirthdate() != null);
        assertEquals("1990-06-15", a.getRecord().getDisBase().getBirthdate());
        assertEquals("女", a.getRecord().getDisBase().getSex());
        // Runs the pending main-looper work so the form has settled before the save tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tv1).performClick();
        assertEquals("姓名为必填项", ShadowToast.getTextOfLatestToast());
    }
}

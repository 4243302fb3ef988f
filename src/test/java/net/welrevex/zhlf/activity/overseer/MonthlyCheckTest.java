/*
 * Tests the monthly needs check that an overseer makes for one person, plus the organisation
 * variant. needs() signs in, lets OverSeerRecordActivity load the person's record into its static
 * field, hands that record with month 3 to OverSeerActivity and opens the 康复 needs screen from its
 * button. Each test then ticks the row at position 1, types a reason in the dialog, confirms and
 * reads OverSeer_Data directly. Rows with a null OrgUserID are the overseer's own checks; rows
 * with OrgUserID U05 are the organisation's.
 */
package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Monthly checks: no screen starts OverSeerActivity; it is started with the record OverSeerRecordActivity holds. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyCheckTest {
    /** The overseer opens a person's month, the 康复 needs, finds 康复训练 inaccurate (saved), sees it in the county's result and the month's mark. */
    @Test
    public void judgesANeedOfTheMonth() throws Exception {
        OverSeerInfoActivity info = needs("overseer01");
        ListView items = info.findViewById(R.id.lv_content);
        JavaLogin.await(() -> items.getAdapter().getCount() > 0);
        // getView renders the row at position 1 apart from the list; clicking its checkbox still
        // runs the adapter's listener and opens the reason dialog, which is read below as the
        // latest dialog.
        items.getAdapter().getView(1, null, items).findViewById(R.id.chk_item).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_ser_result)).setText("本人说没有康复训练需求");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        // The confirm is followed by a wait on the database rather than on the screen, and then
        // the saved fields are compared: D01, month 3, ReqIndeed 1, code 1EB and the typed reason.
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Data WHERE OrgUserID IS NULL") != null);
        assertEquals("D01|3|1|1EB|本人说没有康复训练需求", JavaLogin.sql("SELECT CONCAT(DisableID, '|', Month, '|', ReqIndeed, '|', Code, '|', CodeDescribe) FROM OverSeer_Data WHERE OrgUserID IS NULL"));
        info.findViewById(R.id.btn_check_result).performClick();
        CheckResultActivity result = JavaLogin.open(shadowOf(info).getNextStartedActivity());
        result.findViewById(R.id.rb_county).performClick();
        ListView rows = result.findViewById(R.id.lv_result);
        // The county result is expected to hold two rows, and row 0 carries the item name and the
        // reason saved above.
        JavaLogin.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("康复训练|本人说没有康复训练需求", ((TextView) row.findViewById(R.id.tv_item)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_describe)).getText());
        // A new month screen is built from the intent that started the needs screen, and the wait
        // ends once its 康复 button is drawn red, the month's mark.
        OverSeerActivity again = Robolectric.buildActivity(OverSeerActivity.class, info.getIntent()).setup().get();
        JavaLogin.await(() -> ((Button) again.findViewById(R.id.btn_ind_kf)).getCurrentTextColor() == Color.RED);
        assertEquals(Color.RED, ((Button) again.findViewById(R.id.btn_ind_kf)).getCurrentTextColor());
    }

    /** The overseer opens the month's 康复 needs again, opens the need judged before (its reason shown) and confirms it unchanged: that reason is saved again. */
    @Test
    public void confirmsAnEarlierReasonUnchanged() throws Exception {
        OverSeerInfoActivity info = needs("overseer01");
        ListView items = info.findViewById(R.id.lv_content);
        JavaLogin.await(() -> items.getAdapter().getCount() > 0);
        // This is the count before the test saves anything, so the checks below are relative: with
        // 4 rows already stored, the waits expect 5 and then 6, and the final query expects '6|0'.
        int saved = Integer.parseInt(JavaLogin.sql("SELECT COUNT(*) FROM OverSeer_Data WHERE OrgUserID IS NULL"));
        items.getAdapter().getView(1, null, items).findViewById(R.id.chk_item).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_ser_result)).setText("本人说没有康复训练需求");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> String.valueOf(saved + 1).equals(JavaLogin.sql("SELECT COUNT(*) FROM OverSeer_Data WHERE OrgUserID IS NULL")));
        // The needs screen is reopened with the same intent, and its dialog must show the reason
        // saved before, which is then confirmed without editing.
        OverSeerInfoActivity again = Robolectric.buildActivity(OverSeerInfoActivity.class, info.getIntent()).setup().get();
        ListView itemsAgain = again.findViewById(R.id.lv_content);
        JavaLogin.await(() -> itemsAgain.getAdapter().getCount() > 0);
        itemsAgain.getAdapter().getView(1, null, itemsAgain).findViewById(R.id.chk_item).performClick();
        assertEquals("本人说没有康复训练需求", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_ser_result)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> String.valueOf(saved + 2).equals(JavaLogin.sql("SELECT COUNT(*) FROM OverSeer_Data WHERE OrgUserID IS NULL")));
        JavaLogin.settle();
        // Counts all overseer rows and the rows whose CodeDescribe is null or empty; '|0' means
        // the unchanged confirm stored its reason as well.
        assertEquals((saved + 2) + "|0", JavaLogin.sql("SELECT CONCAT(COUNT(*), '|', SUM(CASE WHEN isnull(CodeDescribe, '') = '' THEN 1 ELSE 0 END)) FROM OverSeer_Data WHERE OrgUserID IS NULL"));
    }

    /** An overseer with no departments is asked for them (请分配部门!), saves 康复 and gets its items. */
    @Test
    public void assignsTheOverseersDepartments() throws Exception {
        OverSeerInfoActivity info = needs("overseer02");
        // overseer02 has no department, so the needs screen first raises this toast and the
        // department dialog.
        JavaLogin.await(() -> "请分配部门!".equals(ShadowToast.getTextOfLatestToast()));
        Dialog departs = ShadowDialog.getLatestDialog();
        ArrayList<View> kf = new ArrayList<>();
        // findViewsWithText collects every view whose text contains 康复; the first one is clicked
        // to choose that department.
        departs.getWindow().getDecorView().findViewsWithText(kf, "康复", View.FIND_VIEWS_WITH_TEXT);
        kf.get(0).performClick();
        departs.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT DepartID FROM OverSeer_UserDepart WHERE UserID = 'U46'") != null);
        // settle() lets any further writes finish, so LISTAGG sees every department row: exactly
        // one, with ID 4.
        JavaLogin.settle();
        assertEquals("4", JavaLogin.sql("SELECT LISTAGG(DepartID) FROM OverSeer_UserDepart WHERE UserID = 'U46'"));
        // Confirms the dialog shown after the departments are saved, after which the needs list
        // loads its three items.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        ListView items = info.findViewById(R.id.lv_content);
        JavaLogin.await(() -> items.getAdapter().getCount() > 0);
        assertEquals(3, items.getAdapter().getCount());
    }

    /** Signs in, opens D01's month (with the record OverSeerRecordActivity holds) and its 康复 needs. */
    private static OverSeerInfoActivity needs(String user) throws Exception {
        JavaLogin.login(user, "Abc12345", false);
        // The field is static and can keep a record from an earlier test, so it is cleared to make
        // the wait below end only on this opening's record.
        OverSeerRecordActivity.record = null;
        JavaLogin.openHolding(new Intent(RuntimeEnvironment.getApplication(), OverSeerRecordActivity.class).putExtra("key", "510122198003152713").putExtra("selMonth", "3"));
        JavaLogin.await(() -> OverSeerRecordActivity.record != null);
        Bundle record = new Bundle();
        // OverSeerActivity is given the record as a Serializable extra named record, with month 3
        // as selMonth.
        record.putSerializable("record", OverSeerRecordActivity.record);
        OverSeerActivity month = Robolectric.buildActivity(OverSeerActivity.class, new Intent().putExtras(record).putExtra("selMonth", "3")).setup().get();
        month.findViewById(R.id.btn_ind_kf).performClick();
        // The 康复 button starts the needs screen; its intent is taken and opened here.
        return JavaLogin.open(shadowOf(month).getNextStartedActivity());
    }

    /** The organisation version: from a person an organisation serves (the extras OrgServiceDisListActivity hands on), its service 康复训练 found inaccurate, in the result. */
    @Test
    public void judgesAnOrganisationsServiceOfTheMonth() throws Exception {
        // setClass keeps the extras of the intent that personServed() captured, but starts
        // OrgOverSeerInfoActivity instead of the class the tap named.
        OrgOverSeerInfoActivity info = JavaLogin.open(OverseerCheckTest.personServed().setClass(RuntimeEnvironment.getApplication(), OrgOverSeerInfoActivity.class));
        ListView items = info.findViewById(R.id.lv_content);
        JavaLogin.await(() -> items.getAdapter().getCount() > 0);
        items.getAdapter().getView(1, null, items).findViewById(R.id.chk_item).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_ser_result)).setText("机构未上门开展康复训练");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Data WHERE OrgUserID = 'U05'") != null);
        info.findViewById(R.id.btn_check_result).performClick();
        ListView result = JavaLogin.open(shadowOf(info).getNextStartedActivity()).findViewById(R.id.lv_result);
        JavaLogin.await(() -> result.getAdapter() != null && result.getAdapter().getCount() == 2);
        View row = result.getAdapter().getView(0, null, result);
        // The database fields and the first result row's texts are joined into one string, so a
        // single assertion covers both: D01, ReqIndeed 2 and code 1EB, then the item and the
        // reason.
        assertEquals("D01|2|1EB|康复训练|机构未上门开展康复训练", JavaLogin.sql("SELECT CONCAT(DisableID, '|', ReqIndeed, '|', Code) FROM OverSeer_Data WHERE OrgUserID = 'U05'")
                + "|" + ((TextView) row.findViewById(R.id.tv_item)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_describe)).getText());
    }
}

package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J26 monthly checks: no screen starts OverSeerActivity; it is started with the record OverSeerRecordActivity holds. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyCheckTest {
    /** The overseer opens a person's month, the 康复 needs, finds 康复训练 inaccurate (saved), sees it in the county's result and the month's mark. */
    @Test
    public void judgesANeedOfTheMonth() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        OverSeerRecordActivity.record = null;
        JavaLogin.openHolding(new Intent(RuntimeEnvironment.getApplication(), OverSeerRecordActivity.class).putExtra("key", "510122198003152713").putExtra("selMonth", "3"));
        JavaLogin.await(() -> OverSeerRecordActivity.record != null);
        Bundle record = new Bundle();
        record.putSerializable("record", OverSeerRecordActivity.record);
        Intent start = new Intent().putExtras(record).putExtra("selMonth", "3");
        OverSeerActivity month = Robolectric.buildActivity(OverSeerActivity.class, start).setup().get();
        month.findViewById(R.id.btn_ind_kf).performClick();
        OverSeerInfoActivity info = JavaLogin.open(shadowOf(month).getNextStartedActivity());
        ListView items = info.findViewById(R.id.lv_content);
        JavaLogin.await(() -> items.getAdapter().getCount() > 0);
        items.getAdapter().getView(1, null, items).findViewById(R.id.chk_item).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_ser_result)).setText("本人说没有康复训练需求");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Data WHERE OrgUserID IS NULL") != null);
        assertEquals("D01|3|1|1EB|本人说没有康复训练需求", JavaLogin.sql("SELECT CONCAT(DisableID, '|', Month, '|', ReqIndeed, '|', Code, '|', CodeDescribe) FROM OverSeer_Data WHERE OrgUserID IS NULL"));
        info.findViewById(R.id.btn_check_result).performClick();
        CheckResultActivity result = JavaLogin.open(shadowOf(info).getNextStartedActivity());
        result.findViewById(R.id.rb_county).performClick();
        ListView rows = result.findViewById(R.id.lv_result);
        JavaLogin.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("康复训练|本人说没有康复训练需求", ((TextView) row.findViewById(R.id.tv_item)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_describe)).getText());
        OverSeerActivity again = Robolectric.buildActivity(OverSeerActivity.class, start).setup().get();
        JavaLogin.await(() -> ((Button) again.findViewById(R.id.btn_ind_kf)).getCurrentTextColor() == Color.RED);
        assertEquals(Color.RED, ((Button) again.findViewById(R.id.btn_ind_kf)).getCurrentTextColor());
    }

    /** The organisation version: from a person an organisation serves (the extras OrgServiceDisListActivity hands on), its service 康复训练 found inaccurate, in the result. */
    @Test
    public void judgesAnOrganisationsServiceOfTheMonth() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        OrgOverseerListActivity orgs = Robolectric.buildActivity(OrgOverseerListActivity.class).setup().get();
        JavaLogin.await(() -> orgs.findViewById(R.id.lv_content) != null && ((ListView) orgs.findViewById(R.id.lv_content)).getAdapter().getCount() > 0);
        ListView rows = orgs.findViewById(R.id.lv_content);
        rows.performItemClick(rows, 0, 0);
        OrgServiceDisListActivity persons = JavaLogin.open(shadowOf(orgs).getNextStartedActivity());
        ListView served = persons.findViewById(R.id.lv_content);
        JavaLogin.await(() -> served.getAdapter().getCount() > 0);
        JavaLogin.later();
        served.performItemClick(served, 0, 0);
        OrgOverSeerInfoActivity info = JavaLogin.open(shadowOf(persons).getNextStartedActivity().setClass(persons, OrgOverSeerInfoActivity.class));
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
        assertEquals("D01|2|1EB|康复训练|机构未上门开展康复训练", JavaLogin.sql("SELECT CONCAT(DisableID, '|', ReqIndeed, '|', Code) FROM OverSeer_Data WHERE OrgUserID = 'U05'")
                + "|" + ((TextView) row.findViewById(R.id.tv_item)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_describe)).getText());
    }
}

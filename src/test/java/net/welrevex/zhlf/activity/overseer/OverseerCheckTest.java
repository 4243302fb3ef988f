package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J26: an overseer opens the list 信息查询 leads to (its query screen sends the village-level records of the county), opens a record and lists it for the month's phone check. */
@RunWith(RobolectricTestRunner.class)
public class OverseerCheckTest {
    @Test
    public void listsARecordForThePhoneCheck() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        Intent query = new Intent().putExtra("whereSQL", " where unitCode LIKE '00001.51000.51010.51012%' And len(unitCode)=35").putExtra("selMonth", "3");
        OverseerListActivity list = Robolectric.buildActivity(OverseerListActivity.class, query).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        JavaLogin.later();
        rows.performItemClick(rows, 1, 1);
        JavaLogin.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        OverSeerRecordActivity record = JavaLogin.openHolding(shadowOf(list).getNextStartedActivity());
        JavaLogin.await(() -> OverSeerRecordActivity.record != null);
        record.findViewById(R.id.tv1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Business") != null);
        assertEquals("D02|0|3|U04", JavaLogin.sql("SELECT CONCAT(DisableID, '|', CheckType, '|', Month, '|', UserID) FROM OverSeer_Business"));
    }
}

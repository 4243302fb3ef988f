package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Business WHERE DisableID = 'D02'") != null);
        assertEquals("D02|0|3|U04", JavaLogin.sql("SELECT CONCAT(DisableID, '|', CheckType, '|', Month, '|', UserID) FROM OverSeer_Business WHERE DisableID = 'D02'"));
    }

    /** J26: the overseer opens this month's phone-check list (电话督查: the overseer home's tile has no listener), judges a needed item untrue and submits. */
    @Test
    public void submitsAPhoneCheck() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        PhoneOverBusinessListActivity list = Robolectric.buildActivity(PhoneOverBusinessListActivity.class, new Intent().putExtra("funcModule", "0")).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows, 0, 0);
        PhoneOverBusinessNewActivity check = JavaLogin.openHolding(shadowOf(list).getNextStartedActivity());
        JavaLogin.await(() -> check.findViewById(R.id.elv_content) != null
                && ((ExpandableListView) check.findViewById(R.id.elv_content)).getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListView items = check.findViewById(R.id.elv_content);
        View item = items.getExpandableListAdapter().getChildView(0, 1, false, null, items);
        item.findViewById(R.id.ck_req_no).performClick();
        item.findViewById(R.id.ed_red_remake).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_inp)).setText("本人说没有康复训练需求");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        check.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Condition") != null);
        assertEquals("D01|0|2101|1|1|本人说没有康复训练需求", JavaLogin.sql("SELECT CONCAT(k.DisableID, '|', k.CheckType, '|', c.Code, '|', c.OverSeerStatus, '|', c.Judge, '|', c.ReqCodeDescribe) FROM OverSeer_Condition c JOIN OverSeer_Check k ON k.ID = c.CheckID"));
    }
}

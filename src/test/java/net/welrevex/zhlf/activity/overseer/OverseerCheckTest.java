/*
 * Tests the overseer's record list, phone check, check-error correction and organisation check.
 * countyList() opens the county's record list for month 3 through a whereSQL extra. personServed()
 * walks from the organisation list to the first person served and returns the intent that tap
 * queued without starting it, so each caller chooses the screen. Results are read back from
 * OverSeer_Business, OverSeer_Check and OverSeer_Condition, with the last two joined on CheckID.
 */
package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.model.ViewData;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An overseer opens the list 信息查询 leads to (its query screen sends the village-level records of the county), opens a record (its 状况信息 tab opens a group) and lists it for the month's phone check. */
@RunWith(RobolectricTestRunner.class)
public class OverseerCheckTest {
    @Test
    public void listsARecordForThePhoneCheck() throws Exception {
        OverseerListActivity list = countyList();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.later();
        // Opens the row at position 1, the second record, and then waits until the list has queued
        // the record screen.
        rows.performItemClick(rows, 1, 1);
        JavaLogin.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        OverSeerRecordActivity record = JavaLogin.openHolding(shadowOf(list).getNextStartedActivity());
        // The tab is opened only after the record screen has set its static record.
        JavaLogin.await(() -> OverSeerRecordActivity.record != null);
        // Tab 1 opened on group 1A must start OverSeerSitOneActivity; only the target class is
        // compared.
        assertEquals(OverSeerSitOneActivity.class.getName(), JavaLogin.tab(record, 1, "1A").getComponent().getClassName());
        record.findViewById(R.id.tv1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Business WHERE DisableID = 'D02'") != null);
        // CheckType '0' is the value the statistics test counts as a phone check; month 3 comes
        // from countyList's selMonth, and U04 is the user id saved for overseer01.
        assertEquals("D02|0|3|U04", JavaLogin.sql("SELECT CONCAT(DisableID, '|', CheckType, '|', Month, '|', UserID) FROM OverSeer_Business WHERE DisableID = 'D02'"));
    }

    /** On the same list the overseer searches one name, then another: the second search lists the person of the second name. */
    @Test
    public void searchesOneNameAfterAnother() throws Exception {
        OverseerListActivity list = countyList();
        ListView rows = list.findViewById(R.id.lv_content);
        TextView term = list.findViewById(R.id.et_simple_cond);
        term.setText("陈");
        JavaLogin.later();
        list.findViewById(R.id.btn_query).performClick();
        // The first search is awaited until its first row shows the first search term, so the
        // second search starts from a filled list.
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0 && JavaLogin.texts(rows.getAdapter().getView(0, null, rows)).contains("陈"));
        term.setText("刘");
        JavaLogin.later();
        list.findViewById(R.id.btn_query).performClick();
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0 && JavaLogin.texts(rows.getAdapter().getView(0, null, rows)).contains("刘"));
        // settle() runs before the final check, so the list is read after pending work ends; a
        // late result of the first search would then fail the check.
        JavaLogin.settle();
        assertEquals(true, rows.getAdapter().getCount() > 0 && JavaLogin.texts(rows.getAdapter().getView(0, null, rows)).contains("刘二"));
    }

    /** The overseer opens this month's phone-check list (电话督查: the overseer home's tile has no listener), judges a needed item untrue and submits. */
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
        // Child 1 of group 0 is the item judged: ck_req_no marks the need untrue, and
        // ed_red_remake opens the dialog for its reason.
        View item = items.getExpandableListAdapter().getChildView(0, 1, false, null, items);
        item.findViewById(R.id.ck_req_no).performClick();
        item.findViewById(R.id.ed_red_remake).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_inp)).setText("本人说没有康复训练需求");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        check.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Check WHERE CheckType = '0'") != null);
        // An untrue judgement is stored as Judge '1', with the typed reason in ReqCodeDescribe,
        // under a CheckType '0' check.
        assertEquals("D01|0|1EB|1|1|本人说没有康复训练需求", JavaLogin.sql("SELECT CONCAT(k.DisableID, '|', k.CheckType, '|', c.Code, '|', c.OverSeerStatus, '|', c.Judge, '|', c.ReqCodeDescribe) FROM OverSeer_Condition c JOIN OverSeer_Check k ON k.ID = c.CheckID WHERE k.CheckType = '0'"));
    }

    /** The overseer opens the check errors (抽查结果: no menu item lists it), opens an on-site check's error and corrects it to true. */
    @Test
    public void correctsACheckResult() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        OverseerResultActivity errors = Robolectric.buildActivity(OverseerResultActivity.class).setup().get();
        JavaLogin.await(() -> errors.findViewById(R.id.lv_content) != null && ((ListView) errors.findViewById(R.id.lv_content)).getAdapter().getCount() > 0);
        ListView rows = errors.findViewById(R.id.lv_content);
        int at = 0;
        while (!"刘二".equals(((Map<?, ?>) rows.getAdapter().getItem(at)).get("Name"))) at++;
        rows.performItemClick(rows, at, at);
        OverseerResultRecordActivity result = JavaLogin.openHolding(shadowOf(errors).getNextStartedActivity());
        // When item 7 shows 否, the stored error has loaded and the correction can start.
        JavaLogin.await(() -> result.findViewById(R.id.lv_content) != null && "否".equals(((ViewData) ((ListView) result.findViewById(R.id.lv_content)).getAdapter().getItem(7)).getSelName()));
        result.findViewById(R.id.btn_reserve).performClick();
        // ck_ind_yes in the correction dialog turns the item true; after the save, IneedJudge
        // becomes '0'.
        ShadowDialog.getLatestDialog().findViewById(R.id.ck_ind_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> "0".equals(JavaLogin.sql("SELECT IneedJudge FROM OverSeer_Condition WHERE ID = 'OCC1'")));
        // Nothing after '|' shows that no reason is left once the item is judged true; a null or
        // empty reason both give this result.
        assertEquals("0|", JavaLogin.sql("SELECT CONCAT(IneedJudge, '|', IndeedCodeDescribe) FROM OverSeer_Condition WHERE ID = 'OCC1'"));
    }

    /** The overseer opens a county's organisations (机构督查: OrgOverseerListActivity, no menu item routes to it), a person one serves, and finds its service true. */
    @Test
    public void checksAnOrganisationsService() throws Exception {
        OrgOverSeerInfoNewActivity check = JavaLogin.openHolding(personServed());
        JavaLogin.await(() -> check.findViewById(R.id.elv_content) != null
                && ((ExpandableListView) check.findViewById(R.id.elv_content)).getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListView items = check.findViewById(R.id.elv_content);
        // Child 1 of group 0 is marked true, and the saved condition row then has IneedJudge '0',
        // the same value a corrected true item gets.
        items.getExpandableListAdapter().getChildView(0, 1, false, null, items).findViewById(R.id.ck_ind_yes).performClick();
        check.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM OverSeer_Check WHERE OrgUserID = 'U05'") != null);
        assertEquals("D01|1EB|0", JavaLogin.sql("SELECT CONCAT(k.DisableID, '|', c.Code, '|', c.IneedJudge) FROM OverSeer_Condition c JOIN OverSeer_Check k ON k.ID = c.CheckID WHERE k.OrgUserID = 'U05'"));
    }

    /** The same check: the request judged untrue wants its reason before the submit, and is saved with it. */
    @Test
    public void judgesAnOrganisationsRequestUntrue() throws Exception {
        OrgOverSeerInfoNewActivity check = JavaLogin.openHolding(personServed());
        JavaLogin.await(() -> check.findViewById(R.id.elv_content) != null
                && ((ExpandableListView) check.findViewById(R.id.elv_content)).getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListView items = check.findViewById(R.id.elv_content);
        View item = items.getExpandableListAdapter().getChildView(0, 1, false, null, items);
        item.findViewById(R.id.ck_req_no).performClick();
        check.findViewById(R.id.btn_reserve).performClick();
        // A submit with a 'no' judgement and no reason is refused with this toast, and the test
        // carries on with the same screen.
        assertEquals("判定为否的项次,对应的不精准原因为必填项！", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.ed_red_remake).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_inp)).setText("未见康复需求");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        check.findViewById(R.id.btn_reserve).performClick();
        // The query filters on Judge '1', so only the item judged untrue is read, with code 1EB
        // and the reason typed after the refusal.
        String saved = "SELECT CONCAT(c.Code, '|', c.ReqCodeDescribe) FROM OverSeer_Condition c JOIN OverSeer_Check k ON k.ID = c.CheckID WHERE k.OrgUserID = 'U05' AND c.Judge = '1'";
        JavaLogin.await(() -> JavaLogin.sql(saved) != null);
        assertEquals("1EB|未见康复需求", JavaLogin.sql(saved));
    }

    /** The overseer opens the county's organisations, the first, and taps the first person it serves; returns what that tap starts. */
    static Intent personServed() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        OrgOverseerListActivity orgs = Robolectric.buildActivity(OrgOverseerListActivity.class).setup().get();
        JavaLogin.await(() -> orgs.findViewById(R.id.lv_content) != null && ((ListView) orgs.findViewById(R.id.lv_content)).getAdapter().getCount() > 0);
        ListView rows = orgs.findViewById(R.id.lv_content);
        // The first organisation is opened, and its person list is taken from the intent the click
        // queued.
        rows.performItemClick(rows, 0, 0);
        OrgServiceDisListActivity persons = JavaLogin.open(shadowOf(orgs).getNextStartedActivity());
        ListView served = persons.findViewById(R.id.lv_content);
        JavaLogin.await(() -> served.getAdapter().getCount() > 0);
        JavaLogin.later();
        served.performItemClick(served, 0, 0);
        // The intent is returned unstarted: the checks here open it as OrgOverSeerInfoNewActivity,
        // and MonthlyCheckTest retargets it to OrgOverSeerInfoActivity.
        return shadowOf(persons).getNextStartedActivity();
    }

    /** overseer01's list of the county's village-level records for month 3, once it shows rows. */
    private static OverseerListActivity countyList() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        // whereSQL keeps the units whose code starts with the county prefix and is exactly 35
        // characters long; selMonth '3' becomes the Month saved with a listed record.
        Intent query = new Intent().putExtra("whereSQL", " where unitCode LIKE '00001.51000.51010.51012%' And len(unitCode)=35").putExtra("selMonth", "3");
        OverseerListActivity list = Robolectric.buildActivity(OverseerListActivity.class, query).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        // Callers get the list only once it shows rows.
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        return list;
    }
}

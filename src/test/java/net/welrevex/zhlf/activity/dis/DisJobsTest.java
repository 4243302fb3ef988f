/*
 * Exercises the disabled person's own screens under Robolectric after a JavaLogin login with the
 * person flag set. The screens are the own record, the applications reached through an audit
 * notification, a new application with a bank card check and attachment, rating and order
 * tracking, the committee and organisation screens, legal consultations and the profile photo.
 * Results are checked against the server database through MobiServer.query, or against started
 * intents and toasts, after JavaLogin.await has bridged the asynchronous loads. The helpers home,
 * applications, firstApplication and itemList build on one another, so each test walks the same
 * path from login to its screen.
 */
package net.welrevex.zhlf.activity.dis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.dis.initeractivezone.AdviceDocumentActivity;
import net.welrevex.zhlf.activity.dis.initeractivezone.AdviceListActivity;
import net.welrevex.zhlf.activity.dis.initeractivezone.ConsultingActivity;
import net.welrevex.zhlf.activity.dis.initeractivezone.ConsultingListActivity;
import net.welrevex.zhlf.activity.dis.initeractivezone.InteractiveZoneManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MobiServer;

/** The disabled person's own jobs, from the home the Java login opens. */
@RunWith(RobolectricTestRunner.class)
public class DisJobsTest {
    @After
    public void settle() throws Exception {
        // As an @After method it runs after every test, whether the test passed or failed.
        JavaLogin.settle();
    }

    private static DisIndexActivity home() throws Exception {
        // The login passes true, unlike the staff logins. The generic open casts the started
        // screen to DisIndexActivity, so a different home screen fails here.
        return JavaLogin.open(JavaLogin.login("510122198003152713", "Abc12345", true));
    }

    /**
     * Turns the checked SQLException into an unchecked one, so callers, including the lambdas
     * given to await, need not declare or catch it. A query with no row returns whatever
     * MobiServer.query gives for that case; the waits below compare it with null.
     */
    private static String stored(String sql) {
        try {
            return MobiServer.query(sql);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks the i-th child of the radio group with the given id. A child that is not a
     * RadioButton makes the cast fail.
     */
    private static void check(android.app.Activity screen, int group, int i) {
        ((RadioButton) ((RadioGroup) screen.findViewById(group)).getChildAt(i)).setChecked(true);
    }

    private static View row(ListView list, int i) {
        // Inflates a fresh row view. Tests use it both to read texts and as the view passed to
        // performItemClick.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void myRecordShowsTheOwnRecord() throws Exception {
        JavaLogin.open(JavaLogin.menu(home(), "我的信息"));
        // DisRecordActivity keeps the loaded record in a static field. The wait ends once that
        // field is set, and the name is read from it rather than from a view.
        JavaLogin.await(() -> DisRecordActivity.record != null);
        assertEquals("陈一", DisRecordActivity.record.getDisBase().getName());
    }

    /** The person opens the notice of an application's audit (push sys_audit): the list of the own applications. */
    private static ApplyItemListActivity applications() throws Exception {
        home();
        // Simulates the notification-opened broadcast for an audit push. The list is started from
        // the application context, so the intent is read from the application's shadow, not from
        // an activity's.
        JavaLogin.auditPush("cn.jpush.android.intent.NOTIFICATION_OPENED");
        ApplyItemListActivity list = JavaLogin.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.lv_content);
        // Exactly one own application is expected before the list is returned.
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        return list;
    }

    /** Taps the first of the own applications: its record screen. */
    private static ApplyItemRecordActivity firstApplication() throws Exception {
        ApplyItemListActivity list = applications();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.later();
        // The click passes the inflated first row as the view, together with position 0 and id 0.
        rows.performItemClick(row(rows, 0), 0, 0);
        return JavaLogin.open(shadowOf(list).getNextStartedActivity());
    }

    /** The application screen's reserve button opens the item list; it waits for its two items. */
    private static BItemListActivity itemList() throws Exception {
        ApplyItemListActivity list = applications();
        // The list's reserve button starts the item list. Its two items load asynchronously, and
        // the wait ends once both are there.
        list.findViewById(R.id.btn_reserve).performClick();
        BItemListActivity items = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ListView itemRows = items.findViewById(R.id.lv_content);
        JavaLogin.await(() -> itemRows.getAdapter().getCount() == 2);
        return items;
    }

    @Test
    public void anApplicationNoticeLeadsToTheApplicationsAndANewApplicationPassesTheCardCheck() throws Exception {
        BItemListActivity items = itemList();
        ListView itemRows = items.findViewById(R.id.lv_content);
        // Position 1 opens the second item, whose screen shows two sub-items in fl_items.
        itemRows.performItemClick(itemRows, 1, 1);
        ItemApplyActivity apply = JavaLogin.open(shadowOf(items).getNextStartedActivity());
        ViewGroup subItems = apply.findViewById(R.id.fl_items);
        JavaLogin.await(() -> subItems.getChildCount() == 2);
        // Tapping the first sub-item selects it before the rest of the form is filled.
        subItems.getChildAt(0).performClick();
        ((EditText) apply.findViewById(R.id.et_town_remark)).setText("需要康复训练");
        apply.findViewById(R.id.tv_bank_type).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        // Picks the first bank type from the radio dialog that tv_bank_type opens.
        banks.performItemClick(row(banks, 0), 0, 0);
        ((EditText) apply.findViewById(R.id.et_bank_num)).setText("6228480402564890018");
        ((EditText) apply.findViewById(R.id.et_bank_remark)).setText("本人账户");
        // The picked picture is a small file in the cache directory, handed back below by its file
        // URI.
        File picture = new File(apply.getCacheDir(), "card.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        apply.findViewById(R.id.image_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_sp).performClick();
        PhotoPickActivity pick = JavaLogin.open(shadowOf(apply).getNextStartedActivity());
        // The picker screen starts its own intent. The test answers that intent with RESULT_OK and
        // the file URI, and the grid then lists the file as an attachment.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        GridView files = apply.findViewById(R.id.gv_img_sector);
        JavaLogin.await(() -> files.getAdapter().getCount() == 1);
        apply.findViewById(R.id.btn_reserve).performClick();
        // Saving first shows a card check dialog. The wait ends when the latest dialog has a
        // cardType view.
        JavaLogin.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cardType) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("储蓄卡", ((TextView) card.findViewById(R.id.cardType)).getText().toString());
        card.findViewById(R.id.btn_ensure).performClick();
        // BankNum stays null until the new application with code BX02 is stored. The next
        // assertions then check the bank fields and the single attached file, joined by
        // ApplyMainID.
        JavaLogin.await(() -> stored("SELECT BankNum FROM B_ItemApply WHERE Code = 'BX02'") != null);
        assertEquals("6228480402564890018|本人账户", stored("SELECT CONCAT(BankNum, '|', BankRemark) FROM B_ItemApply WHERE Code = 'BX02'"));
        assertEquals("1", stored("SELECT COUNT(*) FROM ApplyFile f JOIN B_ItemApply b ON b.ApplyMainID = f.ApplyMainID WHERE b.Code = 'BX02'"));
    }

    /** 陈一 (level 4) may not apply for the nursing subsidy; the list counts only the applications made. */
    @Test
    public void theItemListCountsOnlyTheApplicationsMade() throws Exception {
        itemList();
        // The expected number is counted from B_ItemApplied for the same user. The toast shown
        // when the item list loaded must contain "您已申请N项" with that number.
        String applied = stored("SELECT COUNT(*) FROM B_ItemApplied WHERE UserName = '510122198003152713'");
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.contains("您已申请" + applied + "项"));
    }

    @Test
    public void anApplicationIsTrackedAndRated() throws Exception {
        ApplyItemRecordActivity record = firstApplication();
        TextView applicant = record.findViewById(R.id.tv_applicant);
        JavaLogin.await(() -> "陈一".contentEquals(applicant.getText()));
        record.findViewById(R.id.rb_audit_info).performClick();
        RadioGroup ratings = record.findViewById(R.id.rg_disable_rating);
        assertTrue(ratings.getChildAt(1).isEnabled());
        // The second rating button must be enabled before it is tapped. The stored DisableEval
        // below is expected to be "2".
        ratings.getChildAt(1).performClick();
        ((EditText) record.findViewById(R.id.et_rating_detail)).setText("补贴按月到账");
        View submit = record.findViewById(R.id.btn_reserve);
        assertTrue(submit.isShown() && submit.isEnabled());
        submit.performClick();
        // The rating is written asynchronously. The wait ends once DisableEval of application BA1
        // is no longer null.
        JavaLogin.await(() -> stored("SELECT DisableEval FROM B_ItemApply WHERE ID = 'BA1'") != null);
        assertEquals("2|补贴按月到账", stored("SELECT CONCAT(DisableEval, '|', EvalDetail) FROM B_ItemApply WHERE ID = 'BA1'"));
        View order = record.findViewById(R.id.btn_order);
        assertTrue(order.isShown());
        order.performClick();
        OrderDetailsActivity details = JavaLogin.open(shadowOf(record).getNextStartedActivity());
        // The order screen may build its views late, so the wait first checks that tv_code exists
        // and then that it shows the expected order code.
        JavaLogin.await(() -> details.findViewById(R.id.tv_code) != null && "JD0001".contentEquals(((TextView) details.findViewById(R.id.tv_code)).getText()));
        assertEquals("SF1000000001", ((TextView) details.findViewById(R.id.tv_tracking_number)).getText().toString());
        View jd = record.findViewById(R.id.btn_jd);
        assertTrue(jd.isShown());
        jd.performClick();
        JDHelpDisabledActivity shop = JavaLogin.open(shadowOf(record).getNextStartedActivity());
        // The shop screen starts a view intent on its own. Its data string must carry the item
        // code BX01 and the application BA1 as query parameters.
        JavaLogin.await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        assertEquals("http://www.app-server.example:801/photo/Shop/jd.html?code=BX01&apply=BA1", shadowOf(shop).getNextStartedActivity().getDataString());
    }

    /** The invoice's folder cannot be made (a file stands in its place): 查看 says the load failed and opens no file. */
    @Test
    public void anInvoiceThatCannotBeSavedIsReportedAsFailed() throws Exception {
        ApplyItemRecordActivity record = firstApplication();
        JavaLogin.await(() -> record.findViewById(R.id.btn_order).isShown());
        record.findViewById(R.id.btn_order).performClick();
        OrderDetailsActivity details = JavaLogin.open(shadowOf(record).getNextStartedActivity());
        JavaLogin.await(() -> details.findViewById(R.id.tv_code) != null && "JD0001".contentEquals(((TextView) details.findViewById(R.id.tv_code)).getText()));
        // An empty file named lfpt at the root of external storage takes the folder's path, so
        // creating the folder under that name cannot succeed.
        Files.write(new File(Environment.getExternalStorageDirectory(), "lfpt").toPath(), new byte[0]);
        details.findViewById(R.id.btn_check).performClick();
        // Waiting for either outcome lets an unexpectedly started activity fail at the assertions
        // at once instead of running into a timeout.
        JavaLogin.await(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()) || shadowOf(details).peekNextStartedActivity() != null);
        // getNextStartedActivity returns null when no activity was started, which is what this
        // asserts.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommitteeMembersOfTheOwnVillageAndTownAreListed() throws Exception {
        InteractiveDisActivity talk = JavaLogin.open(JavaLogin.menu(home(), "量服互动"));
        RadioButton committee = talk.findViewById(R.id.rb_right);
        assertEquals(View.VISIBLE, committee.getVisibility());
        // The committee tab must be visible for this person. Checking it switches the list to the
        // committee members.
        committee.setChecked(true);
        ListView rows = talk.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 2);
        // Both rows' texts are joined, so the names and the phone number are found whatever the
        // order of the rows.
        String shown = JavaLogin.texts(row(rows, 0)) + JavaLogin.texts(row(rows, 1));
        assertTrue(shown, shown.contains("周专委") && shown.contains("吴专委") && shown.contains("13700000001"));
    }

    /** The rating's 提交 is hidden for every mode by the first commit (OrgServiceInfoActivity: 屏蔽评价提交功能); the person (role 60) confirms the services instead. */
    @Test
    public void theOrganisationsServiceIsConfirmed() throws Exception {
        OrgServiceListActivity list = JavaLogin.open(JavaLogin.menu(home(), "机构互动"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(row(rows, 0), 0, 0);
        OrgServiceInfoActivity info = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ViewGroup served = info.findViewById(R.id.fl_ind_items);
        JavaLogin.await(() -> served.getChildCount() > 0);
        // The rating's submit button is gone, while the confirm text is shown and opens the
        // services dialog.
        assertEquals(View.GONE, info.findViewById(R.id.btn_reserve).getVisibility());
        TextView confirm = info.findViewById(R.id.chk_show_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        // The dialog opens asynchronously. The wait ends once the latest dialog has the services
        // list.
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.lv_content);
        View item = row(items, 0).findViewById(R.id.tv_over_name);
        assertTrue(item.isEnabled());
        // Tapping the first service's name marks it, and btn_ensure must then be visible to send
        // the confirmation.
        item.performClick();
        View ensure = dialog.findViewById(R.id.btn_ensure);
        assertEquals(View.VISIBLE, ensure.getVisibility());
        ensure.performClick();
        String sql = "SELECT CONCAT(Code, ':', Value) FROM OrgConfirm WHERE DisableID = 'D01' AND UserID = 'U05'";
        JavaLogin.await(() -> stored(sql) != null);
        // Exactly one OrgConfirm row for disabled person D01 and user U05 is expected, written as
        // code and value joined by ':'.
        assertEquals("1EB:1", stored(sql));
    }

    @Test
    public void aQuestionToALawyerIsListedUnderMyConsultations() throws Exception {
        home();
        // The interactive zone screen is built directly after login, and its menu supplies the
        // intents for consultations and laws.
        InteractiveZoneManagerActivity zone = Robolectric.buildActivity(InteractiveZoneManagerActivity.class).setup().get();
        AdviceListActivity lawyers = JavaLogin.open(JavaLogin.menu(zone, "咨询互动"));
        ListView rows = lawyers.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        row(rows, 0).findViewById(R.id.bt_leave).performClick();
        ConsultingActivity ask = JavaLogin.open(shadowOf(lawyers).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.et_title)).setText("工伤赔偿");
        ((EditText) ask.findViewById(R.id.et_content)).setText("单位不予赔偿怎么办？");
        ask.findViewById(R.id.btn_reserve).performClick();
        // The question is saved asynchronously. The wait ends once any LawAdvice row has a title.
        JavaLogin.await(() -> stored("SELECT AdviceTtile FROM LawAdvice") != null);
        ConsultingListActivity mine = JavaLogin.open(JavaLogin.menu(zone, "我的咨询"));
        ListView asked = mine.findViewById(R.id.lv_content);
        JavaLogin.await(() -> asked.getAdapter().getCount() == 1);
        // The list items are maps keyed by column name, spelled AdviceTtile as in the table.
        assertEquals("工伤赔偿", ((Map<?, ?>) asked.getAdapter().getItem(0)).get("AdviceTtile"));
    }

    @Test
    public void theLawsOfTheLawZoneAreListedAndOneOpens() throws Exception {
        home();
        InteractiveZoneManagerActivity zone = Robolectric.buildActivity(InteractiveZoneManagerActivity.class).setup().get();
        AdviceDocumentActivity laws = JavaLogin.open(JavaLogin.menu(zone, "法律法规"));
        ListView rows = laws.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        assertTrue(JavaLogin.texts(row(rows, 0)).contains("《中华人民共和国残疾人保障法》"));
        rows.performItemClick(row(rows, 0), 0, 0);
        // Tapping a law starts a screen whose LinkUrl extra points at that law's page on the
        // portal.
        assertEquals("http://www.portal.example:801/photo/Advice/AD1.html", shadowOf(laws).getNextStartedActivity().getStringExtra("LinkUrl"));
    }

    @Test
    public void theProfileShowsTheIdPhoto() throws Exception {
        DisIndexActivity home = home();
        home.findViewById(R.id.rb_profile).performClick();
        // Runs pending main-thread work, so the profile view is in place before iv_abe is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_abe).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != null);
        // The photo dialog's views have no id to look up, so the first ImageView in its decor view
        // is taken.
        ImageView photo = findImage((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    /**
     * Depth-first search that returns the first ImageView in child order, entering nested groups
     * as it goes. It returns null when the tree has none, and the caller then fails on
     * getDrawable.
     */
    private static ImageView findImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ImageView) return (ImageView) v;
            if (v instanceof ViewGroup && findImage((ViewGroup) v) != null) return findImage((ViewGroup) v);
        }
        return null;
    }
}

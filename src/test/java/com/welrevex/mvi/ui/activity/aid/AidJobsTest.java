/*
 * Drives the assistive-device screens end to end under Robolectric, with MobiServer started before
 * each test and queried by SQL to check what was stored. A test logs a user in, opens a Home menu
 * entry and follows the activities that open next: it reads each started Intent from the shadow of
 * the activity that started it, then builds that activity. waitFor advances the main looper until
 * a condition holds, since lists, forms and saves finish after the click. The helpers build on one
 * another. login leads to fromHome, which leads to chooseAid or auditForm and returns a loaded
 * form. answerPicker feeds the picture selector a file, passSms types the code read back from the
 * SmsCode table, and save waits for a section's flag to read "1".
 */
package com.welrevex.mvi.ui.activity.aid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.welrevex.mvi.R;
import com.welrevex.mvi.databinding.ItemCheckBoxBinding;
import com.welrevex.mvi.databinding.ItemDisBinding;
import com.welrevex.mvi.databinding.ViewAuditItemBinding;
import com.welrevex.mvi.entity.AidPhoto;
import com.welrevex.mvi.view.AuditView;
import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.activity.WebActivity;
import com.welrevex.mvi.ui.fragment.HomeFragment;
import com.welrevex.mvi.ui.dialog.AidCustApplDialogBuilder;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;
import com.welrevex.mvi.ui.dialog.RadDialog;
import com.welrevex.mvi.ui.dialog.SelectItemDialog;
import com.welrevex.mvi.ui.dialog.SmsDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MobiServer;

/** The assistive-device jobs against the server stand-in, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AidJobsTest {
    @Before
    public void start() {
        // Every test needs it running, because sql and count send their queries to it.
        MobiServer.start();
    }

    /**
     * Polls at most 200 rounds, which is about 20 s of looper time and 5 s of real time. Each
     * round runs main-looper tasks due within 100 ms, then sleeps 25 ms so work on other threads
     * can post its result. waitFor never fails by itself: when the condition is never met, the
     * caller's next assertion reports it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // A last idle runs whatever was posted as the condition became true, so the views are
        // updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The program's start as a user goes it: login (privacy agreed, the captcha its image describes), Home, the menu item. */
    static Activity fromHome(String userName, int menuLabel) throws Exception {
        MainActivity main = login(userName);
        // get() throws when MainActivity holds no HomeFragment, which ends the test there.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) home.getBinding().recyclerView.getAdapter();
        // The loop has no upper bound: the label's text must be among the values of one menu
        // item's map.
        int item = 0;
        while (!((java.util.Map<?, ?>) menu.getItem(item)).containsValue(main.getString(menuLabel))) item++;
        // The click goes through the fragment's own item handler, just as a tap would, so the
        // Intent it starts is the one the program builds.
        home.onItemClick(menu, home.requireView(), item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is taken from the Intent's component, so the caller casts the result to the
        // screen it expects for that menu entry.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static MainActivity login(String userName) throws Exception {
        // Every user logs in with the same password. The returned Intent is what the login starts,
        // and it must name MainActivity.
        Intent intent = com.welrevex.mvi.MviLogin.login(userName, "Abc12345");
        assertNotNull("nothing started from the login", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so two calls in a row
        // return two different launches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's loading has begun before the
        // caller waits on it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String sql(String query, Object... args) throws Exception {
        // The answer comes back as a String: count parses it as a number, and the other callers
        // compare it as text.
        return MobiServer.query(query, args);
    }

    /** An auditor lists the applications of the unit and narrows them with the filter screen. */
    @Test
    public void auditorListsAndFilters() throws Exception {
        AidApplyListActivity list = (AidApplyListActivity) fromHome("staff01", R.string.main_fjsh);
        waitFor(() -> list.getListAdapter().getData().size() >= 3);
        int all = list.getListAdapter().getData().size();

        list.getBinding().submitText.performClick();
        Intent query = shadowOf(list).getNextStartedActivityForResult().intent;
        AidApplyQueryActivity filter = Robolectric.buildActivity(AidApplyQueryActivity.class, query).setup().get();
        filter.getBinding().countyPass.setChecked(true);
        filter.getBinding().toolbar.tvSubmit.performClick();
        // 1003 is the result code the filter sets on submit, and the same code is passed back to
        // the list.
        assertEquals(1003, shadowOf(filter).getResultCode());

        shadowOf(list).receiveResult(query, 1003, shadowOf(filter).getResultIntent());
        waitFor(() -> list.getListAdapter().getData().size() < all);
        assertTrue(list.getListAdapter().getData().stream().anyMatch(row -> "P02".equals(row.get("ID"))));
        // Only applications passed at county level remain: each row's CountyFlag reads 通过, and P02
        // is one of them.
        assertTrue(list.getListAdapter().getData().stream().allMatch(row -> "通过".equals(row.get("CountyFlag"))));
    }

    /** The application form for an aid, as the code list opens it. */
    static AidApplyInfoActivity form(String code) throws Exception {
        // Builds the form directly without the list, with editCode "Aid_Add" and the aid code in
        // selCode.
        Intent intent = new Intent().putExtra("editCode", "Aid_Add").putExtra("selCode", code);
        AidApplyInfoActivity form = Robolectric.buildActivity(AidApplyInfoActivity.class,
                intent.setClassName("com.welrevex.mvi", AidApplyInfoActivity.class.getName())).setup().get();
        // aidModel is set once the form has loaded. Callers touch it right away, so they need it
        // non-null.
        waitFor(() -> form.aidModel != null);
        return form;
    }

    /** A disabled person chooses an aid, fills the form, picks a photo, passes the SMS check and saves. */
    @Test
    public void applicantChoosesAnAidAndApplies() throws Exception {
        // Row 2 of the three codes in the list is expected to be aid A0201.
        AidApplyInfoActivity form = chooseAid(2);
        assertEquals("A0201", form.aidModel.getAidApply().getCode());

        // Values are set through the bound view's listener, with the field key and the chosen
        // value, the way a user's choice would set them.
        form.getBinding().aidIncomeType.getListener().invoke("incomeType", "1");
        form.getBinding().aidReceivePhone.getListener().invoke("mobilephone", "13900000009");
        // One picked file is added for each of the three photo flags. The saved application is
        // then expected to have three AidFile rows.
        for (String flag : new String[]{"111", "115", "116"}) pickPhoto(form, flag);

        // The commit opens the SMS dialog, because the form is complete. passSms then finishes the
        // submit.
        form.getBinding().commitButton.performClick();
        passSms(form, "13900000009");
        // Saving is asynchronous, so the test waits for exactly one A0201 application with this
        // phone before checking its files.
        waitFor(() -> count("SELECT COUNT(*) FROM AidApply WHERE code = 'A0201' AND receivePhone = ?", "13900000009") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM AidApply WHERE code = 'A0201' AND receivePhone = ?", "13900000009"));
        assertEquals(3, count("SELECT COUNT(*) FROM AidFile f JOIN AidApply a ON a.id = f.ApplyID WHERE a.receivePhone = ?", "13900000009"));
    }

    /** The applicant's form of the aid in that row of the code list, from the program's start (辅具申请 → 申请). */
    static AidApplyInfoActivity chooseAid(int row) throws Exception {
        AidApplyListActivity list = (AidApplyListActivity) fromHome("510122198003152713", R.string.main_fjsq);
        list.getBinding().submitText.performClick();
        // next() asserts that the submit button opened the code list and no other screen.
        AidCodeListActivity codes = next(list, AidCodeListActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) codes.getBinding().recyclerView.getAdapter();
        // Clicking a row before all three codes have loaded would hit an adapter that is not yet
        // filled.
        waitFor(() -> adapter.getData().size() == 3);
        codes.onItemClick(adapter, codes.getBinding().recyclerView, row);
        AidApplyInfoActivity form = next(codes, AidApplyInfoActivity.class);
        waitFor(() -> form.aidModel != null);
        return form;
    }

    /** The SMS check of the submit: the code is sent to the phone and typed as it came. */
    static void passSms(AidApplyInfoActivity form, String phone) throws Exception {
        // inputDialog is the SMS dialog the commit created. It is read after the commit click,
        // since it does not exist before then.
        SmsDialog sms = form.inputDialog;
        // The countdown view sends the code. The wait on the next line lasts until a SmsCode row
        // for the phone exists.
        sms.getCountdownView().performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM SmsCode WHERE Phone = ?", phone) > 0);
        // SendTime DESC puts the latest code first when several have been sent to the same phone,
        // as in the test that cancels once.
        sms.getEtCode().setText(sql("SELECT Code FROM SmsCode WHERE Phone = ? ORDER BY SendTime DESC", phone));
        sms.getTvConfirm().performClick();
    }

    /** The applicant takes the earlier application's photos, replaces one in the photo grid, closes the first SMS check and
     *  submits again: one application is saved, with the two earlier photos and the new one. */
    @Test
    public void applicantReusesEarlierPhotos() throws Exception {
        AidApplyInfoActivity form = chooseAid(2);
        // The confirm dialog appears once the form has loaded. Accepting it fills the photo grid
        // with the earlier photos read below.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Without a layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        RecyclerView slots = laidOut(form.getBinding().recyclerView);
        // Grid positions 0, 1 and 2 hold the 111, 115 and 116 photos. Their URLs are checked
        // against the stored paths at the end.
        String earlier111 = ((AidPhoto) ((BaseQuickAdapter<?, ?>) slots.getAdapter()).getItem(0)).getUrl();
        String earlier115 = ((AidPhoto) ((BaseQuickAdapter<?, ?>) slots.getAdapter()).getItem(1)).getUrl();
        String earlier116 = ((AidPhoto) ((BaseQuickAdapter<?, ?>) slots.getAdapter()).getItem(2)).getUrl();
        // An earlier photo is a URL beginning with http, not a local file.
        assertTrue(earlier111.startsWith("http"));
        View slot115 = slots.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(slot115.isShown());
        slot115.performClick();
        // Only slot 115 gets a new local file. 111 and 116 keep their earlier URLs.
        answerPicker(form, "115");

        form.getBinding().aidIncomeType.getListener().invoke("incomeType", "1");
        form.getBinding().aidReceivePhone.getListener().invoke("mobilephone", "13900000006");
        form.getBinding().commitButton.performClick();
        // The first SMS dialog is cancelled and the commit repeated. The counts below show this
        // still saves a single application.
        form.inputDialog.getTvCancel().performClick();
        form.getBinding().commitButton.performClick();
        passSms(form, "13900000006");
        waitFor(form::isFinishing);
        // Two more seconds of looper time let work posted after the form finishes run before the
        // database is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, count("SELECT COUNT(*) FROM AidApply WHERE receivePhone = ?", "13900000006"));
        String files = "SELECT f.Photo FROM AidFile f JOIN AidApply a ON a.id = f.ApplyID WHERE a.receivePhone = ? AND f.PhotoFlag = ?";
        assertEquals(3, count("SELECT COUNT(*) FROM AidFile f JOIN AidApply a ON a.id = f.ApplyID WHERE a.receivePhone = ?", "13900000006"));
        // Each earlier URL ends with the path stored for its flag, so 111 and 116 were saved as
        // they were and not uploaded again.
        assertTrue(earlier111.endsWith(sql(files, "13900000006", "111")));
        assertTrue(earlier116.endsWith(sql(files, "13900000006", "116")));
        // The stored 115 path is not the end of the earlier URL, because the replacement file was
        // saved in its place.
        assertTrue(!earlier115.endsWith(sql(files, "13900000006", "115")));
    }

    /** The list laid out at a phone's width, so its rows have their views. */
    static RecyclerView laidOut(RecyclerView rows) {
        // The width is exactly 1080 and the height is at most 20000 px, so every row of these
        // lists is laid out and has a holder that can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    /** The picture selector answers with a picked file for one photo slot of the form. */
    static void pickPhoto(AidApplyInfoActivity form, String flag) throws Exception {
        // selectPhoto starts the picture selector for one flag, and answerPicker then answers it
        // with a file.
        form.selectPhoto(flag);
        answerPicker(form, flag);
    }

    static void answerPicker(AidApplyInfoActivity form, String flag) throws Exception {
        // The picture selector is built from the form's next started Intent, so the launch must
        // come straight from the form.
        Activity picker = next(form, PictureSelectorSupporterActivity.class);
        // The selector in turn starts a chooser for a result, and that Intent is what the reply
        // must be matched to.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The same launch also sits in the plain started queue. Taking it from there keeps later
        // next() calls from picking it up by mistake.
        assertEquals(chooser, shadowOf(picker).getNextStartedActivity());
        File photo = File.createTempFile("photo" + flag, ".png");
        // The four bytes are the start of the PNG signature, enough to stand as an image file for
        // the picker's result.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The form keeps the picked file under its flag, and that map is what the submit sends as
        // photos.
        assertEquals(photo, form.photoFiles.get(flag));
    }

    static int count(String query, Object... args) {
        try {
            // Checked exceptions are wrapped so count can be called inside BooleanSupplier
            // lambdas.
            return Integer.parseInt(sql(query, args));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A wrong SMS code is refused: nothing is saved. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        // The login is kept for its session, and the form is then opened directly for aid A0102.
        login("510122198003152713");
        AidApplyInfoActivity form = form("A0102");
        form.getBinding().aidIncomeType.getListener().invoke("incomeType", "1");
        form.getBinding().aidReceivePhone.getListener().invoke("mobilephone", "13900000008");
        form.getBinding().aidBuyTheWay.getListener().invoke("buyTheWay", "1");
        for (String flag : new String[]{"111", "115", "116"}) pickPhoto(form, flag);
        form.getBinding().commitButton.performClick();
        SmsDialog sms = form.inputDialog;
        sms.getCountdownView().performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM SmsCode WHERE Phone = ?", "13900000008") > 0);
        // The typed value is not read from SmsCode, unlike passSms, so it does not match the code
        // just sent.
        sms.getEtCode().setText("000000x");
        sms.getTvConfirm().performClick();
        waitFor(() -> "验证码错误！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a refusal, so the user can type the code again.
        assertTrue(sms.isShowing());
        assertEquals(0, count("SELECT COUNT(*) FROM AidApply WHERE receivePhone = ?", "13900000008"));
    }

    /** A form without its family income is refused before any SMS is sent. */
    @Test
    public void missingRequiredFieldIsRefused() throws Exception {
        // The income type is left unset while the phone is given.
        login("510122198003152713");
        AidApplyInfoActivity form = form("A0201");
        form.getBinding().aidReceivePhone.getListener().invoke("mobilephone", "13900000007");
        form.getBinding().commitButton.performClick();
        // The toast is checked right after the click without waiting, because the check runs
        // before any request.
        assertEquals("申请信息未填完！", ShadowToast.getTextOfLatestToast());
        // The SMS dialog is never created, so no code is sent for an incomplete form.
        assertNull(form.inputDialog);
    }

    /** The county approves an application the community and the town passed. */
    @Test
    public void countyApprovesApplication() throws Exception {
        AidApplyInfoActivity form = auditForm("staff01", "P01");
        // Aid_County is the mode the form takes for this auditor. In that mode the commit button
        // is visible.
        assertEquals("Aid_County", form.editCode);
        assertEquals(View.VISIBLE, form.getBinding().commitButton.getVisibility());
        form.aidModel.getAidApply().setCountyManager("张工作");
        form.aidModel.getAidApply().setCountyFlag("1");
        // A subsidy of 700 is refused with the toast, and 800 is accepted, so the standard for
        // this aid lies above 700 and at most 800.
        form.aidModel.getAidApply().setSubsidyAll("700");
        form.getBinding().commitButton.performClick();
        assertEquals("实际补贴金额不能小于补贴标准！", ShadowToast.getTextOfLatestToast());
        form.aidModel.getAidApply().setSubsidyAll("800");
        form.getBinding().commitButton.performClick();
        // sqlOrNull lets the wait go on even when a query fails, instead of throwing out of the
        // lambda.
        waitFor(() -> "1".equals(sqlOrNull("SELECT countyFlag FROM AidApply WHERE id = 'P01'")));
        assertEquals("800", sql("SELECT subsidyAll FROM AidApply WHERE id = 'P01'"));
    }

    /** An auditor's form of an application, opened from the 辅具审核 list. */
    static AidApplyInfoActivity auditForm(String userName, String applyId) throws Exception {
        AidApplyListActivity list = (AidApplyListActivity) fromHome(userName, R.string.main_fjsh);
        // The list loads asynchronously, so the wait lasts until a row with that ID is present.
        // Its index is then found by a scan with no bound.
        waitFor(() -> list.getListAdapter().getData().stream().anyMatch(row -> applyId.equals(row.get("ID"))));
        int at = 0;
        while (!applyId.equals(list.getListAdapter().getData().get(at).get("ID"))) at++;
        // Opening the row goes through the list's own click handler, which starts the form with
        // that application.
        list.onItemClick(list.getListAdapter(), list.getBinding().recyclerView, at);
        AidApplyInfoActivity form = next(list, AidApplyInfoActivity.class);
        waitFor(() -> form.aidModel != null);
        return form;
    }

    /** Each level fills its own section of an application and saves it: the community, the town, the assessing
     *  organisation (its way, date and photos), the county and the publicity. */
    @Test
    public void eachAuditLevelSavesItsSection() throws Exception {
        // P04 goes through every level in turn. Each auditForm call logs in the user of the next
        // level and opens the same application again.
        AidApplyInfoActivity form = auditForm("village01", "P04");
        type(auditRow(form.getBinding().avCommunity, "初审人"), "孙村干");
        auditRow(form.getBinding().avCommunity, "初审结果").checkFail.performClick();
        save(form, "communityFlag");

        form = auditForm("staff03", "P04");
        type(auditRow(form.getBinding().avTown, "审核人"), "赵镇干");
        auditRow(form.getBinding().avTown, "审核结果").checkFail.performClick();
        save(form, "townFlag");

        form = auditForm("aid01", "P04");
        AuditView org = form.getBinding().avOrg;
        type(auditRow(org, "机构评估人"), "钱评估");
        auditRow(org, "机构评估结果").checkFail.performClick();
        tapValue(auditRow(org, "机构评估方式"));
        RadDialog ways = (RadDialog) ShadowDialog.getLatestDialog();
        BaseQuickAdapter<?, ?> wayRows = (BaseQuickAdapter<?, ?>) ((RecyclerView) ways.findViewById(R.id.recycler_view)).getAdapter();
        ways.onItemClick(wayRows, ways.getWindow().getDecorView(), 1);
        tapValue(auditRow(org, "机构评估日期"));
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 2; i++) {
            laidOut(org.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView.performClick();
            answerPicker(form, i == 0 ? "211" : "212");
        }
        form.getBinding().commitButton.performClick();
        // Without the place, the commit stops with the toast and saves nothing, so the place is
        // typed and the form saved again.
        assertEquals("请填写机构评估地点！", ShadowToast.getTextOfLatestToast());
        type(auditRow(org, "机构评估地点"), "示例辅具中心");
        save(form, "orgFlag");
        assertEquals("1", sql("SELECT orgAssessWay FROM AidApply WHERE id = 'P04'"));
        assertEquals(2, count("SELECT COUNT(*) FROM AidFile WHERE ApplyID = 'P04' AND PhotoFlag IN ('211', '212')"));

        form = auditForm("staff01", "P04");
        type(auditRow(form.getBinding().avCounty, "审批人"), "张工作");
        auditRow(form.getBinding().avCounty, "审批结果").checkFail.performClick();
        // The subsidy row is filled through its etInput field, not the etValue field that type()
        // checks.
        auditRow(form.getBinding().avCounty, "实际补贴金额(元)").etInput.setText("5000");
        save(form, "countyFlag");

        form = auditForm("village01", "P04");
        // Once the county has saved, the village user's form opens in publicity mode, not the
        // community audit.
        assertEquals("Aid_Publicity", form.editCode);
        AuditView publicity = form.getBinding().avPublicity;
        type(auditRow(publicity, "公示单位"), "示例一村");
        type(auditRow(publicity, "公示地点"), "示例一村公示栏");
        laidOut(publicity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        answerPicker(form, "311");
        form.getBinding().commitButton.performClick();
        // Publicity is saved without save(), which polls a flag for "1". This test instead waits
        // until the address is stored.
        waitFor(() -> "示例一村公示栏".equals(sqlOrNull("SELECT publicityAddress FROM AidApply WHERE id = 'P04'")));
        assertEquals("示例一村", sql("SELECT publicityManager FROM AidApply WHERE id = 'P04'"));
        assertEquals(1, count("SELECT COUNT(*) FROM AidFile WHERE ApplyID = 'P04' AND PhotoFlag = '311'"));
    }

    /** The row of an audit section with that title, as the section shows it. */
    static ViewAuditItemBinding auditRow(AuditView section, String title) {
        // The section must be visible for this user, or the search for a title would mean nothing.
        assertEquals(View.VISIBLE, section.getVisibility());
        RecyclerView rows = laidOut(section.findViewById(R.id.audit_recycler_view));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // The rows come from the laid-out list, so each position has a holder. The titles are
            // compared with contentEquals because getText returns a CharSequence.
            ViewAuditItemBinding row = ((BaseDataBindingHolder<ViewAuditItemBinding>) rows.findViewHolderForAdapterPosition(i)).getDataBinding();
            if (title.contentEquals(row.tvTitle.getText())) return row;
        }
        // An AssertionError names the missing title, so a changed label fails with a clear
        // message.
        throw new AssertionError("no row " + title);
    }

    static void type(ViewAuditItemBinding row, String text) {
        // The field must be shown and enabled, meaning the section can be edited by the user who
        // opened it.
        assertTrue(row.etValue.isShown() && row.etValue.isEnabled());
        row.etValue.setText(text);
    }

    static void tapValue(ViewAuditItemBinding row) {
        assertTrue(row.tvValue.isShown() && row.tvValue.isEnabled());
        row.tvValue.performClick();
        // Looper time is advanced by 200 ms so the dialog opened by the tap is the latest one when
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Submits the section and waits until the stand-in holds its result as passed. */
    static void save(AidApplyInfoActivity form, String flag) {
        // The commit button is only visible when the form lets this user submit, so its visibility
        // is checked first.
        assertEquals(View.VISIBLE, form.getBinding().commitButton.getVisibility());
        form.getBinding().commitButton.performClick();
        // The application ID is fixed at P04, so save only serves eachAuditLevelSavesItsSection.
        waitForQuietly(() -> "1".equals(sqlOrNull("SELECT " + flag + " FROM AidApply WHERE id = 'P04'")));
        assertEquals("1", sqlOrNull("SELECT " + flag + " FROM AidApply WHERE id = 'P04'"));
    }

    /**
     * This wraps InterruptedException so save needs no throws clause.
     */
    static void waitForQuietly(BooleanSupplier done) {
        try {
            waitFor(done);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Any failure of the query reads as null, so a wait keeps polling instead of stopping on an
     * exception.
     */
    static String sqlOrNull(String query) {
        try {
            return sql(query);
        } catch (Exception e) {
            return null;
        }
    }

    /** The applicant changes the item of an application not yet audited, then deletes it. */
    @Test
    public void applicantReplacesItemAndDeletes() throws Exception {
        AidApplyListActivity list = (AidApplyListActivity) fromHome("510122198003152713", R.string.main_fjsq);
        // The applicant must see at least three applications before P03's index is searched.
        waitFor(() -> list.getListAdapter().getData().size() >= 3);
        int p03 = 0;
        while (!"P03".equals(list.getListAdapter().getData().get(p03).get("ID"))) p03++;
        list.onItemClick(list.getListAdapter(), list.getBinding().recyclerView, p03);
        AidApplyInfoActivity form = next(list, AidApplyInfoActivity.class);
        // Replacing the item needs the loaded model, because the dialog's result is written into
        // it.
        waitFor(() -> form.aidModel != null);

        for (int pick = 0; pick < 2; pick++) { // a finished product picked again still asks for its purchase way (购买方式)
            form.getBinding().replaceItemButton.performClick();
            SelectItemDialog items = form.selectDialog;
            BaseQuickAdapter<?, ?> codes = (BaseQuickAdapter<?, ?>) ((RecyclerView) items.findViewById(R.id.recycler_view)).getAdapter();
            waitFor(() -> codes.getData().size() == 3);
            // Position 1 of the three codes is expected to be A0102, a finished product with
            // ProductCustom "1".
            items.onItemClick(codes, items.getWindow().getDecorView(), 1);
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        }
        assertEquals("A0102", form.aidModel.getAidCode().getCode());
        assertEquals("1", form.aidModel.getAidCode().getProductCustom());
        assertEquals(View.VISIBLE, form.getBinding().aidBuyTheWay.getVisibility());

        // Deleting from the toolbar also needs a confirmation, and the row disappears from the
        // database only after that.
        form.getBinding().myToolbar.tvDelete.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // The deletion is asynchronous, so the test waits until no row with ID P03 is left.
        waitFor(() -> count("SELECT COUNT(*) FROM AidApply WHERE id = 'P03'") == 0);
        assertEquals(0, count("SELECT COUNT(*) FROM AidApply WHERE id = 'P03'"));
    }

    /** An approved (publicity passed) finished product opens the shop page the stand-in redirects to: the row's 京东 button,
     *  then 立即前往. */
    @Test
    public void approvedAidOpensShop() throws Exception {
        AidApplyListActivity list = (AidApplyListActivity) fromHome("510122198003152713", R.string.main_fjsq);
        waitFor(() -> list.getListAdapter().getData().size() >= 3);
        int p02 = 0;
        while (!"P02".equals(list.getListAdapter().getData().get(p02).get("ID"))) p02++;
        // The list is laid out first so row p02 has a holder and its button can be read and
        // clicked.
        RecyclerView rows = laidOut(list.getBinding().recyclerView);
        ItemDisBinding row = ((BaseDataBindingHolder<ItemDisBinding>) rows.findViewHolderForAdapterPosition(p02)).getDataBinding();
        assertTrue(row.btnSuning.isShown());
        // The button carries a shop name as its text. Its id says otherwise.
        assertEquals("京东", row.btnSuning.getText().toString());
        row.btnSuning.performClick();
        com.afollestad.materialdialogs.MaterialDialog choice = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // Clicking the first item of the dialog's list is the confirm step named in the test
        // description.
        laidOut(com.afollestad.materialdialogs.list.DialogListExtKt.getRecyclerView(choice)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek leaves the Intent in the queue, so the getNextStartedActivity call below can still
        // take it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The extras are matched as text, because only the shop path with code A0102 is known, not
        // the key it is stored under.
        assertTrue(web.getExtras().toString().contains("photo/Shop/jd.html?code=A0102"));
    }

    /** The needs survey asks for its required answers, then saves the ones given. */
    @Test
    public void applicantFillsNeedsSurvey() throws Exception {
        AidApplyListActivity list = (AidApplyListActivity) fromHome("510122198003152713", R.string.main_fjsq);
        list.getBinding().submitText.performClick();
        AidCodeListActivity codes = next(list, AidCodeListActivity.class);
        // The floating button is shown once the code list has loaded, and it opens the needs
        // survey.
        waitFor(() -> codes.getBinding().floatingActionButton.getVisibility() == View.VISIBLE);
        codes.getBinding().floatingActionButton.performClick();
        AidSurveyActivity survey = next(codes, AidSurveyActivity.class);
        // listData is filled from the answers the survey loads. Submitting before then would check
        // an empty list.
        waitFor(() -> !survey.listData.isEmpty());
        survey.getBinding().submitText.performClick();
        // The first unanswered required question is refused by name, and the survey stays open.
        assertEquals("您是否长期卧床？未填写！", ShadowToast.getTextOfLatestToast());
        answer(survey, "1DAB");
        answer(survey, "1DCAA");
        // With both answers ticked, the submit asks for confirmation, and the save happens only
        // once it is accepted.
        survey.getBinding().submitText.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // String.valueOf turns a null answer into "null", so contains() does not throw while the
        // row is missing.
        waitFor(() -> String.valueOf(sqlOrNull("SELECT SurveyCode FROM AidSurvey WHERE DisableID = 'D01'")).contains("1DAB"));
        assertTrue(sql("SELECT SurveyCode FROM AidSurvey WHERE DisableID = 'D01'").contains("1DCAA"));
    }

    /** Ticks the row of a survey code as the user does. */
    static void answer(AidSurveyActivity survey, String code) throws Exception {
        // Rows are laid out so every position has a holder. The code's index in listData is used
        // as its adapter position.
        RecyclerView rows = laidOut(survey.getBinding().recyclerView);
        int at = 0;
        while (!code.equals(survey.listData.get(at).getCode())) at++;
        ((BaseDataBindingHolder<ItemCheckBoxBinding>) rows.findViewHolderForAdapterPosition(at)).getDataBinding().chkItem.performClick();
        // Looper time is advanced by 300 ms so the tick's handler has run before the next answer
        // or the submit.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** A customised aid is chosen from the providers' services and ordered with its postal address and a new phone that
     *  passes its SMS code (the menu has no entry: from its screen). */
    @Test
    public void applicantOrdersCustomisedAid() throws Exception {
        // There is no menu entry for this screen, so the test keeps the login for its session and
        // builds the order list directly.
        MainActivity main = login("510122198003152713");
        ActivityCustSerAccList orders = Robolectric.buildActivity(ActivityCustSerAccList.class, new Intent(main, ActivityCustSerAccList.class)).setup().get();
        BaseQuickAdapter<?, ?> ordered = (BaseQuickAdapter<?, ?>) orders.getBinding().recyclerView.getAdapter();
        waitFor(() -> ordered.getData().size() == 1);
        orders.getBinding().submitText.performClick();
        ActivityAuxiliaryEquipmentList services = next(orders, ActivityAuxiliaryEquipmentList.class);
        BaseQuickAdapter<?, ?> offered = (BaseQuickAdapter<?, ?>) services.getBinding().recyclerView.getAdapter();
        waitFor(() -> offered.getData().size() == 1);
        services.onItemClick(offered, services.getBinding().recyclerView, 0);
        ActivityCustomizedDetails details = next(services, ActivityCustomizedDetails.class);
        waitFor(() -> details.getBinding().accCategory.getText().length() > 0);
        details.getBinding().submitButton.performClick();
        // The sheet is the latest dialog after submit, and its postal address is filled in before
        // the user types anything.
        AidCustApplDialogBuilder sheet = (AidCustApplDialogBuilder) ShadowDialog.getLatestDialog();
        String address = sheet.getPostalAddressEt().getText().toString();
        // The address is passed as the assertion message, so a failure shows what was filled in.
        assertTrue(address, address.endsWith("示例一村"));
        View changePhone = sheet.findViewById(R.id.resetPhone);
        assertTrue(changePhone.isShown());
        // The change-phone view shows the new-phone field, and an SMS code is then sent to that
        // number.
        changePhone.performClick();
        assertTrue(sheet.getNewPhoneEt().isShown());
        sheet.getNewPhoneEt().setText("13900000005");
        sheet.getCountDownText().performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM SmsCode WHERE Phone = ?", "13900000005") > 0);
        sheet.getCodeEt().setText(sql("SELECT Code FROM SmsCode WHERE Phone = ? ORDER BY SendTime DESC", "13900000005"));
        sheet.getSubmitText().performClick();
        // A count of two means the new order was saved next to the existing one.
        waitFor(() -> count("SELECT COUNT(*) FROM CustSerAcc WHERE UserID = 'U06'") == 2);
        String order = "SELECT %s FROM CustSerAcc WHERE UserID = 'U06' AND ID <> 'CA1'";
        assertEquals("CS1", sql(String.format(order, "ServiceID")));
        // The saved address equals the one the sheet offered, because it was not edited.
        assertEquals(address, sql(String.format(order, "PostalAddress")));
        assertEquals("13900000005", sql(String.format(order, "NewPhone")));
    }
}

/*
 * Tests the downloaded-record form. Each test logs in a village staff user, downloads records
 * through 信息下载 and opens the first record from 信息录入. It then edits or saves that record and checks
 * the server database, the local staff.db or the in-memory record. DisRecordActivity.record is
 * static state that the form, its tabs and its dialogs share, so the assertions read it directly.
 * servedTab reaches the 服务落实 tab, and local reloads record D09 from staff.db.
 */
package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.LfCommonUtil;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.DisDownActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Village staff open a downloaded record from 信息录入; saving it without its required address is refused and the form asks for it; entered, the record is saved online and in staff.db. */
@RunWith(RobolectricTestRunner.class)
public class DisRecordTest {
    @Test
    public void savesTheRecordOnceItsRequiredAddressIsEntered() throws Exception {
        // staff09's first listed record is the one with ID D09, which the server and local queries
        // below name.
        Activity record = downloaded("staff09");
        // The form's base list is filled after the screen opens. Until its adapter has rows, a
        // save tap would check an empty form.
        JavaLogin.await(() -> {
            ListView base = record.findViewById(R.id.lv_content);
            return base != null && base.getAdapter().getCount() > 0;
        });

        // Keeps the dialog that was latest before the save, so the wait below notices a new dialog
        // by identity rather than by some dialog merely existing.
        Dialog before = ShadowDialog.getLatestDialog();
        record.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("请录入“现住址”！", ((TextView) guide.findViewById(R.id.tv_msg)).getText().toString());
        // Confirming the guide opens the input dialog for the missing field; that dialog is
        // detected by the same change of latest dialog.
        guide.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != guide);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_inp)).setText("示例三村5组");
        input.findViewById(R.id.btn_ensure).performClick();
        // The second save runs with the address filled in, so it passes the check that stopped the
        // first save.
        record.findViewById(R.id.btn_reserve).performClick();
        // Waits on staff.db, so the local write has finished before the server row and the sync
        // flag are read.
        JavaLogin.await(() -> "示例三村5组".equals(local().getAddress()));
        assertEquals("示例三村5组", server.MobiServer.query("SELECT Address FROM DisBase WHERE ID = ?", "D09"));
        // Only the value 2 is ruled out for the local sync flag; which other value it holds is not
        // fixed.
        assertNotEquals("2", local().getSynchFlag());
    }

    /** A record the program keeps (刘二, its situation also in this generation's form) is saved from this generation's form. */
    @Test
    public void savesARecordOfTheProgram() throws Exception {
        // Uses staff02, whose first record is D02, the ID the queries below name.
        Activity record = downloaded("staff02");
        assertEquals("刘二", DisRecordActivity.record.getDisBase().getName());
        record.findViewById(R.id.btn_reserve).performClick();
        String saved = "SELECT UpdateTime FROM DisBase WHERE ID = 'D02'";
        // A change of UpdateTime away from the seeded value marks the save. Comparing with the
        // seed avoids having to know the exact new time.
        JavaLogin.await(() -> !"2024-03-02 10:00:00".equals(JavaLogin.sql(saved)));
        assertNotEquals("2024-03-02 10:00:00", JavaLogin.sql(saved));
        // getCodeMap turns the stored code string into a map keyed by code. Joining its keys
        // checks that 1AB is the only situation code after the save.
        assertEquals("1AB", String.join(",", LfCommonUtil.getCodeMap(JavaLogin.sql("SELECT SitCode FROM DisBase WHERE ID = 'D02'")).keySet()));
    }

    /** Village staff open a service given (ticked) on the record's 服务落实 tab; its dialog shows the labelled rows and the seeded month, the month is picked, a photo is added from the gallery (1EB takes photos), sent on 确定 and shown when the dialog is reopened, and the month and result go into the record, which is saved on the server. */
    @Test
    public void aTickedServiceIsDetailedInItsDialog() throws Exception {
        Activity record = downloaded("staff09");
        ExpandableListView services = servedTab(record);
        ExpandableListAdapter items = services.getExpandableListAdapter();
        // Skips groups without children to reach the first service listed on the tab.
        int group = 0;
        while (items.getChildrenCount(group) == 0) group++;
        BusinessCode item = (BusinessCode) items.getChild(group, 0);
        // Builds the row straight from the adapter instead of the laid-out list, so its checkbox
        // and name reflect the adapter's state without a layout pass.
        View row = items.getChildView(group, 0, true, null, services);
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.chk_item)).isChecked());
        row.findViewById(R.id.chk_item_name).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // Collects the texts of the container two levels above the first value, joined with the
        // separator |, so labels and values can be matched in order.
        String rows = JavaLogin.texts((View) detail.findViewById(R.id.tv_value1).getParent().getParent());
        assertTrue(rows, rows.startsWith("服务单位：|") && rows.contains("|服务项目：|" + item.getName() + "|服务时间：|"));
        // The dialog opens with the seeded month 3月. Picking item 0 of the month list changes it
        // to 1月.
        assertEquals("3月", ((TextView) detail.findViewById(R.id.tv_value3)).getText().toString());
        detail.findViewById(R.id.tv_value3).performClick();
        ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        months.performItemClick(months, 0, 0);
        assertEquals("1月", ((TextView) detail.findViewById(R.id.tv_value3)).getText().toString());
        android.widget.GridView photos = detail.findViewById(R.id.lv_photo);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_photo).getVisibility());
        // Writes a 4096-byte file of zeros into the cache so the gallery result has a real file
        // path to point at.
        java.io.File picture = new java.io.File(record.getCacheDir(), "visit.png");
        java.nio.file.Files.write(picture.toPath(), new byte[4096]);
        // Tapping the first photo cell opens a chooser; its gallery button starts the picker
        // activity.
        photos.performItemClick(photos, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_sp).performClick();
        cn.finalteam.galleryfinal.PhotoPickActivity pick = JavaLogin.open(org.robolectric.Shadows.shadowOf(record).getNextStartedActivity());
        // Hands the picker a result for the activity it started, carrying a file URI of the
        // written picture.
        org.robolectric.Shadows.shadowOf(pick).receiveResult(org.robolectric.Shadows.shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        // After one pick the grid has two cells, and the picked photo comes first.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(picture.getPath(), ((cn.finalteam.galleryfinal.model.PhotoInfo) photos.getAdapter().getItem(0)).getPhotoPath());
        ((EditText) detail.findViewById(R.id.ed_ser_result)).setText("已上门");
        detail.findViewById(R.id.btn_ensure).performClick();
        // The photo is stored when the dialog is confirmed, before the record is saved. The wait
        // is on the server row carrying the service code.
        String stored = "SELECT Code FROM BaseSerPhoto WHERE DisableID = 'D09'";
        JavaLogin.await(() -> item.getCode().equals(JavaLogin.sql(stored)));
        // Reopening the dialog loads the photo back from the server, so its path now starts with
        // the photo server's address instead of the local cache file.
        row.findViewById(R.id.chk_item_name).performClick();
        android.widget.GridView again = ShadowDialog.getLatestDialog().findViewById(R.id.lv_photo);
        JavaLogin.await(() -> again.getAdapter().getCount() == 2);
        assertTrue(((cn.finalteam.galleryfinal.model.PhotoInfo) again.getAdapter().getItem(0)).getPhotoPath().startsWith("http://photos.example:801/photo/Base/BaseSer/"));
        // The in-memory record holds month 1 in SerTime and the typed result in SerResult, each
        // keyed by the service code.
        assertEquals("1|已上门", LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisDetail().getSerTime()).get(item.getCode()) + "|"
                + LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisDetail().getSerResult()).get(item.getCode()));
        // Only the record save writes DisDetail on the server; until then the chosen month exists
        // only in memory.
        record.findViewById(R.id.btn_reserve).performClick();
        String saved = "SELECT SerTime FROM DisDetail WHERE DisableID = 'D09'";
        JavaLogin.await(() -> "1".equals(LfCommonUtil.getCodeMap(JavaLogin.sql(saved)).get(item.getCode())));
        assertEquals("1", LfCommonUtil.getCodeMap(JavaLogin.sql(saved)).get(item.getCode()));
    }

    /** A ticked service with a fund limit (1EB, 0 to 5000 yuan) shows its fund rows; a fund above the limit is refused, one within it goes into the record. */
    @Test
    public void aServiceFundIsKeptWithinItsLimit() throws Exception {
        Activity record = downloaded("staff09");
        ExpandableListView services = servedTab(record);
        int group = 0;
        while (services.getExpandableListAdapter().getChildrenCount(group) == 0) group++;
        services.getExpandableListAdapter().getChildView(group, 0, true, null, services).findViewById(R.id.chk_item_name).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The fund rows show only for a service with a fund limit; the first ticked service here
        // has one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fund).getVisibility());
        // Picks a month before typing the fund, as the detail test does.
        detail.findViewById(R.id.tv_value3).performClick();
        ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        months.performItemClick(months, 0, 0);
        ((EditText) detail.findViewById(R.id.tv_value4)).setText("6000");
        detail.findViewById(R.id.btn_ensure).performClick();
        // 6000 is above the 5000 limit, so confirming shows a toast that names the limit.
        assertEquals("累计资金不能超过 5000（元）!", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.tv_value4)).setText("300");
        detail.findViewById(R.id.btn_ensure).performClick();
        // The accepted 300 is stored in the record's monthly fund under the code 1EB.
        assertEquals("300", LfCommonUtil.getCodeMap(DisRecordActivity.record.getSerMonthFund().getSerIndFund()).get("1EB"));
    }

    /** Village staff download their records (信息下载) and open the first from 信息录入. */
    private static Activity downloaded(String user) throws Exception {
        JavaLogin.login(user, "Abc12345", false);
        // Builds the staff home screen directly after login instead of following the intent the
        // login returns.
        StaffIndexActivity home = Robolectric.buildActivity(StaffIndexActivity.class).setup().get();
        DisDownActivity down = JavaLogin.open(JavaLogin.menu(home, "信息下载"));
        // The only sign that the download has finished is the toast, so the wait is on its text.
        down.findViewById(R.id.btn_down).performClick();
        JavaLogin.await(() -> "信息下载完毕".equals(ShadowToast.getTextOfLatestToast()));
        // Opens the 信息录入 list and then the first record in it.
        return JavaLogin.record(JavaLogin.list(JavaLogin.menu(home, "信息录入")));
    }

    /** The record's 服务落实 tab, opened: its list of services. */
    private static ExpandableListView servedTab(Activity record) {
        ((ViewGroup) record.findViewById(R.id.rg_nav)).getChildAt(3).performClick();
        JavaLogin.later();
        ExpandableListView services = null;
        // Takes the fragment whose user-visible hint is set after the tab click; the service list
        // is that fragment's second child.
        for (android.app.Fragment f : record.getFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) services = (ExpandableListView) ((ViewGroup) f.getView()).getChildAt(1);
        }
        // Returns null when no fragment reports itself as visible.
        return services;
    }

    /** The record as staff.db holds it now. */
    private static DisBase local() {
        // Opens a new session on every call, so each load reads staff.db as it is now rather than
        // an entity cached by an earlier session.
        return DaoFactory.getStaffDaoMaster(RuntimeEnvironment.getApplication()).newSession().getDisBaseDao().load("D09");
    }
}

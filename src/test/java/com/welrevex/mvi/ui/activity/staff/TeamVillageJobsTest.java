/*
 * Covers staff01's cadre list, cadre records and cadre filter, the community information form, and
 * a disabled user's committee contacts, each reached through RecordsHome. rows() waits for a list
 * to hold an exact number of rows, teamRecord() opens one of the two cadres, and village() opens
 * the first community, so tests build on these helpers before acting. Results are read back from
 * the server with query().
 */
package com.welrevex.mvi.ui.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrevex.mvi.R;
import com.welrevex.mvi.ui.activity.aid.CommitteeActivity;
import com.welrevex.mvi.view.ViewDataLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MobiServer;

/** Teams, committee contacts and village information from Home. */
@RunWith(RobolectricTestRunner.class)
public class TeamVillageJobsTest {

    private static BaseQuickAdapter<?, ?> rows(RecyclerView view, int count) {
        // The adapter may be set later than the view, so both the adapter and the exact count are
        // awaited; on timeout the adapter is returned as it is and the caller's assertion fails.
        RecordsHome.await(() -> view.getAdapter() != null && ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size() == count);
        return (BaseQuickAdapter<?, ?>) view.getAdapter();
    }

    /** The cadre of the given id opened from staff01's 精准队伍 list, its record loaded (name shown). */
    private static TeamRecordActivity teamRecord(String id, String name) {
        TeamListActivity list = RecordsHome.open("staff01", R.string.main_jzdw);
        BaseQuickAdapter<?, ?> adapter = rows(list.getBinding().recyclerView, 2);
        // Only two rows are expected: any id not on the first row opens position 1 without that
        // row being checked.
        int pos = id.equals(((java.util.Map<?, ?>) adapter.getData().get(0)).get("ID")) ? 0 : 1;
        list.onItemClick(adapter, list.getBinding().recyclerView, pos);
        TeamRecordActivity record = (TeamRecordActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        // The record is ready once its committee data is set and the cadre's name appears on
        // screen.
        RecordsHome.await(() -> record.getCommittee() != null && RecordsHome.find(record.getWindow().getDecorView(), name) != null);
        return record;
    }

    /** The cadre list, a cadre's record, and deleting it on the server. */
    @Test
    public void teamRecordDelete() throws Exception {
        TeamRecordActivity record = teamRecord("C01", "周专委");
        record.getBinding().deleteText.performClick();
        // The deletion replies asynchronously, so the success toast is awaited before DeleteFlag
        // is read.
        RecordsHome.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", MobiServer.query("SELECT DeleteFlag FROM Committee WHERE ID = 'C01'"));
    }

    /** A cadre's record saved from its screen reaches the server. */
    @Test
    public void teamRecordSave() throws Exception {
        TeamRecordActivity record = teamRecord("C02", "吴专委");
        RecyclerView rows = record.getBinding().recyclerView;
        int i = 0;
        while (!"mobilePhone".equals(record.getMAdapter().getData().get(i).getCode())) i++;
        // Measuring with 0, an unspecified spec, gives the list its full height, so laying it out
        // that tall binds a holder for every row, the phone row included.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        ((ViewDataLayout) rows.findViewHolderForAdapterPosition(i).itemView).getOnChangeListener().invoke("13700000022");
        // The new number reaches the record through the phone row's change listener, called
        // directly above; the submit then sends the record to the server.
        record.getBinding().submitText.performClick();
        RecordsHome.await(() -> "13700000022".equals(query("SELECT MobilePhone FROM Committee WHERE ID = 'C02'")));
        assertEquals("13700000022", query("SELECT MobilePhone FROM Committee WHERE ID = 'C02'"));
    }

    /** The team filter's 干部类型 picker narrows the list to the chosen type. */
    @Test
    public void teamFilterByType() {
        TeamListActivity list = RecordsHome.open("staff01", R.string.main_jzdw);
        rows(list.getBinding().recyclerView, 2);
        list.getBinding().submitText.performClick();
        TeamQueryActivity query = (TeamQueryActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        // The type selector must be shown; tapping it opens a dialog, and the test climbs from the
        // type's label to its list row and taps that row.
        assertTrue(query.getBinding().teamTypeSelection.isShown());
        query.getBinding().teamTypeSelection.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View item = RecordsHome.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "理事长");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        // The selector shows the chosen type; submitting the filter reloads the list, which is
        // awaited down to one row.
        assertEquals("理事长", query.getBinding().teamTypeSelection.getText().toString());
        query.getBinding().toolbarBinding.tvSubmit.performClick();
        RecordsHome.await(() -> list.getBinding().recyclerView.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getBinding().recyclerView.getAdapter()).getData().size() == 1);
        assertEquals("吴专委", ((java.util.Map<?, ?>) rows(list.getBinding().recyclerView, 1).getData().get(0)).get("Name"));
    }

    /** A cadre without a 任职时间 is refused; the date picked in its row is saved with the record. */
    @Test
    public void teamRecordTakesTheTimeInOffice() throws Exception {
        TeamRecordActivity record = teamRecord("C01", "周专委");
        record.getBinding().submitText.performClick();
        // The missing time in office is refused at once with this toast.
        assertEquals("任职时间必填！", ShadowToast.getTextOfLatestToast());
        // choices() is used only to reach and tap the row; the date dialog it opens has no list,
        // so its result is ignored.
        RecordsHome.choices(record.getBinding().recyclerView, "任职时间");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button accepts the date the picker opened on, which the test expects to be
        // today in the yyyy-MM-dd form the server stores.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        record.getBinding().submitText.performClick();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        RecordsHome.await(() -> today.equals(query("SELECT InOfficeTime FROM Committee WHERE ID = 'C01'")));
        assertEquals(today, query("SELECT InOfficeTime FROM Committee WHERE ID = 'C01'"));
    }

    /** A disabled user's committee contacts; the phone icon opens the dialer. */
    @Test
    public void committeeContactsDial() {
        CommitteeActivity committee = RecordsHome.open("510122198003152713", R.string.main_zwxx);
        RecyclerView view = committee.findViewById(R.id.recyclerView);
        rows(view, 2);
        // findViewById returns the first phone icon in the hierarchy, so the first contact's icon
        // is tapped.
        committee.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(committee).getNextStartedActivity();
        // Only the dial action is checked, not the number carried by the intent.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    /** A community's answers; a yes to 3C makes 照料人数 required, the typed number saves in CommunityCode and shows on reopening; a no (chosen from 有/无) locks it and the answers save. */
    @Test
    public void villageInfoSave() throws Exception {
        VillageInfoActivity info = village();
        // The stored answers make 照料人数 required, so the first submit is refused with this toast.
        info.getBinding().submitText.performClick();
        assertEquals("照料人数必填。", ShadowToast.getTextOfLatestToast());
        row(info, "照料人数").performClick();
        com.welrevex.mvi.ui.dialog.InputDialog input = (com.welrevex.mvi.ui.dialog.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        input.getInputEt().setText("12");
        input.getConfirmButton().performClick();
        info.getBinding().submitText.performClick();
        // The test waits until the new code appears, then compares the whole stored CommunityCode
        // as one string.
        RecordsHome.await(() -> query("SELECT CommunityCode FROM Coummunity WHERE ID = 'V01'").contains("3CA"));
        assertEquals("3AX$,3BY$,3CX$,|$3AX$/&t&|$3BY$/&t&|$3CX$/&t&,3CA$12", query("SELECT CommunityCode FROM Coummunity WHERE ID = 'V01'"));
        VillageInfoActivity again = village();
        // A fresh open of V01 must show the typed 12.
        assertTrue(RecordsHome.find(again.getWindow().getDecorView(), "12") != null);
        View form = row(again, "有无日间照料机构");
        while (!(form instanceof RecyclerView)) form = (View) form.getParent();
        assertEquals(java.util.Arrays.asList("未选择", "有", "无"), RecordsHome.choices(form, "有无日间照料机构"));
        RecordsHome.pick("无");
        // After 无 is picked, the test waits for the activity's selected codes to contain 3CA
        // before submitting.
        RecordsHome.await(() -> again.getSelectedCodes().contains("3CA"));
        again.getBinding().submitText.performClick();
        RecordsHome.await(() -> query("SELECT CommunityCode FROM Coummunity WHERE ID = 'V01'").contains("3CY"));
        assertEquals("3AX$,3BY$,|$3AX$/&t&|$3BY$/&t&|$3CX$/&t&,3CA$12,3CY$t", query("SELECT CommunityCode FROM Coummunity WHERE ID = 'V01'"));
    }

    private static ViewDataLayout row(VillageInfoActivity info, String name) {
        // Climbs from the label to its ViewDataLayout row, the view that takes the tap.
        View row = RecordsHome.find(info.getWindow().getDecorView(), name);
        while (!(row instanceof ViewDataLayout)) row = (View) row.getParent();
        return (ViewDataLayout) row;
    }

    /** The first community of staff01's list (V01), opened with its rows. */
    private static VillageInfoActivity village() {
        VillageListActivity list = RecordsHome.open("staff01", R.string.main_csxx);
        // Waits for both communities to be listed before tapping position 0.
        BaseQuickAdapter<?, ?> adapter = rows(list.getBinding().recyclerView, 2);
        list.onItemClick(adapter, list.getBinding().recyclerView, 0);
        VillageInfoActivity info = (VillageInfoActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        // The 照料人数 row appearing marks the form as loaded.
        RecordsHome.await(() -> RecordsHome.find(info.getWindow().getDecorView(), "照料人数") != null);
        return info;
    }

    /**
     * SQLException becomes AssertionError so lambdas given to await can call query().
     */
    private static String query(String sql) {
        try {
            return MobiServer.query(sql);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}

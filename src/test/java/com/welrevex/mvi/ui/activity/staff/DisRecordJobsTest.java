/*
 * Exercises the disabled-person record screens for staff01 and for a disabled user, using
 * RecordsHome to log in, open Home items, start screens and wait. list() opens the records list
 * and waits for its three rows, and record() then opens one row by name, so most tests chain the
 * two. Results are checked on the server through query() and in the local staff.db through
 * DaoProvider.getDisBaseDao2(). Two of the tests cut the network to drive the offline paths.
 */
package com.welrevex.mvi.ui.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.welrevex.mvi.R;
import com.welrevex.mvi.ui.dialog.QueryConditionDialog;
import com.welrevex.mvi.ui.dialog.SubmitDialog;
import com.welrevex.mvi.util.DaoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MobiServer;

/** Disabled-person records from Home (staff01) or a disabled user's own Home. */
@RunWith(RobolectricTestRunner.class)
public class DisRecordJobsTest {

    private static DisListActivity list() {
        DisListActivity list = RecordsHome.open("staff01", R.string.main_xxlr);
        // Three is the number of persons listed for staff01's unit, and the tests below rely on
        // that count.
        RecordsHome.await(() -> list.getMAdapter().getData().size() == 3);
        return list;
    }

    private static DisRecordActivity record(DisListActivity list, String name) {
        int pos = 0;
        while (!name.equals(list.getMAdapter().getData().get(pos).get("Name"))) pos++;
        list.getMAdapter().getOnItemClickListener().onItemClick(list.getMAdapter(), list.getBinding().recyclerView, pos);
        DisRecordActivity record = (DisRecordActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        // The record is ready once its data is set and the person's name appears somewhere on
        // screen.
        RecordsHome.await(() -> record.getDisabled() != null && RecordsHome.find(record.getWindow().getDecorView(), name) != null);
        return record;
    }

    /** The unit's persons with their total; entering the list first downloads them into staff.db. */
    @Test
    public void listFromHome() {
        DisListActivity list = list();
        assertEquals("3", list.getMAdapter().getData().size() + "");
        // The count for the pattern "%" in the local copy shows that entering the list put all
        // three persons into staff.db.
        assertEquals(3, DaoProvider.getDisBaseDao2().getCount("%"));
    }

    /** The search button reloads the list by the typed name. */
    @Test
    public void searchByName() {
        DisListActivity list = list();
        list.getBinding().inputEditText.setText("刘");
        // The search button is found by its label text.
        RecordsHome.find(list.getWindow().getDecorView(), list.getString(R.string.search)).performClick();
        RecordsHome.await(() -> list.getMAdapter().getData().size() == 1);
        assertEquals("刘二", list.getMAdapter().getData().get(0).get("Name"));
    }

    /** Ticking 本单位 reloads the list (the county's own persons: none); offline, unticking lists staff.db and a row opens the kept record. */
    @Test
    public void unitBoxAndOfflineRow() {
        DisListActivity list = list();
        assertTrue(list.getBinding().noUnitCheckBox.isShown());
        list.getBinding().noUnitCheckBox.performClick();
        // The badge carries the total, and 0 means the reload for the county's own persons
        // returned none.
        RecordsHome.await(() -> list.getTotalBadgeView().getBadgeNumber() == 0);
        assertEquals(0, list.getTotalBadgeView().getBadgeNumber());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) list.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline, so unticking loads the list
        // from staff.db.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getBinding().noUnitCheckBox.performClick();
        RecordsHome.await(() -> list.getMAdapter().getData().size() == 3);
        DisRecordActivity record = record(list, "刘二");
        assertTrue(record.isLoadOffLine());
        assertEquals("刘二", record.getBinding().toolbar.tvHeaderTitle.getText().toString());
        assertEquals("510122199010080038", record.getDisabled().getDisBase().getIdentNum());
    }

    /** A record saved without network stays in staff.db; 信息同步 lists it, and its save there uploads it. */
    @Test
    public void uploadOfflineChange() throws Exception {
        DisRecordActivity record = record(list(), "刘二");
        // UpdateTime is read before the offline save; the upload at the end must change it.
        String before = query("SELECT UpdateTime FROM DisBase WHERE ID = 'D02'");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) record.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network info and OkHttp client are kept so they can be restored before the
        // sync step.
        okhttp3.OkHttpClient online = rxhttp.RxHttpPlugins.getOkHttpClient();
        shadowOf(cm).setActiveNetworkInfo(null);
        // A DNS lookup that always throws makes every request fail before it reaches the server.
        rxhttp.RxHttpPlugins.plugins.okClient = online.newBuilder().dns(host -> {
            throw new java.net.UnknownHostException(host);
        }).build();
        record.getBinding().toolbar.tvSubmit.performClick();
        for (int i = 0; i < 2; i++) { // the failure, then "saved locally"
            // Each ensure button is awaited because the dialogs appear only after the failed
            // request returns.
            RecordsHome.await(() -> record.getDialog() != null && record.getDialog().findViewById(R.id.btn_ensure).isShown());
            record.getDialog().findViewById(R.id.btn_ensure).performClick();
        }
        // After the offline save, the local copy carries SynchFlag "2".
        assertEquals("2", DaoProvider.getDisBaseDao2().getDisBaseByIdentNum("510122199010080038").getSynchFlag());
        // Client and network are restored first; otherwise the upload from 信息同步 would fail the
        // same way.
        rxhttp.RxHttpPlugins.plugins.okClient = online;
        shadowOf(cm).setActiveNetworkInfo(network);
        SynchroActivity sync = RecordsHome.open("staff01", R.string.main_xxtb);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) sync.getBinding().recyclerView.getAdapter();
        // Exactly one record is listed: the one saved offline above.
        RecordsHome.await(() -> rows.getData().size() == 1);
        rows.getOnItemClickListener().onItemClick(rows, sync.getBinding().recyclerView, 0);
        DisRecordActivity local = (DisRecordActivity) RecordsHome.start(shadowOf(sync).getNextStartedActivity());
        RecordsHome.await(() -> local.getBinding().toolbar.tvSubmit.isShown());
        local.getBinding().toolbar.tvSubmit.performClick();
        // The upload is done once the server's UpdateTime moves away from the value read before.
        RecordsHome.await(() -> !before.equals(query("SELECT UpdateTime FROM DisBase WHERE ID = 'D02'")));
        assertNotEquals(before, query("SELECT UpdateTime FROM DisBase WHERE ID = 'D02'"));
    }

    /** Open a record from the list and save it: the server stores it and the fresh copy is kept. */
    @Test
    public void openAndSaveRecord() throws Exception {
        DisRecordActivity record = record(list(), "刘二");
        record.getBinding().toolbar.tvSubmit.performClick();
        // The server has stored the save once UpdateTime loses the seeded value's prefix; the
        // local copy is then awaited the same way.
        RecordsHome.await(() -> !query("SELECT UpdateTime FROM DisBase WHERE ID = 'D02'").startsWith("2024"));
        assertNotEquals("2024-03-02 10:00:00", query("SELECT UpdateTime FROM DisBase WHERE ID = 'D02'"));
        RecordsHome.await(() -> !DaoProvider.getDisBaseDao2().getDisBaseByIdentNum("510122199010080038").getUpdateTime().startsWith("2024"));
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

    /** The record form's rule: a person of 20 or more without a marriage status is not saved. */
    @Test
    public void formRefusesMissingMarriage() throws Exception {
        DisRecordActivity record = record(list(), "陈一");
        record.getBinding().toolbar.tvSubmit.performClick();
        // The toast is read with no waiting, and the server's UpdateTime is checked to be the
        // seeded one, showing that nothing was stored.
        assertEquals("婚姻状况为必填项", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-03-01 10:00:00", MobiServer.query("SELECT UpdateTime FROM DisBase WHERE ID = 'D01'"));
    }

    /** 婚姻状况 lists its choices; an adult with one chosen is saved. */
    @Test
    public void savesAChosenMarriage() throws Exception {
        DisRecordActivity record = record(list(), "陈一");
        android.view.View form = RecordsHome.find(record.getWindow().getDecorView(), "姓名");
        while (!(form instanceof androidx.recyclerview.widget.RecyclerView)) form = (android.view.View) form.getParent();
        // The dialog lists 未选择 first; picking 已婚 is stored as Marriage "2".
        assertEquals(java.util.Arrays.asList("未选择", "未婚", "已婚", "离婚"), RecordsHome.choices(form, "婚姻状况"));
        RecordsHome.pick("已婚");
        record.getBinding().toolbar.tvSubmit.performClick();
        RecordsHome.await(() -> "2".equals(query("SELECT Marriage FROM DisBase WHERE ID = 'D01'")));
        assertEquals("2", query("SELECT Marriage FROM DisBase WHERE ID = 'D01'"));
    }

    /** Download the unit's records for offline work, then view them. */
    @Test
    public void downloadForOffline() {
        DisDownActivity down = RecordsHome.open("staff01", R.string.main_xxxz);
        down.getBinding().downButton.performClick();
        // The appearance of SubmitDialog is taken as the end of the download, after which staff.db
        // holds the unit's three persons.
        RecordsHome.await(() -> ShadowDialog.getLatestDialog() instanceof SubmitDialog);
        assertEquals(3, DaoProvider.getDisBaseDao2().getCount("%"));
        down.getBinding().viewButton.performClick();
        // The view button starts CheckDownActivity, whose total counts the downloaded records.
        CheckDownActivity check = (CheckDownActivity) RecordsHome.start(shadowOf(down).getNextStartedActivity());
        RecordsHome.await(() -> check.getTotalCount() == 3);
        assertEquals(3, check.getTotalCount());
    }

    /** A disabled user's "my information" opens their own record. */
    @Test
    public void myInformation() {
        // The ID number serves as the disabled user's login, and their "my information" item opens
        // DisRecordActivity directly.
        DisRecordActivity record = RecordsHome.open("510122198003152713", R.string.main_wdxx);
        RecordsHome.await(() -> RecordsHome.find(record.getWindow().getDecorView(), "陈一") != null);
        assertEquals("510122198003152713", record.getDisabled().getDisBase().getIdentNum());
    }
    /** Check a record: the chosen status and survey method are saved on the server. */
    @Test
    public void checkRecord() {
        DisRecordActivity record = record(list(), "陈一");
        record.getBinding().toolbar.tvDelete.performClick();
        QueryConditionDialog check = (QueryConditionDialog) ShadowDialog.getLatestDialog();
        // Index 3 of the status spinner and index 2 of the survey spinner are stored as
        // SurveyStatus "3" and SurveyFlag "2".
        check.getStatusSpinner().setSelectedIndex(3);
        check.getSurveySpinner().setSelectedIndex(2);
        check.getConfirmView().performClick();
        // SurveyFlag is read only after SurveyStatus has changed on the server.
        RecordsHome.await(() -> "3".equals(query("SELECT SurveyStatus FROM DisBase WHERE ID = 'D01'")));
        assertEquals("2", query("SELECT SurveyFlag FROM DisBase WHERE ID = 'D01'"));
    }
}

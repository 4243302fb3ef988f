package com.welrevex.mvi.ui.activity.staff;

import static org.junit.Assert.assertEquals;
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

/** Issue 8: teams, committee contacts and village information from Home. */
@RunWith(RobolectricTestRunner.class)
public class TeamVillageJobsTest {

    private static BaseQuickAdapter<?, ?> rows(RecyclerView view, int count) {
        RecordsHome.await(() -> view.getAdapter() != null && ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size() == count);
        return (BaseQuickAdapter<?, ?>) view.getAdapter();
    }

    /** J22: the cadre list, a cadre's record, and deleting it on the server. */
    @Test
    public void teamRecordDelete() throws Exception {
        TeamListActivity list = RecordsHome.open("staff01", R.string.main_jzdw);
        BaseQuickAdapter<?, ?> adapter = rows(list.getBinding().recyclerView, 2);
        int pos = "C01".equals(((java.util.Map<?, ?>) adapter.getData().get(0)).get("ID")) ? 0 : 1;
        list.onItemClick(adapter, list.getBinding().recyclerView, pos);
        TeamRecordActivity record = (TeamRecordActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        RecordsHome.await(() -> record.getCommittee() != null && RecordsHome.find(record.getWindow().getDecorView(), "周专委") != null);
        record.getBinding().deleteText.performClick();
        RecordsHome.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", MobiServer.query("SELECT DeleteFlag FROM Committee WHERE ID = 'C01'"));
    }

    /** J22: a cadre's record saved from its screen reaches the server. */
    @Test
    public void teamRecordSave() throws Exception {
        TeamListActivity list = RecordsHome.open("staff01", R.string.main_jzdw);
        BaseQuickAdapter<?, ?> adapter = rows(list.getBinding().recyclerView, 2);
        int pos = "C02".equals(((java.util.Map<?, ?>) adapter.getData().get(0)).get("ID")) ? 0 : 1;
        list.onItemClick(adapter, list.getBinding().recyclerView, pos);
        TeamRecordActivity record = (TeamRecordActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        RecordsHome.await(() -> record.getCommittee() != null && RecordsHome.find(record.getWindow().getDecorView(), "吴专委") != null);
        RecyclerView rows = record.getBinding().recyclerView;
        int i = 0;
        while (!"mobilePhone".equals(record.getMAdapter().getData().get(i).getCode())) i++;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        ((ViewDataLayout) rows.findViewHolderForAdapterPosition(i).itemView).getOnChangeListener().invoke("13700000022");
        record.getBinding().submitText.performClick();
        RecordsHome.await(() -> "13700000022".equals(query("SELECT MobilePhone FROM Committee WHERE ID = 'C02'")));
        assertEquals("13700000022", query("SELECT MobilePhone FROM Committee WHERE ID = 'C02'"));
    }

    /** J23: a disabled user's committee contacts; the phone icon opens the dialer. */
    @Test
    public void committeeContactsDial() {
        CommitteeActivity committee = RecordsHome.open("510122198003152713", R.string.main_zwxx);
        RecyclerView view = committee.findViewById(R.id.recyclerView);
        rows(view, 2);
        committee.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(committee).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    /** J24: a community's answers; a yes to 3C makes its sub-question required, a no locks it and the answers save. */
    @Test
    public void villageInfoSave() throws Exception {
        VillageListActivity list = RecordsHome.open("staff01", R.string.main_csxx);
        BaseQuickAdapter<?, ?> adapter = rows(list.getBinding().recyclerView, 2);
        list.onItemClick(adapter, list.getBinding().recyclerView, 0);
        VillageInfoActivity info = (VillageInfoActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        RecordsHome.await(() -> RecordsHome.find(info.getWindow().getDecorView(), "有无日间照料机构") != null);
        info.getBinding().submitText.performClick();
        assertEquals("照料人数必填。", ShadowToast.getTextOfLatestToast());
        View row = RecordsHome.find(info.getWindow().getDecorView(), "有无日间照料机构");
        while (!(row instanceof ViewDataLayout)) row = (View) row.getParent();
        ((ViewDataLayout) row).getOnChangeListener().invoke("0");
        RecordsHome.await(() -> info.getSelectedCodes().contains("3CA"));
        info.getBinding().submitText.performClick();
        RecordsHome.await(() -> query("SELECT CommunityCode FROM Coummunity WHERE ID = 'V01'").contains("3CY"));
        assertEquals("3AX$,3BY$,3CY$t", query("SELECT CommunityCode FROM Coummunity WHERE ID = 'V01'"));
    }

    private static String query(String sql) {
        try {
            return MobiServer.query(sql);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}

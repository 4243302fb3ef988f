/*
 * Drives the organisation user's screens under Robolectric against the server that
 * MobiServer.start() brings up before each test. home() logs in as org01 and taps a Home menu
 * entry, and next() checks which activity that tap started and builds it. Each test then works
 * lists, tabs and dialogs, using waitFor() to pump the main looper until replies from other
 * threads land. Results are checked on screen, in toasts, or directly in the server's tables
 * through sql().
 */
package com.welrevex.mvi.ui.activity.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrevex.mvi.R;
import com.welrevex.mvi.dao.bean.Dict;
import com.welrevex.mvi.dao.bean.DisCode;
import com.welrevex.mvi.databinding.ActivityLoginBinding;
import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.dialog.OrgDetailedDialog;
import com.welrevex.mvi.ui.fragment.HomeFragment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import server.MobiServer;

/** The organisation jobs from the program's start: login as org01, Home, the menu item. */
@RunWith(RobolectricTestRunner.class)
public class OrgJobsTest {
    @Before
    public void start() {
        // Runs before each test, so the server that the screens and sql() talk to is up before any
        // activity is built.
        MobiServer.start();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds, each advancing the main looper's clock by 50 ms and sleeping 25
        // ms of real time so other threads can post their results; it stops as soon as done holds
        // and never fails on timeout, leaving that to the caller's next assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        // A last idle runs the callbacks queued by whatever made done true, so the caller sees
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String sql(String query) {
        try {
            return MobiServer.query(query);
        } catch (Exception e) {
            // Checked exceptions become AssertionError so lambdas passed to waitFor can call sql()
            // and a failing query fails the test.
            throw new AssertionError(e);
        }
    }

    static RecyclerView list(View view) {
        // Searches depth-first, children in order and the root included, returning the first
        // RecyclerView met, or null when there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for a new picker dialog and taps its row named name. */
    static void pick(Dialog before, String name) throws InterruptedException {
        // The latest dialog must differ from before and be showing; with before null any showing
        // dialog qualifies.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rv = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            // Rows that are Dict are named by getDataName, and any other row is taken as a DisCode
            // named by getName.
            if (name.equals(item instanceof Dict ? ((Dict) item).getDataName() : ((DisCode) item).getName())) {
                // The adapter's listener is called directly with the row's position, as a tap
                // would be, and the looper is idled so the choice is applied before returning.
                adapter.getOnItemClickListener().onItemClick(adapter, rv, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent it was
        // started with, so it receives that intent's extras.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        // A condition that never holds makes waitFor run all 200 rounds: a fixed pause of ten
        // seconds of looper time that lets the new screen's loads finish.
        waitFor(() -> false);
        return next;
    }

    /** Logs in as org01 on the login screen (typing the captcha it shows) and taps the Home item with this label. */
    static MainActivity home(int label) throws Exception {
        Intent started = com.welrevex.mvi.MviLogin.login("org01", "Abc12345");
        org.junit.Assert.assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        HomeFragment home = null;
        // If several HomeFragments are attached, the last one in the manager's list is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) home.getBinding().recyclerView.getAdapter();
        String text = main.getString(label);
        for (int i = 0; i < menu.getData().size(); i++) {
            // Menu rows are maps; every row whose values include the label's text is tapped
            // through the fragment's own click handler, which starts the screen that next() picks
            // up.
            if (((Map<?, ?>) menu.getData().get(i)).containsValue(text)) home.onItemClick(menu, home.getBinding().recyclerView, i);
        }
        return main;
    }

    /** The list of the organisation's persons, a record opened (its 状况 tab marks its situations), an indicator ticked, its service filled in and saved (a fund above the item's limit refused, one within it taken). */
    @Test
    public void serviceRecord() throws Exception {
        OrgListActivity list = next(home(R.string.main_jglf), OrgListActivity.class);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getBinding().recyclerView.getAdapter();
        waitFor(() -> rows.getData().size() > 0);
        // Position 2 is tapped, so this needs at least three loaded rows.
        rows.getOnItemClickListener().onItemClick(rows, list.getBinding().recyclerView, 2);
        OrgDisRecordActivity record = next(list, OrgDisRecordActivity.class);
        waitFor(() -> record.fragments != null);
        assertEquals("陈一", record.getBinding().toolbar.tvHeaderTitle.getText().toString());
        // the 状况 tab marks the situations the person has, the record's first one too
        record.getBinding().viewPager.setCurrentItem(1);
        RecyclerView sitRows = ((OrgSitFragment) record.fragments.get(1)).getBinding().recyclerView;
        BaseQuickAdapter<?, ?> sits = (BaseQuickAdapter<?, ?>) sitRows.getAdapter();
        waitFor(() -> sits.getData().size() > 0);
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 1080 by 1920 before a holder is looked up by position.
        sitRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sitRows.layout(0, 0, 1080, 1920);
        int at = 0;
        while (!"1A".equals(((com.welrevex.mvi.entity.ViewData) sits.getData().get(at)).getCode())) at++; // 陈一's sitCode begins with 1AA
        com.welrevex.mvi.databinding.ItemSerViewBinding row = ((com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<com.welrevex.mvi.databinding.ItemSerViewBinding>)
                sitRows.findViewHolderForAdapterPosition(at)).getDataBinding();
        // Drawables loaded from the same resource share a constant state, so comparing the states
        // shows the row displays the half-selected icon.
        assertEquals(androidx.core.content.ContextCompat.getDrawable(record, R.mipmap.ic_sight_half_selected).getConstantState(),
                row.getDrawable().getConstantState());
        record.getBinding().viewPager.setCurrentItem(2);
        OrgIndFragment ind = (OrgIndFragment) record.fragments.get(2);
        waitFor(() -> ind.getMAdapter().getData().size() == 3);
        RecyclerView rv = ind.getBinding().recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Tapping the third indicator's checkbox opens the OrgDetailedDialog that is filled in
        // below.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb).performClick();

        OrgDetailedDialog dialog = (OrgDetailedDialog) ShadowDialog.getLatestDialog();
        // The service-time item at position 2 is chosen; the saved row records it as SerTime 3.
        dialog.getSpSerTime().getListView().performItemClick(null, 2, 0);
        dialog.getEtIndFund().setText("5001");
        dialog.getEtSerResult().setText("已适配");
        dialog.getTvSubmit().performClick();
        // 5001 is over the 5000 limit that the toast names and is refused; the same dialog is then
        // resubmitted with 300.
        assertEquals("累计资金不能超过 5000（元）!", ShadowToast.getTextOfLatestToast());
        dialog.getEtIndFund().setText("300");
        dialog.getTvSubmit().performClick();
        // The save completes on another thread, so the row is awaited before its fields are read;
        // COUNT comes back as a string, hence the comparison with "0".
        waitFor(() -> !sql("SELECT COUNT(*) FROM OrgSerDetail WHERE DisableID = 'D01' AND SerCode = '1EC'").equals("0"));
        assertEquals("1EC|3|300|已适配|示例康复中心", sql("SELECT CONCAT(SerCode, '|', SerTime, '|', Fund, '|', SerResult, '|', SerDepart) FROM OrgSerDetail WHERE DisableID = 'D01' AND SerCode = '1EC'"));
        // IndJson must hold the ticked indicator's code with the value t.
        assertTrue(sql("SELECT IndJson FROM OrgSerDetail WHERE DisableID = 'D01' AND SerCode = '1EC'").contains("\"1EC\":\"t\""));
    }

    /** From the list's filter the organisation picks a field and its value; the list shows the persons that match. */
    @Test
    public void queryNarrowsTheList() throws Exception {
        OrgListActivity list = next(home(R.string.main_jglf), OrgListActivity.class);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getBinding().recyclerView.getAdapter();
        waitFor(() -> rows.getData().size() == 3);
        list.getBinding().submitText.performClick();
        // The filter screen is started for a result and is built here from that same intent.
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        OrgQueryActivity query = Robolectric.buildActivity(OrgQueryActivity.class, asked).setup().get();
        query.getBinding().condName1.performClick();
        pick(ShadowDialog.getLatestDialog(), "残疾类别");
        pick(null, "肢体残疾");
        query.getBinding().toolbar.tvSubmit.performClick();
        // The two activities are built separately, so the filter's result code and intent are
        // handed to the list by hand, with request code 1001.
        list.onActivityResult(1001, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        waitFor(() -> rows.getData().size() == 1);
        assertEquals("陈一", ((Map<?, ?>) rows.getData().get(0)).get("name"));
    }

    /** The organisation's own information, with its names for the coded fields. */
    @Test
    public void organisationInfo() throws Exception {
        OrgInfoActivity info = next(home(R.string.main_jgxx), OrgInfoActivity.class);
        // The title stays empty until the organisation's data arrives, so a non-empty title marks
        // the load as done.
        waitFor(() -> info.getBinding().toolbar.tvHeaderTitle.getText().length() > 0);
        assertEquals("示例康复中心", info.getBinding().toolbar.tvHeaderTitle.getText().toString());
        assertEquals("钱机构", info.getBinding().contacterNameBar.getRightText().toString());
        assertEquals("示例县人民路1号", info.getBinding().addressBar.getRightText().toString());
    }
}

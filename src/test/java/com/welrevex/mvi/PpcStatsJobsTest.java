/*
 * Drives whole user journeys under Robolectric. Each test logs in through MviLogin, builds
 * MainActivity from the returned intent, clicks the Home menu row whose item map holds a given
 * label, and then follows each screen by rebuilding it from the intent the previous screen
 * recorded. Server replies may land on other threads, so every wait goes through await, which
 * alternates idling the main looper with short sleeps until a condition holds. Results are checked
 * in the views, in files written to external storage, or in rows read back from MobiServer's
 * database with SQL.
 */
package com.welrevex.mvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.activity.ppc.PpcDisRecordActivity;
import com.welrevex.mvi.ui.activity.ppc.PpcIndFragment;
import com.welrevex.mvi.ui.activity.staff.FileDownActivity;
import com.welrevex.mvi.ui.activity.staff.InformationActivity;
import com.welrevex.mvi.ui.activity.statistics.PieChartActivity;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;
import com.welrevex.mvi.ui.dialog.PpcDetailedDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MobiServer;

/** The province/city/county service, the materials and the statistics, each from the program's start (login, Home, menu item), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PpcStatsJobsTest {

    /**
     * Polls done up to 200 times; each round advances the main looper by 100 ms and then sleeps 20
     * ms so work on other threads can post its results. On timeout it returns without failing, so
     * the assertion that follows must catch a condition that never held.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Consumes the intent that from recorded as started, loads the class named by its component,
     * and runs the full setup lifecycle with that same intent so its extras reach the new screen.
     * The intent must be explicit and must exist, or getComponent or the intent itself is null.
     */
    static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The row's view, laid out, so a click goes through the adapter's own listeners. */
    static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only when it is laid out, so measuring it with
        // UNSPECIFIED specs and laying it out in a 1080 by 1920 box makes the front rows exist;
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Logs user in with the fixed password and requires the next screen to be MainActivity. It
     * then scans the menu adapter's items, each a Map, for the first one whose values include the
     * text of the label resource, clicks that row, and returns the screen it started. The label
     * must be present on the menu.
     */
    static Activity fromHome(String user, int label) throws Exception {
        Intent started = MviLogin.login(user, "Abc12345");
        org.junit.Assert.assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) menu.getAdapter();
        int i = 0;
        while (!((Map<?, ?>) items.getItem(i)).containsValue(main.getString(label))) i++;
        row(menu, i).performClick();
        return start(main);
    }

    /** A province/city/county user opens a person of the list, ticks a service and saves its details with their fund source. */
    @Test
    public void ppcServiceSaved() throws Exception {
        Activity list = fromHome("ppc01", R.string.main_cjrfw);
        RecyclerView persons = list.findViewById(R.id.recyclerView);
        // This user's person list is expected to hold exactly three entries before row 0 is
        // opened.
        await(() -> persons.getAdapter().getItemCount() == 3);
        row(persons, 0).performClick();
        PpcDisRecordActivity record = (PpcDisRecordActivity) start(list);
        // The record screen fills fragments after it loads, so this wait must come before the
        // pager switch and fragments.get(2).
        await(() -> !record.fragments.isEmpty());
        // Moving the pager to page 2 makes that fragment create its view, so requireView can be
        // called on it.
        record.getBinding().viewPager.setCurrentItem(2);
        RecyclerView services = ((PpcIndFragment) record.fragments.get(2)).requireView().findViewById(R.id.recyclerView);
        await(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 5);
        row(services, 4).findViewById(R.id.cb).performClick(); // 1DA 医疗救助金, which insists on a fund source
        // Ticking the checkbox opens the details dialog, which is then the latest dialog shown.
        PpcDetailedDialog dialog = (PpcDetailedDialog) ShadowDialog.getLatestDialog();
        dialog.getEtFund().setText("300");
        // Both drop-down lists are set to their item at position 1.
        dialog.getSpState().getListView().performItemClick(null, 1, 1);
        dialog.getSpinner().getListView().performItemClick(null, 1, 1);
        dialog.getTvDetailDisSubmit().performClick();
        // CONCAT joins the five saved columns with '|' so one string compares the whole row; D03
        // is expected to be the person opened from row 0.
        String sql = "SELECT CONCAT(SerCode, '|', Fund, '|', SerTime, '|', SerDepart, '|', SerFundSource) FROM PPcSerDetail WHERE DisableID = 'D03'";
        // Any exception raised while querying counts as not done yet, so the loop keeps polling
        // until a row appears or the rounds run out.
        await(() -> {
            try {
                return MobiServer.query(sql) != null;
            } catch (Exception e) {
                return false;
            }
        });
        // The expected row combines the service code of row 4, the 300 typed as fund, and the
        // values saved from the two drop-downs and the department.
        assertEquals("1DA|300|2|康复部|2", MobiServer.query(sql));
    }

    /** The statistics tree opens the basic-information pie, counted by the stand-in. */
    @Test
    public void statisticsPie() throws Exception {
        Activity tree = fromHome("staff01", R.string.main_sjtj);
        RecyclerView nodes = tree.findViewById(R.id.recyclerView);
        // The tree's nodes arrive from the server, so this wait comes before row 1 is clicked.
        await(() -> nodes.getAdapter().getItemCount() > 0);
        row(nodes, 1).performClick();
        PieChartActivity pie = (PieChartActivity) start(tree);
        PieChart chart = pie.findViewById(R.id.chart);
        await(() -> chart.getData() != null);
        // getYValueSum adds every slice's value. A positive sum shows that counts arrived, and the
        // centre text must show that total as an integer after 总数:, so a sum of 7.0 must appear as
        // 总数:7.
        assertTrue(chart.getData().getYValueSum() > 0);
        assertTrue(chart.getCenterText().toString().contains("总数:" + (int) chart.getData().getYValueSum()));
    }

    /** The materials of the user's unit are listed; each is downloaded into the app's download folder and opened. */
    @Test
    public void materialOpened() throws Exception {
        FileDownActivity files = (FileDownActivity) fromHome("staff01", R.string.main_zlxz);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        InformationActivity info = (InformationActivity) start(files);
        // The view intent is awaited because it is recorded only after the material has been
        // fetched and saved.
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        // The copy is expected under the external storage directory in Download/lfpt/file, named
        // after the file, with content equal to the server's source file when both are decoded as
        // UTF-8.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/lfpt/file/F02.txt");
        assertEquals(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/photo/Information/F02.txt")), "UTF-8"),
                new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
        row(list, 1).performClick(); // a file of its own: from Resource/Manages/FileDown/
        await(() -> shadowOf(files).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(files).getNextStartedActivity().getAction());
        // The second material lands in the same folder under its own name and is only checked for
        // being non-empty.
        assertTrue(new java.io.File(saved.getParentFile(), "服务指南.txt").length() > 0);
    }

    /** Choosing a 资料种类 reloads the list with that kind only. */
    @Test
    public void materialsOfAKind() throws Exception {
        FileDownActivity files = (FileDownActivity) fromHome("staff01", R.string.main_zlxz);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The kind spinner must be visible; performClick opens its list, and the item at position
        // 1 of that list is picked.
        assertTrue(files.getMaterialTypeSpinner().isShown());
        files.getMaterialTypeSpinner().performClick();
        files.getMaterialTypeSpinner().getListView().performItemClick(null, 1, 1); // 工作资料 (the shown list leaves out the chosen 未选择)
        // Picking a kind sends a new request, so the wait is for the list to shrink from two items
        // to one before its name is checked.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("辅具政策解读", ((com.welrevex.mvi.entity.DownFile) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getName());
    }

    /** The statistics tree opens the needs statistics, each service group with its persons counted by the stand-in. */
    @Test
    public void statisticsServiceTree() throws Exception {
        Activity tree = fromHome("staff01", R.string.main_sjtj);
        RecyclerView nodes = tree.findViewById(R.id.recyclerView);
        // Row 5 is clicked next, so the wait needs more than five nodes to be present.
        await(() -> nodes.getAdapter().getItemCount() > 5);
        row(nodes, 5).performClick();
        Activity stat = start(tree);
        // texts gathers the visible TextView texts of the whole window; the wait and the assertion
        // look for the same line, so a timeout surfaces as a failed assertion.
        await(() -> ProgramStartTest.texts(stat.getWindow().getDecorView()).contains("康复服务: 需求2人"));
        assertTrue(ProgramStartTest.texts(stat.getWindow().getDecorView()).contains("康复服务: 需求2人"));
    }

    /** The statistics tree opens a table of the persons by sub-unit. */
    @Test
    public void statisticsTable() throws Exception {
        Activity tree = fromHome("staff01", R.string.main_sjtj);
        RecyclerView nodes = tree.findViewById(R.id.recyclerView);
        // More than three nodes are needed before row 3 can be clicked.
        await(() -> nodes.getAdapter().getItemCount() > 3);
        row(nodes, 3).performClick();
        com.welrevex.mvi.ui.activity.statistics.SmartTableActivity table = (com.welrevex.mvi.ui.activity.statistics.SmartTableActivity) start(tree);
        com.bin.david.form.core.SmartTable<?> view = table.findViewById(R.id.table);
        // getTableData stays null until the table is filled; getT holds its row objects, and their
        // string form is searched for 示例镇.
        await(() -> view.getTableData() != null);
        assertTrue(view.getTableData().getT().toString().contains("示例镇"));
    }
}

/*
 * Three Robolectric tests of the analysis screens: a scorer reading a meeting and then scoring
 * one, an overseer adding an analysis, and the data button tapped before and after loading. Each
 * step taps a row or the add button (btn_reserve), takes the intent it started from the shadow
 * with getNextStartedActivity and opens that intent through JavaLogin.open. Form rows are ViewData
 * items whose getCode and getType decide which rows the test fills. Saved results are checked by
 * reading the tables back with JavaLogin.sql.
 */
package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.lorvotor.model.ViewData;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.PreciseManageActivity;
import net.welrevex.zhlf.activity.TabChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A scorer opens a county's analysis meeting from 精准分析, then scores a meeting on site (现场评分: no menu item routes to it). */
@RunWith(RobolectricTestRunner.class)
public class AccurateAnalyzeTest {
    @Test
    public void readsAnAnalysisAndScoresAMeeting() throws Exception {
        AccurateAnalyzeListActivity list = JavaLogin.open(JavaLogin.staffMenu("score01", "精准分析"));
        ListView rows = list.findViewById(R.id.lv_content);
        // Item 0 is read below, so the wait is for at least one row.
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        assertEquals("县残联会议室", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("AnalysisSite"));
        // Position 0 with id 0; the intent this click starts is taken from the list's shadow on
        // the next line.
        rows.performItemClick(rows, 0, 0);
        AccurateAnalyzeActivity analysis = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ListView fields = analysis.findViewById(R.id.lv_content);
        JavaLogin.await(() -> fields.getAdapter().getCount() > 0);
        // Scans every field for the code "problem"; if none matches, problem stays null and the
        // assertion fails, and if several match the last one wins.
        String problem = null;
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            ViewData field = (ViewData) fields.getAdapter().getItem(i);
            if ("problem".equals(field.getCode())) problem = field.getSelName();
        }
        assertEquals("上门康复次数不足", problem);

        // The score list is built straight with Robolectric, since no menu item leads to it.
        AccurateAnalyzeScoreListActivity scores = Robolectric.buildActivity(AccurateAnalyzeScoreListActivity.class).setup().get();
        scores.findViewById(R.id.btn_reserve).performClick();
        AccurateAnalyzeScoreActivity score = JavaLogin.open(shadowOf(scores).getNextStartedActivity());
        ListView items = score.findViewById(R.id.lv_content);
        // Values go, in adapter order, to the rows whose code matches [ab][1-4]; v moves only on a
        // matching row, so a sixth matching row would overrun the array. The final expectation A1
        // = 1 and B1 = 5 holds when a1 is the first matching row and b1 the fifth.
        String[] values = {"1", "0.5", "1.5", "0.5", "5"};
        int v = 0;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            String code = ((ViewData) items.getAdapter().getItem(i)).getCode();
            if (code.matches("[ab][1-4]")) {
                items.performItemClick(items, i, i);
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_inp)).setText(values[v++]);
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
            }
        }
        score.findViewById(R.id.btn_reserve).performClick();
        // Waits until AccurateAnalyzePoint has a row, then the next line checks its AnalyzeID, A1,
        // B1 and Author joined with '|'.
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM AccurateAnalyzePoint") != null);
        assertEquals("00001.51000.51010|1|5|score01", JavaLogin.sql("SELECT CONCAT(AnalyzeID, '|', A1, '|', B1, '|', Author) FROM AccurateAnalyzePoint"));
    }

    /** An overseer starts an analysis from 精准管理's 精准分析 (分析: the departments' projects), fills its form and submits it. */
    @Test
    public void addsAnAnalysis() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        // PreciseManageActivity is built directly and its 精准分析 item opens the list.
        AccurateAnalyzeListActivity list = JavaLogin.open(JavaLogin.menu(Robolectric.buildActivity(PreciseManageActivity.class).setup().get(), "精准分析"));
        list.findViewById(R.id.btn_reserve).performClick();
        AnalyzeProjectActivity project = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ListView codes = project.findViewById(R.id.lv_content);
        JavaLogin.await(() -> codes.getAdapter() != null);
        // getView(1, null, …) builds a fresh row view for position 1 and its checkbox is clicked;
        // the dialog that follows is confirmed with its yes button.
        codes.getAdapter().getView(1, null, codes).findViewById(R.id.chk_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AccurateAnalyzeActivity form = JavaLogin.open(shadowOf(project).getNextStartedActivity());
        ListView fields = form.findViewById(R.id.lv_content);
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            ViewData field = (ViewData) fields.getAdapter().getItem(i);
            // matches needs the whole type, so only types exactly "inp" or "date" are filled, and
            // projectCode is skipped.
            if (field.getCode().equals("projectCode") || !field.getType().matches("inp|date")) continue;
            fields.performItemClick(fields, i, i);
            // An input field gets its own display name as text, which is why AnalysisSite and
            // Measures are expected as 分析会地点 and 整改措施; date fields are confirmed with the dialog's
            // value untouched.
            if (field.getType().equals("inp")) ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_inp)).setText(field.getName());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        }
        form.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM AccurateAnalyze WHERE Editor = 'overseer01'") != null);
        assertEquals("1|1AA|分析会地点|整改措施", JavaLogin.sql("SELECT CONCAT(Type, '|', ProjectCode, '|', AnalysisSite, '|', Measures) FROM AccurateAnalyze WHERE Editor = 'overseer01'"));
    }

    /** The 数据 button tapped while the analysis is still loading does nothing; once it is in, it opens the project's data. */
    @Test
    public void dataButtonWaitsForTheAnalysis() throws Exception {
        AccurateAnalyzeListActivity list = JavaLogin.open(JavaLogin.staffMenu("score01", "精准分析"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows, 0, 0);
        // Opened with JavaLogin.openHolding instead of open, and the data button is tapped before
        // the fields are awaited.
        AccurateAnalyzeActivity analysis = JavaLogin.openHolding(shadowOf(list).getNextStartedActivity());
        assertTrue(analysis.findViewById(R.id.btn_reserve_ex).isShown());
        analysis.findViewById(R.id.btn_reserve_ex).performClick();
        // The early tap must start no activity.
        assertNull(shadowOf(analysis).getNextStartedActivity());
        ListView fields = analysis.findViewById(R.id.lv_content);
        JavaLogin.await(() -> fields.getAdapter().getCount() > 0);
        analysis.findViewById(R.id.btn_reserve_ex).performClick();
        // After the fields have arrived, the same button starts TabChartActivity.
        assertEquals(TabChartActivity.class.getName(), shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the staff menu screens under Robolectric. Each test logs in (through JavaLogin.staffMenu
 * or the statistic helper), opens a screen and waits with JavaLogin.await for asynchronous data.
 * It then compares what the views show with values queried from the server's database, or with the
 * intents the screen starts. The helpers field and shown find list rows by code, village opens one
 * village from the list, and webView reaches a web screen's page. Tests that change data, such as
 * saving a team member or uploading a photo, wait until the database shows the change before they
 * assert.
 */
package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.model.Statistics;
import com.lorvotor.model.ViewData;

import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.SessionWeb.WebViewSessionActivity;
import net.welrevex.zhlf.activity.cdpf.PreciseTeamListActivity;
import net.welrevex.zhlf.activity.information.InformationActivity;
import net.welrevex.zhlf.activity.information.InformationListNewActivity;
import net.welrevex.zhlf.activity.statistics.ComplexStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The county staff member's other menu items of the Java generation's home. */
@RunWith(RobolectricTestRunner.class)
public class StaffRestJobsTest {

    /** 统计报表 → 基础信息统计 counts the county's records by sex in a pie. */
    @Test
    public void statisticsCountTheCountysRecords() throws Exception {
        StatisticsListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff01", "统计报表"));
        ExpandableListView items = list.findViewById(R.id.elv_content);
        // Position 1 is a flat position over the expandable list's group and child rows. With a
        // null view the click only reaches the list's listener.
        items.performItemClick(null, 1, 0);
        ChartActivity chart = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        TextView total = chart.findViewById(R.id.tv_total);
        JavaLogin.await(() -> total.getText().length() > 0);
        // The expected total is counted live from DisBase with the same unit-code prefix, so the
        // test follows whatever the seeded data holds. The "合计：" label and the " 人" suffix must
        // match exactly.
        assertEquals("合计：" + server.MobiServer.query("SELECT COUNT(*) FROM DisBase WHERE UnitCode LIKE '00001.51000.51010.51012%'") + " 人", total.getText().toString());
    }

    /** The fund chart (started directly: no statistics list offers its items) counts by town the persons with the fund chosen in dict 9001. */
    @Test
    public void fundChartCountsThePersonsWithTheFund() throws Exception {
        // statistic logs in as staff01 itself, and the fund selector starts on its first choice,
        // as the next assertion shows.
        FundChartActivity chart = statistic(FundChartActivity.class, new Statistics("资金进度统计", "GetFundProgress"));
        assertEquals("省扶贫资金", ((TextView) chart.findViewById(R.id.tv_main_field)).getText().toString());
        View table = chart.findViewById(R.id.tfh_content);
        JavaLogin.await(() -> JavaLogin.texts(table).length() > 0);
        // The expected string lists each cell's text followed by '|': the two headers, then one
        // town row whose count is the number of SerMonthFund rows with a non-empty SerIndeed.
        assertEquals("单位|人数|示例镇|" + JavaLogin.sql("SELECT COUNT(*) FROM SerMonthFund WHERE SerIndeed <> ''") + "|", JavaLogin.texts(table));
    }

    /** The fund chart for a fund that no record has (非残联资金) shows no rows. */
    @Test
    public void fundChartShowsNoRowsForAFundNobodyHas() throws Exception {
        FundChartActivity chart = statistic(FundChartActivity.class, new Statistics("资金进度统计", "GetFundProgress"));
        View table = chart.findViewById(R.id.tfh_content);
        JavaLogin.await(() -> JavaLogin.texts(table).length() > 0);
        // Clicking the main field opens a radio dialog. Position 1 picks the second choice, which
        // the assertion below expects to be 非残联资金.
        chart.findViewById(R.id.tv_main_field).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        options.performItemClick(options, 1, 1);
        // The reload is asynchronous, so the test waits until texts returns an empty string,
        // meaning the table holds no cells at all.
        JavaLogin.await(() -> JavaLogin.texts(table).isEmpty());
        assertEquals("非残联资金", ((TextView) chart.findViewById(R.id.tv_main_field)).getText().toString());
        assertEquals("", JavaLogin.texts(table));
    }

    /** A complex table (started directly, as StatisticsActivity starts it: no menu lists its items) shows the server's headers and a town's values. */
    @Test
    public void complexTableShowsHeadersAndValues() throws Exception {
        ComplexStatisticsActivity table = statistic(ComplexStatisticsActivity.class, new Statistics("民生工程项目统计", "LivelihoodProjects"));
        View cells = table.findViewById(R.id.tfh_content);
        JavaLogin.await(() -> JavaLogin.texts(cells).length() > 0);
        // done counts one town's records whose SerIndeed contains the project's code. It is
        // compared with the 完成数 cell of the first project.
        String done = JavaLogin.sql("SELECT COUNT(*) FROM DisBase WHERE SerIndeed LIKE '%1EC%' AND UnitCode LIKE '00001.51000.51010.51012.00101%'");
        // Newlines are removed because header cells may wrap. Only a prefix is compared, so later
        // columns and other towns are not checked. The task count 2 comes from the server as a
        // fixed value.
        assertTrue(JavaLogin.texts(cells).replace("\n", "").startsWith("单位|贫困残疾人适配亟需的基本型辅助器具|任务数|完成数|%|四川省脑瘫儿童康复救助|任务数|完成数|%|示例镇|2|" + done + "|"));
    }

    /** Logs in as staff01 and starts a statistics screen with the record and the user's unit (as StatisticsActivity starts them). */
    private static <T extends android.app.Activity> T statistic(Class<T> cls, Statistics record) throws ClassNotFoundException {
        // The unit extra is read from the logged-in user held by AppApplication, so the login must
        // come first. Otherwise getUser_2 would have no user to give.
        JavaLogin.login("staff01", "Abc12345", false);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        return JavaLogin.open(new Intent(app, cls).putExtra("record", record).putExtra("unit", ((com.lorvotor.manager.AppApplication) app).getUser_2().getUnit()));
    }

    /** 精准队伍 lists the committee members; one opens with its fields. */
    @Test
    public void teamMemberOpens() throws Exception {
        PreciseTeamListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff01", "精准队伍"));
        ListView rows = list.findViewById(R.id.lv_content);
        // The adapter is filled asynchronously. Exactly two members are expected before the row is
        // clicked.
        JavaLogin.await(() -> rows.getAdapter().getCount() == 2);
        JavaLogin.later();
        rows.performItemClick(rows, 0, 0);
        // Each adapter item is a map. Its "Name" entry is what the record screen's "name" field
        // must show.
        Map<?, ?> member = (Map<?, ?>) rows.getAdapter().getItem(0);
        android.app.Activity record = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ListView fields = record.findViewById(R.id.lv_content);
        JavaLogin.await(() -> member.get("Name").equals(field(fields, "name")));
        assertEquals(member.get("Name"), field(fields, "name"));
    }

    /** A 理事长 team member's record is saved as 专干 once each field the form asks for is chosen from its choices (the first one offered) or typed. */
    @Test
    public void teamMemberIsSavedWithItsChoices() throws Exception {
        PreciseTeamListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff01", "精准队伍"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 2);
        JavaLogin.later();
        // The order of the two members is not fixed, so the row is chosen by name. Position 0 is
        // used only if that member is first.
        int row = "吴专委".equals(((Map<?, ?>) rows.getAdapter().getItem(0)).get("Name")) ? 0 : 1;
        rows.performItemClick(rows, row, row);
        android.app.Activity record = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        ListView fields = record.findViewById(R.id.lv_content);
        JavaLogin.await(() -> "吴专委".equals(field(fields, "name")));
        java.util.List<String> asked = new java.util.ArrayList<>();
        // Each press of btn_reserve either saves or shows a dialog naming one missing field. The
        // loop fills that field and presses again. It stops after 15 rounds, when no row coded
        // jobType1 is listed any more, or when no new "…为必填项" dialog appears.
        for (int n = 0; n < 15 && field(fields, "jobType1") != null; n++) {
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            record.findViewById(R.id.btn_reserve).performClick();
            JavaLogin.later();
            android.app.Dialog guide = ShadowDialog.getLatestDialog();
            // getLatestDialog returns the same object when the press opened nothing new, and that
            // ends the loop.
            if (guide == before || guide.findViewById(R.id.tv_msg) == null) break;
            String msg = ((TextView) guide.findViewById(R.id.tv_msg)).getText().toString();
            if (!msg.endsWith("为必填项")) break;
            asked.add(msg);
            guide.dismiss();
            // Removes the four-character suffix 为必填项. For example, "类别为必填项" gives "类别", the row
            // name searched for below.
            String name = msg.substring(0, msg.length() - 4);
            // The scan skips rows that already have a value, so a name that appears twice reaches
            // the unfilled one. If no row matches, getItem runs past the end and the test fails.
            int i = 0;
            while (!name.equals(((ViewData) fields.getAdapter().getItem(i)).getName()) || !((ViewData) fields.getAdapter().getItem(i)).getSelName().isEmpty()) i++;
            fields.performItemClick(fields, i, i);
            android.app.Dialog choice = ShadowDialog.getLatestDialog();
            // A dialog with lv_dialog_rad offers choices. Any other dialog is taken to be a text
            // input with et_dialog_inp and btn_ensure.
            if (choice.findViewById(R.id.lv_dialog_rad) != null) {
                ListView options = choice.findViewById(R.id.lv_dialog_rad);
                int o = 0; // the first choice; a 专干 for 类别 (a 理事长 has no subsidy to enter)
                while (o < options.getAdapter().getCount() - 1 && !"专干".equals(((com.lorvotor.pojo.CdpfDict) options.getAdapter().getItem(o)).getDataName()) && "类别".equals(name)) o++;
                // o stays 0 except for 类别, where it moves to 专干 or stops at the last option. For
                // example, with choices [a, 专干, b], o becomes 1.
                options.performItemClick(options, o, o);
            } else {
                ((android.widget.EditText) choice.findViewById(R.id.et_dialog_inp)).setText("100");
                choice.findViewById(R.id.btn_ensure).performClick();
            }
            JavaLogin.later();
        }
        assertTrue(asked.toString(), asked.contains("类别为必填项"));
        // The save is checked in the Committee row C02 rather than on screen. The wait covers the
        // asynchronous upload.
        JavaLogin.await(() -> "3".equals(JavaLogin.sql("SELECT JobType1 FROM Committee WHERE ID = 'C02'")));
        assertEquals("3", JavaLogin.sql("SELECT JobType1 FROM Committee WHERE ID = 'C02'"));
    }

    /** 村社信息 lists the county's villages; one opens with its answers, and a photo taken there is uploaded. */
    @Test
    public void villageOpensWithItsAnswers() throws Exception {
        // staff01 sees two villages, and row 1 opens the second one.
        VillageInfoActivity village = village("staff01", 2, 1);
        ListView answers = village.findViewById(R.id.lv_content);
        // shown reads the rendered row text, so this checks the label the screen shows, not only
        // the stored code.
        JavaLogin.await(() -> "有".equals(shown(answers, "2A")));
        assertEquals("有", shown(answers, "2A"));
        assertEquals("否", shown(answers, "3A"));
        // iv1 opens a source dialog. Its camera button starts a capture intent whose EXTRA_OUTPUT
        // names the file to write.
        village.findViewById(R.id.iv1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_carema).performClick();
        Intent camera = shadowOf(village).getNextStartedActivity();
        java.awt.image.BufferedImage noise = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Fills all 200×200 = 40000 pixels: i % 200 is the column and i / 200 the row, so i = 201
        // sets pixel (1, 1).
        for (int i = 0; i < 40000; i++) noise.setRGB(i % 200, i / 200, (int) (Math.random() * 0xFFFFFF));
        // The JPEG is written to the path the screen asked the camera to use. Then RESULT_OK is
        // delivered as the camera's answer.
        javax.imageio.ImageIO.write(noise, "jpg", new java.io.File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(village).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        // Confirming the upload dialog sends the photo. The server is expected to store it under
        // the village's unit code followed by _Community.jpg.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        String sent = "SELECT COUNT(*) FROM CommunityPhoto WHERE FileField = '00001.51000.51010.51012.00101.00002_Community.jpg'";
        JavaLogin.await(() -> "1".equals(JavaLogin.sql(sent)));
        assertEquals("1", JavaLogin.sql(sent));
    }

    /** A village's staff member sees the village's answers (V01 holds them in both generations' forms) and answers a 有/无 question from its choices. */
    @Test
    public void villageAnswerIsChosen() throws Exception {
        // staff02 sees one village, so the list waits for one row and opens row 0.
        VillageInfoActivity village = village("staff02", 1, 0);
        ListView answers = village.findViewById(R.id.lv_content);
        JavaLogin.await(() -> "是".equals(shown(answers, "3A")));
        assertEquals("是|否|是", shown(answers, "3A") + "|" + shown(answers, "3B") + "|" + shown(answers, "3C"));
        // Finds the row coded 2A. If no row has that code, getItem runs past the end and the test
        // fails.
        int row = 0;
        while (!"2A".equals(((ViewData) answers.getAdapter().getItem(row)).getCode())) row++;
        answers.performItemClick(answers, row, row);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        StringBuilder offered = new StringBuilder();
        // Each option is a Dict, and their names are joined with '|' to check both the order and
        // the full set.
        for (int i = 0; i < options.getAdapter().getCount(); i++) offered.append(((com.lorvotor.pojo.Dict) options.getAdapter().getItem(i)).getDataName()).append('|');
        assertEquals("有|无|", offered.toString());
        options.performItemClick(options, 1, 1);
        // No wait is used, so choosing an option must update the row before performItemClick
        // returns.
        assertEquals("无", shown(answers, "2A"));
    }

    /** The choices' cancel button clears a village's answer. */
    @Test
    public void villageAnswerIsCleared() throws Exception {
        VillageInfoActivity village = village("staff02", 1, 0);
        ListView answers = village.findViewById(R.id.lv_content);
        JavaLogin.await(() -> "是".equals(shown(answers, "3A")));
        int row = 0;
        while (!"3A".equals(((ViewData) answers.getAdapter().getItem(row)).getCode())) row++;
        answers.performItemClick(answers, row, row);
        // Cancel clears the value. shown then returns the empty text of the rendered row, not
        // null.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("", shown(answers, "3A"));
    }

    /** 资料下载 lists the materials of the user's units; one is downloaded and opened. */
    @Test
    public void materialOpens() throws Exception {
        InformationListNewActivity list = JavaLogin.open(JavaLogin.staffMenu("staff01", "资料下载"));
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 2);
        JavaLogin.later();
        rows.performItemClick(rows, 0, 0);
        InformationActivity info = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        // The download runs asynchronously. peekNextStartedActivity waits without consuming the
        // intent that getNextStartedActivity takes next.
        JavaLogin.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent file = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertTrue(file.getData().getPath().endsWith("/Information/F02.txt"));
        assertEquals("content", file.getData().getScheme());
        // Reading one byte through the content resolver shows that the content URI resolves to a
        // downloaded file with data in it.
        assertTrue(info.getContentResolver().openInputStream(file.getData()).read() != -1);
    }

    /** 定制开发 opens the portal page with the server's session cookie. */
    @Test
    public void portalPageCarriesTheSession() throws Exception {
        Intent page = JavaLogin.staffMenu("staff01", "定制开发");
        WebViewSessionActivity web = JavaLogin.open(page);
        // The menu's intent carries the page address in LinkUrl, and the screen is expected to
        // load exactly that address.
        String url = page.getStringExtra("LinkUrl");
        JavaLogin.await(() -> url.equals(shadowOf(webView(web)).getLastLoadedUrl()));
        assertEquals(url, shadowOf(webView(web)).getLastLoadedUrl());
        // The cookie manager must already hold the server's session cookie for that address when
        // the page has loaded.
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("ASP.NET_SessionId="));
    }

    /** The shown value of a record screen's field. */
    private static String field(ListView fields, String code) {
        // Linear scan that returns the selected name of the first row with the code. It returns
        // null when no row has the code, which ends the save loop above.
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            ViewData field = (ViewData) fields.getAdapter().getItem(i);
            if (code.equals(field.getCode())) return field.getSelName();
        }
        return null;
    }

    /** The page of a session web screen. */
    private static WebView webView(android.app.Activity web) {
        // Takes the first child of the content frame as the page. A screen with any other first
        // child makes the cast fail.
        return (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The user's 村社信息, once it lists its villages (count), opened at the village of that row. */
    private static VillageInfoActivity village(String user, int count, int row) throws Exception {
        VillageListActivity list = JavaLogin.open(JavaLogin.staffMenu(user, "村社信息"));
        ListView rows = list.findViewById(R.id.lv_content);
        // The list loads asynchronously. count must match exactly, or the wait does not end.
        JavaLogin.await(() -> rows.getAdapter().getCount() == count);
        JavaLogin.later();
        rows.performItemClick(rows, row, row);
        // The village screen is built from the intent the row click started.
        return JavaLogin.open(shadowOf(list).getNextStartedActivity());
    }

    /** The answer a village screen shows for a code. */
    private static String shown(ListView answers, String code) {
        for (int i = 0; i < answers.getAdapter().getCount(); i++) {
            if (code.equals(((ViewData) answers.getAdapter().getItem(i)).getCode())) {
                // getView with a null convertView inflates a fresh row. The label therefore
                // reflects the adapter's current data even if the list has not laid out again.
                return ((TextView) answers.getAdapter().getView(i, null, answers).findViewById(R.id.tv_sel_name)).getText().toString();
            }
        }
        return null;
    }
}

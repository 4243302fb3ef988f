/*
 * Signs in as an overseer, opens the first fund row, moves on to the score screen and scores every
 * item coded a1 to a9 before saving. The saved AccurateFundPoint row is then read back directly,
 * with its unit code, its user and two of the scores.
 */
package net.welrevex.zhlf.activity.overseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.lorvotor.model.ViewData;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An overseer opens a county's fund entry (资金信息录入: no menu item routes to it) and scores the county's use of the funds. */
@RunWith(RobolectricTestRunner.class)
public class AccurateFundTest {
    @Test
    public void scoresAUnitsFunds() throws Exception {
        JavaLogin.login("overseer01", "Abc12345", false);
        AccurateFundListActivity list = Robolectric.buildActivity(AccurateFundListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows, 0, 0);
        AccurateFundActivity fund = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        // On the fund screen btn_reserve starts the score screen, taken below from the next
        // started activity; the scores are saved by the score screen's own btn_reserve.
        fund.findViewById(R.id.btn_reserve).performClick();
        AccurateFundScoreActivity score = JavaLogin.open(shadowOf(fund).getNextStartedActivity());
        ListView items = score.findViewById(R.id.lv_content);
        JavaLogin.await(() -> items.getAdapter().getCount() > 0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // String.matches needs the whole code to match, so only 'a' followed by a single digit
            // 1-9 is scored; a code such as 'a10' or one with another letter is skipped.
            if (((ViewData) items.getAdapter().getItem(i)).getCode().matches("a[1-9]")) {
                items.performItemClick(items, i, i);
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_inp)).setText(i == 3 ? "6" : "8");
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
            }
        }
        score.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM AccurateFundPoint") != null);
        assertEquals("00001.51000.51010.51012|overseer01|6|8", JavaLogin.sql("SELECT CONCAT(FundID, '|', UserID, '|', A1, '|', A9) FROM AccurateFundPoint"));
    }
}

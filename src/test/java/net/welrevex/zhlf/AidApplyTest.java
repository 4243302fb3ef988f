/*
 * Signs in as a disabled person and opens the aid application screen in add mode for one catalogue
 * code. It waits for the person's and the aid's details to load, picks an income type from the
 * list the screen shows and submits. Success is checked twice: by the result dialog's title, and
 * by a SQL query on MobiServer that joins the stored application to the person and to the aid.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.ui.activity.dis.AidApplyInfo2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A disabled person opens the application form of an aid from the catalogue, states the family's income and sends it. */
@RunWith(RobolectricTestRunner.class)
public class AidApplyTest {
    @Test
    public void disabledPersonAppliesForAnAid() throws Exception {
        ZhlfLogin.login("510122198003152713", "Abc12345");
        // Aid_Add and A0102 go in as the editCode and selCode extras, and the assertions below
        // expect the walker aid's details to follow from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AidApplyInfo2Activity.class)
                .putExtra("editCode", "Aid_Add").putExtra("selCode", "A0102");
        AidApplyInfo2Activity a = Robolectric.buildActivity(AidApplyInfo2Activity.class, intent).setup().get();
        TextView info = a.findViewById(R.id.disable_info);
        ZhlfLogin.await(() -> info.getText().length() > 0);
        // The info line begins with the person's name, followed by a space, and the aid's name is
        // on the first line of item_details.
        assertEquals("陈一", info.getText().toString().split(" ")[0]);
        assertEquals("辅具名称 : 助行器", ((TextView) a.findViewById(R.id.item_details)).getText().toString().split("\n")[0]);
        View income = a.findViewById(R.id.llIncomeType);
        assertTrue(income.isShown() && income.isEnabled());
        income.performClick();
        ListView choices = a.findViewById(R.id.lv_items);
        // Position 1 is the second choice, which shows as 低收入家庭 and is expected to be stored as
        // incomeType '2', the value the query below filters on.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertEquals("低收入家庭", ((TextView) a.findViewById(R.id.tvIncomeType)).getText().toString());
        a.findViewById(R.id.btn_commit).performClick();
        // Waits until the result dialog exists and holds its confirm button before its title is
        // read.
        ZhlfLogin.await(() -> a.getDialog() != null && a.getDialog().getView(R.id.btn_ensure) != null);
        assertEquals("操作成功", ((TextView) a.getDialog().getView(R.id.title)).getText().toString());
        // the saved application is the person's, of the chosen aid, as the list of applications joins it
        assertEquals("陈一|助行器", server.MobiServer.query("SELECT CONCAT(fb.Name, '|', aco.Name) FROM AidApply ap"
                + " JOIN DisBase fb ON fb.ID = ap.disableID JOIN AidCode aco ON aco.Code = ap.code WHERE ap.incomeType = '2'"));
    }
}

package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import net.welrevex.zhlf.ui.activity.dis.AidApplyInfo2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A disabled person opens the application form of an aid from the catalogue and sends it. */
@RunWith(RobolectricTestRunner.class)
public class AidApplyTest {
    @Test
    public void disabledPersonAppliesForAnAid() {
        ZhlfLogin.login("510122198003152713", "Abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AidApplyInfo2Activity.class)
                .putExtra("editCode", "Aid_Add").putExtra("selCode", "A0102");
        AidApplyInfo2Activity a = Robolectric.buildActivity(AidApplyInfo2Activity.class, intent).setup().get();
        TextView info = a.findViewById(R.id.disable_info);
        ZhlfLogin.await(() -> info.getText().length() > 0);
        assertEquals("陈一", info.getText().toString().split(" ")[0]);
        assertEquals("辅具名称 : 助行器", ((TextView) a.findViewById(R.id.item_details)).getText().toString().split("\n")[0]);
        a.findViewById(R.id.btn_commit).performClick();
        ZhlfLogin.await(() -> a.getDialog() != null && a.getDialog().e(R.id.btn_ensure) != null);
        assertEquals("操作成功", ((TextView) a.getDialog().e(R.id.title)).getText().toString());
    }
}

package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.DisBase;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.DisDownActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: village staff open a downloaded record from 信息录入; saving it without its required address is refused and the form asks for it; entered, the record is saved online and in staff.db. */
@RunWith(RobolectricTestRunner.class)
public class DisRecordTest {
    @Test
    public void savesTheRecordOnceItsRequiredAddressIsEntered() throws Exception {
        JavaLogin.login("staff09", "Abc12345", false);
        StaffIndexActivity home = Robolectric.buildActivity(StaffIndexActivity.class).setup().get();
        DisDownActivity down = JavaLogin.open(JavaLogin.menu(home, "信息下载"));
        down.findViewById(R.id.btn_down).performClick();
        JavaLogin.await(() -> "信息下载完毕".equals(ShadowToast.getTextOfLatestToast()));
        Activity record = JavaLogin.record(JavaLogin.list(JavaLogin.menu(home, "信息录入")));
        JavaLogin.await(() -> {
            ListView base = record.findViewById(R.id.lv_content);
            return base != null && base.getAdapter().getCount() > 0;
        });

        Dialog before = ShadowDialog.getLatestDialog();
        record.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("请录入“现住址”！", ((TextView) guide.findViewById(R.id.tv_msg)).getText().toString());
        guide.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != guide);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_inp)).setText("示例三村5组");
        input.findViewById(R.id.btn_ensure).performClick();
        record.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> "示例三村5组".equals(local().getAddress()));
        assertEquals("示例三村5组", server.MobiServer.query("SELECT Address FROM DisBase WHERE ID = ?", "D09"));
        assertNotEquals("2", local().getSynchFlag());
    }

    /** The record as staff.db holds it now. */
    private static DisBase local() {
        return DaoFactory.getStaffDaoMaster(RuntimeEnvironment.getApplication()).newSession().getDisBaseDao().load("D09");
    }
}

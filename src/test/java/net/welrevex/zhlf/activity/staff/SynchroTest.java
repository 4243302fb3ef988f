/*
 * Writes an edited copy of record D02 with synchFlag "1" into the local staff database, opens 信息同步
 * from StaffIndexActivity, long-presses its only row and submits. The test then waits until D02 as
 * stored reads flag "0", each read going through a new session from flag().
 */
package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.DisBase;

import java.util.Date;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A record edited offline (synchFlag 1) is sent with 信息同步 and marked synchronised. */
@RunWith(RobolectricTestRunner.class)
public class SynchroTest {
    @Test
    public void sendsTheOfflineEdit() throws Exception {
        JavaLogin.login("staff02", "Abc12345", false);
        DisBaseDao local = DaoFactory.getStaffDaoMaster(RuntimeEnvironment.getApplication()).newSession().getDisBaseDao();
        DisBase edited = new DisBase();
        edited.setId("D02");
        edited.setIdentNum("510122199010080038");
        edited.setName("刘二");
        edited.setUnitCode("00001.51000.51010.51012.00101.00001");
        edited.setUpdateTime(new Date());
        edited.setCreateTime(new Date());
        edited.setHukouKind("1");
        // With flag "1" this copy is the one row the sync list is expected to show.
        edited.setSynchFlag("1");
        // insertOrReplace overwrites any D02 already stored by the login.
        local.insertOrReplace(edited);

        SynchroActivity sync = JavaLogin.open(JavaLogin.menu(Robolectric.buildActivity(StaffIndexActivity.class).setup().get(), "信息同步"));
        ListView rows = sync.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() == 1);
        // The long-click listener is called directly with a null view, position 0 and id 0.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        sync.findViewById(R.id.btn_submit).performClick();
        JavaLogin.await(() -> "0".equals(flag()));
        assertEquals("0", flag());
    }

    /** The record's flag as stored now (a new session: no cached entity). */
    private static String flag() {
        // load gives no record when D02 is missing, and the getSynchFlag call then throws.
        return DaoFactory.getStaffDaoMaster(RuntimeEnvironment.getApplication()).newSession().getDisBaseDao().load("D02").getSynchFlag();
    }
}

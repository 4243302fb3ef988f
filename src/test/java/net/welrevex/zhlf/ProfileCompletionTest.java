/*
 * Logs a staff user in, checks that the login leads to the profile form, then fills four rows of
 * that form and saves it. The helper fill enters one row at a time: it taps the row, types into
 * the dialog that opens, and confirms. The saved message is read only after the view model's
 * common data has arrived.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.welrevex.zhlf.ui.activity.staff.UserInfoPerfectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A staff user whose profile is incomplete is sent to the profile form after login and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompletionTest {

    /**
     * The input and confirm views are looked up from the window's decor view after the row tap.
     * They belong to the dialog that the tap opens, so they must be attached there by the time of
     * the lookup.
     */
    private static void fill(UserInfoPerfectActivity a, int row, String text) {
        a.findViewById(row).performClick();
        View root = a.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.selName)).setText(text);
        root.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void staffCompletesTheProfileAfterLogin() {
        Intent next = ZhlfLogin.login("staff02", "Abc12345");
        assertEquals(UserInfoPerfectActivity.class.getName(), next.getComponent().getClassName());
        UserInfoPerfectActivity a = Robolectric.buildActivity(UserInfoPerfectActivity.class, next).setup().get();
        fill(a, R.id.name, "张三");
        fill(a, R.id.identNum, "510122198003152713");
        fill(a, R.id.phone, "13900000009");
        fill(a, R.id.workUnit, "示例一村");
        a.findViewById(R.id.tv1).performClick();
        // The save reply comes back off the main thread. Waiting for the common data keeps the
        // message check from reading the text before it is set.
        ZhlfLogin.await(() -> a.getViewModel().getCommonData().getValue() != null);
        TextView msg = a.getWindow().getDecorView().findViewById(R.id.tv_msg);
        assertEquals("保存成功！", msg.getText().toString());
    }
}

/*
 * Drives the staff query screens through Robolectric: each test builds activities from the intents
 * they start, taps views and picker rows as a user would, and asserts on the next intent, on the
 * list it opens or on a dialog's state. Data arrives off the main thread, so waitFor alternates
 * advancing the main looper's clock with short real sleeps until a condition holds.
 * MobiServer.start is called before every test. pick uses list to find a picker's RecyclerView,
 * and fromHome chains login, the main screen and a Home menu item to reach a screen.
 */
package com.welrevex.mvi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrevex.mvi.R;
import com.welrevex.mvi.dao.bean.DisCode;
import com.welrevex.mvi.dao.bean.Dict;
import com.welrevex.mvi.databinding.ActivityQueryBinding;
import com.welrevex.mvi.entity.ViewData;
import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.activity.staff.DisListActivity;
import com.welrevex.mvi.ui.activity.staff.StaffQueryActivity;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;
import com.welrevex.mvi.ui.dialog.InputDialog;
import com.welrevex.mvi.ui.fragment.HomeFragment;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MobiServer;

/** The query pickers and the input dialog's rules, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QueryViewsTest {
    @Before
    public void start() {
        MobiServer.start();
    }

    /**
     * Polls done at most 200 times, and each round moves the main looper's clock by 100 ms and
     * then sleeps 25 ms of real time so worker threads can deliver, which adds up to at least 5 s
     * of real sleep. When done never holds it returns without failing, leaving the verdict to the
     * caller's assertions, and the final idle runs any main-thread task already due.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a user starts a job: login (privacy agreed, the captcha its image describes), Home, the menu item. */
    static Activity fromHome(String userName, int menuLabel) throws Exception {
        // MviLogin.login supplies the intent for the main screen, and setup takes the activity
        // through create, start and resume so its fragments exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, com.welrevex.mvi.MviLogin.login(userName, "Abc12345")).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) home.getBinding().recyclerView.getAdapter();
        int item = 0;
        while (!((Map<?, ?>) menu.getItem(item)).containsValue(main.getString(menuLabel))) item++;
        home.onItemClick(menu, home.requireView(), item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds whatever activity class the started intent names, with that intent, so each
        // caller casts the result to the screen it expects.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Depth-first search that returns the first RecyclerView it meets, searching each child's
     * whole subtree before the next sibling, or null when the tree has none.
     */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a new picker dialog and taps its row named name, as the user would. */
    static void pick(Dialog before, String name) throws InterruptedException {
        // Waits for a showing dialog other than before, and with before null any showing latest
        // dialog satisfies the wait at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = list(dialog.getWindow().getDecorView());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            // Rows are Dict entries, matched by data name, or else DisCode entries, matched by
            // name, and any other row type fails the cast.
            if (name.equals(item instanceof Dict ? ((Dict) item).getDataName() : ((DisCode) item).getName())) {
                // Calls the adapter's listener directly with the row index, then idles the main
                // looper so the choice is applied before returning.
                adapter.getOnItemClickListener().onItemClick(adapter, rv, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(name + " is not offered");
    }

    /** The user picks a field, its value and a card status; the list shows the persons that match. */
    @Test
    public void advancedQueryListsTheMatchingPersons() throws Exception {
        StaffQueryActivity query = (StaffQueryActivity) fromHome("staff01", R.string.main_xxcx);
        ActivityQueryBinding b = query.getBinding();
        b.condName1.performClick();
        // Handing pick the dialog that is latest at call time makes it wait for a newer picker,
        // and the second pick then chooses a value for the field just chosen.
        pick(ShadowDialog.getLatestDialog(), "残疾类别");
        pick(ShadowDialog.getLatestDialog(), "肢体残疾");
        b.cardStatus.performClick();
        pick(null, "持证");
        b.toolbar.tvSubmit.performClick();

        Intent next = shadowOf(query).getNextStartedActivity();
        // The picked category must reach the list as the condition disableKind = '4' inside the
        // whereSQL extra, and the extra itself is the failure message when it does not.
        assertTrue(next.getStringExtra("whereSQL"), next.getStringExtra("whereSQL").contains("fb.disableKind = '4'"));
        DisListActivity list = Robolectric.buildActivity(DisListActivity.class, next).setup().get();
        // The list fills asynchronously, so its size is checked only after at least one row has
        // arrived.
        waitFor(() -> !list.getMAdapter().getData().isEmpty());
        assertEquals(1, list.getMAdapter().getData().size());
        assertEquals("陈一", list.getMAdapter().getData().get(0).get("Name"));
    }

    /** A text that breaks the field's rule keeps confirm off and says why; the family size may not undercut the disabled count. */
    @Test
    public void inputDialogRefusesWhatTheFieldRuleRejects() {
        StaffQueryActivity host = Robolectric.buildActivity(StaffQueryActivity.class).setup().get();
        // The two ID numbers differ only in their last digit, so the field's rule must judge more
        // than the length and form of the text.
        InputDialog id = new InputDialog(host, "identNum", 0);
        id.getInputEt().setText("510122198003152714");
        assertFalse(id.getConfirmButton().isEnabled());
        assertEquals("请输入正确的身份证号！", id.getInputLayout().getError().toString());
        id.getInputEt().setText("510122198003152713");
        assertTrue(id.getConfirmButton().isEnabled());

        // With 3 as the third argument, 2 is refused and 3 accepted, so the value may equal that
        // bound but not fall below it.
        InputDialog family = new InputDialog(host, "familySize", 3);
        family.getInputEt().setText("2");
        assertFalse(family.getConfirmButton().isEnabled());
        family.getInputEt().setText("3");
        assertTrue(family.getConfirmButton().isEnabled());
    }

    /** A form row reused for an optional empty field drops the required hint of the row it showed before. */
    @Test
    public void reusedRowOfAnOptionalFieldIsNotMarkedRequired() {
        ViewDataLayout row = new ViewDataLayout(Robolectric.buildActivity(StaffQueryActivity.class).setup().get(), null);
        // Both calls go to the same row object, so the second must reset the hint the first one
        // set.
        row.updateValueView(new ViewData("address", "现住址", "inp", ""), new LinkedHashSet<>());
        assertEquals("必填", row.getValueView().getValue().getHint().toString());
        row.updateValueView(new ViewData("cpMember", "党代表", "rad", ""), new LinkedHashSet<>());
        assertEquals("", row.getValueView().getValue().getHint().toString());
    }
}

/*
 * Signs in as a town worker and drives PreciseTeamListActivity and PreciseTeamRecordActivity:
 * listing and searching the team, opening a member's form, and adding a member through the empty
 * form. The helpers build on one another. row finds a form entry by code in the adapter data. fill
 * lays the form out, taps that row and, for input rows, types into the dialog and confirms.
 * formWithIdNumber opens the empty form and enters an ID number. The tests wait on ZhlfLogin.await
 * wherever lists and forms fill in.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.welrevex.zhlf.adapter.ViewDataAdapter;
import net.welrevex.zhlf.model.bean.ViewData;
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity;
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A town worker lists the precise team of their unit and opens a member's record. */
@RunWith(RobolectricTestRunner.class)
public class PreciseTeamTest {
    @Test
    public void listsTheTeamAndOpensAMember() {
        ZhlfLogin.login("staff03", "Abc12345");
        PreciseTeamListActivity list = Robolectric.buildActivity(PreciseTeamListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() >= 2);
        // Plain 1080 and 1920 carry no mode bits, so they act as UNSPECIFIED measure specs of
        // those sizes, and the layout that follows gives the list children to click.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The expected name comes from the adapter's first entry, the one behind the clicked first
        // child.
        String name = (String) ((Map<?, ?>) list.getTeamAdapter().getData().get(0)).get("Name");
        PreciseTeamRecordActivity record = Robolectric.buildActivity(PreciseTeamRecordActivity.class, open).setup().get();
        RecyclerView form = record.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> form.getAdapter().getItemCount() > 0);
        ViewData nameRow = null;
        for (Object o : ((ViewDataAdapter) form.getAdapter()).getData()) {
            // nameRow keeps the last entry whose code is name, and its value must equal the name
            // shown in the list.
            if ("name".equals(((ViewData) o).getCode())) nameRow = (ViewData) o;
        }
        assertEquals(name, nameRow.getSelName());
    }

    /** A name typed into the search field and 搜索 narrow the team to the members of that name. */
    @Test
    public void searchNarrowsTheTeamByName() {
        ZhlfLogin.login("staff03", "Abc12345");
        PreciseTeamListActivity list = Robolectric.buildActivity(PreciseTeamListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() >= 2);
        ZhlfLogin.search(list, "吴");
        // Only the member with that name may remain after the search.
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("吴专委", ((Map<?, ?>) list.getTeamAdapter().getData().get(0)).get("Name"));
    }

    /** The form's row of code (null while the form is being built). */
    private static ViewData row(PreciseTeamRecordActivity a, String code) {
        for (Object o : ((ViewDataAdapter) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter()).getData()) {
            if (code.equals(((ViewData) o).getCode())) return (ViewData) o;
        }
        // null is also returned for a code the form never contains.
        return null;
    }

    /** Taps the form's row of code; an input row then takes text in its dialog. */
    private static void fill(PreciseTeamRecordActivity a, String code, String text) {
        RecyclerView form = a.findViewById(R.id.mRecyclerView);
        form.measure(1080, 1920);
        form.layout(0, 0, 1080, 1920);
        // indexOf on the adapter data gives the position, and a view holder exists for it only
        // because the layout above has placed the rows.
        form.findViewHolderForAdapterPosition(((ViewDataAdapter) form.getAdapter()).getData().indexOf(row(a, code))).itemView.performClick();
        // A null text is for rows that open something other than the input dialog, such as the
        // date picker, which the caller then handles.
        if (text == null) return;
        // The input field and the confirm button are looked up in the activity's own window.
        View root = a.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.selName)).setText(text);
        root.findViewById(R.id.confirm).performClick();
    }

    /** Signs in as staff03 and opens 添加 → 专职委员's empty form, where a typed ID number fills in the sex. */
    private static PreciseTeamRecordActivity formWithIdNumber() {
        ZhlfLogin.login("staff03", "Abc12345");
        PreciseTeamListActivity list = Robolectric.buildActivity(PreciseTeamListActivity.class).setup().get();
        list.findViewById(R.id.tv2).performClick();
        ListView types = list.getWindow().getDecorView().findViewById(R.id.lv_items);
        // Position 0 of the type list opens the 专职委员 form, whose intent is the next one the list
        // activity starts.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        PreciseTeamRecordActivity a = Robolectric.buildActivity(PreciseTeamRecordActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ZhlfLogin.await(() -> row(a, "identNum") != null);
        fill(a, "identNum", "510122198805120019");
        // Returns the form only once the sex row exists and reads 男.
        ZhlfLogin.await(() -> row(a, "sex") != null && "男".equals(row(a, "sex").getSelName()));
        return a;
    }

    /** 添加 → 专职委员 opens an empty form; filled, its 保存 stores the member, who is listed when 精准队伍 is opened again. */
    @Test
    public void addsAMemberFromTheEmptyForm() {
        PreciseTeamRecordActivity a = formWithIdNumber();
        fill(a, "name", "郑专委");
        fill(a, "position", "专职委员");
        fill(a, "mobilePhone", "13700000009");
        fill(a, "inOfficeTime", null);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        TextView save = a.findViewById(R.id.tv1);
        // The save button must be visible, enabled and labelled 保存 before it is clicked.
        assertEquals(true, save.isShown() && save.isEnabled() && "保存".contentEquals(save.getText()));
        save.performClick();
        ZhlfLogin.await(() -> a.getWindow().getDecorView().findViewById(R.id.btn_ensure) != null);
        assertEquals("保存成功！", ((TextView) a.getWindow().getDecorView().findViewById(R.id.tv_msg)).getText().toString());
        PreciseTeamListActivity again = Robolectric.buildActivity(PreciseTeamListActivity.class).setup().get();
        // The reopened list must hold three members, the new one among them.
        ZhlfLogin.await(() -> again.getTeamAdapter().getData().size() == 3);
        RecyclerView rows = again.findViewById(R.id.mRecyclerView);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // The child index matches the new member's data index because all three rows fit in the
        // 1080 by 1920 layout.
        rows.getChildAt(again.getTeamAdapter().getData().indexOf(again.getTeamAdapter().getData().stream().filter(m -> "郑专委".equals(((Map<?, ?>) m).get("Name"))).findFirst().get())).performClick();
        PreciseTeamRecordActivity added = Robolectric.buildActivity(PreciseTeamRecordActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ZhlfLogin.await(() -> row(added, "name") != null && "郑专委".equals(row(added, "name").getSelName()));
        assertEquals("郑专委", row(added, "name").getSelName());
    }

    /** An ID number typed into the empty form and then cleared again leaves the field empty. */
    @Test
    public void clearedIdNumberIsKeptEmpty() {
        PreciseTeamRecordActivity a = formWithIdNumber();
        // Clearing goes through the same input dialog, and the row must then hold an empty string,
        // with no wait in between.
        fill(a, "identNum", "");
        assertEquals("", row(a, "identNum").getSelName());
    }
}

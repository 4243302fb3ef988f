package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BusinessCode;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.DisListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Village staff add a record from 信息录入 (添加): an empty form is refused and asks for the name, which must be Chinese characters; a filled form reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AddDisRecordTest {
    /** staff09's 信息录入 → 添加. */
    private static AddDisRecordActivity addForm() throws Exception {
        DisListActivity list = JavaLogin.open(JavaLogin.staffMenu("staff09", "信息录入"));
        JavaLogin.later();
        list.findViewById(R.id.btn_reserve_ex).performClick();
        return JavaLogin.open(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void refusesAnEmptyFormAndTakesAChineseName() throws Exception {
        AddDisRecordActivity add = addForm();
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("请录入“姓名”！", ((TextView) guide.findViewById(R.id.tv_msg)).getText().toString());
        guide.findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != guide);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = input.findViewById(R.id.et_dialog_inp);
        name.setText("Li4");
        assertFalse(input.findViewById(R.id.btn_ensure).isEnabled());
        name.setText("李四");
        input.findViewById(R.id.btn_ensure).performClick();
        assertEquals("李四", AddDisRecordActivity.record.getDisBase().getName());
    }

    @Test
    public void addsAFilledFormOnTheServer() throws Exception {
        AddDisRecordActivity add = addForm();
        // a one-year-old without a card, living at home (isLive's second choice, 否): no school or work answers are asked, a housing
        // code is (=n picks a choice by its place)
        String id = "530122" + (Integer.parseInt(AppApplication.getConfigYear()) - 1) + "0303002X";
        fill(add, filledForm(id));
        // 自有住房 ticked on the 状况信息 tab
        AddSitOneActivity sit = JavaLogin.open(JavaLogin.tab(add, 1, "1"));
        ListView codes = sit.findViewById(R.id.lv_content);
        int i = 0;
        while (!"1BA".equals(((BusinessCode) codes.getAdapter().getItem(i)).getCode())) i++;
        codes.getAdapter().getView(i, null, codes).findViewById(R.id.chk_item).performClick();
        sit.onBackPressed();
        add.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> "0".equals(AddDisRecordActivity.record.getDisBase().getSynchFlag()));
        assertEquals("李小|$1BA$/&t&", server.MobiServer.query("SELECT Name || '|' || SitCode FROM DisBase WHERE IdentNum = ?", id));
    }

    /** A twelve-year-old at 中等职业学校 (a school the row offers under 15) keeps it when the ID number is entered again. */
    @Test
    public void aTwelveYearOldKeepsTheSchoolChosen() throws Exception {
        AddDisRecordActivity add = addForm();
        String id = "530122" + (Integer.parseInt(AppApplication.getConfigYear()) - 12) + "0303002X";
        fill(add, "identNum=" + id, "edu=0", "school=2", "identNum=" + id);
        assertEquals("5", AddDisRecordActivity.record.getDisBase().getSchool());
    }

    @Test
    public void asksForAChildsContactNameFirst() throws Exception {
        AddDisRecordActivity add = addForm();
        // a five-year-old without a contact name (guardianName), a unit, or a school or 未入学 answer: the first rule that fails is shown
        String id = "530122" + (Integer.parseInt(AppApplication.getConfigYear()) - 5) + "0303002X";
        fill(add, java.util.Arrays.stream(filledForm(id)).filter(f -> !f.startsWith("guardianName=") && !f.equals("unitCode"))
                .toArray(String[]::new));
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_reserve).performClick();
        JavaLogin.await(() -> ShadowDialog.getLatestDialog() != before);
        String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(msg, msg.startsWith("17岁及以下或者智力、精神、多重残疾人须填写联系人姓名"));
    }

    /** Every row of the add form answered for the person with this ID number. */
    private static String[] filledForm(String id) {
        return new String[] {"name=李小", "identNum=" + id, "nativePlace=示例三村", "nation", "address=示例三村2组", "hukouKind",
                "telephone=13900000031", "phoneType", "disableKind", "disableLevel", "disableReason", "isLive=1", "postcode=650000",
                "familySize=3", "disableSize=1", "guardianName=李大", "houserName=李大", "houserIdentNum=530122198001010011",
                "inquirer=郑村干", "surveyPhone=13800000019", "surveyFlag", "unitCode"};
    }

    /** Fills the form's rows as a user does: "code=n" picks a choice by its place, "code=text" types, a bare code picks the first. */
    private static void fill(AddDisRecordActivity add, String... fields) {
        ListView rows = add.findViewById(R.id.lv_content);
        for (String field : fields) {
            String[] f = field.split("=");
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (f[0].equals(((ViewData) rows.getAdapter().getItem(i)).getCode())) rows.performItemClick(rows, i, i);
            }
            Dialog d = ShadowDialog.getLatestDialog();
            ListView options = d.findViewById(R.id.lv_dialog_rad);
            if (options != null) {
                int choice = f.length > 1 ? Integer.parseInt(f[1]) : 0;
                options.performItemClick(options, choice, choice);
            } else if (f.length > 1) {
                ((EditText) d.findViewById(R.id.et_dialog_inp)).setText(f[1]);
                d.findViewById(R.id.btn_ensure).performClick();
            } else {
                ListView tree = (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
                tree.getAdapter().getView(0, null, tree).findViewById(R.id.tv_node_body).performClick();
            }
        }
    }
}

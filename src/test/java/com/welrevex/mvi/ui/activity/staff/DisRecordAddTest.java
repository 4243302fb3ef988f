package com.welrevex.mvi.ui.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.R;
import com.welrevex.mvi.ui.dialog.InputDialog;
import com.welrevex.mvi.view.ViewDataLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MobiServer;

/** Adding a person from the list of records, in its own class: the person it saves would change the counts of the unit that DisRecordJobsTest downloads. */
@RunWith(RobolectricTestRunner.class)
public class DisRecordAddTest {

    /** "add" checks the ID number on the server and opens an empty record for it; an adult's typed numbers (家庭人数, 家庭残疾人数) and choices are kept, its sex is the code the form reads, a village is chosen from the unit tree, a housing situation ticked, and the record reaches the server. */
    @Test
    public void addPerson() {
        DisListActivity list = RecordsHome.open("staff01", R.string.main_xxlr);
        RecordsHome.await(() -> list.getMAdapter().getData().size() == 3);
        list.getBinding().deleteText.performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        input.getInputEt().setText("510122197511200625");
        input.getConfirmButton().performClick();
        RecordsHome.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        DisRecordActivity record = (DisRecordActivity) RecordsHome.start(shadowOf(list).getNextStartedActivity());
        assertTrue(record.isAdd());
        RecordsHome.await(() -> RecordsHome.find(record.getWindow().getDecorView(), "所属单位") != null);
        View form = RecordsHome.find(record.getWindow().getDecorView(), "姓名");
        while (!(form instanceof RecyclerView)) form = (View) form.getParent();
        String[][] typed = {{"姓名", "赵六"}, {"户籍地址", "示例一村3组"}, {"家庭人数", "3"}, {"家庭残疾人数", "1"}, {"联系电话", "13900000006"},
            {"邮政编码", "610000"}, {"户主身份证号", "510122197511200625"}, {"户主姓名", "赵六"}, {"现住址", "示例一村3组"},
            {"调查人", "张工作"}, {"调查人电话", "13800000001"}};
        for (String[] f : typed) {
            RecordsHome.choices(form, f[0]);
            InputDialog field = (InputDialog) ShadowDialog.getLatestDialog();
            field.getInputEt().setText(f[1]);
            assertTrue(f[0], field.getConfirmButton().isEnabled());
            field.getConfirmButton().performClick();
            ShadowLooper.idleMainLooper(); // the form redraws before the next tap
        }
        String[][] picked = {{"民族", "汉族"}, {"户口类别", "农业"}, {"残疾类别", "视力残疾"}, {"残疾等级", "二级"}, {"致残原因", "疾病"},
            {"手机类型", "智能手机"}, {"调查状态", "已调查"}, {"婚姻状况", "已婚"}, {"受教育程度", "小学"}};
        for (String[] f : picked) {
            RecordsHome.choices(form, f[0]);
            RecordsHome.pick(f[1]);
        }
        assertEquals(Integer.valueOf(3), record.getDisabled().getDisBase().getFamilySize());
        assertEquals(Integer.valueOf(1), record.getDisabled().getDisBase().getDisableSize());
        assertEquals("2", record.getDisabled().getDisBase().getSex());
        record.getBinding().toolbar.tvSubmit.performClick();
        assertEquals("所属单位为必填项", ShadowToast.getTextOfLatestToast()); // every typed and chosen field was kept
        ShadowLooper.idleMainLooper();
        RecordsHome.choices(form, "所属单位");
        View row = RecordsHome.find(form, "所属单位");
        while (!(row instanceof ViewDataLayout)) row = (View) row.getParent();
        ViewDataLayout unit = (ViewDataLayout) row;
        RecordsHome.await(() -> unit.getUnitPopup() != null);
        if (!unit.getUnitPopup().isShowing()) unit.performClick(); // the tree was still being built
        RecyclerView tree = (RecyclerView) unit.getUnitPopup().getContentView();
        tree.measure(0, 0);
        tree.layout(0, 0, 1080, 1920);
        View town = RecordsHome.find(tree, "示例镇");
        while (town.getParent() != tree) town = (View) town.getParent();
        town.performClick(); // opens the town: its villages are loaded
        RecordsHome.await(() -> {
            tree.layout(0, 0, 1080, 1920);
            return RecordsHome.find(tree, "示例一村") != null;
        });
        RecordsHome.find(tree, "示例一村").performClick();
        assertEquals("00001.51000.51010.51012.00101.00001", record.getDisabled().getDisBase().getUnitCode());
        record.getBinding().toolbar.tvSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, record.getBinding().viewPager.getCurrentItem()); // 【家庭住房状况】 is asked for on the 状况 tab
        RecordsHome.await(() -> RecordsHome.find(record.fragments.get(1).requireView(), "家庭住房状况") != null);
        RecordsHome.find(record.fragments.get(1).requireView(), "家庭住房状况").performClick();
        org.robolectric.android.controller.ActivityController<DisSitOneActivity> housing =
            org.robolectric.Robolectric.buildActivity(DisSitOneActivity.class, shadowOf(record).getNextStartedActivity()).setup();
        RecordsHome.await(() -> RecordsHome.find(housing.get().getWindow().getDecorView(), "自有住房") != null);
        View own = RecordsHome.find(housing.get().getWindow().getDecorView(), "自有住房");
        assertTrue(own.isShown() && own.isClickable());
        own.performClick();
        housing.get().onBackPressed();
        housing.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        record.getBinding().toolbar.tvSubmit.performClick();
        String sql = "SELECT CONCAT(Name, '|', Sex, '|', FamilySize, '|', DisableSize, '|', UnitCode) FROM DisBase WHERE IdentNum = '510122197511200625'";
        RecordsHome.await(() -> query(sql) != null);
        assertEquals("赵六|2|3|1|00001.51000.51010.51012.00101.00001", query(sql));
    }

    private static String query(String sql) {
        try {
            return MobiServer.query(sql);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}

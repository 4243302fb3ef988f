/*
 * Builds a grid of feature shortcuts for a disabled user's home screen and opens the matching
 * screen when a cell is tapped. onCreateView fills two parallel lists of icons and labels through
 * setResources, hands them to MyGridAdapter and attaches itemClickListener. The listener works out
 * the target activity by comparing the tapped item's text with fixed labels, adds any extras that
 * screen needs, and always passes a funcModule extra, which is null for screens that do not set
 * one.
 */
package net.welrevex.zhlf.activity.dis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.Disabler;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.ui.MyGridAdapter;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.SessionWeb.WebViewSessionActivity;
import net.welrevex.zhlf.activity.VillageListActivity;
import net.welrevex.zhlf.activity.dis.ApplyItemListActivity;
import net.welrevex.zhlf.activity.dis.DisRecordActivity;
import net.welrevex.zhlf.activity.dis.InteractiveDisActivity;
import net.welrevex.zhlf.activity.dis.JDHelpDisabledActivity;
import net.welrevex.zhlf.activity.dis.OrgServiceListActivity;
import net.welrevex.zhlf.activity.dis.initeractivezone.InteractiveZoneManagerActivity;
import net.welrevex.zhlf.activity.information.InformationListNewActivity;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

/**
 * 残疾人功能列表主页
 */
public class IndexFragmentNew extends BaseFragment {

    /**
     * Grid that shows the shortcuts; it is bound to the adapter once in onCreateView and kept for
     * the fragment's lifetime.
     */
    private MyGridView gridview;
    private MyGridAdapter adapter;
    /**
     * imgList and textList are parallel: entry i of each belongs to the same cell, so they must
     * always be added to in pairs.
     */
    private List<Integer> imgList; // 功能列表的图标
    private List<String> textList; // 功能列表的文字

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_index_new,
                container, false);
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        // Fresh lists on every view creation, so recreating the view does not append a second copy
        // of the shortcuts.
        imgList = new ArrayList<Integer>();
        textList = new ArrayList<String>();
        // Must run before the adapter is built so the adapter starts with the full set of cells.
        setResources();
        adapter = new MyGridAdapter(getActivity(), imgList, textList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * Chooses the target by label text rather than by position, so reordering setResources does
     * not change which screen a label opens.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Class<?> cls = null;
            String funcModule = null;
            // The tap is acted on only when UIUtils.isFastClick() returns true; otherwise it is
            // ignored.
            if (UIUtils.isFastClick()) {
                Intent intent = new Intent();
                // A null item leaves cls null, so nothing is started.
                if (adapter.getItem(position) != null) {
                    // Each branch compares the string form of the tapped item with one fixed
                    // label; a label matching no branch also leaves cls null.
                    if (adapter.getItem(position).toString().equals("我的信息")) {
                        cls = DisRecordActivity.class;
                        funcModule = "dis_info_view";
                        // The detail screen receives the logged-in user's user name under "key".
                        AppApplication application = (AppApplication) getActivity()
                                .getApplication();
                        intent.putExtra("key", application.getUser_2()
                                .getUserName());
                    } else if (adapter.getItem(position).toString()
                            .equals("业务办理")) {
                        cls = ApplyItemListActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("量服互动")) {
                        cls = InteractiveDisActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("机构互动")) {
                        cls = OrgServiceListActivity.class;
                        funcModule = "dis_Org_Service";
                        AppApplication application = (AppApplication) getActivity()
                                .getApplication();
                        // The cast assumes the session user is a Disabler; any other user type
                        // makes it throw ClassCastException here.
                        Disabler user = (Disabler) application.getUser_2();
                        String disBaseId = user.getDisId();
                        intent.putExtra("disBaseId", disBaseId);
                    } else if (adapter.getItem(position).toString()
                            .equals("资料阅读")) {
                        cls = InformationListNewActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("村社信息")) {
                        cls = VillageListActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("法律互动")) {
                        cls = InteractiveZoneManagerActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("互动空间")) {
                        // This entry opens a fixed page in the session web view, passed under
                        // "LinkUrl".
                        intent.putExtra(
                                "LinkUrl",
                                "http://www.portal.example:801/Themes/Manages/Default/Pages/NewsSpace/index.aspx");
                        cls = WebViewSessionActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("扶弱助残")) {
                        cls = JDHelpDisabledActivity.class;
                    } else if (adapter.getItem(position).toString()
                            .equals("语音留言")) {
                        cls = VoiceChatActivity.class;
                    }

                    // Only when a branch matched: the Intent already holds that branch's extras
                    // and gets the class and funcModule added just before launch.
                    if (cls != null) {
                        intent.setClass(getActivity(), cls);
                        intent.putExtra("funcModule", funcModule);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * 设置功能列表数据
     */
    private void setResources() {
        // Declares which shortcuts appear and in what order; each icon is followed by its label so
        // both lists stay the same length.
        imgList.add(R.drawable.ic_dis_info);
        textList.add("我的信息");
        imgList.add(R.drawable.ic_interactive);
        textList.add("量服互动");
        imgList.add(R.drawable.ic_record);
        textList.add("机构互动");
        imgList.add(R.drawable.ic_file_down);
        textList.add("资料阅读");
        imgList.add(R.drawable.ic_weixin50);
        textList.add("语音留言");
    }

}

/*
 * Hosts the main screen for organisation users: a tab bar swaps fragments into one container and
 * sets a matching header title for each tab. On first creation the new-message fragment is added.
 * Each tab's fragment is built only on its first selection and reused after that, and switching
 * replaces the container and records the change on the back stack. The back key needs two presses
 * within 2 seconds to exit the app. Helpers are also provided to register push alias and tags and
 * to show a new-message count badge on its tab.
 */
package net.welrevex.zhlf.activity.org;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.OrgUser;
import com.lorvotor.bean.User;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.fragment.NewMsgFragment;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.util.JPushUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.common.fragment.AboutFragment;
import net.welrevex.zhlf.activity.common.fragment.ProfileFragment;
import net.welrevex.zhlf.activity.org.fragment.OrgIndexFragment;

import org.minetec.view.BadgeView;
import org.minetec.view.NestedRadioGroup;
import org.minetec.view.RoundImageView;

public class OrgIndexActivity extends BaseActivity {

    private View headBar;

    private TextView headTitleTv;
    private RoundImageView userAvatarIv;
    private BadgeView newMsgBv;
    private RadioButton newMsgRb;

    //Fragments
    private Fragment indexFragment;
    private Fragment newMsgFragment;
    private Fragment profileFragment;
    private Fragment aboutFragment;

    private User user;

    private NewMsgDao dao;
    private NewMsg newMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_main);

        init();

        //检查版本更新
        AppManager.getAppManager().checkUpdateOnIndex(this);

        // Runs only without saved state, so recreating the activity does not add a second copy of
        // the fragment the fragment manager restores.
        if (savedInstanceState == null) {
            newMsgFragment = new NewMsgFragment();
            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
            localFragmentTransaction.add(R.id.fl_container, newMsgFragment, "newMsgFragment");
            localFragmentTransaction.addToBackStack("newMsgFragment");
            localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            localFragmentTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        //视图初始化
        newMsgRb = (RadioButton) findViewById(R.id.rb_new_msg);

        headBar = findViewById(R.id.view_head_bar);
        headTitleTv = (TextView) headBar.findViewById(R.id.tv_head_title);
        userAvatarIv = (RoundImageView) headBar.findViewById(R.id.riv_user_avatar);

        headTitleTv.setText(R.string.app_name);

        //设置用户头像
        if (user != null) {
            userAvatarIv.setImageResource(R.drawable.img_avatar_default);
        }

        // Tab changes are handled by checkedChangeListener, which picks the fragment and title for
        // each tab.
        NestedRadioGroup tabBarRg = (NestedRadioGroup) findViewById(R.id.rg_main_tabbar);
        tabBarRg.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void replaceFragment(Fragment fragment) {

    }


    /**
     * Replaces whatever fragment the container holds, tags it and adds an entry to the back stack,
     * so every tab switch adds one back-stack step.
     */
    public void switchFragment(Fragment fragment, String tagName) {
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        localFragmentTransaction.replace(R.id.fl_container, fragment, tagName);
        localFragmentTransaction.addToBackStack(tagName);
        localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        localFragmentTransaction.commit();
    }

    /**
     * Each tab's fragment is created on its first selection and reused after that. The header
     * title is set before the switch.
     */
    private NestedRadioGroup.OnCheckedChangeListener checkedChangeListener = new NestedRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(NestedRadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_new_msg: {
                    if (newMsgFragment == null) {
                        newMsgFragment = new NewMsgFragment();
                    }
                    headTitleTv.setText(R.string.main_new_msg);
                    switchFragment(newMsgFragment, "newMsgFragment");
                    break;
                }
                case R.id.rb_index: {
                    if (indexFragment == null) {
                        indexFragment = new OrgIndexFragment();
                    }
                    headTitleTv.setText(R.string.app_name);
                    switchFragment(indexFragment, "indexFragment");
                    break;
                }
                case R.id.rb_profile: {
                    if (profileFragment == null) {
                        profileFragment = new ProfileFragment();
                    }
                    headTitleTv.setText(R.string.main_profile);
                    switchFragment(profileFragment, "profileFragment");
                    break;
                }
                case R.id.rb_about: {
                    if (aboutFragment == null) {
                        aboutFragment = new AboutFragment();
                    }
                    headTitleTv.setText("关于");
                    switchFragment(aboutFragment, "aboutFragment");
                    break;
                }
            }
        }
    };

    /**
     * Casts the application user to OrgUser. The push alias is the user id and the tag is the unit
     * code, both with hyphens removed, so "ab-cd" becomes "abcd".
     */
    public void setJPush() {

        AppApplication appApplication = (AppApplication) getApplication();
        OrgUser orgUser = (OrgUser) appApplication.getUser_2();
        JPushUtil jPushUtil = new JPushUtil();
        Set<String> tags = new HashSet<String>();
        tags.add(orgUser.getUnit().getUnitCode().replace("-", ""));
        jPushUtil.setAliasAndTags(this, orgUser.getId().replace("-", ""), tags);
    }


    /**
     * True during the 2-second window after a first back press, in which a second press exits.
     */
    private boolean enableExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press sets the flag, shows a toast and schedules a timer task that clears
        // the flag after 2000 ms on the timer's thread. A second press inside that window calls
        // AppExit. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (enableExit == false) {
                enableExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        enableExit = false;
                        timer.cancel();
                    }
                }, 2000);
            } else {
                AppManager appManager = AppManager.getAppManager();
                appManager.AppExit(this);
            }
        }
        return false;
    }


    /**
     * Creates the badge once and then only updates its count, margins and target on later calls.
     */
    public void setNewMsgBadge(Integer count) {
        if (newMsgBv == null) {
            newMsgBv = new BadgeView(this);
        }
        newMsgBv.setBadgeCount(count);
        newMsgBv.setBadgeMargin(0, 1, 9, 0);
        newMsgBv.setTargetView(newMsgRb);
    }


}

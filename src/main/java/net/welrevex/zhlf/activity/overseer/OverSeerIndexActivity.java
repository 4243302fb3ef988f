package net.welrevex.zhlf.activity.overseer;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.fragment.StaffNewMsgFragment;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.common.fragment.AboutFragment;
import net.welrevex.zhlf.activity.common.fragment.ProfileFragment;
import net.welrevex.zhlf.activity.overseer.fragment.OverSeerIndexFragment;

import org.minetec.util.AsyncUtil;
import org.minetec.util.JsonUtil;
import org.minetec.util.ThreadPool;
import org.minetec.view.BadgeView;
import org.minetec.view.NestedRadioGroup;
import org.minetec.view.RoundImageView;

/**
 * Overseer main screen. It has a tab bar that switches between four fragments, plus a badge for
 * new announcements.
 */
public class OverSeerIndexActivity extends BaseActivity {

    private TextView headTitleTv;
    private RoundImageView userAvatarIv;
    private RadioButton newMsgRb;
    private View headBar;
    private OverSeerIndexFragment indexFragment;
    private StaffNewMsgFragment newMsgFragment;
    private AboutFragment aboutFragment;
    private ProfileFragment profileFragment;
    private NewMsgDao dao;
    private NewMsg newMsg;
    private BadgeView newMsgBv;

    /**
     * Each tab's fragment is created on first selection and reused afterwards.
     */
    private NestedRadioGroup.OnCheckedChangeListener checkedChangeListener = new NestedRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_new_msg:
                    if (null == newMsgFragment) {
                        newMsgFragment = new StaffNewMsgFragment();
                    }
                    headTitleTv.setText(R.string.main_announ);
                    switchFragment(newMsgFragment, "newMsgFragment");
                    break;
                case R.id.rb_index:
                    if (null == indexFragment) {
                        indexFragment = new OverSeerIndexFragment();
                    }
                    headTitleTv.setText(R.string.app_name);
                    switchFragment(indexFragment, "indexFragment");
                    break;
                case R.id.rb_profile:
                    if (null == profileFragment) {
                        profileFragment = new ProfileFragment();
                    }
                    headTitleTv.setText(R.string.main_profile);
                    switchFragment(profileFragment, "profileFragment");
                    break;
                case R.id.rb_about:
                    if (null == aboutFragment) {
                        aboutFragment = new AboutFragment();
                    }
                    headTitleTv.setText(R.string.main_about);
                    switchFragment(aboutFragment, "aboutFragment");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_x);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();

        AppManager.getAppManager().checkUpdateOnIndex(this);

        // After recreation the FragmentManager restores its fragments itself, so the index
        // fragment is added only on a fresh start.
        if (null == savedInstanceState) {
            indexFragment = new OverSeerIndexFragment();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_container, indexFragment, "indexFragment");
            fragmentTransaction.addToBackStack("indexFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Refreshes the badge every time the screen comes back to the front.
     */
    public void onResume() {
        super.onResume();
        setBadge();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        newMsgRb = (RadioButton) findViewById(R.id.rb_new_msg);
        headBar = findViewById(R.id.view_head_bar);
        headTitleTv = (TextView) headBar.findViewById(R.id.tv_head_title);
        userAvatarIv = (RoundImageView) headBar.findViewById(R.id.riv_user_avatar);

        headTitleTv.setText(R.string.app_name);

        NestedRadioGroup tabBarRg = (NestedRadioGroup) findViewById(R.id.rg_main_tabbar);
        tabBarRg.setOnCheckedChangeListener(checkedChangeListener);

        StaffDaoMaster masterDao = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession sessionDao = masterDao.newSession();
        dao = sessionDao.getNewMsgDao();

        setBadge();
    }

    public void switchFragment(Fragment target, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each switch replaces the container content and pushes a back-stack entry under the
        // fragment's tag.
        fragmentTransaction.replace(R.id.fl_container, target, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    /**
     * Each Integer event lowers the unread count by one, never below zero: 3 becomes 2, and 0
     * stays 0. The count is saved off the main thread and the badge is redrawn.
     */
    @Subscribe
    public void onEventMainThread(Integer msgmode) {
        newMsg.setCount((0 < newMsg.getCount()) ? (newMsg.getCount() - 1) : newMsg.getCount());
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dao.insertOrReplaceInTx(newMsg);
            }
        });
        setBadge();
    }

    public void setBadge() {
        // With no cached row yet, the "msg_sys" row is loaded on a pool thread. If there is none,
        // null is returned and no badge is shown. Otherwise the stored count is shown right away
        // while the server is asked for a fresh one.
        if (null == newMsg) {
            AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Integer>() {
                @Override
                public Integer doAsync() {
                    Query<NewMsg> query = dao.queryBuilder().where(NewMsgDao.Properties.Group.eq("msg_sys")).build();
                    if (null == query.list() || query.list().isEmpty()) {
                        return null;
                    }

                    newMsg = query.list().get(0);

                    Map<String, String> args = new HashMap<String, String>();
                    AppApplication appApplication = (AppApplication) getApplication();
                    User user = appApplication.getUser_2();
                    // Only the user's unit and role are sent, copied into a new User.
                    User valiUser = new User();
                    valiUser.setUnit(user.getUnit());
                    valiUser.setRole(user.getRole());
                    args.put("userJson", JsonUtil.toJson(valiUser));
                    args.put("reads", JsonUtil.toJson(LfStorageUtil.getReadAnnoun()));
                    args.put("param", GetDataParam.Get_New_Announ_Count.name());

                    HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(OverSeerIndexActivity.this) {
                        @Override
                        public void onPostSuccess(GetData gData) {
                            if (null != gData) {
                                if (gData.isSuccess()) {
                                    List<NewMsg> newMsgs = JsonUtil.jsonToObjs(gData.getData(), NewMsg.class);
                                    if (null != newMsgs && 0 < newMsgs.size()) {
                                        NewMsg nm = newMsgs.get(0);
                                        newMsg.setCount(nm.getCount());
                                        newMsg.setSummary(nm.getSummary());
                                        newMsg.setUpdateTime(nm.getUpdateTime());

                                        dao.insertOrReplaceInTx(newMsg);
                                        // newMsg is now set, so this call takes the else branch
                                        // and only updates the badge.
                                        setBadge();
                                    }
                                } else {
                                    Toast.makeText(OverSeerIndexActivity.this, gData.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    //为了在页面显示先显示数据库中的数据
                    return newMsg.getCount();
                }

                @Override
                public void doOnMain(Integer t) {
                    if (null != t) {
                        newMsgBv = new BadgeView(OverSeerIndexActivity.this);
                        newMsgBv.setBadgeCount(newMsg.getCount());
                        newMsgBv.setBadgeMargin(0, 1, 9, 0);
                        newMsgBv.setTargetView(newMsgRb);//以这个view为锚参，在它右上方
                    }
                }
            });
        } else {
            // The badge view is created once and reused.
            if (null == newMsgBv) {
                newMsgBv = new BadgeView(this);
            }

            newMsgBv.setBadgeCount(newMsg.getCount());
            newMsgBv.setBadgeMargin(0, 1, 9, 0);
            newMsgBv.setTargetView(newMsgRb);//以这个view为锚参，在它右上方
        }
    }

    //标识退出程序，true:准备退出程序
    private boolean enableExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms exit for 2000 ms, and a timer thread disarms it. A second
        // press within that time exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!enableExit) {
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
                AppManager.getAppManager().AppExit(this);
            }
        }
        return false;
    }
}

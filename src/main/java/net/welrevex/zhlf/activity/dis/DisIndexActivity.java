/*
 * Hosts the main screen for a Disabler user: a head bar, and a tab bar whose checked radio button
 * swaps one of four lazily created fragments into the container. onCreate inflates the layout,
 * then runs init to bind views, open a NewMsgDao session and register push alias and tags. It then
 * checks for updates and, on a fresh start only, adds the index fragment. Tab changes go through
 * the listener into switchFragment, which replaces the container content and pushes a back-stack
 * entry. A badge can be put on the new-message tab, and two back presses within two seconds exit
 * the app.
 */
package net.welrevex.zhlf.activity.dis;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.User;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.db.DisDaoMaster;
import com.lorvotor.db.DisDaoSession;
import com.lorvotor.factory.DaoFactory;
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
import net.welrevex.zhlf.activity.dis.fragment.IndexFragmentNew;

import org.minetec.view.BadgeView;
import org.minetec.view.NestedRadioGroup;
import org.minetec.view.RoundImageView;

public class DisIndexActivity extends BaseActivity {

	private RoundImageView userAvatarIv;
	private TextView headTitleTv;
	private RadioButton newMsgRb;

	private View headBar;

	private BadgeView newMsgBv;

	private User user;

	private Fragment indexFragment;
	private Fragment newMsgFragment;
	private Fragment profileFragment;
	private Fragment aboutFragment;

	/**
	 * Each tab creates its fragment on first selection and reuses that same instance on later
	 * selections; the head title is set before the swap, and an id not listed here changes
	 * nothing.
	 */
	private NestedRadioGroup.OnCheckedChangeListener checkedChangeListener = new NestedRadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_index:
				if (indexFragment == null) {
					indexFragment = new IndexFragmentNew();
				}
				headTitleTv.setText(R.string.app_name);
				switchFragment(indexFragment, "indexFragment");
				break;
			case R.id.rb_new_msg:
				if (newMsgFragment == null) {
					newMsgFragment = new NewMsgFragment();
				}
				headTitleTv.setText(R.string.main_new_msg);
				switchFragment(newMsgFragment, "newMsgFragment");
				break;
			case R.id.rb_profile:
				if (profileFragment == null) {
					profileFragment = new ProfileFragment();
				}
				headTitleTv.setText(R.string.main_profile);
				switchFragment(profileFragment, "profileFragment");
				break;
			case R.id.rb_about:
				if (aboutFragment == null) {
					aboutFragment = new AboutFragment();
				}
				headTitleTv.setText("关于");
				switchFragment(aboutFragment, "aboutFragment");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_main);
		init();
		// 版本检测
		AppManager.getAppManager().checkUpdateOnIndex(DisIndexActivity.this);
		// Runs only on a fresh start, because after recreation the fragment manager restores the
		// container itself and adding again would stack a second index fragment; after a restore
		// indexFragment is still null, so the index tab builds a new one when chosen.
		if (savedInstanceState == null) {
			// 添加到返回栈
			indexFragment = new IndexFragmentNew();
			getFragmentManager().beginTransaction().add(R.id.fl_container, indexFragment, "indexFragment").addToBackStack("indexFragment")
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		// Push is resumed every time this activity comes to the foreground, not only on creation.
		super.onResume();
		// jpush
		JPushInterface.resumePush(getApplicationContext());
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

	/**
	 * Must run after setContentView, since every lookup reads the inflated layout.
	 */
	public void init() {
		newMsgRb = (RadioButton) findViewById(R.id.rb_new_msg);

		headBar = findViewById(R.id.view_head_bar);

		headTitleTv = (TextView) headBar.findViewById(R.id.tv_head_title);
		userAvatarIv = (RoundImageView) headBar.findViewById(R.id.riv_user_avatar);
		headTitleTv.setText(R.string.app_name);

		if (user != null) {
			userAvatarIv.setImageResource(R.drawable.img_avatar_default);
		}
		NestedRadioGroup tabBarRg = (NestedRadioGroup) findViewById(R.id.rg_main_tabbar);
		tabBarRg.setOnCheckedChangeListener(checkedChangeListener);

		// --------------新消息数据加载GreenDao
		 DisDaoMaster daoMaster = DaoFactory.getDisDaoMaster(this);
		 DisDaoSession daoSession = daoMaster.newSession();
		 // The session is built from the shared master on each init call, and only its NewMsgDao
		 // is kept, in a field declared further down.
		 this.dao = daoSession.getNewMsgDao();

		// 极光推送
		setJPush();
	}

	public void replaceFragment(Fragment fragment) {
	}

	/**
	 * Each call adds one back-stack entry, so switching tabs back and forth grows the stack by one
	 * entry per switch.
	 */
	public void switchFragment(Fragment fragment, String tag) {
		// 替换Fragment
		getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment, tag).addToBackStack(tag)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	// JPush
	public void setJPush() {
		// Registers the device with JPush under the disabler id as alias and the unit code as its
		// single tag, with every hyphen stripped from both, so unit code 12-34 becomes tag 1234;
		// getUser_2 must return a Disabler with a unit, otherwise the cast or the calls below
		// throw.
		AppApplication appapp = (AppApplication) this.getApplication();
		Disabler dis = (Disabler) appapp.getUser_2();
		JPushUtil jpush = new JPushUtil();
		Set<String> tags = new HashSet<String>();
		tags.add(dis.getUnit().getUnitCode().replace("-", ""));
		jpush.setAliasAndTags(this, dis.getDisId().replace("-", ""), tags);

	}

	// 新消息
	private NewMsg newMsg;
	private NewMsgDao dao;

	// 按两次退出
	private boolean enableExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!enableExit) {
				enableExit = true;
				Toast.makeText(DisIndexActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// A new Timer is made for each arming press, and its task clears the flag and
				// cancels the timer, so the timer thread ends after its one run.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						enableExit = false;
						timer.cancel();
					}
				}, 2000);
			} else {
				AppManager.getAppManager().AppExit(DisIndexActivity.this);
			}

		}

		// Returns false for every key, back included, so the event is reported as not consumed.
		return false;
	}

	/**
	 * Creates one BadgeView on first use and on each call sets the given count and margins and
	 * attaches it to the new-message tab.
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

/*
 * Home screen of the platform user. A bottom NestedRadioGroup swaps four fragments into
 * fl_container and sets the head title; the announcement tab carries a BadgeView with the unread
 * count. The count lives in the NewMsg row of group "msg_sys", held in newMsg. setBadge first
 * loads that row off the main thread and asks the server for the current count, then draws the
 * badge once newMsg is set. An Integer posted on EventBus lowers the count by one and saves it,
 * and back must be pressed twice within two seconds to leave the app.
 */
package net.welrevex.zhlf.activity.staff;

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
import com.lorvotor.fragment.StaffIndexFragmentNew;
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

import org.minetec.util.AsyncUtil;
import org.minetec.util.JsonUtil;
import org.minetec.util.ThreadPool;
import org.minetec.view.BadgeView;
import org.minetec.view.NestedRadioGroup;

/**
 * 平台用户首页: 底部标签切换 首页 (功能网格)、公告、我的、关于, 公告标签上显示新公告数
 */
public class StaffIndexActivity extends BaseActivity {

	private TextView headTitleTv;
	private RadioButton newMsgRb;
	/**
	 * Tab fragments are created the first time their tab is selected and reused after that;
	 * indexFragment is also created in onCreate on a fresh start.
	 */
	private StaffIndexFragmentNew indexFragment;
	private StaffNewMsgFragment newMsgFragment;
	private ProfileFragment profileFragment;
	private AboutFragment aboutFragment;
	/**
	 * DAO of the staff database, from which the msg_sys row is read and to which its count is
	 * written.
	 */
	private NewMsgDao dao;
	/**
	 * The msg_sys row. It is null until setBadge finds it; while it is null, setBadge loads
	 * instead of drawing and a read event does nothing.
	 */
	private NewMsg newMsg;
	/**
	 * Badge drawn on newMsgRb, created once and reused for every redraw.
	 */
	private BadgeView newMsgBv;

	/**
	 * Maps the checked tab id to its fragment and title. Ids other than the four tabs leave the
	 * screen as it is.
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
						indexFragment = new StaffIndexFragmentNew();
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
		setContentView(R.layout.activity_dis_main);
		// Registered before anything can post, so a read event reaches onEventMainThread;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		init();

		AppManager.getAppManager().checkUpdateOnIndex(this);

		// Runs only on a fresh start. On recreation the fragment manager restores the fragments it
		// held, and adding one here again would stack a second index fragment.
		if (null == savedInstanceState) {
			indexFragment = new StaffIndexFragmentNew();
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fl_container, indexFragment, "indexFragment");
			// The first fragment also goes on the back stack, as every later switch does.
			fragmentTransaction.addToBackStack("indexFragment");
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a count changed elsewhere is drawn again.
		setBadge();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, EventBus would keep a reference to the finished activity and keep
		// delivering events to it.
		EventBus.getDefault().unregister(this);
	}

	private void init() {
		newMsgRb = (RadioButton) findViewById(R.id.rb_new_msg);
		headTitleTv = (TextView) findViewById(R.id.view_head_bar).findViewById(R.id.tv_head_title);
		headTitleTv.setText(R.string.app_name);

		NestedRadioGroup tabBarRg = (NestedRadioGroup) findViewById(R.id.rg_main_tabbar);
		tabBarRg.setOnCheckedChangeListener(checkedChangeListener);

		// A new session from the staff DaoMaster; only its NewMsgDao is kept.
		StaffDaoMaster masterDao = DaoFactory.getStaffDaoMaster(this);
		StaffDaoSession sessionDao = masterDao.newSession();
		dao = sessionDao.getNewMsgDao();
	}

	public void switchFragment(Fragment target, String tag) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace removes the fragment shown in fl_container, and addToBackStack under the same
		// tag lets back undo the switch. Each tap on a tab adds one more back stack entry.
		fragmentTransaction.replace(R.id.fl_container, target, tag);
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

	/**
	 * 读了一条公告: 未读数减一 (不小于 0), 存库并刷新角标
	 */
	@Subscribe
	public void onEventMainThread(Integer msgmode) {
		// No row is loaded yet, so there is nothing to lower; the count stays untouched until
		// setBadge has found the row.
		if (null == newMsg) {
			return;
		}
		// Example: a count of 3 becomes 2, and 0 stays 0, so the count never goes below zero.
		newMsg.setCount((0 < newMsg.getCount()) ? (newMsg.getCount() - 1) : newMsg.getCount());
		// The write runs on the thread pool, off the main thread. The badge below is redrawn at
		// once from the changed object.
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				dao.insertOrReplaceInTx(newMsg);
			}
		});
		setBadge();
	}

	/**
	 * 公告角标: 先显示库中 msg_sys 的数目, 再向服务器取新公告数
	 */
	public void setBadge() {
		if (null == newMsg) {
			// The database lookup and the server request start from a pool thread; doOnMain then
			// redraws on the main thread.
			AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Integer>() {
				@Override
				public Integer doAsync() {
					Query<NewMsg> query = dao.queryBuilder().where(NewMsgDao.Properties.Group.eq("msg_sys")).build();
					// If no msg_sys row is stored, null is returned, doOnMain skips the redraw and
					// no badge is shown.
					if (null == query.list() || query.list().isEmpty()) {
						return null;
					}

					// From here on newMsg is set, so the next setBadge call draws instead of
					// loading.
					newMsg = query.list().get(0);

					Map<String, String> args = new HashMap<String, String>();
					User user = ((AppApplication) getApplication()).getUser_2();
					// Only the unit and role of the logged-in user go into the request, not the
					// whole user.
					User valiUser = new User();
					valiUser.setUnit(user.getUnit());
					valiUser.setRole(user.getRole());
					args.put("userJson", JsonUtil.toJson(valiUser));
					// The read announcements kept in local storage go along with the request as
					// JSON.
					args.put("reads", JsonUtil.toJson(LfStorageUtil.getReadAnnoun()));
					args.put("param", GetDataParam.Get_New_Announ_Count.name());

					HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(StaffIndexActivity.this) {
						@Override
						public void onPostSuccess(GetData gData) {
							if (null != gData) {
								if (gData.isSuccess()) {
									// Only the first NewMsg of the reply is used. Its count,
									// summary and update time overwrite the stored row, which is
									// then saved and redrawn. An empty or null list leaves both
									// the row and the badge unchanged.
									List<NewMsg> newMsgs = JsonUtil.jsonToObjs(gData.getData(), NewMsg.class);
									if (null != newMsgs && 0 < newMsgs.size()) {
										NewMsg nm = newMsgs.get(0);
										newMsg.setCount(nm.getCount());
										newMsg.setSummary(nm.getSummary());
										newMsg.setUpdateTime(nm.getUpdateTime());
										dao.insertOrReplaceInTx(newMsg);
										setBadge();
									}
								} else {
									// A refused request shows the server's message; a null reply
									// does nothing.
									Toast.makeText(StaffIndexActivity.this, gData.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
					// The stored count is returned before the server answers. The badge first
					// shows the saved number and is redrawn when the reply arrives.
					return newMsg.getCount();
				}

				@Override
				public void doOnMain(Integer t) {
					if (null != t) {
						setBadge();
					}
				}
			});
		} else {
			if (null == newMsgBv) {
				newMsgBv = new BadgeView(this);
			}
			// The count is set on every call, so a redraw only updates the number on the same
			// BadgeView attached to the announcement tab.
			newMsgBv.setBadgeCount(newMsg.getCount());
			newMsgBv.setBadgeMargin(0, 1, 9, 0);
			newMsgBv.setTargetView(newMsgRb);
		}
	}

	//标识退出程序，true:准备退出程序
	private boolean enableExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press arms exit for 2000 ms and shows a toast. A second press inside that
			// window exits the app through AppManager.
			if (!enableExit) {
				enableExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// A new Timer is made each time exit is armed. Its task clears the flag after two
				// seconds and cancels the timer, which ends the timer's thread.
				final Timer exitTimer = new Timer();
				exitTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						enableExit = false;
						exitTimer.cancel();
					}
				}, 2000);
			} else {
				AppManager.getAppManager().AppExit(this);
			}
		}
		return false;
	}
}

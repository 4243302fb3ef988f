/*
 * Wraps each subclass screen in a LoadingPagerActivity and switches it between loading, error and
 * success while fetching data with HttpUtil. onCreate reads the funcModule, part, unitCode and
 * headTitle extras, gets the DAOs and the user, and registers with EventBus and AppManager. It
 * then installs the pager as content and calls load(). load takes the subclass's setRequestPar
 * map: null shows success with no request; otherwise AccessNetwork checks connectivity and
 * loadData posts the map, passing a successful GetData to setSuccessData. loadMoreData serves
 * paging by reporting to a callback and toasting, and objects posted on the default EventBus reach
 * setPostData.
 */
package com.lorvotor.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.squareup.okhttp.Request;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.Part;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.RoundImageView;

/**
 * 负责网络访问数据以及失败信息显示
 */
public abstract class BaseLoadingActivity extends Activity implements View.OnClickListener {
	/** 当前功能模块 **/
	protected String funcModule;
	/** 访问参数 **/
	protected Map<String, String> parameters = new HashMap<String, String>();
	/** 用户信息 **/
	protected User user;
	/** 单位信息DAO **/
	protected UnitDao unitDao;
	/** 数据字典DAO **/
	protected DictDao dictDao;
	/** 单位编码 **/
	protected String unitCode;
	/** 业务部门 **/
	protected Part part;

	/**
	 * Created in onCreate, and every load path calls updateUI on it, so load and the data methods
	 * must not run before onCreate has built it.
	 */
	private LoadingPagerActivity loadingPager;
	/**
	 * Built on the first load() that has non-null arguments, then reused by every later load.
	 */
	private AccessNetwork accessNetwork;
	/**
	 * Holds the latest arguments from load(). The AccessNetwork callbacks read this field instead
	 * of a captured value, so the one reused AccessNetwork posts the newest parameters.
	 */
	private Map<String, String> requestArgs;
	/** offset **/
	protected int offset = 0;
	/** limit **/
	protected int limit = 20;
	/** 头标题 **/
	protected String headTitle = "";
	/** 是否已经加载了全部 **/
	protected boolean isLoadAll = false;

	/**
	 * 设置请求参数
	 * 
	 * @return
	 */
	protected abstract Map<String, String> setRequestPar();

	/**
	 * 请求数据成功时调用
	 */
	protected abstract void setSuccessData(GetData data);

	/**
	 * 加载成功后显示的界面
	 * 
	 * @return
	 */
	protected abstract View onLoadSuccessView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init() runs first, before the extras, DAOs and user are read, so those fields still hold
		// their defaults inside it.
		init();
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 注册EventBus
		if (!EventBus.getDefault().isRegistered(this)) {
			// Registering only when not yet registered avoids the exception EventBus throws on a
			// second registration of the same subscriber.
			EventBus.getDefault().register(this);
		}
		// 获取上个activity传过来的功能模块代码
		funcModule = getIntent().getStringExtra("funcModule");
		// 获取上个activity传过来的业务部门
		part = (Part) getIntent().getSerializableExtra("part");
		// 获取上个activity传过来的单位编码
		unitCode = getIntent().getStringExtra("unitCode");
		// 获取上个activity传过来的头标题
		headTitle = getIntent().getStringExtra("headTitle");
		// 获取DictDao对象(字典)
		dictDao = DaoFactory.getDictDao(this);
		// 获取UnitDao对象(部门)
		unitDao = DaoFactory.getUnitDao(this);
		// 获取用户部门信息
		AppApplication application = (AppApplication) getApplication();
		// user may be null; when it and its unit exist, the unit's remark is set to null.
		user = application.getUser_2();
		if (user != null && user.getUnit() != null) {
			user.getUnit().setRemark(null);
		}
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);

		loadingPager = new LoadingPagerActivity(this, headTitle) {
			@Override
			protected View initSuccessView() {
				// The pager builds its success view from the subclass, and its getData hook reruns
				// the full load(), network check included.
				return onLoadSuccessView();
			}

			@Override
			protected void getData() {
				BaseLoadingActivity.this.load();
			}
		};
		// 设置包裹布局
		setContentView(loadingPager);
		// load() runs after setContentView, so the pager exists and is on screen before any state
		// change.
		load();
	}

	/**
	 * Hook for subclasses, called at the very start of onCreate before anything else is set up.
	 */
	protected void init() {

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
		// 反注册
		EventBus.getDefault().unregister(this);
		// 结束Activity&从堆栈中移除
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * 页面加载(1,检测网络设置;2;访问网络;3,显示数据)
	 */
	public void load() {
		/** 设置访问参数 **/
		final Map<String, String> args = setRequestPar();
		if (args == null) {
			// No arguments means nothing to fetch, so the success view is shown at once and no
			// request is made.
			loadingPager.updateUI(LoadingPagerActivity.STATE_SUCCESS, null);
		} else {
			requestArgs = args;
			if (accessNetwork == null) {
				accessNetwork = new AccessNetwork(getApplicationContext()) {
					@Override
					public void noNetwork() {
						// No connection shows an error; Wi-Fi and mobile both go on to loadData
						// with the same stored arguments.
						loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "请检查网咯是否可用！");
					}

					@Override
					public void isWifiNetwork() {
						loadData(requestArgs);
					}

					@Override
					public void isMobileNetwork(NetworkType networkType) {
						loadData(requestArgs);
					}
				};
			}
			accessNetwork.readyAccess();
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param args
	 */
	protected void loadData(Map<String, String> args) {
		if (args != null) {
			LogUtils.LogMap(args);
			// Shows loading before the asynchronous post is sent.
			loadingPager.updateUI(LoadingPagerActivity.STATE_LOADING, null);
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getApplicationContext()) {

				@Override
				public void onPostSuccess(GetData getData) {
					if (getData != null) {
						if (getData.isSuccess()) {
							// Success is shown before setSuccessData runs. Any exception the
							// subclass throws there is printed and swallowed, leaving the pager in
							// success.
							loadingPager.updateUI(LoadingPagerActivity.STATE_SUCCESS, null);
							try {
								setSuccessData(getData);
								LogUtils.LogObj(getData);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// A reply with isSuccess() false shows the server's message as the
							// error; a null reply leaves the pager in loading.
							loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, getData.getMessage());
						}
					}
				}

				@Override
				public void onPostFailure(Request request, int statusCode) {
					// A status of 500, for example, shows 加载失败，错误码500.
					loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "加载失败，错误码" + statusCode);
				}

				@Override
				public void onPostError(Request request, IOException e) {
					loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "加载失败，请重试！");
				}
			});
		}
	}

	/**
	 * 加载更多数据
	 * 
	 * @param args
	 * @param callback
	 */
	protected void loadMoreData(Map<String, String> args, final OnResultCallback<Boolean> callback) {
		// Paging requests leave the pager state alone. callback must not be null, since every
		// reply except a null GetData calls it.
		if (args != null) {
			LogUtils.LogMap(args);
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getApplicationContext()) {

				@Override
				public void onPostSuccess(GetData getData) {
					if (getData != null) {
						if (getData.isSuccess()) {
							try {
								// The callback hears true before setSuccessData runs, and a throw
								// from either one is printed and swallowed.
								callback.onResult(true);
								setSuccessData(getData);
								LogUtils.LogObj(getData);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							callback.onResult(false);
							Toast.makeText(getApplicationContext(), getData.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onPostFailure(Request request, int statusCode) {
					callback.onResult(false);
					Toast.makeText(getApplicationContext(), "加载失败，错误码" + statusCode, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onPostError(Request request, IOException e) {
					callback.onResult(false);
					Toast.makeText(getApplicationContext(), "加载失败！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * @param args
	 */
	protected void getData(Map<String, String> args) {
		// Same flow as loadData, except that the successful reply is not logged.
		if (args != null) {
			LogUtils.LogMap(args);
			loadingPager.updateUI(LoadingPagerActivity.STATE_LOADING, null);
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getApplicationContext()) {

				@Override
				public void onPostSuccess(GetData getData) {
					if (getData != null) {
						if (getData.isSuccess()) {
							loadingPager.updateUI(LoadingPagerActivity.STATE_SUCCESS, null);
							try {
								setSuccessData(getData);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, getData.getMessage());
						}
					}
				}

				@Override
				public void onPostFailure(Request request, int statusCode) {
					loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "加载失败，错误码" + statusCode);
				}

				@Override
				public void onPostError(Request request, IOException e) {
					loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "加载失败，请重试！");
				}
			});
		}
	}

	/**
	 * 轻量级事件(更新PostData)
	 * 
	 * @param obj
	 */
	@Subscribe
	public void onEventMainThread(Object obj) {
		// Subscribed to Object, so it receives every event posted on the default bus while
		// registered, including this activity's own postData calls. With no threadMode given,
		// EventBus delivers on the posting thread.
		setPostData(obj);
	}

	/**
	 * EventBus更新数据
	 * 
	 * @param obj
	 */
	protected void setPostData(Object obj) {

	}

	/**
	 * 发送Object
	 * 
	 * @param obj
	 */
	protected void postData(Object obj) {
		EventBus.getDefault().post(obj);
	}

	/**
	 * 通用返回事件
	 * 
	 * @param v
	 */
	public void preset_Onclick(View v) {
		// The back button finishes through AppManager; tapping the avatar resets it to the
		// library's launcher icon.
		switch (v.getId()) {
		case R.id.ibtn_back:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.riv_user_avatar:
			RoundImageView portraitRiv = (RoundImageView) findViewById(R.id.riv_user_avatar);
			portraitRiv.setImageResource(org.minetec.R.drawable.ic_launcher);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置角标
	 * 
	 * @param totalStr
	 * @param targetView
	 * @param badgeView
	 */
	protected void setTotalBadge(String totalStr, View targetView, BadgeView badgeView) {
		// A null or empty total leaves the badge untouched.
		if (!CharSeqUtil.isNullOrEmpty(totalStr)) {
			badgeView.setBadgeText(totalStr);
			badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			badgeView.setTargetView(targetView);
		}
	}

	/**
	 * 展示图片
	 * 
	 * @param imgView
	 * @param url
	 */
	protected void showBitmap(ImageView imgView, String url) {
		// Only URLs starting with http in any letter case, https included, are loaded, and each
		// call makes a new BitmapUtils.
		if (url != null && url.toLowerCase().startsWith("http")) {
			BitmapUtils utils = new BitmapUtils(this);
			utils.display(imgView, url);
		}
	}

	/**
	 * Lets loadMoreData report whether a page loaded: true on success, and false on a server-side
	 * failure, HTTP failure or I/O error.
	 */
	public interface OnResultCallback<T> {
		/**
		 * 带T值返回值
		 */
		void onResult(T t);
	}
}

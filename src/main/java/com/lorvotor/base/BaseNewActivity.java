/*
 * Runs a single load cycle for a screen. On create it reads the unit code, part and user, wraps
 * the screen in a LoadingPagerActivity, and calls load. load checks the network and asks the
 * subclass for POST parameters through setRequestPar; getData posts them and moves the pager to
 * loading, then to success or error. On success the pager builds the subclass view from
 * onLoadSuccessView before setSuccessData receives the response, so that method can fill views
 * that already exist. The reload button in the error state calls load again.
 */
package com.lorvotor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.squareup.okhttp.Request;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.Part;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LogUtils;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.RoundImageView;

/**
 * Base screen that wraps its content in a LoadingPagerActivity and drives it through network check,
 * POST and result. Subclasses supply the request parameters, the success view and the handling of
 * the response data.
 */
public abstract class BaseNewActivity extends Activity implements
		View.OnClickListener {
	protected int offset = 0;
	protected int limit = 20;
	protected boolean isLoadAll = false;
	private AccessNetwork accessNetwork;
	protected User user;
	protected String unitCode;
	protected DictDao dictDao;
	protected UnitDao unitDao;
	private	LoadingPagerActivity loadingPager;
	protected Part part;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dictDao = DaoFactory.getDictDao(this);
		unitDao = DaoFactory.getUnitDao(this);
		// Both extras are null when the starting Intent does not carry them, and nothing here
		// checks them.
		unitCode = getIntent().getStringExtra("unitCode");
		part = (Part)getIntent().getSerializableExtra("part");
		AppApplication application = (AppApplication)getApplication();
		user = application.getUser_2();
		// Clears the remark on the user's unit; the null checks skip this when the application
		// holds no user or the user has no unit.
		if (user != null && user.getUnit() != null)
			user.getUnit().setRemark(null);
		// Registers this screen with AppManager; preset_Onclick later closes screens through the
		// same manager.
		AppManager.getAppManager().addActivity(this);
		// The pager's constructor already puts it in the loading state. Its two hooks forward to
		// this activity, so the success view comes from the subclass and a reload reruns load.
		loadingPager = new LoadingPagerActivity(this) {
			
			@Override
			protected View initSuccessView() {
				return onLoadSuccessView();
			}
			
			@Override
			protected void getData() {
				load();
			}
		};
		setContentView(loadingPager);
		// Starts the first request only after loadingPager exists, because every network callback
		// writes to it.
		load();
	}
	
	protected abstract View onLoadSuccessView();

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 当前activity失去焦点时才会调用的方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 当前activity完全不可见的时候才会执行的方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void load() {
		// Built on the first call and kept, so later reloads reuse the same instance and only
		// rerun readyAccess.
		if (accessNetwork == null) {
			accessNetwork = new AccessNetwork(getApplicationContext()) {
				@Override
				public void noNetwork() {
					// 2: error state
					loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "请检查网咯是否可用！");
				}

				@Override
				public void isWifiNetwork() {
					// A null map means the subclass needs no request. The pager then goes straight
					// to success and shows its view without setSuccessData being called.
					Map<String, String> map = setRequestPar();
					if(map != null)
						 getData(map);
					else 
						loadingPager.updateUI(LoadingPagerActivity.STATE_SUCCESS, null);
				}

				@Override
				public void isMobileNetwork(NetworkType networkType) {
					// Handled the same way as the Wi-Fi case; the network type is not used.
					Map<String, String> map = setRequestPar();
					if(map != null)
						getData(map);
					else 
						loadingPager.updateUI(LoadingPagerActivity.STATE_SUCCESS, null);
				}
			};
		}
		accessNetwork.readyAccess();
	}
	
	
	protected void getData(Map<String, String> params){
		// A null map does nothing here and leaves the pager in whatever state it was.
		if (params != null) {
			LogUtils.LogMap(params);
			// 0: loading state
			loadingPager.updateUI(LoadingPagerActivity.STATE_LOADING, null);
			HttpUtil.getInstance().doPostAsyncRefresh(params,
					new HttpUtil.ResponseListener(getApplicationContext()) {
						@Override
						public void onPostSuccess(GetData data) {
							// A null response reaches no branch, so the pager stays in the loading
							// state.
							if (data != null) {
								if (data.isSuccess()) {
									// 3: success state
									loadingPager.updateUI(LoadingPagerActivity.STATE_SUCCESS, null);
									// The success view is added before this call, so
									// setSuccessData can fill it. An exception it throws is only
									// printed, and the pager stays on success.
									try {
										setSuccessData(data);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else	{
									// The server's message becomes the error hint; if it is null
									// or empty, the pager falls back to its default failure text.
									loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, data.getMessage());
								}
							}
						}
	
						@Override
						public void onPostFailure(Request request, int error) {
							// The error code from HttpUtil is appended to the hint; for example,
							// an error of 404 gives a hint ending in 错误码：404.
							loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "请检查请求资源是否可用,错误码：" + error);
						}
	
						@Override
						public void onPostError(Request request, IOException e) {
							loadingPager.updateUI(LoadingPagerActivity.STATE_ERROR, "请检查请求资源是否可用!");
						}
					});
		}
	}
	
	protected abstract Map<String, String> setRequestPar();
	
	protected abstract void setSuccessData(GetData data);

	/**
	 * Handles the shared header clicks: the back button closes through AppManager, the avatar is
	 * reset to the library launcher icon, and other ids are ignored.
	 */
	public void preset_Onclick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_back:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.riv_user_avatar:
			((RoundImageView) this.findViewById(R.id.riv_user_avatar))
					.setImageResource(org.minetec.R.drawable.ic_launcher);
			break;

		default:
			break;
		}
	}

	protected String getUnitNameFormCode(String unitCode) {
		// A null or empty code returns an empty string without touching the database.
		if (CharSeqUtil.isNullOrEmpty(unitCode))
			return "";
		UnitDao unitDao = DaoFactory.getUnitDao(this);
		Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(unitCode)).build();
		// greenDAO's unique returns null when no row matches, which gives an empty name, and
		// throws when more than one row has this code.
		Unit unit = unitQuery.unique();
		return unit == null ? "" : unit.getUnitName();
	}

	protected void setTotalBadge(String total, View tv, BadgeView totalBv) {
		// An empty total returns early and leaves any badge text set by an earlier call.
		if (CharSeqUtil.isNullOrEmpty(total)) return;
		totalBv.setBadgeText(total);
		// Pins the badge to the top-right corner of the target view.
		totalBv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
		totalBv.setTargetView(tv);
	}

}

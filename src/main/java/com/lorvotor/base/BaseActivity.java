/*
 * Serves as a base Activity that fixes every screen to portrait with no title bar, reads the
 * "funcModule" extra from the launching Intent, asks AppManager to check for updates and registers
 * itself there, then removes itself when destroyed. Subclasses drive a loading panel through
 * setLoadStatus, passing in the panel view, and override load(), which the retry button calls once
 * a failed state shows it. It also looks up unit names in the local greenDAO unit table. It drops
 * a PopupWindow below an anchor view, sizing it by hand from Android 7.0 on.
 */
package com.lorvotor.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvotor.dao.UnitDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.Unit;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import net.welrevex.zhlf.R;

import org.minetec.util.AnimUtil;
import org.minetec.util.CharSeqUtil;

public class BaseActivity extends Activity {
	private View view;
	private boolean enableDestroy = true;
	private String funcModule;

	/**
	 * 重新加载监听事件
	 */
	public View.OnClickListener reloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry simply reruns load(), which does nothing here unless a subclass overrides it.
			load();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal must be requested before any content view is set, so subclasses should
		// call setContentView only after this onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Null when the launching Intent carries no funcModule extra.
		funcModule = getIntent().getStringExtra("funcModule");
		// 检查软件更新
		AppManager.getAppManager().checkUpdateOnIndex(this);
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 结束Activity&从堆栈中移除
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is forwarded to view only when one is set. With enableDestroy false the
		// event is then reported as unhandled instead of reaching the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && view != null) {
			view.onKeyDown(keyCode, event);
			if (!enableDestroy) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 通用返回事件
	 * 
	 * @param view
	 */
	public void preset_Onclick(View view) {
		AppManager.getAppManager().finishActivity();
	}

	/**
	 * 获取加载页面
	 */
	public void getLoadView() {
		View loadView = View.inflate(this, R.layout.view_load, null);
	}

	// ==================前后台数据交互===========================
	/**
	 * 从后台获得数据后 更新到前台 设置页面状态
	 * 
	 * @param loadView
	 * @param status
	 * @param hint
	 */
	public void setLoadStatus(View loadView, StatusEnum status, String hint) {
		// 加载图片
		ImageView loadIv = (ImageView) loadView.findViewById(R.id.iv_load);
		// 加载提示
		TextView loadHintTv = (TextView) loadView.findViewById(R.id.tv_load_hint);
		// 重试按钮
		Button reloadBtn = (Button) loadView.findViewById(R.id.btn_reload);
		// Switching on a null status throws NullPointerException.
		switch (status) {
		case doing:
			AnimUtil.anim(loadIv, R.drawable.loading_from_cloud, false);
			if (CharSeqUtil.isNullOrEmpty(hint)) {
				loadHintTv.setText(R.string.loading);
			} else {
				loadHintTv.setText(hint);
			}
			// Hiding the retry button and clearing its listener keeps a tap during loading from
			// starting a second load.
			reloadBtn.setVisibility(View.INVISIBLE);
			reloadBtn.setOnClickListener(null);
			break;
		case success:
			// GONE takes the whole panel out of the layout, uncovering the page content behind it.
			loadView.setVisibility(View.GONE);
			loadIv.clearAnimation();
			break;
		case failed:
			loadIv.clearAnimation();
			loadIv.setBackgroundResource(R.drawable.ic_load_failed);
			if (CharSeqUtil.isNullOrEmpty(hint)) {
				loadHintTv.setText(R.string.load_failed);
			} else {
				loadHintTv.setText(hint);
			}
			reloadBtn.setVisibility(View.VISIBLE);
			reloadBtn.setOnClickListener(reloadListener);
			break;
		case empty:
			// Unlike failed, the empty state leaves the retry button as the previous state set it.
			loadIv.clearAnimation();
			loadIv.setBackgroundResource(R.drawable.ic_load_empty);
			if (CharSeqUtil.isNullOrEmpty(hint)) {
				loadHintTv.setText(R.string.load_empty);
			} else {
				loadHintTv.setText(hint);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 加载
	 */
	public void load() {
	}

	/**
	 * 获取当前功能模块
	 */
	public String getFuncModule() {
		return funcModule;
	}

	protected String getUnitNameFormCode(String unitCode) {
		// Returns an empty string, never null, when the code is null or empty or when no unit row
		// matches.
		String unitName = "";
		if (!CharSeqUtil.isNullOrEmpty(unitCode)) {
			UnitDao unitDao = DaoFactory.getUnitDao(this);
			QueryBuilder<Unit> qb = unitDao.queryBuilder();
			Query<Unit> query = qb.where(UnitDao.Properties.UnitCode.eq(unitCode)).build();
			// greenDAO's unique() returns null when no row matches and throws when more than one
			// does.
			Unit unit = query.unique();
			if (unit != null) {
				unitName = unit.getUnitName();
			}
		}
		return unitName;
	}

	/**
	 * 修复PopupWindow7.0不能设置高度的BUG
	 * 
	 * @param popupWindow
	 * @param parentView
	 */
	protected void showPopupWindow(PopupWindow popupWindow, View parentView) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAsDropDown(parentView);
		} else {
			Rect visibleFrame = new Rect();
			parentView.getGlobalVisibleRect(visibleFrame);
			// Fills the space below the anchor. With heightPixels 1920 and the anchor's visible
			// bottom at 400, the popup gets 1520 pixels.
			int height = parentView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popupWindow.setHeight(height);
			popupWindow.showAsDropDown(parentView, 0, 0);
		}
	}
}

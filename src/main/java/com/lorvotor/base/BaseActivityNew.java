/*
 * Provides a base Activity with the same portrait, no-title setup, funcModule extra and AppManager
 * registration as the simpler base, but without the update check. setLoadStatus finds the loading
 * panel itself under R.id.view_load in the current layout. The private getData posts a parameter
 * map through HttpUtil and puts the panel in the doing state first. On success it hides the panel
 * and hands the reply to the subclass's getSuccessData. On HTTP failure or I/O error it shows the
 * failed state with a retry button.
 */
package com.lorvotor.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.util.HttpUtil;

import java.io.IOException;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.AnimUtil;
import org.minetec.util.CharSeqUtil;

/**
 * 负责网络访问数据以及失败信息显示
 */
public abstract class BaseActivityNew extends Activity {
	private View view;
	private boolean enableDestroy = true;
	private String funcModule;

	/**
	 * 重新加载监听事件
	 */
	public View.OnClickListener reloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry reruns load(), which is empty here unless a subclass overrides it.
			load();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		funcModule = getIntent().getStringExtra("funcModule");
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
		// Back is forwarded to view only when it is set. With enableDestroy false the key is then
		// reported as unhandled.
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
	 * 从后台获得数据
	 * 
	 * @param params
	 */
	private void getData(Map<String, String> params) {
		// The panel enters doing before the request is sent, so the spinner covers the whole wait.
		setLoadStatus(StatusEnum.doing, null);
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {

			@Override
			public void onPostSuccess(GetData data) {
				// A null reply, or one whose isSuccess() is false, changes nothing, so the panel
				// stays in the doing state.
				if (data != null) {
					if (data.isSuccess()) {
						// The panel is hidden before getSuccessData runs, so the subclass fills
						// content that is already uncovered.
						setLoadStatus(StatusEnum.success, null);
						getSuccessData(data);
					}
				}
			}

			@Override
			public void onPostFailure(Request request, int statusCode) {
				// HTTP failure and I/O error both end in failed, which shows the retry button
				// wired to load().
				setLoadStatus(StatusEnum.failed, null);
			}

			@Override
			public void onPostError(Request request, IOException e) {
				setLoadStatus(StatusEnum.failed, null);
			}
		});
	}

	/**
	 * 从后台获得数据后 更新到前台 设置页面状态
	 * 
	 * @param status
	 * @param hint
	 */
	public void setLoadStatus(StatusEnum status, String hint) {
		// The current content view must contain R.id.view_load; otherwise loadView is null and the
		// next lookup throws NullPointerException.
		View loadView = findViewById(R.id.view_load);
		// 加载图片
		ImageView loadIv = (ImageView) loadView.findViewById(R.id.iv_load);
		// 加载提示
		TextView loadHintTv = (TextView) loadView.findViewById(R.id.tv_load_hint);
		// 重试按钮
		Button reloadBtn = (Button) loadView.findViewById(R.id.btn_reload);
		switch (status) {
		case doing:
			AnimUtil.anim(loadIv, R.drawable.loading_from_cloud, false);
			if (CharSeqUtil.isNullOrEmpty(hint)) {
				loadHintTv.setText(R.string.loading);
			} else {
				loadHintTv.setText(hint);
			}
			reloadBtn.setVisibility(View.INVISIBLE);
			reloadBtn.setOnClickListener(null);
			break;
		case success:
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
		// The empty state leaves the retry button as the prior state set it.
		case empty:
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

	/**
	 * 获取数据
	 * 
	 * @param params
	 */
	protected abstract void getDatas(Map<String, String> params);

	/**
	 * 请求数据成功时候调用
	 */
	protected abstract void getSuccessData(GetData data);
}

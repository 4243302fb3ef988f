/*
 * A frame layout that shows one of four load states over a screen and then adds that screen's real
 * content. It inflates the loading_pager layout once and shows the loading state at construction;
 * updateUI then sets the image, hint and reload button for each state. Subclasses provide getData,
 * which the reload button calls in the error state, and initSuccessView, whose view is added when
 * the success state is reached.
 */
package com.lorvotor.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.welrevex.zhlf.R;

import org.minetec.util.AnimUtil;
import org.minetec.util.CharSeqUtil;

public abstract class LoadingPagerActivity extends FrameLayout {

	/**
	 * The values passed as updateUI's first argument; any other value falls to the default case
	 * and changes nothing.
	 */
	final static int STATE_LOADING = 0;
	final static int STATE_EMPTY = 1;
	final static int STATE_ERROR = 2;
	final static int STATE_SUCCESS = 3;

	/**
	 * The state shown when the pager is constructed.
	 */
	private int mCurrentState = STATE_LOADING;
	private View mLoadingView;
	private View mRetryView;
	private TextView errorInfo;
	private Context mContext;
	private final String headTitle;

	public LoadingPagerActivity(Context context) {
		super(context);
		mContext = context;
		headTitle = null;
		initView();
	}

	public LoadingPagerActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		headTitle = null;
		initView();
	}

	/**
	 * The only constructor that keeps a header title; the other two leave it null.
	 */
	public LoadingPagerActivity(BaseLoadingActivity context, String headTitle) {
		super(context);
		mContext = context;
		this.headTitle = headTitle;
		initView();
	}

	private void initView() {
		// The null check keeps the loading layout from being added twice.
		if (mLoadingView == null) {
			mLoadingView = View.inflate(getContext(), R.layout.loading_pager,
					null);// View.inflate 重载函数
			this.addView(mLoadingView);
		}
		updateUI(mCurrentState, null);

	}

	/**
	 * Looks up the three child views on each call. A non-empty second argument replaces the
	 * state's default hint.
	 */
	public void updateUI(int mCurrentState, String erorInfo) {
		ImageView loadIv = (ImageView) mLoadingView.findViewById(R.id.iv_load);
		TextView loadHintTv = (TextView) mLoadingView
				.findViewById(R.id.tv_load_hint);
		Button reloadBtn = (Button) mLoadingView.findViewById(R.id.btn_reload);
		switch (mCurrentState) {
		case STATE_LOADING:

			AnimUtil.anim(loadIv, R.drawable.loading_from_cloud, false);
			if(CharSeqUtil.isNullOrEmpty(erorInfo))
				loadHintTv.setText(R.string.loading);
			else
				loadHintTv.setText(erorInfo);
			// Hides the reload button and drops its listener, so a button left over from an
			// earlier error is turned off.
			reloadBtn.setVisibility(View.INVISIBLE);
			reloadBtn.setOnClickListener(null);
			break;
		// This state leaves the reload button as an earlier state left it.
		case STATE_EMPTY:
			loadIv.clearAnimation();
			loadIv.setBackgroundResource(R.drawable.ic_load_empty);
			if(CharSeqUtil.isNullOrEmpty(erorInfo))
				loadHintTv.setText(R.string.load_empty);
			else
				loadHintTv.setText(erorInfo);
			break;
		case STATE_ERROR:
			loadIv.clearAnimation();
			loadIv.setBackgroundResource(R.drawable.ic_load_failed);
			if(CharSeqUtil.isNullOrEmpty(erorInfo))
				loadHintTv.setText(R.string.load_failed);
			else
				loadHintTv.setText(erorInfo);
			reloadBtn.setVisibility(View.VISIBLE);
			// A tap calls the subclass getData, which in BaseNewActivity reruns load.
			reloadBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getData();

				}
			});
			break;
		case STATE_SUCCESS:
			// Hides the loading layout rather than removing it, then adds a newly built success
			// view on top; each call here adds one more view.
			mLoadingView.setVisibility(View.GONE);
			loadIv.clearAnimation();
			this.addView(initSuccessView());
			break;

		default:
			break;
		}

	}

	protected abstract void getData();

	protected abstract View initSuccessView();

}

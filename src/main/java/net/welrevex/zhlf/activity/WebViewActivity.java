/*
 * Shows a web page in a WebView with a progress bar. The page comes from the intent, either chosen
 * by the group of a NewMsg or given directly as the LinkUrl string, and the group name becomes the
 * title. The back key first walks back through the WebView history. preset_Onclick sends a
 * synthetic back key event from a background thread.
 */
package net.welrevex.zhlf.activity;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.pojo.NewMsg;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;

public class WebViewActivity extends BaseActivity {
	private WebView contentWv;
	private ProgressBar progressBar;
	/**
	 * Both extras are optional; when both are present, the LinkUrl load comes last and replaces
	 * the group page.
	 */
	private NewMsg newMsg;
	private String linkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		newMsg = (NewMsg) getIntent().getSerializableExtra("newMsg");
		linkUrl = getIntent().getStringExtra("LinkUrl");
		init();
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
		// The WebView is hidden, emptied and destroyed before the superclass teardown, so it must
		// not be used after this point.
		contentWv.setVisibility(View.GONE);
		contentWv.removeAllViews();
		contentWv.destroy();
		super.onDestroy();
	}

	public void init() {
		TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		progressBar = (ProgressBar) findViewById(R.id.pb_received);
		progressBar.setVisibility(View.VISIBLE);
		contentWv = (WebView) findViewById(R.id.wv_content);
		contentWv.getSettings().setJavaScriptEnabled(true);
		contentWv.getSettings().setSupportZoom(true);
		// With this cache mode every page is fetched from the network rather than the cache.
		contentWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentWv.getSettings().setBuiltInZoomControls(true);
		contentWv.getSettings().setUseWideViewPort(true);
		contentWv.getSettings().setDefaultTextEncodingName("utf-8");
		contentWv.getSettings().setLoadWithOverviewMode(true);
		contentWv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("Page开始  " + url + "   " + favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("Page结束  " + url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		contentWv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 percent the bar is hidden; any other value shows it again with the
				// current progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
		// An initial scale of 1 percent, together with the wide viewport and overview mode, opens
		// the page zoomed out to fit the screen width.
		contentWv.setInitialScale(1);
		if (newMsg != null) {
			// The title changes only for a non-empty group name; otherwise the layout's text
			// stays.
			if (!CharSeqUtil.isNullOrEmpty(newMsg.getGroupName())) {
				headTitleTv.setText(newMsg.getGroupName());
			}
			// doubt_sys loads a page bundled in the app's assets, new_sys and sina_weibo share the
			// same address, and any other group loads nothing here.
			switch (newMsg.getGroup()) {
			case "doubt_sys":
				contentWv.loadUrl("file:///android_asset/html/doubt.html");
				break;
			case "new_sys":
				contentWv.loadUrl("http://weibo.example/u/1234567890?is_hot=1");
				break;
			case "sina_weibo":
				contentWv.loadUrl("http://weibo.example/u/1234567890?is_hot=1");
				break;
			case "tencent_weibo":
				contentWv.loadUrl("http://tweibo.example/org-account");
				break;
			case "tencent_weixin":
				contentWv.loadUrl("http://wechat.example/s?article=example&scene=0#wechat_redirect");
				break;
			case "cl_weibo":
				contentWv.loadUrl("http://www.portal.example/Mobile/wechat/wechat.html");
				break;
			case "roasting":
				contentWv.loadUrl("http://www.portal.example/Mobile/19news/news_center.html");
				break;
			case "instructions":
				contentWv.loadUrl("http://www.portal.example/Themes/Manages/Default/Pages/Program/guide/mobile/index.html");
				break;

			default:
				break;
			}
		}
		if (!CharSeqUtil.isNullOrEmpty(linkUrl)) {
			contentWv.loadUrl(linkUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while there is history; only with none left does the
		// activity handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && contentWv.canGoBack()) {
			contentWv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 模拟键盘事件
	 * @param KeyCode 按键值
	 */
	public void actionKey(final int KeyCode) {
		// Runs on a new thread because sendKeyDownUpSync waits for the event to be handled and
		// cannot be called from the main thread; any exception is only printed.
		new Thread() {
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Sends a back key event, so this click goes back through the web history the same way a back
	 * press does.
	 */
	@Override
	public void preset_Onclick(View view) {
		actionKey(KeyEvent.KEYCODE_BACK);
	}

}

/*
 * A WebViewClient that keeps every link in the same WebView: it loads the link's URL into the view
 * and returns true, which stops any other handling.
 */
package net.welrevex.zhlf.activity.SessionWeb;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页内的链接在同一 WebView 内打开
 */
public class WebViewSubView extends WebViewClient {
	protected final Context context;

	public WebViewSubView(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

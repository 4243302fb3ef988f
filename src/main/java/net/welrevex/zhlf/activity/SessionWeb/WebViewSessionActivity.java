/*
 * Opens the page in extra "LinkUrl" in a full-screen WebView after asking the server for a session
 * id, sending the logged-in user as JSON. The reply's data is set as the cookie ASP.NET_SessionId
 * for that URL before the page loads. Back walks the page history before it leaves the screen.
 */
package net.welrevex.zhlf.activity.SessionWeb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import org.minetec.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台网页: 取得会话 (Get_Session_Id) 后带 ASP.NET_SessionId 打开 extra "LinkUrl"
 */
public class WebViewSessionActivity extends Activity {
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewSubView(this));
		setContentView(webView);
		final String linkUrl = getIntent().getStringExtra("LinkUrl");
		Map<String, String> args = new HashMap<String, String>();
		args.put("userJson", JsonUtil.toJson(((AppApplication) getApplication()).getUser_2()));
		args.put("param", GetDataParam.Get_Session_Id.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				// The page is loaded whatever the reply is; only a successful reply with data adds
				// the cookie first, so a failed request opens the page without the session.
				if (getData != null && getData.isSuccess() && getData.getData() != null) {
					CookieManager.getInstance().setCookie(linkUrl, "ASP.NET_SessionId=" + getData.getData());
				}
				webView.loadUrl(linkUrl);
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

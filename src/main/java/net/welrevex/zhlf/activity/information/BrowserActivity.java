package net.welrevex.zhlf.activity.information;

import net.welrevex.zhlf.activity.SessionWeb.WebViewSessionActivity;

/**
 * 浏览资料文件 (extra "LinkUrl")
 */
public class BrowserActivity extends WebViewSessionActivity {
}

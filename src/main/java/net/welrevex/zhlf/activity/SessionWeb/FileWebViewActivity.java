package net.welrevex.zhlf.activity.SessionWeb;

/**
 * 资料文件网页 (extra "LinkUrl")
 */
public class FileWebViewActivity extends WebViewSessionActivity {
}

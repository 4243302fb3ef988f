package net.welrevex.zhlf.activity.SessionWeb;

/**
 * 量服直播网页 (extra "LinkUrl")
 */
public class WebVideoActivity extends WebViewSessionActivity {
}

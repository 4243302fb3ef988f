/*
 * Shows one item on a reading screen, with the intent's "flag" choosing the source: "news" loads
 * the News body URI into the WebView, "msg" shows an Announcement's content as plain text, and
 * "issue" shows fixed HTML help text. onCreate reads the extra that matches the flag before
 * calling init, which sets up both views and then fills the one that fits.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.pojo.Announcement;
import com.lorvotor.pojo.News;

import net.welrevex.zhlf.R;

/**
 * 系统公告记录表
 *
 */
public class NewMsgRecordActivity extends BaseActivity {

    private String flag, type;
    private News news;
    private Announcement msg;

    private TextView contentTv;
    private WebView contentWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmsg_record);
        flag = getIntent().getStringExtra("flag");
        type = getIntent().getStringExtra("type");
        // A switch on a String throws NullPointerException when flag is null, so the intent must
        // set it; an unknown flag leaves news and msg null and init fills neither view.
        switch (flag) {
            case "news":
                news = (News) getIntent().getSerializableExtra("news");
                break;
            case "msg":
                msg = (Announcement) getIntent().getSerializableExtra("msg");
                break;
            case "issue":
                break;
        }
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText("阅读");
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
        super.onDestroy();
    }

    public void init() {
        contentTv = (TextView) findViewById(R.id.tv_content);
        contentWv = (WebView) findViewById(R.id.wv_content);
        contentWv = (WebView) findViewById(R.id.wv_content);
        // Wide viewport with overview mode and an initial scale of 1 lets the page zoom out to fit
        // the screen width instead of opening at full size.
        contentWv.getSettings().setJavaScriptEnabled(true);
        contentWv.getSettings().setUseWideViewPort(true);
        contentWv.getSettings().setDefaultTextEncodingName("utf-8");  //设置解码格式
        contentWv.getSettings().setLoadWithOverviewMode(true);
        contentWv.setWebViewClient(new AppWebViewClient());//设置在webView上点击url
        contentWv.setInitialScale(1); //设置内容缩小适应屏幕
        // The autolink mask turns web addresses in the text into links, and LinkMovementMethod
        // makes those links respond to taps.
        contentTv.setAutoLinkMask(Linkify.WEB_URLS);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        switch (flag) {
            case "news":
                contentWv.loadUrl(news.getBodyUri());
                break;
            case "issue":
                // Html.fromHtml turns the fixed markup into styled text; the font tags set the
                // color of the answer paragraphs.
                contentTv.setText(Html.fromHtml(
                        "<h4>开放量服常见问题释疑</h4>\n" +
                                "        <h5>1.开放量服apk在哪里下载？</h5>\n" +
                                "        <p><font color=\"#6d849f\">APP的下载方式有两种，分别是扫描二维码下载和直接用浏览器访问网址后下载。APP的下载安装地址为：http://www.download.example:810/MobileOnServer/apk/kfliangfu.apk\n" +
                                "        </font></p>\n" +
                                "        <h5>2.开放量服为什么没有IOS版本？</h5>\n" +
                                "        <p><font color=\"#6d849f\">发布IOS版本需要得到苹果公司的授权，因此暂时没有IOS的版本。\n" +
                                "        </font></p>\n" +
                                "        <h5>3.使用中遇到问题该怎么办？</h5>\n" +
                                "        <p><font color=\"#6d849f\">使用中遇到问题可以向专委打电话反映，在互动量服中可直接拨打专委的电话，也可以通过APP上的信息反馈，将遇到的问题反映到示例公司技术后台，使用信息反馈时，需先确认手机已安装并登录了手机QQ。\n" +
                                "        </font></p>"
                ));
                break;
            case "msg":
                contentTv.setText(msg.getContent());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loading the clicked URL in the same view and returning true keeps link navigation inside
     * this WebView rather than handing it to another app.
     */
    class AppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 重写url，
            return true;
        }
    }

}

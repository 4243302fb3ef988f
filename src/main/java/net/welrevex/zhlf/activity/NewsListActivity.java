/*
 * Shows a list of news items scraped from a web page. init binds a CommonAdapter and calls
 * getDatas, which runs the scrape on a pool thread, parses the page with Jsoup into News objects
 * and posts the finished list to the main thread to be appended. Tapping a row opens
 * NewMsgRecordActivity with flag "news" and the chosen News, whose body URI that screen loads.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.pojo.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.ThreadPool;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 官方动态列表
 *
 */
public class NewsListActivity extends BaseActivity {

    private CommonAdapter<News> adpter;
    private ListView contentLv;
    private NewMsg newMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // A missing "newMsg" extra makes the title line below throw.
        newMsg = (NewMsg) getIntent().getSerializableExtra("newMsg");
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(newMsg.getGroupName());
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

    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    public void init() {
        contentLv = (ListView) findViewById(R.id.lv_content);
        List<News> datas = getDatas();
        // datas is null because getDatas returns before the scrape ends; rows appear once the
        // background task posts them.
        adpter = new CommonAdapter<News>(NewsListActivity.this, datas, R.layout.item_news) {
            @Override
            public void convert(ViewHolder holder, News item, View convertView, ViewGroup parent, int position) {
                // Rows show only heading and subheading; the image URI stored on each item is not
                // bound here.
                holder.setText(R.id.tv_heading, item.getHeading());
                holder.setText(R.id.tv_subheading, item.getSubheading());
            }
        };
        contentLv.setAdapter(adpter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(NewsListActivity.this, NewMsgRecordActivity.class);
                intent.putExtra("flag", "news");
                intent.putExtra("news", adpter.getItem(position));
                startActivity(intent);
            }
        });
    }

    public List<News> getDatas() {
        // Bound to the main looper so the posted block runs on the UI thread, where adapter
        // changes are made.
        final Handler handler=new Handler(Looper.getMainLooper());
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<News> datas = new ArrayList<>();
                    // The page is fetched with a POST and a 3000 ms timeout; a slow or failed
                    // fetch throws and ends in the catch below.
                    Document doc = Jsoup.connect("https://weibo.com/u/1234567890")
                            .timeout(3000).post(); // 不是 get
                    // Items are the anchors under the first child of the element with id
                    // j_items_list; if that id is absent, ele is null and the next line throws
                    // into the catch.
                    Element ele = doc.getElementById("j_items_list");
                    Elements rootListLevel1 = ele.child(0).getElementsByTag("a");
                    for (Element currentEle1 : rootListLevel1) {
                        News news = new News();
                        // Each anchor is one item: h3 and h4 under dl dd give heading and
                        // subheading, the img under dl dt gives the image src, and the anchor href
                        // gives the body URI; missing tags give empty strings rather than errors.
                        news.setHeading(currentEle1.select("dl").select("dd").select("h3").text());
                        news.setSubheading(currentEle1.select("dl").select("dd").select("h4").text());
                        news.setImgUri(currentEle1.select("dl").select("dt").select("img").attr("src"));
                        news.setBodyUri(currentEle1.attr("href"));
                        datas.add(news);
                    }
                    // Rows are added and the change notification is sent on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adpter.addDatas(datas);
                            adpter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // A failure is only printed; nothing is posted, so the list stays empty and
                    // the user sees no message.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}

/*
 * Shows a chat screen for one group. onCreate reads a serialized NewMsg from the launching Intent
 * under the key "newMsg" and puts its group name in the header. init then fills a ListView with
 * the messages built by getDatas. Each row is bound through an anonymous IMAdapter subclass with
 * the item_im_left layout, so every message, whoever sent it, shows its time, avatar and text in
 * the same left-side row style.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.adapter.IMAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.pojo.IMMessage;
import com.lorvotor.pojo.NewMsg;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;

/**
 * 聊天主页面
 */
public class IMActivity extends BaseActivity {

    private ListView contentLv;
    private IMAdapter adapter;
    private NewMsg newMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The cast and the getGroupName call below assume the caller always passes a NewMsg under
        // "newMsg". Without that extra, newMsg is null and the screen cannot finish creating.
        newMsg = (NewMsg)getIntent().getSerializableExtra("newMsg");
        TextView headTitleTv = (TextView)findViewById(R.id.tv_head_title);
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

    public void init() {
        contentLv = (ListView)findViewById(R.id.lv_content);
        List<IMMessage> datas = getDatas();
        // Built once and captured by the adapter, so every row reuses the same formatter. The
        // pattern gives a 24-hour clock with minute precision and no seconds.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        adapter = new IMAdapter(this, datas, R.layout.item_im_left) {
            @Override
            public void convert(ViewHolder holder, IMMessage item, View convertView) {
                // convert runs for each row as it is bound. getSentDateTime must return a non-null
                // Date for format to produce the time text.
                holder.setText(R.id.tv_sent_msg_time, dateFormat.format(item.getSentDateTime()));
                holder.setImageResource(R.id.riv_user_avatar, item.getUserAvatar());
                holder.setText(R.id.tv_msg_content, item.getMessage());
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * Builds ten fixed sample messages in memory, alternating between two sender names and between
     * short and long text. Each is stamped with the current time at the moment this runs. Nothing
     * here is read from storage or the network.
     */
    public List<IMMessage> getDatas() {
        List<IMMessage> datas = new ArrayList<>();
        //测试数据
        IMMessage msg = null;
        msg = new IMMessage(R.drawable.ic_launcher, "me", "你好", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "meee", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "me", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "me", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "me", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
        datas.add(msg);
        msg = new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
        datas.add(msg);
        return datas;
    }
}

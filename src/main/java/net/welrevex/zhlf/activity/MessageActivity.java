/*
 * Shows a chat-style list for one message group: the screen title comes from the NewMsg passed in
 * the launching intent, and the rows are ten fixed IMMessage entries built in memory, each with
 * the launcher icon and the moment of creation. init gets the list first, then binds it through an
 * IMAdapter whose convert fills time, avatar and text for each row.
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

public class MessageActivity extends BaseActivity {
	private ListView contentLv;
	private IMAdapter adapter;
	
	private NewMsg newMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// The intent must carry a NewMsg under "newMsg"; if it is absent the cast yields null and
		// the getGroupName call below throws.
		newMsg=(NewMsg)getIntent().getSerializableExtra("newMsg");
		TextView headTitleTv=(TextView)findViewById(R.id.tv_head_title);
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
		contentLv=(ListView)findViewById(R.id.lv_content);
		List<IMMessage> datas=getDatas();
		// Declared final so the anonymous adapter can capture it; one formatter serves every row
		// and shows year, month, day, hours and minutes, with no seconds.
		final DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);
		adapter=new IMAdapter(MessageActivity.this,
				datas,R.layout.item_im_left) {
			@Override
			public void convert(ViewHolder holder,
					IMMessage item, View convertView) {
				// Runs for each row as it is shown and fills the three views of a possibly
				// recycled row from the item; the avatar is a drawable resource id, here the
				// launcher icon for every entry.
				holder.setText(R.id.tv_sent_msg_time, dateFormat.format(item.getSentDateTime()));
				holder.setImageResource(R.id.riv_user_avatar, item.getUserAvatar());
				holder.setText(R.id.tv_msg_content, item.getMessage());
			}
		};
		contentLv.setAdapter(adapter);
	}
	public List<IMMessage> getDatas(){
		// Builds the list in order msg1 to msg10 with sender names "me" and "meee" and short or
		// long texts; every timestamp is new Date(), so all rows show nearly the same minute.
		List<IMMessage> datas=new ArrayList<IMMessage>();
		IMMessage msg1=new IMMessage(R.drawable.ic_launcher, "me", "你好", new Date());
		datas.add(msg1);
		IMMessage msg2=new IMMessage(R.drawable.ic_launcher, "meee", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
		datas.add(msg2);
		IMMessage msg3=new IMMessage(R.drawable.ic_launcher, "me", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
		datas.add(msg3);
		IMMessage msg4=new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
		datas.add(msg4);
		IMMessage msg5=new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
		datas.add(msg5);
		IMMessage msg6=new IMMessage(R.drawable.ic_launcher, "me", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
		datas.add(msg6);
		IMMessage msg7=new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
		datas.add(msg7);
		IMMessage msg8=new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
		datas.add(msg8);
		IMMessage msg9=new IMMessage(R.drawable.ic_launcher, "me", "你好werk 5 be5 b56 nbrtkj brtk  jertjhrthrtrth skjsd可节省能耗过高", new Date());
		datas.add(msg9);
		IMMessage msg10=new IMMessage(R.drawable.ic_launcher, "meee", "你好", new Date());
		datas.add(msg10);
		return datas;
	}
}

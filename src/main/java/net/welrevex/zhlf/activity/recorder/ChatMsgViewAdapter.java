/*
 * List adapter for message rows. Each row is one TextView holding the sender name and the text,
 * aligned right when the sender is the logged-in user. A message whose content contains ".amr"
 * shows as [语音] and plays on tap through MediaPlayerManager.
 */
package net.welrevex.zhlf.activity.recorder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotor.bean.DisablerInteractiveChat;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppConfig;

import java.util.List;

/**
 * 留言列表: 自己的留言靠右; 语音留言 (.amr) 点击播放
 */
public class ChatMsgViewAdapter extends BaseAdapter {
	private final Context context;
	private final User user;
	private final List<DisablerInteractiveChat> datas;

	public ChatMsgViewAdapter(Context context, User user, List<DisablerInteractiveChat> datas) {
		this.context = context;
		this.user = user;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final DisablerInteractiveChat chat = datas.get(position);
		// If the user or the user name is null, no row counts as the user's own.
		boolean mine = user != null && user.getUserName() != null && user.getUserName().equals(chat.getUserName());
		tv.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		tv.setPadding(16, 12, 16, 12);
		final boolean voice = chat.getContent() != null && chat.getContent().contains(".amr");
		tv.setText(chat.getUserName() + "：" + (voice ? "[语音]" : chat.getContent()));
		// Non-voice rows get a null listener, so a recycled view cannot keep an earlier voice
		// row's playback.
		tv.setOnClickListener(voice ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: content "a.amr" plays URI_BASE + DIS_VOICE + "a.amr". Starting it
				// releases any message that is already playing.
				MediaPlayerManager.playSound(AppConfig.URI_BASE + AppConfig.DIS_VOICE + chat.getContent(), null);
			}
		} : null);
		return tv;
	}
}

/*
 * Shows a paged list of announcements fetched from the server and marks which ones the user has
 * already opened. The set of read IDs is loaded from storage in onCreateView, grows when an item
 * is tapped, and is written back to storage on a pool thread in each onResume. getDatas posts one
 * page request and appends the results to the adapter when the response arrives. Pulling the
 * footer advances the offset by one page and requests the next one; header pull is disabled, so
 * the list only grows.
 */
package com.lorvotor.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Announcement;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.NewMsgRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;
import org.minetec.util.ThreadPool;
import org.minetec.view.pullview.PullView;

/**
 * 新消息fragment
 *
 */
public class StaffNewMsgFragment extends BaseFragment{
	private ListView contentLv;
	private PullView pullView;
	
	private CommonAdapter<Map<String, Object>> adapter;
	
	/**
	 * IDs of announcements already opened; it may be null, and both convert and the click handler
	 * handle that case.
	 */
	private Set<String> reads;
	/**
	 * Paging window for the next request: offset starts at 0 and grows by limit on each footer
	 * pull, so the second page asks for offset 20, limit 20.
	 */
	private int offset = 0,
			limit = 20;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pull_list, container, false);

		this.pullView=(PullView) view.findViewById(R.id.pv_container);
		this.contentLv=(ListView) view.findViewById(org.minetec.R.id.lv_content);
		
		reads = LfStorageUtil.getReadAnnoun();
		// The adapter is created with the value returned here, and rows are added later by the
		// response callback's addDatas.
		List<Map<String, Object>> datas = getDatas();
		final Resources res = getResources();
		adapter = new CommonAdapter<Map<String, Object>>(getActivity(), datas, R.layout.item_msges) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> item,
					View view, ViewGroup parent, int position) {
				boolean isRead = reads == null ? false : reads.contains(item.get("id"));
				boolean isEmphasize = Boolean.valueOf(item.get("isEmphasize").toString());
				
				holder.setText(R.id.tv_title, String.valueOf(item.get("title")));
				holder.setText(R.id.tv_content, String.valueOf(item.get("content")));
				// Characters 5 to 15 of updateTime are kept, so a value shaped "yyyy-MM-dd
				// HH:mm:ss" shows as "MM-dd HH:mm"; the value needs at least 16 characters.
				holder.setText(R.id.tv_issue_time, String.valueOf(item.get("updateTime")).substring(5, 16));
				
				// Title colour comes from the two flags: unread and emphasized is red_dark, unread
				// and plain is black, read and emphasized is red_lightest, read and plain is gray.
				holder.setTextColor(R.id.tv_title, isRead ? isEmphasize ? res.getColor(org.minetec.R.color.red_lightest) : res.getColor(R.color.gray) : isEmphasize ? res.getColor(R.color.red_dark) : res.getColor(R.color.black));
				// INVISIBLE hides the unread marker but keeps its space, so row layout does not
				// shift.
				holder.setVisibility(R.id.tv_is_read, isRead ? View.INVISIBLE : View.VISIBLE);
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final String msgId = adapter.getItem(position).get("id").toString();
				if (reads == null) {
					reads = new HashSet<String>();
				}
				// The event is posted only the first time an ID is marked read, so subscribers get
				// one event per newly read message.
				if (!reads.contains(msgId)) {
					reads.add(msgId);
					EventBus.getDefault().post(1);
				}
				Intent intent = new Intent(getActivity(), NewMsgRecordActivity.class);
				intent.putExtra("flag", "msg");
				// The opened message carries only id, title and content from the row, passed with
				// flag "msg".
				Announcement msg=new Announcement();
				msg.setId(msgId);
				msg.setTitle(adapter.getItem(position).get("title").toString());
				msg.setContent(adapter.getItem(position).get("content").toString());
				intent.putExtra("msg", msg);
				startActivity(intent);
			}
		});
		
		pullView.setHeaderPullEnable(false);

		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			@Override
			public void onFooterPull(PullView view) {
				// The offset is advanced before the request so the new page follows the rows
				// already loaded.
				offset += limit;
				getDatas();
				pullView.onFooterLoadFinish();
			}
		});
		return view;	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows so items tapped before leaving now show as read, then saves the read set
		// off the main thread.
		adapter.notifyDataSetChanged();
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				LfStorageUtil.setReadAnnoun(reads);
			}
		});
	}
	
	public List<Map<String, Object>> getDatas() {
		AppApplication application = (AppApplication)getActivity().getApplication();
		final User user = application.getUser_2();
		
		Map<String, String> data = new HashMap<String, String>();
		// Only the role and unit are copied into the user that is sent for this request.
		User u = new User();
		u.setRole(user.getRole());
		u.setUnit(user.getUnit());
		data.put("userJson", JsonUtil.toJson(u));
		data.put("offset", String.valueOf(offset));
		data.put("limit", String.valueOf(limit));
		
		data.put("param", GetDataParam.Get_Announcement_List.name());
		
		// 结果异步追加到适配器，此处始终返回null
		HttpUtil.getInstance().doPostAsyncRefresh(data, new HttpUtil.ResponseListener(getActivity()) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						// The response data is parsed as a list of maps and appended after the
						// rows already shown.
						List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
						adapter.addDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		return null;
	}
}

/*
 * Shows the announcements for the current user's role and unit as a list that loads further pages
 * of twenty when the footer is pulled. Each page comes from an asynchronous POST whose success
 * callback appends the rows to the adapter and advances offset, and a page shorter than limit
 * marks the list complete. Read state lives in the set loaded from LfStorageUtil: tapping an
 * unread row adds its id, redraws the list and posts 1 on the default EventBus.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

/**
 * 通知列表Activity
 */
public class DisNoticeListActivity extends BaseActivity {

	private PullView pullView;
	private ListView contentLv;

	private CommonAdapter<Map<String, Object>> adapter;

	/**
	 * Ids of read announcements, checked by the row renderer and grown by item clicks.
	 */
	private Set<String> reads;

	/**
	 * Paging window: each page that loads adds limit to offset, giving 0, 20, 40 and so on.
	 */
	private int offset = 0;
	private int limit = 20;

	/**
	 * Turned on once a page arrives with fewer than limit rows or none at all; footer pulls then
	 * send no more requests.
	 */
	private boolean isLoadAll = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pull_list);
		initView();
		init();
	}

	private void initView() {
		pullView = (PullView) findViewById(R.id.pv_container);
		contentLv = (ListView) findViewById(R.id.lv_content);
	}

	private void init() {
		// Falls back to an empty set so the click handler can call contains and add without a null
		// check.
		reads = LfStorageUtil.getReadAnnoun();
		if (reads == null) {
			reads = new HashSet<String>();
		}
		// This first call sends the request for the first page; its rows reach the adapter later,
		// through addDatas in the callback.
		final List<Map<String, Object>> datas = this.getDatas();

		final Resources res = this.getResources();

		adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_msges) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> data, View convertView, ViewGroup parent, int position) {
				boolean isRead = reads == null ? false : reads.contains(data.get("id"));
				Boolean isEmphasize = Boolean.valueOf("false");
				holder.setText(R.id.tv_title, String.valueOf(data.get("title")));
				holder.setText(R.id.tv_content, String.valueOf(data.get("content")));
				// Keeps characters 5 to 15 of updateTime, so text of the form yyyy-MM-dd HH:mm:ss
				// shows as MM-dd HH:mm; a value shorter than 16 characters throws
				// StringIndexOutOfBoundsException.
				holder.setText(R.id.tv_issue_time, String.valueOf(data.get("updateTime")).substring(5, 16));

				// With isEmphasize fixed at false only two colors result, gray for a read title
				// and black for an unread one; the red colors would apply only when emphasis were
				// true.
				holder.setTextColor(R.id.tv_title, isRead ? isEmphasize ? res.getColor(R.color.red_lightest) : res.getColor(R.color.gray) : isEmphasize ? res.getColor(R.color.red_dark) : res
						.getColor(R.color.black));
				holder.setVisibility(R.id.tv_is_read, isRead ? View.INVISIBLE : View.VISIBLE);
			}
		};

		contentLv.setAdapter(adapter);

		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				String aId = adapter.getItem(position).get("id").toString();

				// Only the first click on a row changes anything, so the event is posted at most
				// once per id.
				if (!reads.contains(aId)) {
					// 添加入已读集
					reads.add(aId);
					adapter.notifyDataSetChanged();

					 EventBus.getDefault().post(1);
				}
			}
		});

		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			public void onFooterPull(PullView view) {
				// The request runs asynchronously, so onFooterLoadFinish is called right after it
				// is sent, before any rows arrive.
				if (!isLoadAll) {
					getDatas();
				}
				pullView.onFooterLoadFinish();
			}
		});
	}

	private List<Map<String, Object>> getDatas() {

		AppApplication application = (AppApplication) getApplication();
		User user = application.getUser_2();

		// 展示20条数据，分页加载
		Map<String, String> args = new HashMap<String, String>();

		// Only role and unit are copied into the user sent as userJson, so no other field of the
		// logged-in user goes into the request.
		User validateUser = new User();
		validateUser.setRole(user.getRole());
		validateUser.setUnit(user.getUnit());

		args.put("userJson", JsonUtil.toJson(validateUser));
		args.put("offset", String.valueOf(offset));
		args.put("limit", String.valueOf(limit));
		args.put("param", GetDataParam.Get_Announcement_List.name());

		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData rs) {
				if (rs == null) {
					return;
				}
				if (rs.isSuccess()) {
					List<Map<String, Object>> notices = JsonUtil.jsonToMaps(rs.getData(), Object.class);

					adapter.addDatas(notices);
					adapter.notifyDataSetChanged();
					// With limit 20, a first page of 20 rows moves offset to 20 and leaves loading
					// open; a next page of 7 rows moves offset to 40 and sets isLoadAll.
					offset += limit;
					if (notices == null || notices.size() < limit) {
						isLoadAll = true;
					}
				} else {
					// On a server failure the message is shown and offset is left as it was, so
					// the next footer pull asks for the same page again.
					Toast.makeText(DisNoticeListActivity.this, rs.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return null;
		
	}
}

/*
 * Lists announcements for the current user page by page from the server and tracks which ones were
 * read. init loads the stored read ids, binds a CommonAdapter and fires the first request; rows
 * arrive later through the response listener in getDatas, which appends them. Tapping a row marks
 * it read, lowers the unread count on the shared NewMsg, broadcasts and saves it, then opens
 * NewMsgRecordActivity. A footer pull moves offset forward by limit and asks for the next page,
 * and onResume writes the read set back to storage.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.db.DisDaoMaster;
import com.lorvotor.db.DisDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Announcement;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.LogUtils;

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
import org.minetec.util.ThreadPool;
import org.minetec.view.pullview.PullView;

/**
 * 公告公示列表
 *
 */
public class MsgesListActivity extends BaseActivity {

	private PullView pullView;
	private CommonAdapter<Map<String, Object>> adpter;
	private ListView contentLv;
	private NewMsg newMsg;

	/**
	 * Ids of announcements already opened, loaded from storage in init; it can stay null until the
	 * first tap creates a set.
	 */
	private Set<String> reads;
	/**
	 * Paging window sent with each request: offset 0 asks for the first 20 rows, and each footer
	 * pull adds limit, so the next page starts at 20, then 40.
	 */
	private int offset=0;
	private int limit=20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		newMsg=(NewMsg) getIntent().getSerializableExtra("newMsg");
		TextView headTitleTv=(TextView)findViewById(R.id.tv_head_title);
		headTitleTv.setText("公告公示");
		Button refreshBtn=(Button)findViewById(R.id.btn_reserve_ex);
		Button reserveBtn=(Button)findViewById(R.id.btn_reserve);
		refreshBtn.setVisibility(View.INVISIBLE);
		reserveBtn.setVisibility(View.INVISIBLE);
		// The list is built only when the group is not the empty string; otherwise no request is
		// sent and the list stays empty.
		if(!"".equals(newMsg.getGroup())){
			init();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adpter!=null){
			adpter.notifyDataSetChanged();
		}
		// The write runs on a pool thread, so it is given a snapshot instead of the live set that
		// item clicks change on the main thread; a null set is passed on as null.
		final Set<String> readsCopy=reads==null?null:new HashSet<>(reads);
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				LfStorageUtil.setReadAnnoun(readsCopy);
			}
		});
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
		pullView=(PullView)findViewById(R.id.pv_container);
		reads = LfStorageUtil.getReadAnnoun();
		contentLv=(ListView)findViewById(R.id.lv_content);
		final Resources resources=getResources();
		// getDatas returns null; the rows are added when the server answers.
		List<Map<String, Object>> datas=getDatas();
		adpter=new CommonAdapter<Map<String, Object>>(MsgesListActivity.this,datas,R.layout.item_msges) {
			@Override
			public void convert(ViewHolder holder,
								Map<String, Object> item, View convertView,ViewGroup parent,int position) {
				// A row counts as read when its id is in reads; isEmphasize is fixed false, so
				// read titles are gray and unread ones black, and the unread marker shows only on
				// unread rows.
				boolean isRead=reads==null?false:reads.contains(item.get("id"));
				boolean isEmphasize=false;
				holder.setText(R.id.tv_title, String.valueOf(item.get("title")));
				holder.setText(R.id.tv_content, String.valueOf(item.get("content")));
				// updateTime needs at least 16 characters or substring throws; for a value shaped
				// yyyy-MM-dd HH:mm:ss, characters 5 to 15 give MM-dd HH:mm.
				holder.setText(R.id.tv_issue_time, String.valueOf(item.get("updateTime")).substring(5, 16));

				holder.setTextColor(R.id.tv_title,isRead?
						(isEmphasize?resources.getColor(R.color.red_lightest):resources.getColor(R.color.gray))
						:(isEmphasize?resources.getColor(R.color.red_dark):resources.getColor(R.color.black)));
				holder.setVisibility(R.id.tv_is_read, isRead?View.INVISIBLE:View.VISIBLE);
			}
		};
		contentLv.setAdapter(adpter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String msgId=adpter.getItem(position).get("id").toString();
				if(reads==null)
					reads=new HashSet<>();
				// Only the first open of an id counts: the unread count drops by one, the NewMsg
				// is posted to EventBus subscribers, and it is inserted or replaced in the
				// database off the main thread. Later taps just open the record.
				if(!reads.contains(msgId)){
					reads.add(msgId);
					newMsg.setCount(newMsg.getCount()-1);
					EventBus.getDefault().post(newMsg);
					ThreadPool.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							DisDaoSession daoSession;
							DisDaoMaster daoMaster=DaoFactory.getDisDaoMaster(MsgesListActivity.this);
							daoSession=daoMaster.newSession();
							NewMsgDao newMsgDao=daoSession.getNewMsgDao();
							newMsgDao.insertOrReplaceInTx(newMsg);
						}
					});
				}
				Intent intent=new Intent(MsgesListActivity.this,NewMsgRecordActivity.class);
				intent.putExtra("flag", "msg");
				Announcement announcement=new Announcement();
				announcement.setId(msgId);
				announcement.setTitle(adpter.getItem(position).get("title").toString());
				announcement.setContent(adpter.getItem(position).get("content").toString());
				intent.putExtra("msg", announcement);
				startActivity(intent);
			}
		});
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			@Override
			public void onFooterPull(PullView pull) {
				// Moves the window one page forward and starts the next async request; the footer
				// is closed at once, without waiting for the response.
				offset+=limit;
				getDatas();
				pullView.onFooterLoadFinish();
			}
		});
	}
	public List<Map<String, Object>> getDatas(){
		AppApplication app=((AppApplication)getApplication());
		User user=app.getUser_2();
		Map<String,String> params=new HashMap<>();
		User valiUser=new User();
		valiUser.setRole(user.getRole());
		valiUser.setUnit(user.getUnit());
		params.put("userJson", JsonUtil.toJson(valiUser));
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		// Users whose kind is named DisableUser get the notice-board query and all others the
		// announcement list query; only the role and unit of the logged-in user go into userJson.
		if("DisableUser".equals(user.getUserKind().name())){
			params.put("param", "Get_Notice_Board_List_New");
		}else{
			params.put("param", GetDataParam.Get_Announcement_List.name());
		}
		LogUtils.LogMap(params);
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				// Success appends the parsed page to the rows already shown, so pages accumulate;
				// failure shows the server message in a short toast and leaves the list as it was.
				if(getData.isSuccess()){
					List<Map<String, Object>> datas=JsonUtil.jsonToMaps(getData.getData(), Object.class);
					adpter.addDatas(datas);
					adpter.notifyDataSetChanged();
				}else{
					Toast.makeText(MsgesListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		return null;
	}

	
}

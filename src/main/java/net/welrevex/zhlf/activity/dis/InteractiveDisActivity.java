/*
 * Home screen for a disabled user with two panes switched by a radio group: a text panel with the
 * services they receive and a list of committee contacts. onCreate fixes the fields to display,
 * sets up the controls and starts the service request. The committee list is built only when the
 * right-hand tab is chosen and its data has not yet loaded. Both panes are filled by server
 * requests whose callbacks update the views, and committee rows reach the list through the adapter
 * when the response arrives.
 */
package net.welrevex.zhlf.activity.dis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

//伤残人员交互界面
public class InteractiveDisActivity extends BaseActivity {
	private RadioGroup infoRg;

	private RelativeLayout contentRl;

	private ListView contenLv;

	private TextView serDetail;
	
	private CommonAdapter<Map<String, Object>> adapter;
	
	/**
	 * Set only after a successful committee response; it stops the tab from building the list
	 * again and the callback from adding rows a second time.
	 */
	private boolean isInitCommitteeDatas = false; //默认没有加载居委会数据,只加载一次
	/**
	 * Ordered field-to-label map; its order decides which row slot shows each field.
	 */
	private Map<String, String> showFieldsMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactive_1);
		showFieldsMap = getShowFields();
		init();
		getSerDetailAll();
	}

	private void init() {
		infoRg=(RadioGroup) findViewById(R.id.rg_info);
		contentRl=(RelativeLayout) findViewById(R.id.rl_content);
		contenLv=(ListView) findViewById(R.id.lv_content);
		serDetail=(TextView) findViewById(R.id.ser_detail);
		
		infoRg.setOnCheckedChangeListener(checkedChangeListener);
		findViewById(R.id.btn_voice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The voice button opens VoiceChatActivity.
				startActivity(new Intent(InteractiveDisActivity.this,VoiceChatActivity.class));
			}
		});
	}
	
	/**
	 * 领取的服务内容
	 */
	private void getSerDetailAll() {
		AppApplication app = (AppApplication) getApplication();
		// The current user must be a Disabler here; for any other User subclass the cast throws
		// ClassCastException.
		Disabler user = (Disabler) app.getUser_2();
		String id = user.getDisId();
		// Without a disability id no request is sent and the service panel keeps its layout text.
		if(!CharSeqUtil.isNullOrEmpty(id)){
			Map<String, String> params = new HashMap<>();
			params.put("id", id);
			params.put("param", GetDataParam.Get_Ser_DetailAll.name());

			HttpUtil.getInstance().doPostAsyncRefresh(params,
					new HttpUtil.ResponseListener(InteractiveDisActivity.this) {

						@Override
						public void onPostSuccess(GetData po) {
							if (po != null) {
								String str = po.getData();
								// An empty result is shown as a "no service" message rather than
								// left blank.
								if (CharSeqUtil.isNullOrEmpty(str)) {
									str = "没有服务！";
								}
								// CRLF line breaks become <br /> tags before the text is rendered
								// as HTML.
								serDetail.setText(Html.fromHtml(str.replaceAll("\r\n", "<br />")));
							}
						}
					});
		}
	}

	/**
	 * 加载列表数据
	 */
	public void viewCommittee() {
		// getCommitteesInfo returns null at once, so the adapter starts without rows and gets them
		// through addDatas in that request's callback.
		List<Map<String, Object>> datas = getCommitteesInfo();
		// Number of text slots in the row layout; each row fills one slot per shown field and
		// hides the rest.
		final int count = AppApplication.compendViewIds.size();
		adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_committee) {
			@Override
			public void convert(ViewHolder holder, Map<String, Object> item, View view, ViewGroup parent, final int position) {
				// With two fields and five slots, slots 0 and 1 show "label：value" with the value
				// in grey, and slots 2 to 4 are set to gone.
				int index = 0;
				Object obj=null;
				for(Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					obj = item.get(entry.getKey());
					holder.setText(AppApplication.compendViewIds.get(index++), 
							Html.fromHtml(entry.getValue() + "：<font color=\"#959595\">" + (obj == null ? "" : obj.toString()) + "</font>"));
					holder.setVisibility(AppApplication.compendViewIds.get(index-1), View.VISIBLE);
				}
				
				for(int i = index; i < count; i++) {
					holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
				}

				ImageButton ibtn = holder.getView(R.id.ibtn_phone);
				ibtn.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						try {
							// Dials the phone entry of this row's item; any exception while
							// starting the dialer shows a toast instead.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((Map) adapter.getItem(position)).get("phone")));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(InteractiveDisActivity.this, "拨号失败！", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		};

		contenLv.setAdapter(adapter);
	}

	/**
	 * 查看居委会列表详情
	 */
	public List<Map<String, Object>> getCommitteesInfo() {
		Map<String, String> params = new HashMap<>();
		AppApplication globalMap = (AppApplication) getApplication();
		User user = globalMap.getUser_2();
		User valiUser = new User();
		valiUser.setUserName(user.getUserName());
		// Only the user name is sent, copied into a new User so no other field of the logged-in
		// user goes into the JSON.
		params.put("userJson", JsonUtil.toJson(valiUser));

		Log.i("userJson", "userJson:" + JsonUtil.toJson(valiUser));

		params.put("param", GetDataParam.Dis_Get_Committee_List.name());

		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(InteractiveDisActivity.this) {

			@Override
			public void onPostSuccess(GetData po) {
				// Responses after the first successful load are ignored; a failed one shows its
				// message and leaves the flag false, so choosing the tab again rebuilds the list
				// and retries.
				if (po != null && !isInitCommitteeDatas) {
					if (po.isSuccess()) {
						isInitCommitteeDatas=true;
						List<Map<String, Object>> datas = JsonUtil.jsonToMaps(po.getData(), Object.class);
						Log.i("getCommitteesInfo", "datas:" + JsonUtil.toJson(datas));
						adapter.addDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(InteractiveDisActivity.this, po.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Always returns null; the data reaches the list only through the adapter in the callback.
		return null;
	}

	public Map<String, String> getShowFields(){
		Map<String, String> fields = new LinkedHashMap<>();
		fields.put("name", "姓名");
		fields.put("phone", "联系电话");
		return fields;
	}
	
	private RadioGroup.OnCheckedChangeListener checkedChangeListener =new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			// Only the rg_info group is handled: rb_left shows the service panel, rb_right shows
			// the committee list and loads it if it has not loaded yet.
			switch(radioGroup.getId()){
			case R.id.rg_info:
				switch (id) {
					case R.id.rb_left:  //基本信息
						contentRl.setVisibility(View.VISIBLE);
						contenLv.setVisibility(View.GONE);
						break;
					case R.id.rb_right:  //联系居委会信息
						contentRl.setVisibility(View.GONE);
						contenLv.setVisibility(View.VISIBLE);
						if(!isInitCommitteeDatas)
							viewCommittee(); // 输出居委会数据
						break;
				}
				break;
			}
		}
	};
	
}

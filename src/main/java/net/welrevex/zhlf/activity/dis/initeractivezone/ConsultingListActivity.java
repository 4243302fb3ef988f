/*
 * Shows the signed-in user's consultation records as a list that is loaded page by page from the
 * server, and opens a record's detail screen when it is tapped. init binds the views, builds an
 * adapter that renders each record map as one row, and sends the request for the first page. Each
 * footer pull moves offset forward by limit and requests the next page. Each successful response
 * is parsed into maps and appended to the adapter. A tap on a row that has an AdviceFlowNO starts
 * ConsultingRecordActivity with that number.
 */
package net.welrevex.zhlf.activity.dis.initeractivezone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

/**
 * 我的咨询
 */
public class ConsultingListActivity extends BaseActivity {
	private PullView pullView;
	private ListView contentLv;
	private User user;
	private CommonAdapter<Map<String, String>> adapter;
	private TextView tvAlertInfo;
	/**
	 * Holds only the most recently received page; it is replaced by each successful response.
	 */
	private List<Map<String, String>> records;
	/**
	 * Paging window sent with every request: the first call uses offset 0, and later pulls use 20,
	 * 40 and so on, each with limit 20.
	 */
	private int offset = 0;
	private int limit = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_type1);
		((TextView) findViewById(R.id.tv_head_title)).setText("我的咨询");
		((Button) findViewById(R.id.btn_reserve)).setVisibility(View.GONE);
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		init();
	}
	
	private void init() {
		pullView = (PullView) findViewById(R.id.pv_container);
		contentLv = (ListView) findViewById(R.id.lv_content);
		tvAlertInfo = (TextView) findViewById(R.id.tv_alert_info);
		// getDatas returns null, so the adapter starts without rows; records arrive later through
		// addDatas in the request callback.
		final List<Map<String, String>> datas = getDatas();
		adapter = new CommonAdapter<Map<String, String>>(ConsultingListActivity.this, datas, R.layout.item_consulting) {
			@Override
			public void convert(ViewHolder holder, Map<String, String> item, View convertView, ViewGroup parent, int position) {
				String CategoryName = item.get("CategoryName") == null ? "" : item.get("CategoryName").toString();
				String AdviceTtile = item.get("AdviceTtile") == null ? "" : item.get("AdviceTtile").toString();
				String AdviceContent = item.get("AdviceContent") == null ? "" : item.get("AdviceContent").toString();
				String AdviceTime = item.get("AdviceTime") == null ? "" : item.get("AdviceTime").toString();
				// A missing or unparsable Status or RatyScore becomes -1, which setRatyScore shows
				// as not rated.
				int Status = CharSeqUtil.parseInt(item.get("Status") == null ? "" : item.get("Status").toString(), -1);
				int RatyScore = CharSeqUtil.parseInt(item.get("RatyScore") == null ? "" : item.get("RatyScore").toString(), -1);
				// The category is shown in colored brackets in front of the plain title.
				holder.setText(R.id.tv_title,
				               Html.fromHtml("<font color=\"#6d849f\">[" + CategoryName + "]</font>" + AdviceTtile));
				holder.setText(R.id.tv_content, Html.fromHtml("<font color=\"#6d849f\">" + AdviceContent + "</font>"));
				holder.setText(R.id.tv_time, Html.fromHtml("<font color=\"#6d849f\">" + AdviceTime + "</font>"));
				holder.setText(R.id.tv_status,
				               Html.fromHtml("[回复状态]:<font color=\"#6d849f\">" + setStatus(Status) + "</font>"));
				holder.setText(R.id.tv_ratyScore,
				               Html.fromHtml("[评价]:<font color=\"#6d849f\">" + setRatyScore(RatyScore) + "</font>"));
			}
		};
		contentLv.setAdapter(adapter);

		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Map<String, String> item = adapter.getItem(position);
				// Rows without an AdviceFlowNO ignore the tap.
				if (item != null && !CharSeqUtil.isNullOrEmpty(item.get("AdviceFlowNO"))) {
					Intent intent = new Intent(ConsultingListActivity.this, ConsultingRecordActivity.class);
					intent.putExtra("AdviceFlowNO", item.get("AdviceFlowNO"));
					startActivity(intent);
				}
			}
		});
		// Only the footer pull is enabled, so the list can only grow; it is never reloaded from
		// the start.
		pullView.setHeaderPullEnable(false);
		pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
			@Override
			public void onFooterPull(PullView view) {
				// The offset moves forward before the request is sent; for example, the second
				// pull asks for offset 40 with limit 20. The footer finishes loading as soon as
				// the request is started, not when its data arrives.
				offset += limit;
				getDatas();
				pullView.onFooterLoadFinish();
			}
		});
	}
	
	/**
	 * Turns the server's reply status codes into labels; codes without a branch, such as 5, 6 or
	 * -1, yield null.
	 */
	private String setStatus(int status) {
		String statu = null;
		if (status == 0) {
			statu = "未回复";
		} else if (status == 1) {
			statu = "已阅读";
		} else if (status == 2) {
			statu = "回复中";
		} else if (status == 3) {
			statu = "已转上级处理";
		} else if (status == 4) {
			statu = "上级部门已回复";
		} else if (status == 7) {
			statu = "已回复";
		} else if (status == 8) {
			statu = "已评价";
		} else if (status == 9) {
			statu = "已办结";
		}
		return statu;
	}
	
	/**
	 * Only -1 means not rated; every other score, including 0, shows as rated.
	 */
	private String setRatyScore(int status) {
		String statu = null;
		if (status == -1) {
			statu = "未评价";
		} else {
			statu = "已评价";
		}
		return statu;
	}
	
	private List<Map<String, String>> getDatas() {
		Map<String, String> params = new HashMap<>();
		params.put("userJson", JsonUtil.toJson(user));
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("param", GetDataParam.Get_Consulting_List.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(ConsultingListActivity.this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						// Parses the response data into a list of string maps, one map per record.
						records = JsonUtil.jsonToMaps(getData.getData(), String.class);
						adapter.notifyDataSetChanged();
						// Appends the new page after the rows already shown.
						adapter.addDatas(records);
					} else {
						// On failure the server's message is shown as a toast, and the offset that
						// was already advanced is left as it is.
						Toast.makeText(ConsultingListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		return null;
	}
	
}

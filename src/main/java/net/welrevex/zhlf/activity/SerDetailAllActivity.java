/*
 * Fetches the full service details of one record from the server and shows them as HTML text.
 * onCreate reads "disBaseId" from the intent and calls getSerDetailAll, which posts that id and
 * the Get_Ser_DetailAll parameter asynchronously. On success the returned text fills the TextView,
 * or a "no service" message is shown when the text is empty. When the id is null or empty, no
 * request is sent.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;

/**
 * 服务详情
 */
public class SerDetailAllActivity extends BaseActivity {

	private TextView tv;
	private String disBaseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ser_detail);
		((TextView)findViewById(R.id.tv_head_title)).setText("服务详细");
		
		disBaseId = getIntent().getStringExtra("disBaseId");
		tv = (TextView) findViewById(R.id.tv);
		
		getSerDetailAll();
	}


	private void getSerDetailAll(){
		if(!CharSeqUtil.isNullOrEmpty(disBaseId)){
			Map<String, String> params = new HashMap<>();
			params.put("id", disBaseId);
			params.put("param", GetDataParam.Get_Ser_DetailAll.name());
			for(Entry<String,String> entry:params.entrySet()){
				Log.i(entry.getKey(), entry.getValue());
			}
			HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(SerDetailAllActivity.this) {
				@Override
				public void onPostSuccess(GetData data) {
					if(data != null){
						String string = data.getData();
						if (CharSeqUtil.isNullOrEmpty(string)) {
							string = "没有服务！";
						}
						// Carriage-return line breaks are turned into <br /> because Html.fromHtml
						// treats plain line breaks as spaces.
						SerDetailAllActivity.this.tv.setText(Html.fromHtml(string.replaceAll("\r\n", "<br />")));
					}
				}
			});
		}
	}

}

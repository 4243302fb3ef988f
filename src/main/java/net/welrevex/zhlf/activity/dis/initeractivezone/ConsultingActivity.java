/*
 * Collects a legal consultation (category, title and content) from the signed-in user and posts it
 * to the server. onCreate builds one LawAdvice record and pre-fills it with the user's id, the
 * code of the user's unit and the target service user id taken from the launching intent. The
 * spinner then rewrites the record's category code as the user picks an entry. Pressing the button
 * checks both fields, sends the user and the record as JSON in one asynchronous post, and on
 * success lets the dialog's confirm button close this screen.
 */
package net.welrevex.zhlf.activity.dis.initeractivezone;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.LawAdvice;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

/**
 * 在线留言
 */
public class ConsultingActivity extends BaseActivity {
	/**
	 * One record shared by onCreate, the spinner listener and the submit method; submit sends
	 * whatever values it holds at that moment.
	 */
	private LawAdvice lawAdvice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulting);
		String serviceUserID=getIntent().getStringExtra("serviceUserID");
		((TextView) findViewById(R.id.tv_head_title)).setText("留言咨询");
		Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("咨询");
		reserveBtn.setOnClickListener(clickListener);
		AppApplication application= (AppApplication)getApplication();
		// The cast expects the stored user to be a Disabler; any other type would throw
		// ClassCastException here.
		Disabler user = (Disabler) application.getUser_2();
		lawAdvice=new LawAdvice();
		// "11" is the code of the first spinner entry, so a record whose category was never
		// changed still carries a valid category.
		lawAdvice.setChannelCategoryID("11");
		lawAdvice.setAdviceUserID(user.getId());
		
		// Requires the user to have a unit, since its unit code is read directly.
		lawAdvice.setAdviceOrgRegionCode(user.getUnit().getUnitCode());
		lawAdvice.setAdviceServiceUserID(serviceUserID);
		setSpinner();
	}
	
	private void setSpinner() {
		List<String> list = new ArrayList<String>();
		list.add("民事法律咨询");
		list.add("行政法律咨询");
		list.add("刑事法律咨询");
		list.add("其他法律咨询");
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		Spinner sp = (Spinner) findViewById(R.id.spinner);
		sp.setAdapter(adapter);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every branch stores position plus 11, so entries 0 to 3 map to codes "11" to
				// "14"; for example the third entry (position 2) gives "13".
				if (position == 0) {
					lawAdvice.setChannelCategoryID((position+11)+"");
				} else if (position == 1) {
					lawAdvice.setChannelCategoryID((position+11)+"");
				} else if (position == 2) {
					lawAdvice.setChannelCategoryID((position+11)+"");
				} else if (position == 3) {
					lawAdvice.setChannelCategoryID((position+11)+"");
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_reserve:
					subMitConsulting();
					break;
			}
		}
	};
	/**
	 * 保存咨询记录
	 */
	private void subMitConsulting() {
		EditText titleEt = (EditText) findViewById(R.id.et_title);
		EditText contentEt = (EditText) findViewById(R.id.et_content);
		String title = titleEt.getText().toString();
		String content = contentEt.getText().toString();
		if (CharSeqUtil.isEmpty(title)) {
			Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (CharSeqUtil.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		lawAdvice.setAdviceTtile(title);
		// The title is stored as plain text, but the content is converted to HTML from the
		// editable text, so any styling spans it carries are kept.
		lawAdvice.setAdviceContent(Html.toHtml(contentEt.getText()));
		// A non-cancelable dialog keeps the user on this screen until the server's answer is shown
		// in it.
		final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(ConsultingActivity.this, null);
		dialog.setCancelable(false);
		dialog.show();
		AppApplication application= (AppApplication)getApplication();
		User user=application.getUser_2();
		
		Map<String, String> params = new HashMap<>();
		// The whole user object travels as JSON beside the record, and the "param" entry names the
		// server operation to run.
		params.put("userJson", JsonUtil.toJson(user));
		params.put("lawAdvice", JsonUtil.toJson(lawAdvice));
		params.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(ConsultingActivity.this)));
		params.put("param", GetDataParam.Save_Consulting_Record.name());
		// Writes each request parameter to the info log, using the key as the log tag.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Log.i(entry.getKey(),entry.getValue());
		}
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					// Animates 1 for success or 0 for failure, showing the server's message; only
					// on success is the confirm button wired to close this screen.
					dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
					if (getData.isSuccess()) {
						dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								AppManager.getAppManager().finishActivity();
							}
						});
					}
				}
			}
		});
	}
	
}

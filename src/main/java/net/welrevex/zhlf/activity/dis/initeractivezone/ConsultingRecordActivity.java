/*
 * Shows one consultation message record, fetched by the flow number in the intent, and lets the
 * user rate the reply while it is still unrated. onCreate stores the number and the application's
 * user. init then builds three rating radio buttons tagged with Dict values 1 to 3 and starts an
 * asynchronous post, whose callback passes the first returned record to setView. setView fills the
 * text views; for status 7 or higher it reveals the reply and rating sections, and initDatas
 * reflects any existing score. Two listeners keep the radio group and the SimpleRatingView in
 * step, and they are attached only while the record is unrated.
 */
package net.welrevex.zhlf.activity.dis.initeractivezone;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import org.minetec.view.SimpleRatingView;
import com.lorvotor.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

//咨询留言 回留记录 评价界面
public class ConsultingRecordActivity extends BaseActivity {

	private TextView titleTv, contentTv, timeTv, statusTv, ratyScoreTv, replierTv, replyTimeTv, replyContentTv;
	private Button reserveBtn;
	private LinearLayout consultingLl, ratingLl;
	private RadioGroup ratingRg;
	private SimpleRatingView ratingSrv;

	private String adviceFlowNO;
	private User user;
	private List<Map<String,String>> records;


	/**
	 * Enables the submit button on any choice and mirrors the checked button's Dict value onto the
	 * rating view: "1" negative, "2" neutral, "3" positive. Any other value leaves the view
	 * unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (group.getId()) {
			case R.id.rg_rating:
				reserveBtn.setEnabled(true);
				CompoundButton cb=(CompoundButton)group.findViewById(checkedId);
				Dict dict=(Dict)cb.getTag();
				switch (dict.getDataValue()) {
					case "1":
						ratingSrv.setSelectedRating(SimpleRatingView.Rating.NEGATIVE);
						break;
					case "2":
						ratingSrv.setSelectedRating(SimpleRatingView.Rating.NEUTRAL);
						break;
					case "3":
						ratingSrv.setSelectedRating(SimpleRatingView.Rating.POSITIVE);
						break;
					default:
						break;
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Works the other way round: checks the first radio button whose value minus one equals the
	 * chosen rating's ordinal, so ordinal 2 selects the button tagged "3". Children that are not
	 * RadioButtons are skipped.
	 */
	private SimpleRatingView.OnRatingChangeListener ratingChangeListener = new SimpleRatingView.OnRatingChangeListener() {
		@Override
		public void onRatingChanged(SimpleRatingView.Rating ratingType) {
			int count = ratingRg.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = ratingRg.getChildAt(i);
				if (v != null && v instanceof RadioButton) {
					Dict dict=(Dict)v.getTag();
					if ((Integer.parseInt(dict.getDataValue())-1 == ratingType.ordinal())) {
						((RadioButton) v).setChecked(true);
						break;
					}
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulting_record);

		// May be null when the intent carries no such extra; it is put into the request parameters
		// as it is.
		adviceFlowNO = getIntent().getStringExtra("AdviceFlowNO");
		((TextView) findViewById(R.id.tv_head_title)).setText("我的留言");
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("提交");
		// Stays hidden until setView finds a replied record with no score.
		reserveBtn.setVisibility(View.GONE);
		reserveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitDatas();
			}
		});
		AppApplication application = (AppApplication) this.getApplication();
		this.user = application.getUser_2();
		init();
	}

	private void init() {
		titleTv = (TextView) findViewById(R.id.tv_title);
		contentTv = (TextView) findViewById(R.id.tv_content);
		timeTv = (TextView) findViewById(R.id.tv_time);
		statusTv = (TextView) findViewById(R.id.tv_status);
		ratyScoreTv = (TextView) findViewById(R.id.tv_ratyScore);

		consultingLl = (LinearLayout) findViewById(R.id.ll_consulting);

		replierTv = (TextView) findViewById(R.id.tv_replier);
		replyTimeTv = (TextView) findViewById(R.id.tv_reply_time);
		replyContentTv = (TextView) findViewById(R.id.tv_reply_content);

		ratingLl = (LinearLayout) findViewById(R.id.ll_Rating);
		ratingSrv = (SimpleRatingView) findViewById(R.id.srv_rating);
		ratingRg = (RadioGroup) findViewById(R.id.rg_rating);


		// Dict values must stay numeric strings, since initDatas and the rating listener parse
		// them with Integer.parseInt.
		List<Dict> ratings=new ArrayList<>();
		ratings.add(new Dict("不满意","1"));
		ratings.add(new Dict("基本满意","2"));
		ratings.add(new Dict("满意","3"));

		for (Dict dict :ratings
				) {
			RadioButton rb=new RadioButton(ConsultingRecordActivity.this);
			rb.setButtonDrawable(R.drawable.selector_chk_type3);
			rb.setPadding(30, 3, 3, 3);
			rb.setBackgroundDrawable(null);
			rb.setTag(dict);
			rb.setText(dict.getDataName());
			ratingRg.addView(rb);
		}
		// Must run after the radio buttons are added, because the response path ends in initDatas,
		// which walks the group's children.
		getDatas();
	}

	/**
	 * The post is asynchronous, so results arrive later in onPostSuccess, and this method itself
	 * returns null.
	 */
	private List<Map<String,String>> getDatas() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userJson", JsonUtil.toJson(user));
		params.put("adviceFlowNO", this.adviceFlowNO);
		params.put("param", GetDataParam.Get_Consulting_Record.name());
				
		// Logs each parameter with its key as the log tag, including the serialized user.
		for (Map.Entry<String, String> o : params.entrySet()) {
			Log.i(o.getKey(), o.getValue());
		}

		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData data) {
				if (data != null) {
					if (data.isSuccess()) {
						// Only the first record is shown; a null or empty list leaves the views as
						// laid out.
						records= JsonUtil.jsonToMaps(data.getData(),String.class);
						if (records!=null && records.size() > 0) {
							setView(records.get(0));
						}
					}else{
						// A response that is not successful only shows its message; nothing else
						// changes.
						Toast.makeText(ConsultingRecordActivity.this, data.getMessage(),Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		return null;
	}
	
	
	/**
	 * Missing keys become empty strings. Status and RatyScore fall back to -1 when absent, so a
	 * record without a score reads "未评价".
	 */
	private void setView(Map<String, String> map){
		String categoryName = (map.get("CategoryName") == null ? "" : map.get("CategoryName").toString());
		String adviceTtile = (map.get("AdviceTtile") == null ? "" : map.get("AdviceTtile").toString());
		String adviceContent = (map.get("AdviceContent") == null ? "" : map.get("AdviceContent").toString());
		String adviceTime = (map.get("AdviceTime") == null ? "" : map.get("AdviceTime").toString());
		int status = CharSeqUtil.parseInt((map.get("Status") == null ? "" : map.get("Status").toString()),-1);
		int ratyScore = CharSeqUtil.parseInt((map.get("RatyScore") == null ? "" : map.get("RatyScore").toString()),-1);
		
		titleTv.setText(Html.fromHtml("<font color=\"#6d849f\">[" + categoryName + "]</font>" + adviceTtile));
		contentTv.setText(Html.fromHtml("<font color=\"#6d849f\">" + adviceContent + "</font>"));
		timeTv.setText(Html.fromHtml("<font color=\"#6d849f\">" + adviceTime + "</font>"));
		statusTv.setText(Html.fromHtml("[回复状态]:<font color=\"#6d849f\">" + setStatus(status) + "</font>"));
		ratyScoreTv.setText(Html.fromHtml("[评价]:<font color=\"#6d849f\">" + setRatyScore(ratyScore) + "</font>"));

		// Codes 7, 8 and 9 are the replied, rated and closed states in setStatus. Lower codes
		// leave the reply and rating sections as the layout defines them.
		if (status >= 7) {
			consultingLl.setVisibility(View.VISIBLE);
			ratingLl.setVisibility(View.VISIBLE);
			
			String unitName = (map.get("UnitName") == null ? "" : map.get("UnitName").toString());
			String userName = (map.get("UserName") == null ? "" : map.get("UserName").toString());
			String updateTime = (map.get("UpdateTime") == null ? "" : map.get("UpdateTime").toString());
			String answerContent = (map.get("AnswerContent") == null ? "" : map.get("AnswerContent").toString());
			
			replierTv.setText(Html.fromHtml("<font color=\"#6d849f\">["+unitName+"]</font><font color=\"#CC6666\">"+ userName+ "</font>"));
			replyTimeTv.setText(Html.fromHtml("<font color=\"#6d849f\">"+ updateTime + "</font>"));
			replyContentTv.setText(Html.fromHtml("<font color=\"#6d849f\">"+ answerContent+ "</font>"));

			// Runs before the listeners are attached. For an unrated record it checks nothing and
			// leaves the buttons enabled.
			initDatas(ratyScore);
			// Only an unrated record gets the submit button and the two listeners; a rated one
			// stays read-only.
			if(ratyScore == -1){
				reserveBtn.setVisibility(View.VISIBLE);
				ratingRg.setOnCheckedChangeListener(checkedChangeListener);
				ratingSrv.setOnRatingChangedListener(ratingChangeListener);
			}
		}
	}

	/**
	 * Checks the button whose value equals the score, so 2 checks "基本满意", and disables every
	 * button when a score exists. -1 matches no button because the values run from 1 to 3.
	 */
	public void initDatas(int ratyScore) {
		int count=ratingRg.getChildCount();
		for (int i=0;i<count;i++) {
			CompoundButton rb=(CompoundButton)ratingRg.getChildAt(i);
			Dict dict=(Dict)rb.getTag();
			int value=Integer.parseInt(dict.getDataValue());
			if(value==ratyScore){
				rb.setChecked(true);
			}
			if(ratyScore!=-1){
				rb.setEnabled(false);
			}
		}
	}

	/**
	 * Codes not listed here, such as 5, 6 or the -1 fallback, give null, which the caller
	 * concatenates into the status text.
	 */
	private String setStatus(int status) {
		String statu=null;
		if (status == 0)
			statu = "未回复";
		else if (status == 1)
			statu = "已阅读";
		else if (status == 2)
			statu = "回复中";
		else if (status == 3)
			statu = "已转上级处理";
		else if (status == 4)
			statu = "上级部门已回复";
		else if (status == 7)
			statu = "已回复";
		else if (status == 8)
			statu = "已评价";
		else if (status == 9)
			statu = "已办结";
		return  statu;
	}
	
	/**
	 * Any score other than -1 counts as rated.
	 */
	private String setRatyScore(int score) {
		return score==-1?"未评价":"已评价";
	}
	
	public void submitDatas(){
		// RadioGroup reports -1 when nothing is checked.
		int i=ratingRg.getCheckedRadioButtonId();
		if (i == -1) {
			Toast.makeText(ConsultingRecordActivity.this,"你还未评价。",Toast.LENGTH_SHORT).show();
		} else {
			// the checked id is a view id, not a child index
			View v=ratingRg.findViewById(i);
			Dict dict=(Dict)v.getTag();
			// Shows the chosen value in a toast; no request is sent from here.
			Toast.makeText(ConsultingRecordActivity.this,dict.getDataValue(),Toast.LENGTH_SHORT).show();
		}
	}
}

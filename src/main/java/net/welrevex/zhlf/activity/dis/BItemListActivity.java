/*
 * Lists the service items the user may apply for, using one request whose response also carries
 * the applicant's DisBase and the codes already applied for. Items whose code is in appliedCodes
 * are drawn grey and cannot be opened. Besides real applications, that list also receives codes
 * the applicant is barred from: the severe-disability nursing subsidy when the disability level
 * exceeds 2, and every item ReqCorr leaves out of its result. Items left out by ReqCorr are also
 * kept in unableCodes to pick the refusal message. Tapping an open item starts ItemApplyActivity
 * with the item and DisBase.
 */
package net.welrevex.zhlf.activity.dis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BItem;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

/**
 * B类服务项目
 * 
 */
public class BItemListActivity extends BaseActivity {
	
	public static Activity bItemListActivity;
	private ListView contentLv;
	
	private int offset = 0;
	private int limit = 20;
	
	private DisBase disBase;
	
	private String whereSQL;
	
	/**
	 * Set only by the response callback, before the adapter receives any rows, so convert and
	 * clicks always find it filled.
	 */
	private List<String> appliedCodes;
		
	/**
	 * Codes that failed the relation check; each one is also added to appliedCodes.
	 */
	private Set<String> unableCodes = new HashSet<>();
	
	private CommonAdapter<BItem> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);
		bItemListActivity = this;
		((TextView) findViewById(R.id.tv_head_title)).setText("项目申请");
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
		if (bItemListActivity == this) bItemListActivity = null;
	}

	public void init() {
		contentLv = (ListView) findViewById(R.id.lv_content);	
		List<BItem> datas = getDatas();
	 	adapter = new CommonAdapter<BItem>(this, datas, R.layout.item_record_part) {
			@Override
			public void convert(ViewHolder holder, BItem data, View convertView, ViewGroup parent, int position) {
				holder.setText(R.id.tv_part, data.getName());
				// Grey marks an item that is blocked, whatever the reason.
				holder.setTextColor(R.id.tv_part, appliedCodes.contains(data.getCode()) ? Color.LTGRAY : Color.BLACK);
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BItem bitem = adapter.getItem(position);
				// Message order: first a failed relation check, then the nursing subsidy for
				// levels above 2, otherwise the item counts as already applied for.
				if(appliedCodes.contains(bitem.getCode())){
					if(unableCodes.contains(bitem.getCode())){
						ToastUtil.makeTextDefault(BItemListActivity.this, "您不符合该项目申请条件", Toast.LENGTH_SHORT).show();
					}else{
						// An unparsable level becomes -1, which never exceeds 2.
						if(CharSeqUtil.parseInt(disBase.getDisableLevel(), -1) > 2 && bitem.getName().equals("重度残疾人护理补贴")){
							ToastUtil.makeTextDefault(BItemListActivity.this, "该项目针对一、二级重度残疾人发放补贴。", Toast.LENGTH_SHORT).show();
						}else{
							ToastUtil.makeTextDefault(BItemListActivity.this, "您已申请该项目", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					Intent intent = new Intent(BItemListActivity.this, ItemApplyActivity.class);
					intent.putExtra("item", (Serializable) adapter.getItem(position));
					intent.putExtra("disBase", disBase);
					startActivity(intent);
				}
			}
		});
	}
	
	public List<BItem> getDatas() {
		AppApplication app = (AppApplication)getApplication();
		User user = app.getUser_2();
		Map<String, String> params = new HashMap<String, String>();

		// Only the user name is copied into the User sent as JSON.
		User valiUser = new User();
		valiUser.setUserName(user.getUserName());
		params.put("userJson", JsonUtil.toJson(valiUser));
		
		params.put("param", GetDataParam.Dis_Get_BItem_List.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(BItemListActivity.this) {
			@Override
			public void onPostSuccess(GetData result) {
				// 业务结果处理
				if (result != null) {
					if (result.isSuccess()) {
						List<BItem> datas = JsonUtil.jsonToObjs(result.getData(), BItem.class);
						
						// The extra field is a JSON object of strings; "disBase" and "applied" are
						// themselves JSON texts parsed again below.
						Map<String, String> extraMap = JsonUtil.jsonToMap(result.getExtra(), String.class, String.class);
						disBase = JsonUtil.jsonToObj(extraMap.get("disBase"), DisBase.class);
						appliedCodes = JsonUtil.jsonToObjs(extraMap.get("applied"), String.class);
						
						int disableLevel = CharSeqUtil.parseInt(disBase.getDisableLevel(), -1);
						if(datas == null || datas.size() < 1){
							Toast.makeText(BItemListActivity.this, "未找到服务项目，不能申请！", Toast.LENGTH_SHORT).show();
						}else{
							// Counted before blocked codes are added, so the toast reports only
							// real applications.
							int appliedCount = appliedCodes.size();
							Map<String, String> dicMap = new HashMap<>();
							for(BItem item : datas){
								// The key is applySer with "$" and "/&t&" removed, for example
								// "a$b/&t&c" becomes "abc". Items with the same cleaned key
								// overwrite each other, and the last one wins.
								dicMap.put(item.getApplySer().replace("$", "").replace("/&t&", ""), item.getCode());
								//如果是重度残疾人护理补贴项目，且当前申请人残疾等级数值大于2，则将该项目加入已申请项目以禁止申请
								if(item.getName().equals("重度残疾人护理补贴") && disableLevel > 2) appliedCodes.add(item.getCode());
							}
							
							StringBuffer sb = new StringBuffer();
							sb.append("共" + datas.size() + "条申请项目");
							if(appliedCount > 0) sb.append("\n您已申请" + appliedCount + "项");
							
							// tempMap keeps the full key set for comparison, independent of the
							// dicMap passed to reqCorr.
							Map<String, String> tempMap = new HashMap<>();
							tempMap.putAll(dicMap);
							
							Map<String, String> canApplyDic = new ReqCorr().reqCorr(BItemListActivity.this, disBase, dicMap);
							for(Map.Entry<String, String> entry : tempMap.entrySet()){
								// Every key missing from the returned map is treated as failing
								// its relation condition and is blocked.
								if(!canApplyDic.containsKey(entry.getKey())){
									unableCodes.add(entry.getValue());//不符合项目关联条件的项目
									appliedCodes.add(entry.getValue());
								}
							}
							if(unableCodes.size() > 0) sb.append("\n不符合关联" + unableCodes.size() + "项");
							Toast.makeText(BItemListActivity.this, sb, Toast.LENGTH_SHORT).show();	
						}
						
						// Rows are added only after appliedCodes and unableCodes are final, so
						// binding sees the complete blocked set.
						adapter.addDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(BItemListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		return null;
	}
	
}

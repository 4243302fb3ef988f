/*
 * Shows the child codes of one parent BusinessCode as a read-only checklist with pinned section
 * headers. onCreate reads the parent from the "record" extra and builds codeMap from
 * OrgServiceRecordActivity.disBase before init runs, since getDatas and the row binding both read
 * them. Children found in codeMap are drawn checked and red, with their stored value filled in.
 */
package net.welrevex.zhlf.activity.org;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;

import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;

public class OrgSitOneActivity extends BaseActivity {
	
	private PinnedSectionListView contentSlv;
	private SectionAdapter<BusinessCode> adapter;
	private BusinessCode record;
	
	private Map<String, String> codeMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_section_list);
		
		// Must be present: getDatas calls record.getCode() with no null check.
		record = (BusinessCode) getIntent().getSerializableExtra("record");
		codeMap = LfCommonUtil.getCodeMap(OrgServiceRecordActivity.disBase.getSitCode());
		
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
		
	}

	public void init() {
		contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
		List<BusinessCode> datas = getDatas();
		adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {


			@Override
			public int getItemViewType(int position) {
				// Rows whose type is "section" get view type 1, the only pinned type; every other
				// row is type 0.
				return "section".equals(getItem(position).getType()) ? 1 : 0;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public boolean isItemViewTypePinned(int viewType) {
				return 1 == viewType;
			}

			@Override
			public void convert(final ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent,
					int position) {
				// Checked state, text and color are set on every bind because the adapter reuses
				// row views. Left padding adds 50 px per code character beyond three, so a
				// five-character code is indented 100 px.
				boolean checked = false;
				
				CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
				// Taps never toggle the box; its checked state comes only from codeMap.
				checkBox.setClickable(false);
				String value = item.getName();
				int color = Color.BLACK;
				
				// indent by code depth
				checkBox.setPadding((item.getCode().length()-3)*50, 10, 10, 10);
				
				// Section headers drop the check drawable, use magenta text and never consult
				// codeMap.
				if(getItemViewType(position) == 1){
					checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
					color = Color.MAGENTA;
				}else{
					checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);	
					checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);
					
					if(codeMap.containsKey(item.getCode())){
						color = Color.RED;
						checked = true;
						// For "inp" rows, the "__" placeholder in the name is replaced by the
						// recorded value in blue, which Html.fromHtml below renders.
						if("inp".equals(item.getType())){
							value = value.replace("__", "<font color=\"blue\">"+codeMap.get(item.getCode())+"</font>");
						}
					}
					
					// A non-empty explanation shows the info icon, which opens a dialog when
					// clicked; otherwise the icon is hidden so a recycled row keeps no other
					// item's icon.
					if(!CharSeqUtil.isNullOrEmpty(item.getValCondition())){
						ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
						condition.setVisibility(View.VISIBLE);
						condition.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogUtil.showConditionDialog(OrgSitOneActivity.this, "指标解释：\n　　"+item.getValCondition());
							}
						});
					}else{
						holder.getView(R.id.iv_condition).setVisibility(View.GONE);
					}
				}
				checkBox.setChecked(checked);
				checkBox.setText(Html.fromHtml(value));
				checkBox.setTextColor(color);
			}

		};
		
		contentSlv.setAdapter(adapter);
	}



	
	public List<BusinessCode> getDatas() {
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession daoSession = daoMaster.newSession();
		BusinessCodeDao dao = daoSession.getSitCodeDao();
		// In SQL LIKE, _ matches exactly one character and % any run. So this selects every code
		// that starts with the parent's code and is at least one character longer: with parent
		// "101", "1011" and "10120" match but "101" itself does not.
		Query<BusinessCode> query = dao.queryBuilder().where(SitCodeDao.Properties.Code.like(record.getCode()+"_%")).build();
		List<BusinessCode> datas = query.list();
		return datas;
	}
}

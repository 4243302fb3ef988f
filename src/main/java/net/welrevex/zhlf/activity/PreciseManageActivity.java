/*
 * Shows a grid menu of precise-management functions whose entries depend on the length of the
 * logged-in user's unit code. onCreate reads the unit code, and init fills matching icon and label
 * lists through setResources and binds them to MyGridAdapter. The click listener maps a tapped
 * entry's label to the activity to open.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.ui.MyGridAdapter;
import com.lorvotor.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.cdpf.PreciseTeamListActivity;
import net.welrevex.zhlf.activity.staff.AccurateAnalyzeListActivity;

/**
 * 精准管理
 */
public class PreciseManageActivity extends BaseActivity{

	private MyGridView gridview = null;
	private MyGridAdapter adapter = null;
	private User user;
	private List<Integer> imgList;
	private List<String> textList;
	/**登录用户的单位代码*/
	private String unitCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_precise_manage);
		((TextView) findViewById(R.id.tv_head_title)).setText("精准管理");
		AppApplication appApplication = (AppApplication) getApplication();
		user = appApplication.getUser_2();
		// The user and the user's unit must be non-null here, or onCreate throws.
		this.unitCode = user.getUnit().getUnitCode();
		init();
	}
	private void init(){
		gridview = (MyGridView) findViewById(R.id.gridview);
		imgList=new ArrayList<Integer>();
		textList=new ArrayList<String>();
		setResources();
		adapter = new MyGridAdapter(PreciseManageActivity.this,
				imgList, textList);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(itemClickListener);
	}
	private void setResources(){
		//按单位代码长度（单位级别）决定显示的功能
		if(this.unitCode.length()<29){
			imgList.add(R.drawable.ic_query);
			textList.add("精准分析");
			imgList.add(R.drawable.ic_query2);
			textList.add("理事会分析");
		}
		if(this.unitCode.length()<35){
			imgList.add(R.drawable.ic_teams);
			textList.add("精准队伍");
		}
		imgList.add(R.drawable.ic_village);
		textList.add("村社信息");
	}
	/**
	 * The item's string form is compared with the labels added in setResources, so a label changed
	 * in one place and not the other stops that entry from opening anything.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Class<?> cls = null;
			String funcModule = null;
			if (adapter.getItem(position) != null) {
				if (adapter.getItem(position).toString().equals("精准队伍")) {
					cls = PreciseTeamListActivity.class;
				}else if (adapter.getItem(position).toString().equals("村社信息")) {
					cls = VillageListActivity.class;
				}else if (adapter.getItem(position).toString().equals("精准分析")) {
					cls = AccurateAnalyzeListActivity.class;
				}else if (adapter.getItem(position).toString().equals("理事会分析")) {
					cls = AccurateAnalyzeListActivity.class;
					// Both analysis entries open the same activity; funcModule "2" marks the
					// council analysis, and every other entry sends a null extra.
					funcModule="2";
				}
				if (cls != null) {
					Intent intent = new Intent(PreciseManageActivity.this, cls);
					intent.putExtra("funcModule", funcModule);
					startActivity(intent);
				}
			}
		}
	};

}

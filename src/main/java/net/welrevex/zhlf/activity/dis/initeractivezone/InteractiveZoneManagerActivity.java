/*
 * Presents a grid of four interaction tiles and opens a matching screen when one is tapped.
 * onCreate reads the application's user and unit code. init then fills parallel icon and label
 * lists, hands them to the grid adapter and attaches the click listener. The listener picks the
 * target activity by comparing the tapped item's text with the labels and adds a funcModule extra
 * to the intent.
 */
package net.welrevex.zhlf.activity.dis.initeractivezone;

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

public class InteractiveZoneManagerActivity extends BaseActivity {

	private MyGridView gridview;
	private MyGridAdapter adapter;
	private List<Integer> imgList;
	private List<String> textList;
	private User user;

	private String unitCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_precise_manage);

		((TextView) findViewById(R.id.tv_head_title)).setText("法律服务互动");
		AppApplication application = (AppApplication) this.getApplication();
		this.user = application.getUser_2();
		// Fails with a NullPointerException when the application has no user or the user has no
		// unit.
		this.unitCode = user.getUnit().getUnitCode();
		init();
	}

	private void init() {
		gridview = (MyGridView) findViewById(R.id.gridview);
		imgList = new ArrayList<>();
		textList = new ArrayList<>();
		setResources();
		adapter = new MyGridAdapter(InteractiveZoneManagerActivity.this, imgList, textList);
		gridview.setAdapter(adapter);
		
		gridview.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Entries are added in pairs so that index i of both lists describes the same tile; a new tile
	 * needs an entry in each list.
	 */
	private void setResources() {
		imgList.add(R.drawable.ic_advice1);
		textList.add("咨询互动");
		imgList.add(R.drawable.ic_advice2);
		textList.add("法律法规");
		imgList.add(R.drawable.ic_advice1);
		textList.add("每日说法");
		imgList.add(R.drawable.ic_advice2);
		textList.add("我的咨询");
	}

	// gridView 点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Class<?> activityClass = null;
			String funcModule=null;

			// The compared labels must match those in setResources exactly. An unmatched label
			// leaves activityClass null, and the tap then does nothing.
			if (adapter.getItem(position) != null) {
				if (adapter.getItem(position).toString().equals("咨询互动")) {
					activityClass = AdviceListActivity.class;
				} else if (adapter.getItem(position).toString().equals("法律法规")) {
					funcModule="advice";
					activityClass = AdviceDocumentActivity.class;
				} else if (adapter.getItem(position).toString().equals("每日说法")) {
					funcModule="daily";
					activityClass = AdviceDocumentActivity.class;
				} else if (adapter.getItem(position).toString().equals("我的咨询")) {
					activityClass = ConsultingListActivity.class;
				}
				
				if ((activityClass != null)) {
					Intent intent = new Intent(InteractiveZoneManagerActivity.this, activityClass);
					// funcModule is "advice" or "daily" for the two AdviceDocumentActivity tiles
					// and null for the other two.
					intent.putExtra("funcModule", funcModule);
					startActivity(intent);
				}
			}
		}
	};
	
}

package net.welrevex.zhlf.activity.staff;

import android.os.Bundle;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.fragment.StaffIndexFragmentNew;

/**
 * 平台用户首页: 显示功能网格
 */
public class StaffIndexActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new StaffIndexFragmentNew()).commit();
		}
	}
}

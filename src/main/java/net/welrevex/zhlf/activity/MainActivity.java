/*
 * Shows ProfileFragment as the whole content, adding it only on a fresh start, since after
 * recreation the fragment manager restores the existing one.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;

import com.lorvotor.base.BaseActivity;

import net.welrevex.zhlf.activity.common.fragment.ProfileFragment;

/**
 * 志愿者首页: 个人信息 (退出登录)
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new ProfileFragment()).commit();
		}
	}
}

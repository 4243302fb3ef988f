/*
 * Settings screen built in code as two stacked buttons, each opening PwdModifyActivity. The first
 * opens it for the user's own password, the second with extra "ll_dis_password" for a disabled
 * person's password.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvotor.base.BaseActivity;

/**
 * 设置 (村社区工作人员): 修改本人密码, 或重置残疾人的登录密码
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button ownBtn = new Button(this);
		ownBtn.setText("修改密码");
		ownBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, PwdModifyActivity.class));
			}
		});
		Button disBtn = new Button(this);
		disBtn.setText("残疾人密码");
		disBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extra, whose value is its own key, is the only difference from the first
				// button's launch.
				startActivity(new Intent(SettingActivity.this, PwdModifyActivity.class).putExtra("ll_dis_password", "ll_dis_password"));
			}
		});
		layout.addView(ownBtn);
		layout.addView(disBtn);
		setContentView(layout);
	}
}

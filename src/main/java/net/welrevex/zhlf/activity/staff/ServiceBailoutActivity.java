/*
 * Shows the bailout service screen from its layout and relabels its reserve button as submit; no
 * click handling is attached here.
 */
package net.welrevex.zhlf.activity.staff;

import android.os.Bundle;
import android.widget.Button;

import com.lorvotor.base.BaseActivity;

import net.welrevex.zhlf.R;

public class ServiceBailoutActivity extends BaseActivity {

	private Button reserveBtn;     // 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_bailout);
		reserveBtn = (Button) this.findViewById(R.id.btn_reserve);
		reserveBtn.setText("提交");
	}

}

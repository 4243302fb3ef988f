/*
 * Shows a feedback screen with five contact buttons that share one click listener. The fifth
 * button opens the phone dialer with a preset number. The other four each open a chat URI in a
 * messaging app, but only when that app's package is installed; otherwise a long toast says the
 * app was not found. onCreate sets the layout and title and then calls init, which needs the
 * inflated layout to find and wire the buttons.
 */
package net.welrevex.zhlf.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;

import net.welrevex.zhlf.R;

import org.minetec.util.GeneralUtil;

public class FeedbackActivity extends BaseActivity {

    /**
     * The buttons are kept as fields, but they are only used inside init to attach the shared
     * listener.
     */
    private Button customService01, customService02, customService03, customService04, customService05;

    /**
     * A single listener serves all five buttons and picks the action from the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_custom_service05) {
                // 打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000"));
                // NEW_TASK lets the dialer start as its own task rather than on top of this
                // screen's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FeedbackActivity.this.startActivity(intent);
            } else if (GeneralUtil.isAppExist(FeedbackActivity.this, "com.tencent.mobileqq")) {
                // url stays null for any id outside the four chat cases, and the check below then
                // skips the launch.
                String url = null;
                switch (v.getId()) {
                    case R.id.btn_custom_service01:
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=10000001&version=1";
                        break;
                    case R.id.btn_custom_service02:
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=10000002&version=1";
                        break;
                    case R.id.btn_custom_service03:
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=10000003&version=1";
                        break;
                    case R.id.btn_custom_service04:
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=13800000000&version=1";
                        break;
                    default:
                        break;
                }
                // With no match nothing is started, so an unexpected id fails silently instead of
                // firing an empty intent.
                if (url != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(FeedbackActivity.this, "未找到QQ应用", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText("信息反馈");

        // init must come after setContentView, because findViewById returns views only from the
        // layout set above.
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

    /**
     * Looks up the five buttons by id and attaches the shared listener to each, so one handler
     * decides every action.
     */
    public void init() {
        customService01 = (Button) findViewById(R.id.btn_custom_service01);
        customService02 = (Button) findViewById(R.id.btn_custom_service02);
        customService03 = (Button) findViewById(R.id.btn_custom_service03);
        customService04 = (Button) findViewById(R.id.btn_custom_service04);
        customService05 = (Button) findViewById(R.id.btn_custom_service05);
        customService01.setOnClickListener(clickListener);
        customService02.setOnClickListener(clickListener);
        customService03.setOnClickListener(clickListener);
        customService04.setOnClickListener(clickListener);
        customService05.setOnClickListener(clickListener);
    }
}

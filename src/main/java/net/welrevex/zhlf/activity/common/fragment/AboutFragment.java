/*
 * Shows an about screen with a QR code image and four icons. Tapping an icon builds a NewMsg
 * tagged with that icon's group string and opens WebViewActivity with it. A long press on the
 * cl_weibo icon instead copies a fixed account name to the clipboard and tries to launch an
 * external app by its explicit component.
 */
package net.welrevex.zhlf.activity.common.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.pojo.NewMsg;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.WebViewActivity;

/**
 * 关于
 */
public class AboutFragment extends BaseFragment {
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// newMsg stays null for any view id outside the switch, so a click from any other view
			// starts nothing.
			NewMsg newMsg = null;
			switch (v.getId()) {
			case R.id.iv_sina_weibo:
				newMsg = new NewMsg();
				newMsg.setGroup("sina_weibo");
				break;
			case R.id.iv_cl_weibo:
				newMsg = new NewMsg();
				newMsg.setGroup("cl_weibo");
				break;
			case R.id.iv_tecent_weixin:
				newMsg = new NewMsg();
				newMsg.setGroup("tencent_weixin");
				break;

			case R.id.iv_tencent_weibo:
				newMsg = new NewMsg();
				newMsg.setGroup("tencent_weibo");
				break;
			}
			if (newMsg != null) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// The extra key newMsg must match the key the receiving activity reads; group is
				// the only field set on the message here.
				intent.putExtra("newMsg", newMsg);
				startActivity(intent);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		ImageView qrCodeIv = (ImageView) view.findViewById(R.id.iv_qr_code);
		ImageView sinaWeiboIv = (ImageView) view.findViewById(R.id.iv_sina_weibo);
		ImageView tecentWeiboIv = (ImageView) view.findViewById(R.id.iv_tencent_weibo);
		ImageView clWeiboIv = (ImageView) view.findViewById(R.id.iv_cl_weibo);
		ImageView tecentWeixinIv = (ImageView) view.findViewById(R.id.iv_tecent_weixin);
		sinaWeiboIv.setOnClickListener(clickListener);
		tecentWeiboIv.setOnClickListener(clickListener);
		clWeiboIv.setOnClickListener(clickListener);
		tecentWeixinIv.setOnClickListener(clickListener);
		clWeiboIv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				OpenWeiXin("示例公众号");
				// Returning true consumes the long press, so the ordinary click listener on the
				// same icon does not also fire.
				return true;
			}
		});
		qrCodeIv.setImageResource(R.drawable.qr_code);
		return view;
	}

	private void OpenWeiXin(String weixin) {
		try {
			ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			// The copy and toast happen before the launch, so they still take effect when the
			// launch then fails.
			cm.setText(weixin);
			Toast.makeText(getActivity(), "残联微信公众号号已复制！", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK starts the external launcher activity in its own task; if no activity has
			// that component, startActivity throws ActivityNotFoundException and the catch shows a
			// not-installed toast instead.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "您还没有安装微信!", Toast.LENGTH_LONG).show();
		}
	}
}

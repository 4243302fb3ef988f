package com.lorvotor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.minetec.util.CharSeqUtil;

/**
 * 电话图标: 号码有效时显示, 点击拨打该号码; 否则隐藏
 */
public class PhoneViewUtils {

	public static void showOrHindPhoneView(final Context context, ImageView phoneIv, final String phone) {
		if (phoneIv == null) return;
		if (CharSeqUtil.isNullOrEmpty(phone) || !CharSeqUtil.isTeleMobilePhone(phone)) {
			phoneIv.setVisibility(View.GONE);
			phoneIv.setOnClickListener(null);
			return;
		}
		phoneIv.setVisibility(View.VISIBLE);
		phoneIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
	}
}

/*
 * Queries Alipay's card-info endpoint for a card number and shows the outcome in a confirmation
 * dialog. The response callback parses validated, bank and cardType into static fields and may
 * start a second request for the bank's logo. The post-success callback then reads those fields to
 * fill a SweetDialog with the number, card type label, chosen bank and logo. Confirm submits
 * through the activity unless the call is show-only. The static fields are shared across all
 * calls, and the logo callback draws into whichever dialog the static field holds when it
 * finishes.
 */
package com.lorvotor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.ItemApplyActivity;

import org.minetec.http.HttpResponseListener;
import org.minetec.view.SweetDialog;
import org.json.JSONObject;

/**
 * 查询银行卡信息
 *
 */
public class BankNum {

	/**
	 * Holds at most one entry, keyed by bank code, because each downloaded logo clears the map
	 * first.
	 */
	private static Map<String, Bitmap> imageMap = new HashMap<>();
	/**
	 * Set by the card-info response callback and read afterwards by its post-success callback.
	 */
	private static boolean validated;
	private static String bank, cardType;
	/**
	 * The dialog most recently built by requestByGet, which is also where a later logo download
	 * puts its image.
	 */
	private static SweetDialog dialog;

	public static void requestImageByGet(final String bank) {
		Log.i("requestImageByGet", "requestImageByGet");
		// The bank code from the card-info reply is passed as the t query parameter.
		String path = "https://apimg.alipay.com/combo.png?d=cashier&t=" + bank;
		HttpUtil.getInstance().doAsyncGetLoadRefresh(path, null,
				new HttpResponseListener<String>() {

					@Override
					public String onSuccess(Response response)
							throws IOException {
						try {
							InputStream is = response.body().byteStream();
							byte[] data = readInputStream(is);
							Bitmap bitmap = BitmapFactory.decodeByteArray(data,
									0, data.length);
							// Clearing first keeps only the newest logo; a decode failure is
							// printed and leaves the map as it was.
							imageMap.clear();
							imageMap.put(bank, bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					public void onPostSuccess(String result) {
						// Updates the image in the static dialog, not one captured when this
						// request started.
						ImageView img = (ImageView) dialog
								.getView(R.id.image);
						img.setVisibility(View.VISIBLE);
						img.setImageBitmap(imageMap.get(bank));
					}

					@Override
					public void onPostFailure(Request request, int statusCode) {
						
					}

					@Override
					public void onPostError(Request request, IOException e) {
						
					}
				});
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; the input stream is left open
	 * for the caller.
	 */
	public static byte[] readInputStream(InputStream inStream)
			throws IOException {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			bops.write(buffer, 0, len);
		}
		bops.close();
		return bops.toByteArray();
	}

	public static void requestByGet(final Context context, final String mbankNum,
			final String bankType, final boolean isShowOnly, final ItemApplyActivity mActivty) {
		Log.i("requestByGet", "requestByGet");
		String path = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo="
				+ mbankNum + "&cardBinCheck=true";
		HttpUtil.getInstance().doAsyncGetLoadRefresh(path, null,
				new HttpResponseListener<String>() {

					@Override
					public String onSuccess(Response response)
							throws IOException {
						try {
							InputStream is = response.body().byteStream();
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							byte[] buff = new byte[1024];
							int len = 0;
							// Stops when read returns 0 or -1; the body is then decoded as UTF-8
							// JSON.
							while ((len = is.read(buff, 0, buff.length)) > 0) {
								baos.write(buff, 0, len);
							}
							String json = new String(baos.toByteArray(), "UTF-8");

							JSONObject object = new JSONObject(json);
							// If the key is missing or not a boolean, the catch below marks
							// the card as not validated.
							validated = (Boolean) object.get("validated");

							// Only a validated reply sets bank and cardType; the logo is requested
							// only when that bank code is not already in the map.
							if (validated) {
								bank = (String) object.get("bank"); // 银行代码
								cardType = (String) object.get("cardType");
								if (imageMap != null
										&& imageMap.containsKey(bank)) {
									return null;
								}
								requestImageByGet(bank);
							}
						} catch (Exception e) {
							validated = false;
							e.printStackTrace();
						}
						return null;
					}

					@Override
					public void onPostSuccess(String result) {
						// Stays empty for an invalid card or a cardType other than DC, CC, SCC and
						// PC.
						String mCardType = "";
						dialog = new SweetDialog(context);
						dialog.setContentView(R.layout.dialog_bank_default);
						dialog.setDefault();
						dialog.setCancelable(false);
						// An invalid card still gets a dialog, shown after the toast and with a
						// blank card type.
						if (!validated) {
							ToastUtil.makeTextDefault(context, "不是正确银行卡号，可能为存折", Toast.LENGTH_LONG)
									.show();
						} else {
							if (cardType.equals("DC")) {
								mCardType = "储蓄卡";
							} else if (cardType.equals("CC")) {
								mCardType = "信用卡";
							} else if (cardType.equals("SCC")) {
								mCardType = "准贷记卡";
							} else if (cardType.equals("PC")) {
								mCardType = "预付费卡";
							}
						}
						dialog.setText(R.id.bankNum, mbankNum);
						dialog.setText(R.id.cardType, mCardType);
						dialog.setText(R.id.selbank, bankType);
						if (isShowOnly) {
							dialog.setText(R.id.tv_Tips, "");
						}
						// imageMap is assigned once when the class loads, so this branch always
						// runs; if the logo has not arrived, get returns null, and the logo
						// callback fills the view later.
						if (imageMap != null) {
							ImageView img = (ImageView) dialog
									.getView(R.id.image);
							img.setVisibility(View.VISIBLE);
							img.setImageBitmap(imageMap.get(bank));
						}
						// 确定
						dialog.setOnClickListener(R.id.btn_ensure,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// 提交数据
										if (!isShowOnly)
											mActivty.submitDataHttpUtil();
									}
								});
						// 取消
						dialog.setOnClickListener(R.id.btn_cancel,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}

								});
						dialog.show();
					}

					@Override
					public void onPostFailure(Request request, int statusCode) {
						// Both HTTP failure and I/O error show the same toast and build no dialog.
						ToastUtil.makeTextDefault(context, "调用银行卡校验接口错误", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onPostError(Request request, IOException e) {
						ToastUtil.makeTextDefault(context, "调用银行卡校验接口错误", Toast.LENGTH_LONG)
								.show();
					}
				});

	}

}

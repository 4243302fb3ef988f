/*
 * Applies the values entered in a detail dialog for one checklist code to the service record. Each
 * non-empty entry of the result map is merged, under that code, into a code-keyed string field of
 * either the detail or the base object. Then the detail's update time is stamped for the same
 * code, and the activity re-serialises its ticked codes. Items flagged for photos finally open the
 * photo list. The callback keeps no state beyond the references captured at construction, so it
 * edits the same objects the activity and record screen use.
 */
package net.welrevex.zhlf.activity.ppc;

import android.content.Intent;
import android.widget.Toast;

import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.ppc.pojo.PPcSerBase;
import com.lorvotor.ppc.pojo.PPcSerDetail;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.welrevex.zhlf.activity.common.PhotoManageActivity;

import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;

class DetailSaveCallback implements DialogUtil.OnResultCallback<Map<String, String>> {

	/**
	 * Key under which every value is stored in each code-keyed field; entries for other codes are
	 * left untouched.
	 */
	final String code;
	/**
	 * Held by reference, so the writes below change the caller's objects directly.
	 */
	final PPcSerBase serMonthFund;
	final PPcSerDetail disDetail;
	final BusinessCode item;
	final PPcIndOneActivity activity;

	DetailSaveCallback(PPcIndOneActivity activity, PPcSerDetail disDetail,
			String code, PPcSerBase serMonthFund, BusinessCode item) {
		this.activity = activity;
		this.disDetail = disDetail;
		this.code = code;
		this.serMonthFund = serMonthFund;
		this.item = item;
	}

	@Override
	public void onResult(Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// The try sits inside the loop, so a failed lookup or write for one key is logged and
			// the remaining keys are still applied.
			try {
				if (!CharSeqUtil.isNullOrEmpty(entry.getValue())) {
					if (entry.getKey().equals("serDepart")) {
						// Each branch does the same read-merge-write: parse the field's current
						// string into a map, put this code's value, and write the rebuilt string
						// back through reflection rather than a setter.
						Field field = PPcSerDetail.class
								.getDeclaredField("serDepart");
						field.setAccessible(true);
						Map<String, String> serDepartMap = LfCommonUtil
								.getCodeMap(disDetail.getSerDepart());
						serDepartMap.put(code, entry.getValue());
						field.set(disDetail,
								LfCommonUtil.getCodeStr(serDepartMap));
					} else if (entry.getKey().equals("serTime")) {
						Field field = PPcSerDetail.class
								.getDeclaredField("serTime");
						field.setAccessible(true);
						Map<String, String> serTimeMap = LfCommonUtil
								.getCodeMap(disDetail.getSerTime());
						serTimeMap.put(code, entry.getValue());
						field.set(disDetail, LfCommonUtil.getCodeStr(serTimeMap));
					} else if (entry.getKey().equals("serResult")) {
						Field field = PPcSerDetail.class
								.getDeclaredField("serResult");
						field.setAccessible(true);
						Map<String, String> serResultMap = LfCommonUtil
								.getCodeMap(disDetail.getSerResult());
						serResultMap.put(code, entry.getValue());
						field.set(disDetail,
								LfCommonUtil.getCodeStr(serResultMap));
					} else if (entry.getKey().equals("serRemark")) {
						Field field = PPcSerDetail.class
								.getDeclaredField("serRemark");
						field.setAccessible(true);
						Map<String, String> serRemarkMap = LfCommonUtil
								.getCodeMap(disDetail.getSerRemark());
						serRemarkMap.put(code, entry.getValue());
						field.set(disDetail,
								LfCommonUtil.getCodeStr(serRemarkMap));
					} else if (entry.getKey().equals("serIndFund")) {
						Field field = PPcSerBase.class
								.getDeclaredField("serIndeed_Sum");
						field.setAccessible(true);
						Map<String, String> serIndFundMap = LfCommonUtil
								.getCodeMap(serMonthFund.getSerIndeed_Sum());
						serIndFundMap.put(code, entry.getValue());
						field.set(serMonthFund,
								LfCommonUtil.getCodeStr(serIndFundMap));
					}else if (entry.getKey().equals("serFund_NoDPF")) {
						Field field = PPcSerBase.class
								.getDeclaredField("serFund_NoDPF");
						field.setAccessible(true);
						Map<String, String> serFund_NoDPFMap = LfCommonUtil
								.getCodeMap(serMonthFund.getSerFund_NoDPF());
						serFund_NoDPFMap.put(code, entry.getValue());
						field.set(serMonthFund,
								LfCommonUtil.getCodeStr(serFund_NoDPFMap));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when no entry was applied, so confirming the dialog with every field blank
		// still records a fresh time for this code; a failure here does not stop the save below.
		try {
			Field field = PPcSerDetail.class
					.getDeclaredField("serUpdateTime");
			field.setAccessible(true);
			Map<String, String> serUpdateTimeMap = LfCommonUtil
					.getCodeMap(disDetail.getSerUpdateTime());
			Date d = new Date();
			// The pattern gives a 19-character local timestamp in year-month-day
			// hours:minutes:seconds form with a 24-hour clock.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			serUpdateTimeMap.put(code,
					sdf.format(d));
			field.set(disDetail,
					LfCommonUtil.getCodeStr(serUpdateTimeMap));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// serInd is rebuilt from the activity's ticked codes before any navigation, so the record
		// is current even if the photo screen opens next.
		activity.saveModify();
		// 需要照片的条目直接跳转至图片列表
		if (!CharSeqUtil.isNullOrEmpty(item.getPhotoFlag())
				&& item.getPhotoFlag().equals("1")) {
			// Only items whose photo flag is exactly "1" reach this point; without a network the
			// user gets a toast instead of the photo screen.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				Intent intent = new Intent();
				intent.putExtra("code", item.getCode());
				// These ids come from static state on PPcServiceRecordActivity, which must already
				// be set when this callback fires.
				intent.putExtra("disBaseID", PPcServiceRecordActivity.disBase.getId());
				intent.putExtra("serInd", PPcServiceRecordActivity.record.getPpcSerBase().getSerInd());
				intent.setClass(activity, PhotoManageActivity.class);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "没有网咯，不能查看或提交照片！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}

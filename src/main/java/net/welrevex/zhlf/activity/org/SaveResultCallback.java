/*
 * Receives the values entered for one service code and merges each one into the matching
 * code-keyed string of the detail or monthly-fund record. For each known key it reads the current
 * string, parses it to a map with LfCommonUtil, replaces this code's entry and writes the rebuilt
 * string back through reflection. It then stamps the update time for the code, asks the activity
 * to save the shared selection, and opens the photo screen when the item requires photos and a
 * network is present.
 */
package net.welrevex.zhlf.activity.org;

import android.content.Intent;
import android.widget.Toast;

import com.lorvotor.org.pojo.OrgSerDetail;
import com.lorvotor.org.pojo.OrgSerMonthFund;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.welrevex.zhlf.activity.common.PhotoManageActivity;

import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;

class SaveResultCallback implements DialogUtil.OnResultCallback<Map<String,String>> {
    /**
     * code is the key every merged value is stored under; item supplies the photo flag and the
     * code passed to the photo screen.
     */
    final OrgSerOneActivity activity;
    final OrgSerDetail disDetail;
    final String code;
    final OrgSerMonthFund serMonthFund;
    final BusinessCode item;
    SaveResultCallback(OrgSerOneActivity activity, OrgSerDetail disDetail, String code,OrgSerMonthFund serMonthFund,BusinessCode item) {
        this.activity = activity;
        this.disDetail = disDetail;
        this.code = code;
        this.serMonthFund = serMonthFund;
        this.item = item;
    }
    @Override
    public void onResult(Map<String, String> map) {
        //存储服务录入结构
        for(Map.Entry<String, String> entry:map.entrySet()) {
            try {
                // Empty or null values are skipped, so an empty field keeps the code's earlier
                // value instead of blanking it.
                if(!CharSeqUtil.isNullOrEmpty(entry.getValue())) {
                    // Each branch replaces only this code's entry: a parsed map {A: x, B: y} with
                    // code B and value z is written back as the string for {A: x, B: z}; keys not
                    // listed here are ignored.
                    if (entry.getKey().equals("serDepart")) {
                        Field field = OrgSerDetail.class.getDeclaredField("serDepart");
                        field.setAccessible(true);
                        Map<String, String> cMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
                        cMap.put(code, entry.getValue());
                        field.set(disDetail, LfCommonUtil.getCodeStr(cMap));
                    }else if(entry.getKey().equals("serTime")) {
                        Field field = OrgSerDetail.class.getDeclaredField("serTime");
                        field.setAccessible(true);
                        Map<String, String> cMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
                        cMap.put(code, entry.getValue());
                        field.set(disDetail, LfCommonUtil.getCodeStr(cMap));
                    }else if(entry.getKey().equals("serResult")) {
                        Field field = OrgSerDetail.class.getDeclaredField("serResult");
                        field.setAccessible(true);
                        Map<String, String> cMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
                        cMap.put(code, entry.getValue());
                        field.set(disDetail, LfCommonUtil.getCodeStr(cMap));
                    }else if(entry.getKey().equals("serRemark")) {
                        Field field = OrgSerDetail.class.getDeclaredField("serRemark");
                        field.setAccessible(true);
                        Map<String, String> cMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
                        cMap.put(code, entry.getValue());
                        field.set(disDetail, LfCommonUtil.getCodeStr(cMap));
                    }else if(entry.getKey().equals("serIndFund")) {
                        Field field = OrgSerMonthFund.class.getDeclaredField("serIndFund");
                        field.setAccessible(true);
                        Map<String, String> cMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
                        cMap.put(code, entry.getValue());
                        field.set(serMonthFund, LfCommonUtil.getCodeStr(cMap));
                    }else if(entry.getKey().equals("serFund_NoDPF")) {
                        Field field = OrgSerMonthFund.class.getDeclaredField("serFund_NoDPF");
                        field.setAccessible(true);
                        Map<String, String> cMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
                        cMap.put(code, entry.getValue());
                        field.set(serMonthFund, LfCommonUtil.getCodeStr(cMap));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 服务最终录入时间
        try {
            // Records the time in "yyyy-MM-dd HH:mm:ss" under this code, even when every entry
            // above was skipped.
            Field field = OrgSerDetail.class.getDeclaredField("serUpdateTime");
            field.setAccessible(true);
            Map<String, String> cMap = LfCommonUtil.getCodeMap(disDetail.getSerUpdateTime());
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cMap.put(code, sdf.format(date));
            field.set(disDetail, LfCommonUtil.getCodeStr(cMap));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 更新数据
        activity.saveModify();

        //判断是否需要拍照
        if(!CharSeqUtil.isNullOrEmpty(item.getPhotoFlag()) && item.getPhotoFlag().equals("1"))
        {
            if(NetworkUtil.isNetworkAvailable(
                    activity))
            {
                Intent intent = new Intent();
                intent.putExtra("code",item.getCode());
                intent.putExtra("disBaseID", OrgServiceRecordActivity.disBase.getId());
                intent.putExtra("serInd",OrgServiceRecordActivity.record.getOrgSerBase().getSerInd());
                intent.setClass(activity,
                        PhotoManageActivity.class);
                activity.startActivity(intent);
            }else {
                Toast.makeText(activity,"没有网咯，不能查看或提交照片！",Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Shows a paged list of the departments serving the record named by the "disBaseId" intent extra,
 * and lets staff confirm which service items were carried out. Rows arrive asynchronously from
 * getDatas and are appended to the adapter, which renders the fields chosen by getShowFields. The
 * confirmation flow runs in order: getConFirmData loads the service record and earlier answers
 * into the fields record and confirm. showConfirmDialog then turns them into Confirms items, using
 * getConfirmsesData and getFunsAndNums. Finally subConfirmData posts the answers and writes the
 * returned parts into the staff database and into DisRecordActivity.record.
 */
package net.welrevex.zhlf.activity.ppc;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Confirms;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.ppc.pojo.PPcSerBase;
import com.lorvotor.ppc.pojo.PPcSerDetail;
import com.lorvotor.ppc.pojo.PPcSerMonthNum;
import com.lorvotor.ppc.pojo.PPcService;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class PPcServiceListActivity extends BaseActivity {

    private PullView pullView;
    private ListView contentLv;
    private TextView tvAlertInfo;//当前无消息

    /**
     * Maps a JSON key of each row to the label printed before its value; insertion order decides
     * which view slot each field takes.
     */
    private Map<String, String> showFieldsMap;
    private CommonAdapter<Map<String, Object>> adapter;

    /**
     * Paging window sent with every list request; offset grows by limit on each footer pull, so
     * pages start at 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;

    private User user;

    /**
     * Service record from the last confirm-info response; showConfirmDialog, getFunsAndNums and
     * subConfirmData all read it.
     */
    private PPcService record;
    private List<BusinessCode> bCodes;
    /**
     * Items shown in the confirm dialog, toggled in place by the user and later read back by
     * subConfirmData.
     */
    private List<Confirms> confirmses;
    /**
     * Earlier answers from the response extra, each holding "Code" and "IsIndeed"; set to an empty
     * list rather than left null.
     */
    private List<Map<String,String>> confirm;
    private List<Map<String,String>> confirmList;
    private String disBaseId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type1);

        // Must be read before init, because the first getDatas request sends it as "disID".
        disBaseId = getIntent().getStringExtra("disBaseId");
        TextView head_title = (TextView) findViewById(R.id.tv_head_title);
        head_title.setText("省市县服务");
        Button btn_reserve = (Button) findViewById(R.id.btn_reserve);
        btn_reserve.setVisibility(View.GONE);

        showFieldsMap = getShowFields();

        AppApplication application = (AppApplication) getApplication();
        // Kept for the role check in the confirm dialog and serialized whole into the submit
        // request.
        user = application.getUser_2();
        init();
    }

    private void init() {
        pullView = (PullView) findViewById(R.id.pv_container);
        contentLv = (ListView) findViewById(R.id.lv_content);
        tvAlertInfo = (TextView) findViewById(R.id.tv_alert_info);
        // getDatas always returns null, so the adapter starts without rows and is filled when each
        // response arrives.
        List<Map<String, Object>> datas = getDatas();
        //设置adapter
        final int showCount = AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_common) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, final ViewGroup parent, final int position) {
                int i = 0;
                // Walks the fields in map order and skips entries with a null label, giving each
                // shown field the next view id in compendViewIds. With the single "Name" entry,
                // the first view shows "服务部门名称：" plus the row's Name, and a missing value prints
                // as empty text.
                for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        Object obj = item.get(entry.getKey());
                        holder.setText(AppApplication.compendViewIds.get(i++),
                                Html.fromHtml("<strong>" + entry.getValue() + "：</strong>" +
                                        "<font color=\"#6d849f\">" + (obj == null ? "" : obj.toString()) + "</font>"));
                        // i was already advanced, so i - 1 is the view just filled; it is made
                        // visible again because a recycled row may have hidden it.
                        holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
                    }
                }
                //剩余空间的view隐藏
                for (int j = i; j < showCount; j++) {
                    holder.setVisibility(AppApplication.compendViewIds.get(j), View.GONE);
                }

            }
        };
        contentLv.setAdapter(adapter);


        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //上拉加载
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                offset = offset + limit;
                // The returned list is ignored, since rows are added by the response callback. The
                // footer is marked finished right after the request is sent, before any response
                // arrives.
                getDatas();
                pullView.onFooterLoadFinish();
            }
        });


    }

    private void getConFirmData(final Map<String, Object> data) {
        if (data.get("ID") != null) {
            Map<String, String> args = new HashMap<>();
            // ID is expected as "departID,unitLevel". Without a comma, index 1 throws
            // ArrayIndexOutOfBoundsException before any request is made.
            String departID = data.get("ID").toString().split(",")[0];
            String unitLevel = data.get("ID").toString().split(",")[1];
            args.put("disID", disBaseId);
            args.put("departID", departID);
            args.put("unitLevel", unitLevel);
            args.put("param", GetDataParam.Get_PPcService_Confirm_Info.name());

            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData.isSuccess()) {
                        record =  JsonUtil.jsonToObj(getData.getData(), PPcService.class,true);
                        //为空时新建一个
                        if(record.getPpcSerBase() == null){
                            record.setPpcSerBase(new PPcSerBase(disBaseId));
                        }
                        if(record.getPpcSerMonthNum() == null){
                            record.setPpcSerMonthNum(new PPcSerMonthNum(disBaseId));
                        }
                        if(record.getPpcSerDetail() == null){
                            record.setPpcSerDetail(new PPcSerDetail(disBaseId));
                        }
                        confirm = JsonUtil.jsonToMaps(getData.getExtra(),String.class);
                        if(confirm == null){
                            confirm = new ArrayList<>();
                        }
                        // Runs only after record and confirm are both set, which getConfirmsesData
                        // relies on.
                        showConfirmDialog(departID, unitLevel);
                    }else {
                        Toast.makeText(PPcServiceListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void showConfirmDialog(final String departID, final String unitLevel) {
        if(record != null){
            String codesStr = record.getPpcSerBase().getSerInd();

            // Without any recorded service codes there is nothing to confirm, so only a toast is
            // shown and no dialog opens.
            if (codesStr == null) {
                Toast.makeText(this, "还未做落实服务！", Toast.LENGTH_SHORT).show();
            }else {
                confirmList = new ArrayList<>();

                // Strips the "$" and "/&t&" markers and splits on a literal pipe, which must be
                // escaped because split takes a regex. For example, "$A1|B2/&t&" becomes ["A1",
                // "B2"].
                String[] applyCodes = codesStr.replace("$","").replace("/&t&","").split("\\|");

                BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
                BasicDaoSession daoSession = daoMaster.newSession();
                BusinessCodeDao codeDao = daoSession.getSerCodeDao();
                // Only codes with a matching local code row become dialog items; unknown codes
                // drop out silently.
                bCodes = codeDao.queryBuilder().where(SerCodeDao.Properties.Code.in(applyCodes)).build().list();
                confirmses = getConfirmsesData();

                final SweetDialog dialog = new SweetDialog(this);
                dialog.setContentView(R.layout.dialog_confirm_default);
                dialog.setDefault();
                ListView contentLv = (ListView) dialog.getView(R.id.lv_content);
                // Users whose role code is not "60" can still toggle items but get no button to
                // submit or cancel.
                if(!user.getRole().getRoleCode().equals("60")){
                    dialog.getView(R.id.btn_ensure).setVisibility(View.GONE);
                    dialog.getView(R.id.btn_cancel).setVisibility(View.GONE);
                }
                CommonAdapter<Confirms> ConfirmsAdpter = new CommonAdapter<Confirms>(this, confirmses,R.layout.item_confirm) {
                    @Override
                    public void convert(final ViewHolder holder, final Confirms item,final View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.tv_over_name,item.getTitle());
                        int resId;
                        // Three states drive the icon: null or empty shows indeterminate, "true"
                        // shows a tick, and any other value shows a cross.
                        if(CharSeqUtil.isNullOrEmpty(item.getIsIndeed())) {
                            resId = R.drawable.indeterminate;
                        } else if(item.getIsIndeed().equals("true")){
                            resId = R.drawable.tick;
                        } else {
                            resId = R.drawable.cross;
                        }

                        // An item already confirmed as "true" is locked and gets no click
                        // listener. Other items cycle on click: unset goes to true, true goes to
                        // false, and false goes back to true. The icon is updated directly on the
                        // holder.
                        if(item.getIsIndeed() != null && item.getIsIndeed().equals("true")){
                            holder.getView(R.id.tv_over_name).setEnabled(false);
                        }else {
                            holder.getView(R.id.tv_over_name).setEnabled(true);
                            holder.setOnClickListener(R.id.tv_over_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int resId;
                                    if(CharSeqUtil.isNullOrEmpty(item.getIsIndeed())) {
                                        item.setIsIndeed("true");
                                        resId = R.drawable.tick;
                                    } else if(item.getIsIndeed().equals("true")){
                                        resId = R.drawable.cross;
                                        item.setIsIndeed("false");
                                    } else {
                                        resId = R.drawable.tick;
                                        item.setIsIndeed("true");
                                    }
                                    holder.setImageResource(R.id.iv_confirm,resId);
                                }
                            });
                        }
                        holder.setImageResource(R.id.iv_confirm,resId);
                    }
                };
                contentLv.setAdapter(ConfirmsAdpter);

                dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog closes before submitting; the answers live in confirmses, not
                        // in the dialog views.
                        subConfirmData(departID, unitLevel);
                    }
                });
                dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    private void subConfirmData(String departID, String unitLevel) {
        Map<String, String> args = new HashMap<>();
        args.put("userJson", JsonUtil.toJson(user));
        args.put("disID", disBaseId);
        args.put("departID", departID);
        args.put("unitLevel", unitLevel);
        args.put("param", GetDataParam.Save_PPc_Confirm_Data_New.name());
        final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
        dialog.show();
        List<Map<String,String>> lstConformJson = new ArrayList<>();
        // confirmses stays null until showConfirmDialog has built it, so submitting without it
        // only shows the failure animation.
        if (confirmses == null){
            dialog.playAnimation(0, "数据出错，请重新操作！");
        }else {
            for (Confirms confirms : confirmses){
                // Unanswered items are left out. "true" is sent as "1" and any other non-null
                // value as "0", so a "false" entry yields {"code": code, "value": "0"}.
                if(confirms.getIsIndeed() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", confirms.getCode());
                    map.put("value", confirms.getIsIndeed().equals("true") ? "1" : "0");
                    lstConformJson.add(map);
                }
            }

            args.put("lstConformJson", JsonUtil.toJson(lstConformJson));

            for (Map.Entry<String,String> entry : args.entrySet()){
                Log.i(entry.getKey(), entry.getValue());
            }
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    // 1 plays the success animation and 0 the failure one, with the server's
                    // message.
                    dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                    if (getData != null && getData.isSuccess()) {
                        Disabled disabled = JsonUtil.jsonToObj(getData.getData(), Disabled.class,true);
                        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(PPcServiceListActivity.this);
                        StaffDaoSession daoSession = daoMaster.newSession();
                        // Each non-null part is saved to the staff database. It is also copied
                        // into the shared DisRecordActivity.record, but only when that record
                        // already holds that part, so missing parts are never added there.
                        if(disabled != null){
                            if(disabled.getDisBase() != null){
                                daoSession.insertOrReplace(disabled.getDisBase());
                                if (DisRecordActivity.record !=null && DisRecordActivity.record.getDisBase() != null){
                                    DisRecordActivity.record.setDisBase(disabled.getDisBase());
                                }
                            }
                            if(disabled.getSerMonthFund() != null){
                                daoSession.insertOrReplace(disabled.getSerMonthFund());
                                if (DisRecordActivity.record !=null && DisRecordActivity.record.getSerMonthFund() != null){
                                    DisRecordActivity.record.setSerMonthFund(disabled.getSerMonthFund());
                                }
                            }
                            if(disabled.getSerMonthNum() != null){
                                daoSession.insertOrReplace(disabled.getSerMonthNum());
                                if(DisRecordActivity.record !=null && DisRecordActivity.record.getSerMonthNum() != null) {
                                    DisRecordActivity.record.setSerMonthNum(disabled.getSerMonthNum());
                                }
                            }
                        }

                    }
                }
            });
        }

    }

    private List<Confirms> getConfirmsesData() {
        // Requires bCodes and record from showConfirmDialog and a non-null confirm from
        // getConFirmData.
        List<Map<String, String>> conform = confirm;
        List<Confirms> confirmses = new ArrayList<>();

        for (BusinessCode business : bCodes) {
            Confirms mConfirms = new Confirms();

            StringBuffer funds = new StringBuffer();
            StringBuffer nums = new StringBuffer();

            getFunsAndNums(business, funds, nums);

            StringBuffer name = new StringBuffer();
            name.append(business.getName());
            // The collected text starts with a separator, which deleteCharAt(0) removes.
            // ";01月份：100 元;03月份：50 元" becomes "01月份：100 元;03月份：50 元" under the "资金：" line.
            if(funds.length() > 0)
                name.append("\n资金：" + funds.deleteCharAt(0));

            if(nums.length() > 0)
                name.append("\n数量：" + nums.deleteCharAt(0));
            mConfirms.setTitle(name.toString());
            mConfirms.setCode(business.getCode());

            //是否有相关记录
            for (Map<String, String> map : conform) {
                if(map.get("Code") != null && map.get("Code").equals(business.getCode())){
                    mConfirms.setIsIndeed(map.get("IsIndeed"));
                }
            }
            confirmses.add(mConfirms);
        }
        return confirmses;
    }

    private void getFunsAndNums(BusinessCode business, StringBuffer funds, StringBuffer nums) {

        // Reads the twelve month fields serIndFund01 to serIndFund12 by reflection. Each month's
        // value is parsed into a code-to-value map, and the entry for this business code is
        // appended, prefixed by ";" and the two-digit month.
        PPcSerBase serMonthFund = record.getPpcSerBase();
        for (int i = 0; i < 12; i++) {
            try {
                // Months below 10 get a leading zero: i = 0 gives "serIndFund01" and i = 9 gives
                // "serIndFund10".
                Field field = PPcSerBase.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? ("0" + (i + 1)) : (i + 1)));
                field.setAccessible(true);//设置成true 就可以取消私有属性检查了, 可以直接使用私有属性
                Object value = field.get(serMonthFund);
                if(value != null){
                    Map<String,String> serMonthFundMap = LfCommonUtil.getCodeMap(value.toString());
                    String fund = serMonthFundMap.get(business.getCode());
                    if(fund != null){
                        funds.append(";" + (i + 1 < 10 ? ("0" + (i + 1)) : (i + 1)) + "月份：" + fund +" 元");
                    }
                }
            } catch (Exception e) {
                // A missing or unreadable month field only skips that month; the other months are
                // still collected.
                e.printStackTrace();
            }
        }

        PPcSerMonthNum serMonthNum = record.getPpcSerMonthNum();
        for (int i = 0; i < 12; i++) {
            try {
                // PPcSerMonthNum is read through the same serIndFund field names, and its values
                // become the quantity line without a unit.
                Field field = PPcSerMonthNum.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? ("0" + (i + 1)) : (i + 1)));
                field.setAccessible(true);//设置成true 就可以取消私有属性检查了, 可以直接使用私有属性
                Object value = field.get(serMonthNum);
                if(value != null){
                    Map<String,String> serMonthNumMap = LfCommonUtil.getCodeMap(value.toString());
                    String num = serMonthNumMap.get(business.getCode());
                    if(num != null){
                        nums.append(";" + (i + 1 < 10 ? ("0" + (i + 1)) : (i + 1)) + "月份：" + num);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private List<Map<String,Object>> getDatas() {
        Map<String, String> args = new HashMap<>();

        args.put("disID", disBaseId);
        // offset and limit are sent as strings; the server returns at most limit rows starting at
        // offset.
        args.put("offset", String.valueOf(offset));
        args.put("limit", String.valueOf(limit));
        args.put("param", GetDataParam.Dis_Get_PPcService_List.name());

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    if (getData.getData() != null) {
                        List<Map<String,Object>> datas = JsonUtil.jsonToMaps(getData.getData(),Object.class);
                        // Rows are appended, never replaced, so earlier pages stay visible; a
                        // response with null data leaves the list and alert text unchanged.
                        adapter.addDatas(datas);
                        adapter.notifyDataSetChanged();
                        // The alert text reflects all rows shown, so an empty later page keeps
                        // the rows of earlier pages without the message.
                        if (adapter.getCount() < 1) {
                            tvAlertInfo.setText("暂无相关部门为其提供服务");
                        } else {
                            tvAlertInfo.setText("");
                        }
                    }
                }else {
                    Toast.makeText(PPcServiceListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return null;
    }

    public Map<String, String> getShowFields() {
        // Each key must match a key of the row maps returned by the list request; a null label
        // hides that field in the adapter.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Name", "服务部门名称");
        return map;
    }
}

/*
 * Lists the sub-items of one service item as a pinned-section list and lets the user tick the ones
 * that apply. getDatas loads every code under the parent code and records in ableCodes which rows
 * may be ticked; ReqCorr and a server check then adjust that set. The ticked codes live in
 * codeMap, which is the same map object as the static OrgServiceRecordActivity.IndMap, so both
 * screens see the same selection. After each change, and on back, finish or destroy, saveModify
 * writes the map back into the shared record as one string.
 */
package net.welrevex.zhlf.activity.org;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;

public class OrgSerOneActivity extends BaseActivity {
    /**
     * Parent service item from the "record" intent extra; its code prefixes every row loaded, and
     * its name is the screen title.
     */
    private BusinessCode record;
    private PinnedSectionListView contentSlv;
    // 服务子项目需要判断信息
    private Set<String> ableCodes = new HashSet<>();
    /**
     * Keyed by sub-item code; a tick made here stores "t", and for "inp" rows the stored value is
     * shown in red inside the name.
     */
    private Map<String,String> codeMap;
    private SectionAdapter<BusinessCode> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        // The extra must be present: a null record throws at getName below and again in getDatas.
        record = (BusinessCode) this.getIntent().getSerializableExtra("record");
        codeMap = OrgServiceRecordActivity.IndMap;
        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText(record.getName());

        init();

        //初始化可填数据
        reqCorr();
        getBaseMeddle();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Saves once more on destroy, so the shared record also holds the selection when the
        // activity ends without the back or finish handlers.
        saveModify();
    }

    public void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
        List<BusinessCode> datas = getDatas();
        // Rows whose type is "section" use view type 1 and are pinned as headers; all others use
        // type 0, so a recycled row view is reused only by a row of the same kind.
        adapter = new SectionAdapter<BusinessCode>(
                this, datas,R.layout.item_bussiness3)
        {
            @Override
            public int getItemViewType(int position) {
                return "section".equals(getItem(position).getType())?
                        1:0;

            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                return 1 == viewType;
            }

            @Override
            public void convert(ViewHolder holder, BusinessCode item,
                                View convertView, ViewGroup parent, int position)
            {
                setAdapter(holder, item);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    private void setAdapter(
            ViewHolder holder, final BusinessCode item)
    {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
        TextView checkName = (TextView) holder.getView(R.id.chk_item_name);

        checkBox.setClickable(false);
        // 是否被选中、处于激活状态
        boolean checked = false;
        //默认为未激活灰色字
        int color = Color.LTGRAY;
        String bcName = item.getName();
        // Row views are recycled, so gravity, size, visibility and colour are reset on every bind
        // before the branches below change them.
        checkName.setGravity(Gravity.LEFT);
        // One-character codes are the top-level headings and are centred; in a section they also
        // get the largest text size, 20 against 18.
        if(item.getCode().length() == 1) {
            checkName.setGravity(Gravity.CENTER);
        }
        checkName.setTextSize(16);
        checkBox.setVisibility(View.GONE);
        if("section".equals(item.getType())) {
            // 如果是section的话，设置所有属性
            if(item.getCode().length() == 1) {
                checkName.setTextSize(20);
            }else {
                checkName.setTextSize(18);
                color = Color.MAGENTA;
            }
        }else {
            // 处于激活状态是 黑字
            checkBox.setVisibility(View.VISIBLE);
            // Colour steps: light grey by default, black when the code may be ticked, red when it
            // is already ticked; the red test comes last, so it wins.
            if(ableCodes.contains(item.getCode())) {
                color = Color.BLACK;
                if ("inp".equals(item.getType()) && codeMap.containsKey(item.getCode())) {
                    // "__" in an "inp" name is a placeholder replaced by the stored value in red;
                    // once replaced, the second replace further down finds no "__" and changes
                    // nothing.
                    bcName = bcName.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                }
            }
            // 已被勾选
            if(codeMap.containsKey(item.getCode())) {
                color = Color.RED;
                checked = true;
                if("inp".equals(item.getType())) {
                    bcName = bcName.replace("__","<font color=\"red\">"+codeMap.get(item.getCode())+"</font>");
                }
            }

            final String tip = GetTip.getTip(item, GetTip.Tip.SERTIP);
            if(!CharSeqUtil.isNullOrEmpty(tip)) {
                ImageView conditionView = (ImageView) holder.getView(R.id.iv_condition);
                conditionView.setVisibility(View.VISIBLE);
                conditionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showConditionDialog(OrgSerOneActivity.this, tip);
                    }
                });
            } else {
                holder.getView(R.id.iv_condition).setVisibility(View.GONE);
            }
            //区分需要看示范文本的数据
            if("radTxtGrp".equals(item.getType()) ||
                    "radNumGrp".equals(item.getType()) ||
                    "radTexNumGrp".equals(item.getType()) ) {
                // Radio-group item types are underlined to set them apart from other rows.
                bcName = "<u>" + bcName + "</u>";
            }

            // Android's setOnClickListener makes the view clickable again, so on item rows the box
            // does react to taps despite setClickable(false) above; only section rows keep it
            // inert.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickEventNew(item, checkBox);
                }
            });

            //点击进入相关编辑界面
            checkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the name opens the entry screen only for a ticked row; unticked rows
                    // ignore the tap.
                    if(checkBox.isChecked()) {
                        showDetailedDialog(item);
                    }
                }
            });
        }



        checkBox.setChecked(checked);

        checkName.setText(Html.fromHtml(bcName));
        checkName.setTextColor(color);
    }

    /**
     * @param businessCode 被点击的子功能
     * @param checkBox 被点击的checkBox
     */
    public void itemClickEventNew(
            BusinessCode businessCode, CheckBox checkBox)
    {
        // 如果是可操作元素
        if (!checkPermissions( businessCode, checkBox))
        {
            // 将被勾选或不选的元素，添加或删除到代订列表里
            if (!checkBox.isChecked())// 删除操作
            {
                // The CheckBox has already toggled itself when onClick runs, so isChecked is the
                // new state: unticked removes the code, ticked stores "t" and opens the entry
                // screen.
                codeMap.remove(businessCode.getCode());
            }
            else
            // 添加操作
            {
                codeMap.put(businessCode.getCode(),"t");
                showDetailedDialog(businessCode);
            }
            // 同组内的代码不能同时存在
            getCodeList(businessCode, "1BHA|1BHB|1BHC".split("\\|"));
            getCodeList(businessCode, "1BQA|1BQB|1BQC".split("\\|"));

            // 重新校正 ableCodes
            reqCorr();

            // 数据从新存储
            saveModify();
            // Runs after the map and ableCodes are updated, so the redraw shows the new colours
            // and ticks.
            adapter.notifyDataSetChanged();

        }
    }
    /**
     * 若被点击的代码属于 codes 这一组，移除组内其他已选代码
     *
     * @param businessCode 被点击的子功能
     * @param codes 不能共存的代码组
     */
    private void getCodeList( BusinessCode businessCode, String[] codes) {

        // strL serves only to test whether the clicked code is in the group; the loop then drops
        // every other group member that is stored.
        List<String> strL = Arrays.asList(codes);

        for (String str : codes) {

            if (codeMap.containsKey(str) && !businessCode.getCode().equals(str)) {

                if (strL.contains(businessCode.getCode())) {
                    codeMap.remove(str);
                    // Here codeMap and IndMap are the same map object, so the second remove finds
                    // nothing left to remove.
                    OrgServiceRecordActivity.IndMap.remove(str);
                }

            }
        }
    }
    /**
     * 检查权限
     *
     * @return 不可操作时为 true
     */
    private boolean checkPermissions(
            BusinessCode businessCode, CheckBox checkBox)
    {
        // 不在可用代码里
        if (!ableCodes.contains(businessCode.getCode()))
        {
            // Undoes the toggle the CheckBox already made, so a disallowed row keeps its previous
            // state, and the toast explains why.
            checkBox.setChecked(!checkBox.isChecked());
            StringBuffer des = new StringBuffer();
            des.append("不可操作！ ");
            Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
            return true;
        }
        else
            return false;
    }

    /**
     *
     * 方法描述： 进入详细列表界面
     *
     * @param businessCode
     * @return void
     */
    private void showDetailedDialog(BusinessCode businessCode)
    {
        businessCode.getCode();

        // 点击进行录入
        Intent intent = new Intent(this,OrgServiceDialogActivity.class);
        // The entry screen receives the whole BusinessCode as the serializable extra
        // "BusinessCode".
        intent.putExtra("BusinessCode",businessCode);
        startActivity(intent);
    }

    public List<BusinessCode> getDatas()
    {
        // Falls back to the logged-in user's unit code when the shared record's code is null or
        // shorter than 17 characters.
        String userUnitCode = OrgServiceRecordActivity.disBase.getUnitCode();
        if(userUnitCode == null || userUnitCode.length() < 17) {
            AppApplication appApp = (AppApplication) getApplication();
            User user = appApp.getUser_2();
            userUnitCode = user.getUnit().getUnitCode();
        }
        String authCode = userUnitCode.length()>17?userUnitCode.substring(0,17):userUnitCode;

        BasicDaoSession daoSession = null;

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        daoSession = daoMaster.newSession();
        BusinessCodeDao busCodeDao = daoSession.getSerCodeDao();
        // LIKE "<parent>_%" needs at least one character after the parent code: for parent "1B" it
        // returns "1BA" and "1BHA" but not "1B" itself.
        Query<BusinessCode> query = busCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).build();

        List<BusinessCode> busCodes = query.list();
        if(busCodes != null) {
            ableCodes.clear();

            for(BusinessCode bc:busCodes) {
                // 获取权限父数组
                if(!bc.getType().equals("section")) {
                    // Only non-section rows whose org flag is exactly "1" start out allowed; the
                    // set is cleared first, so reloading does not keep old entries.
                    if(!CharSeqUtil.isNullOrEmpty(bc.getOrgFlag()) && bc.getOrgFlag().equals("1")) {
                        ableCodes.add(bc.getCode());
                    }
                }
            }
        }

        return busCodes;
    }



    /**
     * Lets ReqCorr recompute ableCodes and codeMap from the relations between service items for
     * this parent code, then redraws the list.
     */
    public void reqCorr()
    {
        //检查服务项目间的关联
        new ReqCorr().reqCorr(this, OrgServiceRecordActivity.disBase, record.getCode(), ableCodes, codeMap);
        // 加载成功后刷新适配器
        adapter.notifyDataSetChanged();
    }


    /**
     * 获取检验通道接口
     */
    private void getBaseMeddle()
    {
        // Sends the encrypted identity number of the shared record; success adds "1CO" to the
        // allowed codes and failure removes it, while error and HTTP failure leave the set
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("identNum",AESOUtil.encrypt(OrgServiceRecordActivity.disBase.getIdentNum()));
        params.put("param", "Get_MeddleBy_IdentNum");
        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData entity) {
                if (entity.isSuccess()) {
                    ableCodes.add("1CO");
                } else {
                    ableCodes.remove("1CO");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPostError(Request request, IOException e) {

            }

            @Override
            public void onPostFailure(Request request, int errorNo) {

            }
        });
    }

    /**
     * Each entry becomes "$code$/&value&", joined by "|": {1BHA: t, 1BQB: 5} gives
     * "$1BHA$/&t&|$1BQB$/&5&" in the map's iteration order; an empty map gives "".
     */
    public void saveModify() {
        StringBuilder serInd = new StringBuilder();
        Set<Map.Entry<String, String>> inds = codeMap.entrySet();
        for(Map.Entry entry:inds) {
            serInd.append("|").append("$").append(entry.getKey()).append("$").
                    append("/").append("&").append(entry.getValue()).append("&");
        }
        if(serInd.length() > 0) {
            serInd.deleteCharAt(0);
        }
        // Without a shared record or its base object the string is built but not stored.
        if(OrgServiceRecordActivity.record != null && OrgServiceRecordActivity.record.getOrgSerBase() != null)
            OrgServiceRecordActivity.record.getOrgSerBase().setSerInd(serInd.toString());
    }

    /**
     * The finish action and back both save first, then close the top activity through AppManager.
     */
    @Override
    public void preset_Onclick(View view) {
        // 数据存储
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        // 数据存储
        saveModify();
        AppManager.getAppManager().finishActivity();
    }
}

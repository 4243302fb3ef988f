/*
 * Shows the child entries of one chosen requirement code as a checklist with pinned section
 * headers, and lets the user tick, fill in or clear them. getDatas loads the entries from the
 * local database and puts every loaded code into ableCodes, the enabled set. codeMap holds the
 * selected codes and their values, and it is the same object as DisRecordActivity.ReqMap. Every
 * change goes through reqCorr, which passes both sets to ReqCorr for adjustment and then redraws
 * the list. On back press, preset click or destroy, saveModify writes codeMap and the filtered
 * IndMap into the record's DisBase as strings.
 */
package net.welrevex.zhlf.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * 需求
 */
public class ReqOneActivity extends BaseActivity {
    private PinnedSectionListView contentSlv;
    private SectionAdapter<BusinessCode> adapter;
    private BusinessCode record;
    /**
     * Codes the user may toggle right now. getDatas fills it from the query results, then reqCorr
     * and correlation add or remove codes, and rendering draws an entry in black when its code is
     * in this set.
     */
    private Set<String> ableCodes = new HashSet<>();

    /**
     * Same map object as DisRecordActivity.ReqMap, so edits made here reach that activity
     * directly. Keys are selected codes; values are "t" for confirmed entries or the typed text
     * for "inp" entries.
     */
    private Map<String, String> codeMap;

    /**
     * Read only in getDatas, where together with record code "3A" it gates passing each loaded
     * code through correlation as disabled.
     */
    private boolean isHideInnovate = false;
    /**
     * Scratch map handed to correlation, which clears it after each use.
     */
    private Map<String, String> cvMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        // The launching intent must carry a serializable "record". Its code selects which child
        // entries load, and its name becomes the title.
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        codeMap = DisRecordActivity.ReqMap;
        TextView headTitle = (TextView)findViewById(R.id.tv_head_title);
        headTitle.setText(record.getName());

        // init must come before reqCorr, because reqCorr calls adapter.notifyDataSetChanged and
        // the adapter is created in init.
        init();
        reqCorr();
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
        // Saving here as well as on back press and preset click writes the record even when the
        // activity ends some other way.
        saveModify();
    }

    public void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
        List<BusinessCode> datas = getDatas();
        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {
            @Override
            public int getItemViewType(int position) {
                // Rows typed "section" are pinned headers (view type 1); every other row is a
                // selectable item (type 0), matching the count of 2 below.
                return "section".equals(getItem(position).getType()) ? 1 : 0;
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
            public void convert(ViewHolder holder, final BusinessCode item, final View convertView, ViewGroup parent, final int position) {
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                final ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                final LinearLayout conditionLl = (LinearLayout) holder.getView(R.id.ll_condition);
                checkBox.setClickable(false);

                String name = item.getName();
                boolean isChecked = false;
                int textColor = Color.LTGRAY;
                int textSize = 16;
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                // Indents by code depth: a code of length 5 gets (5-3)*50 = 100 px of left
                // padding, and a code of length 3 gets none.
                checkBox.setPadding(((item.getCode().length() - 3) * 50), 10, 10, 10);
                if (getItemViewType(position) == 1) {
                    Drawable drawable = ReqOneActivity.this.getResources().getDrawable(R.drawable.selector_chk_type4);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    textColor = Color.BLACK;
                } else {
                    // Items whose name does not begin with a digit are drawn smaller, in normal
                    // weight, with the default item background.
                    int first = CharSeqUtil.parseInt(name.substring(0, 1), -1);
                    if (first == -1) {
                        textSize = 15;
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                        checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        condition.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        conditionLl.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    }
                    Drawable drawable = ReqOneActivity.this.getResources().getDrawable(R.drawable.selector_chk_type3);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    checkBox.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickEvent(item, checkBox);
                        }
                    });
                    // Later checks override earlier ones, so the colour is light gray when
                    // disabled, black when enabled and blue when selected.
                    if (ableCodes.contains(item.getCode())) {
                        textColor = Color.BLACK;
                    }
                    if (codeMap.containsKey(item.getCode())) {
                        textColor = Color.BLUE;
                        isChecked = true;
                        // For "inp" entries the "__" placeholder in the name is replaced by the
                        // stored value in red; a name "count __" with value "5" shows "count 5",
                        // with the 5 in red.
                        if ("inp".equals(item.getType())) {
                            String key = "__";
                            String val = codeMap.get(item.getCode());
                            name = name.replace(key, "<font color=\"red\">" + val + "</font>");
                        }
                    }

                    // The info icon appears only when a requirement tip exists. Otherwise its
                    // listener is cleared, because a recycled row could still hold an earlier
                    // item's tip.
                    final String tip = GetTip.getTip(item, GetTip.Tip.REQTIP);
                    if (!CharSeqUtil.isNullOrEmpty(tip)) {
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showConditionDialog(ReqOneActivity.this, tip);
                            }
                        });
                    } else {
                        condition.setVisibility(View.GONE);
                        condition.setOnClickListener(null);
                    }
                }
                // Radio-group types are underlined, and this check runs for section rows too.
                if ("radTxtGrp".equals(item.getType()) || "radNumGrp".equals(item.getType()) || "radTexNumGrp".equals(item.getType())) {
                    String s = "<u>" + name + "</u>";
                    name = s;
                }
                checkBox.setChecked(isChecked);
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
                checkBox.setTextSize(textSize);
                checkBox.setTypeface(typeface);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    /**
     * Acts only when the code is enabled and the user has role group "1" with a unit code longer
     * than 23 characters. Otherwise it flips the checkbox state and shows a toast giving the
     * reason.
     */
    public void itemClickEvent(final BusinessCode businessCode, final CheckBox checkBox) {
        if (ableCodes.contains(businessCode.getCode())) {
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            if (("1").equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {// 只有普人可操作
                if ("inp".equals(businessCode.getType())) {
                    checkBox.toggle();// 先更改点击item的状态
                    final SweetDialog dialog = DialogUtil.createInpDefault(ReqOneActivity.this, new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence charSequence) {
                            if(!CharSeqUtil.isNullOrEmpty(charSequence)){
                                checkBox.setChecked(true);
                                String val = charSequence.toString();
                                codeMap.put(businessCode.getCode(), val);
                            }else{
                                checkBox.setChecked(false);
                                codeMap.remove(businessCode.getCode());
                            }
                            reqCorr();
                        }
                    });
                    dialog.show();
                    // The dialog does not block, so this recalculation runs before a value is
                    // entered. onResult recalculates again and refreshes the list.
                    reqCorr();
                } else if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    showConfirmDialog(businessCode, checkBox);
                } else {
                    // Unchecking a radio-group entry that already has funds in IndMap keeps it
                    // checked and asks first, because confirming also clears those funds. Without
                    // funds the code is simply removed.
                    if (businessCode.getType().equals("radTxtGrp") || businessCode.getType().equals("radTexNumGrp") || businessCode.getType().equals("radNumGrp")) {
                        if (DisRecordActivity.IndMap.containsKey(businessCode.getCode())) {//点击取消用款，提醒取消用款会将费用清空
                            checkBox.setChecked(true);
                            final SweetDialog dialog = showCancelFundsDialog(businessCode.getCode());
                            dialog.setOnClickListener(R.id.btn_cancel, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            codeMap.remove(businessCode.getCode());
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                    // Runs at once, even while the cancel-funds dialog is still open; that
                    // dialog's ensure button recalculates again after the removal.
                    reqCorr();
                }
            } else {
                checkBox.setChecked(checkBox.isChecked() ? false : true);
                Toast.makeText(ReqOneActivity.this, "您没有对其进行操作的权限，请转换用户角色进行操作！", Toast.LENGTH_SHORT).show();
            }
        } else {
            checkBox.setChecked(checkBox.isChecked() ? false : true);
            Toast.makeText(ReqOneActivity.this, "该项因关联限制不可操作！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog body is the requirement tip followed by the navigation tip when one exists. The
     * cancel button is hidden, so only yes, no and close remain.
     */
    private void showConfirmDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        final SweetDialog dialog = new SweetDialog(ReqOneActivity.this);
        dialog.setContentView(R.layout.dialog_inp_default_1);
        dialog.setDefault();
        dialog.setText(R.id.title, businessCode.getName());
        String tip = GetTip.getTip(businessCode, GetTip.Tip.REQTIP);
        StringBuffer stringBuffer = new StringBuffer();
        if (!CharSeqUtil.isNullOrEmpty(tip)) {
            stringBuffer.append(tip);
        }
        if (!CharSeqUtil.isNullOrEmpty(businessCode.getReqTip())) {
            stringBuffer.append("\n导航提示：\n" + businessCode.getReqTip());
        }
        dialog.setText(R.id.et_dialog_inp, stringBuffer);
        dialog.getView(R.id.btn_cancel).setVisibility(View.INVISIBLE);
        dialog.show();
        dialog.setOnClickListener(R.id.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "t" marks a plain confirmed selection in codeMap, as opposed to the typed value
                // stored for "inp" entries.
                codeMap.put(businessCode.getCode(), "t");
                checkBox.setChecked(true);
                dialog.dismiss();
                // Each group of three codes is mutually exclusive. Confirming 1BHB removes 1BHA
                // and 1BHC from both codeMap and IndMap, while confirming a code outside both
                // groups removes nothing.
                String codeStr = "1BHA|1BHB|1BHC";
                getCodeList(businessCode, codeStr.split("\\|"));

                String codeStr2 = "1BQA|1BQB|1BQC";
                getCodeList(businessCode, codeStr2.split("\\|"));

                reqCorr();
            }
        });
        dialog.setOnClickListener(R.id.no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnClickListener(R.id.iv_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 如果codes中有code存在于codeMap中，并且code不属于点击的businessCode，取消选中，并移除用款
     *
     * @param businessCode
     * @param codes        与businessCode互斥的codes集合
     */
    private void getCodeList(BusinessCode businessCode, String[] codes) {
        List<String> codeList = Arrays.asList(codes);
        for (String code : codes) {
            if (codeMap.containsKey(code) && !businessCode.getCode().equals(code) && codeList.contains(businessCode.getCode())) {
                codeMap.remove(code);
                DisRecordActivity.IndMap.remove(code);
            }
        }
    }

    private SweetDialog showCancelFundsDialog(final String code) {
        final SweetDialog saveDialog = new SweetDialog(ReqOneActivity.this);
        saveDialog.setContentView(R.layout.dialog_msg_default);
        // Not cancelable, so the dialog closes only through its buttons. The caller attaches the
        // cancel button's listener after this returns.
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.tv_msg, "点击确定将取消需求，落实项及资金将会全部清空。");
        saveDialog.show();
        saveDialog.setOnClickListener(R.id.btn_ensure, new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    saveDialog.dismiss();
                    codeMap.remove(code);
                    DisRecordActivity.IndMap.remove(code);
                    reqCorr();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return saveDialog;
    }

    public List<BusinessCode> getDatas() {
        // Falls back to the logged-in user's unit code when the record's code is null or shorter
        // than 17 characters.
        String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
        if(unitCode==null||unitCode.length()<17){
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            unitCode = user.getUnit().getUnitCode();
        }

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(ReqOneActivity.this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao businessCodeDao = daoSession.getSerCodeDao();
        StringBuffer stringBuffer  = new StringBuffer();
        Query<BusinessCode> builder;
        // Codes containing "3" are checked first and filter by the first 17 characters of the unit
        // code; codes containing "4" filter by the first 23. For record code "3A" the query is
        // code LIKE '3A_%' with unitScope '0' or the 17-character prefix, so "3A" itself is
        // excluded. Any other code matches on the prefix alone.
        if(record.getCode().contains("3")&&unitCode.length()>=17){//筛选产品
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            builder = businessCodeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 17))).build();
        }else if(record.getCode().contains("4")&&unitCode.length()>=23){//筛选项目
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            builder = businessCodeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 23))).build();
        }else{
            builder = businessCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).build();
        }

        List<BusinessCode> datas = builder.list();
        // Every loaded entry starts out enabled; reqCorr later disables some of them.
        for (BusinessCode businessCode : datas) {
            ableCodes.add(businessCode.getCode());
            if (record.getCode().equals("3A") && isHideInnovate) {
                cvMap.clear();
                cvMap.put(businessCode.getCode(), null);
                correlation(cvMap, !isHideInnovate, false);
            }
        }
        return datas;
    }

    /**
     * Joins the entries as $key$/&value& separated by "|", so {1BHA=t, 1CA=5} becomes
     * "$1BHA$/&t&|$1CA$/&5&" in HashMap order. The leading "|" is then dropped.
     */
    public void saveModify() {
        StringBuilder code = new StringBuilder();
        for (Entry<String, String> entry : codeMap.entrySet()) {
            code.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        if (code.length() > 0) {
            code.deleteCharAt(0);
        }
        DisRecordActivity.record.getDisBase().setSerReq(code.toString());
        // Records how many codes ended up enabled, under the key "req" plus the record code.
        DisRecordActivity.EnableCodesCountMap.put("req" + record.getCode(), ableCodes.size());

        StringBuilder ind = new StringBuilder();
        // Iterates the original IndMap while removing from a copy, which avoids modifying the map
        // being iterated. Funds whose code is no longer selected are left out of both the string
        // and the replacement map.
        Map<String, String> indClone = new HashMap<>();
        indClone.putAll(DisRecordActivity.IndMap);
        for (Entry<String, String> entry : DisRecordActivity.IndMap.entrySet()) {
            if (!codeMap.containsKey(entry.getKey())) {
                indClone.remove(entry.getKey());
                continue;
            }
            ind.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        if (ind.length() > 0) {
            ind.deleteCharAt(0);
        }
        DisRecordActivity.IndMap = indClone;
        DisRecordActivity.record.getDisBase().setSerInd(ind.toString());
    }

    /**
     * Computes the age from the record's ID number against the configured year, or a fixed year
     * when none is configured. Returns 0 when there is no ID number.
     */
    public int getAge() {
        int age = 0;
        String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
        if (!CharSeqUtil.isNullOrEmpty(identNum)) {
            AppApplication application = (AppApplication) getApplication();
            int currYear=2021;
            if (AppApplication.getConfigYear() != null) {
                currYear = Integer.parseInt(AppApplication.getConfigYear());
            }
            IdentNum ident = new IdentNum(currYear, identNum);
            age = ident.getAge();
        }
        return age;
    }

    public void reqCorr() {
        // "1CO" is dropped from the enabled set before every recalculation, so it stays enabled
        // only if ReqCorr adds it back.
        ableCodes.remove("1CO");
        new ReqCorr().reqCorr(this, DisRecordActivity.record.getDisBase(), record.getCode(), ableCodes, codeMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * ableFlag true enables the keys and false disables them. reqFlag true also selects the keys
     * with their values; disabling without reqFlag deselects them; enabling without reqFlag leaves
     * codeMap unchanged. The map is cleared at the end, so a caller can reuse one scratch map.
     */
    public void correlation(Map<String, String> map, boolean ableFlag, boolean reqFlag) {
        if (ableFlag) {
            ableCodes.addAll(map.keySet());
        } else {
            ableCodes.removeAll(map.keySet());
        }
        if (reqFlag) {
            codeMap.putAll(map);
        } else if (!reqFlag && !ableFlag) {
            for (String key : map.keySet()) {
                codeMap.remove(key);
            }
        }
        map.clear();
    }


    @Override
    public void preset_Onclick(View v) {
        // Both exits save before finishing through AppManager, so the record always holds the
        // latest selections.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

}

/*
 * Shows the child codes of one selected business code as a list with pinned section headers, lets
 * the user tick them or enter numbers for them, and writes the result back into the record held by
 * DisRecordActivity. Selections live in codeMap, which is the same map object as the static
 * DisRecordActivity.SitMap, so every edit here is seen there at once. ableCodes holds the codes
 * that may currently be toggled; getDatas fills it with every non-section child, and SitCorr
 * narrows it after load and after each accepted change. The adapter colours and checks rows from
 * these two collections, and saveModify turns codeMap back into a "$code$/&value&" string joined
 * by "|" when the screen is left.
 */
package net.welrevex.zhlf.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.SitCorr;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

public class SitOneActivity extends BaseActivity {
    /**
     * These three are looked up again from each new input dialog, so they always point at the
     * widgets of the last dialog opened; the text watcher reads them.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;
    private SectionAdapter<BusinessCode> adapter;
    private PinnedSectionListView contentSlv;
    private BusinessCode businessCode;
    /**
     * Codes the user may toggle now; a click on a code missing from this set is reverted and
     * refused.
     */
    private Set<String> ableCodes=new HashSet<>();
    /**
     * Maps each selected code to its value: "t" for a plain tick, or the typed number for "inp"
     * codes.
     */
    private Map<String,String> codeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        // The "record" extra must be present, because its name and code are read right away and
        // its code is used as the query prefix.
        businessCode=(BusinessCode) getIntent().getSerializableExtra("record");
       codeMap=DisRecordActivity.SitMap;
        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText(businessCode.getName());

        // init must run before sitCorr, since sitCorr calls adapter.notifyDataSetChanged and the
        // adapter is created in init.
        init();
        sitCorr(); //进入先排除限制条件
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
        // Saving here as well as on back means the record is also updated when the activity is
        // destroyed by other means.
        saveModify();
    }

    /**
     * Loads the child codes and binds them through a two-type adapter: type 1 is a pinned
     * "section" header and type 0 is a selectable item.
     */
    public void init(){
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
        final List<BusinessCode> datas = getDatas();
        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {
            @Override
            public int getItemViewType(int position) {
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
            public void convert(ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent, int position) {
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                ImageView condition= (ImageView) holder.getView(R.id.iv_condition);
                LinearLayout conditionLl= (LinearLayout) holder.getView(R.id.ll_condition);
                checkBox.setClickable(false);
                String name=item.getName();
                boolean isChecked=false;
                int textColor=Color.LTGRAY;
                int textSize=16;
                Typeface typeface= Typeface.defaultFromStyle(Typeface.BOLD);
                // Indents by code depth: a 3-character code such as "1BA" gets 0 px left padding
                // and a 4-character code such as "1FBA" gets 50 px.
                checkBox.setPadding((item.getCode().length()-3)*50,10,10,10);
                if (getItemViewType(position)==1){
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(SitOneActivity.this.getResources().getDrawable(R.drawable.selector_chk_type4),null,null,null);
                    textColor=Color.BLACK;
                }else {
                    // An item whose name does not start with a digit is treated as a sub-condition
                    // row and drawn smaller, not bold, with its own background.
                    if (CharSeqUtil.parseInt(name.substring(0,1),-1)==-1){
                        textSize=15;
                        typeface= Typeface.defaultFromStyle(Typeface.NORMAL);
                        // conditionCheckBoxItem set bgColor
                        checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        condition.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        conditionLl.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    }
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(SitOneActivity.this.getResources().getDrawable(R.drawable.selector_chk_type3),null,null,null);
                    // A CheckBox toggles itself before running its click listener, so
                    // itemClickEvent sees the new checked state and must undo it when the click is
                    // refused.
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickEvent(item,checkBox);
                        }
                    });
                    // Grey means not operable now, black means operable, and red (set below) means
                    // selected; red wins over black.
                    if (ableCodes.contains(item.getCode())){
                        textColor=Color.BLACK;
                    }
                    if(codeMap.containsKey(item.getCode())){
                        textColor=Color.RED;
                        isChecked=true;
                        if ("inp".equals(item.getType())){
                            // For an "inp" item the "__" placeholder in the name is replaced by
                            // the entered value in blue; Html.fromHtml below renders the markup.
                            name=name.replace("__", "<font color=\"blue\">"+codeMap.get(item.getCode())+"</font>");
                        }
                    }
                    // Only rows with a non-empty explanation show the info icon; the listener is
                    // cleared otherwise because recycled row views keep the old one.
                    if (!CharSeqUtil.isNullOrEmpty(item.getValCondition())){//处理限制条件点击事件
                        condition.setVisibility(View.VISIBLE);
                        conditionLl.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.showConditionDialog(SitOneActivity.this,"指标解释：\n　　"+item.getValCondition());
                            }
                        });
                    } else {
                        condition.setVisibility(View.GONE);
                        conditionLl.setVisibility(View.GONE);
                        condition.setOnClickListener(null);
                    }
                }
                // Checked state is rebuilt from codeMap on every bind, never kept on the view, so
                // recycled rows cannot carry a stale tick.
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
     * Handles a tick on an item. Refused clicks are reverted; "inp" items open a number dialog;
     * other items update codeMap and clear conflicting codes in the same exclusive group. After
     * any accepted change, sitCorr recomputes the operable and selected codes.
     */
    public void itemClickEvent(final BusinessCode businessCode,final CheckBox checkBox){
       // 关联信息排除或依赖
//如果该项可操作
        if (ableCodes.contains(businessCode.getCode())){
            //判断待录入数据的权限
            AppApplication application=(AppApplication)getApplication();
            User user=application.getUser_2();
            // Editing is only allowed when the user's role group is "1" and their unit code is
            // longer than 23 characters; otherwise the tick is reverted with a toast.
            if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length()>23){
                if ("inp".equals(businessCode.getType())) {//如果为输入类型，则弹出对话框，进行数据输入
                    // Undoes the automatic toggle, so the dialog result alone decides whether the
                    // box ends up checked.
                    checkBox.toggle();//恢复勾选状态，由输入结果决定是否选中
                    final SweetDialog dialog = DialogUtil.createInpDefault(this, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!CharSeqUtil.isNullOrEmpty(s.toString())) {
                                int val = CharSeqUtil.parseInt(s.toString(), -1);
                                int b = 0;
                                // Picks the upper bound for the typed value by code, e.g. code
                                // "6B" allows 1 to 2000, so 2500 disables the confirm button and
                                // shows the allowed range.
                                switch (businessCode.getCode()){
                                    case "1A":
                                        b = 1200;
                                        break;
                                    case "1E":
                                    case "1F":
                                    b = 200;
                                    break;
                                    case "1J":
                                    case "2C":
                                    case "6G":
                                        b=9999;
                                        break;
                                    case "6A":
                                        b=50000;
                                        break;
                                    case "6B":
                                        b=2000;
                                        break;
                                    case "6C":
                                        b=5000;
                                        break;
                                    case "6D":
                                    b=20000;
                                    break;
                                    // Codes not listed keep b at 0, so no positive number is
                                    // accepted for them.
                                    default:
                                        break;
                                }
                                // A value that cannot be parsed is treated as -1 and reported as
                                // not a valid number.
                                if (val == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("不是有效数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else if ((val >= 1) && val <=b) {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                } else {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("允许数值1--"+b);
                                    errHintTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Empty input is accepted; confirming it clears the selection in
                                // onResult below.
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence charSequence) {
                            // A non-empty result selects the code and stores the text as its
                            // value; an empty one unticks it and drops it from codeMap. The list
                            // is then rebound to show the new colour and value.
                            if(!CharSeqUtil.isNullOrEmpty(charSequence)){
                                checkBox.setChecked(true);
                                codeMap.put(businessCode.getCode(),charSequence.toString());
                            }
                            else {
                                checkBox.setChecked(false);
                                codeMap.remove(businessCode.getCode());
                            }

                            adapter.notifyDataSetChanged();
                        }
                    });
                    input = (EditText) dialog.getView(R.id.et_dialog_inp);
                    errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                    ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
                    // Prefills the stored value (none if the code is unselected). The fields above
                    // are assigned first because the watcher uses them when the text changes.
                    input.setText(codeMap.get(businessCode.getCode()));//放入原值
                    dialog.show();
                }
                else {
                    // Here the box already holds its new state from the click, so checked means
                    // add the code and unchecked means remove it.
                    if(checkBox.isChecked()){

                        if (!codeMap.containsKey(businessCode.getCode())){//如果codemap中不存在该项，就将其模拟加入
                            // An existing value is kept, so ticking an already-selected code does
                            // not overwrite it with "t".
                            codeMap.put(businessCode.getCode(),"t");
                        }
                    }
                    else  codeMap.remove(businessCode.getCode());//记录勾选情况
                    // Each string is one mutually exclusive group. Passing every group lets
                    // getCodeList act only on the group that contains the clicked code.
                    String code1b="1BA|1BB|1BC|1BD|1BE|1BF|1BG";
                    String[] code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1EA|1EB|1EC";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1GCB|1GCC|1GCD|1GCE";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1GDA|1GDB";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);

                    code1b="1LBA|1LBB|1LBC|1LBD|1LBE";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1JA|1JB";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                    code1b="1JC|1JD";
                    code1b1 = code1b.split("\\|");
                    getCodeList(businessCode, code1b1);
                }
                // Runs after both branches, so the dialog branch recomputes limits as soon as the
                // dialog is shown, before the user confirms.
                sitCorr(); //每次操作后重新排除限制条件
            }

            else {

                // Reverts the toggle the click already made, leaving the box as it was.
                checkBox.setChecked(checkBox.isChecked() ? false : true);
                Toast.makeText(this, "您没有对其进行操作的权限，请转换用户角色进行操作！", Toast.LENGTH_SHORT).show();
            }



        }
        else {

            checkBox.setChecked(checkBox.isChecked() ? false : true);
            Toast.makeText(SitOneActivity.this,"该项因关联限制不可操作！",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mutual exclusion inside one group: if the clicked code belongs to code1b1, every other code
     * of that group is removed from the selection. For example, clicking "1EB" while "1EA" is
     * selected drops "1EA"; a group that does not contain the clicked code is left alone.
     */
    private void getCodeList(BusinessCode businessCode, String[] code1b1) {
        List<String> code1b1Arr = Arrays.asList(code1b1);
        for (String item : code1b1) {//同组互斥：将同组中其他已选项更改为不选
            if (codeMap.containsKey(item) && !businessCode.getCode().equals(item)) {

                if (code1b1Arr.contains(businessCode.getCode())) {

                    codeMap.remove(item);
                    DisRecordActivity.SitMap.remove(item);
                }
            }
        }
    }

    /**
     * 获取状态码的列表
     *
     * @return List<BusinessCode>
     */
    public List<BusinessCode> getDatas(){
        BasicDaoMaster daoMaster= DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession=daoMaster.newSession();
        BusinessCodeDao dao=daoSession.getSitCodeDao();
        // SQL LIKE with "_%" matches codes that start with the parent code and have at least one
        // more character, so a parent "1B" yields "1BA", "1BAB" and so on, but not "1B" itself.
        Query<BusinessCode> query=dao.queryBuilder().where(SitCodeDao.Properties.Code.like(businessCode.getCode()+"_%")).build();
        List<BusinessCode> datas=query.list();
        // Every non-header child starts as operable; the sitCorr call in onCreate then removes the
        // ones the record's constraints rule out.
        for (BusinessCode businessCode1 : datas) {
            if (!"section".equals(businessCode1.getType()))
                ableCodes.add(businessCode1.getCode());
        }
        return datas;
    }

    /**
     * Parses the saved form "$1CA$/&12&|$1CD$/&50000&" into {1CA=12, 1CD=50000}; null or empty
     * input gives an empty map, and each entry must contain a "/".
     */
    public Map<String, String> getCodeMap(String codeStr) {
        Map<String, String> codeMap = new HashMap<>();
        if (!CharSeqUtil.isNullOrEmpty(codeStr)){
            String[] codeArr = codeStr.split("\\|");
            for (String str : codeArr) {//$1CA$/&12&|$1CD$/&50000&
                String[] cv=str.split("\\/");
                codeMap.put(cv[0].replace("$",""),cv[1].replace("&",""));
            }
        }
        return codeMap;
    }

    /**
     * 保存修改数据
     */
    public void saveModify(){
        // Writes nothing when no record is open. Entries are serialised in HashMap order, so the
        // order of the pairs in the saved string is not fixed.
        if (DisRecordActivity.record!=null){

            StringBuilder codeSb=new StringBuilder();
            for (Map.Entry<String, String> entry : codeMap.entrySet()) {//$1CA$/&12&|$1CD$/&50000&
                codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
            }
            // Drops the leading "|" added before the first entry; an empty selection saves an
            // empty string.
            if (codeSb.length()>0)
            codeSb.deleteCharAt(0);
            DisRecordActivity.record.getDisBase().setSitCode(codeSb.toString());
            // Stores how many codes are operable, keyed by "sit" plus the parent code, e.g.
            // "sit1B".
            DisRecordActivity.EnableCodesCountMap.put("sit"+businessCode.getCode(),ableCodes.size());
            // When "1A" is selected, isLive is not 1 and hukouKind is 2, ecnomic is forced to "1",
            // added to UnableDisCode, and true is posted on EventBus so subscribers can react.
            if (codeMap.containsKey("1A")){
                int a= CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(),-1);
                int b = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(),-1);
                if (a != 1 && b == 2) {
                    DisRecordActivity.record.getDisBase().setEcnomic("1");
                    DisRecordActivity.UnableDisCode.add("ecnomic");
                    EventBus.getDefault().post(true);
                }
            }
        }

    }
    /**
     * Returns 0 when the record has no ID number; otherwise IdentNum computes the age against the
     * configured year, or a fixed year when none is set.
     */
    public int getAge(){
        //根据身份证号计算年龄
        int age=0;
        String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
        if (!CharSeqUtil.isNullOrEmpty(identNum)){
            AppApplication application = (AppApplication) getApplication();
            int year= AppApplication.getConfigYear()!=null ? Integer.parseInt(AppApplication.getConfigYear()) : 2021;
            IdentNum ign=new IdentNum(year, identNum);
            age=ign.getAge();
        }

        return age;
    }
    /**
     * 描述：新的关联处理方式（整合版）
     */
    public void correlation(Map<String, String> cvMap, boolean ableItem, boolean resetItem) {
        //ableItem为true：可用，false不可用；resetItem为true：选中，为false且不可用时：不选中
        if (ableItem){ableCodes.addAll(cvMap.keySet());}
        else {ableCodes.removeAll(cvMap.keySet());}
        // Operability and selection are set on their own: able with reset enables and selects the
        // codes; able without reset only enables them; disabled with reset disables them but keeps
        // them selected; disabled without reset disables and unselects them.
        if (resetItem){codeMap.putAll(cvMap);}
        else if (!resetItem && !ableItem){
            for (String s : cvMap.keySet()) {
                codeMap.remove(s);
            }
        }
        // The caller's map is emptied so it can be filled again for the next rule.
        cvMap.clear();
    }
    public void sitCorr() {
        if (DisRecordActivity.record!=null){
            // SitCorr gets the live ableCodes and codeMap, so whatever it changes shows up after
            // the rebind on the next line.
            new SitCorr().sitCorr(this, DisRecordActivity.record.getDisBase(), businessCode.getCode(), ableCodes, codeMap);
            adapter.notifyDataSetChanged();}
    }
    @Override
    public void preset_Onclick(View v) {
        // Saves before finishing because after finish the screen's selections are no longer read;
        // onDestroy saves once more with the same data.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }
    @Override
    public void onBackPressed() {
        saveModify();
        AppManager.getAppManager().finishActivity();

    }


}

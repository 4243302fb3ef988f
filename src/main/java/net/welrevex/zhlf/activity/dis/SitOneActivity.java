/*
 * Shows the child items of one parent code as a checklist with pinned section headers, and keeps
 * the ticks in the static DisRecordActivity.SitMap, which maps each item code to "t" or to a typed
 * number. getDatas loads the rows by code prefix and fills the set of enabled codes. The adapter
 * colours, indents and wires each row from that set and from the tick map. onCreate and each tap
 * run sitCorr, which picks one rule method by the parent code; the rules read fields of
 * DisRecordActivity.record such as age and isLive, and call correlation to enable, disable, untick
 * or force-tick groups of codes. On leaving, saveModify writes the tick map back into the record
 * as a "|"-joined "$code$/&value&" string.
 */
package net.welrevex.zhlf.activity.dis;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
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

/*
* 个人用残疾申报信息--残疾信息内容
* 根据父级功能模块activity返回子模块
*/
public class SitOneActivity extends BaseActivity{
    /**
     * Codes whose rows respond to taps and show black text. getDatas seeds it with every
     * non-section row, and correlation adds or removes codes as rules change. A code missing from
     * this set renders light gray and gets no click listener.
     */
    private Set<String> ableCodes = new HashSet<>();// 可用项
    /**
     * Maps each ticked code to its value: "t" for plain items, or the typed number for "inp"
     * items. onCreate points it at the static DisRecordActivity.SitMap, so every put and remove
     * here changes that shared map directly.
     */
    private Map<String,String> codeMap;// 已经勾选项
    /**
     * Parent item taken from the intent extra "record". Its code selects the rows in getDatas, the
     * rule method in sitCorr and the "sit" key that saveModify writes.
     */
    private BusinessCode record;// 父级模块对象
    /**
     * Scratch set of codes handed to correlation. Each rule step clears it before filling it. Only
     * its keys matter, except when force-ticking, where its values become the stored values.
     */
    private Map<String, String> cvMap = new HashMap<>();
    private PinnedSectionListView contentSlv;
    private SectionAdapter<BusinessCode> adapter;
    /**
     * Set from the dialog built in itemClickEvent. The TextWatcher reads errHintTv and ensureBtn,
     * so all three refer to the most recently opened dialog.
     */
    private EditText input;// 输入框
    private TextView errHintTv;//错误信息
    private Button ensureBtn;//确定按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        // codeMap must be assigned before init and sitCorr, because both the adapter and the rule
        // methods read it.
        codeMap = DisRecordActivity.SitMap;
        // init must run before sitCorr, because sitCorr ends with adapter.notifyDataSetChanged and
        // adapter is only created in init.
        init();
        sitCorr();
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
        // Saves again on destroy. saveModify rebuilds the string from the current map, so running
        // it after preset_Onclick or onBackPressed writes the same sitCode, though its EventBus
        // post can happen again.
        saveModify();
    }

    public void init() {
        // The adapter reads ableCodes and codeMap each time it binds a row, so
        // notifyDataSetChanged alone is enough to show the effect of rule changes.
        contentSlv = (PinnedSectionListView)findViewById(R.id.lv_content);
        List<BusinessCode> datas = getDatas();
        adapter = new SectionAdapter<BusinessCode>(this,datas,R.layout.item_bussiness) {
            @Override
            public int getItemViewType(int position) {
                // Rows of type "section" use view type 1, which isItemViewTypePinned turns into
                // sticky headers; all other rows use type 0.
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
                // Taps are blocked by default; the View.setOnClickListener call below makes the
                // box clickable again, and only for enabled rows.
                checkBox.setClickable(false);
                String name = item.getName();
                boolean isChecked = false;// 是否勾选
                int textColor = Color.LTGRAY;// 颜色
                // Indent follows code length as depth: a 2-character code such as "1A" gets left
                // padding 15, "2AA" gets 50 and "3BAA" gets 90.
                if(item.getCode().length()==2) {
                    checkBox.setPadding(15, 8, 8, 8);
                }else if(item.getCode().length()==3) {
                    checkBox.setPadding(50, 8, 8, 8);
                }else if(item.getCode().length()==4) {
                    checkBox.setPadding(90, 8, 8, 8);
                }
                // Section rows get no check drawable, stay magenta, never receive a click listener
                // and are never shown as checked.
                if (getItemViewType(position)==1) {
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textColor = Color.MAGENTA;
                }else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);
                    // Enabled rows turn black. When the module is "dis_info_view", no listener is
                    // attached, so the row can't be toggled.
                    if (ableCodes.contains(item.getCode())) {
                        textColor = Color.BLACK;
                        // 查看模式下不能点击
                        if(DisRecordActivity.funfModule == null || ! DisRecordActivity.funfModule.equals("dis_info_view")){
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemClickEvent(item,checkBox);
                                }
                            });
                        }
                    }
                    // Being ticked takes priority for colour, so a ticked row is red even if a
                    // rule has since disabled it. For "inp" rows, the "__" placeholder in the name
                    // is replaced by the stored value in blue; for example, a stored 800 appears
                    // in blue where "__" was.
                    if(codeMap.containsKey(item.getCode())) {
                        isChecked = true;
                        textColor = Color.RED;
                        if("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"blue\">"+codeMap.get(item.getCode())+"</font>");
                        }
                    }
                }
                checkBox.setChecked(isChecked);
                // Html.fromHtml is applied to every name, so the inserted font tag shows as
                // colour, not as literal text.
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    /**
     * 功能：处理条目点击，输入项弹出输入框
     */
    public void itemClickEvent(final BusinessCode bc,final CheckBox checkBox) {
        // A CompoundButton toggles itself before its click listener runs, so this toggle()
        // restores the previous state; for "inp" items, only the dialog result decides the
        // checkbox state.
        if("inp".equals(bc.getType())) {
            checkBox.toggle();
            SweetDialog dialog = DialogUtil.createInpDefault(this, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is accepted and enables the button; onResult then treats the
                    // empty result as clearing the item.
                    if(CharSeqUtil.isNullOrEmpty(s.toString())) {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }else {
                        // parseInt falls back to -1 for text that isn't a number, and the branch
                        // below reports that as an invalid number.
                        int fund = CharSeqUtil.parseInt(s.toString(), -1);
                        int maxValue = 0;
                        // Upper limit for each input code. A code not listed keeps maxValue 0, so
                        // every value from 1 up fails the range check and the button stays
                        // disabled.
                        switch (bc.getCode()) {
                            case "1A": maxValue = 1200;break;
                            case "2C": maxValue = 9999;break;
                            case "1J": maxValue = 9999;break;
                            case "1E": maxValue = 200;break;
                            case "1F": maxValue = 200;break;
                            case "6A": maxValue = 50000;break;
                            case "6B": maxValue = 2000;break;
                            case "6C": maxValue = 5000;break;
                            case "6D": maxValue = 20000;break;
                            case "6G": maxValue = 9999;break;
                            default: break;
                        }
                        if(fund == -1) {
                            ensureBtn.setEnabled(false);
                            errHintTv.setText("不是有效数字");
                            errHintTv.setVisibility(View.VISIBLE);
                        }else {
                            // Example: for "1E" (limit 200), typing 250 disables the button and
                            // shows "允许数值1--200", while 150 hides the hint and enables the button.
                            if(fund < 1 || fund > maxValue){
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("允许数值1--"+maxValue);
                                errHintTv.setVisibility(View.VISIBLE);
                            }else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        }
                    }
                }
            }, new DialogUtil.OnResultCallback<CharSequence>() {

                @Override
                public void onResult(CharSequence charSequence) {
                    // A non-empty result ticks the box and stores the text as the code's value; an
                    // empty result unticks the box and removes the code.
                    if(!CharSeqUtil.isNullOrEmpty(charSequence)) {
                        checkBox.setChecked(true);
                        codeMap.put(bc.getCode(), charSequence.toString());
                    }else {
                        checkBox.setChecked(false);
                        codeMap.remove(bc.getCode());
                    }
                    // Redraws so the row shows the new value inside its name and the matching
                    // colour.
                    adapter.notifyDataSetChanged();
                }

            });
            // These lookups set the fields the watcher reads. They are assigned before the stored
            // value goes into the field and before the dialog is shown.
            input = (EditText) dialog.getView(R.id.et_dialog_inp);
            errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
            ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
            // 回显已有值
            input.setText(codeMap.get(bc.getCode()));
            dialog.show();
        }else {
            // For plain items, isChecked already holds the new state after the click. A value
            // already stored is kept when the item is ticked again, so only a missing code gets
            // "t".
            if(checkBox.isChecked()) {
                if(!codeMap.containsKey(bc.getCode())) {
                    codeMap.put(bc.getCode(), "t");
                }
            }else {
                codeMap.remove(bc.getCode());
            }
            // 互斥选项：同组内只保留当前点击项
            String[] codeEquipment = "5CA|5CB|5CC".split("\\|");
            // Each group call changes nothing unless bc's code belongs to that group. For example,
            // ticking 4BB while 4BA is ticked removes 4BA, leaving 4BB as the only ticked code
            // among 4BA-4BG.
            getCodeList(bc,codeEquipment);
            String[] codeNoJob = "4BA|4BB|4BC|4BD|4BE|4BF|4BG".split("\\|");
            getCodeList(bc,codeNoJob);
            String[] codefromSource = "4CA|4CB|4CC|4CD|4CE".split("\\|");
            getCodeList(bc,codefromSource);
        }
        // For "inp" items this runs right after the dialog is shown, before onResult changes
        // codeMap, so the rules see the ticks as they were before the dialog.
        sitCorr();// 验证
    }

    /**
     * 功能：当bc.getCode()属于该组时，移除组内其他已勾选项
     * @param bc
     * @param codeStr
     */
    private void getCodeList(BusinessCode bc,String[] codeStr) {
        // codeList only serves the membership test for bc's code. The loop removes every other
        // group code found in the map, without checking whether bc itself ended up ticked. After
        // onCreate, codeMap and DisRecordActivity.SitMap are the same object, so both removes act
        // on one map.
        List<String> codeList = Arrays.asList(codeStr);
        for(String str : codeStr) {
            // 集合包含该code、不是自身且选中的code在该组之内
            if(codeMap.containsKey(str) && !bc.getCode().equals(str) && codeList.contains(bc.getCode())) {
                codeMap.remove(str);
                DisRecordActivity.SitMap.remove(str);
            }
        }
    }

    /**
     * 功能：查询该节点下所有数据
     */
    public List<BusinessCode> getDatas() {
        // Opens a new DAO session on each call and reads the SitCode table through it.
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao dao = daoSession.getSitCodeDao();
        // The LIKE pattern is the parent code followed by "_%": "_" matches exactly one character
        // and "%" matches any remainder. So parent "3" matches "3A", "3BA" and "3BAA", but not "3"
        // itself.
        Query<BusinessCode> query = dao.queryBuilder()
                .where(SitCodeDao.Properties.Code.like(record.getCode()+"_%"))
                .build();
        List<BusinessCode> datas = query.list();
        // Only non-section rows start out enabled; sitCorr later narrows or widens this set.
        for (BusinessCode bc : datas) {
            if(!"section".equals(bc.getType())) {
                ableCodes.add(bc.getCode());
            }
        }
        return datas;
    }

    /**
     * 功能：获取code--值对应Map
     * 把code-值 按键值对应并存到map中
     * @param codeStr
     * @return
     */
    public Map<String, String> getCodeMap(String codeStr) {
        // Parses the format that saveModify writes, so "$1A$/&t&|$1E$/&150&" becomes {1A=t,
        // 1E=150}. The local map shadows the field, so the field is left unchanged. Null or empty
        // input gives an empty map, and a segment without "/" makes cv[1] throw
        // ArrayIndexOutOfBoundsException.
        Map<String, String> codeMap = new HashMap<>();
        if(!CharSeqUtil.isNullOrEmpty(codeStr)) {
            // |$1A$/&t&
            String[] codeArr = codeStr.split("\\|");
            for(String s : codeArr) {
                String[] cv = s.split("\\/");// $1A$ -- &t&
                codeMap.put(cv[0].replace("$", ""), cv[1].replace("&", ""));
            }
        }
        return codeMap;
    }

    /**
     * 功能：保存修改 缓存实体类对象
     */
    public void saveModify() {
        // Nothing is written while the shared record is null.
        if (DisRecordActivity.record != null) {
            // Appends "|$key$/&value&" for each entry, then drops the leading "|". For example,
            // {1A=t, 1E=150} gives "$1A$/&t&|$1E$/&150&", with entries in the map's iteration
            // order; an empty map gives an empty string. The enabled-item count is then stored
            // under "sit" plus the parent code, such as "sit1".
            StringBuilder codeSb = new StringBuilder();
            for (Map.Entry<String, String> entry : codeMap.entrySet()) {
                codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
            }
            if (codeSb.length() > 0) {
                codeSb.deleteCharAt(0);
            }
            DisRecordActivity.record.getDisBase().setSitCode(codeSb.toString());
            //把可用项数量添加到map
            DisRecordActivity.EnableCodesCountMap.put("sit"+record.getCode(),this.ableCodes.size());

            // 已勾选1A，isLive不为1且hukouKind为2时，ecnomic设为1
            if (codeMap.containsKey("1A")) {
                // A value that isn't a number parses to -1, so an unreadable isLive counts as "not
                // 1". When the rule applies, a Boolean true is posted on the default EventBus to
                // any registered subscribers.
                int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);
                int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
                if (isLive != 1 && hukouKind == 2) {
                    DisRecordActivity.record.getDisBase().setEcnomic("1");
                    DisRecordActivity.UnableDisCode.add("ecnomic");
                    EventBus eventBus = EventBus.getDefault();
                    eventBus.post(true);
                }
            }
        }
    }

    /**
     * 功能：获取年龄
     */
    public int getAge() {
        // Returns 0 when there is no identity number. Rules with a minimum age (16 in modules 1 to
        // 4, 6 in module 7) then disable their items.
        int age = 0;
        String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
        if (!CharSeqUtil.isNullOrEmpty(identNum)) {
            // The reference year comes from the app config, or 2021 when it is unset.
            // Integer.parseInt throws NumberFormatException if the configured year is not a
            // number.
            int currYear = AppApplication.getConfigYear() != null
                    ? Integer.parseInt(AppApplication.getConfigYear()) : 2021;
            IdentNum ident = new IdentNum(currYear, identNum);
            age = ident.getAge();
        }
        return age;
    }

    /**
     * 功能：启用或禁用cvMap中的code
     * @param cvMap  关联的code集合
     * @param isQuery true--启用这些项；false--禁用这些项
     * @param isForce true--强制勾选这些项；false--不强制
     * 		isQuery=false、isForce=false 时同时取消这些项的勾选
     */
    public void correlation(Map<String, String> cvMap, boolean isQuery, boolean isForce){
        // Result of each flag pair: (true,false) enables the codes and leaves ticks alone;
        // (false,false) disables and unticks them; (false,true) disables them but ticks them with
        // cvMap's values; (true,true) enables and ticks them.
        if(isQuery) {
            ableCodes.addAll(cvMap.keySet());
        }else {
            ableCodes.removeAll(cvMap.keySet());
        }
        if(isForce){
            // The stored values come from cvMap, so a force call must pass real values such as "t"
            // rather than null.
            codeMap.putAll(cvMap);
        }else {
            // 禁用且不强制时取消勾选
            if(!isForce && !isQuery) {
                for(String key : cvMap.keySet()){
                    codeMap.remove(key);
                }
            }
        }
    }

    /**
     * 功能：根据父级模块code进行关联验证
     */
    public void sitCorr() {
        // 只有当 DisRecordActivity.record != null 时验证
        if (DisRecordActivity.record != null) {
            // A parent code outside "1" to "7" matches no case, so only the redraw below happens.
            switch (record.getCode()) {
                case "1":
                    sitCorr1();
                    break;
                case "2":
                    sitCorr2();
                    break;
                case "3":
                    sitCorr3();
                    break;
                case "4":
                    sitCorr4();
                    break;
                case "5":
                    sitCorr5();
                    break;
                case "6":
                    sitCorr6();
                    break;
                case "7":
                    sitCorr7();
                    break;
            }
            // Redraws once, after the rule method, so colours, ticks and click listeners follow
            // the new ableCodes and codeMap.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 模块1关联验证
     */
    private void sitCorr1(){
        // The steps run in order and share ableCodes and codeMap, so a later step can undo an
        // earlier one for the same code.
        this.cvMap.clear();

        // 1.默认无特殊限制
        boolean isQuery = false;
        boolean isForce = false;

        // 获取年龄
        int age = getAge();

        // 残疾类型
        int disableKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getDisableKind(), -1);
        // 残疾等级
        int disableLevel = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getDisableLevel(), -1);

        // 1.年龄不在16岁至60岁，或者残疾类型、等级不满足条件时，禁用1I
        if(age < 16 || age > 60
                || !((disableKind == 4 && (disableLevel == 1 || disableLevel == 2))
                || (disableKind==5 || disableKind==6 || disableKind==7))) {
            // 移除1I项
            cvMap.put("1I", null);
        }
        // If the condition is false, cvMap is empty and nothing changes, so this step can only
        // disable 1I; nothing in this method enables 1I again. Example: age 30, kind 4, level 3
        // fails the kind test, so 1I is disabled and unticked.
        correlation(cvMap,isQuery,isForce);
        this.cvMap.clear();

        // 2.当集合包含代码2E，强制勾选1C
        if(codeMap.containsKey("2E")) {
            cvMap.put("1C", "t");
            // Force-ticks 1C and removes it from ableCodes. Step 3 below enables 1C again when 1H
            // is unticked, or disables and unticks it when 1H is ticked.
            correlation(cvMap, false, true);
        }
        this.cvMap.clear();

        // 3.包含1H时禁用并取消1A 1B 1C 1D 1K，否则启用
        String[] codeArr = "1A|1B|1C|1D|1K".split("\\|");
        for(String code : codeArr){
            cvMap.put(code, null);
        }
        // isQuery is still false from the start of the method, so a ticked 1H disables and unticks
        // all five codes.
        if(!codeMap.containsKey("1H")) {
            isQuery = true;
            // The same 1A rule as in saveModify is applied here, so the ecnomic field is set
            // whenever this validation runs, not only on save.
            int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);
            int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
            // isLive不为1、已勾选1A且hukouKind为2时，ecnomic设为1
            if(isLive != 1 && this.codeMap.containsKey("1A") && hukouKind==2) {
                DisRecordActivity.record.getDisBase().setEcnomic("1");
                DisRecordActivity.UnableDisCode.add("ecnomic");
            }
        }
        correlation(cvMap,isQuery,isForce);
        this.cvMap.clear();

        // 4.包含1N时禁用并取消1E 1F 1G 1J，否则启用
        codeArr = "1E|1F|1G|1J".split("\\|");
        for(String code : codeArr){
            cvMap.put(code, null);
        }
        // isQuery is set in both branches, so its value from step 3 does not carry over.
        if(!codeMap.containsKey("1N")){
            isQuery = true;
        }else {
            isQuery = false;
        }
        correlation(cvMap,isQuery,isForce);

        // 5.残疾证状态为1且残疾等级为一级、二级时启用1F，否则禁用并取消1F
        int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getCardStatus(), -1);
        this.cvMap.clear();
        // This step decides 1F last and overrides step 4. With 1N unticked but cardStatus 0, 1F
        // ends disabled and unticked. With 1N ticked, cardStatus 1 and level 2, 1F is enabled
        // again but stays unticked, because step 4 removed it.
        if (cardStatus == 1 && (disableLevel == 1 || disableLevel == 2)) {
            cvMap.put("1F", null);
            correlation(cvMap,true,false);
        }else{
            cvMap.put("1F", null)  ;
            correlation(cvMap,false,false);
        }
    }

    /**
     * 模块2关联验证
     * 1.勾选2F时禁用2AA-2AD、2B-2E，否则启用并按年龄及已勾选项逐项禁用
     */
    private void sitCorr2(){
        this.cvMap.clear();
        // 1.默认无特殊限制
        boolean isQuery = false;// 启用或禁用
        boolean isForce = false;// 强制勾选
        int age = getAge();// 获取年龄

        // All eight codes are first enabled or disabled together; narrower checks below then
        // disable subsets.
        String[] sitCodeStr = "2AA|2AB|2AC|2AD|2B|2C|2D|2E".split("\\|");
        for (String code : sitCodeStr) {
            this.cvMap.put(code, null);
        }
        // With 2F ticked, all eight codes are disabled and unticked, whatever the age.
        if (codeMap.containsKey("2F")) {
            if(age < 16){
                cvMap.put("2B", null);
            }
            correlation(this.cvMap, isQuery, isForce);
        }else {
            isQuery = true;
            correlation(this.cvMap, isQuery, isForce);
            this.cvMap.clear();
            // 当年纪小于16岁，禁用2B 2C 2AA-2AD
            if(age < 16){
                sitCodeStr = "2B|2C|2AA|2AB|2AC|2AD".split("\\|");
                for (String code : sitCodeStr) {
                    this.cvMap.put(code, null);
                }
                correlation(this.cvMap, false, false);
            }else {
                // 当勾选2AD，禁用2AA 2AB 2AC
                if(codeMap.containsKey("2AD")){
                    cvMap.put("2AA", null);
                    cvMap.put("2AB", null);
                    cvMap.put("2AC", null);
                    correlation(this.cvMap, false, isForce);
                }
                this.cvMap.clear();
                // 当勾选2AA，禁用2B-2C
                if(codeMap.containsKey("2AA")){
                    cvMap.put("2B", null);
                    cvMap.put("2C", null);
                    correlation(this.cvMap, false, isForce);
                }
                this.cvMap.clear();
                // 当勾选2AB，禁用2D-2E
                if(codeMap.containsKey("2AB")){
                    cvMap.put("2D", null);
                    cvMap.put("2E", null);
                    correlation(this.cvMap, false, isForce);
                }
                // 当未勾选2D，禁用2E
                if(!codeMap.containsKey("2D")){
                    cvMap.put("2E", null);
                    correlation(this.cvMap, false, isForce);
                }
                // 当勾选2E，取消1H，勾选1C
                if(codeMap.containsKey("2E")){
                    // These edits go straight into codeMap and leave ableCodes unchanged. sitCorr1
                    // reads 2E and 1H from the same shared map.
                    codeMap.remove("1H");
                    codeMap.put("1C", "t");
                }

            }
            this.cvMap.clear();
            // 3.年龄不大于60周岁且已勾选2B时才启用2C
            cvMap.put("2C", "t");
            // Runs after both branches above, so 2C ends enabled only if 2B is still ticked. For
            // example, a ticked 2AA has already unticked 2B, so 2C is disabled and unticked here.
            correlation(this.cvMap, (age <= 60 && codeMap.containsKey("2B")) ? true : false, false);
            this.cvMap.clear();
            // 4.当未勾选2D,禁用2E
            cvMap.put("2E", "t");
            // In the same way, 2E is enabled only while 2D is ticked. A ticked 2AB has already
            // unticked 2D, so 2E is disabled.
            correlation(this.cvMap, codeMap.containsKey("2D") ? true : false, false);

            this.cvMap.clear();
            // 5.勾选4BA时，禁用2AA 2AB 2AC 2AD 2B,否则保持前面的结果
            if (codeMap.containsKey("4BA")) {
                sitCodeStr = "2AA|2AB|2AC|2AD|2B".split("\\|");
                for (String code : sitCodeStr) {
                    this.cvMap.put(code, null);
                }
                isQuery = false;
            }else {
                sitCodeStr = "2AA|2AB|2AC|2AD|2B".split("\\|");
                for (String code : sitCodeStr) {
                    this.cvMap.put(code, null);
                }
                isQuery = true;
            }
            // This last step disables 2AA to 2AD and 2B when 4BA is checked. Otherwise the
            // earlier checks stand.
            if (!isQuery) {
                correlation(this.cvMap, isQuery, false);
            }
        }
    }

    /**
     * 模块3关联验证
     * 1.isLive不为1、年龄在16岁~59岁且未勾选4A时，勾选3A才启用3A以下各项
     * 2.其他情况禁用3A及以下各项
     * 3.school有值时禁用3A及以下各项，否则启用3A
     */
    private void sitCorr3(){
        this.cvMap.clear();
        // 1.默认无特殊限制
        boolean isQuery = false;

        // 获取年龄
        int age = getAge();
        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);

        // Eligible means isLive is not 1, age is 16 to 59 and 4A is unticked. Eligible with 3A
        // ticked enables the sub-items. Eligible without 3A disables and unticks them but leaves
        // 3A alone. Not eligible disables and unticks 3A as well.
        if(isLive != 1 && age >= 16 && age <=59 && !codeMap.containsKey("4A")) {
            if(codeMap.containsKey("3A")) {
                isQuery = true;
                String[] sitCodeStr = "3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
                for (String code : sitCodeStr) {
                    this.cvMap.put(code, null);
                }
            }else {
                // 未勾选3A,3A以下的都要禁用
                String[] sitCodeStr = "3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
                for (String code : sitCodeStr) {
                    this.cvMap.put(code, null);
                }
            }
        } else {
            String[] sitCodeStr = "3A|3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
            for (String code : sitCodeStr) {
                this.cvMap.put(code, null);
            }
        }
        correlation(this.cvMap, isQuery, false);
        this.cvMap.clear();

        // 2.按school验证
        int varSchoolFlag = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getSchool(), -1);
        // A school value that parses to a number disables and unticks 3A and all its sub-items.
        // Otherwise 3A is enabled even if the step above just disabled it, so 3A's final state
        // depends on school alone. Example: age 70 with no school value leaves 3A enabled but its
        // sub-items disabled.
        if(varSchoolFlag != -1){
            String[] sitCodeStr = "3A|3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
            for (String code : sitCodeStr) {
                this.cvMap.put(code, null);
            }
            isQuery = false;
        }else {
            // 只启用3A
            this.cvMap.put("3A", null);
            isQuery = true;
        }
        correlation(this.cvMap, isQuery, false);
    }

    /**
     * 模块4关联验证
     * 1.isLive不为1且年龄在16岁~59岁时，勾选4A才启用4BA-4BG、4CA-4CE
     * 2.勾选4A和4BA时，禁用2B 2C 2AA-2AD
     * 3.其他情况禁用4A及以下各项
     */
    private void sitCorr4(){
        this.cvMap.clear();
        // 1.默认无特殊限制
        boolean isQuery = false;

        // 获取年龄
        int age = getAge();
        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);

        // Eligible means isLive is not 1 and age is 16 to 59. For example, age 60 fails and
        // disables 4A together with all its sub-items.
        if (isLive != 1 && age >= 16 && age <=59) {
            String[] sitCodeStr = "4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|");
            for (String code : sitCodeStr) {
                this.cvMap.put(code, null);
            }

            // A ticked 4A enables the twelve sub-items 4BA-4BG and 4CA-4CE; an unticked 4A
            // disables and unticks them. A ticked 4BA then also disables and unticks module 2
            // codes in the shared map.
            if(codeMap.containsKey("4A")) {
                isQuery = true;
                correlation(this.cvMap, isQuery, false);
                this.cvMap.clear();

                // 勾选4BA时禁用2B 2C 2AA-2AD
                if (codeMap.containsKey("4BA")) {
                    isQuery = false;
                    sitCodeStr = "2B|2C|2AA|2AB|2AC|2AD".split("\\|");
                    for (String code : sitCodeStr) {
                        this.cvMap.put(code, null);
                    }
                    correlation(this.cvMap, isQuery, false);

                }
            }else {
                correlation(this.cvMap, isQuery, false);

            }
        }else {
            // 4A is disabled here too, and nothing in this method adds it back to ableCodes.
            String[] sitCodeStr = "4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|");
            for (String code : sitCodeStr) {
                this.cvMap.put(code, null);
            }
            correlation(this.cvMap, isQuery, false);
        }

    }

    /**
     * 模块5关联验证
     * 1.isLive为1时禁用5D
     * 2.勾选5E才启用5F、5GA-5GE，勾选5F时禁用5GA-5GE
     * 3.勾选5AA-5AH任一项时禁用5BA-5BD，否则启用
     */
    private void sitCorr5(){
        this.cvMap.clear();
        boolean isQuery = false;

        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);
        // isLive 1 disables and unticks 5D; otherwise 5D is left as it is.
        if(isLive == 1) {
            this.cvMap.put("5D", null);
            correlation(this.cvMap, isQuery, false);
        }
        this.cvMap.clear();

        this.cvMap.put("5F", null);
        this.cvMap.put("5GA", null);
        this.cvMap.put("5GB", null);
        this.cvMap.put("5GC", null);
        this.cvMap.put("5GD", null);
        this.cvMap.put("5GE", null);
        // 5F and 5GA-5GE are enabled only when 5E is ticked; otherwise all six are disabled and
        // unticked.
        if (codeMap.containsKey("5E")) {
            isQuery = true;
        }
        correlation(this.cvMap, isQuery, false);
        this.cvMap.clear();

        this.cvMap.put("5GA", null);
        this.cvMap.put("5GB", null);
        this.cvMap.put("5GC", null);
        this.cvMap.put("5GD", null);
        this.cvMap.put("5GE", null);
        // isQuery carries over from the 5E step. 5GA-5GE end enabled only when 5E is ticked and 5F
        // is not; with both ticked, they are disabled and unticked.
        if (codeMap.containsKey("5F")) {
            isQuery = false;
        }
        correlation(this.cvMap, isQuery, false);
        this.cvMap.clear();

        this.cvMap.put("5BA", null);
        this.cvMap.put("5BB", null);
        this.cvMap.put("5BC", null);
        this.cvMap.put("5BD", null);
        // If any one of 5AA-5AH is ticked, 5BA-5BD are disabled and unticked; if none is ticked,
        // they are enabled.
        if (codeMap.containsKey("5AA") || codeMap.containsKey("5AB") || codeMap.containsKey("5AC")
                || codeMap.containsKey("5AD") || codeMap.containsKey("5AE") || codeMap.containsKey("5AF")
                || codeMap.containsKey("5AG") || codeMap.containsKey("5AH")) {
            isQuery = false;
        }else {
            isQuery = true;
        }
        correlation(this.cvMap, isQuery, false);
    }

    /**
     * 模块6关联验证
     * 1.isLive为1时禁用6H 6I 6J 6M 6N 6P
     * 2.否则勾选6P时禁用6H 6I 6J 6N 6K，未勾选时启用
     */
    private void sitCorr6() {
        this.cvMap.clear();
        // 1.默认无特殊限制
        boolean isQuery = false;

        this.cvMap.clear();
        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);
        // isLive 1 disables and unticks six codes, including 6P itself. 6K is not among them and
        // is left as it is.
        if (isLive == 1) {
            this.cvMap.put("6H", null);
            this.cvMap.put("6I", null);
            this.cvMap.put("6J", null);
            this.cvMap.put("6M", null);
            this.cvMap.put("6N", null);
            this.cvMap.put("6P", null);
        } else {
            this.cvMap.clear();
            // With isLive not 1, ticking 6P disables and unticks 6H, 6I, 6J, 6N and 6K, and
            // unticking 6P enables them. 6M and 6P are not touched in this branch.
            if (codeMap.containsKey("6P")) {
                this.cvMap.put("6H", null);
                this.cvMap.put("6I", null);
                this.cvMap.put("6J", null);
                this.cvMap.put("6N", null);
                this.cvMap.put("6K", null);
                isQuery = false;// 禁用
            } else {
                this.cvMap.put("6H", null);
                this.cvMap.put("6I", null);
                this.cvMap.put("6J", null);
                this.cvMap.put("6N", null);
                this.cvMap.put("6K", null);
                isQuery = true;
            }
        }
        correlation(this.cvMap, isQuery, false);
    }

    /**
     * 模块7关联验证
     * 1.年龄不小于6岁且isLive不为1时，勾选7A则禁用7BA-7BE，否则启用
     * 2.其他情况禁用7A及以下各项
     */
    private void sitCorr7() {
        this.cvMap.clear();
        // 1.默认无特殊限制
        boolean isQuery = false;

        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1);

        // Age comes from getAge, so a record without an identity number (age 0) takes the else
        // branch.
        if (getAge() >= 6 && isLive != 1) {
            String[] sitCodeStr = "7BA|7BB|7BC|7BD|7BE".split("\\|");
            for (String code : sitCodeStr) {
                this.cvMap.put(code, null);
            }

            // 2.判断7A是否被选中，取反
            if(codeMap.containsKey("7A")) {
                correlation(this.cvMap, isQuery, false);
            }else {
                isQuery = true;
                correlation(this.cvMap, isQuery, false);
            }

        }else{
            // 7A is also disabled here, and no path in this method enables it again.
            String[] sitCodeStr = "7A|7BA|7BB|7BC|7BD|7BE".split("\\|");
            for (String code : sitCodeStr) {
                this.cvMap.put(code, null);
            }
            correlation(this.cvMap, isQuery, false);
        }
    }

    @Override
    public void preset_Onclick(View view) {
        // Writes the ticks into the shared record before AppManager finishes the activity.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the save runs before AppManager finishes the
        // activity.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }
}

/*
 * Lets the user tick the sub-items of one parent code, loaded from the local database as the
 * children of the record passed in the intent, and keeps the choices in the map held by
 * AddDisRecordActivity.SitMap. The list adapter styles each row from two sets: ableCodes, the
 * codes that may be clicked, and codeMap, the chosen codes with their values. Each click updates
 * codeMap and clears rival codes in exclusive groups. sitCorr then reruns the linkage rules that
 * reshape both sets, and the list is redrawn. On leaving, saveModify writes codeMap into the
 * record's sit code string and sets the result.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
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

import com.lorvotor.base.BaseActivity;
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

/**
 * Screen for one parent code's situation items; the state that matters lives in ableCodes and
 * codeMap, which the adapter, the click handlers and the linkage rules all read and rewrite.
 */
public class AddSitOneActivity extends BaseActivity {

    private PinnedSectionListView contentSlv;

    /**
     * The error hint, input field and confirm button of the input dialog that is open now; they
     * are reassigned each time an input dialog opens, and the dialog's text watcher reads them.
     */
    private TextView errHintTv;
    private EditText input;
    private Button ensureBtn;

    /**
     * Parent code whose children are listed; it must be present in the intent, because getDatas
     * and saveModify call getCode on it.
     */
    private BusinessCode record;
    /**
     * Codes whose rows are clickable. It starts as every non-section child and is then narrowed or
     * widened by the linkage rules.
     */
    private Set<String> ableCodes = new HashSet<>();
    /**
     * Chosen codes mapped to their value: "t" for a plain tick, or the typed number for an input
     * item.
     */
    private Map<String,String> codeMap;
    /**
     * Scratch map that the per-group rule methods fill and clear before each call to correlation.
     */
    private Map<String,String> cvMap = new HashMap<>();

    private SectionAdapter<BusinessCode> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);

        record = (BusinessCode) getIntent().getSerializableExtra("record");
        // This is the same map object as AddDisRecordActivity.SitMap, so every tick or untick here
        // changes that shared map at once.
        codeMap = AddDisRecordActivity.SitMap;

        // init must run first: sitCorr calls notifyDataSetChanged on the adapter that init
        // creates.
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
        // Saves again on destroy, so exits that bypass the back and preset handlers still write
        // the static record. A result set this late may not reach the caller.
        saveModify();
    }

    public void init() {
        contentSlv = (PinnedSectionListView) this.findViewById(R.id.lv_content);

        List<BusinessCode> datas = getDatas();

        // Rows whose type is "section" use view type 1, which the pinned list keeps stuck at the
        // top while scrolling. Every other row uses type 0.
        adapter = new SectionAdapter<BusinessCode>(this, datas,R.layout.item_bussiness2) {

            @Override
            public int getItemViewType(int position) {
                return "section".equals(getItem(position).getType())?1:0;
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
            public void convert(ViewHolder holder, final BusinessCode item,View convertView,ViewGroup parent, int position) {
                final CheckBox checkBox = holder.getView(R.id.chk_item);
                final ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                final LinearLayout conditionLl = holder.getView(R.id.ll_condition);

                // Clickability is reset on every bind. setOnClickListener below makes the box
                // clickable again only for available codes, so a recycled view does not stay
                // clickable for a code that is now unavailable.
                checkBox.setClickable(false);

                String name = item.getName();
                boolean isChecked=false;
                int textColor = Color.LTGRAY;
                int textSize =  16;
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);

                condition.setBackgroundResource(R.color.gray_lighter);
                conditionLl.setBackgroundResource(R.color.gray_lighter);
                // Indent grows with code depth: a two-character code such as "1A" gets left
                // padding 15, a three-character code such as "1BA" gets 120, and a four-character
                // code gets 150.
                if (item.getCode().length()==2){
                    checkBox.setPadding(15,8,8,8);
                }else if (item.getCode().length()==3){
                    checkBox.setPadding(120,8,8,8);
                }else if (item.getCode().length()== 4){
                    checkBox.setPadding(150,8,8,8);
                }

                if(getItemViewType(position) == 1){
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    textColor = Color.BLACK;
                }else{

                    // A non-section row whose name does not start with a digit (parseInt falls
                    // back to -1) is a leaf item: smaller normal text on the selectable
                    // background. Names that start with a digit keep the bold header look on gray.
                    if (CharSeqUtil.parseInt(name.substring(0,1),-1)==-1){
                        textSize =  15;
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                        checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        condition.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        conditionLl.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    }else {
                        checkBox.setBackgroundResource(R.color.gray_lighter);
                    }

                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            AddSitOneActivity.this.getResources().getDrawable(R.drawable.selector_chk_type3),null,null,null);


                    //可用
                    if (ableCodes.contains(item.getCode())){
                        textColor = Color.BLACK;
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickEvent(item,checkBox);
                            }
                        });
                    }

                    //选中
                    if (codeMap.containsKey(item.getCode())) {
                        textColor = Color.RED;
                        isChecked = true;
                        if ("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"blue\">" + codeMap.get(item.getCode()) + "</font>");
                        }
                    }

                    //事项解释
                    if (!CharSeqUtil.isNullOrEmpty(item.getValCondition())){
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.showConditionDialog(AddSitOneActivity.this,"指标解释：\n"+item.getValCondition());
                            }
                        });
                    }else{
                        condition.setVisibility(View.GONE);
                        condition.setOnClickListener(null);
                    }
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
     * Called after the CheckBox click has already flipped its checked state. Input items go
     * through a number dialog; plain items follow the new checked state directly.
     */
    public void itemClickEvent(final BusinessCode businessCode, final CheckBox checkBox){
            if ("inp".equals(businessCode.getType())) {

                //对话框操作取消后维持未点击状态
                checkBox.toggle();

                SweetDialog dialog = DialogUtil.createInpDefault(this, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The number must lie between 1 and the per-code maximum. For example,
                        // "250" for 1E exceeds 200, so confirm is disabled and the hint shows the
                        // range 1--200. Codes not listed keep a maximum of 0, so no number passes
                        // for them.
                        if (!CharSeqUtil.isNullOrEmpty(s.toString())) {

                            int fund = CharSeqUtil.parseInt(s.toString(),-1);

                            int maxValue = 0;
                            switch (businessCode.getCode()) {
                                case "1E":
                                    maxValue = 200;
                                    break;
                                case "1F":
                                    maxValue = 200;
                                    break;
                                case "1A":
                                    maxValue = 1000;
                                    break;
                                case "2C":
                                    maxValue = 9999;
                                    break;
                                case "6A":
                                    maxValue = 50000;
                                    break;
                                case "6B":
                                    maxValue = 2000;
                                    break;
                                case "6C":
                                    maxValue = 5000;
                                    break;
                                case "6D":
                                    maxValue = 20000;
                                    break;
                                case "6G":
                                    maxValue = 9999;
                                    break;
                                case "1J":
                                    maxValue = 9999;
                                    break;
                                default:
                                    break;
                            }

                            // The -1 fallback from parseInt marks text that is not a number.
                            if(fund == -1){
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("不是有效数字");
                                errHintTv.setVisibility(View.VISIBLE);
                            }else if((fund >= 1 && fund <= maxValue)     ) {

                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            } else {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("允许数值1--"+maxValue);
                                errHintTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Empty input is accepted: confirming it clears the item in onResult.
                            errHintTv.setVisibility(View.GONE);
                            ensureBtn.setEnabled(true);
                        }
                    }
                }, new DialogUtil.OnResultCallback<CharSequence>(){
                    @Override
                    public void onResult(CharSequence charSequence) {
                        // A non-empty value ticks the item and stores the text as its value. An
                        // empty value unticks it and drops the code.
                        if (!CharSeqUtil.isNullOrEmpty(charSequence)) {
                            checkBox.setChecked(true);
                            codeMap.put(businessCode.getCode(),charSequence.toString());
                        }else{
                            checkBox.setChecked(false);
                            codeMap.remove(businessCode.getCode());
                        }
                        adapter.notifyDataSetChanged();
                        sitCorr();
                    }
                });
                // The three fields are assigned before setText, so if the watcher fires on the
                // preset value it already finds errHintTv and ensureBtn set.
                input = (EditText)dialog.getView(R.id.et_dialog_inp);
                errHintTv = (TextView)dialog.getView(R.id.tv_err_hint);
                ensureBtn = (Button)dialog.getView(R.id.btn_ensure);
                input.setText(codeMap.get(businessCode.getCode()));
                dialog.show();

        }else{
                // When ticking, an existing value is kept rather than overwritten with "t".
                if (checkBox.isChecked()) {
                    if (!codeMap.containsKey(businessCode.getCode())){
                        codeMap.put(businessCode.getCode(),"t");
                    }
                }else{
                    codeMap.remove(businessCode.getCode());
                }

                // Each list below is an exclusive group. If the clicked code belongs to a group,
                // the group's other chosen codes are cleared; for example, clicking 1JA while 1JB
                // is chosen removes 1JB.
                String[] codeNoJob = "1BA|1BB|1BC|1BD|1BE|1BF|1BG".split("\\|");
                getCodeList(businessCode, codeNoJob);

                codeNoJob = "1EA|1EB|1EC".split("\\|");
                getCodeList(businessCode, codeNoJob);

                codeNoJob = "1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED".split("\\|");
                getCodeList(businessCode, codeNoJob);

                codeNoJob = "1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG".split("\\|");
                getCodeList(businessCode, codeNoJob);

                codeNoJob = "1GCB|1GCC|1GCD|1GCE".split("\\|");
                getCodeList(businessCode, codeNoJob);

                //1JA|1JB 互斥
                codeNoJob = "1JA|1JB".split("\\|");
                getCodeList(businessCode, codeNoJob);

                codeNoJob = "1JC|1JD".split("\\|");
                getCodeList(businessCode, codeNoJob);


        }

            // This recomputes availability from codeMap right away. For an inp code that happens
            // when the dialog opens, before onResult has changed codeMap; onResult runs it again
            // once the value is stored.
            sitCorr();
    }


    //同组内互斥：选中其中一项时清除组内其余选中项
    private void getCodeList(BusinessCode businessCode, String[] codes) {
        // The clicked code itself is skipped, and nothing changes unless the clicked code is a
        // member of this group. Removals are made both in codeMap and in DisRecordActivity.SitMap.
        List<String> codeList = Arrays.asList(codes);
        for (String code : codes) {
            if (codeMap.containsKey(code)&&(!businessCode.getCode().equals(code))){
                if (codeList.contains(businessCode.getCode())){
                    codeMap.remove(code);
                    DisRecordActivity.SitMap.remove(code);
                }
            }
        }
    }

    public List<BusinessCode> getDatas(){
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao businessCodeDao = daoSession.getSitCodeDao();
        // In a SQL LIKE pattern, "_" matches exactly one character and "%" matches any rest.
        // Parent "1" therefore yields "1A", "1BA" and so on, but not "1" itself.
        Query<BusinessCode> query = businessCodeDao.queryBuilder().where(SitCodeDao.Properties.Code.like(record.getCode()+"_%")).build();
        List<BusinessCode> datas = query.list();

        // Every non-section child starts out available. The linkage rules run afterwards and trim
        // the set.
        for (BusinessCode businessCode:datas){
            if(!"section".equals(businessCode.getType())){
                ableCodes.add(businessCode.getCode());
            }
        }

        return datas;
    }

    //根据字符串内容匹配计算项
    public Map<String,String> getCodeMap(String codeStr){
        Map<String,String> codeMap = new HashMap<>();
        if(!CharSeqUtil.isNullOrEmpty(codeStr)){
            String[] codeArr = codeStr.split("\\|");
            for(String s:codeArr){
                String[] cv = s.split("\\/");
                codeMap.put(cv[0].replace("$",""),cv[1].replace("&",""));
            }
        }
        return codeMap;
    }


    public void saveModify() {
        StringBuilder codeSb = new StringBuilder();
        // Each entry becomes "|$code$/&value&". The leading "|" is dropped afterwards, so {1A=t}
        // becomes "$1A$/&t&". An empty map gives an empty string.
        for (Map.Entry<String,String> entry : codeMap.entrySet()){
            codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        if (codeSb.length() > 0){
            codeSb.deleteCharAt(0);
        }

        AddDisRecordActivity.record.getDisBase().setSitCode(codeSb.toString());
        // The number of available codes is recorded under "sit" plus the parent code, for use by
        // AddDisRecordActivity.
        AddDisRecordActivity.EnableCodesCountMap.put("sit"+record.getCode(),ableCodes.size());

        // Choosing 1A when isLive is not 1 and hukouKind is 2 sets ecnomic to "1", marks that
        // field as unavailable, and posts Boolean.TRUE on the default EventBus.
        if (codeMap.containsKey("1A")){
            int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
            int hukouKind= CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHukouKind(), -1);
            if(isLive!=1&& hukouKind==2){
                AddDisRecordActivity.record.getDisBase().setEcnomic("1");
                AddDisRecordActivity.UnableDisCode.add("ecnomic");
                EventBus.getDefault().post(Boolean.TRUE);
            }
        }
        Intent intent = new Intent();
        // The result is set here, so the handlers that call this before finishing deliver
        // RESULT_OK to the caller.
        setResult(RESULT_OK, intent);
    }



    /**
     * Age is computed by IdentNum from the ID number and the configured year, or a fixed fallback
     * year when none is configured. A missing ID number gives age 0.
     */
    public int getAge(){
        int age = 0;
        String identNum = AddDisRecordActivity.record.getDisBase().getIdentNum();
        if(!CharSeqUtil.isNullOrEmpty(identNum)){
            int currYear = ((AppApplication) this.getApplication()).getConfigYear()!=null?Integer.parseInt(((AppApplication) this.getApplication()).getConfigYear()):2021;
            IdentNum ident = new IdentNum(currYear,identNum);
            age = ident.getAge();
        }
        return age;
    }

    /**
     * Applies one rule to the keys of cvMap. enable adds them to ableCodes, and otherwise removes
     * them. required copies the entries, values included, into codeMap. Disabled and not required
     * removes them from codeMap. Enabled and not required leaves the choices untouched.
     */
    public void correlation(Map<String,String> cvMap,boolean enable,boolean required){
        //可用项目
         if(enable){
              this.ableCodes.addAll(cvMap.keySet());
         }else{
              this.ableCodes.removeAll(cvMap.keySet());
         }

        //选中项目
        if(required){//必选项目加入选中
          this.codeMap.putAll(cvMap);
        }else if((!required)&&(!enable)){//既不选中又不可用的项清空选中
             for(String key : cvMap.keySet()){
                this.codeMap.remove(key);
             }
         }
    }

    /**
     * 各数据联动逻辑
     */
    public void sitCorr(){
        // The rules need the parent record's base data, so nothing runs while
        // AddDisRecordActivity.record is null. SitCorr receives the live ableCodes and codeMap,
        // and the list is redrawn afterwards.
        if(AddDisRecordActivity.record!=null){
            new SitCorr().sitCorr(this,AddDisRecordActivity.record.getDisBase(),record.getCode(),ableCodes,codeMap);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 项目一 联动
     * 1I：16-60岁且残疾类别、等级符合时可用
     * 2E：选中时必选1C
     * 1H：未选中时1A、1B、1C、1D、1K可用
     * 1N：未选中时1E、1F、1G、1J可用
     * 1F：残疾等级三、四级时不可用
     */
    private void sitCorr1(){
        //初始化
        cvMap.clear();
        boolean enable = false;
        boolean required = false;
        int age = this.getAge();
        int disableKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableKind(),-1);
        int disableLevel = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableLevel(),-1);

        // && binds tighter than ||, so 1I stays available only at ages 16 to 60 with kind 4 at
        // level 1 or 2, or with kind 5, 6 or 7. For example, age 30 with kind 4 at level 3
        // disables 1I and clears it.
        if(age<16||age>60||
                !(disableKind==4&&(disableLevel==1||disableLevel==2)||disableKind==5||disableKind==6||disableKind==7)){
            cvMap.put("1I", null);
        }
        this.correlation(cvMap,enable,required);

        cvMap.clear();
        if(this.codeMap.containsKey("2E")){
            cvMap.put("1C", "t");
            // Disabled but required, so 1C is forced on with "t" and can no longer be unticked
            // while 2E is chosen.
            this.correlation(cvMap, false, true);
        }
        cvMap.clear();
        String[] codeArr = "1A|1B|1C|1D|1K".split("\\|");
        for(String code:codeArr){
            cvMap.put(code, null);
        }
        if(!this.codeMap.containsKey("1H")){
            enable = true;
            int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
            int hukouKind= CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHukouKind(), -1);
            if(isLive!=1&&this.codeMap.containsKey("1A") && hukouKind==2){
                AddDisRecordActivity.record.getDisBase().setEcnomic("1");
                AddDisRecordActivity.UnableDisCode.add("ecnomic");
            }
        }
        // With 1H chosen, enable stays false, so 1A, 1B, 1C, 1D and 1K are disabled and cleared.
        // Without 1H they become available again and keep any choices.
        this.correlation(cvMap, enable, required);

        cvMap.clear();
        codeArr = "1E|1F|1G|1J".split("\\|");
        for(String code:codeArr){
            cvMap.put(code, null);
        }
        if(this.codeMap.containsKey("1N")){
            enable = false;
        }else{
            enable = true;
        }
        this.correlation(cvMap, enable, required);
        cvMap.clear();

        // If the level is neither 3 nor 4, cvMap is empty and the call below changes nothing.
        if(disableLevel==3||disableLevel==4){//三四级
            cvMap.put("1F", null);
        }
        this.correlation(cvMap, false, false);
    }

    /**
     * 照料者信息 联动
     * 2F：选中时2AA、2AB、2AC、2AD、2B、2C、2D、2E不可用
     * 未满16岁时2B、2C、2AA、2AB、2AC、2AD不可用
     * 2C：60岁以下且选中2B时可用
     * 2E：选中2D时可用
     * 4BA：选中时2AA、2AB、2AC、2AD、2B不可用
     */
    private void sitCorr2(){
      cvMap.clear();
      boolean enable = false;
      boolean required = false;
      int age = this.getAge();
      String[] codeArr = "2AA|2AB|2AC|2AD|2B|2C|2D|2E".split("\\|");
      for(String code:codeArr){
          cvMap.put(code, null);
      }
      //2F逻辑
      if(this.codeMap.containsKey("2F")){
          if(age<16){
              cvMap.put("2B", null);
          }
        this.correlation(cvMap,enable,required);
      }else{
          // Otherwise everything is first re-enabled, and the checks below disable what their
          // rules exclude.
          this.correlation(cvMap, true, required);
          cvMap.clear();
            if(age<16){
                codeArr = "2B|2C|2AA|2AB|2AC|2AD".split("\\|");
                for(String code:codeArr){
                    cvMap.put(code, null);
                }
                this.correlation(cvMap,false,false);
            }else{
                //2AD
                if(this.codeMap.containsKey("2AD")){
                    cvMap.put("2AA", null);cvMap.put("2AB", null);cvMap.put("2AC", null);
                    this.correlation(cvMap,false,required);
                }
                cvMap.clear();

                //2AA 与2B,2C
                if(this.codeMap.containsKey("2AA")){
                    cvMap.put("2B", null);cvMap.put("2C", null);
                    this.correlation(cvMap,false,required);
                }
                cvMap.clear();

                //2AB 与 2D, 2E
                if(this.codeMap.containsKey("2AB")){
                    cvMap.put("2D", null);cvMap.put("2E", null);
                    this.correlation(cvMap,false,required);
                }

                // cvMap still holds 2D and 2E from the 2AB step when that applied, so those are
                // passed again here.
                if(!this.codeMap.containsKey("2D")){
                    cvMap.put("2E", null);
                    this.correlation(cvMap,false,required);
                }

                if(this.codeMap.containsKey("2E")){//2E:清除1H，选中1C
                    codeMap.remove("1H");
                    codeMap.put("1C", "t");
                }
            }

            cvMap.clear();
            cvMap.put("2C", "t");
            // 2C is available only when age is at most 60 and 2B is chosen. Otherwise it is
            // disabled and cleared. This also runs for under-16s, whose 2B was just cleared.
            this.correlation(cvMap, !(age>60)&&this.codeMap.containsKey("2B"), false);

            cvMap.clear();
            cvMap.put("2E", "t");
            this.correlation(cvMap, this.codeMap.containsKey("2D"), false);

            cvMap.clear();
            if(this.codeMap.containsKey("4BA")){
                enable = false;
                codeArr = "2AA|2AB|2AC|2AD|2B".split("\\|");
                for(String code:codeArr){
                    cvMap.put(code, null);
                }
            }else{
                enable = true;
                codeArr = "2AA|2AB|2AC|2AD|2B".split("\\|");
                for(String code:codeArr){
                    cvMap.put(code, null);
                }
            }
            // Only the 4BA case changes anything: it disables and clears the five codes.
            if(!enable) this.correlation(cvMap,enable,false);
      }
    }

    /**
     * 项目三
     * isLive不为1、16-59岁且未选中4A时3A可用
     * 3A：选中时其余项目可用
     */
    private void sitCorr3(){
        //初始化
        cvMap.clear();
        boolean enable = false;
        boolean required = false;
        int age = this.getAge();
        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
        // If isLive is 1, age is outside 16 to 59, or 4A is chosen, the whole 3 group, 3A
        // included, is disabled and cleared.
        if(isLive==1||age<16||age>59||this.codeMap.containsKey("4A")){
            //所有项目不可用
            enable = false;
            String[] codeArr = "3A|3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
            for(String code:codeArr){
                cvMap.put(code,null);
            }
        }else{
            // Inside the allowed range, 3A itself is left as it is, and the remaining 3 codes
            // follow whether 3A is chosen.
            if(this.codeMap.containsKey("3A")){
                //其余项目可用
                enable = true;
                int hukouKind= CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHukouKind(), -1);

                    String[] codeArr = "3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
                    for(String code:codeArr){
                        cvMap.put(code,null);
                    }
            }else{
                //其余项目不可用
                String[] codeArr = "3BA|3BAA|3BAB|3BAC|3BB|3BBA|3BBB|3BBC|3BBD|3BC|3BD|3CA|3CB|3CC|3CD|3CE|3D|3E|3F|3G|3H".split("\\|");
                for(String code:codeArr){
                    cvMap.put(code,null);
                }
            }
        }
        this.correlation(cvMap,enable,required);
    }

    /**
     * 项目四
     * 4A 与 3A 互斥
     * 4BA：选中时项目二部分项目不可用
     */
    private void sitCorr4(){
        //初始化
        cvMap.clear();
        boolean enable = false;
        boolean required = false;
        int age = this.getAge();
        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
        // Mirrors sitCorr3: a chosen 3A, isLive 1 or age outside 16 to 59 disables and clears the
        // whole 4 group.
        if(isLive==1||age<16||age>59||this.codeMap.containsKey("3A")){
            //所有项目不可用
            enable = false;
            String[] codeArr = "4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|");
            for(String code:codeArr){
                cvMap.put(code,null);
            }
            this.correlation(cvMap,enable,required);
        }else{
            if(!this.codeMap.containsKey("4A")){
                //其余项目不可用
                String[] codeArr = "4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|");
                for(String code:codeArr){
                    cvMap.put(code,null);
                }
                this.correlation(cvMap,enable,required);
            }else{
                enable = true;
                String[] codeArr = "4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|");
                for(String code:codeArr){
                    cvMap.put(code,null);
                }
                this.correlation(cvMap,enable,required);
                cvMap.clear();


                //4BA：2B、2C、2AA、2AB、2AC、2AD不可用
                if(this.codeMap.containsKey("4BA")){
                    enable = false;
                    codeArr = "2B|2C|2AA|2AB|2AC|2AD".split("\\|");
                    for(String code:codeArr){
                        cvMap.put(code, null);
                    }
                    this.correlation(cvMap,enable,required);
                }
            }
        }
    }

    /**
     * 项目五
     * 5D：isLive为1时不可用
     * 5E：选中时5F、5GA-5GE可用
     * 5F：选中时5GA-5GE不可用
     * 5BA-5BD：5AA-5AH均未选中时可用
     */
    private void sitCorr5(){
        //初始化
        cvMap.clear();
        boolean enable = false;
        boolean required = false;

    //5D
    int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
    if(isLive==1){
      cvMap.put("5D", null);
      this.correlation(cvMap, enable, required);
    }
    cvMap.clear();

    //5E
    enable = this.codeMap.containsKey("5E");
    cvMap.put("5F", null);cvMap.put("5GA", null);cvMap.put("5GB", null);cvMap.put("5GC", null);cvMap.put("5GD", null);cvMap.put("5GE", null);
    this.correlation(cvMap, enable, required);
    cvMap.clear();

    //5F
    cvMap.put("5GA", null);cvMap.put("5GB", null);cvMap.put("5GC", null);cvMap.put("5GD", null);cvMap.put("5GE", null);
    if(this.codeMap.containsKey("5F")){
        enable = false;
        this.correlation(cvMap, enable, required);
    }
    cvMap.clear();

    //5B
    cvMap.put("5BA", null);cvMap.put("5BB", null);cvMap.put("5BC", null);cvMap.put("5BD", null);
    // Choosing any one of 5AA to 5AH disables and clears 5BA to 5BD.
    enable = !(this.codeMap.containsKey("5AA")||this.codeMap.containsKey("5AB")||this.codeMap.containsKey("5AC")||
              this.codeMap.containsKey("5AD")||this.codeMap.containsKey("5AE")||this.codeMap.containsKey("5AF")||
              this.codeMap.containsKey("5AG")||this.codeMap.containsKey("5AH"));
    this.correlation(cvMap, enable, false);
    }

    /**
     * 项目六
     * isLive为1时6H、6I、6J、6M、6N、6P不可用
     * 否则6P选中时6H、6I、6J、6N、6K不可用
     */
    private void sitCorr6(){
        //初始化
        cvMap.clear();
        boolean enable = false;
        boolean required = false;

        cvMap.clear();
        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);

        // isLive 1 disables and clears six codes, 6P included. Otherwise 6P controls 6H, 6I, 6J,
        // 6N and 6K: they are disabled while 6P is chosen and re-enabled when it is not.
        if(isLive==1){
            cvMap.put("6H", null);cvMap.put("6I", null);cvMap.put("6J", null);cvMap.put("6M", null);cvMap.put("6N", null);cvMap.put("6P", null);
        }else{
            cvMap.clear();
            if(this.codeMap.containsKey("6P")){
                enable = false;
                cvMap.put("6H", null);cvMap.put("6I", null);cvMap.put("6J", null);cvMap.put("6N", null);cvMap.put("6K", null);
            }else{
                cvMap.put("6H", null);cvMap.put("6I", null);cvMap.put("6J", null);cvMap.put("6N", null);cvMap.put("6K", null);
                enable = true;
            }
        }
        this.correlation(cvMap, enable, required);
    }

    /**
     * 项目七
     * 未满6岁或isLive为1时所有项目不可用
     * 7A：选中时7BA-7BE不可用
     */
    private void sitCorr7(){
        //初始化
        cvMap.clear();
        boolean enable = false;
        boolean required = false;
        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);

        // Under age 6, or with isLive 1, 7A and 7BA to 7BE are disabled and cleared. Otherwise 7BA
        // to 7BE are available only while 7A is not chosen.
        if(this.getAge()<6||isLive==1){
            String[] sitCode = "7A|7BA|7BB|7BC|7BD|7BE".split("\\|");
            for(String code:sitCode){
                cvMap.put(code, null);
            }
            this.correlation(cvMap, enable, required);
        }else{
            String[] sitCode = "7BA|7BB|7BC|7BD|7BE".split("\\|");
            for(String code:sitCode){
                cvMap.put(code, null);
            }
            if(this.codeMap.containsKey("7A")){
                this.correlation(cvMap, enable, required);
            }else{
                this.correlation(cvMap, true, required);
            }
        }
    }
    @Override
    public void preset_Onclick(View v) {
        // Saving before finishing ensures the result is set while the activity is still open.
        this.saveModify();
        AppManager.getAppManager().finishActivity();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing goes only through AppManager after saving.
        this.saveModify();
        AppManager.getAppManager().finishActivity();
    }
}

/*
 * Shows and edits the supervision scoring record for the unit whose code arrives in the intent as
 * unitCode. onCreate sets up the list adapter and requests the record. When the response arrives,
 * initData builds a fixed row list and initOnGetRecordAfter fills each row from the record's
 * fields by reflection. Tapping an editable row opens a numeric input dialog that checks the
 * range; confirming writes the value into the record field named by the row code and recomputes
 * the total row. Submit sends the whole record once all nine scores a1 to a9 are filled; analyze
 * is shared by these steps and stays null until the load succeeds.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.AccurateFundPoint;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

/**
 * @说明: 精准资金督查表 .<br>
 *             根据传入的 unitCode 加载评分记录, 点击各项输入评分, 自动计算合计得分并提交保存.
 */
public class AccurateFundScoreActivity extends BaseActivity {

    /**
     * List with one row for each entry built in initData.
     */
    private ListView                                contentLv;
    /**
     * Header button relabelled as submit; a click runs submitData.
     */
    private Button                                  reserveBtn;
    /**
     * Confirm button, error text and input box of the most recently opened input dialog;
     * reassigned on each row click, so the text watcher reads whichever dialog was opened last.
     */
    private Button ensureBtn;
    private TextView errHintTv;
    private EditText input;

    /**
     * Row codes that are display-only: they are drawn grey and clicks on them are ignored. total
     * is included, so the sum changes only through score edits.
     */
    private Set<String>                             UnableDisCode;
    private CommonAdapter<ViewData>                 adapter;
    /**
     * Row data; null until the record loads, when initOnGetRecordAfter builds it and hands it to
     * the adapter.
     */
    private List<ViewData>                          datas;

    private User                                    user;

    private String                                  unitCode;
    /**
     * Scoring record loaded from the server and edited in place. Rows are read and written by
     * reflection on the row code, so a row's code must equal a field name here for it to show or
     * save. Null until getDatas succeeds.
     */
    private AccurateFundPoint 						analyze;

    /**
     * Last dialog created by a row click; kept in a field so the show step after the switch can
     * reach it.
     */
    private SweetDialog                             dialog                  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        AppApplication app = (AppApplication) getApplication();

        this.user = app.getUser_2();

        Intent intent = getIntent();
        // Unit whose record is loaded and saved; it is sent with both requests.
        unitCode = intent.getStringExtra("unitCode");

        initView();

        // Filled before the adapter is created, since convert reads it to choose the text colour.
        UnableDisCode = new HashSet<String>();
        setUnableDisCode();
        // datas is still null at this point; rows are added later through addDatas once the record
        // arrives.
        adapter = new CommonAdapter<ViewData>(this, datas, R.layout.item_property) {

            @Override
            public void convert(ViewHolder holder, ViewData t, View convertView, ViewGroup parent, int position) {
                // Shared defaults are set first because row views are recycled, and a view reused
                // from a section row would otherwise keep its larger text size.
                holder.setVisibility(R.id.iv_arrow, View.GONE);
                holder.setTextSize(R.id.tv_name, 14f);
                holder.setGravity(R.id.tv_name, Gravity.LEFT);
                if ("section".equals(t.getType())) {
                    holder.setVisibility(R.id.iv_icon, View.GONE);
                    holder.setVisibility(R.id.tv_sel_name, View.GONE);
                    holder.setTextSize(R.id.tv_name, 16f);
                    holder.setText(R.id.tv_name, t.getName());
                    holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.red_lighter));
                    convertView.setBackgroundColor(Color.WHITE);
                } else {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
                    holder.setVisibility(R.id.tv_sel_name, View.VISIBLE);
                    convertView.setBackgroundColor(Color.WHITE);
                    // A non-empty selName marks the entry as scored, which shows the selected
                    // icon.
                    if (!CharSeqUtil.isNullOrEmpty(t.getSelName())) {
                        holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                    } else {
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                    }
                    holder.setText(R.id.tv_name, t.getName());
                    holder.setTextColor(R.id.tv_name, UnableDisCode.contains(t.getCode()) ? Color.LTGRAY : Color.BLACK);
                    holder.setText(R.id.tv_sel_name, t.getSelName() == null ? "" : t.getSelName());
                }
            }
        };
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(itemClickListener);
        // The request starts only after the adapter and click listener exist, because the response
        // callback adds rows to the adapter.
        getDatas();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_head_title)).setText("精准资金督查表");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveBtn.setText("提交");
        
        PullView pullView = (PullView) findViewById(R.id.pv_container);
        // Pull-to-refresh and load-more are both turned off; the list is loaded once.
        pullView.setFooterPullEnable(false);
        pullView.setHeaderPullEnable(false);
        contentLv = (ListView) findViewById(R.id.lv_content);

        reserveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  
               submitData();
            }
        });

    }
    
    /** @说明: 修改数据提交 至后台保存 */
	private void submitData() {
		// Nothing is sent before the record has loaded.
		if (analyze == null) {
			return;
		}
		// All nine scores must be non-empty; the header rows and the total are not checked.
		if(CharSeqUtil.isNullOrEmpty(analyze.getA1())||CharSeqUtil.isNullOrEmpty(analyze.getA2())||
		   CharSeqUtil.isNullOrEmpty(analyze.getA3())||CharSeqUtil.isNullOrEmpty(analyze.getA4())||
		   CharSeqUtil.isNullOrEmpty(analyze.getA5())||CharSeqUtil.isNullOrEmpty(analyze.getA6())||
		   CharSeqUtil.isNullOrEmpty(analyze.getA7())||CharSeqUtil.isNullOrEmpty(analyze.getA8())||
		   CharSeqUtil.isNullOrEmpty(analyze.getA9())){
			   Toast.makeText(this, "评分不能为空！", Toast.LENGTH_SHORT).show();
		 }else{
			 Map<String, String> args = new HashMap<>();

			 // The request carries the user and the whole record as JSON, the unit code and the
			 // save action name.
			 args.put("userJson", JsonUtil.toJson(user));

			 args.put("unitCode", unitCode);
			 args.put("analyze", JsonUtil.toJson(analyze));

			 args.put("param", GetDataParam.Save_PMFund_Score.name());

			 for (Map.Entry<String, String> entry : args.entrySet()) {
				 Log.i(entry.getKey(), entry.getValue());
			 }

			 // Local progress dialog that plays the result animation; it does not replace the row
			 // dialog field.
			 final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
			 dialog.show();

			 HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(this) {
				 @Override public void onPostSuccess(GetData getData) {
					 // A null response is shown as a failed submit.
					 if (getData == null) {
						 dialog.playAnimation(0, "提交失败");
						 return;
					 }
					 // 1 plays the success animation and 0 the failure one, each with the server's
					 // message.
					 dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());

					 // Only a first save, meaning a record without an id, gets a confirm handler
					 // that closes the screen with result code 2. After an existing record is
					 // saved, the screen stays open.
					 if (getData.isSuccess() && CharSeqUtil.isNullOrEmpty(analyze.getId())) {
						 if (getData.isSuccess()) {
							 dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
								 @Override
								 public void onClick(View view) {
									 dialog.dismiss();
									 setResult(2);
									 AppManager.getAppManager().finishActivity();
								 }
							 });
						 }
					 }
				 }
			 });
		 }
	} 

    private void setUnableDisCode() {
        UnableDisCode.add("unitCode");
        UnableDisCode.add("overUnit");
        UnableDisCode.add("userID");
        UnableDisCode.add("updateTime");
        UnableDisCode.add("total");
    }

    /** ListView每一个项点击 对应dialog对话框 */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			final ViewData viewData = adapter.getItem(position);
			final String code = viewData.getCode();
			// Section rows and display-only codes open nothing.
			if (UnableDisCode.contains(code) || viewData.getType().equals("section")) {
				return;
			}
			
			// Only the inp type has a case here.
			switch (viewData.getType()) {
			case "inp":
				dialog = DialogUtil.createInpDefault(AccurateFundScoreActivity.this, new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					/** 在afterTextChanged 中判断输入的值是否合法 (a4、a5 为0到15, 其余为0到10)
					 * */
					@Override
					public void afterTextChanged(Editable s) {
						// errHintTv and ensureBtn are looked up from the dialog only after it is
						// created below, so this null check skips any call made before then.
						if (code != null && errHintTv != null && ensureBtn != null) {
							// a4 and a5 are worth 15 points and the rest 10, giving a maximum
							// total of 7×10 + 2×15 = 100. For example, 12 is accepted for a4 but
							// rejected for a1.
							if ("a4".equals(code) || "a5".equals(code)) {
								// -1 is the fallback for text that does not parse, so that value
								// is read as not a number. The input type set below offers no
								// minus sign.
								float parse = CharSeqUtil.parseFloat(s.toString(), -1);
								if (parse == -1) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("输入值只能是数字");
									errHintTv.setVisibility(View.VISIBLE);
								} else if ((parse < 0 || parse > 15)) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("请输入0到15的数!");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							} else {
								float parse = CharSeqUtil.parseFloat(s.toString(), -1);
								if (parse == -1) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("输入值只能是数字");
									errHintTv.setVisibility(View.VISIBLE);
								} else if ((parse < 0 || parse > 10)) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("请输入0到10的数!");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							}
						}
					}
				},

				/** 确认输入后 通过反射写入analyze 对应字段, 并重算合计得分 */
				new DialogUtil.OnResultCallback<CharSequence>() {
					@Override 
					public void onResult(CharSequence value) {
						try {
							String mValue = value == null ? null : value.toString();
							// The record field is found by the row code, for example a4. It is set
							// through its type's one-String constructor, so the field type must
							// have one.
							Field analyzeParam = analyze.getClass().getDeclaredField(viewData.getCode());
							analyzeParam.setAccessible(true);
							Class<?> aType = analyzeParam.getType(); 
							Constructor<?> declaredConstructor = aType.getConstructor(String.class);
							analyzeParam.set(analyze, declaredConstructor.newInstance(mValue));
							
							// The row text is updated only after the field write succeeds; a
							// reflection failure jumps to the catch and leaves the row unchanged.
							viewData.setSelName(mValue);
							
							for (ViewData viewData1 : datas) {
								if (viewData1.getCode().equals("total")) {
									// The total is rebuilt from all nine scores, with empty ones
									// counted as 0. For example, a1 = 10 and a4 = 12.5 with the
									// rest empty gives 22.5. This must match the formula in
									// initOnGetRecordAfter.
									float countScore1 = CharSeqUtil.parseFloat(analyze.getA1(), 0)+CharSeqUtil.parseFloat(analyze.getA2(), 0)+ 
											 			CharSeqUtil.parseFloat(analyze.getA3(), 0)+CharSeqUtil.parseFloat(analyze.getA4(), 0)+ 
											 			CharSeqUtil.parseFloat(analyze.getA5(), 0)+CharSeqUtil.parseFloat(analyze.getA6(), 0)+ 
											 			CharSeqUtil.parseFloat(analyze.getA7(), 0)+CharSeqUtil.parseFloat(analyze.getA8(), 0)+ 
											 			CharSeqUtil.parseFloat(analyze.getA9(), 0);
									viewData1.setSelValue(String.valueOf(countScore1));
									viewData1.setSelName(String.valueOf(countScore1));
									break;
								}
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				input = (EditText) dialog.getView(R.id.et_dialog_inp);
				errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
				ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
				
				// Prefills the current score. It runs after errHintTv and ensureBtn are assigned,
				// so any validation this text triggers can update them.
				input.setText(viewData.getSelName());
				input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
				// Four characters fit values such as 12.5 or 10.0, which covers both ranges.
				input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)}); 
				break;
			}
			if (dialog != null) {
				dialog.show();
			}

		}
	};

    /** 获取该督查单位的评分记录 analyze */
    private void getDatas() {
        // The load request uses the same user and unit arguments as the save, with the load action
        // name.
        Map<String, String> args = new HashMap<>();
        args.put("userJson", JsonUtil.toJson(user));
        args.put("unitCode", unitCode);
        args.put("param", GetDataParam.Get_PMFund_Score.name());

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                // On failure nothing is built, the list stays empty and analyze keeps its previous
                // value.
                if (getData.isSuccess()) {
                	AccurateFundScoreActivity.this.analyze = JsonUtil.jsonToObj(getData.getData(), AccurateFundPoint.class);

                    // No id means no saved record yet. The new record is stamped with the unit,
                    // the current user's unit code, the user name and the current time; overUnit
                    // and updateTime then appear in the read-only rows.
                    if (analyze.getId() == null) {
                        analyze.setFundID(unitCode);
                        analyze.setOverUnit(user.getUnit().getUnitCode());
                        analyze.setUserID(user.getUserName());
                        analyze.setUpdateTime(new Date());
                    }

                    initOnGetRecordAfter();
                }
            }
        });
    }

    /** 得到analyze信息之后 赋值datas List */
    private void initOnGetRecordAfter() {
        datas = new ArrayList<ViewData>();
        initData();
        // Date-type rows are shown as year-month-day.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        for (ViewData viewData : datas) {
            try {
                 // Each row is handled inside its own try, so a failed field lookup leaves that
                 // row blank without stopping the rest.
                 if (viewData.getCode().equals("section1") || viewData.getCode().equals("section2")) {
                    // 分组标题不赋值
                } else if (viewData.getCode().equals("unitCode")) { 
                	// The unit row shows the name looked up from the intent's unit code, not from
                	// a record field.
                	String unitName = getUnitNameFormCode(unitCode);
                	viewData.setSelValue(unitName);
                    viewData.setSelName(unitName);
                }else if(viewData.getCode().equals("total")){ 
                	// The total is not read from a stored field; it is summed from the nine
                	// scores. For example, seven scores of 10 plus a4 = a5 = 15 gives "100.0".
                	float countScore = CharSeqUtil.parseFloat(analyze.getA1(), 0)+CharSeqUtil.parseFloat(analyze.getA2(), 0)+ 
							 		   CharSeqUtil.parseFloat(analyze.getA3(), 0)+CharSeqUtil.parseFloat(analyze.getA4(), 0)+ 
							 		   CharSeqUtil.parseFloat(analyze.getA5(), 0)+CharSeqUtil.parseFloat(analyze.getA6(), 0)+ 
							 		   CharSeqUtil.parseFloat(analyze.getA7(), 0)+CharSeqUtil.parseFloat(analyze.getA8(), 0)+ 
							 		   CharSeqUtil.parseFloat(analyze.getA9(), 0);
                    viewData.setSelValue(String.valueOf(countScore));
                    viewData.setSelName(String.valueOf(countScore));
                }else {
                    // Other rows read the record field named by the row code.
                    Field field = analyze.getClass().getDeclaredField(viewData.getCode());
                    field.setAccessible(true);

                    Object value = field.get(analyze);
                    Object realName = null;

                    // Null fields are shown as empty text.
                    if (value == null) {
                        realName = "";
                    } else if ("date".equals(viewData.getType())) {
                        realName = dateFormat.format(field.get(analyze));
                    } else if ("inp".equals(viewData.getType())) {
                    	 realName = value == null ? "" : value;
                         // overUnit holds a unit code, which is displayed as the unit's name.
                         if (viewData.getCode().equals("overUnit") && !CharSeqUtil.isNullOrEmpty(value.toString())) {
                             realName = getUnitNameFormCode(value.toString());
                         }
                     }
                    // selValue keeps the raw value, and selName holds the text that is displayed.
                    viewData.setSelValue(String.valueOf(value));
                    viewData.setSelName(String.valueOf(realName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.addDatas(datas);
        adapter.notifyDataSetChanged();
    }

     private void initData() {
        // Rows in display order. Apart from unitCode and total, a row whose code names no
        // AccurateFundPoint field stays blank.
        List<BeanCode> codeList = new ArrayList<BeanCode>();

        BeanCode tmpBase = null;
        tmpBase = new BeanCode("unitCode", "督查单位", "tree", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("overUnit", "督查人", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("updateTime", "督查时间", "date", "", "");
        codeList.add(tmpBase); 
        // The maximum named in each score label matches the watcher's limits: 15 for a4 and a5, 10
        // for the rest.
        tmpBase = new BeanCode("a1", "1.分配方法\n考核项目资金分配是否遵循科学合理的资金分配方法，如因素测算、竞争立项、规划分配、据实据效(10分)\n分配方法科学合理得满分，一般得6分，差不得分", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a2", "2.分配时效\n考核市级残联分配资金时效(10分)\n收到上级资金拨付文件后于1个月内协同同级财政完成资金分配的为及时，得满分；1个月以上为不及时，得零分", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a3", "3.资金配套\n考核市级财政部门是否按规定足额安排下达配套资金(10分)。\n得分=实际到位财政配套资金/计划投入财政配套资金×分值", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a4", "4.预算执行率\n考核截止现场评价日前一个完整月份的资金累计预算执行情况(15分)。\n得分=分值*预算执行率", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a5", "5.资金到位率\n考核截止现场评价日前一个完整月份的资金累计到位率情况(15分)。\n得分=分值*资金到位率", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a6", "6.使用范围\n重点检查是否专账核算。是否截留、挤占、挪用专项资金。(10分)。\n未专账核算的本指标不得分；存在截留、挤占、挪用专项资金的行为视为未专款专用，本指标不得分；不存在上述情况得满分", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a7", "7.支付依据\n重点检查是否提供合法票据，是否虚列项目成本，是否进行大额现金支付等。(10分)。\n现场对项目资金进行抽查。未提供合法票据、虚列项目支出、进行大额现金支付占项目资金比重超过5%的，不得分；出现上述行为但金额不超过5%的，得6分；未出现上述行为的得满分。", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a8", "8.财务制度\n考核市级残联制度文件情况；检查岗位分设、印鉴管理情况；检查资金支付审批、申报款项依据是否完备。(10分)。\n现场检查市级残联财务管理制度，进行财务岗位分设、印鉴管理规范，有支付审批程序且付款依据完备的为“规范”，得满分；相关制度完备但执行不到位的为“较规范”，得6分；无相关管理制度的，为“不规范”，不得分。", "inp", "", "");
        codeList.add(tmpBase);
        tmpBase = new BeanCode("a9", "9.会计核算\n考核会计核算是否规范，符合会计管理要求(10分)。\n规范得满分，不太规范得6分，极不规范得0分", "inp", "", "");
        codeList.add(tmpBase);
        // total has type inp but is listed as display-only, so clicking it opens no dialog.
        tmpBase = new BeanCode("total", "合计得分", "inp", "", "");
        codeList.add(tmpBase);
        
        for (BeanCode mBase : codeList) {
            // Copies the code, name, type, group and dictionary type into a view row.
            ViewData view = new ViewData(mBase.getCode(), mBase.getName(), mBase.getType(), mBase.getGrp(), mBase.getDictType());
            datas.add(view);
        }
    }

}

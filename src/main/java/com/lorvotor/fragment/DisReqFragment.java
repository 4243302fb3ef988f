/*
 * Lists the request items of the record held in DisRecordActivity and runs a step-by-step yes/no
 * confirmation over them. The list is filled lazily from the BusinessCode table once the fragment
 * is visible and its view exists, and each row's icon is worked out at bind time from the record's
 * request string, which saveModify rewrites from the answer map. showDialog starts the
 * confirmation: forData asks one entry per call and is called again by the dialog buttons,
 * getAblesDatas works out which entries can be asked after a yes, and a finished pass ends in
 * saveModify and possibly the survey dialog. Progress survives an exit in SharedPreferences under
 * the record id as "tag|||code|||answers", which showDialog offers to resume. The record, the
 * answer map ReqMap and the enable counts are static fields of DisRecordActivity that this class
 * reads and writes.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.controller.CheckSubmitPre;
import com.lorvotor.controller.GetTip;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.CheckObj;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.ReqOneActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.SweetDialog;

public class DisReqFragment extends BaseFragment {
    private ListView contentLv;
    private CommonAdapter<BusinessCode> adapter;
    /**
     * Checked in setUserVisibleHint, together with the visibility hint and contentLv being set,
     * before the adapter is built.
     */
    private boolean isHaveInit = false;
    /**
     * One dialog serves every step of forData: it is created on first use, and each later step
     * only rewrites its texts, radio states and listeners.
     */
    private SweetDialog forDataDialog;
    /**
     * Progress of the running confirmation as "code|||answers". forData rebuilds it for each entry
     * it shows, and the resume path sets it directly. The close handlers save it behind a "req" or
     * "survey" tag.
     */
    String serviceCode = "";
    /**
     * Picker dialog opened most recently by clickListener; the surveyor-name views below are taken
     * from it.
     */
    private SweetDialog dialog = null;
    /**
     * Views of the surveyor-name dialog. They are kept in fields so the TextWatcher, which is
     * created before they are looked up, can reach them when the text changes.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = view.findViewById(org.minetec.R.id.lv_content);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens an item only when UIUtils.isFastClick() returns true. Single-character
                // codes are header rows, so "1" is ignored while "1B" opens ReqOneActivity with
                // the item passed as an extra.
                if (UIUtils.isFastClick()) {
                    BusinessCode item = adapter.getItem(position);
                    if (item.getCode().length() > 1) { //过滤条线的点击事件
                        Intent intent = new Intent(getActivity(), ReqOneActivity.class);
                        intent.putExtra("record", (Serializable) adapter.getItem(position));
                        // Request code 0 is not checked on return; onActivityResult refreshes the
                        // icons for any RESULT_OK.
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });

        // setUserVisibleHint can run before the view exists, while contentLv is still null, and
        // then builds nothing. Replaying it here builds the adapter now that the list view is
        // ready, if the fragment is already visible.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding recomputes every icon from the record's request string, which may have changed
        // while another screen was in front.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Loads the rows shown in the list. Codes 1 and 2 and their two-character children are always
     * included. Levels 3 and 4 are included only when the unit code gives a 17- or 23-character
     * prefix, and only for items whose unitScope is "0" or equals that prefix.
     */
    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSerCodeDao();
        // Returns null when no record is loaded; the session opened above is then left unused.
        if (DisRecordActivity.record == null) return null;

        String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
        //本人信息中没有完整的单位编码时，使用当前用户的单位编码
        if(unitCode == null || unitCode.length() < 17) {
            AppApplication application = (AppApplication) getActivity().getApplication();
            User user = application.getUser_2(); //用户
            unitCode = user.getUnit().getUnitCode();
        }
        //条目的单位范围为全部（0）或与当前单位一致
        StringBuffer stringBuffer = new StringBuffer();
        List<Object> args = new ArrayList<Object>();
        // LIKE '1_' matches exactly two characters, so only direct children such as "1B" are
        // listed and deeper codes are not.
        stringBuffer.append("(code = '1' ");
        stringBuffer.append("OR code LIKE '1_' ");
        stringBuffer.append("OR code = '2' ");
        stringBuffer.append("OR code LIKE '2_' ");
        // Each unitScope placeholder is bound on its own, so the prefix is added once per ? in
        // clause order. A 20-character unit code adds the level-3 clauses with its first 17
        // characters and skips level 4; a 23-character code adds both levels.
        if(unitCode.length() >= 17) {
            stringBuffer.append("OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ");
            stringBuffer.append("OR (code LIKE '3_' AND (unitScope='0' OR unitScope = ?)) ");
            args.add(unitCode.substring(0,17));
            args.add(unitCode.substring(0,17));
        }
        if(unitCode.length() >= 23) {
            stringBuffer.append("OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ");
            stringBuffer.append("OR (code LIKE '4_' AND (unitScope='0' OR unitScope = ?))");
            args.add(unitCode.substring(0,23));
            args.add(unitCode.substring(0,23));
        }
        // Closes the parenthesis opened by the first clause, so the whole OR chain acts as one
        // condition.
        stringBuffer.append(")");
        Query<BusinessCode> query = codeDao.queryBuilder()
                .where(new WhereCondition.StringCondition(stringBuffer.toString(), args.toArray()))
                .build();
        return query.list();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Builds the adapter only when the fragment is visible and onCreateView has set contentLv;
        // the call from onCreateView covers the case where the hint arrived first.
        if (!isHaveInit && getUserVisibleHint() && contentLv != null) {
            List<BusinessCode> datas = getDatas();
            adapter = new CommonAdapter<BusinessCode>(getActivity(),
                    datas, R.layout.item_record_part) {
                @Override
                public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                    holder.setText(R.id.tv_part, item.getName());
                    // Compares the code length as text. A one-character code is a header row,
                    // drawn red and centred with no icon or arrow.
                    if ("1".equals(item.getCode().length() + "")) {
                        holder.setVisibility(R.id.iv_icon, View.GONE);
                        holder.setVisibility(R.id.iv_arrow, View.GONE);
                        holder.setTextColor(R.id.tv_part, Color.RED);
                        holder.setGravity(R.id.tv_part, Gravity.CENTER);
                    } else {
                        // Row views are recycled, so this branch must restore the colour, gravity
                        // and visibility that the header branch changed.
                        holder.setTextColor(R.id.tv_part, Color.BLACK);
                        holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                        holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
                        holder.setGravity(R.id.tv_part, Gravity.LEFT);
                    }

                    // Icons are set only when a record exists; otherwise a recycled row keeps its
                    // previous image.
                    if (DisRecordActivity.record != null) {
                        //使用$符号，不使用&
                        int codeCount = CharSeqUtil.computeSame(DisRecordActivity.record.getDisBase().getSerReq(), "$"+item.getCode());
                        // The "$" prefix matches the "$key$" form that saveModify writes, so a row
                        // code also matches the keys of longer codes that start with it, such as
                        // "$1BA$" for row "1B". The result is compared with the number of enabled
                        // entries stored under "req" plus the code.
                        Integer enableCount = DisRecordActivity.EnableCodesCountMap.get("req" + item.getCode());
                        int resId;
                        // The full icon needs the two counts to agree and be non-zero, the empty
                        // icon means nothing matched, and anything else is half. With 3 enabled, 2
                        // matches give the half icon and 3 give the full one.
                        if (codeCount == enableCount && codeCount != 0) {
                            resId = R.drawable.ic_sight_selected;
                        } else if (codeCount == 0) {
                            resId = R.drawable.ic_sight_unselect;
                        } else {
                            resId = R.drawable.ic_sight_half_selected;
                        }

                        holder.setImageResource(R.id.iv_icon, resId);
                    }
                }
            };
            contentLv.setAdapter(adapter);
        }
    }

    /**
     * Lets the host refresh the list; null until setUserVisibleHint has built it.
     */
    public CommonAdapter<BusinessCode> getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh redraws the icons, which are computed from the record's request string each
        // time a row is bound.
        if (resultCode == Activity.RESULT_OK) {
            getDatas();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point of the confirmation run. After the gates below it collects the entries that can
     * be asked, then either offers to resume saved progress or starts forData from the first
     * entry.
     */
    public void showDialog() {
        //检查必填项
        CheckObj checkObj = CheckSubmitPre.checkRequired(getActivity(), DisRecordActivity.record);
        // Stops here when CheckSubmitPre reports that required fields are missing.
        if (!checkObj.isPass()) {
            return;
        }

        AppApplication application = (AppApplication) getActivity().getApplication();
        User user = application.getUser_2(); //用户
        //仅在确认模式下、角色组为1、单位编码长度大于23且调查方式为空时，弹出此框
        if (!application.isConfirm() || !"1".equals(user.getRole().getRoleGroup()) ||
                 user.getUnit().getUnitCode().length() <= 23
                 || !CharSeqUtil.isNullOrEmpty(DisRecordActivity.record.getDisBase().getSurveyFlag()))
            return;

        //获得可以点击的总条目数
        Set<String> ableCodes = new HashSet<>();

        //得到选中的总条目数
        Map<String, String> codeMap = DisRecordActivity.ReqMap;
        // ReqMap itself is used as the answer map, so answers given in the dialogs change that
        // shared map directly; a fresh map is used only when none exists yet.
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        // Fills ableCodes as a side effect and returns the entries to ask in query order.
        List<BusinessCode> data = getAblesDatas(ableCodes, codeMap);
        //记录已经弹出过的条目
        final List<String> tempListCode = new ArrayList<String>();
        // Saved progress is stored per record id; an empty string means there is nothing to
        // resume.
        final SharedPreferences preferences = getActivity().getSharedPreferences("serviceCode", Context.MODE_PRIVATE);
        final String serviceCode = preferences.getString(DisRecordActivity.record.getDisBase().getId(), "");
        if (!CharSeqUtil.isNullOrEmpty(serviceCode)) {
            final Map<String, String> finalCodeMap = codeMap;
            SweetDialog dialog = DialogUtil.createMsgDefault(getActivity(), "中途有退出，是否接着上次继续确认?", null, null);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setText(R.id.btn_cancel, "重新确认");
            dialog.setText(R.id.btn_ensure, "继续上次");
            dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved value has the form "tag|||code|||answers", and any missing part
                    // stays null.
                    String[] serviceCodes = serviceCode.split("\\|\\|\\|");
                    String tag = null;
                    if (serviceCodes.length > 0) {
                        tag = serviceCode.split("\\|\\|\\|")[0];
                    }
                    String code = null;
                    if (serviceCodes.length > 1) code = serviceCode.split("\\|\\|\\|")[1];
                    String req = null;
                    if (serviceCodes.length > 2) req = serviceCode.split("\\|\\|\\|")[2];
                    // Puts the progress back into the field without its tag, so a later save
                    // writes the same shape again.
                    DisReqFragment.this.serviceCode = code + "|||" + (req == null ? "" : req);
                    // Marks as visited every entry before the saved code, so forData resumes on
                    // that code. At the last index the tag is checked instead: "req" stops the
                    // loop there, while "survey" marks the last entry as well. If the saved code
                    // was the last entry, that leaves every entry visited, and forData goes
                    // straight to saving and the survey dialog. For entries 1AA, 1AB, 1AC and
                    // saved code 1AB, only 1AA is marked and the next dialog shows 1AB as 2/3.
                    for (int i = 0; i < data.size(); i++) {
                        BusinessCode businessCode = data.get(i);
                        if (data.size() - 1 == i ? tag.equals("req") : code.equals(businessCode.getCode()))
                            break;
                        //将该搜索过的条目放到缓存中
                        tempListCode.add(businessCode.getCode());
                    }
                    //将保存的请求内容转换成Map格式
                    if (!CharSeqUtil.isNullOrEmpty(req)) {
                        // Answers saved with the progress replace the shared map for this run;
                        // saveModify later stores whichever map finishes as ReqMap.
                        Map<String, String> reqMap = LfCommonUtil.getCodeMap(req);
                        forData(data, tempListCode, ableCodes, reqMap);
                    } else {
                        forData(data, tempListCode, ableCodes, finalCodeMap);
                    }

                    dialog.dismiss();

                }
            });
            dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting over keeps the current answers but uses an empty visited list, so
                    // every entry is asked again from the first.
                    forData(data, tempListCode, ableCodes, finalCodeMap);
                    dialog.dismiss();
                }
            });
        } else {
            // No saved progress, so asking starts from the first entry.
            forData(data, tempListCode, ableCodes, codeMap);
        }
    }

    @NonNull
    private List<BusinessCode> getAblesDatas(Set<String> ableCodes, Map<String, String> codeMap) {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao codeDao = daoSession.getSerCodeDao();
        //条线码表数据
        Query<BusinessCode> query = codeDao.queryBuilder()
                .where(new WhereCondition.StringCondition("code LIKE '1_'"))
                .build();
        List<BusinessCode> data = query.list();
        //分块码表数据
        StringBuffer stringBuffer = new StringBuffer();
        for (BusinessCode businessCode : data) {
            // Each line code such as "1B" adds "OR code LIKE '1B_%'", which matches codes at least
            // one character longer that start with it.
            stringBuffer.append("OR code LIKE '" + businessCode.getCode() + "_%' ");
        }
        if (stringBuffer.length() > 0) {
            // Removes the "OR" of the first clause so the chain begins with a condition; the space
            // after it stays.
            stringBuffer.delete(0, 2);
        }
        Query<BusinessCode> query1 = codeDao.queryBuilder()
                .where(new WhereCondition.StringCondition(stringBuffer.toString()))
                .build();
        List<BusinessCode> data2 = query1.list();
        // ableCodes is not cleared here, so on a repeat call from a yes answer the non-section
        // codes are added back before ReqCorr runs again with the latest answers.
        for (BusinessCode businessCode : data2) {
            if (!businessCode.getType().equals("section"))
                ableCodes.add(businessCode.getCode());
        }
        //根据联动关系调整可点击的条目
        for (BusinessCode businessCode : data) {
            // ReqCorr receives the shared set and the answer map once per line code; the filter
            // below reads ableCodes only after all these calls.
            new ReqCorr().reqCorr(getActivity(), DisRecordActivity.record.getDisBase(), businessCode.getCode(), ableCodes, codeMap);
        }
        List<BusinessCode> data3 = new ArrayList<BusinessCode>();
        //遍历集合，得到最终弹出的码表，排除1XA和1XB
        for (BusinessCode businessCode : data2) {
            if (ableCodes.contains(businessCode.getCode())
                    && !businessCode.getCode().equals("1XA") && !businessCode.getCode().equals("1XB"))
                data3.add(businessCode);
        }
        return data3;
    }

    /**
     * Asks one entry per call: it takes the first entry of data not yet in tempCodes, marks it
     * visited, shows it in forDataDialog and returns. The button handlers then call forData again
     * for the next step. Only when every entry is visited does it store the answers and move on to
     * the survey dialog.
     */
    private void forData(List<BusinessCode> data, final List<String> tempCodes, final Set<String> ableCodes,
                         final Map<String, String> codeMap) {
        // Groups whose members exclude each other: a yes on one member removes the other members'
        // answers through getCodeList.
        final List<String> codeList1 = Arrays.asList("1BHA|1BHB|1BHC".split("\\|"));
        final List<String> codeList2 = Arrays.asList("1BDA|1BDBA|1BDBB|1BDBC|1BDCA|1BDCB".split("\\|"));
        final List<String> codeList3 = Arrays.asList("1EBA|1EBB|1EBC|1EBD".split("\\|"));
        final List<String> codeList4 = Arrays.asList("1ECA|1ECB|1ECC".split("\\|"));
        //循环
        for (final BusinessCode businessCode : data) {
            //过滤掉已经遍历过的
            if (tempCodes.contains(businessCode.getCode())) continue;

            // Marked before the dialog shows, so the counter includes the current entry and the
            // back button can drop it.
            tempCodes.add(businessCode.getCode());
            //记录当前调查的码表编号及已选内容，退出时存入本地
            StringBuilder codeSb = new StringBuilder();
            // Uses the same "$key$/&value&" format, joined by "|", as saveModify, taken before the
            // current entry is answered. With {1AA=t} while 1AB is showing, the field becomes
            // "1AB|||$1AA$/&t&".
            for (Map.Entry<String, String> entry : codeMap.entrySet()) {
                codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
            }
            if (codeSb.length() > 0) {
                codeSb.deleteCharAt(0);
            }
            serviceCode = businessCode.getCode() + "|||" + codeSb;
            //显示弹出框
            if (forDataDialog == null) {
                forDataDialog = new SweetDialog(getActivity());
                forDataDialog.setContentView(R.layout.dialog_inp_default_1);
                forDataDialog.setCancelable(false);
            }
            // Both radio buttons are cleared because the dialog still carries the state of the
            // previous entry.
            RadioButton yes = forDataDialog.getView(R.id.yes);
            yes.setChecked(false);
            RadioButton no = forDataDialog.getView(R.id.no);
            no.setChecked(false);
            forDataDialog.setText(R.id.title, businessCode.getName());
            // The counter shows visited entries over the list size, e.g. 2/5 on the second entry.
            forDataDialog.setText(R.id.count, tempCodes.size() + "/" + data.size());
            //弹框提示
            String tip = GetTip.getTip(businessCode, GetTip.Tip.REQTIP);
            StringBuffer stringBuffer = new StringBuffer();
            if (!CharSeqUtil.isNullOrEmpty(tip))
                stringBuffer.append(tip);
            if (!CharSeqUtil.isNullOrEmpty(businessCode.getReqTip())) //导航提示
                stringBuffer.append("\n导航提示：\n" + businessCode.getReqTip());
            forDataDialog.setText(R.id.et_dialog_inp, stringBuffer);
            forDataDialog.show();
            //点击事件
            forDataDialog.setOnClickListener(R.id.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A yes is stored as "t" and a no removes the key, so only yes answers reach
                    // the request string.
                    codeMap.put(businessCode.getCode(), "t");
                    // The group clean-up runs after the yes is stored, so the current code keeps
                    // its answer and only its group siblings lose theirs.
                    if (codeList1.contains(businessCode.getCode()))
                        getCodeList(businessCode, "1BHA|1BHB|1BHC".split("\\|"), codeMap);
                    if (codeList2.contains(businessCode.getCode()))
                        getCodeList(businessCode, "1BDA|1BDBA|1BDBB|1BDBC|1BDCA|1BDCB".split("\\|"), codeMap);
                    if (codeList3.contains(businessCode.getCode()))
                        getCodeList(businessCode, "1EBA|1EBB|1EBC|1EBD".split("\\|"), codeMap);
                    if (codeList4.contains(businessCode.getCode()))
                        getCodeList(businessCode, "1ECA|1ECB|1ECC".split("\\|"), codeMap);
                    //重新获得码表数据，并调用forData
                    forData(getAblesDatas(ableCodes, codeMap), tempCodes, ableCodes, codeMap);
                }
            });
            forDataDialog.setOnClickListener(R.id.no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A no keeps the same list and moves on to the next unvisited entry.
                    codeMap.remove(businessCode.getCode());
                    //直接调用forData，继续下一条
                    forData(data, tempCodes, ableCodes, codeMap);
                }
            });
            forDataDialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing asks for confirmation first; on confirm the activity is finished and
                    // progress is saved under the record id.
                    if (tempCodes.size() <= data.size()) {
                        SweetDialog closeDialog = DialogUtil.createMsgDefault(getActivity(), "还有未完成项，退出将会关闭页面并结束调查！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                forDataDialog.dismiss();
                                AppManager.getAppManager().finishActivity();
                                //存入sp，只弹出过一条时清空，否则记录当前进度
                                SharedPreferences preferences = getActivity().getSharedPreferences("serviceCode", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // With only the first entry seen there is nothing to resume, so
                                // the saved value is cleared. Otherwise "req|||" plus the progress
                                // of the entry on screen is kept, and showDialog can resume at
                                // that entry.
                                if (tempCodes.size() == 1) {
                                    editor.putString(DisRecordActivity.record.getDisBase().getId(), "");
                                } else {
                                    editor.putString(DisRecordActivity.record.getDisBase().getId(), "req" + "|||" + serviceCode);
                                }
                                editor.commit();
                            }
                        }, null);
                        closeDialog.setCancelable(false);
                        closeDialog.show();
                    }
                }
            });
            Button btnCancel = forDataDialog.getView(R.id.btn_cancel);
            // Back is hidden on the first entry, where there is no previous entry to return to.
            if (tempCodes.size() == 1) {
                btnCancel.setVisibility(View.INVISIBLE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works on a copy so the list captured by the current dialog listeners is
                    // unchanged. With A, B, C visited and C on screen, A is left; B loses its
                    // answer and forData shows B again as the first unvisited entry.
                    String lastCode1 = tempCodes.get(tempCodes.size() - 1);
                    List<String> newCodes = new ArrayList<String>();
                    newCodes.addAll(tempCodes);
                    newCodes.remove(lastCode1);
                    //去掉当前条目和上一条目，从上一条目重新开始
                    String lastCode2 = newCodes.get(newCodes.size() - 1);
                    newCodes.remove(lastCode2);
                    codeMap.remove(lastCode2);
                    forData(data, newCodes, ableCodes, codeMap);
                }
            });
            // Returning here leaves the rest of the list to the next forData call.
            return;
        }
        //调整请求包
        saveModify(codeMap);
        //调查方式为空，直接显示调查方式
        String surveyFlag = DisRecordActivity.record.getDisBase().getSurveyFlag();
        if (CharSeqUtil.isNullOrEmpty(surveyFlag)) {
            showSurverFalg();
        }
        // The step dialog is closed only after the answers have been saved.
        if (forDataDialog != null) {
            forDataDialog.dismiss();
        }
    }


    /**
     * Asks for the surveyor, the survey method and the survey date. Each field opens its picker
     * through clickListener, which writes the choice into the record. Confirming needs the first
     * two fields filled; the date is not checked.
     */
    private void showSurverFalg() {
        //显示调查方式弹出框
        final SweetDialog dialog = new SweetDialog(getActivity());
        dialog.setContentView(R.layout.dialog_surver);
        dialog.setCancelable(false);
        dialog.setDefault();
        dialog.show();
        final TextView value1 = dialog.getView(R.id.tv_value1);
        final TextView value2 = dialog.getView(R.id.tv_value2);
        final TextView value3 = dialog.getView(R.id.tv_value3);

        value1.setOnClickListener(clickListener);
        value2.setOnClickListener(clickListener);
        value3.setOnClickListener(clickListener);

        dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CharSeqUtil.isNullOrEmpty(value1.getText())) {
                    Toast.makeText(getActivity(), "请录入调查人", Toast.LENGTH_SHORT).show();
                } else if (CharSeqUtil.isNullOrEmpty(value2.getText())) {
                    Toast.makeText(getActivity(), "请录入调查方式", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetDialog closeDialog = DialogUtil.createMsgDefault(getActivity(), "调查信息未保存，退出将会关闭页面并结束调查！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = getActivity().getSharedPreferences("serviceCode", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Closing saves "survey|||" plus the progress, so resuming in showDialog
                        // can mark the entries as visited and reopen this dialog.
                        editor.putString(DisRecordActivity.record.getDisBase().getId(), "survey" + "|||" + serviceCode);
                        editor.commit();
                        AppManager.getAppManager().finishActivity();

                    }
                }, null);
                closeDialog.setCancelable(false);
                closeDialog.show();
            }
        });
    }

    /**
     * Serializes the answers as "$key$/&value&" joined by "|", so {1BA=t} becomes "$1BA$/&t&". It
     * stores the map as ReqMap and the string as the record's request, which the list icons count.
     * Entry order follows the map's iteration order.
     */
    public void saveModify(Map<String, String> codeMap) {
        StringBuilder codeSb = new StringBuilder();
        for (Map.Entry<String, String> entry : codeMap.entrySet()) {
            codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        // Drops the leading "|" of the first entry; an empty map gives an empty string.
        if (codeSb.length() > 0) codeSb.deleteCharAt(0);
        DisRecordActivity.ReqMap = codeMap;
        DisRecordActivity.record.getDisBase().setSerReq(codeSb.toString());
    }

    /**
     * Removes the answers of the other group members once businessCode from that group is answered
     * yes. A yes on 1BHB while 1BHA is stored drops 1BHA and keeps 1BHB.
     */
    private void getCodeList(BusinessCode businessCode, String[] BDCodes, Map<String, String> codeMap) {
        List<String> codeList = Arrays.asList(BDCodes);
        for (String code : BDCodes) {
            if (codeMap.containsKey(code) && !businessCode.getCode().equals(code) && codeList.contains(businessCode.getCode())) {
                codeMap.remove(code);
            }
        }
    }

    /**
     * Shared by the three survey fields; each case opens a picker and writes the chosen value to
     * both the clicked TextView and the record.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.tv_value1: //调查人
                    dialog = DialogUtil.createInpDefault(getActivity(), new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Validates on every edit: any non-Chinese character disables confirm
                            // and shows the hint.
                            boolean isAllChinese = CharSeqUtil.isAllChinese(s.toString());
                            if (!isAllChinese) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("只能是汉字！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence result) {
                            ((TextView) view).setText(result);
                            DisRecordActivity.record.getBaseSurvey().setSurveyPerson(result.toString());
                        }
                    });
                    // Assigned after the dialog is built and before it is shown; the watcher reads
                    // these fields rather than locals.
                    input = dialog.getView(R.id.et_dialog_inp);
                    errHintTv = dialog.getView(R.id.tv_err_hint);
                    ensureBtn = dialog.getView(R.id.btn_ensure);
                    dialog.show();
                    break;
                case R.id.tv_value2: //调查方式
                    final DictDao dictDao = DaoFactory.getDictDao(getActivity());
                    // Survey methods are the Dict rows with data type "50". Each row's name is
                    // shown, and its value is stored as the survey flag.
                    List<Dict> list = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("50")).build().list();
                    dialog = DialogUtil.createRadDefault(getActivity(),
                            new CommonAdapter<Dict>(getActivity(), list, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                }
                            }, new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict result) {
                                    ((TextView) view).setText(result.getDataName());
                                    DisRecordActivity.record.getDisBase().setSurveyFlag(result.getDataValue());
                                }
                            });
                    dialog.show();
                    break;
                case R.id.tv_value3: //调查时间
                    dialog = DialogUtil.createDateDefault(getActivity(), new DialogUtil.OnResultCallback<Date>() {
                        @Override
                        public void onResult(Date result) {
                            // Only the day is shown, while the full Date is stored as the creation
                            // time.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String format = sdf.format(result);
                            ((TextView) view).setText(format);
                            DisRecordActivity.record.getBaseSurvey().setCreateTime(result);
                        }
                    });
                    dialog.show();
                    break;
            }
        }

    };
}

/*
 * Shows the requirement codes under one chosen category as a pinned-section checklist and writes
 * the user's picks back into the disability record that AddDisRecordActivity holds in static
 * fields. onCreate loads the category's child codes from the local greenDAO database into the
 * list. Rows whose code is in ableCodes can be clicked, and a row is drawn checked when its code
 * is a key of codeMap. Every click updates codeMap and runs reqCorr again, which recomputes
 * ableCodes and redraws the list. When leaving, saveModify turns codeMap and the matching IndMap
 * entries into "|"-joined strings on the record and rechecks funds and counts.
 */
package net.welrevex.zhlf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.CheckFundANndNum;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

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

public class AddReqOneActivity extends BaseActivity {
    /**
     * The pinned-section list found in init; each row is bound by the adapter's convert.
     */
    private PinnedSectionListView contentSlv;
    /**
     * Codes the user may click on this screen. getDatas fills it from the query, and correlation
     * and ReqCorr add or remove codes from it; convert draws these rows black and attaches the
     * click listener.
     */
    private Set<String> ableCodes = new HashSet<>();
    private SectionAdapter<BusinessCode> adapter;
    /**
     * Holds the same map object as AddDisRecordActivity.ReqMap, so each put or remove here is seen
     * by that activity. Keys are selected codes; values are the entered text for "inp" codes or
     * "t" for plain checks.
     */
    private Map<String, String> codeMap;
    /**
     * Only read in getDatas, where it is true, so each loaded code of category "3A" is disabled
     * and deselected.
     */
    private boolean isHideInnovate = true;
    /**
     * Scratch map reused by getDatas and the reqCorr helpers; each code group is built in it right
     * after a clear() and then passed to correlation, so nothing carries over between groups.
     */
    private Map<String, String> cvMap = new HashMap<>();
    /**
     * The parent category passed in the intent as "record"; its code is the prefix for the query
     * and its name is the screen title.
     */
    private BusinessCode record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        // codeMap must be assigned before init(), because getDatas may call correlation, which
        // removes entries from codeMap.
        codeMap = AddDisRecordActivity.ReqMap;
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText(record.getName());
        init();
        // Runs after init() because reqCorr calls adapter.notifyDataSetChanged and the adapter is
        // created in init.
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
        // Also saves on exits that do not pass through onBackPressed or preset_Onclick. After
        // those two the save runs again here, writing the same strings again.
        saveModify();
    }

    public void init() {
        contentSlv = (PinnedSectionListView) this.findViewById(R.id.lv_content);
        List<BusinessCode> datas = getDatas();
        // Rows use two view types. Type 1 ("section") rows are pinned headers with no check
        // drawable; type 0 rows are selectable items.
        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {
            // The checkbox's first text size in pixels, captured before any setTextSize call.
            // Section rows that are not top level reset to it, so a recycled view that was set to
            // 19 does not keep that size.
            private float defaultTextSize;

            @Override
            public int getItemViewType(int position) {
                if ("section".equals(getItem(position).getType())) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                if (1 == viewType) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                final CheckBox chk_item = (CheckBox) holder.getView(R.id.chk_item);
                // Stays 0 until the first bind, so the size is read only once.
                if (defaultTextSize == 0) {
                    defaultTextSize = chk_item.getTextSize();
                }
                // Resets clickability on recycled views. A row only becomes clickable again when
                // setOnClickListener below runs for an enabled code, because setting a click
                // listener makes an Android view clickable.
                chk_item.setClickable(false);
                String name = item.getName();
                boolean isChecked = false;
                int color = Color.LTGRAY;
                // Indents by code depth. A 3-character code such as "1AB" gets 15 px left padding,
                // 4 characters get 50 and 5 characters get 90; other lengths keep whatever padding
                // the recycled view had.
                if (item.getCode().length() == 3) {
                    chk_item.setPadding(15, 8, 8, 8);
                } else if (item.getCode().length() == 4) {
                    chk_item.setPadding(50, 8, 8, 8);
                } else if (item.getCode().length() == 5) {
                    chk_item.setPadding(90, 8, 8, 8);
                }
                if (getItemViewType(position) == 1) {
                    chk_item.setBackgroundResource(R.color.gray_lighter);
                    chk_item.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Top-level headers (3-character codes) are red at 19 sp. Deeper headers are
                    // magenta at the captured default pixel size.
                    if (item.getCode().length() == 3) {
                        color = Color.RED;
                        chk_item.setTextSize(19);
                    } else {
                        color = Color.MAGENTA;
                        chk_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    }
                } else {
                    chk_item.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    chk_item.setCompoundDrawablesWithIntrinsicBounds(AddReqOneActivity.this.getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);
                    // Item colour goes light gray (not clickable), then black (clickable), then
                    // blue (selected). A selected code is blue even if it is no longer in
                    // ableCodes.
                    if (ableCodes.contains(item.getCode())) {
                        color = Color.BLACK;
                        // CheckBox.performClick toggles the checked state before this listener
                        // runs, so itemClickEvent sees the state after the click.
                        chk_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickEvent(item, chk_item);
                            }
                        });
                    }
                    if (codeMap.containsKey(item.getCode())) {
                        color = Color.BLUE;
                        isChecked = true;
                        // For input items the "__" placeholder in the name is replaced by the
                        // stored value in red. For example "Pay __ monthly" with value "200"
                        // becomes "Pay <font color="red">200</font> monthly".
                        if ("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                        }
                    }
                    ImageView iv_condition = (ImageView) holder.getView(R.id.iv_condition);
                    // The info icon appears only when the code has a condition text; tapping it
                    // shows that text in a long toast. The listener is cleared otherwise so
                    // recycled rows do not show an old condition.
                    if (!CharSeqUtil.isNullOrEmpty(item.getValCondition())) {
                        iv_condition.setVisibility(View.VISIBLE);
                        iv_condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(AddReqOneActivity.this, item.getValCondition(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        iv_condition.setVisibility(View.GONE);
                        iv_condition.setOnClickListener(null);
                    }
                }
                // Applied after the "inp" substitution, so a radTxtGrp name is underlined as a
                // whole, HTML included.
                if ("radTxtGrp".equals(item.getType())) {
                    name = "<u>" + name + "</u>";
                }
                chk_item.setChecked(isChecked);
                // Name is parsed as HTML, so the font and underline tags added above take effect.
                chk_item.setText(Html.fromHtml(name));
                chk_item.setTextColor(color);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    /**
     * Reacts to a click on an enabled row whose checkbox has already been toggled. Input codes
     * open a text dialog; other codes update codeMap from the new checked state, and some may ask
     * for confirmation. Every path ends with reqCorr, which recomputes ableCodes and redraws.
     */
    public void itemClickEvent(final BusinessCode businessCode, final CheckBox checkBox) {
        if ("inp".equals(businessCode.getType())) {
            // Undoes the automatic toggle so the box keeps its old state while the dialog is open;
            // the dialog result sets the final state.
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

                }
            }, new DialogUtil.OnResultCallback<CharSequence>() {
                @Override
                public void onResult(CharSequence result) {
                    // A non-empty answer selects the code with that text as its value. An empty or
                    // null answer deselects it and drops its IndMap entry.
                    if (!CharSeqUtil.isNullOrEmpty(result)) {
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), result.toString());
                    } else {
                        checkBox.setChecked(false);
                        codeMap.remove(businessCode.getCode());
                        AddDisRecordActivity.IndMap.remove(businessCode.getCode());
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        } else {
            if (checkBox.isChecked()) {
                // An existing value, such as text from an earlier input, is kept; only a new
                // selection gets the marker "t".
                if (!codeMap.containsKey(businessCode.getCode())) {
                    codeMap.put(businessCode.getCode(), "t");
                }
            } else {
                final SerMonthFund iSerMonthFund = AddDisRecordActivity.record.getSerMonthFund();
                final SerMonthNum iSerMonthNum = AddDisRecordActivity.record.getSerMonthNum();
                // Unchecking a group code that already has an IndMap entry needs confirmation,
                // because confirming also clears related fund and count data. Without an IndMap
                // entry the code is simply removed.
                if (businessCode.getType().equals("radTxtGrp") || businessCode.getType().equals("radTexNumGrp")) {
                    if (AddDisRecordActivity.IndMap.containsKey(businessCode.getCode())) {
                        final SweetDialog dialog = showCancelFundsDialog(iSerMonthFund, iSerMonthNum, businessCode.getCode(), null);
                        // Cancel only dismisses the dialog. The code stays in codeMap, so the
                        // redraw from reqCorr below shows the box as checked again, since convert
                        // derives the checked state from codeMap.
                        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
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
                    AddDisRecordActivity.IndMap.remove(businessCode.getCode());
                }
            }
            // Each of these two groups acts like a radio group. Clicking 1BHB, for example,
            // removes 1BHA and 1BHC from the selections.
            String[] codeStr8 = "1BHA|1BHB|1BHC".split("\\|");
            getCodeList(businessCode, codeStr8);

            String[] codeStr9 = "1BQA|1BQB|1BQC".split("\\|");
            getCodeList(businessCode, codeStr9);
        }
        // Input codes reach this call before the dialog answers. The dialog callback only calls
        // notifyDataSetChanged, so rules are not recomputed for that answer until the next call to
        // reqCorr.
        reqCorr();
    }

    /**
     * Runs only when the clicked code belongs to codes. It then clears every other selected code of
     * that group from codeMap and from DisRecordActivity.IndMap, whether the click checked or
     * unchecked.
     */
    private void getCodeList(BusinessCode businessCode, String[] codes) {
        List<String> codeList = Arrays.asList(codes);
        for (String str : codes) {
            if (codeMap.containsKey(str) && !businessCode.getCode().equals(str)) {
                if (codeList.contains(businessCode.getCode())) {
                    codeMap.remove(str);
                    DisRecordActivity.IndMap.remove(str);
                }
            }
        }
    }

    /**
     * Builds and shows a modal confirmation dialog with a fixed message; the back key cannot
     * dismiss it. Only the ensure button is wired here, and the caller wires cancel. businessCode2
     * is not read.
     */
    private SweetDialog showCancelFundsDialog(final SerMonthFund iSerMonthFund, final SerMonthNum iSerMonthNum, final String businessCode1, final String businessCode2) {
        final SweetDialog saveDialog = new SweetDialog(this);
        saveDialog.setContentView(R.layout.dialog_msg_default);
        saveDialog.setCancelable(false);

        saveDialog.setText(R.id.tv_msg, "点击确定将取消需求，落实项及资金、器具数量将会全部清空。");
        saveDialog.show();
        saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Confirming deselects the code and drops its IndMap entry. checkFundAndNum
                    // then updates the record's fund and count objects for that code, and the
                    // rules run again. Any exception is only printed, so the dialog is already
                    // dismissed even if a later step fails.
                    saveDialog.dismiss();
                    codeMap.remove(businessCode1);
                    AddDisRecordActivity.IndMap.remove(businessCode1);
                    CheckFundANndNum.checkFundAndNum(iSerMonthFund, businessCode1, iSerMonthNum);
                    reqCorr();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return saveDialog;
    }

    /**
     * Delegates the rules for this category to ReqCorr, passing the record's base data, the
     * category code, and the live ableCodes set and codeMap for it to change in place. The list is
     * then redrawn.
     */
    public void reqCorr() {
        new ReqCorr().reqCorr(this, AddDisRecordActivity.record.getDisBase(), record.getCode(), ableCodes, codeMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the category's child codes and enables all of them at first. The query depends on the
     * unit code: a code of 17 or more characters is used in full, and a shorter or null one is
     * replaced by the logged-in user's unit code.
     */
    public List<BusinessCode> getDatas() {
        BusinessCodeDao iBusinessCodeDao;
        String unitCode = AddDisRecordActivity.record.getDisBase().getUnitCode();
        if (unitCode == null || unitCode.length() < 17) {
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            unitCode = user.getUnit().getUnitCode();
        }
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        iBusinessCodeDao = daoSession.getSerCodeDao();
        Query<BusinessCode> query;
        StringBuffer stringBuffer = new StringBuffer();
        // Categories containing "3" filter on the first 17 characters of the unit code, and those
        // containing "4" on the first 23. unitScope '0' keeps codes that apply to every unit. For
        // category "3A", "3A_%" matches codes with at least one character after "3A". If the
        // needed length is missing, the plain prefix query ordered by ValType is used.
        if (record.getCode().contains("3") && unitCode.length() >= 17) {
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = iBusinessCodeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 17))).build();
        } else if (record.getCode().contains("4") &&  unitCode.length() >= 23) {
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = iBusinessCodeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 23))).build();
        } else {
            query = iBusinessCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).orderAsc(SerCodeDao.Properties.ValType).build();
        }
        List<BusinessCode> codeList = query.list();

        // The loop variable shadows the field, so the category is reached through this.record. For
        // category "3A" each code is added and then removed again at once, which leaves those
        // codes disabled and deselected.
        for (BusinessCode record : codeList) {
            ableCodes.add(record.getCode());
            if (this.record.getCode().equals("3A")) {
                if (isHideInnovate) {
                    cvMap.clear();
                    cvMap.put(record.getCode(), null);
                    correlation(cvMap, !isHideInnovate, false);
                }
            }
        }
        return codeList;
    }

    /**
     * Serializes each selection as $code$/&value& joined by "|"; for example {1AA=t, 2JA=5} gives
     * "$1AA$/&t&|$2JA$/&5&". Order follows HashMap iteration. It then records how many codes are
     * enabled under the key "req" plus the category code, for example "req1A".
     */
    public void saveModify() {
        StringBuilder sbCode = new StringBuilder();
        for (Map.Entry<String, String> entry : codeMap.entrySet()) {
            sbCode.append("|");
            sbCode.append("$").append(entry.getKey()).append("$");
            sbCode.append("/").append("&").append(entry.getValue()).append("&");
        }
        // Removes the leading "|" that the loop puts before the first entry. An empty map leaves
        // an empty string.
        if (sbCode.length() > 0)
            sbCode.deleteCharAt(0);
        AddDisRecordActivity.record.getDisBase().setSerReq(sbCode.toString());
        AddDisRecordActivity.EnableCodesCountMap.put("req" + record.getCode(), ableCodes.size());

        StringBuilder builder = new StringBuilder();
        // Builds a filtered copy while iterating the original, because removing from the map being
        // iterated would throw ConcurrentModificationException. IndMap entries whose code is no
        // longer selected are dropped, and the copy replaces the static map.
        Map<String, String> indMap = new HashMap<>();
        indMap.putAll(AddDisRecordActivity.IndMap);
        for (Map.Entry<String, String> entry : AddDisRecordActivity.IndMap.entrySet()) {
            if (!codeMap.containsKey(entry.getKey())) {
                indMap.remove(entry.getKey());
                continue;
            }
            builder.append("|");
            builder.append("$").append(entry.getKey()).append("$");
            builder.append("/").append("&").append(entry.getValue()).append("&");
        }
        if (builder.length() > 0)
            builder.deleteCharAt(0);
        AddDisRecordActivity.IndMap = indMap;
        AddDisRecordActivity.record.getDisBase().setSerInd(builder.toString());
        SerMonthFund iSerMonthFund = AddDisRecordActivity.record.getSerMonthFund();
        SerMonthNum iSerMonthNum = AddDisRecordActivity.record.getSerMonthNum();
        try {
            // Reconciles fund and count data against the filtered IndMap. A failure is printed and
            // does not stop the activity from closing.
            CheckFundANndNum.checkFundAndNums(iSerMonthFund, AddDisRecordActivity.IndMap, iSerMonthNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the record has no ID number, so every age rule then treats the person as
     * younger than 16. The reference year comes from the application config, with a fixed year as
     * fallback. The parse throws if the config value is not numeric.
     */
    public int getAge() {
        int age = 0;
        String ident_num = AddDisRecordActivity.record.getDisBase().getIdentNum();
        if (!CharSeqUtil.isNullOrEmpty(ident_num)) {
            AppApplication application = (AppApplication) getApplication();
            int configYear;
            if (AppApplication.getConfigYear() != null) {
                configYear = Integer.parseInt(AppApplication.getConfigYear());
            } else {
                configYear = 2021;
            }
            IdentNum num = new IdentNum(configYear, ident_num);
            age = num.getAge();
        }
        return age;
    }

    /**
     * Applies one rule to a group of codes. def adds the codes to ableCodes or removes them.
     * required copies the codes and their map values into codeMap. With neither set the codes are
     * also deselected. With def true and required false the current selections are left alone.
     */
    public void correlation(Map<String, String> coder, boolean def, boolean required) {
        if (def) {
            Set<String> keySet = coder.keySet();
            ableCodes.addAll(keySet);
        } else {
            Set<String> keySet = coder.keySet();
            ableCodes.removeAll(keySet);
        }
        if (required) {
            codeMap.putAll(coder);
        } else if (!required && !def) {
            Set<String> keySet = coder.keySet();
            for (String key : keySet) {
                codeMap.remove(key);
            }
        }
    }

    /**
     * Rules for category 1A, checked in order so later groups can override earlier ones. For
     * example at age 10 the four codes are disabled and deselected, and 1AA and 1AB stay disabled.
     * 1AC is then enabled because 1AFB was just removed, and 1AD is enabled only while 1AC is
     * selected.
     */
    private void reqCorr1A() {
        int age = getAge();
        cvMap.clear();
        cvMap.put("1AA", null);
        cvMap.put("1AFA", null);
        cvMap.put("1AFB", null);
        cvMap.put("1AFC", null);
        if (age < 16) {
            correlation(cvMap, false, false);
        }
        cvMap.clear();
        cvMap.put("1AA", null);
        if ((!codeMap.containsKey("1AFA") && age >= 16)) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        cvMap.put("1AB", null);
        if (codeMap.containsKey("1AA") && age >= 16 && age <= 59) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        cvMap.put("1AC", null);
        if (codeMap.containsKey("1AFB")) {
            correlation(cvMap, false, false);
        } else {
            correlation(cvMap, true, false);
        }

        cvMap.clear();
        cvMap.put("1AD", null);
        if (codeMap.containsKey("1AC")) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, false);
        }

    }

    private void reqCorr1B() {
        // Fields that are missing or not numeric parse to -1, and -1 never matches a condition
        // here, so the related codes are disabled.
        int cardStatus = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getCardStatus(), -1);
        int disableLevel = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableLevel(), -1);
        int isPoor = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsPoor(), -1);

        cvMap.clear();
        cvMap.put("1BE", null);
        if (cardStatus == 1) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        cvMap.put("1BF", null);
        if (cardStatus == 1 && (disableLevel == 1 || disableLevel == 2)) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        cvMap.put("1BJ", null);
        // 1BJ is enabled only for card status 1 together with poverty values 1, 2, 3, 5, 6 or 7;
        // value 4, for example, disables it.
        if (cardStatus == 1 && (isPoor == 1 || isPoor == 2 || isPoor == 3 || isPoor == 5 || isPoor == 6 || isPoor == 7)) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, false);
        }

        int disableKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableKind(), -1);
        cvMap.clear();
        cvMap.put("1BG", null);
        // With card status 1 and kind 4 or 7, 1BG is left as it is; in every other case it is
        // disabled and deselected.
        if (cardStatus == 1 && (disableKind == 4 || disableKind == 7)) {
        } else {
            correlation(cvMap, false, false);
        }
    }

    private void reqCorr1C() {
        int age = getAge();
        int disableKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableKind(), -1);
        int disableLevel = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableLevel(), -1);


        // Outside ages 16 to 60, or for other kinds, all three codes are disabled. Kind 4 only
        // qualifies at level 1 or 2.
        if (age >= 16 && age <= 60
                && (disableKind == 5 || disableKind == 6 || disableKind == 7 ||
                (disableKind == 4 && (disableLevel == 1 || disableLevel == 2)))) {

            cvMap.clear();
            cvMap.put("1CA", null);
            cvMap.put("1CB", null);
            cvMap.put("1CC", null);
            correlation(cvMap, true, false);
            // Makes 1CA, 1CB and 1CC mutually exclusive: once one of them is selected, the other
            // two are disabled and deselected.
            if (codeMap.containsKey("1CA")) {
                cvMap.clear();
                cvMap.put("1CB", null);
                cvMap.put("1CC", null);
                correlation(cvMap, false, false);
            } else if (codeMap.containsKey("1CB")) {
                cvMap.clear();
                cvMap.put("1CA", null);
                cvMap.put("1CC", null);
                correlation(cvMap, false, false);
            } else if (codeMap.containsKey("1CC")) {
                cvMap.clear();
                cvMap.put("1CA", null);
                cvMap.put("1CB", null);
                correlation(cvMap, false, false);
            }
        } else {
            cvMap.clear();
            cvMap.put("1CA", null);
            cvMap.put("1CB", null);
            cvMap.put("1CC", null);
            correlation(cvMap, false, false);
        }
    }

    private void reqCorr2A() {
        int age = getAge();
        int disableKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableKind(), -1);

        String[] serCodeStr1 = "2AAB|2AAC|2AAD|2AAE|2AAF".split("\\|");
        String[] serCodeStr2 = "2ABA|2ABB|2ABC|2ABD".split("\\|");
        String[] serCodeStr3 = "2ACA|2ACB|2ACC|2ACD|2ACE|2ACF|2ACG|2ACH|2ACI".split("\\|");
        String[] serCodeStr4 = "2ADA|2ADB|2ADC".split("\\|");
        String[] serCodeStr5 = "2AEA|2AEB|2AEC|2AED|2AEE|2AEF".split("\\|");
        cvMap.clear();
        // Each disability kind keeps one group and disables the other four. Kind 1 keeps 2AA*,
        // kinds 2 and 3 keep 2AB*, kind 4 keeps 2AC*, kind 5 keeps 2AD* and kind 6 keeps 2AE*. Any
        // other kind leaves cvMap empty, so the correlation call below changes nothing.
        if (disableKind == 1) {
            for (String cd : serCodeStr2) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr3) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr4) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr5) {
                cvMap.put(cd, null);
            }
        } else if (disableKind == 2 || disableKind == 3) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr3) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr4) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr5) {
                cvMap.put(cd, null);
            }
        } else if (disableKind == 4) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr2) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr4) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr5) {
                cvMap.put(cd, null);
            }
        } else if (disableKind == 5) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr2) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr3) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr5) {
                cvMap.put(cd, null);
            }
        } else if (disableKind == 6) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr2) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr3) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr4) {
                cvMap.put(cd, null);
            }
        }
        correlation(cvMap, false, false);

        // Age caps applied after the kind rule: 2ABA is removed above 20, 2ABD above 18, the 2AG*
        // group above 15 and the 2AF* group above 13.
        cvMap.clear();
        cvMap.put("2ABA", null);
        if (age > 20) {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        cvMap.put("2ABD", null);
        if (age > 18) {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        String[] serCodeStr6 = "2AGA|2AGB|2AGC|2AGD|2AGE".split("\\|");
        for (String cd : serCodeStr6) {
            cvMap.put(cd, null);
        }
        if (age > 15) {
            correlation(cvMap, false, false);
        }

        cvMap.clear();
        String[] serCodeStr7 = "2AFA|2AFB|2AFC|2AFD|2AFE".split("\\|");
        for (String cd : serCodeStr7) {
            cvMap.put(cd, null);
        }
        if (age > 13) {
            correlation(cvMap, false, false);
        }

    }

    private void reqCorr2B() {
        cvMap.clear();
        boolean defaultState = false, isSelectState = false;

        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
        int disableKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getDisableKind(), -1);

        // 2BF stays available only for kinds 1 and 7, and 2BE only for kinds 2 and 7.
        if (disableKind != 1 && disableKind != 7) {
            cvMap.put("2BF", null);
            correlation(cvMap, defaultState, isSelectState);
        }

        cvMap.clear();
        if (disableKind != 2 && disableKind != 7) {
            cvMap.put("2BE", null);
            correlation(cvMap, defaultState, isSelectState);
        }

        cvMap.clear();
        // isLive 1 disables the listed 2B codes, which include 2BE and 2BF again; 2BG is not in
        // the list.
        if (isLive == 1) {
            String[] serCodeStr1 = "2BA|2BB|2BC|2BD|2BE|2BF|2BH".split("\\|");
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            correlation(cvMap, defaultState, isSelectState);
        }
    }

    private void reqCorr2C() {
        String[] serCodeStr1 = "2CF|2CG".split("\\|");
        String[] serCodeStr2 = "2CA|2CB|2CC|2CD".split("\\|");
        String[] serCodeStr3 = "2CH|2CI|2CJ|2CK".split("\\|");

        cvMap.clear();
        boolean defaultState = false, isSelectState = false;

        int age = getAge();
        int school = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getSchool(), -1);
        // Chooses by age which groups stay enabled: under 6 only 2CF/2CG, 6 to 14 only 2CH to 2CK,
        // and above 14 only 2CA to 2CD. At ages 6 to 14, 2CA to 2CD stay enabled only when the
        // school field does not parse (-1).
        if (age < 6) {
            for (String cd : serCodeStr2) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr3) {
                cvMap.put(cd, null);
            }
        }
        if (age >= 6 && age <= 14) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr3) {
                cvMap.put(cd, null);
            }
            if (school != -1) {
                for (String cd : serCodeStr2) {
                    cvMap.put(cd, null);
                }
            }
        }
        if (age > 14) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            for (String cd : serCodeStr2) {
                cvMap.put(cd, null);
            }
        }
        correlation(cvMap, defaultState, isSelectState);
    }

    private void reqCorr2D() {
        cvMap.clear();
        boolean defaultState = false, isSelectState = false;

        int age = getAge();
        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
        String[] serCodeStr1 = "2DAA|2DAB|2DAC|2DAD|2DAE|2DAF|2DAG|2DAH|2DAI|2DBA|2DBB|2DBC|2DCA|2DCB|2DCC|2DCD|2DD|2DEA|2DEB|2DEC|2DED|2DI|2DJ|2DK|2DL".split("\\|");
        // The whole 2D list is disabled outside ages 16 to 59 and again when isLive is 1; either
        // condition is enough.
        if (age < 16 || age > 59) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            correlation(cvMap, defaultState, isSelectState);
        }

        cvMap.clear();
        if (isLive == 1) {
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            correlation(cvMap, defaultState, isSelectState);
        }
    }

    private void reqCorr2E() {
        cvMap.clear();
        boolean defaultState = false, isSelectState = false;

        int houseStatus = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHouseStatus(), -1);

        cvMap.put("2EC", null);
        // 2EC stays enabled only for house status 4 or 5.
        if (!(houseStatus == 4 || houseStatus == 5)) {
            correlation(cvMap, defaultState, isSelectState);
        }
    }

    private void reqCorr2F() {
        cvMap.clear();
        boolean defaultState = false, isSelectState = false;

        // The 2FE* codes stay enabled only when the comma-separated speciality list contains "6";
        // for example "3,6" keeps them, while "3" or an empty value disables them.
        String speciality = AddDisRecordActivity.record.getDisBase().getSpeciality();
        if (!CharSeqUtil.isNullOrEmpty(speciality)) {
            String showState = "0";
            String[] specialitys = AddDisRecordActivity.record.getDisBase().getSpeciality().split(",");
            for (String sp : specialitys) {
                if (sp.equals("6")) {
                    showState = "1";
                }
            }
            if (showState.equals("0")) {
                String[] serCodeStr1 = "2FEA|2FEB|2FEC|2FED|2FEE|2FEF|2FEG|2FEI|2FEJ".split("\\|");
                for (String cd : serCodeStr1) {
                    cvMap.put(cd, null);
                }
                correlation(cvMap, defaultState, isSelectState);
            }
        } else {
            String[] serCodeStr1 = "2FEA|2FEB|2FEC|2FED|2FEE|2FEF|2FEG|2FEI|2FEJ".split("\\|");
            for (String cd : serCodeStr1) {
                cvMap.put(cd, null);
            }
            correlation(cvMap, defaultState, isSelectState);
        }
    }

    private void reqCorr2G() {

    }

    private void reqCorr2H() {
        cvMap.clear();
        boolean defaultState = false, isSelectState = false;

        int age = getAge();
        cvMap.put("2HEA", null);
        // 2HEA is disabled outside ages 15 to 50, and 2HEB to 2HED under 16.
        if (age < 15 || age > 50) {
            correlation(cvMap, defaultState, isSelectState);
        }

        cvMap.clear();
        String[] serCodeStr1 = "2HEB|2HEC|2HED".split("\\|");
        for (String cd : serCodeStr1) {
            cvMap.put(cd, null);
        }
        if (age < 16) {
            correlation(cvMap, defaultState, isSelectState);
        }
    }

    private void reqCorr2I() {

    }

    private void reqCorr2K() {
        cvMap.clear();
        boolean isSelectState = false;

        cvMap.put("2KA", null);
        if (getAge() < 16) {
            correlation(cvMap, false, isSelectState);
        }
    }

    private void reqCorr2J() {
        cvMap.clear();
        boolean isSelectState = false;

        cvMap.clear();
        cvMap.put("2JB", null);

        // 2JB is enabled only while 2JA is selected. Otherwise it is disabled and deselected.
        if (codeMap.containsKey("2JA")) {
            correlation(cvMap, true, false);
        } else {
            correlation(cvMap, false, isSelectState);
        }
    }

    private void reqCorr3A() {
        int age = getAge();
        String unitCode = AddDisRecordActivity.record.getDisBase().getUnitCode();

        if (age < 80) {
            if (unitCode.substring(0, 18).equals("00000-00001-00001")) {
            }
        }
    }


    @Override
    public void preset_Onclick(View view) {
        // Saves before finishing.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

}

/*
 * Lists the child codes of one parent BusinessCode in a pinned-section list and lets the user tick
 * the ones that the current record's serReq allows, keeping the ticks in the map shared with
 * AddDisRecordActivity. getDatas queries the codes and fills ableCodes, the adapter draws each row
 * from ableCodes and codeMap, and row taps go through itemClickEvent. For group types,
 * itemClickEvent opens a twelve-month dialog, and the current month's entry is written back into
 * the record's SerMonthFund or SerMonthNum. saveModify turns codeMap into the record's serInd on
 * back, on the preset button and again in onDestroy; it rebuilds the string from the map each
 * time, so repeated calls with an unchanged map give the same result.
 */
package net.welrevex.zhlf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

public class AddIndOneActivity extends BaseActivity {
    private PinnedSectionListView contentSlv;
    /**
     * Kept as a field so the dialog callbacks can call notifyDataSetChanged and make the rows
     * redraw from codeMap.
     */
    private SectionAdapter<BusinessCode> adapter;
    /**
     * The parent code passed in the intent under "record"; its code is the prefix for the child
     * query and its name becomes the title.
     */
    private BusinessCode record;
    /**
     * The same map object as AddDisRecordActivity.IndMap, so every put and remove here changes the
     * parent screen's selection directly; keys are codes, and values are "t" for a plain tick or
     * the text typed for "inp" items.
     */
    private Map<String, String> codeMap;

    //允许勾选的编码
    private Set<String> ableCodes = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        // The caller must put a BusinessCode under "record"; without it, record is null and the
        // title line below throws.
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        codeMap = AddDisRecordActivity.IndMap;
        TextView headTitle = (TextView) this.findViewById(R.id.tv_head_title);

        headTitle.setText(record.getName());
        // init must run after record and codeMap are set, because getDatas reads the record's code
        // and prunes codeMap.
        init();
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
        // Saving again here covers exits that bypass onBackPressed and the preset button; with an
        // unchanged codeMap the rebuilt string is identical.
        saveModify();
    }

    /**
     * 初始化
     */
    public void init() {
        contentSlv = (PinnedSectionListView) this.findViewById(R.id.lv_content);
        // getDatas fills ableCodes before the adapter exists, so the first draw already knows
        // which rows are selectable.
        List<BusinessCode> datas = getDatas();

        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {
            // Text size in pixels, taken from the first rendered row; it resets sub-section rows
            // whose recycled view was enlarged for a top-level section.
            private float defaultTextSize;

            @Override
            public int getItemViewType(int position) {
                // Rows whose type is "section" are view type 1, the pinned headers; every other
                // type is 0.
                final int type = "section".equals(getItem(position).getType()) ? 1 : 0;
                return type;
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
                // Zero only before the first row is drawn, so the size is captured once, before
                // any row changes it.
                if (defaultTextSize == 0) {
                    defaultTextSize = checkBox.getTextSize();
                }
                // Rows start unclickable; setOnClickListener below makes the view clickable again,
                // so only codes in ableCodes respond to taps.
                checkBox.setClickable(false);

                String name = item.getName();
                boolean isChecked = false;
                int textColor = Color.LTGRAY;

                // Indentation follows code length: 3 characters get 15 px of left padding, 4 get
                // 50 and 5 get 90; other lengths keep whatever padding the view already had.
                if (item.getCode().length() == 3) {
                    checkBox.setPadding(15, 8, 8, 8);
                } else if (item.getCode().length() == 4) {
                    checkBox.setPadding(50, 8, 8, 8);
                } else if (item.getCode().length() == 5) {
                    checkBox.setPadding(90, 8, 8, 8);
                }

                // Section headers have no check mark; top-level headers (3-character code) are red
                // at 19 sp, and deeper ones are magenta at the captured default size.
                if (getItemViewType(position) == 1) {   //节点小标题
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (item.getCode().length() == 3) {
                        textColor = Color.RED;
                        checkBox.setTextSize(19);
                    } else {
                        textColor = Color.MAGENTA;
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    }
                } else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);
                    // Selectable items are blue, and the listener is attached only here, so taps
                    // on other items do nothing.
                    if (ableCodes.contains(item.getCode())) {
                        textColor = Color.BLUE;
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("item", "item:" + JsonUtil.toJson(item));
                                itemClickEvent(item, checkBox);
                            }
                        });
                    }
                    // codeMap decides the tick, not the CheckBox's own state, so any redraw after
                    // a map change shows the map's contents; red for a selected code overrides
                    // blue.
                    if (codeMap.containsKey(item.getCode())) {
                        textColor = Color.RED;
                        isChecked = true;
                        if ("inp".equals(item.getType())) {
                            // Every "__" in the name is replaced by the stored value in red; for
                            // example, "Visit __ times" with value 3 shows the 3 in red.
                            name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                        }

                    }
                    // The info icon appears only when the item has a valCondition, and tapping it
                    // shows that text as a long toast.
                    if (!CharSeqUtil.isNullOrEmpty(item.getValCondition())) {
                        ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(AddIndOneActivity.this, item.getValCondition(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        holder.getView(R.id.iv_condition).setVisibility(View.GONE);
                    }
                }
                // radTxtGrp names are underlined for section rows too, because this check sits
                // outside the type branch.
                if ("radTxtGrp".equals(item.getType())) {
                    name = "<u>" + name + "</u>";
                }
                checkBox.setChecked(isChecked);
                // Html.fromHtml renders the font and underline tags built above.
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
            }
        };

        contentSlv.setAdapter(adapter);
    }

    /**
     * 监听勾选事件
     */
    public void itemClickEvent(final BusinessCode businessCode, final CheckBox checkBox) {
        // CompoundButton.performClick toggles the box before this listener runs, so isChecked()
        // here is the state after the tap. For "inp", toggle() undoes that automatic change and
        // leaves the box as it was until the input dialog returns.
        if ("inp".equals(businessCode.getType())) {
            checkBox.toggle();
            // The TextWatcher does nothing; only the result callback changes state.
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
                public void onResult(CharSequence charSequence) {
                    // A non-empty entry ticks the box and stores the text as the code's value; an
                    // empty one unticks it and removes the code. notifyDataSetChanged then
                    // redraws, so the value appears in the name.
                    if (!CharSeqUtil.isNullOrEmpty(charSequence)) {
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), charSequence.toString());
                    } else {
                        checkBox.setChecked(false);
                        codeMap.remove(businessCode.getCode());
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        } else if ("radTxtGrp".equals(businessCode.getType())) {
            // Unchecked here means the tap just cleared an existing tick, so the user must
            // confirm. The box is forced back to checked while the dialog is open, and the dialog
            // cannot be dismissed without a button.
            if (!checkBox.isChecked()) {
                final SweetDialog dialog = new SweetDialog(this);
                dialog.setContentView(R.layout.dialog_msg_default);
                dialog.setCancelable(false);
                // The message warns that confirming cancels the item and clears all of its funds.
                dialog.setText(R.id.tv_msg, "点击确定将取消落实项，相应资金将会全部清空。");
                dialog.show();
                checkBox.setChecked(true);
                // Cancel keeps the item: it re-marks it with "t" and opens the monthly fund
                // dialog.
                dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), "t");
                        showMonthFundDialog(businessCode, checkBox);
                    }
                });
                // Confirm drops the code from codeMap, passes the record's fund and count objects
                // with the code to CheckFundANndNum.checkFundAndNum, and redraws so the row shows
                // unticked; any exception is only printed.
                dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            codeMap.remove(businessCode.getCode());
                            CheckFundANndNum.checkFundAndNum(AddDisRecordActivity.record.getSerMonthFund(), businessCode.getCode(), AddDisRecordActivity.record.getSerMonthNum());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                // A tap that ticks the item records "t", overwriting any earlier value, and then
                // asks for the monthly funds.
                checkBox.setChecked(true);
                codeMap.put(businessCode.getCode(), "t");
                showMonthFundDialog(businessCode, checkBox);
            }
        } else if ("radNumGrp".equals(businessCode.getType())) {
            // Same confirm flow as radTxtGrp, but the message is about device counts and the
            // follow-up dialog collects monthly counts.
            if (!checkBox.isChecked()) {
                final SweetDialog dialog = new SweetDialog(this);
                dialog.setContentView(R.layout.dialog_msg_default);
                dialog.setCancelable(false);
                dialog.setText(R.id.tv_msg, "点击确定将取消落实项，相应器具数量将会全部清空。");
                dialog.show();
                checkBox.setChecked(true);
                dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), "t");
                        showMonthNumDialog(businessCode, checkBox);
                    }
                });
                dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            codeMap.remove(businessCode.getCode());
                            CheckFundANndNum.checkFundAndNum(AddDisRecordActivity.record.getSerMonthFund(), businessCode.getCode(), AddDisRecordActivity.record.getSerMonthNum());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                checkBox.setChecked(true);
                codeMap.put(businessCode.getCode(), "t");
                showMonthNumDialog(businessCode, checkBox);
            }
        } else if ("radTexNumGrp".equals(businessCode.getType())) {
            // Same flow for items that carry both funds and counts; both cancel and a fresh tick
            // open the combined dialog.
            if (!checkBox.isChecked()) {
                final SweetDialog dialog = new SweetDialog(this);
                dialog.setContentView(R.layout.dialog_msg_default);
                dialog.setCancelable(false);
                dialog.setText(R.id.tv_msg, "点击确定将取消落实项，相应资金、器具数量将会全部清空。");
                dialog.show();
                checkBox.setChecked(true);
                dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), "t");
                        showMonthFundNumDialog(businessCode, checkBox);
                    }
                });
                dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            codeMap.remove(businessCode.getCode());
                            CheckFundANndNum.checkFundAndNum(AddDisRecordActivity.record.getSerMonthFund(), businessCode.getCode(), AddDisRecordActivity.record.getSerMonthNum());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                checkBox.setChecked(true);
                codeMap.put(businessCode.getCode(), "t");
                showMonthFundNumDialog(businessCode, checkBox);
            }
        } else if (checkBox.isChecked()) {
            if (!codeMap.containsKey(businessCode.getCode())) {
                codeMap.put(businessCode.getCode(), "t");
            }
        } else {
            codeMap.remove(businessCode.getCode());
        }
    }

    /**
     * 显示必须填写的经费和数量
     *
     * @param businessCode
     * @param checkBox
     */
    private void showMonthFundNumDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        //经费处理
        final List<String> funds = new ArrayList<>();
        // The record's fund object is read once here, and the callback below writes into this same
        // reference.
        final SerMonthFund serMonthFund = AddDisRecordActivity.record.getSerMonthFund();
        // One entry per month comes from fields serIndFund01 to serIndFund12; for example, i = 0
        // reads serIndFund01 and i = 11 reads serIndFund12. Each field holds a code string parsed
        // by LfCommonUtil.getCodeMap, and the entry is this item's value, or "" when the field or
        // the key is missing.
        for (int i = 0; i < 12; i++) {
            try {
                Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : i + 1));
                field.setAccessible(true);
                Object value = field.get(serMonthFund);
                if (value == null) {

                    funds.add("");
                } else {
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(value.toString());
                    String fund = serMonthFundMap.get(businessCode.getCode());
                    if (fund == null) {
                        fund = "";
                    }
                    funds.add(fund);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //数量处理
        final List<String> nums = new ArrayList<>();
        final SerMonthNum serMonthNum = AddDisRecordActivity.record.getSerMonthNum();
        for (int i = 0; i < 12; i++) {
            try {
                // SerMonthNum is read through fields with the same serIndFund names as
                // SerMonthFund.
                Field field = SerMonthNum.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : i + 1));
                field.setAccessible(true);
                Object value = field.get(serMonthNum);
                if (value == null) {

                    nums.add("");
                } else {
                    Map<String, String> serMonthNumMap = LfCommonUtil.getCodeMap(value.toString());
                    String num = serMonthNumMap.get(businessCode.getCode());
                    if (num == null) {
                        num = "";
                    }
                    nums.add(num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The counts list is passed before the funds list, while the callback receives funds first
        // and counts second.
        DialogUtil.createMonthFundNumDefault(this, "填写金额和数量", nums, funds, null, new DialogUtil.OnResultFundNumCallback<List<String>, List<String>>() {
            @Override
            public void onResult(List<String> funds, List<String> nums) {
                // Only the current month is written back. Calendar.MONTH is 0-based, so in March
                // monthOfYear is 2, the list index is 2 and the field is serIndFund03; edits to
                // other months in the dialog are not stored.
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
                try {
                    //经费保存
                    Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1));
                    field.setAccessible(true);
                    Object value = field.get(serMonthFund);
                    String currSerMonthFund;
                    if (value == null) {
                        currSerMonthFund = "";
                    } else {
                        currSerMonthFund = value.toString();
                    }
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(currSerMonthFund);
                    // An empty entry removes the code from that month's map, and any other entry
                    // replaces its value; the map is then turned back into a string with
                    // getCodeStr and stored in the field.
                    if (CharSeqUtil.isNullOrEmpty(funds.get(monthOfYear))) {
                        serMonthFundMap.remove(businessCode.getCode());
                    } else {
                        serMonthFundMap.put(businessCode.getCode(), funds.get(monthOfYear));
                    }
                    field.set(serMonthFund, LfCommonUtil.getCodeStr(serMonthFundMap));
                    //数量保存
                    Field fileNum = SerMonthNum.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1));
                    fileNum.setAccessible(true);
                    Object valueNum = fileNum.get(serMonthNum);
                    String currSerMonthNum;
                    if (valueNum == null) {
                        currSerMonthNum = "";
                    } else {
                        currSerMonthNum = valueNum.toString();
                    }
                    Map<String, String> serMonthNumMap = LfCommonUtil.getCodeMap(currSerMonthNum);
                    if (CharSeqUtil.isNullOrEmpty(nums.get(monthOfYear))) {
                        serMonthNumMap.remove(businessCode.getCode());
                    } else {
                        serMonthNumMap.put(businessCode.getCode(), nums.get(monthOfYear));
                    }
                    fileNum.set(serMonthNum, LfCommonUtil.getCodeStr(serMonthNumMap));
                    //处理
                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        if (!codeMap.containsKey(businessCode.getCode())) {
                            codeMap.put(businessCode.getCode(), "t");
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 显示必须填写的数量
     *
     * @param businessCode
     * @param checkBox
     */
    private void showMonthNumDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        //数量处理
        final List<String> nums = new ArrayList<>();
        // Same twelve-month read as in showMonthFundNumDialog, but from SerMonthNum only.
        final SerMonthNum serMonthNum = AddDisRecordActivity.record.getSerMonthNum();
        for (int i = 0; i < 12; i++) {
            try {
                Field field = SerMonthNum.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : i + 1));
                field.setAccessible(true);
                Object value = field.get(serMonthNum);
                if (value == null) {
                    nums.add("");
                } else {
                    Map<String, String> serMonthNumMap = LfCommonUtil.getCodeMap(value.toString());
                    String num = serMonthNumMap.get(businessCode.getCode());
                    if (num == null) {
                        num = "";
                    }
                    nums.add(num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // createMonthFundDefault is reused for counts; the callback's list, named funds, holds the
        // counts.
        DialogUtil.createMonthFundDefault(this, businessCode, nums, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> funds) {
                // As with funds, only the current month's entry is stored, into the SerMonthNum
                // field for that month.
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
                try {
                    //数量保存
                    Field field = SerMonthNum.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1));
                    field.setAccessible(true);
                    Object value = field.get(serMonthNum);
                    String currSerMonthFund;
                    if (value == null) {
                        currSerMonthFund = "";
                    } else {
                        currSerMonthFund = value.toString();
                    }
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(currSerMonthFund);
                    if (CharSeqUtil.isNullOrEmpty(funds.get(monthOfYear))) {
                        serMonthFundMap.remove(businessCode.getCode());
                    } else {
                        serMonthFundMap.put(businessCode.getCode(), funds.get(monthOfYear));
                    }
                    field.set(serMonthNum, LfCommonUtil.getCodeStr(serMonthFundMap));
                    //处理
                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        if (!codeMap.containsKey(businessCode.getCode())) {
                            codeMap.put(businessCode.getCode(), "t");
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 显示必须填写的经费12个月
     *
     * @param checkBox
     */
    private void showMonthFundDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        //经费处理
        final List<String> funds = new ArrayList<>();
        // The fund object is read once; the callback writes the edited month back into it.
        final SerMonthFund serMonthFund = AddDisRecordActivity.record.getSerMonthFund();
        for (int i = 0; i < 12; i++) {
            try {
                Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : i + 1));
                field.setAccessible(true);
                Object value = field.get(serMonthFund);
                if (value == null) {
                    funds.add("");
                } else {
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(value.toString());
                    String fund = serMonthFundMap.get(businessCode.getCode());
                    if (fund == null) {
                        fund = "";
                    }
                    funds.add(fund);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog is given this item and its twelve current fund values; the callback receives
        // the edited list.
        DialogUtil.createMonthFundDefault(this, businessCode, funds, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> funds) {
                // Only the entry at the 0-based current month is saved; for example, in December
                // it is index 11, into serIndFund12.
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
                try {
                    //经费保存
                    Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1));
                    field.setAccessible(true);
                    Object value = field.get(serMonthFund);
                    String currSerMonthFund;
                    if (value == null) {
                        currSerMonthFund = "";
                    } else {
                        currSerMonthFund = value.toString();
                    }
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(currSerMonthFund);
                    if (CharSeqUtil.isNullOrEmpty(funds.get(monthOfYear))) {
                        serMonthFundMap.remove(businessCode.getCode());
                    } else {
                        serMonthFundMap.put(businessCode.getCode(), funds.get(monthOfYear));
                    }
                    field.set(serMonthFund, LfCommonUtil.getCodeStr(serMonthFundMap));

                    //处理
                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        if (!codeMap.containsKey(businessCode.getCode())) {
                            codeMap.put(businessCode.getCode(), "t");
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<BusinessCode> getDatas() {

        // The record's unit code must be at least 17 characters to narrow the query; otherwise the
        // logged-in user's unit code is used.
        String unitCode = AddDisRecordActivity.record.getDisBase().getUnitCode();
        if (unitCode == null || unitCode.length() < 17) {
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            unitCode = user.getUnit().getUnitCode();
        }

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao dao = daoSession.getSerCodeDao();
        StringBuffer stringBuffer = new StringBuffer();
        Query<BusinessCode> query = null;
        // The branch depends on whether the parent code contains the character "3" or "4"
        // anywhere, tested in that order. code LIKE parent + "_%" matches longer codes starting
        // with the parent; for example, parent "103" matches "1031" and "10312" but not "103".
        // Rows with unitScope '0' are always kept, and others only when unitScope equals the first
        // 17 characters of the unit code.
        if (record.getCode().contains("3") && unitCode.length() >= 17) {
            //按单位编码前17位限定范围
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = dao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 17))).build();
        } else if (record.getCode().contains("4") && unitCode.length() >= 23) {
            //按单位编码前23位限定范围
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            // The "4" branch needs at least 23 characters and compares unitScope with that longer
            // prefix.
            query = dao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 23))).build();
        } else {
            //正常方式
            query = dao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).orderAsc(SerCodeDao.Properties.ValType).build();
        }
        // Without a narrowing branch, every child code is returned with no unitScope filter,
        // ordered by ValType; the two narrowed queries set no order.
        List<BusinessCode> datas = query.list();
        // serReq lists selectable codes, each wrapped in dollar signs; for example, a serReq
        // containing "$1031$" makes code 1031 selectable.
        String reqCode = AddDisRecordActivity.record.getDisBase().getSerReq();
        // Sections and codes not in serReq are removed from the shared codeMap, which drops stale
        // ticks; when serReq is null, no item is selectable and every listed code is removed.
        for (BusinessCode businessCode : datas) {
            //设置可勾选项，其余从已选中移除
            if (!"section".equals(businessCode.getType()) && reqCode != null
                    && reqCode.contains("$" + businessCode.getCode() + "$")) {
                ableCodes.add(businessCode.getCode());
            } else {
                codeMap.remove(businessCode.getCode());
            }
        }

        return datas;
    }

    /**
     * 将已勾选项拼接后写入serInd
     */
    public void saveModify() {
        // Each entry becomes "$code$/&value&", and entries are joined with "|". For example,
        // {1031="t", 1042="5"} gives "$1031$/&t&|$1042$/&5&", in the map's iteration order.
        StringBuilder codeSb = new StringBuilder();
        for (Map.Entry<String, String> entry : codeMap.entrySet()) {
            codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        // Deletes the leading "|" added before the first entry; an empty map leaves an empty
        // string.
        if (codeSb.length() > 0) {
            codeSb.deleteCharAt(0);
        }
        // The result replaces serInd completely, so codes removed from codeMap also disappear from
        // it.
        AddDisRecordActivity.record.getDisBase().setSerInd(codeSb.toString());
    }

    @Override
    public void preset_Onclick(View v) {
        // Saves before finishing so the parent screen sees the selection; onDestroy saves again.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        saveModify();
        AppManager.getAppManager().finishActivity();
    }
}

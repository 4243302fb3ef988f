/*
 * Shows the service items that sit under one parent item, lets the user tick the ones the case
 * allows, and writes the ticks back into the shared record held by DisRecordActivity. onCreate
 * reads the parent BusinessCode from the intent and binds codeMap to DisRecordActivity.IndMap
 * before init runs, because getDatas both reads the parent code and prunes that map. getDatas
 * loads the child items from the greenDAO database and fills ableCodes; the adapter's convert then
 * uses ableCodes and codeMap to colour, tick and wire each row. A tap goes to itemClickEvent,
 * which updates codeMap directly or through input, confirm and monthly fund/quantity dialogs that
 * also edit DisRecordActivity.record's monthly fields by reflection. saveModify turns codeMap into
 * the serInd string on back, on the header button and on destroy.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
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
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.Part;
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
import net.welrevex.zhlf.activity.staff.PhotoManageActivity;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * 个人服务 服务事项栏目
 * 使用 SectionAdapter<BusinessCode> 展示相关的服务事项
 */
public class IndOneActivity extends BaseActivity {

    /**
     * List with pinned header rows; section items are drawn as the pinned headers.
     */
    private PinnedSectionListView contentSlv;
    private SectionAdapter<BusinessCode> adapter;
    /**
     * Its name becomes the page title and its code is the LIKE prefix that selects the child items
     * in getDatas.
     */
    private BusinessCode record;//从上级栏目项传来的实体
    /**
     * Keys are item codes; values are the text typed for "inp" items or the marker "t" for a plain
     * tick. It is the same map object as DisRecordActivity.IndMap, so every put or remove here is
     * seen there too.
     */
    private Map<String, String> codeMap;//存放服务事项的编码和落实数据
    /**
     * Filled only by getDatas: non-section codes that appear in the case's serReq string. Only
     * these rows turn blue and get a click listener.
     */
    private Set<String> ableCodes = new HashSet<>();//依照需求编码检测哪些服务项允许设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        // Must come before init, because getDatas builds its query from record.getCode().
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        // Assigned before init because getDatas removes disallowed codes from this map while
        // loading.
        codeMap = DisRecordActivity.IndMap;
        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText(record.getName());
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
        // saveModify rebuilds serInd from codeMap each time, so running it again here after the
        // back or header button has already saved gives the same string.
        saveModify();
    }

    public void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);

        // Called before the adapter exists so that ableCodes is already filled when convert first
        // runs.
        List<BusinessCode> datas = getDatas();
        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {
            // Pixel text size of the first checkbox bound. Rows are recycled, so a row that once
            // showed a 19sp top-level header must be reset to this size when it shows a deeper
            // header.
            private float defaultTextSize;
            @Override
            public int getItemViewType(int position) {
                // Type 1 marks section rows; isItemViewTypePinned makes exactly that type stick to
                // the top.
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
                // Stays false for section rows and for items not in codeMap, so recycled rows lose
                // any earlier tick.
                boolean chk = false;
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                if (defaultTextSize == 0) {
                    defaultTextSize = checkBox.getTextSize();
                }
                // Rows start non-clickable; setOnClickListener below makes the view clickable
                // again, as Android does when a click listener is set.
                checkBox.setClickable(false);

                String name = item.getName();
                int color = Color.LTGRAY;
                // Indents by code depth: a 3-character code gets 15px left padding, 4 characters
                // 50px, 5 characters 90px. Any other length keeps the padding the recycled view
                // already had.
                if (item.getCode().length() == 3) {
                    checkBox.setPadding(15, 8, 8, 8);
                } else if (item.getCode().length() == 4) {
                    checkBox.setPadding(50, 8, 8, 8);
                } else if (item.getCode().length() == 5) {
                    checkBox.setPadding(90, 8, 8, 8);
                }
                // Headers get a grey background and no check drawable. A 3-character header is red
                // at 19sp; a deeper one is magenta at the saved default size, set in pixels
                // because getTextSize returns pixels.
                if (getItemViewType(position) == 1) {
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (item.getCode().length() == 3) {
                        color = Color.RED;
                        checkBox.setTextSize(19);
                    } else {
                        color = Color.MAGENTA;
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    }

                } else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);

                    // Allowed items are blue. When DisRecordActivity.funfModule equals
                    // "dis_info_view", no listener is attached, so the row cannot be changed from
                    // this screen.
                    if (ableCodes.contains(item.getCode())) {
                        color = Color.BLUE;
                        if (DisRecordActivity.funfModule == null || !DisRecordActivity.funfModule.equals("dis_info_view")) {
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemClickEvent(item, checkBox);
                                }
                            });
                        }
                    }

                    // A selected item turns red and checked, overriding the blue. For "inp" items
                    // the "__" placeholder in the name is replaced by the stored value in a red
                    // font tag, e.g. "每月__元" with value "200" reads "每月200元" with 200 in red.
                    if (codeMap.containsKey(item.getCode())) {
                        color = Color.RED;
                        chk = true;
                        if ("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                        }
                    }
                    // Items carrying a condition text show an icon; tapping it shows the text as a
                    // long toast. Otherwise the icon is hidden so a recycled row does not keep it.
                    if(!CharSeqUtil.isNullOrEmpty(item.getValCondition())) {
                        // 条件提示
                        ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(IndOneActivity.this, item.getValCondition(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        holder.getView(R.id.iv_condition).setVisibility(View.GONE);
                    }
                }
                //单独给radTxtGrp radNumGrp radTexNumGrp type 添加下划线
                if ("radTxtGrp".equals(item.getType()) || "radNumGrp".equals(item.getType()) || "radTexNumGrp".equals(item.getType())) {
                    // Group items are underlined to set them apart; this applies to header rows
                    // too if they carry one of these types.
                    name = "<u>" + name + "</u>";
                }
                checkBox.setChecked(chk);
                // The name is parsed as HTML so the font and u tags added above take effect.
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(color);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    /**
     * 事项栏目点击事件
     */
    public void itemClickEvent(final BusinessCode businessCode, final CheckBox checkBox) {
        // The automatic flip is undone with toggle(); the input dialog's result alone decides the
        // checked state.
        if ("inp".equals(businessCode.getType())) {
            checkBox.toggle();
            SweetDialog dialog = DialogUtil.createInpDefault(IndOneActivity.this, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            }, new DialogUtil.OnResultCallback<CharSequence>() {
                @Override
                public void onResult(CharSequence charSequence) {
                    // Non-empty input stores the text as the value, so convert can show it in
                    // place of "__"; empty input removes the item.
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
            // Runs while the dialog is still open, so it only opens a photo screen if the code was
            // already in codeMap from an earlier entry.
            indCorr(businessCode.getCode());
        } else if ("radTxtGrp".equals(businessCode.getType())) {

            // Not checked now means the user is unticking a ticked group. The box is put back to
            // checked while a non-cancelable confirm dialog asks whether to drop the item and its
            // funds.
            if (!checkBox.isChecked()) {
                final SweetDialog saveDialog = new SweetDialog(IndOneActivity.this);
                saveDialog.setContentView(R.layout.dialog_msg_default);
                saveDialog.setCancelable(false);
                saveDialog.setText(R.id.tv_msg, "点击确定将取消落实项，相应资金将会全部清空。");
                saveDialog.show();
                checkBox.setChecked(true);
                // Cancel keeps the item ("t") and goes straight to the fund dialog so the amounts
                // can be edited instead.
                saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveDialog.dismiss();
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), "t");
                        showMonthFundDialog(businessCode, checkBox);
                    }
                });
                // Confirm removes the code from codeMap and then passes the record's monthly fund
                // and quantity objects with this code to CheckFundANndNum.checkFundAndNum; the
                // message tells the user the funds are cleared. Exceptions are only printed.
                saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            saveDialog.dismiss();
                            codeMap.remove(businessCode.getCode());
                            CheckFundANndNum.checkFundAndNum(DisRecordActivity.record.getSerMonthFund(), businessCode.getCode(), DisRecordActivity.record.getSerMonthNum());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Newly ticked: mark the item selected and open the fund dialog for its monthly
                // amounts.
                checkBox.setChecked(true);
                codeMap.put(businessCode.getCode(), "t");
                showMonthFundDialog(businessCode, checkBox);
            }
        } else if ("radNumGrp".equals(businessCode.getType())) {
            // Same flow as radTxtGrp, but the dialogs work on monthly quantities (SerMonthNum)
            // instead of funds.
            if (!checkBox.isChecked()) {
                final SweetDialog saveDialog = new SweetDialog(IndOneActivity.this);
                saveDialog.setContentView(R.layout.dialog_msg_default);
                saveDialog.setCancelable(false);
                saveDialog.setText(R.id.tv_msg, "点击确定将取消落实项，相应器具数量将会全部清空。");
                saveDialog.show();
                checkBox.setChecked(true);
                saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveDialog.dismiss();
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), "t");
                        showMonthNumDialog(businessCode, checkBox);
                    }
                });

                saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            saveDialog.dismiss();
                            codeMap.remove(businessCode.getCode());
                            CheckFundANndNum.checkFundAndNum(DisRecordActivity.record.getSerMonthFund(), businessCode.getCode(), DisRecordActivity.record.getSerMonthNum());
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
            // Same flow again, but the dialog edits both monthly funds and quantities.
            if (!checkBox.isChecked()) {
                final SweetDialog saveDialog = new SweetDialog(IndOneActivity.this);
                saveDialog.setContentView(R.layout.dialog_msg_default);
                saveDialog.setCancelable(false);
                saveDialog.setText(R.id.tv_msg, "点击确定将取消落实项，相应资金、器具数量将会全部清空。");
                saveDialog.show();
                checkBox.setChecked(true);
                saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveDialog.dismiss();
                        checkBox.setChecked(true);
                        codeMap.put(businessCode.getCode(), "t");
                        showMonthFundNumDialog(businessCode, checkBox);
                    }
                });
                saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            saveDialog.dismiss();
                            codeMap.remove(businessCode.getCode());
                            CheckFundANndNum.checkFundAndNum(DisRecordActivity.record.getSerMonthFund(), businessCode.getCode(), DisRecordActivity.record.getSerMonthNum());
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
        } else {
            // Plain items follow the new checkbox state. An existing value is kept rather than
            // overwritten with "t".
            if (checkBox.isChecked()) {
                if (!codeMap.containsKey(businessCode.getCode())) {
                    codeMap.put(businessCode.getCode(), "t");
                }
            } else {
                codeMap.remove(businessCode.getCode());
            }
            indCorr(businessCode.getCode());
        }
        // Redraws all rows; the dialogs opened above update codeMap later in their own callbacks.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示发放资金和数量的对话框
     */
    private void showMonthFundNumDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        // Builds the twelve monthly values shown in the dialog. Each month is a field named
        // serIndFund01 to serIndFund12, read by reflection: i=0 gives "serIndFund01", i=11 gives
        // "serIndFund12". Each field holds an encoded code map parsed by LfCommonUtil.getCodeMap;
        // the entry for this item's code, or "" when the field or entry is missing, is added. If a
        // lookup throws, that month adds no entry.
        List<String> funds = new ArrayList<>();
        SerMonthFund serMonthFund = DisRecordActivity.record.getSerMonthFund();
        int i;
        for (i = 0; i < 12; i++) {
            try {
                Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : (i + 1)));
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

        // Quantities are read the same way from SerMonthNum, whose month fields carry the same
        // serIndFund names.
        List<String> nums = new ArrayList<>();
        SerMonthNum serMonthNum = DisRecordActivity.record.getSerMonthNum();
        for (i = 0; i < 12; i++) {
            try {
                Field field = SerMonthNum.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : (i + 1)));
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
        // The dialog gets quantities first and funds second, and hands back funds first and
        // quantities second.
        DialogUtil.createMonthFundNumDefault(this, "填写金额和数量", nums, funds, null, new DialogUtil.OnResultFundNumCallback<List<String>, List<String>>() {
            @Override
            public void onResult(List<String> funds, List<String> nums) {
                // Calendar.MONTH is zero-based, so in March monthOfYear is 2: field serIndFund03
                // and list index 2. Only the current month's value is written back.
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
                try {

                    Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)));
                    field.setAccessible(true);
                    Object value = field.get(serMonthFund);
                    String currSerMonthFund;
                    if (value == null) {
                        currSerMonthFund = "";
                    } else {
                        currSerMonthFund = value.toString();
                    }
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(currSerMonthFund);
                    // An empty amount drops this code from the month's map; otherwise it is
                    // stored. The map is then re-encoded with getCodeStr into the same field.
                    if (CharSeqUtil.isNullOrEmpty(funds.get(monthOfYear))) {
                        serMonthFundMap.remove(businessCode.getCode());
                    } else {
                        serMonthFundMap.put(businessCode.getCode(), funds.get(monthOfYear));
                    }
                    field.set(serMonthFund, LfCommonUtil.getCodeStr(serMonthFundMap));


                    Field fileNum = SerMonthNum.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)));

                    fileNum.setAccessible(true);
                    Object valueNum = fileNum.get(serMonthNum);
                    String currSerMonthNum;
                    if (valueNum == null) {
                        currSerMonthNum = "";
                    } else {
                        currSerMonthNum = valueNum.toString();
                    }
                    Map<String, String> serMonthNumMap = LfCommonUtil.getCodeMap(currSerMonthNum);

                    // The quantity for the current month is stored or dropped the same way.
                    if (CharSeqUtil.isNullOrEmpty(nums.get(monthOfYear))) {
                        serMonthNumMap.remove(businessCode.getCode());
                    } else {
                        serMonthNumMap.put(businessCode.getCode(), nums.get(monthOfYear));
                    }
                    fileNum.set(serMonthNum, LfCommonUtil.getCodeStr(serMonthNumMap));

                    // After saving, the item is marked checked, and the code gets "t" if codeMap
                    // did not hold it yet. indCorr then opens the photo screen tied to this code,
                    // if it has one.
                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        if (!codeMap.containsKey(businessCode.getCode())) {
                            codeMap.put(businessCode.getCode(), "t");
                            indCorr(businessCode.getCode());
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                    indCorr(businessCode.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 显示发放数量的对话框
     */
    private void showMonthNumDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        // Builds the twelve monthly quantities the same way as showMonthFundNumDialog, reading
        // SerMonthNum's serIndFund01 to serIndFund12.
        List<String> nums = new ArrayList<>();
        SerMonthNum serMonthNum = DisRecordActivity.record.getSerMonthNum();
        for (int i = 0; i < 12; i++) {
            try {
                Field field = SerMonthNum.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : (i + 1)));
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
        // The callback's list is named funds but holds the edited quantities; only the current
        // month's entry is written to SerMonthNum.
        DialogUtil.createMonthFundDefault(this, businessCode, nums, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> funds) {
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
                try {

                    Field field = SerMonthNum.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)));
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

                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        if (!codeMap.containsKey(businessCode.getCode())) {
                            codeMap.put(businessCode.getCode(), "t");
                            indCorr(businessCode.getCode());
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                    indCorr(businessCode.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 显示发放资金的对话框
     */
    private void showMonthFundDialog(final BusinessCode businessCode, final CheckBox checkBox) {
        // Builds the twelve monthly amounts for this code from SerMonthFund, with "" for empty
        // months.
        List<String> funds = new ArrayList<>();
        SerMonthFund serMonthFund = DisRecordActivity.record.getSerMonthFund();
        for (int i = 0; i < 12; i++) {
            try {
                Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : (i + 1)));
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
        // Only the entry for the current month (zero-based Calendar.MONTH index) is written back
        // to SerMonthFund.
        DialogUtil.createMonthFundDefault(this, businessCode, funds, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> funds) {
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
                try {

                    Field field = SerMonthFund.class.getDeclaredField("serIndFund" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)));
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
                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        if (!codeMap.containsKey(businessCode.getCode())) {
                            codeMap.put(businessCode.getCode(), "t");
                            indCorr(businessCode.getCode());
                        }
                    } else {
                        codeMap.remove(businessCode.getCode());
                    }
                    indCorr(businessCode.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 实现服务事项关联功能
     *
     * @param code 服务事项code
     */
    public void indCorr(String code) {
        // Only selected codes trigger anything. Each listed code opens a photo screen for its
        // service; 2BA to 2BF and 2BH share the 家庭无障碍改造 screen; every other code does nothing.
        if (codeMap.containsKey(code)) {
            switch (code) {
                case "1BG":
                    sitCorr1BG();
                    break;
                case "1DA":
                    sitCorr1DA();
                    break;
                case "2IB":
                    sitCorr2IB();
                    break;
                case "2EC":
                    sitCorr2EC();
                    break;
                case "2BA":
                    sitCorr2B();
                    break;
                case "2BB":
                    sitCorr2B();
                    break;
                case "2BC":
                    sitCorr2B();
                    break;
                case "2BD":
                    sitCorr2B();
                    break;
                case "2BE":
                    sitCorr2B();
                    break;
                case "2BF":
                    sitCorr2B();
                    break;
                case "2BH":
                    sitCorr2B();
                    break;
                case "2KA":
                    sitCorr2K();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 1DA：现场入户
     */
    private void sitCorr1DA() {
        // Each sitCorr method builds a Part from a title and a photo key and passes it as the
        // "part" extra to PhotoManageActivity; this one uses key PhotoServiceH.
        Part part = new Part("现场入户", "PhotoServiceH");
        Intent intent = new Intent();
        intent.putExtra("part", part);
        intent.setClass(this, PhotoManageActivity.class);
        startActivity(intent);
    }

    /**
     * 2KA 发展增收服务
     */
    private void sitCorr2K() {
        Part part = new Part("发展增收服务", "PhotoServiceG");
        Intent intent = new Intent();
        intent.putExtra("part", part);
        intent.setClass(this, PhotoManageActivity.class);
        startActivity(intent);
    }

    /**
     * 2B 家庭无障碍改造
     */
    private void sitCorr2B() {
        Part part = new Part("家庭无障碍改造", "PhotoServiceF");
        Intent intent = new Intent();
        intent.putExtra("part", part);
        intent.setClass(this, PhotoManageActivity.class);
        startActivity(intent);
    }

    /**
     * 2EC 农村危房改造
     */
    private void sitCorr2EC() {
        Part part = new Part("农村危房改造", "PhotoServiceE");
        Intent intent = new Intent();
        intent.putExtra("part", part);
        intent.setClass(this, PhotoManageActivity.class);
        startActivity(intent);
    }

    /**
     * 2IB：法律援助(救助)
     */
    private void sitCorr2IB() {
        Part part = new Part("法律援助(救助)", "PhotoServiceD");
        Intent intent = new Intent();
        intent.putExtra("part", part);
        intent.setClass(this, PhotoManageActivity.class);
        startActivity(intent);
    }


    /**
     * 1BG机动轮椅车燃油补贴
     */
    private void sitCorr1BG() {
        Part part = new Part("机动轮椅车燃油补贴", "PhotoServiceC");
        Intent intent = new Intent();
        intent.putExtra("part", part);
        intent.setClass(this, PhotoManageActivity.class);
        startActivity(intent);
    }

    /**
     * 从数据库中查询当前节点项列表数据
     */
    public List<BusinessCode> getDatas() {
        // Falls back to the logged-in user's unit code when the record's unit code is null or
        // shorter than 17 characters.
        String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
        if (unitCode == null || unitCode.length() < 17) {
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            unitCode = user.getUnit().getUnitCode();
        }
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao dao = daoSession.getSerCodeDao();
        StringBuffer stringBuffer = new StringBuffer();
        Query<BusinessCode> query;
        // LIKE parent + "_%" matches every code that starts with the parent code and has at least
        // one more character, e.g. parent "2B" matches "2BA" and "2BAA". When the parent code
        // contains "3" and the unit code has at least 17 characters, items are limited to
        // unitScope '0' or the first 17 characters of the unit code; "3" is tested before "4".
        if (record.getCode().contains("3") && unitCode.length() >= 17) {
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = dao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 17))).build();


        } else if (record.getCode().contains("4") && unitCode.length() >= 23) {
            // Codes containing "4" use the first 23 characters of the unit code instead; with a
            // shorter unit code the else branch applies and unitScope is not checked.
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = dao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 23))).build();
        } else {
            query = dao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).build();
        }

        List<BusinessCode> datas = query.list();
        // serReq lists required codes each wrapped in dollar signs, e.g. "$2BA$$2BB$" contains
        // "$2BA$", so 2BA becomes allowed.
        String reqCode = DisRecordActivity.record.getDisBase().getSerReq();
        for (BusinessCode businessCode : datas) {
            if (!"section".equals(businessCode.getType()) && (reqCode != null && reqCode.contains("$" + businessCode.getCode() + "$"))) {
                ableCodes.add(businessCode.getCode());
            } else {
                // Sections and items not in serReq are dropped from codeMap, so stale ticks under
                // this parent are lost on the next save.
                codeMap.remove(businessCode.getCode());
            }
        }
        return datas;
    }

    /**
     * 持久化数据或更新数据
     */
    public void saveModify() {
        // Encodes each entry as $code$/&value& joined by "|", e.g. {2BA=t, 1CA=200} gives
        // "$2BA$/&t&|$1CA$/&200&", in the map's iteration order. An empty map gives "".
        StringBuilder codeSb = new StringBuilder();
        for (Map.Entry<String, String> entry : codeMap.entrySet()) {
            codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/")
                    .append("&").append(entry.getValue()).append("&");
        }
        // 处理首字符|
        if (codeSb.length() > 0) {
            // Every entry is written with a leading "|", so only the first one is removed.
            codeSb.deleteCharAt(0);
        }
        // Only updates the in-memory record held by DisRecordActivity; nothing is written to the
        // database here.
        DisRecordActivity.record.getDisBase().setSerInd(codeSb.toString());
    }


    @Override
    public void preset_Onclick(View view) {
        // Saves before finishing; onDestroy saves again with the same result.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }


    @Override
    public void onBackPressed() {
        // The back key also saves first, then finishes through AppManager rather than the default
        // back handling.
        saveModify();
        AppManager.getAppManager().finishActivity();
    }
}

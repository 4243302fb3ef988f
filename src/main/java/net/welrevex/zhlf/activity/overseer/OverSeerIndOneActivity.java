/*
 * Shows the child entries of one selected business code in a list with pinned group headers, and
 * marks which entries already hold values and which may be opened for monthly amounts. onCreate
 * reads the selected code from the intent and builds codeMap from the serInd text of the shared
 * OverSeerRecordActivity.record. init then calls getDatas, which queries the local database for
 * child codes, fills ableCodes and prunes codeMap. After that the adapter colours each row from
 * those two collections. A click on an enabled row passes through itemClickEvent to one of three
 * dialog builders, which read twelve monthly fields by reflection. getDatas must finish before any
 * row is drawn.
 */
package net.welrevex.zhlf.activity.overseer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.reflect.Field;
import java.util.ArrayList;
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

public class OverSeerIndOneActivity extends BaseActivity {

    /**
     * The selected code. Its code is the prefix for the child query, and its name becomes the
     * screen title.
     */
    private BusinessCode record;
    /**
     * Maps each code to its recorded value. After getDatas runs, entries for listed codes that are
     * sections or are not required have been removed, so only rows that are both required and
     * filled show as checked.
     */
    private Map<String, String> codeMap;
    /**
     * Assigned only by showMonthFundDialog.
     */
    private SerMonthFund serMonthFund;
    /**
     * Filled by getDatas with the codes of non-section rows named in the required string. Only
     * these rows get blue text and a click listener.
     */
    private Set<String> ableCodes = new HashSet<>();

    private PinnedSectionListView contentSlv;
    private SectionAdapter<BusinessCode> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);

        // This must be read before init, because getDatas builds its LIKE pattern from
        // record.getCode().
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        codeMap = LfCommonUtil.getCodeMap(OverSeerRecordActivity.record.getDisBase().getSerInd());

        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText(record.getName());

        // Runs after codeMap is set, since getDatas removes entries from it.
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
    }

    private void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);

        List<BusinessCode> datas = getDatas();

        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {

            // Holds the section text size in pixels, taken from the first section row drawn; -1
            // means it has not been taken yet. It is reapplied with COMPLEX_UNIT_PX because
            // getTextSize returns pixels, while setTextSize(19) uses scaled units.
            private float defaultTextSize = -1;

            public int getItemViewType(int position) {
                return "section".equals(getItem(position).getType()) ? 1 : 0; //0：ITEM_VIEW_TYPE_ITEM 1：ITEM_VIEW_TYPE_SECTION
            }

            public int getViewTypeCount() {
                // There are two view types, matching the 0 for items and 1 for sections returned
                // by getItemViewType.
                return 2;
            }

            public boolean isItemViewTypePinned(int viewType) {
                return 1 == viewType;
            }

            // Rows can come from recycled views, so each branch resets the background, the left
            // drawable, the condition icon and the text state it changes.
            public void convert(ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent, int position) {
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                // Only rows that get a click listener react to taps, because Android's
                // setOnClickListener makes the view clickable again.
                checkBox.setClickable(false);
                String name = item.getName();
                int textColor = Color.LTGRAY;
                boolean showFlag = false;

                // indent by code level
                if (3 == item.getCode().length()) {
                    checkBox.setPadding(15, 8, 8, 8);
                } else if (4 == item.getCode().length()) {
                    checkBox.setPadding(50, 8, 8, 8);
                } else if (5 == item.getCode().length()) {
                    checkBox.setPadding(90, 8, 8, 8);
                }

                if (1 == getItemViewType(position)) {//表示分组
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // The size is taken only once, before any setTextSize call on a section has
                    // changed it.
                    if (defaultTextSize < 0) {
                        defaultTextSize = checkBox.getTextSize();
                    }

                    // Top-level sections, which have 3-character codes, are red at size 19. Deeper
                    // sections are magenta at the saved default size.
                    if (3 == item.getCode().length()) {
                        textColor = Color.RED;
                        checkBox.setTextSize(19);
                    } else {
                        textColor = Color.MAGENTA;
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    }
                } else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);

                    // Required rows turn blue and open their dialog through itemClickEvent.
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

                    // A recorded value checks the row and turns it red, which overrides the blue.
                    // For "inp" rows the "__" placeholder is filled in: a name "共__人" with value
                    // "5" becomes "共<font color="red">5</font>人".
                    if (codeMap.containsKey(item.getCode())) {
                        showFlag = true;
                        textColor = Color.RED;

                        if ("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                        }
                    }

                    // Rows that have a value condition show an icon that displays the condition
                    // text in a long toast.
                    if (!CharSeqUtil.isNullOrEmpty(item.getValCondition())) {
                        final ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(OverSeerIndOneActivity.this, item.getValCondition(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        holder.getView(R.id.iv_condition).setVisibility(View.GONE);
                    }
                }

                //添加下划线
                if ("radTxtGrp".equals(item.getType()) || "radNumGrp".equals(item.getType()) || "radTexNumGrp".equals(item.getType())) {
                    name = "<u>" + name + "</u>";
                }

                checkBox.setChecked(showFlag);
                // Html.fromHtml turns the font and u tags added above into styled text.
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
            }
        };

        contentSlv.setAdapter(adapter);
    }

    /**
     * Loads the child codes of record, marks the required ones in ableCodes and drops unusable
     * entries from codeMap. It returns the list the adapter uses.
     */
    public List<BusinessCode> getDatas() {
        StringBuffer stringBuffer;
        String unitCode = OverSeerRecordActivity.record.getDisBase().getUnitCode();
        // A missing unit code, or one shorter than 17 characters, is replaced by the unit code of
        // the logged-in user.
        if (null == unitCode || 17 > unitCode.length()) {
            AppApplication appApplication = (AppApplication) getApplication();
            User user = appApplication.getUser_2();
            unitCode = user.getUnit().getUnitCode();
        }

        BasicDaoMaster masterDao = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession sessionDao = masterDao.newSession();
        BusinessCodeDao codeDao = sessionDao.getSerCodeDao();

        Query<BusinessCode> dataQuery;

        // The pattern code + "_%" matches only codes at least one character longer than record's
        // code; with "301", both "3011" and "30112" match. Codes containing "3" are limited to
        // rows with unitScope '0' or the first 17 characters of the unit code. This branch is
        // checked first, so a code containing both "3" and "4" lands here.
        if (record.getCode().contains("3") && 17 <= unitCode.length()) {
            stringBuffer = new StringBuffer();
            stringBuffer.append("(code LIKE ? AND ");
            stringBuffer.append("(unitScope='0' OR unitScope = ?))");
            dataQuery = codeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 17))).build();
        } else if (record.getCode().contains("4") && 23 <= unitCode.length()) {
            stringBuffer = new StringBuffer();
            stringBuffer.append("(code LIKE ? AND ");
            stringBuffer.append("(unitScope='0' OR unitScope = ?))");
            dataQuery = codeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), record.getCode() + "_%", unitCode.substring(0, 23))).build();
        } else {
            // Otherwise child codes are listed without any unit-scope filter.
            dataQuery = codeDao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).build();
        }

        List<BusinessCode> list = dataQuery.list();
        // The required codes are delimited by $, so a code counts only if "$" + code + "$"
        // appears. For example, "$3011$3012$" contains "$3011$".
        String reqCode = OverSeerRecordActivity.record.getDisBase().getSerReq();

        for (BusinessCode entity : list) {
            if (!"section".equals(entity.getType()) && null != reqCode && reqCode.contains("$" + entity.getCode() + "$")) {
                ableCodes.add(entity.getCode());
            } else {
                codeMap.remove(entity.getCode());
            }
        }

        return list;
    }

    /**
     * A CheckBox toggles itself when clicked, so its checked state is first put back to match
     * codeMap. The dialog is then chosen by the row type.
     */
    public void itemClickEvent(BusinessCode item, final CheckBox checkBox) {
        if (codeMap.containsKey(item.getCode())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        if ("radTxtGrp".equals(item.getType())) {
            showMonthFundDialog(item);
        } else if ("radNumGrp".equals(item.getType())) {
            showMonthNumDialog(item);
        } else if ("radTexNumGrp".equals(item.getType())) {
            showMonthFundNumDialog(item, checkBox);
        }
    }

    /**
     * Collects one value per month for item from the record's SerMonthNum, using an empty one when
     * the record has none, and shows it in the month dialog.
     */
    private void showMonthNumDialog(final BusinessCode item) {
        final List<String> funds = new ArrayList<String>();
        SerMonthNum monthNum = OverSeerRecordActivity.record.getSerMonthNum();
        if (null == monthNum) {
            monthNum = new SerMonthNum();
        }

        String fund;
        Map<String, String> fundsMap;
        // Field names are padded to two digits: i = 0 reads serIndFund01 and i = 11 reads
        // serIndFund12.
        for (int i = 0; i < 12; i++) {
            try {
                Field field2 = SerMonthNum.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));//方法里面的参数是String类型。完整的字符串
                field2.setAccessible(true);
                Object object2 = field2.get(monthNum);
                // An empty field adds "" so the list keeps one slot per month. When an exception
                // is caught, nothing is added for that month.
                if (null == object2) {
                    funds.add("");
                    continue;
                }

                // Each monthly field holds text that getCodeMap parses into code-to-value pairs;
                // the value for item's code is taken, and "" is used when there is none.
                fundsMap = LfCommonUtil.getCodeMap(object2.toString());
                fund = fundsMap.get(item.getCode());
                funds.add(null == fund ? "" : fund);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DialogUtil.createMonthFundDefault(this, item, funds, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> selected) {
            }
        }).show();
    }

    /**
     * Does the same as showMonthNumDialog but reads SerMonthFund, and keeps the object in the
     * serMonthFund field.
     */
    private void showMonthFundDialog(final BusinessCode item) {
        final List<String> funds = new ArrayList<String>();
        serMonthFund = OverSeerRecordActivity.record.getSerMonthFund();
        if (null == serMonthFund) {
            serMonthFund = new SerMonthFund();
        }

        String fund;
        Map<String, String> fundsMap;
        for (int i = 0; i < 12; i++) {
            try {
                Field field2 = SerMonthFund.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));//方法里面的参数是String类型。完整的字符串
                field2.setAccessible(true);
                Object object2 = field2.get(serMonthFund);
                if (null == object2) {
                    funds.add("");
                    continue;
                }

                fundsMap = LfCommonUtil.getCodeMap(object2.toString());
                fund = fundsMap.get(item.getCode());
                funds.add(null == fund ? "" : fund);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DialogUtil.createMonthFundDefault(this, item, funds, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> selected) {
            }
        }).show();
    }

    /**
     * Builds two twelve-slot lists for item, amounts from SerMonthFund and counts from
     * SerMonthNum, and shows both in one dialog.
     */
    private void showMonthFundNumDialog(final BusinessCode item, final CheckBox checkBox) {
        final List<String> funds = new ArrayList<String>();
        SerMonthFund monthFund = OverSeerRecordActivity.record.getSerMonthFund();
        if (null == monthFund) {
            monthFund = new SerMonthFund();
        }

        String fund;
        Map<String, String> fundsMap;
        for (int i = 0; i < 12; i++) {
            try {
                Field field2 = SerMonthFund.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));//方法里面的参数是String类型。完整的字符串
                field2.setAccessible(true);
                Object object2 = field2.get(monthFund);
                if (null == object2) {
                    funds.add("");
                    continue;
                }

                fundsMap = LfCommonUtil.getCodeMap(object2.toString());
                fund = fundsMap.get(item.getCode());
                funds.add(null == fund ? "" : fund);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The second pass reads the same serIndFund01 to serIndFund12 field names, this time from
        // SerMonthNum.
        final List<String> nums = new ArrayList<String>();
        SerMonthNum serMonthNum = OverSeerRecordActivity.record.getSerMonthNum();
        if (null == serMonthNum) {
            serMonthNum = new SerMonthNum();
        }

        String num;
        Map<String, String> numsMap;
        for (int i = 0; i < 12; i++) {
            try {
                Field field2 = SerMonthNum.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));//方法里面的参数是String类型。完整的字符串
                field2.setAccessible(true);
                Object object2 = field2.get(serMonthNum);
                if (null == object2) {
                    nums.add("");
                    continue;
                }

                numsMap = LfCommonUtil.getCodeMap(object2.toString());
                num = numsMap.get(item.getCode());
                nums.add(null == num ? "" : num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog takes the counts list before the amounts list.
        DialogUtil.createMonthFundNumDefault(this, "填写金额和数量", nums, funds, null, new DialogUtil.OnResultFundNumCallback<List<String>, List<String>>() {
            @Override
            public void onResult(List<String> funds, List<String> nums) {
            }
        }).show();
    }
}

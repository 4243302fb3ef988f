/*
 * Shows the child requirement options under one parent code as a read-only checklist with pinned
 * section headers. onCreate reads the parent code from the intent and builds the map of already
 * chosen codes from the record held statically by OverSeerRecordActivity, and init then loads the
 * rows. getDatas selects the child codes, narrowed by unit scope for some parents, and fills
 * ableCodes as it does so. The adapter's convert then styles each row from codeMap, ableCodes and
 * the row's type, so getDatas must run before the adapter binds any row.
 */
package net.welrevex.zhlf.activity.overseer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;

/**
 * 需求选项
 *
 */
public class OverSeerReqOneActivity extends BaseActivity {
    private PinnedSectionListView contentSlv;
    private SectionAdapter<BusinessCode> adapter;
    /**
     * Parent code passed in the "record" extra; its code is the LIKE prefix for the child query
     * and its name is the screen title.
     */
    private BusinessCode record;
    /**
     * Chosen code to entered value, built by LfCommonUtil.getCodeMap from the overseen record's
     * requirement string; a row whose code is a key is drawn checked.
     */
    private Map<String, String> codeMap;// 选中的需求

    /**
     * Codes of every non-section row returned by getDatas; convert draws these in black instead of
     * the default light gray.
     */
    private Set<String> ableCodes = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        // Reads the static OverSeerRecordActivity.record, so that record and its dis base must
        // already be set, or this line throws a NullPointerException.
        codeMap = LfCommonUtil.getCodeMap(OverSeerRecordActivity.record.getDisBase().getSerReq());

        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText(record.getName());

        init();
    }

    private void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);

        // Calling getDatas here fills ableCodes before the adapter exists, so the first bind
        // already sees the full set.
        final List<BusinessCode> datas = getDatas();

        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {

            @Override
            public int getItemViewType(int position) {
                // Section rows are view type 1 and all other rows are type 0; these values must
                // stay below getViewTypeCount.
                return "section".equals(getItem(position).getType()) ? 1 : 0;
            }

            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                // Only section headers (type 1) stay pinned at the top while the list scrolls.
                return 1 == viewType;
            }


            @Override
            public void convert(ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent,
                                int position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                final ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                LinearLayout conditionLl = (LinearLayout) holder.getView(R.id.ll_condition);

                // The checkbox is not clickable, so a tap cannot change its state; the checked
                // state comes only from codeMap.
                checkBox.setClickable(false);

                String name = item.getName();
                // Every visual property is reset on each bind because rows are recycled; otherwise
                // a tip icon, listener or colour from an earlier row would remain.
                boolean isChecked = false;
                int textColor = Color.LTGRAY;
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                condition.setBackgroundResource(R.color.gray_lighter);
                conditionLl.setBackgroundResource(R.color.gray_lighter);
                condition.setVisibility(View.GONE);
                condition.setOnClickListener(null);

                // Indentation follows code length: 3 characters gives a left padding of 15, 4
                // gives 120 and 5 gives 150; other lengths keep whatever padding the recycled view
                // had.
                if (item.getCode().length() == 3) {
                    checkBox.setPadding(15, 8, 8, 8);
                } else if (item.getCode().length() == 4) {
                    checkBox.setPadding(120, 8, 8, 8);
                } else if (item.getCode().length() == 5) {
                    checkBox.setPadding(150, 8, 8, 8);
                }

                if (getItemViewType(position) == 1) {
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                            R.drawable.selector_chk_type4), null, null, null);
                    textColor = Color.BLACK;
                } else {
                    // A name whose first character does not parse as a number (parseInt returns
                    // the default -1) gets the selectable item background on the checkbox, icon
                    // and container; numbered names keep the gray background. An empty name would
                    // throw here.
                    if (CharSeqUtil.parseInt(name.substring(0, 1), -1) == -1) {
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                        checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        condition.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        conditionLl.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    } else {
                        checkBox.setBackgroundResource(R.color.gray_lighter);
                    }

                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);

                    if (ableCodes.contains(item.getCode())) {
                        textColor = Color.BLACK;
                    }

                    // For "inp" rows the "__" placeholder is replaced by the stored value in red.
                    // For example, the name "visit __ times" with value "3" becomes "visit <font
                    // color="red">3</font> times".
                    if (codeMap.containsKey(item.getCode())) {
                        textColor = Color.BLUE;
                        isChecked = true;
                        if ("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"red\">" + codeMap.get(item.getCode()) + "</font>");
                        }
                    }

                    // The tip icon appears only when GetTip returns a non-empty requirement tip;
                    // tapping it opens that text in a dialog.
                    final String tip = GetTip.getTip(item, GetTip.Tip.REQTIP);
                    if (!CharSeqUtil.isNullOrEmpty(tip)) {
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                DialogUtil.showConditionDialog(OverSeerReqOneActivity.this, tip);
                            }
                        });
                    }
                }

                // Radio-group rows of all three kinds are underlined. This runs after the
                // placeholder replacement, so the underline wraps any inserted font markup.
                if ("radTxtGrp".equals(item.getType()) || "radNumGrp".equals(item.getType())
                        || "radTexNumGrp".equals(item.getType())) {
                    name = "<u>" + name + "</u>";
                }

                checkBox.setChecked(isChecked);
                // Html.fromHtml turns the font and underline tags into styled text.
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
            }
        };

        contentSlv.setAdapter(adapter);
    }

    /**
     * Loads the children of record's code from the service-code table. The LIKE pattern code +
     * "_%" needs at least one more character after the parent code.
     */
    public List<BusinessCode> getDatas() {
        String unitCode = OverSeerRecordActivity.record.getDisBase().getUnitCode();
        // A unit code that is null or shorter than 17 characters is replaced by the logged-in
        // user's unit code.
        if (unitCode == null || unitCode.length() < 17) {// 单位编码不完整时使用当前用户的单位
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            unitCode = user.getUnit().getUnitCode();
        }
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao dao = daoSession.getSerCodeDao();

        Query<BusinessCode> query;
        StringBuffer stringBuffer = new StringBuffer();

        // A parent code containing a "3" loads codes that apply to all units (unitScope '0') or to
        // the unit's 17-character prefix. A code containing a "4" does the same with a
        // 23-character prefix, provided the unit code is that long. The "3" test is checked first.
        if (record.getCode().contains("3") && unitCode.length() >= 17) {// 按单位范围加载需求
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = dao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(),
                    record.getCode() + "_%", unitCode.substring(0, 17))).build();
        }else if(record.getCode().contains("4") && unitCode.length() >= 23)
        {
            stringBuffer.append("(code LIKE ? AND (unitScope='0' OR unitScope = ?))");
            query = dao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(),
                    record.getCode() + "_%", unitCode.substring(0, 23))).build();
        }
        else {
            // With no usable unit prefix, the children are selected by code prefix alone.
            query = dao.queryBuilder().where(SerCodeDao.Properties.Code.like(record.getCode() + "_%")).build();
        }

        List<BusinessCode> datas = query.list();

        // Section headers are left out of ableCodes, so only selectable rows are listed there.
        for (BusinessCode businessCode : datas) {
            if (!"section".equals(businessCode.getType())) {
                ableCodes.add(businessCode.getCode());
            }
        }

        return datas;
    }
}

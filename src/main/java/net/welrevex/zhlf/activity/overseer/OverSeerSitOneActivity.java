/*
 * Shows the child situation codes under one parent code as a read-only checklist with pinned
 * section headers, marking the codes already recorded for the record held by
 * OverSeerRecordActivity. onCreate reads the parent code and the chosen-code map, and init builds
 * the list from getDatas. getDatas matches child codes by prefix only. convert styles each row by
 * code length, by whether the name starts with a digit, by selection state and by whether the row
 * has an explanation to show. The lifecycle overrides only call super.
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

import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;

import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;

public class OverSeerSitOneActivity extends BaseActivity {
    private PinnedSectionListView contentSlv;
    private SectionAdapter<BusinessCode> adapter;
    /**
     * Parent code from the "record" extra; its code is the prefix used to select the child rows.
     */
    private BusinessCode record;

    /**
     * Situation code to entered value, built by LfCommonUtil.getCodeMap; a row whose code is a key
     * is shown checked in red.
     */
    private Map<String, String> codeMap;

    /*
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);

        record = (BusinessCode) getIntent().getSerializableExtra("record");
        // Uses the static OverSeerRecordActivity.record, which must already hold a record with a
        // dis base, or this throws a NullPointerException.
        codeMap = LfCommonUtil.getCodeMap(OverSeerRecordActivity.record.getDisBase().getSitCode());
        init();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);

        final List<BusinessCode> datas = getDatas();

        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {

            @Override
            public int getItemViewType(int position) {
                // Section rows are view type 1 and other rows type 0; this must match
                // getViewTypeCount and the pinning check below.
                return "section".equals(getItem(position).getType()) ? 1 : 0;
            }

            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                return 1 == viewType;
            }


            @Override
            public void convert(ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent,
                                int position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                final ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                LinearLayout conditionLl = (LinearLayout) holder.getView(R.id.ll_condition);

                // The checkbox is display-only; the checked state is set from codeMap on every
                // bind.
                checkBox.setClickable(false);

                String name = item.getName();
                boolean isChecked = false;
                // Defaults for a recycled row: black text, size 16, bold. They are applied at the
                // end of convert, so every branch ends in an explicit style.
                int textColor = Color.BLACK;
                int textSize = 16;
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                condition.setBackgroundResource(R.color.gray_lighter);
                conditionLl.setBackgroundResource(R.color.gray_lighter);

                // These codes are one character shorter than in the requirement screen: length 2
                // gives a left padding of 15, 3 gives 120 and 4 gives 150; other lengths keep the
                // recycled padding.
                if (item.getCode().length() == 2) {
                    checkBox.setPadding(15, 8, 8, 8);
                } else if (item.getCode().length() == 3) {
                    checkBox.setPadding(120, 8, 8, 8);
                } else if (item.getCode().length() == 4) {
                    checkBox.setPadding(150, 8, 8, 8);
                }

                if (getItemViewType(position) == 1) {
                    checkBox.setBackgroundResource(R.color.gray_lighter);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                            R.drawable.selector_chk_type4), null, null, null);
                    textColor = Color.BLACK;
                } else {
                    // Names not starting with a digit become size 15 and normal weight, with the
                    // selectable item background; digit-led names stay bold and gray. An empty
                    // name would throw here.
                    if (CharSeqUtil.parseInt(name.substring(0, 1), -1) == -1) {
                        textSize = 15;
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                        checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        condition.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                        conditionLl.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    } else {
                        checkBox.setBackgroundResource(R.color.gray_lighter);
                    }

                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);

                    // Selected rows turn red. For "inp" rows the "__" placeholder shows the stored
                    // value in blue; for example, "depth __ m" with value "2" becomes "depth <font
                    // color="blue">2</font> m".
                    if (codeMap.containsKey(item.getCode())) {
                        textColor = Color.RED;
                        isChecked = true;
                        if ("inp".equals(item.getType())) {
                            name = name.replace("__", "<font color=\"blue\">" + codeMap.get(item.getCode()) + "</font>");
                        }
                    }

                    // The explanation icon and its container are shown only when the row has a val
                    // condition. The else branch hides both and clears the listener, so a recycled
                    // row does not keep another row's dialog.
                    if (!CharSeqUtil.isNullOrEmpty(item.getValCondition())) {
                        condition.setVisibility(View.VISIBLE);
                        conditionLl.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                DialogUtil.showConditionDialog(OverSeerSitOneActivity.this, "指标解释：\n" + item.getValCondition());
                            }
                        });
                    } else {
                        condition.setVisibility(View.GONE);
                        conditionLl.setVisibility(View.GONE);
                        condition.setOnClickListener(null);
                    }
                }

                checkBox.setChecked(isChecked);
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
                // setTextSize takes this number in scaled pixels, so 16 and 15 follow the user's
                // font scale.
                checkBox.setTextSize(textSize);
                checkBox.setTypeface(typeface);
            }
        };

        contentSlv.setAdapter(adapter);
    }

    /**
     * Selects from the situation-code table every code that starts with the parent code and has at
     * least one more character; unlike the requirement screen, there is no unit-scope filter.
     */
    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao dao = daoSession.getSitCodeDao();
        Query<BusinessCode> query = dao.queryBuilder().where(SitCodeDao.Properties.Code.like(record.getCode() + "_%"))
                .build();
        List<BusinessCode> datas = query.list();

        return datas;
    }
}

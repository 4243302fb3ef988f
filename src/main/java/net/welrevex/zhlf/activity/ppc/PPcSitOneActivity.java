/*
 * Shows the sub-codes under one chosen code as a read-only list with pinned section headers.
 * onCreate takes the parent BusinessCode from the intent extra "record" and builds codeMap from
 * the sit code string of the shared disBase held statically on PPcServiceRecordActivity, so that
 * object must be set before this screen opens. init then loads the child codes through getDatas
 * and binds them to an adapter that shows every code found in codeMap as checked.
 */
package net.welrevex.zhlf.activity.ppc;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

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

public class PPcSitOneActivity extends BaseActivity {
    private BusinessCode record;
    private PinnedSectionListView contentSlv;
    /**
     * Codes already recorded for the current person, keyed by code; for input items the value is
     * shown inside the item text.
     */
    private Map<String, String> codeMap;
    private SectionAdapter<BusinessCode> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        // The parent code; getDatas reads its code, so the extra must be present.
        record = (BusinessCode) getIntent().getSerializableExtra("record");
        codeMap = LfCommonUtil.getCodeMap(PPcServiceRecordActivity.disBase.getSitCode());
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

    public void init() {
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
        List<BusinessCode> datas = getDatas();
        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {

            @Override
            public int getItemViewType(int position) {
                // Rows whose type is "section" use view type 1 and all others type 0, which
                // matches the count of 2 returned below.
                return "section".equals(getItem(position).getType()) ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                // Only section headers stay pinned at the top while the list scrolls.
                return 1 == viewType;
            }

            @Override
            public void convert(ViewHolder holder, final BusinessCode item, View convertView, ViewGroup parent, int position) {
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                checkBox.setClickable(false);
                String name = item.getName();
                boolean isChecked = false;
                int textColor = Color.BLACK;
                // indent nested codes by their depth below the three-character root
                checkBox.setPadding((item.getCode().length() - 3) * 50, 10, 10, 10);
                // Section headers get no check drawable and magenta text, and stay unchecked
                // because codeMap is consulted only for ordinary rows.
                if (getItemViewType(position) == 1) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textColor = Color.MAGENTA;
                } else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_chk_type3), null, null, null);
                    // A code present in codeMap is shown red and checked.
                    if (codeMap.containsKey(item.getCode())){
                        textColor = Color.RED;
                        isChecked = true;
                        if("inp".equals(item.getType())){
                            // The "__" in an input item's name becomes the stored value wrapped in
                            // a blue font tag; this takes effect because the text is later parsed
                            // with Html.fromHtml. E.g. name "score __" with value "3" shows "score
                            // 3" with the 3 in blue.
                            name = name.replace("__","<font color=\"blue\">"+codeMap.get(item.getCode())+"</font>");
                        }
                    }
                    if(!CharSeqUtil.isNullOrEmpty(item.getValCondition())){
                        ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
                        condition.setVisibility(View.VISIBLE);
                        condition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showConditionDialog(PPcSitOneActivity.this,"指标解释：\n　　"+item.getValCondition());
                            }
                        });
                    } else {
                        // The icon is hidden explicitly so a reused row view does not keep it
                        // visible from an earlier item.
                        holder.getView(R.id.iv_condition).setVisibility(View.GONE);
                    }
                }
                checkBox.setChecked(isChecked);
                checkBox.setText(Html.fromHtml(name));
                checkBox.setTextColor(textColor);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    public List<BusinessCode> getDatas() {
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BusinessCodeDao dao = daoSession.getSitCodeDao();
        // LIKE with "_%" matches codes that start with the parent code and have at least one more
        // character, so parent "2BA" returns "2BAA" and "2BAAB" but not "2BA" itself; no sort
        // order is set on the query.
        Query<BusinessCode> query = dao.queryBuilder().where(SitCodeDao.Properties.Code.like(record.getCode() + "_%")).build();
        List<BusinessCode> datas = query.list();
        return datas;
    }
}

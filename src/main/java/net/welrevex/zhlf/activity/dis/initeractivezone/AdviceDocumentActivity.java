/*
 * Shows a paged list of legal documents grouped under four tabs, with one of two titles and tab
 * sets chosen by the funcModule flag. onCreate reads the flag and session user, picks the first
 * tab's type code, then init labels the tabs, wires tab changes, the list, item taps and footer
 * paging. getDatas posts the current type, offset and limit asynchronously and appends the
 * returned rows to the adapter when the response succeeds. Switching tabs goes through regainData,
 * which resets paging and empties the list before fetching again.
 */
package net.welrevex.zhlf.activity.dis.initeractivezone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.WebViewActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;
import org.minetec.view.SyncHorizontalScrollView;
import org.minetec.view.pullview.PullView;

/**
 * 法律法规 / 每日说法 列表
 */
public class AdviceDocumentActivity extends BaseActivity {

    private User user;
    /**
     * Compared with "advice" throughout; any other value selects the second title, tab labels and
     * set of type codes.
     */
    private String funcModule; // 功能模块标志，根据不同的标志进入相应的菜单
    private PullView pullView;
    /**
     * offset and limit page the server query: offset is the index of the first row to request and
     * grows by limit on each footer pull.
     */
    private int offset = 0;
    private int limit = 20;
    private List<Map<String, Object>> dataList;
    private ListView contentLv;
    private CommonAdapter<Map<String, Object>> adapter;
    /**
     * Type code sent as sType; set in onCreate for the first tab and changed by the tab listener.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_document);
        funcModule = getFuncModule();
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        TextView headTitle = (TextView) this.findViewById(R.id.tv_head_title);
        headTitle.setText(funcModule.equals("advice") ? "法律法规" : "每日说法");
        // Starts on the first tab's code so the first load matches the default tab.
        type = funcModule.equals("advice") ? "15" : "21";
        init();
    }

    /**
     * The four tab labels come from the same flag, so tab index i here lines up with case i in the
     * check listener.
     */
    private void init() {
        RadioButton rbx1 = (RadioButton) findViewById(R.id.rb_x1);
        rbx1.setText(funcModule.equals("advice") ? "残疾人法律法规" : "涉残案例");
        RadioButton rbx2 = (RadioButton) findViewById(R.id.rb_x2);
        rbx2.setText(funcModule.equals("advice") ? "民事法律法规" : "公益案例");
        RadioButton rbx3 = (RadioButton) findViewById(R.id.rb_x3);
        rbx3.setText(funcModule.equals("advice") ? "刑事法律法规" : "其他案例");
        RadioButton rbx4 = (RadioButton) findViewById(R.id.rb_x4);
        rbx4.setText(funcModule.equals("advice") ? "行政法律法规" : "法律条文解释");

        final SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) findViewById(R.id.hsv_nav);
        navHSV.setHorizontalScrollBarEnabled(false);
        navHSV.setSmoothScrollingEnabled(true);

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_nav);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View v = group.getChildAt(i);
                    if (v.getId() == checkedId) {
                        // Scrolls so the selected tab is centred: with left 300, strip width 400
                        // and tab width 100 the target is 300 - 150 = 150, putting the tab's
                        // centre at 350, the middle of the visible 150..550 range.
                        int scrollX = v.getLeft() - (navHSV.getWidth() - v.getWidth()) / 2;
                        navHSV.animOnScroll(scrollX);
                        // The child index picks the type pair for the current module; every
                        // handled tab reloads through regainData so rows from the previous tab are
                        // dropped.
                        switch (i) {
                            case 0:
                                type = funcModule.equals("advice") ? "15" : "21";
                                regainData();
                                break;
                            case 1:
                                type = funcModule.equals("advice") ? "16" : "20";
                                regainData();
                                break;
                            case 2:
                                type = funcModule.equals("advice") ? "17" : "22";
                                regainData();
                                break;
                            case 3:
                                type = funcModule.equals("advice") ? "18" : "23";
                                regainData();
                                break;
                            default:
                                break;
                        }
                        // Stops scanning once the checked child is found.
                        break;
                    }
                }
            }
        });

        pullView = (PullView) findViewById(R.id.pv_container);
        contentLv = (ListView) findViewById(R.id.lv_content);

        // Starts the first request; getDatas fills the adapter asynchronously rather than through
        // its return value.
        List<Map<String, Object>> dataList = getDatas();
        AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, Object>>(AdviceDocumentActivity.this, dataList, R.layout.item_text) {
            @Override
            public void convert(ViewHolder holder, final Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                // Each row shows only the Title, wrapped in 《》 and coloured; a missing Title gives
                // empty brackets.
                holder.setText(R.id.chk_item,
                        Html.fromHtml("<font color=\"#6d849f\">"
                                + "《" + ((item.get("Title") == null) ? "" : item.get("Title").toString()) + "》" + "</font>"));
            }
        };
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> item = adapter.getItem(i);
                Intent intent = new Intent();
                // The row's LinkUrl is appended to a fixed base address and the page opens in
                // WebViewActivity.
                intent.putExtra("LinkUrl", "http://www.portal.example:801/photo/" + item.get("LinkUrl").toString());
                intent.setClass(AdviceDocumentActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
        // Only pulling at the footer is enabled, and it loads more rather than refreshing.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                // Moves to the next page before fetching: 0, then 20, then 40 with the default
                // limit, and new rows are appended below the existing ones.
                offset += limit;
                getDatas();
                pullView.onFooterLoadFinish();
            }
        });
    }

    /**
     * Resets paging to the first 20 rows and clears the shown rows before fetching, so a new tab's
     * results replace rather than extend the old list.
     */
    private void regainData() {
        offset = 0;
        limit = 20;
        adapter.clearDatas();
        getDatas();
    }

    /**
     * Builds the form fields for the Get_Advice_Documents request, including the user serialised
     * as JSON.
     */
    private List<Map<String, Object>> getDatas() {
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("userJson", JsonUtil.toJson(user));
        datas.put("sType", type);// 15、法律法规、21、每日说法
        datas.put("offset", String.valueOf(offset)); // 数据偏移量
        datas.put("limit", String.valueOf(limit)); // 数据条数
        datas.put("param", GetDataParam.Get_Advice_Documents.name());
        HttpUtil.getInstance().doPostAsyncRefresh(datas, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                // Rows are handled only when the response exists and reports success; otherwise
                // the list stays as it was.
                if (getData != null && getData.isSuccess()) {
                    dataList = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                    adapter.notifyDataSetChanged();
                    adapter.addDatas(dataList);
                }
            }
        });

        // Always returns null; results reach the screen only through the callback.
        return null;
    }

}

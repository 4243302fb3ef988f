/*
 * Lists legal service providers for consultation and lets the user leave a message or start an
 * online chat with one. onCreate sets the header, hides the right button and reads the session
 * user, then init binds the list and issues the request. getDatas posts the user, offset and limit
 * asynchronously, reads the "rows" array from the reply and appends those rows to the adapter.
 * Each row's two buttons act on fields of that row: S_UserID for messages and QQ for chat.
 */
package net.welrevex.zhlf.activity.dis.initeractivezone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询互动 --法律服务
 */
public class AdviceListActivity extends BaseActivity {

    private User user;
    /**
     * The offset and limit sent by getDatas; nothing in this class changes them after they are
     * initialised.
     */
    private String whereSQL;
    private int offset = 0;
    private int limit = 20;
    private List<Map<String, Object>> dataList;
    private ListView contentLv;
    private CommonAdapter<Map<String, Object>> adapter;
    private PullView pullView;
    private TextView tvAlertInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type1);
        TextView headTitle = (TextView) this.findViewById(R.id.tv_head_title);
        headTitle.setText("咨询互动");
        Button rightBtn = (Button) this.findViewById(R.id.btn_reserve);
        rightBtn.setVisibility(View.GONE);
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        init();
    }

    private void init() {
        pullView = (PullView) findViewById(R.id.pv_container);
        contentLv = (ListView) findViewById(R.id.lv_content);
        tvAlertInfo = (TextView) findViewById(R.id.tv_alert_info);
        // Starts the request; the list is filled later by the callback, not by this return value.
        List<Map<String, Object>> dataList = getDatas();
        AppApplication.compendViewIds.size();
        adapter = new CommonAdapter<Map<String, Object>>(this, dataList, R.layout.item_advice) {
            @Override
            public void convert(ViewHolder holder, final Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                // Missing fields are shown as empty text rather than causing an error.
                String unitname = item.get("UnitName") == null ? "" : item.get("UnitName").toString();
                String lawusername = item.get("LawUserName") == null ? "" : item.get("LawUserName").toString();
                String lawertype = item.get("LawerType") == null ? "" : item.get("LawerType").toString();
                // Maps lawyer type codes 1 to 4 to 民事, 行政, 刑事 and 其他; any other value is shown as
                // received.
                if (lawertype.equals("1")) {
                    lawertype = "民事";
                } else if (lawertype.equals("2")) {
                    lawertype = "行政";
                } else if (lawertype.equals("3")) {
                    lawertype = "刑事";
                } else if (lawertype.equals("4")) {
                    lawertype = "其他";
                }
                holder.setText(R.id.unitname, Html.fromHtml("<font color=\"#6d849f\">" + unitname + "</font>"));
                holder.setText(R.id.lawUserName, Html.fromHtml("<font color=\"#6d849f\">" + lawusername + "</font>"));
                holder.setText(R.id.lawerType, Html.fromHtml("<font color=\"#6d849f\">" + lawertype + "</font>"));
                // Leaving a message opens ConsultingActivity with the row's S_UserID; an empty or
                // missing id makes the tap do nothing.
                holder.setOnClickListener(R.id.bt_leave, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String serviceUserID = (item.get("S_UserID") == null) ? "" : item.get("S_UserID").toString();
                        if (!CharSeqUtil.isNullOrEmpty(serviceUserID)) {
                            Intent intent = new Intent(AdviceListActivity.this, ConsultingActivity.class);
                            intent.putExtra("serviceUserID", serviceUserID);
                            startActivity(intent);
                        }
                    }
                });
                holder.setOnClickListener(R.id.bt_online, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Online chat needs a registered QQ number: without one a toast says so,
                        // and with one the chat is started through a view intent only if the app
                        // with that package name is installed, otherwise another toast is shown.
                        String qq = (item.get("QQ") == null) ? "" : item.get("QQ").toString();
                        if (!CharSeqUtil.isNullOrEmpty(qq)) {
                            if (GeneralUtil.isAppExist(AdviceListActivity.this, "com.tencent.mobileqq")) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
                                AdviceListActivity.this.startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                            } else {
                                Toast.makeText(AdviceListActivity.this, "未找到QQ应用", Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(AdviceListActivity.this, "未登记QQ!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };
        contentLv.setAdapter(adapter);


    }
    /**
     * Posts the Get_Advice_List request with the user serialised as JSON; always returns null, and
     * results arrive only through onPostSuccess.
     */
    public List<Map<String, Object>> getDatas() {
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("userJson", JsonUtil.toJson(user));
        datas.put("offset", String.valueOf(offset)); // 数据偏移量
        datas.put("limit", String.valueOf(limit)); // 数据条数
        datas.put("param", GetDataParam.Get_Advice_List.name());
        HttpUtil.getInstance().doPostAsyncRefresh(datas, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null && getData.isSuccess()) {
                    try {
                        // The reply's data is a JSON object whose "rows" array holds the list
                        // entries; if it is not valid JSON or has no "rows" array, an error toast
                        // is shown and the list is left unchanged.
                        JSONObject jd = new JSONObject(getData.getData());
                        JSONArray data = jd.getJSONArray("rows");
                        dataList = JsonUtil.jsonToMaps(data.toString(), Object.class);
                        adapter.notifyDataSetChanged();
                        // New rows are added after any rows already in the adapter.
                        adapter.addDatas(dataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AdviceListActivity.this, "数据出错了！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return null;
    }

}

/*
 * Shows a paged list of notice board entries fetched from the server and opens a notice's detail
 * screen when a row is tapped. onCreate loads the logged-in user and the field labels, init wires
 * up the list, the adapter and the footer pull, and getData then requests the first page. Each
 * footer pull moves offset forward by limit and calls getData again. Its success callback appends
 * the returned rows to the adapter, and a short page sets isLoadAll. Rows are drawn by pairing
 * each entry of showFieldsMap, in insertion order, with the next view id in
 * AppApplication.compendViewIds.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.pullview.PullView;

/**
 * 公告列表
 */
public class NoticeListActivity extends BaseActivity {
    
    public static final int QUERY_DISABLE = 11;
    
    /**
     * 查询条件
     */
    private EditText simpleCondEt = null;
    /**
     * 查询按钮
     */
    private Button queryBtn = null;
    private Button reserveBtn = null;
    private Button reserveExBtn = null;

    /**
     * 结果总数
     */
    private BadgeView totalBv = null;
    
    /**
     * 数据展示容器
     */
    private PullView pullView = null;
    
    /**
     * 列表控件
     */
    private ListView contentLv = null;
    
    /**
     * 自定义适配器
     */
    private CommonAdapter<Map<String, Object>> adapter = null;
    
    private List<Map<String, Object>> datas = null;
    
    /**
     * 查询对象
     */
    private Query<DisBase> baseQuery = null;

    /**
     * Logged-in user taken from the application; every request sends it serialized as userJson.
     */
    private User user = null;
    
    /**
     * 分页查询
     * 起始位置
     */
    private int offset = 0;
    /**
     * 分页查询
     * 每页显示最大行数
     */
    private int limit = 20;
    
    /**
     * 显示字段，在listView的item中显示的字段
     */
    
    private Map<String,String> showFieldsMap =null;
    
    private String whereSQL;
    /**
     * Only getData reads this; when it is null or empty, no title filter is sent.
     */
    private String title;
    /**是否全部加载完毕*/
    private boolean isLoadAll = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_list);
        
        TextView titleTv = (TextView) findViewById(R.id.tv_head_title);
        titleTv.setText("公告公示");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveBtn.setVisibility(View.GONE);
        reserveExBtn.setVisibility(View.GONE);
        
        AppApplication appApplication = (AppApplication) getApplication();
        user = appApplication.getUser_2();
        // The labels must be built before init, because the adapter's convert reads showFieldsMap.
        // getData then asks for the first page at offset 0.
        showFieldsMap =getShowFields();
        
        init();
        getData();
    }
    
    private void init(){
        pullView = (PullView) findViewById(R.id.pv_container);
        simpleCondEt = (EditText) findViewById(R.id.et_simple_cond);
        simpleCondEt.setHint("标题");
        queryBtn = (Button) findViewById(R.id.btn_query);
        totalBv = (BadgeView) findViewById(R.id.bv_total);
        
        // 主要信息初始化
        contentLv = (ListView) findViewById(R.id.lv_content);
        // showFieldsMap must not have more entries than AppApplication.compendViewIds, because i
        // indexes that list directly and would run past its end.
        adapter = new CommonAdapter<Map<String, Object>>(this, datas, R.layout.item_compend_common) {
            public void convert(ViewHolder holder, Map<String, Object> data, View view, ViewGroup parent, int position) {
                //设置显示的值
                String value = null;
                int i=0,length=0;
                length = AppApplication.compendViewIds.size();
                // Example: with four fields and six view ids, views 0 to 3 get "label：value" with
                // the value in a colored font, and the second loop hides views 4 and 5. Visibility
                // is set explicitly both ways, so a recycled row view never keeps a stale state.
                for(Map.Entry<String, String> entry : showFieldsMap.entrySet()){
                    // A missing key or a null value shows as an empty string, not "null".
                    value = data.get(entry.getKey()) == null ? "" : data.get(entry.getKey()).toString();
                    holder.setText(AppApplication.compendViewIds.get(i++),Html.fromHtml(entry.getValue() + "：" + "<font color=\"#6d849f\">" + value + "</font>"));
                    holder.setVisibility(AppApplication.compendViewIds.get(i-1), View.VISIBLE);
                }
                
                // 隐藏未使用的显示控件
                for (;i<length;i++) {
                    holder.setVisibility(AppApplication.compendViewIds.get(i), View.GONE);
                }
            }
        };
        
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, Object> data = adapter.getItem(position);
                Intent intent = new Intent();  
                // The row's NoticeID becomes the "noticeID" extra that NoticeRecordActivity reads.
                // A row without NoticeID throws here.
                intent.putExtra("noticeID", data.get("NoticeID").toString());
                intent.setClass(NoticeListActivity.this, NoticeRecordActivity.class);
                startActivity(intent);  
            }
        });

        // Only pull-up to load more is used; pull-down refresh is turned off.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            public void onFooterPull(PullView view) {
                // Once a short page has arrived, further pulls only show a toast and send no
                // request.
                if(isLoadAll==false){
                    offset += limit;
                    getData();
                } else{
                    Toast.makeText(NoticeListActivity.this, "别扯了，到底了！", Toast.LENGTH_SHORT).show();
                }
                // This runs as soon as the request is started, not when its response arrives.
                NoticeListActivity.this.pullView.onFooterLoadFinish();
            }
        });
    }
    
    private void getData(){
        Map<String,String> map = new HashMap<String,String>();
        map.put("userJson", JsonUtil.toJson(this.user));

        if(!CharSeqUtil.isNullOrEmpty(this.title)){
            map.put("title", this.title);
        }
        // kind is always "2", and param names the server operation Get_Notice_Board_List.
        map.put("kind","2");
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("param", GetDataParam.Get_Notice_Board_List.name());

        // Logs every request parameter with its key as the log tag, including the serialized user.
        for(Map.Entry<String, String> e:map.entrySet())
            Log.i(e.getKey(),e.getValue());
        
        HttpUtil.getInstance().doPostAsyncRefresh(map, new HttpUtil.ResponseListener(this) {
            @SuppressWarnings("unchecked")
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    List<Map<String, Object>> pm = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                    // Example with limit 20: a page of 12 rows ends paging. A full page of 20
                    // keeps paging open, so the next pull asks for offset 20, and an empty page
                    // there sets isLoadAll.
                    if(pm==null||pm.size()<limit){
                        isLoadAll=true;
                    }
                    
                    // Rows are appended rather than replaced, so pages build up in request order.
                    adapter.addDatas(pm);
                    adapter.notifyDataSetChanged();
                    
                    // The response's extra field is taken as the total count for the badge.
                    setTotalBadge(getData.getExtra());
                } else {
                    Toast.makeText(NoticeListActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * 设置总数文本框
     */
    public void setTotalBadge(String num) {
    	// When num is null the badge is left as it was. Otherwise it is attached to the search box
    	// at its top-right corner.
    	if (num != null) {
	        this.totalBv.setBadgeText(num);
	        this.totalBv.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
	        this.totalBv.setTargetView(this.simpleCondEt);
    	}
    }
    
    /**
     * 展示字段，key为实体字段，values为展示字段
     * @return 返回将要展示的字段
     */
    public Map<String,String> getShowFields(){
        // LinkedHashMap keeps insertion order, and that order decides which view id each field
        // gets: Title goes to the first view and UpdateTime to the fourth.
        Map<String,String> map = new LinkedHashMap<String,String>();
        
        //1 2 3 4为第1，2，3，4个显示的字段
        map.put("Title", "标题");
        map.put("UnitName","发布单位");
        map.put("UserID", "发布人");
        map.put("UpdateTime", "发布时间");

        return map;
    }
}

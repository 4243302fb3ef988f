/*
 * Shows one notice's title and content as read-only text. onCreate takes the noticeID extra and
 * the logged-in user and disables both text fields. getData then posts a Get_Notice_Board_Record
 * request and fills the fields from the Title and Content keys of the returned map, rendered as
 * HTML.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.util.JsonUtil;

public class NoticeRecordActivity extends BaseActivity {
    private User user;
    /**
     * 公告ID
     */
    private String noticeID = null;
    
    private EditText title;
    private EditText content;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        
        TextView head_title = (TextView) findViewById(R.id.tv_head_title);
        head_title.setText("公告公示");
        
        // Set by NoticeListActivity from the tapped row. It is null if the activity was started
        // without the extra, and getData sends it as it is.
        noticeID = getIntent().getStringExtra("noticeID");
        AppApplication appApplication = (AppApplication) getApplication();
        user = appApplication.getUser_2();
        
        title = (EditText)findViewById(R.id.title);
        content = (EditText)findViewById(R.id.tv_content);
        // Disabling the EditTexts makes them display-only, so the fetched text cannot be edited.
        title.setEnabled(false);
        content.setEnabled(false);
        getData();
    }
    
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userJson", JsonUtil.toJson(user));
        map.put("noticeID", noticeID);
        map.put("param", GetDataParam.Get_Notice_Board_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(map, new HttpUtil.ResponseListener(this) {
            @SuppressWarnings("unchecked")
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    // If the map is null, both fields stay as they are. A missing Title or Content
                    // key becomes empty text rather than "null".
                    Map<String, Object> noticeRecord = JsonUtil.jsonToMap(getData.getData(), Object.class);
                    if (noticeRecord != null) {
                        title.setText(Html.fromHtml(noticeRecord.get("Title") == null ? "" : noticeRecord.get("Title").toString()));
                        content.setText(Html.fromHtml(noticeRecord.get("Content") == null ? "" : noticeRecord.get("Content").toString()));
                    }
                } else {
                    // On failure only the server's message is shown, and the fields stay empty.
                    Toast.makeText(NoticeRecordActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

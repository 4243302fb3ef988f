/*
 * Asks the server for a jump URL tied to the current user and the `applyId` extra. It opens that
 * URL in an outside viewer, or shows the server's message, and then closes itself. The loading
 * base class drives the three overrides: request parameters, a placeholder view and the result
 * handler.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseLoadingActivity;
import com.lorvotor.model.GetData;

import java.util.HashMap;
import java.util.Map;

import org.minetec.util.CharSeqUtil;

/**
 * 社区助残是跳转到京东的网页，URL由服务端返回。
 *
 */
public class JDHelpDisabledActivity extends BaseLoadingActivity {


    private String applyID;

    @Override
    protected Map<String, String> setRequestPar() {
        applyID = getIntent().getStringExtra("applyId");
        Map<String,String> args = new HashMap<>();
        args.put("identNum",user.getUserName());
        args.put("applyId",applyID);
        args.put("param", "getZCJumpUrl");
        return args;
    }

    @Override
    protected View onLoadSuccessView() {
        return new TextView(this);
    }

    @Override
    protected void setSuccessData(GetData getData) {
        // An empty URL on success opens nothing and just closes.
        if(getData.isSuccess()){
            if(!CharSeqUtil.isNullOrEmpty(getData.getData())){
                Log.i("zcUrl",getData.getData());
                Uri uri = Uri.parse(getData.getData());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        }else{
            Toast.makeText(this,getData.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // This runs on every outcome, so the activity never stays on screen.
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows a text summary of services for the record's DisBase, fetched from the server each time the
 * view is created, with the voice button hidden. onCreate reads the user from the application, and
 * getSerDetailAll posts the DisBase id and fills the text view when the reply arrives.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;

import org.minetec.util.CharSeqUtil;
import org.minetec.view.BadgeView;

/**
 * 服务简报查看 fragment
 */
public class OverDisDetailFragment extends BaseFragment{
    /**
     * 服务详情TextView
     */
    private TextView tvDetail;
    private BadgeView selfServiceBv;
    private User user;
    private Button voiceBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication app = (AppApplication) getActivity().getApplication();
        user = app.getUser_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_detail_new, container, false);
        // -------------------- Get Child View --------------------
        tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        voiceBtn = (Button) view.findViewById(R.id.btn_voice);
        // 隐藏语音按钮
        voiceBtn.setVisibility(View.GONE);

        getSerDetailAll();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 函数描述:获取服务详情
     */
    private void getSerDetailAll() {
        // Assumes the shared record and its DisBase are already set; a null in either throws here.
        DisBase disBase = OverSeerRecordActivity.record.getDisBase();
        String disBaseId = disBase.getId();
        Map<String, String> args = new HashMap<>();
        args.put("id", disBaseId);
        args.put("param", GetDataParam.Get_Ser_DetailAll.name());
        // Logs each request argument, using its key as the log tag.
        for (Map.Entry<String, String> stringStringEntry : args.entrySet()) {
            Log.i(stringStringEntry.getKey(), stringStringEntry.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {

            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    String desc = getData.getData();
                    // An empty or null reply shows a fixed no-services message; otherwise CRLF
                    // line breaks become <br /> so Html.fromHtml keeps them, and "a\r\nb" shows on
                    // two lines.
                    desc = CharSeqUtil.isNullOrEmpty(desc) ? "没有服务！" : desc;
                    tvDetail.setText(Html.fromHtml(desc.replaceAll("\r\n", "<br />")));
                }

            }
        });
    }
}

/*
 * Shows the service detail of the record held in the static DisRecordActivity.record, loaded by an
 * asynchronous POST when the view is created. Users whose role group is "1" also get a voice
 * button. That button opens VoiceChatActivity and carries a badge with a count fetched from the
 * server. The logged-in user is read in onCreate, before onCreateView uses it. Both requests go
 * through HttpUtil, and their callbacks update views kept in fields.
 */
package com.lorvotor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.BadgeView;

public class DisDetailNewFragment extends BaseFragment {
    private TextView tvDetail;
    private BadgeView selfServiceBv;
    private Button voiceBtn;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here; onCreateView and the voice-button click both dereference this user
        // and its role.
        AppApplication myApp = (AppApplication) (getActivity()).getApplication();
        user = myApp.getUser_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 获得该Fragment的view
        View view = inflater.inflate(R.layout.fragment_dis_detail_new, container,
                false);
        tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        this.voiceBtn = (Button) view.findViewById(R.id.btn_voice);
        // Only role group "1" sees the voice button and triggers the badge request. For other
        // users the button keeps its layout visibility.
        if ("1".equals(user.getRole().getRoleGroup())) {
            this.voiceBtn.setVisibility(View.VISIBLE);
            setBadge();
            this.voiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Passes the record id plus the user's name and role code, which
                    // VoiceChatActivity reads as extras.
                    intent.putExtra("disBaseID", DisRecordActivity.record.getDisBase().getId());
                    intent.putExtra("funcModule", "UserPlat");
                    intent.putExtra("userName", user.getUserName());
                    intent.putExtra("roleCode", user.getRole().getRoleCode());
                    intent.setClass(getActivity(), VoiceChatActivity.class);
                    startActivity(intent);
                }
            });
        }
        getSerDetailAll();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getSerDetailAll()//初始化加载服务详细信息
    {
        // Requires DisRecordActivity.record to be set before this fragment's view is created.
        DisBase dis = DisRecordActivity.record.getDisBase();
        String id = dis.getId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // The request is identified by the enum constant's name, sent as "param".
        params.put("param", GetDataParam.Get_Ser_DetailAll.name());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(params,
                new HttpUtil.ResponseListener(getActivity()) {
                    @Override
                    public void onPostSuccess(GetData result) {
                        if (result != null) {
                            String detail = result.getData();
                            if (CharSeqUtil.isNullOrEmpty(detail))
                                detail = "没有服务！";
                            // Html.fromHtml treats raw line breaks as whitespace, so CRLF pairs
                            // become <br /> to keep the text's lines. An empty reply shows a fixed
                            // no-service message.
                            tvDetail.setText(Html.fromHtml(detail.replaceAll(
                                    "\r\n", "<br />")));
                        }
                    }
                });

    }

    /**
     * Asks the server for a count and shows it as a badge on voiceBtn. Nothing is sent when the
     * network is unavailable.
     */
    public void setBadge() {
        try {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                final DisBase disable = DisRecordActivity.record.getDisBase();
                params.put("disableID", disable.getId());
                params.put("param", GetDataParam.Get_Non_Voice_Count.name());
                HttpUtil.getInstance().doPostAsyncRefresh(params,
                        new HttpUtil.ResponseListener(getActivity()) {
                            @Override
                            public void onPostSuccess(GetData result) {
                                try {
                                    if (result != null) {
                                        if (result.isSuccess()) {
                                            // The badge view is created on the first successful
                                            // reply and reused on later calls, so repeated calls
                                            // update one badge.
                                            if (selfServiceBv == null)
                                                selfServiceBv = new BadgeView(getActivity());
                                            // Non-numeric data parses to 0, for example "abc"
                                            // gives a badge count of 0.
                                            int count = CharSeqUtil.parseInt(result.getData(), 0);
                                            selfServiceBv.setBadgeCount(count);
                                            selfServiceBv.setBadgeMargin(5);
                                            selfServiceBv.setTargetView(voiceBtn);
                                        } else
                                            ToastUtil.makeTextDefault(getActivity(),
                                                    result.getMessage(),
                                                    Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Transport errors and HTTP failures have empty handlers, so the badge
                            // simply stays unchanged.
                            @Override
                            public void onPostError(Request request, IOException e) {
                            }

                            @Override
                            public void onPostFailure(Request request, int statusCode) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}

/*
 * Shows the full service detail text of the current record, fetched from the server each time the
 * fragment becomes visible to the user. onCreateView inflates the layout and hides the voice
 * button. setUserVisibleHint triggers getSerDetailAll, which reads the shared disBase from
 * PPcServiceRecordActivity and posts an asynchronous request whose response text is written into
 * tvDetail.
 */
package net.welrevex.zhlf.activity.ppc.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.ppc.PPcServiceRecordActivity;

import org.minetec.util.CharSeqUtil;

public class PPcDetailFragment extends BaseFragment {
    private TextView tvDetail;

    private Button voiceBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_detail_new, container, false);
        tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        voiceBtn = (Button) view.findViewById(R.id.btn_voice);
        voiceBtn.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // The request is sent again every time the fragment becomes visible, so the text is
            // refreshed on each visit.
            getSerDetailAll();
        }
    }

    private void getSerDetailAll() {
        DisBase disBase = PPcServiceRecordActivity.disBase;
        // Nothing is requested while no record is loaded into the shared disBase.
        if (disBase != null) {
            String disBaseId = disBase.getId();
            Map<String, String> args = new HashMap<>();
            args.put("id", disBaseId);
            // The server call is identified by the record id and the name of the Get_Ser_DetailAll
            // enum constant.
            args.put("param", GetDataParam.Get_Ser_DetailAll.name());
            for (Map.Entry<String, String> entry : args.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
            }
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        String desc = getData.getData();
                        if (CharSeqUtil.isNullOrEmpty(desc)) {
                            // An empty or null body is replaced with a fixed message, so a
                            // successful call never leaves the view blank.
                            desc = "没有服务！";
                        }
                        // Windows line breaks become <br /> before HTML parsing, because fromHtml
                        // would otherwise collapse them into spaces.
                        tvDetail.setText(Html.fromHtml(desc.replaceAll("\r\n", "<br />")));
                    }
                }
            });
        }
    }
}

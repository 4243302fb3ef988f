/*
 * Loads and shows the service detail text for the DisBase held in the static
 * OrgServiceRecordActivity.disBase field. Each time the page becomes visible, setUserVisibleHint
 * calls getSerDetailAll, which posts the record id and a request name through HttpUtil and writes
 * the returned text into tvDetail from the success callback. tvDetail is assigned only in
 * onCreateView, so the callback relies on the view having been created first.
 */
package net.welrevex.zhlf.activity.org.fragment;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.OrgServiceRecordActivity;

import org.minetec.util.CharSeqUtil;

public class OrgDetailFragment extends BaseFragment {

	private TextView tvDetail;
	private Button voiceBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dis_detail_new, container, false);
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
		voiceBtn = (Button) view.findViewById(R.id.btn_voice);
		// The layout's voice button is hidden, and nothing else in this fragment uses it.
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
		// There is no loaded-once flag, so every switch back to this page sends a new request and
		// overwrites the text when the reply arrives.
		if (getUserVisibleHint()) {
			getSerDetailAll();
		}
	}

	private void getSerDetailAll() {
		// When no DisBase has been set on the activity, nothing is requested and the text view
		// keeps whatever it already shows.
		DisBase disBase = OrgServiceRecordActivity.disBase;
		if (disBase != null) {
			String disBaseId = disBase.getId();
			Map<String, String> args = new HashMap<String, String>();
			args.put("id", disBaseId);
			args.put("param", GetDataParam.Get_Ser_DetailAll.name());
			// Logs each request argument, using its key as the log tag.
			Iterator<Entry<String, String>> it = args.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> pairs = it.next();
				Log.i(pairs.getKey(), pairs.getValue());
			}
			HttpUtil.getInstance().doPostAsyncRefresh(
					args,
					new HttpUtil.ResponseListener(getActivity()) {

						@Override
						public void onPostSuccess(GetData getData) {
							if (getData != null) {
								String desc = getData.getData();
								if (CharSeqUtil.isNullOrEmpty(desc)) {
									desc = "没有服务！";
								}
								// CRLF pairs become <br /> before Html.fromHtml, because HTML
								// parsing folds raw line breaks into spaces; for example "a\r\nb"
								// shows on two lines, while a lone "\n" is not converted. An empty
								// or missing text shows a fixed placeholder message, and a null
								// GetData leaves the view unchanged.
								tvDetail.setText(Html.fromHtml(desc.replaceAll("\r\n", "<br />")));
							}
						}

					});

		}

	}
}

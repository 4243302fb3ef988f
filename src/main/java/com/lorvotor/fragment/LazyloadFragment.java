/*
 * Shows a paged list of announcements fetched from the server, loaded the first time the fragment
 * is both visible and has a view. loadData binds the views, builds an adapter with no initial
 * data, wires up the row click and the footer pull, and then requests the first page. getDatas
 * posts role, unit, offset and limit, and appends each page to the adapter when the response
 * arrives. A set of read announcement ids from LfStorageUtil decides each row's title colour and
 * unread marker. Clicking a row adds its id to that set and opens the announcement.
 */
package com.lorvotor.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Announcement;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.NewMsgRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;
import org.minetec.view.pullview.PullView;

public class LazyloadFragment extends Fragment {

    private ListView contentLv; //list类
    private CommonAdapter<Map<String,Object>> adapter; //Adapter
    private Set<String> reads;
    private PullView pullView;
    private View mView;
    private int offset = 0;
    private int limit = 20;
    private boolean hasLoadData=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view resets paging and the load flag, so a recreated view starts again from the
        // first page.
        mView = inflater.inflate(R.layout.fragment_pull_list, null);
        hasLoadData=false;
        offset = 0;
        return mView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This covers a visibility hint that arrived before the view existed. setUserVisibleHint
        // covers a later hint. hasLoadData keeps the load to a single run per view.
        if(getUserVisibleHint()&&!hasLoadData){
            loadData();
            hasLoadData=true;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mView must exist because loadData looks up its views inside it.
        if(mView!=null&&!hasLoadData&&isVisibleToUser) {
            loadData();
            hasLoadData=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void loadData() {
        pullView = (PullView) mView.findViewById(R.id.pv_container);
        contentLv = (ListView) mView.findViewById(org.minetec.R.id.lv_content);
        // This set object is updated in place by row clicks, so rows redraw with the new read
        // state on resume.
        reads = LfStorageUtil.getReadAnnoun();
        final Resources resources = getResources();
        adapter = new CommonAdapter<Map<String, Object>>(getActivity(), null, R.layout.item_msges) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                boolean isRead;
                if (reads == null) isRead = false;
                else isRead = reads.contains(item.get("id"));
                // Each item must carry an isEmphasize value, since toString() is called on it.
                // Only the text "true", in any case, counts as emphasised.
                boolean isEmphasize = Boolean.valueOf(item.get("isEmphasize").toString());
                holder.setText(R.id.tv_title, String.valueOf(item.get("title")));
                holder.setText(R.id.tv_content, String.valueOf(item.get("content")));
                // substring(5, 16) drops the year and anything after the minutes, e.g. "2017-03-08
                // 09:15:30" becomes "03-08 09:15". updateTime must be at least 16 characters long.
                holder.setText(R.id.tv_issue_time, String.valueOf(item.get("updateTime")).substring(5, "2017-01-01 12:01".length()));
                // Unread items are red_dark if emphasised, otherwise black. Read items are
                // red_lightest if emphasised, otherwise gray.
                holder.setTextColor(R.id.tv_title, isRead ? (isEmphasize ? resources.getColor(org.minetec.R.color.red_lightest) : resources.getColor(R.color.gray)) : (isEmphasize ? resources.getColor(R.color.red_dark) : resources.getColor(R.color.black)));
                // INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned
                // whether a row is read or not.
                holder.setVisibility(R.id.tv_is_read, isRead ? View.INVISIBLE : View.VISIBLE);
            }
        };
        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is stored as a String, which keeps the set's element type consistent.
                String msgId = adapter.getItem(position).get("id").toString();
                if (reads == null) reads = new HashSet<>();
                if (!reads.contains(msgId)) {
                    reads.add(msgId);
                    // The event, an Integer 1, is posted only the first time an announcement is
                    // marked read here. Opening it again posts nothing.
                    EventBus.getDefault().post(1);
                }
                Intent intent = new Intent(getActivity(), NewMsgRecordActivity.class);
                intent.putExtra("flag", "msg");
                Announcement announcement = new Announcement();
                announcement.setId(msgId);
                announcement.setTitle(adapter.getItem(position).get("title").toString());
                intent.putExtra("msg", announcement);
                startActivity(intent);
            }
        });

        // Only footer pull is enabled, so the list grows by pages and is never refreshed from the
        // top.
        pullView.setHeaderPullEnable(false);
        pullView.setOnFooterPullListener(new PullView.OnFooterPullListener() {
            @Override
            public void onFooterPull(PullView view) {
                // The offset moves forward before the request, so pages start at 0, 20, 40 and so
                // on. The footer is finished at once, before the asynchronous response arrives.
                offset += limit;
                getDatas();
                pullView.onFooterLoadFinish();
            }
        });
        getDatas();
    }

    public List<Map<String, Object>> getDatas() {
        AppApplication application = (AppApplication) getActivity().getApplication();
        User user = application.getUser_2();
        Map<String, String> args = new HashMap<String, String>();
        // Only role and unit are copied into a fresh User, so no other user fields are sent in
        // userJson.
        User valiUser = new User();
        valiUser.setRole(user.getRole());
        valiUser.setUnit(user.getUnit());
        args.put("userJson", JsonUtil.toJson(valiUser));
        args.put("offset", String.valueOf(offset));
        args.put("limit", String.valueOf(limit));
        args.put("param", GetDataParam.Get_Announcement_List.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
            @Override
            public void onPostSuccess(GetData getData) {
                // A null response is ignored. A failed response shows the server message as a
                // toast.
                if (getData != null) {
                    if (getData.isSuccess()) {
                        List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
                        // Pages are appended, not replaced, so the list accumulates every page
                        // loaded.
                        adapter.addDatas(datas);
                        adapter.notifyDataSetChanged();
                    } else Toast.makeText(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return null;
    }

}

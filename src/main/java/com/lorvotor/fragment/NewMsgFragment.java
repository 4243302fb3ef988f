/*
 * Lists local message groups, excluding "im_sys", with their counts and summaries, and opens a
 * target screen chosen by group name. getDatas reads the rows from the local database and then
 * asks the server for the latest announcement count. The reply updates the "msg_sys" row in place
 * and saves it. onEventMainThread merges incoming NewMsg events into the adapter rows, saves them,
 * and pushes the summed count to the host badge. The adapter is built in onCreate and attached in
 * onCreateView. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.lorvotor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.db.DisDaoMaster;
import com.lorvotor.db.DisDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.pojo.News;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.IMActivity;
import net.welrevex.zhlf.activity.MsgesListActivity;
import net.welrevex.zhlf.activity.NewMsgRecordActivity;
import net.welrevex.zhlf.activity.WebViewActivity;
import net.welrevex.zhlf.activity.dis.ApplyItemListActivity;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

/**
 * 加载最新的消息和最新的公告
 */
public class NewMsgFragment extends BaseFragment {

    private CommonAdapter<NewMsg> adpter;
    private ListView contentLv; //list类
    private NewMsgDao newMsgDao;
    private User user;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with unregistering in onDestroy, so events are still handled
        // after the view has been destroyed.
        EventBus.getDefault().register(this);
        AppApplication application = (AppApplication) getActivity().getApplication();
        // user must be set before getDatas, which reads its role and unit. convert also reads
        // user's kind.
        user = application.getUser_2();
        final List<NewMsg> datas = getDatas();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        // The adapter is built in onCreate, so a recreated view in onCreateView reuses the same
        // adapter and rows.
        adpter = new CommonAdapter<NewMsg>(getActivity(), datas, R.layout.item_newmsg) {
            @Override
            public void convert(ViewHolder holder, NewMsg item, View convertView, ViewGroup parent, int position) {
                // For a DisableUser, row 0 shows a fixed title, and its count and summary are
                // cleared so a recycled view shows none.
                if (position == 0 && user.getUserKind().name().equals("DisableUser")) {
                    holder.setText(R.id.tv_group_name, "公告公示");
                    holder.setText(R.id.tv_count, "");
                    holder.setText(R.id.tv_summary, "");
                } else {
                    holder.setText(R.id.tv_group_name, item.getGroupName());
                    holder.setText(R.id.tv_count, String.valueOf(item.getCount()));
                    holder.setText(R.id.tv_summary, item.getSummary());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("MainNewsFragment", "onCreateView");
        View filterContent = inflater.inflate(R.layout.fragment_main_newmsg, container, false);
        contentLv = (ListView) filterContent.findViewById(org.minetec.R.id.lv_content);
        contentLv.setAdapter(adpter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewMsg newMsg = adpter.getItem(position);
                Class<?> targetClazz = null;
                String group = newMsg.getGroup();
                // The first matching substring wins, in the order msg, new, im, audit, doubt. For
                // example, "msg_sys" opens MsgesListActivity. A group that matches none of these
                // does nothing on click.
                if (group.contains("msg")) {
                    targetClazz = MsgesListActivity.class;
                } else if (group.contains("new")) {
                    targetClazz = WebViewActivity.class;
                } else if (group.contains("im")) {
                    targetClazz = IMActivity.class;
                } else if (group.contains("audit")) {
                    targetClazz = ApplyItemListActivity.class;
                } else if (group.contains("doubt")) {
                    targetClazz = NewMsgRecordActivity.class;
                }

                if (targetClazz != null) {
                    Intent intent = new Intent(getActivity(), targetClazz);
                    // Every target gets the same "issue" flag and the NewMsg under "newMsg".
                    intent.putExtra("flag", "issue");
                    intent.putExtra("newMsg", newMsg);
                    startActivity(intent);
                }
            }
        });

        checkWoboUpdate();
        return filterContent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*
    读取本地消息分组，并请求最新公告数量
    * */
    public List<NewMsg> getDatas() {
        DisDaoMaster daoMaster = DaoFactory.getDisDaoMaster(getActivity());
        DisDaoSession daoSession = daoMaster.newSession();
        newMsgDao = daoSession.getNewMsgDao();
        // The "im_sys" group is excluded. The DAO is kept in a field because onEventMainThread
        // also writes through it.
        final List<NewMsg> datas = newMsgDao.queryBuilder().where(NewMsgDao.Properties.Group.notIn("im_sys")).build().list();

        Map<String, String> args = new HashMap<String, String>();
        User valiUser = new User();
        valiUser.setRole(user.getRole());
        valiUser.setUnit(user.getUnit());
        args.put("userJson", JsonUtil.toJson(valiUser));
        // The read announcement ids from local storage are sent as JSON along with role and unit.
        args.put("reads", JsonUtil.toJson(LfStorageUtil.getReadAnnoun()));
        args.put("param", GetDataParam.Get_New_Announ_Count.name());
        Log.i("NewMsgs", JsonUtil.toJson(datas) + "NewMsgs");
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }
        // The request is asynchronous. The list is returned straight away, and the response later
        // edits the same NewMsg objects so a notify redraws them.
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    Log.i("getdata", JsonUtil.toJson(getData) + "getdata");
                    int count = 0;
                    if (getData.isSuccess()) {
                        List<NewMsg> newMsgs = JsonUtil.jsonToObjs(getData.getData(), NewMsg.class);
                        NewMsg msg = null;
                        // If the server returns no items, a blank NewMsg is used, so the msg_sys
                        // row takes that object's count.
                        if (newMsgs.size() > 0) msg = newMsgs.get(0);
                        else msg = new NewMsg();
                        for (NewMsg newMsg : datas) {
                            // Only the "msg_sys" row is updated. Its summary and update time are
                            // kept when the server values are null.
                            if ("msg_sys".equals(newMsg.getGroup())) {
                                newMsg.setCount(msg.getCount());
                                if (msg.getSummary() != null) newMsg.setSummary(msg.getSummary());
                                if (msg.getUpdateTime() != null) newMsg.setUpdateTime(msg.getUpdateTime());
                                Log.i("msg_sys", JsonUtil.toJson(newMsg));
                                newMsgDao.insertOrReplaceInTx(newMsg);
                                adpter.notifyDataSetChanged();
                            }
                            count += newMsg.getCount();
                        }
                    }
                    if (getActivity() instanceof DisIndexActivity) {
                    }
                }
            }
        });
        return datas;
    }

    /**
     * 添加或修改
     * -- 有一条同类型消息
     * -- 无
     *
     * @param msg
     */
    @Subscribe
    public void onEventMainThread(NewMsg msg) {
        /*获取适配器数据*/
        List<NewMsg> adapterDatas = adpter.getAdapterDatas();
        boolean isHave = false;
        int count = 0;
        for (NewMsg nm : adapterDatas) {
            // Every row must have a non-null group. Every row whose group equals the event's group
            // is updated and saved.
            if (nm.getGroup().equals(msg.getGroup())) {
                nm.setCount(msg.getCount());
                // An empty or null summary in the event leaves the row's existing summary in
                // place.
                if (!CharSeqUtil.isNullOrEmpty(msg.getSummary()))
                    nm.setSummary(msg.getSummary());
                newMsgDao.insertOrReplaceInTx(nm);
                isHave = true;
            }
            // The badge total is summed over existing rows. With rows of 2 and 3 and an event
            // setting the first row to 5, the badge is 8, and an event for a new group adds its
            // count when the row is appended.
            count += nm.getCount();
        }


        // An event for a group not yet listed becomes a new row, which is also saved.
        if (!isHave) {
            adapterDatas.add(msg);
            newMsgDao.insertOrReplaceInTx(msg);
            count += msg.getCount();
        }

        // The badge is set only when the host is DisIndexActivity.
        if (getActivity() instanceof DisIndexActivity) {
            ((DisIndexActivity) getActivity()).setNewMsgBadge(count);
        }
        adpter.notifyDataSetChanged();
    }

    public List<News> checkWoboUpdate() {
        return null;
    }
}

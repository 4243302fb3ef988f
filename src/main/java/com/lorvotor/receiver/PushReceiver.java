/*
 * Handles push-service broadcasts. Every incoming intent is logged first. For
 * notification-received and custom-message actions, that logging runs through getPushMsg, which
 * also records "sys_audit" extras in the local NewMsg table, saves them through LfStorageUtil and
 * posts them on the EventBus. The action is then dispatched: custom messages are re-broadcast
 * inside the app by getCustomPushMsg, and a tapped notification opens an activity chosen from the
 * extra's keys for users of kind DisableUser. Other actions are only logged.
 */
package com.lorvotor.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorvotor.bean.User;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.db.DisDaoMaster;
import com.lorvotor.db.DisDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.pojo.PushMsg;
import com.lorvotor.util.LfStorageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.activity.dis.ApplyItemListActivity;
import net.welrevex.zhlf.activity.dis.DisRecordActivity;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

import org.minetec.util.JsonUtil;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Any exception from parsing or storing inside getPushMsg is caught here and printed, so a
        // bad payload only cuts that step short; the dispatch below still runs.
        try {
            // For these two actions the extras go through getPushMsg, so storing audit messages
            // happens as a side effect of building this log line; removing the call would also
            // stop the storing.
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action) || "cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
                Log.i(TAG, "[JPushReceiver] onReceive - " + action + ", extras: " + getPushMsg(context, bundle));
            } else {
                Log.i(TAG, "[JPushReceiver] onReceive - " + action + ", extras: " + bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            Log.i(TAG, "[JPushReceiver] 网络状态change");

        } else if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            // Expects extras on registration intents; the id is only logged, not kept.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.i(TAG, "[JPushReceiver] 接收到JPush服务器返回的RegistrationID ：" + regId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            Log.i(TAG, "[JPushReceiver] 接收到Default通知信息");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            Log.i(TAG, "[JPushReceiver] 接收到自定义信息");
            // Forwards the raw message and extras to listeners inside the app, see
            // getCustomPushMsg.
            getCustomPushMsg(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(action)) {
            Log.i(TAG, "[JPushReceiver] 接收到富媒体信息");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) { //用户点击通知进入应用
            Log.i(TAG, "[JPushReceiver] 用户点击了推送的通知");
            // Assumes the application object is an AppApplication; with no signed-in user
            // (getUser_2 returns null) a tapped notification opens nothing.
            AppApplication app = (AppApplication) context.getApplicationContext();
            User user = app.getUser_2();
            if (user == null) {
                return;
            }
            // Only DisableUser has a branch, so taps from any other user kind are ignored.
            switch (user.getUserKind()) {
                case DisableUser:
                    Class clazz;
                    for (String key : bundle.keySet()) {
                        if ("cn.jpush.android.EXTRA".equals(key)) {
                            // The extra is a JSON object whose keys name the message kind; only
                            // the keys decide the target here.
                            Map<String, String> pushExtra = JsonUtil.jsonToMap(bundle.getString(key), String.class);
                            Intent intent1 = new Intent();
                            clazz = null;
                            // Each known key overwrites clazz and adds its own extras, so with
                            // several known keys the one visited last in the map's iteration picks
                            // the activity, while extras from earlier matches stay on intent1.
                            // Example: "sys_service" alone opens DisRecordActivity with funcModule
                            // "dis_info_view" and the user name under "key".
                            for (Map.Entry<String, String> entry : pushExtra.entrySet()) {
                                String extraKey = entry.getKey();
                                if (extraKey.equals("sys_audit")) {
                                    clazz = ApplyItemListActivity.class;
                                    intent1.putExtras(bundle);
                                } else if (extraKey.equals("sys_message")) {
                                    clazz = VoiceChatActivity.class;
                                } else if (extraKey.equals("sys_service")) {
                                    clazz = DisRecordActivity.class;
                                    intent1.putExtra("funcModule", "dis_info_view");
                                    intent1.putExtra("key", user.getUserName());
                                }
                            }
                            if (clazz != null) {
                                intent1.setClass(context, clazz);
                                // NEW_TASK is required because a receiver's context is not an
                                // Activity; CLEAR_TOP brings an existing instance of the target
                                // forward by clearing the activities above it.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Activity activity = AppManager.getAppManager().currentActivity();
                                // While DisRecordActivity is in front, the tap opens nothing and
                                // the method returns, which also skips any remaining bundle keys.
                                if (activity instanceof DisRecordActivity) {
                                    return;
                                }
                                context.startActivity(intent1);
                            }

                        }
                    }
                    break;
            }
        } else {
            Log.i(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //获得extra数据
    public String getPushMsg(Context context, Bundle bundle) {
//        初始化
        StringBuilder sb = new StringBuilder();
        //接收到新消息
        Map<String, PushMsg> pushMsgMap = new HashMap<>();
        // Builds the log text from the connection-change and notification-id extras. For the EXTRA
        // key it also persists audit messages; only the log text is returned.
        for (String key : bundle.keySet()) {
            //连接状态可有可无
            if ("cn.jpush.android.CONNECTION_CHANGE".equals(key)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            //推送id
            if ("cn.jpush.android.NOTIFICATION_ID".equals(key)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            //推送消息
            if ("cn.jpush.android.EXTRA".equals(key)) {
                Map<String, String> pushExtra = JsonUtil.jsonToMap(bundle.getString(key), String.class);
                //获本地数据
                DisDaoMaster disDaoMaster = DaoFactory.getDisDaoMaster(context);
                DisDaoSession disDaoSession = disDaoMaster.newSession();
                NewMsgDao newMsgDao = disDaoSession.getNewMsgDao();
                // Loads the stored NewMsg rows whose group equals any key in the extra, so an
                // existing "sys_audit" row is updated instead of duplicated.
                List<NewMsg> newMsgs = newMsgDao.queryBuilder().where(NewMsgDao.Properties.Group.in(pushExtra.keySet())).build().list();
                Log.i("newMsgs", JsonUtil.toJson(newMsgs) + "newMsgs");
                //存消息
                for (Map.Entry<String, String> entry : pushExtra.entrySet()) {
                    String extraKey = entry.getKey();
                    // Only the "sys_audit" key is stored; other keys take part only in the query
                    // above.
                    if (extraKey.equals("sys_audit")) {
                        PushMsg pushMsg = JsonUtil.jsonToObj(entry.getValue(), PushMsg.class);
                        pushMsgMap.put(extraKey, pushMsg);
                        boolean Have = false;
                        // A matching row gets the new summary and push date, and its count rises
                        // by one, e.g. 3 becomes 4. The updated row is posted on the EventBus so
                        // subscribers can refresh.
                        for (NewMsg newMsg : newMsgs) {
                            if (extraKey.equals(newMsg.getGroup())) {
                                newMsg.setSummary(pushMsg.getSummary());
                                newMsg.setUpdateTime(pushMsg.getPushDate());
                                newMsg.setCount(newMsg.getCount() + 1);
                                Have = true;
                                EventBus.getDefault().post(newMsg);
                                break;
                            }
                        }
                        // With no stored row, a new NewMsg is built from the push itself and
                        // appended to newMsgs, so the batch write below inserts it.
                        if (!Have) {
                            NewMsg newMsg = new NewMsg(pushMsg.getPushDate(), pushMsg.getPushDate(), false, pushMsg.getGroup(), pushMsg.getGroupName(), 0, pushMsg.getSummary(), 1, "");
                            newMsgs.add(newMsg);
                            EventBus.getDefault().post(newMsg);
                        }
                        // Saves the latest PushMsg per key through LfStorageUtil, then writes
                        // every loaded or new row in one transaction; insert-or-replace lets
                        // updated rows overwrite their earlier version.
                        LfStorageUtil.setPushMessage(pushMsgMap);
                        newMsgDao.insertOrReplaceInTx(newMsgs);
                    }
                }
            }
        }
        return sb.toString();
    }

    public void getCustomPushMsg(Context context, Bundle bundle) {
        // Bundle.getString yields null when a value is absent; both values are forwarded as they
        // are.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        // Limiting the broadcast to this app's package keeps the message and extras from reaching
        // receivers in other apps.
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("message", message);
        Log.i(TAG, "[JPushReceiver] getCustomPushMsg   message - " + message + "message");
        msgIntent.putExtra("extras", extras);
        Log.i(TAG, "[JPushReceiver] getCustomPushMsg   extras - " + extras + "extras");
        context.sendBroadcast(msgIntent);
    }

}

/*
 * Subclass of the JPush SDK's message receiver that mostly turns SDK callbacks into log lines. The
 * tag, tag-check, mobile-number and alias result callbacks log details only when the message is
 * non-null and TagAliasOperatorHelper.getInstance() returns non-null, then always hand the message
 * to the superclass. Registration broadcasts the new registration ID as an Intent extra.
 * Notification button clicks are dispatched on an action extra carried by the intent. The
 * settings-check and custom-message callbacks call the superclass first and log afterwards, while
 * the dismiss, arrival, connection and command callbacks only log.
 */
package net.welrevex.zhlf.receiver

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage

import tagalias.TagAliasOperatorHelper

class JPushMessageReceiver : cn.jpush.android.service.JPushMessageReceiver(){
    @JvmField
    val logTag = "JPushMessageReceiver"

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
        Log.e(logTag, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // The button's key comes from a fixed extra name; a null key is logged and ends the
        // callback.
        val nKey = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nKey == null) {
            Log.d(logTag, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        // Each of the three known keys logs its own button number, for example "my_extra2" logs
        // button two; any other key logs the undefined-button message.
        when (nKey) {
            "my_extra1" -> Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        Log.e(logTag, "[onTagOperatorResult]")
        // When either check fails, nothing is logged beyond the entry line, but super is still
        // called below.
        if (message != null && TagAliasOperatorHelper.getInstance() != null) {
            val sequence = message.sequence
            Log.i(
                "JIGUANG-TagAliasHelper",
                "action - onTagOperatorResult, sequence:$sequence,tags:${message.tags}"
            )
            Log.i("JIGUANG-TagAliasHelper", "tags size:" + message.tags.size)
            if (context != null) {
                context.applicationContext
            }
            // Code 0 counts as success, and 6018 gets its own message about exceeding the tag
            // limit. Any other code, such as 6002, falls through to the generic failure line.
            when (message.errorCode) {
                0 -> {
                    Log.i("JIGUANG-TagAliasHelper", "action - modify tag Success,sequence:$sequence")
                }
                6018 -> Log.e("JIGUANG-TagAliasHelper",
                    "Failed to modify tags, tags is exceed limit need to clean, errorCode:" + message.errorCode)
                else -> Log.e("JIGUANG-TagAliasHelper", "Failed to modify tags, errorCode:" + message.errorCode)
            }
        }
        // Runs after the logging and whatever the guard decided.
        super.onTagOperatorResult(context, message)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        Log.e(logTag, "[onCheckTagOperatorResult]")
        if (message != null && TagAliasOperatorHelper.getInstance() != null) {
            val sequence = message.sequence
            Log.i(
                "JIGUANG-TagAliasHelper",
                "action - onCheckTagOperatorResult, sequence:$sequence,checktag:${message.checkTag}"
            )
            if (context != null){
                context.applicationContext
            }

            // On success this reports the tag that was checked together with its bind state from
            // tagCheckStateResult.
            if (message.errorCode == 0) {
                Log.i(
                    "JIGUANG-TagAliasHelper", "modify tag " + message.checkTag + " bind state success,state:"
                            + message.tagCheckStateResult
                )
            } else {
                Log.e("JIGUANG-TagAliasHelper", "Failed to modify tags, errorCode:" + message.errorCode)
            }
        }
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        Log.e(logTag, "[onMobileNumberOperatorResult]")
        if (message != null && TagAliasOperatorHelper.getInstance() != null) {
            val sequence = message.sequence
            Log.i(
                "JIGUANG-TagAliasHelper",
                "action - onMobileNumberOperatorResult, sequence:$sequence,mobileNumber:${message.mobileNumber}"
            )
            if (context != null){
                context.applicationContext
            }
            if (message.errorCode == 0) {
                Log.i("JIGUANG-TagAliasHelper", "action - set mobile number Success,sequence:$sequence")
            } else {
                Log.e("JIGUANG-TagAliasHelper", "Failed to set mobile number, errorCode:" + message.errorCode)
            }
        }
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        // The superclass runs before the log here, unlike the result callbacks, which call it
        // last.
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e(logTag, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        Log.e(logTag, "[onAliasOperatorResult]")
        if (message != null && TagAliasOperatorHelper.getInstance() != null) {
            val sequence = message.sequence
            Log.i(
                "JIGUANG-TagAliasHelper",
                "action - onAliasOperatorResult, sequence:$sequence,alias:${message.alias}"
            )
            if (context != null){
                context.applicationContext
            }
            if (message.errorCode == 0) {
                Log.i("JIGUANG-TagAliasHelper", "action - modify alias Success,sequence:$sequence")
            } else {
                Log.e("JIGUANG-TagAliasHelper", "Failed to modify alias, errorCode:" + message.errorCode)
            }
        }
        super.onAliasOperatorResult(context, message)
    }

    /**
     * Only logs; these two notification callbacks do not call the superclass.
     */
    override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage) {
        Log.e(logTag, "[onNotifyMessageDismiss] $notificationMessage")
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        Log.e(logTag, "[onNotifyMessageArrived] $notificationMessage")
    }

    /**
     * Both parameters are non-null here, unlike most other callbacks.
     */
    override fun onRegister(context: Context,registrationId: String) {
        Log.e(logTag, "[onRegister] $registrationId")
        val intent =
            Intent("com.jiguang.demo.message")
        intent.putExtra("rid", registrationId)
        // Any receiver registered for this action gets the registration ID under the key "rid".
        context.sendBroadcast(intent)

    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Log.e(logTag, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Log.e(logTag, "[onCommandResult] $cmdMessage")
    }

    override fun onMessage(context: Context?, customMsg: CustomMessage?) {
        // The superclass handles the custom message first, then it is logged, and it may be null.
        super.onMessage(context, customMsg)
        Log.e(logTag, "[onMessage] $customMsg")
    }

}

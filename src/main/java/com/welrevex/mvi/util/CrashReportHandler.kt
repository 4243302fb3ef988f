/*
 * Handles an uncaught exception by logging it, saving a plain-text report through cacheString
 * under the key "exceptionReport", then relaunching MainActivity and ending the process. Every
 * report line ends in CRLF via String.b(). The report holds the time, the OS API level, the app
 * version, the exception's message, cause and localized message, and one line per stack frame. It
 * then adds the device model and, when AppUtils.getUser() returns a user, that user's id and name.
 * The activity passed in names the log source and is the Context used to start the new task.
 */
package com.welrevex.mvi.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Process
import android.util.Log
import com.welrevex.mvi.ext.cacheString
import com.welrevex.mvi.ui.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

class CrashReportHandler(
    val activity: Activity,
    previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e(
            "GlobalExceptionHandler",
            "Uncaught exception in ${activity.localClassName}",
            e
        )
        val builder = StringBuffer()
        builder.append("\r\n")
        builder.append("###################################").append("\r\n")
        builder.append(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                .format(Date()).b()
        )
        builder.append("###################################").append("\r\n")
        builder.append("Android操作系统版本(AndroidOS_Version)：${Build.VERSION.SDK_INT}".b())
        builder.append("APP版本(APP_Version)：${AppUtils.getAppVersion()}".b())
        builder.append(" \r\n")
        builder.append("异常信息(Exception_Message)：${e.message}".b())
        builder.append(" \r\n")
        builder.append("异常原因(Exception_Cause)：${e.cause}".b())
        builder.append(" \r\n")
        builder.append("异常原因(Exception_LocalizedMessage)：${e.localizedMessage}".b())
        builder.append(" \r\n")
        // Only this exception's own frames are written; the cause appears just as its toString in
        // the line above.
        e.stackTrace.forEach {
            builder.append("异常原因(Exception_StackTrace)：$it\r\n")
        }
        builder.append("手机型号(Phone_Model)：${Build.MODEL}".b())
        // With no current user the user line is left out entirely.
        AppUtils.getUser()?.let {
            builder.append("用户信息(User_Info)：${it.id}|||${it.userName}".b())
        }
        builder.append(" \r\n")
        cacheString(
            "exceptionReport",
            builder.toString()
        )
        // 崩溃时的处理，跳转到主页面
        val intent = Intent(activity, MainActivity::class.java)
        // 以下代码为 启动任务栈
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // 标记为崩溃后重启
        intent.putExtra("app_is_crash", true)
        // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a fresh task and
        // discards the existing back stack.
        activity.startActivity(intent)
        //结束进程
        Process.killProcess(Process.myPid())
        // The process is ended here, so the report must already be cached and the activity launch
        // requested before this point.
        exitProcess(1)
    }

}

/** One line of the crash report. */
internal fun String.b(): String = this + "\r\n"

/*
 * Acts as the process-wide handler for uncaught exceptions: it either shows a crash dialog itself
 * or passes the throwable to the default handler it captured earlier. uncaughtException calls
 * exceptionHandle, which needs a non-null throwable and a current activity from AppManager. If
 * both are present, it builds a text report, then shows a dialog on a new Looper thread. That
 * dialog can post the report to the server before calling AppManager's AppExit. In every other
 * case the captured default handler deals with the crash.
 */
package com.lorvotor.manager;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.bean.User;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 系统未知异常捕获类
 * 
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler
{

    private static final long serialVersionUID = 1L;
    /**
     * Captured in the constructor, so it is whichever handler was the default at the time
     * getAppExceptionHandler was called.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Private, so every instance comes from getAppExceptionHandler, which creates a new one on
     * each call.
     */
    private AppException()
    {
        // 获取系统默认的UncaughtException处理器
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * The default handler runs only when exceptionHandle returns false and a default handler
     * existed at construction.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {

        // 未处理时交给系统默认处理器
        if (!exceptionHandle(ex) && defaultExceptionHandler != null)
        {
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    public static AppException getAppExceptionHandler()
    {
        return new AppException();
    }

    /**
     * 自定义异常处理:收集错误信息 发送错误报告等操作均在此完成.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    public boolean exceptionHandle(Throwable ex)
    {
        if (ex == null)
        {
            return false;
        }

        // A crash with no current activity has nowhere to show the dialog, so it is left to the
        // default handler.
        final Context context = AppManager.getAppManager().currentActivity();

        if (context == null)
        {

            return false;

        }

        final String exceptionReport = getExceptionReport(context, ex);

        ex.printStackTrace(); // 打印异常堆栈信息

        // The crashing thread may lack a Looper, so the dialog runs on a fresh thread that
        // prepares one and then loops to process the dialog's events.
        new Thread()
        {
            public void run()
            {
                Looper.prepare();
                whenExceptionDialog(context, exceptionReport);
                Looper.loop();
            }
        }.start();

        // Returning true stops the default handler from running; the process stays alive until a
        // dialog button calls AppExit.
        return true;
    }

    /**
     * Builds a CRLF-separated text block: a timestamp banner, SDK level, app version code,
     * message, cause and localized message, one line per stack frame, device model, and user id
     * and name joined by "|||".
     */
    private String getExceptionReport(Context context, Throwable ex)
    {
        StringBuffer sBuffer = new StringBuffer();

        AppApplication appContext = (AppApplication) context.getApplicationContext();

        User user = appContext.getUser_2();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

        sBuffer.append("\r\n###################################\r\n");
        sBuffer.append(format.format(new Date()) + "\r\n");
        sBuffer.append("###################################\r\n");
        sBuffer.append("Android" + "操作系统版本(AndroidOS_Version)：" + android.os.Build.VERSION.SDK_INT
                + "\r\n");
        sBuffer.append("APP" + "版本(APP_Version)：" + GeneralUtil.getAppVersionCode(context) + "\r\n");
        sBuffer.append("异常信息(Exception_Message)：" + ex.getMessage() + "\r\n");
        sBuffer.append("异常原因(Exception_Cause)：" + ex.getCause() + "\r\n");
        sBuffer.append("异常原因(Exception_LocalizedMessage)：" + ex.getLocalizedMessage() + "\r\n");

        // Only the top-level throwable's frames are listed; the cause shows up only as its
        // toString on the cause line.
        StackTraceElement[] errors = ex.getStackTrace();

        for (StackTraceElement error : errors)
        {
            sBuffer.append("异常原因(Exception_StackTrace)：" + error + "\r\n");
        }

        sBuffer.append("手机型号(Phone_Model)：" + Build.MODEL + "\r\n");

        sBuffer.append("用户信息(User_Info)：" + user.getId() + "|||" + user.getUserName() + "\r\n");

        sBuffer.append(" " + "\r\n");

        return sBuffer.toString();
    }

    /**
     * Shows a two-button message dialog; both buttons end in AppManager's AppExit, and only the
     * confirm button first tries to send the report.
     */
    public void whenExceptionDialog(final Context context, final String exceptionReport)
    {
        String msg = "很抱歉，程序出现异常，即将退出！提交异常将有助于后台对您的出错信息跟踪以便在下个版本对APP完善";

        SweetDialog dialog = DialogUtil.createMsgDefault(context, msg, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (NetworkUtil.isNetworkAvailable(context))
                {
                    Map<String, String> args = new HashMap<String, String>();

                    AppApplication appContext = (AppApplication) context.getApplicationContext();

                    User user = appContext.getUser_2();

                    // The user is sent as JSON built from the name and kind, with an empty string
                    // in the second constructor argument.
                    args.put("userJson", JsonUtil.toJson(new User(user.getUserName(), "", user.getUserKind())));

                    args.put("exMsg", exceptionReport);

                    args.put("param", GetDataParam.Common_Log_Exception_Report.name());

                    // The callbacks do nothing, so the result is ignored, and AppExit runs right
                    // after the request is queued without waiting for it.
                    HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener()
                    {

                        @Override
                        public Object onSuccess(Response response) throws IOException
                        {
                            return null;
                        }

                        @Override
                        public void onPostSuccess(Object object)
                        {

                        }

                        @Override
                        public void onPostFailure(Request request, int statusCode)
                        {

                        }

                        @Override
                        public void onPostError(Request request, IOException e)
                        {

                        }
                    });
                }

                // 退出程序
                AppManager.getAppManager().AppExit(context);
            }
        }, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 退出程序
                AppManager.getAppManager().AppExit(context);
            }
        });

        // The buttons are relabelled after the dialog is created and before it is shown, using
        // their view ids.
        Button btnEnsure = (Button) dialog.getView(R.id.btn_ensure);

        btnEnsure.setText("提交异常");

        Button btnCancel = (Button) dialog.getView(R.id.btn_cancel);

        btnCancel.setText("暂不提交");

        dialog.show();
    }

}

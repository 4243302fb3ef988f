/*
 * Wraps JPush alias and tag registration. The instance setters filter input through
 * isValidTagOrAlias and pass JPushInterface a DefaultTagAliasCallback. On success the callback
 * stores the alias in an ACache named JPush; otherwise it only logs the outcome. getAppKey reads
 * the app key from the manifest meta-data and does not depend on the other methods.
 */
package com.lorvotor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvotor.manager.ACache;

import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;

public class JPushUtil {
    /** 设置通知别名 */
    public static final int MSG_SET_ALIAS = 1001;

    /** 设置通知标签 */
    public static final int MSG_SET_TAGS = 1002;

    private final static String KEY_APP_KEY = "JPUSH_APPKEY";

    /**
     * 验证 标签/别名 合法性
     * 规则：可用：汉字、字母、数字、下划线、连字符
     * @param tagOrAlias
     * true：合法，false：不合法
     * @return boolean
     */
    public static boolean isValidTagOrAlias(String tagOrAlias)
    {
        // The class allows CJK ideographs from U+4E00 to U+9FA5, ASCII digits and letters,
        // underscore and hyphen. Because of {0,} an empty string also matches, and a null argument
        // makes matcher throw NullPointerException.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(tagOrAlias);
        return m.matches();
    }

    /**
     * 获取AppKey
     * @param context
     * @return String
     */
    public static String getAppKey(Context context) {
        Bundle metaData = null;
        String appKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai)
                metaData = ai.metaData;
            if (null != metaData) {
                appKey = metaData.getString(KEY_APP_KEY);
                // A key that is present but not exactly 24 characters long is treated as absent,
                // so callers get either null or a 24-character string.
                if ((null == appKey) || appKey.length() != 24) {
                    appKey = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // A missing package or missing meta-data both end here with null.
        return appKey;
    }

    /**
     * 默认设置推送 标签/别名 的回调
     */
    class DefaultTagAliasCallback implements TagAliasCallback {
        private Context context;

        public DefaultTagAliasCallback(Context context, int tagOrAlias) {
            this.context = context;
        }

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success, 6002 is logged as a timeout and every other code is logged as a
            // failure; only success writes to the cache.
            switch(code) {
                case 0:
                    Log.i(DefaultTagAliasCallback.class.getSimpleName(), "设置成功！");
                    ACache cache = ACache.get(context, "JPush");
                    // An empty alias never overwrites the stored pushAlias.
                    if (!CharSeqUtil.isEmpty(alias)) {
                        cache.put("pushAlias", alias);
                    }
                    break;
                case 6002:
                    if(NetworkUtil.isNetworkAvailable(context)) {

                    }
                    Log.i(DefaultTagAliasCallback.class.getSimpleName(), "设置超时，请重试！！");
                    break;
                default:
                    Log.i(DefaultTagAliasCallback.class.getSimpleName(), "设置失败！");
                    break;
            }
        }
    }

    class SetTagAliasHandler extends Handler {

        private Context context;

        public SetTagAliasHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    }


    public void setAlias(Context context, String alias) {
        // An empty or invalid alias is dropped without any request or callback.
        if (!CharSeqUtil.isEmpty(alias) && isValidTagOrAlias (alias)) {
            JPushInterface.setAlias(context, alias, new DefaultTagAliasCallback(context, MSG_SET_ALIAS));
        }
    }

    public void setTags(Context context, Set<String> tags) {
        if (tags != null) {
            // The iterator's own remove deletes invalid tags while walking the set. This mutates
            // the caller's set, and an unmodifiable set throws UnsupportedOperationException as
            // soon as a tag is rejected.
            Iterator<String> iterator = tags.iterator();
            while (iterator.hasNext()) {
                if (!isValidTagOrAlias(iterator.next())) {
                    iterator.remove();
                }
            }

            // If the set was empty or every tag was filtered out, no request is made.
            if(tags.size() > 0)
                JPushInterface.setTags(context, tags, new DefaultTagAliasCallback(context, MSG_SET_TAGS));
        }
    }

    public void setAliasAndTags(Context context, String alias, Set<String> tags) {
        // Unlike the single setters, alias and tags pass through here with no validation or null
        // checks.
        JPushInterface.setAliasAndTags(context, alias, tags, new DefaultTagAliasCallback(context, 0));
    }

    public static void setStyleBasic() {}

    public static void setStyleCustom() {}

}

/*
 * Resolves files under an lfpt tree on external storage and keeps two kinds of app data as JSON
 * text: the set of read announcements, and pushed messages grouped by code. Each persisted file is
 * named by DESEncrypt applied to a plain name with a constant key, so reader and writer find the
 * same file only when they pass identical names. Each File-returning getter creates missing
 * directories first. I/O and encryption errors are printed and swallowed, leaving null or an
 * unchanged file.
 */
package com.lorvotor.util;

import android.os.Environment;
import android.util.Log;

import com.lorvotor.pojo.PushMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.EnDecryptUtil;
import org.minetec.util.JsonUtil;
import org.minetec.util.StorageUtil;

public class LfStorageUtil extends StorageUtil {
    /**
     * Every path below resolves against this directory, captured once when the class loads.
     */
    public static final File EXTERNAL_STORAGE = Environment.getExternalStorageDirectory();

    //判断文件是否存在
    public static boolean downFileExist(String path) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Download/File/" + path);
        return file.exists();
    }

    //获取已下载的文件长度
    public static long getDownFileLen(String path) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Download/File/" + path);
        // A missing file reports a length of 0 rather than failing.
        return !file.exists()?0:file.length();
    }

    //已阅公告
    public static Set<String> getReadAnnoun() {
        Set<String> list = null;
        try {
            // This plain name must match the one in setReadAnnoun exactly, or the two methods
            // would address different files.
            File file = new File(EXTERNAL_STORAGE, "lfpt/Data/" + EnDecryptUtil.DESEncrypt("AnnounRead.txt", "YOUR_DES_KEY"));

            if (file.exists()) {
                String content = readFile(file, null);
                // An empty file yields null, as a missing one does, rather than an empty set, so
                // callers must handle null.
                if (!CharSeqUtil.isNullOrEmpty(content)) {
                     Log.i("contentcontent", content + "content");
                    list = JsonUtil.jsonToSet(content, String.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    //已阅公告
    public static void setReadAnnoun(Set<String> list) {
        try {
            File file1 = new File(EXTERNAL_STORAGE, "lfpt/Data/");
            // Creates lfpt/Data when it is absent, before the file with the encrypted name is
            // written inside it.
            if (!file1.exists()) file1.mkdirs();
            File file = new File(file1, EnDecryptUtil.DESEncrypt("AnnounRead.txt", "YOUR_DES_KEY"));
            writeFile(JsonUtil.toJson(list).getBytes(), file, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取讨论区缓存图片目录
    public static File getDisCacheImg(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Cache/File/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取素材缓存图片目录
    public static File getMaterialCacheImg(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Cache/File/Materail/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取公告缓存图片目录
    public static File getCoummunityCacheImg(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Cache/File/Coummunity/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取语音文件目录
    public static File getVoiceCache(String voiceUrl) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Voice/");
        if (!file.exists()) file.mkdirs();
        return new File(file, voiceUrl);
    }

    //获取ServerPhoto缓存图片目录
    public static File getServerPhotoCacheImg(String name) {
        // ServerPhoto images share the Materail folder with material images, so equal names
        // resolve to the same file.
        File file = new File(EXTERNAL_STORAGE, "lfpt/Cache/File/Materail/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取家庭照片缓存图片目录
    public static File getFamilyPhotoCacheImg(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Cache/File/ServerPhoto/Family/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取信息
    public static Map<String, List<PushMsg>> getPushMessage(String code) {
        Map<String, List<PushMsg>> map = null;
        try {
            File file = new File(EXTERNAL_STORAGE, "lfpt/Data/Push/");
            if (!file.exists()) file.mkdirs();
            // Each code gets its own group file, named by encrypting the code plus .txt.
            File pushGroup = new File(file, EnDecryptUtil.DESEncrypt(code + ".txt", "YOUR_DES_KEY"));

            if (pushGroup.exists()) {
                String content = readFile(pushGroup, null);
                // The stored JSON maps a message key to its list of PushMsg, newest first, because
                // setPushMessage inserts at the front.
                map = JsonUtil.jsonToListValueMap(content, String.class, PushMsg.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    //添加信息
    public static void setPushMessage(Map<String, PushMsg> map) {
        try {
            // Each entry pairs a code with one new message. The code's file is read, the message
            // is put at the front of the list under pushMsg.getKey(), and the whole map is written
            // back. For example, A→m1 followed by a later A→m2 under the same key leaves [m2, m1].
            for (Map.Entry<String, PushMsg> entry: map.entrySet()) {
                String key = entry.getKey();
                PushMsg pushMsg = entry.getValue();
                Map<String, List<PushMsg>> pushGroupMap = getPushMessage(key); //得到文件信息
                // A missing or unreadable file starts a fresh map, so after a read failure the map
                // written holds only the new message.
                if (pushGroupMap == null) pushGroupMap = new HashMap<>();
                if (pushGroupMap.get(pushMsg.getKey()) == null) pushGroupMap.put(pushMsg.getKey(), new ArrayList<>());
                List<PushMsg> pushMsgList = pushGroupMap.get(pushMsg.getKey());
                pushMsgList.add(0, entry.getValue());
                writePushMsgFile(key, pushGroupMap); //  写入信息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole map for one code, using the same encrypted name as getPushMessage so
     * the two read and write the same file.
     */
    public static void writePushMsgFile(String code, Map<String, List<PushMsg>> map) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/Data/Push/");
        if (!file.exists()) file.mkdirs();

        try {
            File pushGroup = new File(file, EnDecryptUtil.DESEncrypt(code + ".txt", "YOUR_DES_KEY"));
            writeFile(JsonUtil.toJson(map).getBytes(), pushGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取会议文件目录
    public static File getMeetFile(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/CTManage/File/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取会议图片目录
    public static File getMeetPicture(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/CTManage/Picture/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取会议视频目录
    public static File getMeetVideo(String name) {
        File file = new File(EXTERNAL_STORAGE, "lfpt/CTManage/Video/");
        if (!file.exists()) file.mkdirs();
        return new File(file, name);
    }

    //获取文件
    public static File getFile(String filc) {
        // Unlike the other getters, this creates the requested path itself as a directory. A path
        // that already names an existing file is returned untouched.
        File file = new File(EXTERNAL_STORAGE, filc);
        if (!file.exists()) file.mkdirs();
        return file;
    }
}

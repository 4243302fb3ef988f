/*
 * Lists files offered by a server, downloads them into a fixed folder on external storage, and
 * opens or deletes the local copies. Each DownFile carries an int state (NONLOAD through LOADED).
 * The row renderer reads that state to pick the icon and to show or hide the progress bar. Clicks,
 * the clear button and the download callbacks change the state and then call notifyDataSetChanged
 * so the rows redraw. getDatas sends an async request and adds the returned files to the adapter
 * that init built. Because file names come from the server, isInsideDir checks each path before a
 * file is opened or written.
 */
package net.welrevex.zhlf.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.welrevex.mvi.entity.DownFile;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.http.ProgressListener;
import org.minetec.network.NetworkType;
import org.minetec.network.NetworkUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class FileDownActivity extends BaseActivity {
    private ListView contentLv;
    /**
     * Holds the DownFile rows. The list click handlers, the clear button and the download
     * callbacks all read this adapter and change the state of its items.
     */
    private CommonAdapter<DownFile> adpter;

    /**
     * These codes are stored with DownFile.setState. The renderer only tells LOADED apart
     * (downloaded icon) and LOADING (progress bar visible); downFile starts work only from
     * NONLOAD.
     */
    public static final int NONLOAD = 0;// 未下载
    public static final int LOADING = 1;// 正在下载
    public static final int LOADPAUSE = 2;// 下载暂停
    public static final int LOADED = 3;// 下载结束

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = null;
            switch (v.getId()) {
                case R.id.btn_reserve:
                    // Clears the whole shared download folder, so every downloaded file goes at
                    // once, not just one row's file.
                    File file = new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Download/File/");
                    if (file.exists()) {
                        if (LfStorageUtil.deleteFile(file)) {
                            msg = "下载文件已清空";
                        } else {
                            msg = "下载文件清空失败";
                        }
                        // Each row is reset to NONLOAD after the delete attempt, whether or not
                        // the delete succeeded.
                        for (DownFile df : adpter.getAdapterDatas()) {
                            df.setState(NONLOAD);
                        }
                        // 刷新列表数据
                        adpter.notifyDataSetChanged();
                    } else {
                        // When the folder does not exist, the row states are left unchanged.
                        msg = "不存在已下载文件";
                    }
                    Toast.makeText(FileDownActivity.this, msg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_download);

        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
        headTitleTv.setText("资料下载");
        reserveBtn.setText("清空");
        reserveBtn.setOnClickListener(clickListener);

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        contentLv = (ListView) findViewById(R.id.lv_content);

        List<DownFile> datas = getDatas();
        // One formatter is shared by every row and passed on to downFile for progress text;
        // "#0.00" always gives two decimals, so 1572864 bytes show as 1.50.
        final DecimalFormat df = new DecimalFormat("#0.00");
        adpter = new CommonAdapter<DownFile>(this, datas, R.layout.item_file_down) {
            @Override
            public void convert(final ViewHolder holder, final DownFile item, View
                    convertView, ViewGroup parent, int position) {
                // 类型
                int iconResId = R.drawable.ic_txt;
                // The suffix is split on a literal dot: ".docx" gives ["", "docx"], so names[1] is
                // "docx". A suffix with no dot gives one element, and the txt icon stays. Unknown
                // extensions also keep the txt default.
                String[] names = item.getSuffix().split("\\.");// 有可能转义字符
                if (names != null && names.length > 1) {
                    String fileName = names[1].toLowerCase();
                    if (fileName.equals("doc") || fileName.equals("docx")) {
                        iconResId = R.drawable.ic_doc;
                    } else if (fileName.equals("xls") || fileName.equals("xlsx")) {
                        iconResId = R.drawable.ic_xls;
                    } else if (fileName.equals("ppt") || fileName.equals("pptx")) {
                        iconResId = R.drawable.ic_ppt;
                    } else if (fileName.equals("rar") || fileName.equals("zip")) {
                        iconResId = R.drawable.ic_rar;
                    } else if (fileName.equals("txt")) {
                        iconResId = R.drawable.ic_txt;
                    } else if (fileName.equals("pdf")) {
                        iconResId = R.drawable.ic_pdf;
                    } else if (fileName.equals("mp4")) {
                        iconResId = R.drawable.ic_mp4;
                    }
                }

                // 下载状态：0[未下载]；1[正在下载]；2[下载暂停]；3[已下载]
                final int downStatus = item.getState();

                holder.setImageResource(R.id.iv_icon, iconResId);
                holder.setText(R.id.tv_name, item.getName());
                // Length is in bytes and is divided by 1048576. For example, 5242880 bytes display
                // as "文件大小：5.00M".
                holder.setText(R.id.tv_description, "文件大小：" + df.format((float) item.getLength() / (1024 * 1024)) + "M");
                holder.setImageResource(R.id.iv_state, downStatus == LOADED ? R.drawable.ic_down_loaded : R.drawable.ic_down_non);
                //初始化
                holder.setProgress(R.id.pb_received, 0);
                holder.setVisibility(R.id.pb_received, downStatus == LOADING ? View.VISIBLE : View.GONE);

                // The holder and item are captured, so progress and text updates from this
                // download go to this row's views.
                holder.setOnClickListener(R.id.iv_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tap on the state icon goes through downFile, which decides from
                        // the item's state whether to start a transfer or only show a toast.
                        downFile(item, holder, df);
                    }
                });
            }
        };
        contentLv.setAdapter(adpter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final DownFile downFile = adpter.getItem(position);
                // The local path is the server-supplied name appended to the download folder, the
                // same layout openFileDialog and the download writer use.
                final File file = new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Download/File/" +
                        downFile.getName());
                if (downFile != null) {
                    // An .mp4 that is not on disk is played online through its server URL. Off
                    // wifi, a confirmation dialog comes first; with no network, the tap does
                    // nothing. A local .mp4 goes to the same options dialog as other files.
                    if (downFile.getName().toLowerCase().endsWith(".mp4")) {// 视频文件单独处理
                        if (!file.exists()) {
                            if (NetworkUtil.isNetworkAvailable(FileDownActivity.this)) {
                                if (NetworkUtil.getNetworkType(FileDownActivity.this) != NetworkType.WIFI) {
                                    final SweetDialog saveDialog = new SweetDialog(FileDownActivity.this);
                                    saveDialog.setContentView(R.layout.dialog_msg_default);
                                    // The dialog cannot be dismissed by back or by tapping
                                    // outside, so the user must pick cancel or confirm.
                                    saveDialog.setCancelable(false);
                                    saveDialog.setText(R.id.tv_msg, "非wifi连接，单击确定将在线播放视频文件，你确定要这样做吗？");
                                    saveDialog.show();
                                    saveDialog.setOnClickListener(R.id.btn_cancel, new View
                                            .OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            saveDialog.dismiss();
                                        }
                                    });
                                    saveDialog.setOnClickListener(R.id.btn_ensure, new View
                                            .OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            saveDialog.dismiss();
                                            // Uri.encode escapes the name for use in the URL path,
                                            // leaving unescaped only the characters given in its
                                            // second argument.
                                            String url = "http://www.files.example:801/Resource/Manages/FileDown/" +
                                                    Uri.encode(downFile.getName(), "UTF-8");
                                            // The MIME type is looked up from the URL's extension,
                                            // so ".mp4" maps through MimeTypeMap to a video type.
                                            // An unrecognized extension yields null.
                                            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                                                    (extension);
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.parse(url), mimeType);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // On wifi, playback starts at once without asking.
                                    String url = "http://www.files.example:801/Resource/Manages/FileDown/" +
                                            Uri.encode(downFile.getName(), "UTF-8");
                                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension
                                            (extension);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(url), mimeType);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            // The file already exists locally, so the open/delete dialog is shown
                            // instead of streaming.
                            openFileDialog(position);
                        }
                    } else {// 其他文件
                        openFileDialog(position);
                    }
                }
            }
        });
        contentLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press always opens the options dialog, whatever the file type. Returning
                // true consumes the event, so the item click handler does not also fire.
                openFileDialog(position);

                return true;
            }
        });
    }

    private void openFileDialog(final int position) {
        final DownFile downFile = adpter.getItem(position);
        final File file = new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Download/File/" +
                downFile.getName());
        // The toast appears either when the file is missing or when its canonical path falls
        // outside the download folder, for example a name containing "../".
        if (!file.exists() || !isInsideDir(new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Download/File/"), file)) {
            Toast.makeText(this, "文件不存在，请点击右边图标下载", Toast
                    .LENGTH_SHORT).show();
        } else {
            // 弹出选项框
            DialogUtil.createRadDefault(this, new CommonAdapter<String>(this, Arrays.asList("打开文件", "删除文件"),
                    R.layout.item_dialog_rad_default) {
                @Override
                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int postion) {
                    holder.setText(R.id.chk_dialog_rad_item, item);
                }
            }, new DialogUtil.OnResultCallback<String>() {
                @Override
                public void onResult(String s) {
                    switch (s) {
                        case "打开文件":
                            String type = "*/*";
                            switch (downFile.getSuffix()) {
                                case ".doc":
                                    type = "application/msword";
                                    break;
                                case ".docx":
                                    type = "application/vnd.openxmlformats-officedocument.wordprocessingml" +
                                            ".document";
                                    break;
                                case ".xls":
                                    type = "application/vnd.ms-excel";
                                    break;
                                case ".xlsx":
                                    type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                                    break;
                                case ".ppt":
                                    type = "application/vnd.ms-powerpoint";
                                    break;
                                case ".pptx":
                                    type = "application/vnd.openxmlformats-officedocument.presentationml" +
                                            ".presentation";
                                    break;
                                case ".rar":
                                    type = "application/x-rar-compressed";
                                    break;
                                case ".zip":
                                    type = "application/x-zip-compressed";
                                    break;
                                case ".txt":
                                    type = "text/plain";
                                    break;
                                case ".pdf":
                                    type = "application/pdf";
                                    break;
                                default:
                                    break;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The authority must equal the FileProvider declared in the manifest
                            // as package name plus ".fileprovider". getUriForFile throws
                            // IllegalArgumentException if the file is outside the provider's
                            // configured paths.
                            intent.setDataAndType(FileProvider.getUriForFile(FileDownActivity.this, getPackageName() + ".fileprovider", file), type);
                            // This flag grants the viewer app read access to the content URI;
                            // without it, the other app cannot open the file.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the type, and that case becomes the toast below.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(FileDownActivity.this, "无合适应用可打开此文件", Toast
                                        .LENGTH_SHORT).show();
                            }
                            break;
                        case "删除文件":
                            String msg = "删除失败";
                            // The row is reset to NONLOAD only when the delete succeeds, so a
                            // failed delete keeps its downloaded icon.
                            if (file.delete()) {
                                msg = "删除成功";
                                downFile.setState(NONLOAD);
                                adpter.notifyDataSetChanged();
                            }
                            Toast.makeText(FileDownActivity.this, msg, Toast
                                    .LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. A separator is
     * appended, so a sibling like "File2" does not pass as inside "File", and the folder itself
     * does not count as inside. Example: "../x" resolves to lfpt/Download/x and is rejected. If
     * canonicalization fails, the method returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The request is sent with the enum constant's name as "param". The list is filled later in
     * the response callback, not through the return value.
     */
    public List<DownFile> getDatas() {
        Map<String, String> args = new HashMap<>();
        args.put("param", GetDataParam.Get_DownFile_List.name());

        // post方式HTTP访问刷新
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    List<DownFile> objs = JsonUtil.jsonToObjs(getData.getData(), DownFile.class);
                    if (objs != null) {
                        for (DownFile downFile : objs) {
                            // Files already present on disk are marked LOADED; all others keep the
                            // state parsed from the JSON.
                            if (LfStorageUtil.downFileExist(downFile.getName())) {// 已下载文件判断
                                downFile.setState(LfStorageUtil.downFileExist(downFile.getName()) ? LOADED :
                                        NONLOAD);
                            }
                        }
                        // 刷新列表数据
                        adpter.addDatas(objs);
                        // New items are appended to whatever the adapter already holds and then
                        // redrawn.
                        adpter.notifyDataSetChanged();
                    }
                } else {
                    // On a server-side failure, the server's own message is shown and the list is
                    // not changed.
                    Toast.makeText(FileDownActivity.this, getData.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        return null;
    }

    /**
     * Only NONLOAD starts a transfer. LOADING and LOADED just show a toast, and any other state
     * reaches the toast with no message text.
     */
    public void downFile(final DownFile downFile, final ViewHolder holder,
                         final DecimalFormat df) {
        int downState = downFile.getState();
        if (downState == NONLOAD) {
            // The state is set to LOADING before the request, so repeated taps while the transfer
            // runs hit the "文件正在下载" branch.
            downFile.setState(LOADING);
            holder.setVisibility(R.id.pb_received, View.VISIBLE);

            String uri = "http://www.files.example:801/Resource/Manages/FileDown/" +
                    Uri.encode(downFile.getName(), "UTF-8");
            HttpUtil.getInstance().doAsyncGetLoadRefresh(uri, new ProgressListener() {
                        @Override
                        public void postUpdate(long bytesRead, long contentLength, boolean done) {
                            // The multiplication is done in long before the division: 512000 of
                            // 2048000 bytes gives 100*512000/2048000 = 25.
                            int progress = (int) (100 * bytesRead / contentLength);
                            holder.setProgress(R.id.pb_received, progress);
                            // This replaces the size line with live progress, for example
                            // "0.49/1.95M      25%".
                            holder.setText(R.id.tv_description, df.format((float) bytesRead / (1024 * 1024)) +
                                    "/" + df.format((float) contentLength / (1024 * 1024)) + "M" + "      " +
                                    progress + "%");
                        }
                    },
                    new HttpResponseListener<String>() {
                        @Override
                        public String onSuccess(Response response) throws IOException {
                            try {
                                // contentLength is -1 when the server sends no length, and in that
                                // case the completeness check below is skipped.
                                long total = response.body().contentLength();
                                // 下载文件保存目录
                                File dir = new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Download/File/");
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                File file = new File(dir, downFile.getName());
                                // Names that resolve outside the folder are rejected before any
                                // stream is opened, so nothing is written outside it.
                                if (!isInsideDir(dir, file)) {
                                    throw new IOException("文件名无效：" + downFile.getName());
                                }
                                InputStream is = response.body().byteStream();
                                try {
                                    FileOutputStream fos = new FileOutputStream(file);
                                    try {
                                        int len, count = 0;
                                        // The response is copied in 1 KB chunks, and count tracks
                                        // the bytes written so the total can be checked afterward.
                                        byte[] buf = new byte[1024];
                                        while ((len = is.read(buf)) != -1) {
                                            count += len;
                                            fos.write(buf, 0, len);
                                        }
                                        // Fewer bytes than declared means the stream ended early.
                                        // The IOException routes to the catch below, which removes
                                        // the partial file.
                                        if (total != -1 && count < total) {
                                            throw new IOException("文件下载不完整：" + downFile.getName());
                                        }
                                    } finally {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    // 不完整的文件不留下，否则下次列表视为已下载
                                    file.delete();
                                    throw e;
                                } finally {
                                    // The input stream is closed in all cases, after the output
                                    // stream and any cleanup of a partial file.
                                    is.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Anything thrown, runtime exceptions included, is re-raised as
                                // IOException to fit the method's declared signature.
                                throw e instanceof IOException ? (IOException) e : new IOException(e);
                            }
                            return "下载成功";
                        }

                        @Override
                        public void onPostSuccess(String s) {
                            // LOADED makes the next bind show the downloaded icon and hide the
                            // progress bar.
                            downFile.setState(LOADED);
                            adpter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPostFailure(Request request, int statusCode) {
                            // Resetting to NONLOAD lets the icon start a new download on the next
                            // tap.
                            downFile.setState(NONLOAD);
                            adpter.notifyDataSetChanged();
                            Toast.makeText(FileDownActivity.this, "错误码：" + statusCode,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPostError(Request request, IOException e) {
                            // A connection error resets the row the same way as an HTTP failure,
                            // so the file can be retried.
                            downFile.setState(NONLOAD);
                            adpter.notifyDataSetChanged();
                            Toast.makeText(FileDownActivity.this, "请检查连接资源是否可用",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            String msg = null;
            switch (downState) {
                case LOADING:
                    msg = "文件正在下载";
                    break;
                case LOADED:
                    msg = "文件已存在，不需要下载";
                    break;
                default:
                    break;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

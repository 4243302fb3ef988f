/*
 * Shows the attached files of one information record in a grid of square cells, and lets the user
 * view, download, open or delete them. onCreate reads the record id and title from the intent and
 * requests the record from the server. The reply fills two fields: datas holds the record, and its
 * DataType value picks the mode ("3" photos, "2" videos, "1" documents); files holds one map per
 * attachment, whose FileAddress is joined to a fixed base URL. The grid adapter and the click
 * handler both branch on that same DataType. Documents are checked against a local folder, then
 * either downloaded with a progress dialog or opened through a FileProvider URI.
 */
package net.welrevex.zhlf.activity.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.SessionWeb.FileWebViewActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.http.ProgressListener;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Screen that lists and opens the files of one information record; everything runs from onCreate
 * on the main thread, apart from the network and thumbnail work handed to helpers.
 */
public class InformationInfoActivity extends BaseActivity {

    /**
     * Signed-in user from the application object, sent as JSON with each record request.
     */
    private User user;

    private Button ensureBtn;
    private TextView selCountTv;
    private GridView imgSectorGv;
    /**
     * Adapter over the attachment maps; the click listener reads items back from it by position.
     */
    private CommonAdapter<Map<String,String>> adapter;

    /**
     * One shared square size applied to every grid cell, built in getData before the adapter
     * exists.
     */
    private AbsListView.LayoutParams layoutParams;

    private String id;
    private String filesType;
    /**
     * Record fields parsed from the reply; DataType is read from here by convert and by the click
     * handler, so both need it set first.
     */
    private Map<String,Object> datas;
    /**
     * Attachment list parsed from the reply's extra part; each map is expected to carry
     * FileAddress.
     */
    private List<Map<String, String>> files;

    /**
     * Side of each square cell in pixels, a third of the screen width; also the target size for
     * video thumbnails.
     */
    private int itemWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        // The id picks the record on the server; filesType is used only as the header title.
        id = getIntent().getStringExtra("id");
        filesType = getIntent().getStringExtra("filesType");
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(filesType);

        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();

        // Called last so the views and user above are ready before the request starts.
        init();
    }

    /**
     * Views are looked up before getData, because the reply callback writes into the grid.
     */
    private void init() {
        ensureBtn = (Button) findViewById(R.id.btn_ensure);
        selCountTv = (TextView) findViewById(R.id.tv_sel_count);
        imgSectorGv = (GridView) findViewById(R.id.gv_img_sector);
        getData();
    }

    /**
     * Posts the record request and, on success, fills datas and files and builds the grid.
     */
    private void getData() {
        Map<String, String> args = new HashMap<>();
        args.put("id", id);
        args.put("userJson",JsonUtil.toJson(user));
        args.put("param", GetDataParam.Get_Information_Info.name());
        // Logs every request argument, key as tag and value as message, including the user JSON.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }

        int devScreenWidth = GeneralUtil.getDevScreenWidthPixels(this);
        ImageLoaderY.getInstance();
        // Example: a 1080-pixel-wide screen gives cells of 360 by 360 pixels.
        itemWidth = devScreenWidth / 3;

        layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);

        HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                // A null reply is ignored with no message; a reply flagged as failed shows the
                // server's message.
                if (getData != null) {
                    if (getData.isSuccess()) {
                        // The data part becomes the record map and the extra part becomes the
                        // attachment list; the grid is only built after both are parsed.
                        datas = JsonUtil.jsonToMap(getData.getData(), Object.class);
                        files = JsonUtil.jsonToMaps(getData.getExtra(), String.class);
                        setAdapter(files);
                    } else {
                        Toast.makeText(InformationInfoActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the grid adapter over the attachment maps and wires item clicks; it needs datas to be
     * set and to hold DataType.
     */
    private void setAdapter(List<Map<String,String>> files) {

        List<String> data=new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            if (datas.get("DataType").equals("3")) {
                if (datas.get("InformationPhoto" + i) != null && !CharSeqUtil.isNullOrEmpty(datas.get("InformationPhoto" + i).toString())) {
                    data.add(datas.get("InformationPhoto" + i).toString());
                }
            } else if (datas.get("DataType").equals("2")) {
                if (datas.get("InformationVideo" + i) != null&&!CharSeqUtil.isNullOrEmpty(datas.get("InformationVideo" + i).toString())) {
                    data.add(datas.get("InformationVideo" + i).toString());
                }
            } else if (datas.get("DataType").equals("1")) {
                if (datas.get("InformationDocument" + i) != null&&!CharSeqUtil.isNullOrEmpty(datas.get("InformationDocument" + i).toString())) {
                    data.add(datas.get("InformationDocument" + i).toString());
                }
            }
        }
        // Grid items come from the files list, not from datas; datas only decides how each cell is
        // drawn.
        adapter = new CommonAdapter<Map<String,String>>(this, files, R.layout.item_img_sector) {
            @Override
            public void convert(ViewHolder holder, Map<String,String> item, View convertView, ViewGroup parent, int position) {
                // Forces the shared square size onto every cell, new or recycled.
                convertView.setLayoutParams(layoutParams);
                ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
                //重新加载图片
                if (datas.get("DataType").equals("3")) {
                    // Photo mode: the image is fetched from the base URL plus FileAddress, and the
                    // loader puts it into the cell.
                    String url = "http://files.example:801/photo/Information" + item.get("FileAddress");
                    BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
                    bitmapDisplayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.jmui_loading));
                    BitmapUtils bitmapUtils = new BitmapUtils(InformationInfoActivity.this);
                    bitmapUtils
                            .display(imgView, url);
                } else if (datas.get("DataType").equals("2")) {

                    // Video mode: the overlay view is made visible, and the first frame is loaded
                    // in the background at the cell size.
                    holder.setVisibility(R.id.iv_img_video, View.VISIBLE);
                    createVideoThumbnail(item.get("FileAddress"), itemWidth, itemWidth, imgView);

                } else if (datas.get("DataType").equals("1")) {
                    // Document mode: the icon starts as the text icon and changes only for a known
                    // extension.
                    int resImg = R.drawable.ic_txt;
                    // split takes a regular expression, so the dot is escaped. Only the part after
                    // the last dot is checked, so "report.v2.pdf" gives "pdf"; a name without a dot
                    // or with an unknown extension keeps the txt icon.
                    String[] names = item.get("FileAddress").split("\\.");
                    if (names != null && names.length > 1) {
                        String fileName = names[names.length - 1].toLowerCase();
                        if (fileName.equals("doc") || fileName.equals("docx")) {
                            resImg = R.drawable.ic_doc;
                        } else if (fileName.equals("xls") || fileName.equals("xlsx")) {
                            resImg = R.drawable.ic_xls;
                        } else if (fileName.equals("ppt") || fileName.equals("pptx")) {
                            resImg = R.drawable.ic_ppt;
                        } else if (fileName.equals("txt")) {
                            resImg = R.drawable.ic_txt;
                        } else if (fileName.equals("pdf")) {
                            resImg = R.drawable.ic_pdf;
                        }
                    }
                    imgView.setImageDrawable(getResources().getDrawable(resImg));
                }
            }

        };
        imgSectorGv.setAdapter(adapter);
        // A click rebuilds the same full URL from the clicked item and hands it to the
        // type-specific handling.
        imgSectorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,String> item = adapter.getItem(position);
                itemClickListener("http://files.example:801/photo/Information" + item.get("FileAddress"));
            }
        });
    }

    /**
     * 资料类型：1、文档2、视频3、照片
     */
    private void itemClickListener(String url) {
        // cls stays null for videos and documents, because they start their own intent or dialog;
        // only photos use the shared intent below.
        Class<?> cls = null;
        if (datas != null) {
            if (datas.get("DataType").equals("3")) {
                // Photos open in the photo viewer screen, with the full URL passed as the "url"
                // extra.
                cls = LookPhoteActivity.class;
            } else if (datas.get("DataType").equals("2")) {
                // Videos go to any app that handles ACTION_VIEW with type video/mp4, streamed from
                // the URL.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/mp4");
                startActivity(intent);
            } else if (datas.get("DataType").equals("1")) {
                // The local name is the last path segment of the URL, so ".../a/report.pdf"
                // becomes lfpt/Document/report.pdf; downFile saves to the same path, so this check
                // finds downloaded files.
                String[] rrls = url.split("/");
                File file = new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Document/" + rrls[rrls.length - 1]);
                if (!file.exists()) {
                    showDownFileDilog(url);
                } else {
                    openFileDialog(url, file);
                }
            }
            if (cls != null) {
                Intent intent = new Intent(this, cls);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the user to download a missing document; for office-type URLs the cancel button also
     * offers online viewing.
     */
    private void showDownFileDilog(final String url) {
        final SweetDialog dialog = new SweetDialog(this);
        dialog.setContentView(R.layout.dialog_msg_default);
        dialog.setText(R.id.tv_msg, "文件不存在，请先下载！");
        // The dialog is shown before its button labels are set; the labels are changed on the live
        // dialog.
        dialog.show();
        // Only office-type URLs get the cancel button relabelled as open; for others it keeps its
        // default label and just dismisses.
        if (isOnlinePreview(url)) {
            dialog.setText(R.id.btn_cancel, "打开");
        }
        dialog.setText(R.id.btn_ensure, "下载");
        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The same test is repeated in the click, so that for non-office URLs the button
                // only closes the dialog.
                if (isOnlinePreview(url)) {
                    Intent intent = new Intent();
                    intent.setClass(InformationInfoActivity.this, FileWebViewActivity.class);
                    intent.putExtra("LinkUrl", url);
                    startActivity(intent);
                }
            }
        });
        dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downFile(url);
            }
        });
    }

    /**
     * 是否在线预览
     */
    private boolean isOnlinePreview(String url) {
        // A plain substring test over the whole URL, not only its extension; for example
        // "x/a.docx" matches through "doc".
        return url.contains("doc") || url.contains("docx") || url.contains("xls") || url.contains("xlsx")
                || url.contains("ppt") || url.contains("pptx");
    }

    /**
     * Downloads url into lfpt/Document under the last path segment, showing a progress dialog
     * until a result callback closes it.
     */
    private void downFile(final String url) {
        final SweetDialog dialog = new SweetDialog(this);
        dialog.setContentView(R.layout.dialog_msg_default);
        // The dialog cannot be cancelled by the user; it closes only in onPostSuccess,
        // onPostFailure or onPostError.
        dialog.setCancelable(false);
        dialog.setText(R.id.tv_msg, "下载中...");
        // Switches the message dialog into download mode by showing the progress row and hiding
        // the button row.
        dialog.getView(R.id.ll_file_down).setVisibility(View.VISIBLE);
        dialog.getView(R.id.ll_ensure).setVisibility(View.GONE);
        final ProgressBar receivedPd = (ProgressBar) dialog.getView(R.id.pb_received);
        receivedPd.setVisibility(View.VISIBLE);
        final TextView descriptionTv = (TextView) dialog.getView(R.id.tv_description);
        dialog.show();

        final String uri = url;
        final DecimalFormat df = new DecimalFormat("#0.00");

        HttpUtil.getInstance().doAsyncGetLoadRefresh(uri,
                new ProgressListener() {
                    @Override
                    public void postUpdate(long bytesRead, long contentLength, boolean done) {
                        // With an unknown or zero length there is nothing to divide by, so the bar
                        // and text stay unchanged.
                        if (contentLength <= 0) {
                            return;
                        }
                        // The multiplication is done in long before the cast. Example: 524288 of
                        // 2097152 bytes gives 25, shown as "0.50/2.00M" with 25%.
                        int progress = (int) (100 * bytesRead / contentLength);
                        receivedPd.setProgress(progress);
                        // Sizes are shown in mebibytes (bytes divided by 1048576) with two
                        // decimals.
                        descriptionTv.setText(df.format(bytesRead / 1048576f) + "/" + df.format(contentLength / 1048576f) + "M      " + progress + "%");
                    }
                },
                new HttpResponseListener<String>() {
                    @Override
                    public String onSuccess(Response response) throws IOException {
                        File file1 = null;
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            String[] rrls = url.split("/");
                            // The folder is created if missing so the FileOutputStream below can
                            // open the target file.
                            File file = new File(LfStorageUtil.EXTERNAL_STORAGE, "lfpt/Document/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The file name comes from the URL's last segment, which is the same
                            // rule the click handler uses for its existence check.
                            file1 = new File(file, rrls[rrls.length - 1]);
                            is = response.body().byteStream();
                            fos = new FileOutputStream(file1);
                            int len;
                            byte[] buf = new byte[1024];
                            // Copy until end of stream; the content length may be unknown
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            // On the normal path the streams are closed here; the finally block
                            // closes them again, which closeQuietly absorbs.
                            is.close();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The output stream is closed before the partial file is deleted, so
                            // no half-written document is left to be mistaken for a finished
                            // download.
                            closeQuietly(fos);
                            if (file1 != null) {
                                file1.delete();
                            }
                            // Failures are rethrown as IOException, the only checked type this
                            // method declares; other exceptions are wrapped.
                            throw e instanceof IOException ? (IOException) e : new IOException(e);
                        } finally {
                            closeQuietly(is);
                            closeQuietly(fos);
                        }
                        // The success message is returned as this listener's String result.
                        return "下载成功";
                    }

                    @Override
                    public void onPostSuccess(String s) {
                        Toast.makeText(InformationInfoActivity.this, s, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                        // A failed HTTP status shows its code; the partial-file cleanup above does
                        // not run for this path.
                        Toast.makeText(InformationInfoActivity.this, "错误码：" + statusCode, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                        Toast.makeText(InformationInfoActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Closes c if it is not null and swallows any IOException, so it can be called on streams that
     * are null or already closed.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 打开或删除本地文件
     */
    private void openFileDialog(final String url, final File file) {
        // Offers two choices for a document already on disk: open it in another app or delete the
        // local copy.
        DialogUtil.createRadDefault(
                this,
                new CommonAdapter<String>(
                        InformationInfoActivity.this,
                        Arrays.asList(new String[]{"打开文件", "删除本地文件"}),
                        R.layout.item_dialog_rad_default
                ) {
                    @Override
                    public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item);
                    }
                },
                new DialogUtil.OnResultCallback<String>() {
                    @Override
                    public void onResult(String s) {
                        // The chosen label text itself decides the action, so it has to match the
                        // list entries above exactly.
                        switch (s) {
                            case "打开文件":
                                String type = "*/*";
                                if (url.contains(".docx")) {
                                    type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                                } else if (url.contains(".doc")) {
                                    type = "application/msword";
                                } else if (url.contains(".xlsx")) {
                                    type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                                } else if (url.contains(".xls")) {
                                    type = "application/vnd.ms-excel";
                                } else if (url.contains(".pptx")) {
                                    type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                                } else if (url.contains(".ppt")) {
                                    type = "application/vnd.ms-powerpoint";
                                } else if (url.contains(".txt")) {
                                    type = "text/plain";
                                } else if (url.contains(".pdf")) {
                                    type = "application/pdf";
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // The file is shared through a content URI whose authority is the
                                // package name plus ".fileprovider", and the read flag lets the
                                // receiving app open it.
                                intent.setDataAndType(FileProvider.getUriForFile(InformationInfoActivity.this, getPackageName() + ".fileprovider", file), type);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Starting the viewer is guarded because no installed app may
                                // accept this URI and type; that case shows a toast.
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(InformationInfoActivity.this, "无合适应用可打开此文件", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "删除本地文件":
                                String msg = "删除失败";
                                // Deleting changes only the local copy; the grid is not rebuilt,
                                // and the next click on the item sees the file missing and offers
                                // a download.
                                if (file.delete()) {
                                    msg = "删除成功";
                                }
                                Toast.makeText(InformationInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
        ).show();
    }

    /**
     * Reads a frame of the remote video on a pool thread and puts it into view on the main thread.
     */
    private void createVideoThumbnail(String url, final int width, final int height, final ImageView view) {
        final String finalUrl = "http://files.example:801/photo/Information" + url;
        // The view is tagged with its URL before the task starts; doOnMain compares this tag so a
        // recycled cell ignores a late result.
        view.setTag(finalUrl);
        AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {
            @Override
            public Bitmap doAsync() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int kind =  MediaStore.Images.Thumbnails.MINI_KIND;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // From API level 14 the two-argument form is used with an empty header map
                        // to read the network URL.
                        retriever.setDataSource(finalUrl, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(finalUrl);
                    }
                    // With no time given, the retriever picks a representative frame itself; any
                    // failure above leaves bitmap null.
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    // No frame available; bitmap stays null
                } catch (RuntimeException ex) {
                    // No frame available; bitmap stays null
                } finally {
                    try {
                        // The retriever is released in every case, and errors during release are
                        // ignored so they cannot hide a frame that was already read.
                        retriever.release();
                    } catch (RuntimeException | java.io.IOException ex) {
                        // Ignore failures while cleaning up.
                    }
                }
                if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                return bitmap;
            }

            @Override
            public void doOnMain(Bitmap bitmap) {
                // When no frame could be read, the cell keeps whatever image it already shows. A
                // cell recycled for another video ignores this late result.
                if (bitmap != null && finalUrl.equals(view.getTag())) {
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }
}

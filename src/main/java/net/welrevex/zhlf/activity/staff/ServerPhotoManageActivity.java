/*
 * Shows the service-photo categories of one record, loads the photos already stored for it from
 * the server, and lets permitted users add photos by camera or gallery or delete them by
 * long-press. onCreate takes the record from the intent, builds IndMap from the shared record held
 * by DisRecordActivity and gets the user. It then binds the fixed Part list and fetches
 * `material`, which maps a slot key such as a category code plus a digit to a server path,
 * together with the household photo list. An add runs as a chain of steps: isSubmit gates the
 * category, showSubDialog picks a free slot, selectPhoto starts the picker, onActivityResult
 * writes a compressed JPEG to a cache file, upLoadDialog asks for confirmation, and the upload is
 * posted. The fields photoName, fileType and photoUri carry state between these separate
 * callbacks, so each must be set before selectPhoto opens the picker.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class ServerPhotoManageActivity extends BaseActivity {
    /**
     * Household photo records from the response's extra field; only the first entry's PhotoAddress
     * is shown, and only in the household survey row.
     */
    private List<Map<String, String>> photos;
    /**
     * Output file URI handed to the camera in selectPhoto and read back when request 39 returns,
     * because the camera writes to it rather than returning the image in the intent.
     */
    private Uri photoUri;
    private User user;
    /**
     * Category code, plus a slot digit for the non-household categories, such as "PhotoServiceA2";
     * it names the cache file and is sent as the upload file name, so the picker and upload steps
     * must see the same value.
     */
    private String photoName;
    /**
     * Reason text left by the last isSubmit call and shown in a toast when the call returns false.
     */
    private String message;
    private ListView contentLv;
    private DisBase disBase;
    private CommonAdapter<Part> adapter;
    /**
     * Slot key to server path, such as "PhotoServiceC1"; it stays null until the first successful
     * load, and until then category rows bind no images or handlers.
     */
    private Map<String, String> material;
    /**
     * Code map of the record's service indicators; isSubmit only tests key presence, and that
     * decides whether categories C to G may be uploaded.
     */
    private Map<String, String> IndMap;
    /**
     * Numeric string sent with a category upload, chosen from the clicked category just before
     * showSubDialog.
     */
    private String fileType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_photo);
        ((TextView) findViewById(R.id.tv_head_title)).setText("服务照片管理");
        // The record shown here comes from the intent, but IndMap below is read from
        // DisRecordActivity's static record, so that record must already be set when this screen
        // opens.
        disBase = (DisBase) this.getIntent().getSerializableExtra("disBase");
        IndMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSerInd());
        // A null code map is replaced by an empty map, so the containsKey checks in isSubmit
        // return false instead of throwing.
        if (IndMap == null) {
            IndMap = new HashMap<String, String>();
        }
        AppApplication appapplication = (AppApplication) getApplication();
        user = appapplication.getUser_2();
        // The adapter is created before the async load starts, so the response callback can
        // refresh it; the null check there covers the reverse case.
        init();
        getMaterialData();
    }

    /**
     * Posts the record id with the material request name; on a successful response it replaces
     * both material and photos from the data and extra fields and rebinds the list. A null or
     * unsuccessful response leaves the previous maps in place.
     */
    private void getMaterialData() {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("id", disBase.getId());
            param.put("param", GetDataParam.Get_Dis_Material_Data.name());
            // Logs every request parameter with its key as the log tag.
            for (Map.Entry<String, String> m : param.entrySet())
                Log.i(m.getKey(), m.getValue());
            // 异步
            HttpUtil.getInstance().doPostAsyncRefresh(param,
                    new HttpUtil.ResponseListener(ServerPhotoManageActivity.this) {
                        @Override
                        public void onPostSuccess(GetData data) {
                            // material and photos are only assigned here and in the upload
                            // callbacks, so rows rebuilt before this point see nulls and skip
                            // their image sections.
                            if (null != data && data.isSuccess()) {
                                material = JsonUtil.jsonToMap(data.getData(), String.class);
                                photos = JsonUtil.jsonToMaps(data.getExtra(), String.class);
                                if (null != adapter)
                                    adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the fixed category list to the ListView through a row adapter that reads material and
     * photos each time a row is drawn. notifyDataSetChanged is therefore enough to show new data
     * after any load, upload or delete.
     */
    private void init() {
        contentLv = (ListView) findViewById(R.id.lv_content);
        List<Part> datas = getData();
        adapter = new CommonAdapter<Part>(ServerPhotoManageActivity.this, datas,
                R.layout.item_material_part) {

            @Override
            public void convert(ViewHolder holder, final Part item, View convertView, ViewGroup parent,
                                int position) {
                // 标题
                holder.setText(R.id.tv_title, item.getName());
                // All seven image slots are hidden first because rows are recycled; without this a
                // reused row could keep images from the item it showed before.
                holder.setVisibility(R.id.iv_src1, View.GONE);
                holder.setVisibility(R.id.iv_src2, View.GONE);
                holder.setVisibility(R.id.iv_src3, View.GONE);
                holder.setVisibility(R.id.iv_src4, View.GONE);
                holder.setVisibility(R.id.iv_src5, View.GONE);
                holder.setVisibility(R.id.iv_src6, View.GONE);
                holder.setVisibility(R.id.iv_src7, View.GONE);
                // The household survey row takes its single image from the photos list and a fixed
                // base URL, not from material.
                if (item.getCode().equals("PhotoServiceH")) {
                    // 入户调查图片一张
                    if (photos != null && photos.size() > 0) {
                        holder.setVisibility(R.id.iv_src1, View.VISIBLE);
                        BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                        bitmapUtils.display(holder.getView(R.id.iv_src1),
                                "http://photo.app-server.example:801/photo/Base"
                                + photos.get(0).get("PhotoAddress"));
                    }
                    // 仅角色组为1且单位编码长度大于23时才有按钮
                    if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {
                        // This row goes straight to selectPhoto with the bare code as photoName,
                        // so no slot digit is added and no fileType is set. The photo later goes
                        // to the family cache file and upLoadHPhoto.
                        holder.setOnClickListener(R.id.but_sub, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isSubmit(item.getCode())) {
                                    Toast.makeText(ServerPhotoManageActivity.this, message,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    photoName = item.getCode();
                                    selectPhoto();
                                }
                            }
                        });
                    } else {
                        holder.setVisibility(R.id.but_sub, View.GONE);
                    }
                } else {
                    // While material is null, category rows get no images, no click handler and no
                    // long-press handler; they are rebound after getMaterialData fills the map.
                    if (null != material) {
                        // 图片1至7
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "1"))) {
                            holder.setVisibility(R.id.iv_src1, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src1),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "1"));
                        }
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "2"))) {
                            holder.setVisibility(R.id.iv_src2, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src2),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "2"));
                        }
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "3"))) {
                            holder.setVisibility(R.id.iv_src3, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src3),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "3"));
                        }
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "4"))) {
                            holder.setVisibility(R.id.iv_src4, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src4),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "4"));
                        }
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "5"))) {
                            holder.setVisibility(R.id.iv_src5, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src5),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "5"));
                        }
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "6"))) {
                            holder.setVisibility(R.id.iv_src6, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src6),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "6"));
                        }
                        if (!CharSeqUtil.isNullOrEmpty(material.get(item.getCode() + "7"))) {
                            holder.setVisibility(R.id.iv_src7, View.VISIBLE);
                            BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageActivity.this);
                            bitmapUtils.display(holder.getView(R.id.iv_src7),
                                    "http://photo.app-server.example:801/photo/ServerPhoto"
                                    + material.get(item.getCode() + "7"));
                        }
                        // 仅角色组为1且单位编码长度大于23时才有按钮和长按删除
                        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {
                            holder.setOnClickListener(R.id.but_sub, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isSubmit(item.getCode())) {
                                        Toast.makeText(ServerPhotoManageActivity.this, message,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The bare code is stored here; showSubDialog appends the
                                        // free slot digit, so photoName must be reset on each
                                        // click before it runs.
                                        photoName = item.getCode();
                                        // Maps the category to the fileType sent by upLoadPhoto,
                                        // for example PhotoServiceD gives "10".
                                        if (item.getCode().equals("PhotoServiceA")) {
                                            fileType = "7";
                                        } else if (item.getCode().equals("PhotoServiceB")) {
                                            fileType = "8";
                                        } else if (item.getCode().equals("PhotoServiceC")) {
                                            fileType = "9";
                                        } else if (item.getCode().equals("PhotoServiceD")) {
                                            fileType = "10";
                                        } else if (item.getCode().equals("PhotoServiceE")) {
                                            fileType = "11";
                                        } else if (item.getCode().equals("PhotoServiceF")) {
                                            fileType = "12";
                                        } else if (item.getCode().equals("PhotoServiceG")) {
                                            fileType = "13";
                                        } else if (item.getCode().equals("PhotoServiceH")) {
                                            fileType = "14";
                                        }
                                        showSubDialog(item.getCode());
                                    }
                                }
                            });
                            // Each long-press passes the code plus its slot digit, which is used
                            // as both the delete request's fileType and the material key removed
                            // on success.
                            holder.setOnLongClickListener(R.id.iv_src1,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "1");
                                            // Returning true marks the long-press as handled, so
                                            // no click is delivered for the same gesture.
                                            return true;
                                        }
                                    });
                            holder.setOnLongClickListener(R.id.iv_src2,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "2");
                                            return true;
                                        }
                                    });
                            holder.setOnLongClickListener(R.id.iv_src3,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "3");
                                            return true;
                                        }
                                    });
                            holder.setOnLongClickListener(R.id.iv_src4,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "4");
                                            return true;
                                        }
                                    });
                            holder.setOnLongClickListener(R.id.iv_src5,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "5");
                                            return true;
                                        }
                                    });
                            holder.setOnLongClickListener(R.id.iv_src6,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "6");
                                            return true;
                                        }
                                    });
                            holder.setOnLongClickListener(R.id.iv_src7,
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            showDleteDialog(item.getCode() + "7");
                                            return true;
                                        }
                                    });
                        } else {
                            holder.setVisibility(R.id.but_sub, View.GONE);
                        }
                    }
                }
            }
        };
        // Rows bound now see null material and photos; the load response refreshes them through
        // this adapter.
        contentLv.setAdapter(adapter);
    }

    /**
     * 上传的前置条件（某项按钮）
     */
    private boolean isSubmit(String code) {
        // Cleared first so an earlier reason is not shown after a later check.
        message = "";
        int houseStatus = CharSeqUtil.parseInt(disBase.getHouseStatus(), -1);
        if (code.equals("PhotoServiceA")) {
            if (houseStatus == 4 || houseStatus == 5) {
                return true;
            }
            message = "住房状况为经鉴定属危房或非鉴定危房才能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceB")) {
            if (houseStatus == 7) {
                return true;
            }
            message = "住房状况为已接受危房改造才能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceC")) {
            if (IndMap.containsKey("1BG")) {
                return true;
            }
            message = "未落实该项不能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceD")) {
            if (IndMap.containsKey("2IB")) {
                return true;
            }
            message = "未落实该项不能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceE")) {
            if (IndMap.containsKey("2EC")) {
                return true;
            }
            message = "未落实该项不能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceF")) {
            if (IndMap.containsKey("2BA") || IndMap.containsKey("2BB")
                    || IndMap.containsKey("2BC") || IndMap.containsKey("2BD")
                    || IndMap.containsKey("2BE") || IndMap.containsKey("2BF")
                    || IndMap.containsKey("2BH")) {
                return true;
            }
            message = "未落实该项不能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceG")) {
            if (IndMap.containsKey("2KA")) {
                return true;
            }
            message = "未落实该项不能上传照片！";
            return false;
        } else if (code.equals("PhotoServiceH")) {
            if (disBase.getSurveyFlag() != null && disBase.getSurveyFlag().equals("1")) {
                return true;
            }
            message = "调查方式为入户调查才需上传照片！";
            return false;
        }
        return false;
    }

    /**
     * Enforces a per-category photo cap and then picks the lowest empty slot for the next upload.
     * The cap is seven for F, one for G and H, and two for every other code. For example, with A1
     * filled and A2 empty the cap is not reached and photoName becomes "PhotoServiceA2". When
     * material is null nothing happens.
     */
    private void showSubDialog(String code) {
        // PhotoServiceF 最多上传 7 张照片
        if (null != material) {
            // Each cap test requires every slot up to the cap to be non-empty, so a gap in an
            // earlier slot lets the upload through and that gap is filled first.
            if (code.equals("PhotoServiceF")) {
                if (!CharSeqUtil.isNullOrEmpty(material.get(code + "1")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "2")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "3")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "4")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "5")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "6")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "7"))) {
                    Toast.makeText(this, "上传最多7张照片!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // PhotoServiceG,PhotoServiceH 最多上传 1 张照片
            } else if (code.equals("PhotoServiceG") || code.equals("PhotoServiceH")) {
                if (!CharSeqUtil.isNullOrEmpty(material.get(code + "1"))) {
                    Toast.makeText(this, "只能上传1张照片!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (!CharSeqUtil.isNullOrEmpty(material.get(code + "1")) &&
                        !CharSeqUtil.isNullOrEmpty(material.get(code + "2"))) {
                    Toast.makeText(this, "上传最多2张照片!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Appends to photoName, which relies on the caller having just reset it to the bare
            // code; running this twice without that reset would give a name like
            // "PhotoServiceA11".
            if (CharSeqUtil.isNullOrEmpty(material.get(code + "1"))) {
                photoName = photoName + "1";
                selectPhoto();
            } else if (CharSeqUtil.isNullOrEmpty(material.get(code + "2"))) {
                photoName = photoName + "2";
                selectPhoto();
            } else if (CharSeqUtil.isNullOrEmpty(material.get(code + "3"))) {
                photoName = photoName + "3";
                selectPhoto();
            } else if (CharSeqUtil.isNullOrEmpty(material.get(code + "4"))) {
                photoName = photoName + "4";
                selectPhoto();
            } else if (CharSeqUtil.isNullOrEmpty(material.get(code + "5"))) {
                photoName = photoName + "5";
                selectPhoto();
            } else if (CharSeqUtil.isNullOrEmpty(material.get(code + "6"))) {
                photoName = photoName + "6";
                selectPhoto();
            } else if (CharSeqUtil.isNullOrEmpty(material.get(code + "7"))) {
                photoName = photoName + "7";
                selectPhoto();
            }
        }
    }

    /**
     * 照片选择弹出框
     */
    public void selectPhoto() {
        // Opens a bottom dialog with cancel, gallery and camera actions. The local-view and
        // server-view buttons are hidden. Gallery starts request 34 and camera starts request 39,
        // and both results are handled in onActivityResult.
        final SweetDialog dialog = DialogUtil.openCustomDialog(ServerPhotoManageActivity.this,
                R.layout.view_op_photo, R.style.BottomPushDialogStyle);
        // 隐藏按键
        dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
        dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
        dialog.setText(R.id.btn_get_sp, "选择照片");
        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 34 must match the gallery case in onActivityResult.
                startActivityForResult(intent, 34); // 转去onActivityResult
            }
        });
        dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The household photo goes to a family cache file named by record id; other
                // categories use identNum plus photoName, for example identNum followed by
                // "PhotoServiceA2.jpg". onActivityResult rebuilds the same path, so the two must
                // stay in step.
                if (photoName.equals("PhotoServiceH")) {
                    photoUri = Uri.fromFile(LfStorageUtil.getFamilyPhotoCacheImg(disBase.getId() + ".jpg"));
                } else {
                    photoUri = Uri.fromFile(LfStorageUtil.getServerPhotoCacheImg(disBase.getIdentNum() + photoName +
                            ".jpg"));
                }
                // With EXTRA_OUTPUT set, the camera writes the full image to photoUri and the
                // result intent need not carry it, which is why request 39 decodes from photoUri
                // and not from the intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 39);
            }
        });
        dialog.show();
    }

    /**
     * 删除文件提示窗
     */
    private void showDleteDialog(final String code) {
        // Asks for confirmation, then posts a delete with the slot key as fileType and that slot's
        // stored path as filePath. On success the key is removed locally, the shared map is
        // reassigned and the list is rebound. A null, unsuccessful, failed or errored response
        // shows the failure animation.
        final SweetDialog saveDialog = new SweetDialog(ServerPhotoManageActivity.this);
        saveDialog.setContentView(R.layout.dialog_msg_default);
        // Not cancelable, so the dialog closes only through its cancel or confirm button.
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.tv_msg, "点击确定删除照片文件");
        saveDialog.show();
        saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            public void onClick(View paramView) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            public void onClick(View paramView) {
                saveDialog.dismiss();
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(
                        ServerPhotoManageActivity.this, null);
                dialog.show();
                Map<String, String> param = new HashMap<String, String>();
                param.put("userJson", JsonUtil.toJson(user));
                param.put("fileType", code);
                // material is not null here, because the long-press handlers that lead to this
                // dialog are only bound when material is non-null.
                param.put("filePath", material.get(code));
                param.put("id", disBase.getId());
                param.put("param", GetDataParam.Delete_Material_Photo_Record.name());
                HttpUtil.getInstance().doPostAsyncRefresh(param, null,
                        new HttpUtil.ResponseListener(ServerPhotoManageActivity.this) {
                            @Override
                            public void onPostSuccess(GetData getData) {
                                if (getData != null && getData.isSuccess()) {
                                    material.remove(code);
                                    // Puts this same map object into DisRecordActivity's static
                                    // field, so the record screen sees the removal without a
                                    // reload.
                                    DisRecordActivity.material = material;
                                    adapter.notifyDataSetChanged();
                                }
                                if (getData != null) {
                                    // The first argument picks the animation: 1 for success, 0 for
                                    // failure.
                                    dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                                } else {
                                    dialog.playAnimation(0, "删除失败");
                                }
                            }

                            @Override
                            public void onPostFailure(Request resquest, int errorCode) {
                                dialog.playAnimation(0, "删除失败");
                            }

                            @Override
                            public void onPostError(Request resquest, IOException error) {
                                dialog.playAnimation(0, "删除失败");
                            }
                        });
            }
        });
    }

    /**
     * Handles the gallery and camera results; any result other than RESULT_OK is ignored. Both
     * paths decode twice, first for size and then with a sample size. They compress into the cache
     * file named from photoName, write it as JPEG at quality 80 over that file, and then offer the
     * upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 34: // 相册
                    // 相册改变选择相片
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        Uri userPhotoUri = data.getData();
                        if (userPhotoUri == null) {
                            Toast.makeText(this, "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inJustDecodeBounds true, a BitmapFactory decode only fills
                            // outWidth and outHeight; countSampleSize needs those values before
                            // the real decode.
                            options.inJustDecodeBounds = true;
                            ContentResolver cr = this.getContentResolver();
                            try {
                                File fileChoose;
                                // Same path rule as the camera branch, so upLoadPhoto and
                                // upLoadHPhoto later find the file under the same name.
                                if (photoName.equals("PhotoServiceH")) {
                                    fileChoose = LfStorageUtil
                                            .getFamilyPhotoCacheImg(disBase.getId() + ".jpg");
                                } else {
                                    fileChoose = LfStorageUtil
                                            .getServerPhotoCacheImg(disBase.getIdentNum()
                                                    + photoName + ".jpg");
                                }
                                CompressUtil.decode(cr, userPhotoUri, options);
                                options.inSampleSize = countSampleSize(options);
                                // Must be switched off before the second decode, or no pixel data
                                // would be returned.
                                options.inJustDecodeBounds = false;
                                Bitmap sourceBitmap = CompressUtil.decode(cr, userPhotoUri, options);
                                // 进行压缩
                                Bitmap compressBitmap = CompressUtil.process(
                                        fileChoose.getAbsolutePath(), sourceBitmap);
                                // Overwrites the cache file with the compressed image, and the
                                // upload methods read it back from that path.
                                FileOutputStream outStream = new FileOutputStream(
                                        fileChoose.getAbsoluteFile());
                                compressBitmap.compress(Bitmap.CompressFormat.JPEG,
                                        80, outStream);
                                outStream.flush();
                                outStream.close();
                                compressBitmap.recycle(); // 释放位图
                                // The bitmap is recycled right after writing so its pixel memory
                                // is not held while the upload dialog is open.
                                System.gc(); // 释放图片资源
                                if (fileChoose != null) {
                                    upLoadDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, "照片保存出错",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 39: // 摄像结束
                    File photofile;
                    // The path is rebuilt from photoName exactly as in selectPhoto, so the
                    // compressed result replaces the full-size file the camera wrote.
                    if (photoName.equals("PhotoServiceH")) {
                        photofile = LfStorageUtil.getFamilyPhotoCacheImg(disBase
                                .getId() + ".jpg");
                    } else {
                        photofile = LfStorageUtil.getServerPhotoCacheImg(disBase
                                .getIdentNum() + photoName + ".jpg");
                    }
                    ContentResolver cr = this.getContentResolver();
                    try {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        // Decodes from photoUri, the field set when the camera was launched, not
                        // from the returned intent.
                        CompressUtil.decode(cr, photoUri, option);
                        option.inSampleSize = countSampleSize(option);
                        option.inJustDecodeBounds = false;
                        Bitmap sourceBitmap = CompressUtil.decode(cr, photoUri, option);
                        // 进行压缩
                        Bitmap compressBitmap = CompressUtil.process(
                                photofile.getAbsolutePath(), sourceBitmap);
                        FileOutputStream outStream;
                        try {
                            outStream = new FileOutputStream(photofile);
                            compressBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                                    outStream);
                            outStream.flush();
                            outStream.close();
                            compressBitmap.recycle(); // 释放位图
                            System.gc(); // 释放图片资源
                            if (photofile != null) {
                                upLoadDialog();
                            }
                        } catch (Exception e) {
                            // The inner catch covers writing and compressing; the outer catch only
                            // takes FileNotFoundException from the decode or process steps.
                            Log.e("Exception", e.getMessage(), e);
                            Toast.makeText(this, "照片保存出错",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        break;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "照片文件没找到", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * 弹出上传窗口
     *
     */
    private void upLoadDialog() {
        final SweetDialog saveDialog = new SweetDialog(ServerPhotoManageActivity.this);
        saveDialog.setContentView(R.layout.dialog_inp_grp_default);
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.title, "是否上传照片");
        saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
        saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
        saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            public void onClick(View paramView) {
                saveDialog.dismiss();
                if (photoName.equals("PhotoServiceH")) {
                    upLoadHPhoto();
                } else {
                    upLoadPhoto();
                }
            }
        }).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            public void onClick(View paramView) {
                saveDialog.dismiss();
            }
        });
        saveDialog.show();
    }

    /**
     * 上传家庭调查照片
     *
     */
    public void upLoadHPhoto() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", disBase.getId());
        param.put("unitValue", disBase.getUnitCode());
        param.put("userJson", JsonUtil.toJson(user));
        param.put("param", GetDataParam.Save_Family_Photo.name());
        Map<String, File> fileMap = new HashMap<String, File>();
        File file = LfStorageUtil.getFamilyPhotoCacheImg(disBase.getId() + ".jpg");
        if (file.exists() && file.length() >= 2048) {
            fileMap.put("FileData", file);
            if (NetworkUtil.isNetworkAvailable(this)) {
                // 提示进度
                final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
                subPhotodialog.show();
                // 异步
                HttpUtil.getInstance().doPostAsyncRefresh(param, fileMap,
                        new HttpUtil.ResponseListener(this) {
                            @Override
                            public void onPostSuccess(GetData data) {
                                if (null != data) {
                                    subPhotodialog.playAnimation(data.isSuccess() ? 1 : 0,
                                            data.getMessage().split("!")[0]);
                                    if (data.isSuccess()) {
                                        DisBase disSerBase = JsonUtil
                                                .jsonToObj(data.getData(), DisBase.class);
                                        // This local variable hides the field of the same name, so
                                        // the updates go to DisRecordActivity's static record
                                        // object and not to the copy read from the intent.
                                        DisBase disBase = DisRecordActivity.record
                                                .getDisBase();
                                        disBase.setUpdateTime(disSerBase.getUpdateTime());
                                        disBase.setSurveyFlag("1");
                                        DisRecordActivity.record.setDisBase(disBase);
                                        // 本地保存
                                        StaffDaoMaster daoMaster = DaoFactory
                                                .getStaffDaoMaster(ServerPhotoManageActivity.this);
                                        StaffDaoSession daoSession = daoMaster.newSession();
                                        DisBaseDao disBaseDao = daoSession.getDisBaseDao();
                                        disBaseDao.update(disBase);
                                        // The response data is read as a record, not as photo
                                        // data, so a new load is needed to refresh the photos
                                        // list.
                                        getMaterialData();// 重新获取照片数据
                                    }
                                }
                            }
                        });
            } else {
                Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传照片
     *
     */
    public void upLoadPhoto() {
        // Uploads the category cache photo with fileType, the slot-suffixed photoName and user
        // JSON, using photoName as the file part key. On success the returned data replaces the
        // whole material map, here and in DisRecordActivity, and the rows are rebound.
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", disBase.getId());
        param.put("fileType", fileType);
        param.put("fileName", photoName);
        param.put("userJson", JsonUtil.toJson(user));
        param.put("param", GetDataParam.Save_Material_Photo_Record.name());
        Map<String, File> fileMap = new HashMap<String, File>();
        File file = LfStorageUtil.getServerPhotoCacheImg(disBase.getIdentNum() + photoName + ".jpg");
        // 2048 bytes is the smallest accepted file; a smaller or missing file stops the upload
        // before any network check.
        if (file.exists() && file.length() >= 2048) {
            fileMap.put(photoName, file);
        } else {
            Toast.makeText(this, "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 提示进度
            final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
            subPhotodialog.show();
            // 异步
            HttpUtil.getInstance().doPostAsyncRefresh(param, fileMap, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData data) {
                    if (null != data) {
                        subPhotodialog.playAnimation(data.isSuccess() ? 1 : 0, data.getMessage());
                        if (data.isSuccess()) {
                            material = JsonUtil.jsonToMap(data.getData(), String.class);
                            // Shares the new map object with the record screen, as the delete path
                            // does.
                            DisRecordActivity.material = material;
                            if (null != adapter)
                                adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 照片压缩时取sampleSize
     *
     */
    @SuppressWarnings("deprecation")
    private int countSampleSize(BitmapFactory.Options options) {
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read for each call, so the factor follows the current display
        // orientation.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int sampleSize = 1;
        int widthSample = picWidth / screenWidth;
        int heightSample = picHeight / screenHeight;
        // The image is subsampled by the larger ratio once that ratio is at least 1. A 2000x1000
        // image on a 1080x1920 screen has widthSample 1 and heightSample 0, so sampleSize 1.
        if (widthSample > heightSample && widthSample >= 1) {
            sampleSize = widthSample;
        }
        if (heightSample > widthSample && heightSample >= 1) {
            sampleSize = heightSample;
        }
        if (widthSample == heightSample && widthSample >= 1) {
            sampleSize = widthSample;
        }
        return sampleSize;
    }

    /**
     * 获取数据初始化数据
     */
    private List<Part> getData() {
        List<Part> list = new ArrayList<Part>();
        Part part0 = new Part("入户调查", "PhotoServiceH");
        list.add(part0);
        Part part1 = new Part("经鉴定属危房或非鉴定危房", "PhotoServiceA");
        list.add(part1);
        Part part3 = new Part("机动车轮椅车燃油补助", "PhotoServiceC");
        list.add(part3);
        Part part4 = new Part("法律援助(救助)", "PhotoServiceD");
        list.add(part4);
        Part part5 = new Part("农村危房改造", "PhotoServiceE");
        list.add(part5);
        Part part6 = new Part("家庭无障碍改造", "PhotoServiceF");
        list.add(part6);
        Part part7 = new Part("发展增收服务", "PhotoServiceG");
        list.add(part7);
        return list;
    }
}

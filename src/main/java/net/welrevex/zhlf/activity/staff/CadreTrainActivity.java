/*
 * Collects a training-meeting record on one screen and uploads it. Text values and dates are
 * entered in dialogs and stored on a Meeting object. Photos, signature pictures, two documents and
 * two videos come back through onActivityResult, sorted by request code, and are kept in fileMap
 * under slot names such as SignPhoto3 or TrainVideo1. Gallery photo picks pass their slot through
 * the shared fileName field, camera and video results get their slot from distinct request codes,
 * and content-URI picks are first copied into the cache directory by toLocalFile. Submitting
 * checks the five required meeting fields in order, then posts the user and the meeting as JSON
 * together with fileMap in one asynchronous request, and shows the outcome in a progress dialog.
 */
package net.welrevex.zhlf.activity.staff;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Meeting;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.FileIOUtils;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.video.PlayVideoActivity;
import net.welrevex.zhlf.activity.video.Recorder;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Request codes shared between the launchers and onActivityResult: 34 is a gallery photo for the
 * tile named in fileName, 40 and 41 are camera shots for the panorama and teaching tiles, and 48
 * to 53 are camera shots for signature tiles 1 to 6. 54 and 55 are the two record documents, 56
 * and 57 are videos from Recorder, and 64 and 65 are videos picked from storage. If a code is
 * changed on one side but not the other, its result falls into the default branch, which ignores
 * it.
 */
public class CadreTrainActivity extends BaseActivity {


    private LinearLayout panoramaLl;
    private ImageView panoramaIv;
    private LinearLayout teachingLl;
    private ImageView teachingIv;
    private ImageView riteVideoIv;
    private ImageView teachVideoIv;
    private ImageView ritePlayIv;
    private ImageView teachPlayIv;
    private LinearLayout signLl1;
    private ImageView signIv1;
    private LinearLayout signLl2;
    private ImageView signIv2;
    private LinearLayout signLl3;
    private ImageView signIv3;
    private LinearLayout signLl4;
    private ImageView signIv4;
    private LinearLayout signLl5;
    private ImageView signIv5;
    private LinearLayout signLl6;
    private ImageView signIv6;


    private TextView trainName;
    private TextView trainAddress;
    private TextView trainNum;
    private TextView beginTime;
    private TextView endTime;
    private TextView ecord1UpTv;
    private TextView ecord2UpTv;
    private TextView riteVideoTv;
    private TextView teachVideoTv;
    /**
     * The video that the play icons hand to PlayVideoActivity. The recording results also set it,
     * but each play click first reloads it from fileMap, so the slot entry decides which video
     * plays.
     */
    private File videoFile;
    /**
     * Holds a tile's slot key between a gallery pick and its result, and holds the absolute path of
     * the last saved picture once savePicture has run.
     */
    private String fileName;

    /**
     * The record being built. init creates it with a random UUID, the dialogs and results fill its
     * fields, and submitData serialises it as meetJson.
     */
    private Meeting meeting;
    /**
     * Files to upload, keyed by slot name: TrainPhoto1, TrainPhoto2, SignPhoto1 to SignPhoto6,
     * TrainFile1, TrainFile2, TrainVideo1 and TrainVideo2. Putting a key again replaces the
     * earlier file, so choosing a new photo or video for a slot keeps only the latest one.
     */
    private Map<String,File> fileMap = new HashMap<>();
    /**
     * Holds the most recent message, date or input dialog, and each of those openers replaces it.
     * The video and photo sheets use their own local dialog instead.
     */
    private SweetDialog dialog;
    /**
     * Views of the current input dialog, taken from it right after it is created. The TextWatcher
     * in opentInpDialog reads errHintTv and ensureBtn, so these must point at the dialog that is
     * showing.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;
    /**
     * The recording button sets this to rite_video_tv or teaching_video_tv before recordVideo
     * runs. recordVideo uses it to pick request code 56 or 57 and also passes it to Recorder.
     */
    private String funcModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadre_train);
        init();
    };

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


    /**
     * Binds every view and routes all clicks to the single clickListener. It must run after
     * setContentView, because each findViewById looks in that layout.
     */
    private void init(){

        // A meeting is created only when none exists, so a second call keeps the fields already
        // entered.
        if(meeting == null){
            meeting = new Meeting(UUID.randomUUID().toString());
        }

        //组件绑定

        trainName  = (TextView)findViewById(R.id.tv_train_name);
        trainAddress = (TextView)findViewById(R.id.tv_train_address);
        trainNum = (TextView)findViewById(R.id.tv_train_num);
        beginTime =(TextView)findViewById(R.id.tv_begin_time);
        endTime = (TextView)findViewById(R.id.tv_end_time);

        // The layout's main button is reused as the submit button. Its sibling is made invisible,
        // so it no longer shows but still takes up its space.
        Button reserveBtn = (Button)findViewById(R.id.btn_reserve);
        reserveBtn.setText("提交");
        reserveBtn.setOnClickListener(clickListener);

        //取消另一个 button
        Button cancelBtn = (Button)findViewById(R.id.btn_reserve_ex);
        cancelBtn.setVisibility(View.INVISIBLE);

        LinearLayout trainNameLl = (LinearLayout)findViewById(R.id.ll_train_name);
        LinearLayout trainAddressLl = (LinearLayout)findViewById(R.id.ll_train_address);
        LinearLayout trainNumLl = (LinearLayout)findViewById(R.id.ll_train_num);
        LinearLayout beginTimeLl =(LinearLayout)findViewById(R.id.ll_begin_time);
        LinearLayout endTimeLl = (LinearLayout)findViewById(R.id.ll_end_time);

        panoramaLl = (LinearLayout)findViewById(R.id.ll_panorama);
        panoramaIv = (ImageView)findViewById(R.id.iv_panorama);

        teachingLl = (LinearLayout)findViewById(R.id.ll_teaching);
        teachingIv = (ImageView)findViewById(R.id.iv_teaching);

        signLl1 = (LinearLayout)findViewById(R.id.ll_sign1);
        signIv1 = (ImageView)findViewById(R.id.iv_sign1);

        signLl2 = (LinearLayout)findViewById(R.id.ll_sign2);
        signIv2 = (ImageView)findViewById(R.id.iv_sign2);

        signLl3 = (LinearLayout)findViewById(R.id.ll_sign3);
        signIv3 = (ImageView)findViewById(R.id.iv_sign3);

        signLl4 = (LinearLayout)findViewById(R.id.ll_sign4);
        signIv4 = (ImageView)findViewById(R.id.iv_sign4);

        signLl5 = (LinearLayout)findViewById(R.id.ll_sign5);
        signIv5 = (ImageView)findViewById(R.id.iv_sign5);

        signLl6 = (LinearLayout)findViewById(R.id.ll_sign6);
        signIv6 = (ImageView)findViewById(R.id.iv_sign6);

        ecord1UpTv = (TextView)findViewById(R.id.tv_up_ecord1);
        ecord2UpTv = (TextView)findViewById(R.id.tv_up_ecord2);

        riteVideoTv = (TextView)findViewById(R.id.tv_video_rite);
        riteVideoIv = (ImageView)findViewById(R.id.iv_video_rite);

        teachVideoTv = (TextView)findViewById(R.id.tv_video_teaching);
        teachVideoIv = (ImageView)findViewById(R.id.iv_video_teaching);

        ritePlayIv = (ImageView)findViewById(R.id.iv_play_rite);
        teachPlayIv = (ImageView)findViewById(R.id.iv_play_teching);

        //事件的绑定

        trainNameLl.setOnClickListener(clickListener);
        trainAddressLl.setOnClickListener(clickListener);
        trainNumLl.setOnClickListener(clickListener);
        beginTimeLl.setOnClickListener(clickListener);
        endTimeLl.setOnClickListener(clickListener);

        ecord1UpTv.setOnClickListener(clickListener);
        ecord2UpTv.setOnClickListener(clickListener);

        panoramaLl.setOnClickListener(clickListener);
        teachingLl.setOnClickListener(clickListener);
        signLl1.setOnClickListener(clickListener);
        signLl2.setOnClickListener(clickListener);
        signLl3.setOnClickListener(clickListener);
        signLl4.setOnClickListener(clickListener);
        signLl5.setOnClickListener(clickListener);
        signLl6.setOnClickListener(clickListener);
        riteVideoTv.setOnClickListener(clickListener);
        teachVideoTv.setOnClickListener(clickListener);
        ritePlayIv.setOnClickListener(clickListener);
        teachPlayIv.setOnClickListener(clickListener);

    }

    /**
     * Dispatches by view id. The three text rows open a text dialog, the two time rows open a date
     * dialog, the eight photo tiles open the photo sheet, the two video labels open the video
     * sheet, and the play icons play their slot's video. Any id not listed falls through to the
     * no-op default.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_train_name:
                case R.id.ll_train_address:
                case R.id.ll_train_num:
                    opentInpDialog(v);
                    break;
                case R.id.ll_begin_time:
                case R.id.ll_end_time:
                    openDateDialog(v);
                    break;
                case R.id.tv_up_ecord1:
                case R.id.tv_up_ecord2:
                    upRecordFile(v);
                    break;
                case R.id.ll_panorama:
                case R.id.ll_teaching:
                case R.id.ll_sign1:
                case R.id.ll_sign2:
                case R.id.ll_sign3:
                case R.id.ll_sign4:
                case R.id.ll_sign5:
                case R.id.ll_sign6:
                    openCustomDialog(v);
                    break;
                case R.id.tv_video_rite:
                    openVideoDialog(v);
                    break;
                // Each play icon reads its own slot before playing, so a later video in the other
                // slot cannot change what this icon plays. When the slot is empty, videoFile
                // becomes null and playVideo does nothing.
                case R.id.iv_play_rite:
                    videoFile = fileMap.get("TrainVideo1");
                    playVideo();
                    break;
                case R.id.iv_play_teching:
                    videoFile = fileMap.get("TrainVideo2");
                    playVideo();
                    break;
                case R.id.tv_video_teaching:
                    openVideoDialog(v);
                    break;
                case R.id.btn_reserve:
                    submitData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reuses the photo sheet layout for videos: the two view buttons are hidden and the other two
     * are relabelled. The view that opened the sheet decides the slot, so the rite label maps to
     * code 64 or 56 and the teaching label maps to 65 or 57.
     */
    private void openVideoDialog(final View view) {
        final SweetDialog dialog = DialogUtil.openCustomDialog(CadreTrainActivity.this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
        View lookBtn = dialog.getView(R.id.btn_look_onlocal);
        lookBtn.setVisibility(View.INVISIBLE);
        View deleteBtn = dialog.getView(R.id.btn_look_onserver);
        deleteBtn.setVisibility(View.INVISIBLE);
        Button localBtn = (Button)dialog.getView(R.id.btn_get_sp);
        localBtn.setText("选择视频");
        Button takeBtn = (Button)dialog.getView(R.id.btn_carema);
        takeBtn.setText("视频录制");

        dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Only the two video labels open this sheet. For any other view no picker would
                // start, yet the sheet would still close.
                if (view.getId() == R.id.tv_video_rite) {
                    startActivityForResult(intent, 64);
                } else if (view.getId() == R.id.tv_video_teaching) {
                    startActivityForResult(intent, 65);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // funcModule must be set before recordVideo is called, because recordVideo reads
                // it to choose the request code.
                if (view.getId() == R.id.tv_video_rite) {
                    funcModule = "rite_video_tv";
                } else if (view.getId() == R.id.tv_video_teaching) {
                    funcModule = "teaching_video_tv";
                }
                recordVideo(v);
                dialog.dismiss();
            }
        });

        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a document picker limited to Word, Excel and text types. The view is compared by
     * identity, so only ecord1UpTv itself gets code 54 and every other view gets 55. The result is
     * copied to a local file in onActivityResult.
     */
    private void upRecordFile(View view) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/vnd.ms-excel", "text/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if(view == ecord1UpTv){
            startActivityForResult(intent,54);
        }else {
            startActivityForResult(intent,55);
        }
    }

    /**
     * Validates first, and if a field is missing it only shows that message. Otherwise it stamps
     * the meeting with the user's unit code, builds the form fields and posts them with fileMap.
     * The submit dialog shown before the call is the one the callbacks animate.
     */
    private void submitData() {

       String msg = checkOnSubmitPre();
        if (msg != null) {
            dialog = DialogUtil.createMsgDefault(this, msg, null, null);
            dialog.show();

        } else {

            Map<String, String> reqDatas = new HashMap<>();
            AppApplication app = (AppApplication) getApplication();
            // The logged-in user from the application object supplies the unit code and is sent
            // whole as userJson. setUnitCode must run before the meeting is serialised, or
            // meetJson would not carry the unit code.
            User user = app.getUser_2();
            meeting.setUnitCode(user.getUnit().getUnitCode());
            reqDatas.put("userJson", JsonUtil.toJson(user));
            reqDatas.put("meetJson", JsonUtil.toJson(meeting));
            // Besides the two JSON values, the request carries the app version code and the name
            // of the server operation.
            reqDatas.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
            reqDatas.put("param", GetDataParam.Save_Meeting_Record.name());
            for (Map.Entry<String, String> entry : reqDatas.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
            }
            final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
            dialog.show();
            // Every outcome ends the submit dialog's animation. State 1 is used only when the
            // reply is non-null and reports success. State 0 is used for an unsuccessful or null
            // reply, an HTTP failure or an I/O error. Only a non-null reply supplies a message;
            // the failure callbacks pass null.
            HttpUtil.getInstance().doPostAsyncRefresh(reqDatas, fileMap, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    boolean success = getData != null && getData.isSuccess();
                    dialog.playAnimation(success ? 1 : 0, getData == null ? null : getData.getMessage());
                }

                @Override
                public void onPostFailure(Request request, int responseCode) {
                    dialog.playAnimation(0, null);
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    dialog.playAnimation(0, null);
                }
            });
        }
    }

    /**
     * Returns the message for the first empty required field, checked in the order name, place,
     * people count, start time, end time, or null when all five are set. For example, with a name
     * but no place it returns the place message and never looks at the later fields.
     */
    private  String checkOnSubmitPre() {
        String errMsg = null;
        if (CharSeqUtil.isNullOrEmpty(meeting.getName())) {
            errMsg = "培训会名称为必填项";
        } else if (CharSeqUtil.isNullOrEmpty(meeting.getPlace())) {
            errMsg = "培训会地点为必填项";
        } else if (CharSeqUtil.isNullOrEmpty(meeting.getPeopleNum())) {
            errMsg = "培训会人数为必填项";
        } else if (CharSeqUtil.isNullOrEmpty(meeting.getDateStart())) {
            errMsg = "培训开始时间为必填项";
        } else if (CharSeqUtil.isNullOrEmpty(meeting.getDateEnd())) {
            errMsg = "培训结束时间为必填项";
        }
        return errMsg;
    }

    /**
     * Plays videoFile, which each play icon sets from its own slot in fileMap before calling this,
     * and nothing happens while it is null.
     */
    private   void playVideo() {
            if(videoFile != null) {
                Intent intent = new Intent();
                intent.putExtra("pathFile", videoFile.toString());
                intent.setClass(this, PlayVideoActivity.class);
                startActivity(intent);
            }
    }

    /**
     * Both time rows share this dialog, and the tapped row decides whether the chosen date goes to
     * the start fields or the end fields.
     */
    private  void openDateDialog( final View v) {

        dialog = DialogUtil.createDateDefault(this, new DialogUtil.OnResultCallback<Date>() {
            @Override
            public void onResult(Date date) {
                // The row shows only the date part, with a trailing space from the pattern, while
                // the meeting stores the full timestamp down to milliseconds.
                String setTime = new SimpleDateFormat("yyyy-MM-dd ").format(date);
                String idate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
                if (v.getId() == R.id.ll_begin_time) {
                    beginTime.setText(setTime);
                    meeting.setDateStart(idate);
                } else if (v.getId() == R.id.ll_end_time) {
                    endTime.setText(setTime);
                    meeting.setDateEnd(idate);
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens a one-line input dialog for the tapped row. The TextWatcher checks each edit and,
     * while the text is invalid, disables the confirm button and shows a hint. The result callback
     * then writes the text to both the row and the meeting.
     */
    private void opentInpDialog(final View v) {

        dialog = DialogUtil.createInpDefault(this, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The name must be all Chinese, the address must pass isAddress, and the count
                // must parse as an int. Once the text becomes valid, the hint is hidden again and
                // the button is re-enabled.
                if (v.getId() == R.id.ll_train_name) {
                    if (!CharSeqUtil.isAllChinese(s.toString())) {
                        ensureBtn.setEnabled(false);
                        errHintTv.setText("姓名只能是汉字！");

                        errHintTv.setVisibility(View.VISIBLE);
                    } else {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }
                } else if (v.getId() == R.id.ll_train_address) {

                    if (!CharSeqUtil.isAddress(s.toString())) {
                        ensureBtn.setEnabled(false);
                        errHintTv.setText("只能输入中文，字母和数字！");

                        errHintTv.setVisibility(View.VISIBLE);
                    } else {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }
                } else if (v.getId() == R.id.ll_train_num) {
                    // -1 is the default handed to parseInt here, so a typed -1 is rejected just
                    // like non-numeric text.
                    int res = CharSeqUtil.parseInt(s.toString(), -1);
                    if (res == -1) {
                        ensureBtn.setEnabled(false);
                        errHintTv.setText("输入值只能是数字");

                        errHintTv.setVisibility(View.VISIBLE);
                    } else {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }
                }
            }
        }, new DialogUtil.OnResultCallback<CharSequence>() {
            @Override
            public void onResult(CharSequence obj) {
                // A null result becomes an empty string, so neither the row nor the meeting
                // receives null from this dialog.
                String value =null;
                if(obj == null){
                    value = "";
                }else{
                    value =obj.toString();
                }
                if (v.getId() == R.id.ll_train_name) {
                    trainName.setText(value);
                    meeting.setName(value);
                } else if (v.getId() == R.id.ll_train_address) {
                    trainAddress.setText(value);
                    meeting.setPlace(value);
                }else if (v.getId() == R.id.ll_train_num) {
                    trainNum.setText(value);
                    meeting.setPeopleNum(value);
                }
            }
        });
        // These lookups run after createInpDefault returns but before show, and the watcher fires
        // only once the user types, so the fields are ready in time.
        input = (EditText) dialog.getView(R.id.et_dialog_inp);
        errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
        ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Starts Recorder for the slot named in funcModule. The two checks are separate ifs, and a
     * funcModule that matches neither value starts nothing.
     */
    private void recordVideo(View v)  {
        Intent intent = new Intent();
        intent.setClass(CadreTrainActivity.this, Recorder.class);
        intent.putExtra("funcModule", funcModule);
        if(funcModule.equals("rite_video_tv")) {
            startActivityForResult(intent, 56);
        }
        if(funcModule.equals("teaching_video_tv")){
            startActivityForResult(intent,57);
        }
    }

    /**
     * Photo sheet for the eight picture tiles. Gallery picks all use code 34 and pass the tile
     * through fileName. Camera shots get a separate code per tile, so the result handler knows the
     * slot without shared state.
     */
    private void openCustomDialog(final View view) {
        final SweetDialog dialog = DialogUtil.openCustomDialog(CadreTrainActivity.this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
        View lookBtn = dialog.getView(R.id.btn_look_onlocal);
        lookBtn.setVisibility(View.INVISIBLE);
        View deleteBtn = dialog.getView(R.id.btn_look_onserver);
        deleteBtn.setVisibility(View.INVISIBLE);
        Button localBtn = (Button)dialog.getView(R.id.btn_get_sp);
        localBtn.setText("选择照片");

        dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Every tile sets fileName here, and the 34 result reads it.
                    if (view.getId() == R.id.ll_panorama) {
                        fileName ="TrainPhoto1";
                    } else if (view.getId() == R.id.ll_teaching) {
                        fileName ="TrainPhoto2";
                    } else if (view.getId() == R.id.ll_sign1) {
                        fileName ="SignPhoto1";
                    } else if (view.getId() == R.id.ll_sign2) {
                        fileName ="SignPhoto2";
                    } else if (view.getId() == R.id.ll_sign3) {
                        fileName ="SignPhoto3";
                    } else if (view.getId() == R.id.ll_sign4) {
                        fileName ="SignPhoto4";
                    } else if (view.getId() == R.id.ll_sign5) {
                        fileName ="SignPhoto5";
                    } else if (view.getId() == R.id.ll_sign6) {
                        fileName ="SignPhoto6";
                    }
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 34);
                dialog.dismiss();
            }

        });
        dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the camera starts. ACTION_IMAGE_CAPTURE without an
                // output URI returns only a small thumbnail in the data extra, which is what the
                // 40 to 53 branches read.
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                switch (view.getId()){
                    case R.id.ll_panorama:
                        startActivityForResult(intent, 40);
                        break;
                    case R.id.ll_teaching:
                        startActivityForResult(intent, 41);
                        break;
                    case R.id.ll_sign1:
                        startActivityForResult(intent, 48);
                        break;
                    case R.id.ll_sign2:
                        startActivityForResult(intent, 49);
                        break;
                    case R.id.ll_sign3:
                        startActivityForResult(intent, 50);
                        break;
                    case R.id.ll_sign4:
                        startActivityForResult(intent, 51);
                        break;
                    case R.id.ll_sign5:
                        startActivityForResult(intent, 52);
                        break;
                    case R.id.ll_sign6:
                        startActivityForResult(intent, 53);
                        break;
                    default:
                        break;
                }

            }
        });
        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles every picker, camera and recorder result by request code. Results other than
     * RESULT_OK are ignored, and nothing is handled unless external storage is mounted.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                String sdStatus = Environment.getExternalStorageState();
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                    return;
                }
                // The extras are read up front for the camera branches, which take the thumbnail
                // bitmap from the data key.
                Bundle bundle = data.getExtras();
                Bitmap bitmap;
                Bitmap mbitmap;
                // One retriever is created per result, and the four video branches use it to grab
                // a preview frame. Each of those branches releases it in finally.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                switch (requestCode){
                    // savePicture writes the JPEG, stores it in fileMap under the slot key and
                    // leaves its path in fileName. That is why each meeting setter reads fileName
                    // only after the call; if the file cannot be created, the setter gets null.
                    case 40:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("TrainPhoto1", bitmap);
                        meeting.setTrainPhoto1(fileName);
                        panoramaIv.setImageBitmap(bitmap);
                        break;
                    case 41:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("TrainPhoto2",bitmap);
                        meeting.setTrainPhoto2(fileName);
                        teachingIv.setImageBitmap(bitmap);
                        break;
                    case 48:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("SignPhoto1",bitmap);
                        meeting.setSignPhoto1(fileName);
                        signIv1.setImageBitmap(bitmap);
                        break;
                    case 49:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("SignPhoto2",bitmap);
                        meeting.setSignPhoto2(fileName);
                        signIv2.setImageBitmap(bitmap);
                        break;
                    case 50:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("SignPhoto3",bitmap);
                        meeting.setSignPhoto3(fileName);
                        signIv3.setImageBitmap(bitmap);
                        break;
                    case 51:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("SignPhoto4",bitmap);
                        meeting.setSignPhoto4(fileName);
                        signIv4.setImageBitmap(bitmap);
                        break;
                    case 52:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("SignPhoto5",bitmap);
                        meeting.setSignPhoto5(fileName);
                        signIv5.setImageBitmap(bitmap);
                        break;
                    case 53:
                        bitmap = (Bitmap) bundle.get("data");
                        savePicture("SignPhoto6",bitmap);
                        meeting.setSignPhoto6(fileName);
                        signIv6.setImageBitmap(bitmap);
                        break;
                    case 54://上传记录文档一
                        // The picked content is copied to a local file, which is kept only if it
                        // exists; otherwise nothing is recorded.
                        File upFile1 = toLocalFile(data.getData());
                        if(upFile1 != null && upFile1.exists()){
                            meeting.setTrainFile1(upFile1.getPath());
                            fileMap.put("TrainFile1",upFile1);
                        }
                        break;
                    case 55://上传记录文档二
                        File upFile2  = toLocalFile(data.getData());
                        if(upFile2 != null && upFile2.exists()){
                            meeting.setTrainFile2(upFile2.getPath());
                            fileMap.put("TrainFile2",upFile2);
                        }
                        break;
                    case 56://录像一
                        // Recorder hands the finished file back as a serializable extra. If the
                        // extra is missing, getPath throws inside the try, the exception is
                        // logged, and the slot keeps its earlier video.
                        videoFile = (File) data.getSerializableExtra("videoFile");
                        try {
                            meeting.setTrainVideo1(videoFile.getPath());
                            fileMap.put("TrainVideo1",videoFile);
                            // The meeting and fileMap are updated before the retriever runs. A
                            // file the retriever cannot read is therefore still recorded for
                            // upload, but it gets no preview frame and the play icon is not shown.
                            retriever.setDataSource(videoFile.getAbsolutePath());
                            mbitmap = retriever.getFrameAtTime();
                            riteVideoIv.setImageBitmap(mbitmap);
                            ritePlayIv.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // release can throw, so it is caught on its own and cannot escape the
                            // handler.
                            try {
                                retriever.release();
                            } catch (RuntimeException | java.io.IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 57:
                            // Same steps as 56, but for the teaching slot: TrainVideo2, with its
                            // own preview and play icon.
                            videoFile = (File) data.getSerializableExtra("videoFile");
                        try {
                            meeting.setTrainVideo2(videoFile.getPath());
                            fileMap.put("TrainVideo2",videoFile);
                            retriever.setDataSource(videoFile.getAbsolutePath());
                            mbitmap = retriever.getFrameAtTime();
                            teachVideoIv.setImageBitmap(mbitmap);
                            teachPlayIv.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                retriever.release();
                            } catch (RuntimeException | java.io.IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 64://选取视频一
                        // A picked video is first copied into the cache so that fileMap holds a
                        // real file path. A null or missing copy leaves the slot unchanged.
                        File selectVideo1 = toLocalFile(data.getData());
                        if (selectVideo1 != null && selectVideo1.exists()) {

                            try {
                                meeting.setTrainVideo1(selectVideo1.getPath());
                                fileMap.put("TrainVideo1", selectVideo1);
                                retriever.setDataSource(selectVideo1.getAbsolutePath());
                                mbitmap = retriever.getFrameAtTime();
                                riteVideoIv.setImageBitmap(mbitmap);
                                ritePlayIv.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    retriever.release();
                                } catch (RuntimeException | java.io.IOException ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                        break;
                    case 65:
                        File selectVideo2 = toLocalFile(data.getData());
                        if (selectVideo2 != null && selectVideo2.exists()) {

                            try {
                                meeting.setTrainVideo2(selectVideo2.getPath());
                                fileMap.put("TrainVideo2", selectVideo2);
                                retriever.setDataSource(selectVideo2.getAbsolutePath());
                                mbitmap = retriever.getFrameAtTime();
                                teachVideoIv.setImageBitmap(mbitmap);
                                teachPlayIv.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    retriever.release();
                                } catch (RuntimeException | java.io.IOException ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                        break;
                    case 34://选择照片
                        // Repeats the mounted check already made at the top of the handler.
                        String sdStatus1 = Environment.getExternalStorageState();
                        if (!sdStatus1.equals(Environment.MEDIA_MOUNTED)) {
                            Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                            return;
                        }
                        Uri uri = data.getData();
                        // file is built from the URI path alone and is mapped only for signature
                        // tiles. savePicture, further down, then puts the saved JPEG under the
                        // same key, replacing it.
                        File file = new File(data.getData().getPath());
                        Log.e("uri", uri.toString());
                        ContentResolver cr = this.getContentResolver();
                        try {
                            // Two-pass decode. The first pass runs with inJustDecodeBounds set so
                            // that options can carry the image size, the sample size is derived
                            // from that size, and the second pass decodes the scaled bitmap.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            CompressUtil.decode(cr, uri, options);
                            //获取屏幕的尺寸，并对图片尽心等比例压缩
                            WindowManager wm = this.getWindowManager();
                            // The target is one sixth of the screen width on both sides; on a
                            // 1080-pixel-wide screen that is 180 by 180.
                            int width = wm.getDefaultDisplay().getWidth();
                            options.inSampleSize = calculateInSampleSize(options, width/6, width/6);
                            options.inJustDecodeBounds = false;
                            bitmap = CompressUtil.decode(cr, uri, options);
                            // fileName still holds the tile's slot key here; it becomes a path
                            // only after savePicture below runs.
                            if(fileName.equals("TrainPhoto1")){
                                panoramaIv.setImageBitmap(bitmap);
                            }else  if(fileName.equals("TrainPhoto2")){
                                teachingIv.setImageBitmap(bitmap);
                            }else  if(fileName.equals("SignPhoto1")){
                                signIv1.setImageBitmap(bitmap);
                                fileMap.put("SignPhoto1",file);//传递图片
                            }else  if(fileName.equals("SignPhoto2")){
                                signIv2.setImageBitmap(bitmap);
                                fileMap.put("SignPhoto2",file);
                            }else  if(fileName.equals("SignPhoto3")){
                                signIv3.setImageBitmap(bitmap);
                                fileMap.put("SignPhoto3",file);
                            }else  if(fileName.equals("SignPhoto4")){
                                signIv4.setImageBitmap(bitmap);
                                fileMap.put("SignPhoto4",file);
                            }else  if(fileName.equals("SignPhoto5")){
                                signIv5.setImageBitmap(bitmap);
                                fileMap.put("SignPhoto5",file);
                            }else  if(fileName.equals("SignPhoto6")){
                                signIv6.setImageBitmap(bitmap);
                                fileMap.put("SignPhoto6",file);
                            }
                            // The downscaled bitmap, not the picked original, is what gets saved
                            // as the JPEG and mapped under the slot key. After this call fileName
                            // holds that JPEG's path.
                            savePicture(fileName, bitmap);
                        } catch(FileNotFoundException e) {
                            // A FileNotFoundException from either decode is only logged, and the
                            // tile keeps its previous picture.
                            Log.e("Exception", e.getMessage(), e);
                        }
                        break;
                    default:
                        break;

                }

        }
    }

    /**
     * Saves the bitmap as a full-quality JPEG named "<yyyy_MM_dd HH:mm:ss>_<mFileName>.jpg" in the
     * meeting picture folder. It leaves that file's absolute path in the fileName field, or null
     * when the file cannot be created. Callers
     * read fileName right after this call to record the path on the meeting, so this call must
     * come first.
     */
    public  void savePicture( String mFileName, Bitmap bitmap){
        // On success, fileMap's entry for mFileName is replaced by the new file. If the stream
        // cannot be opened, fileMap keeps its old entry.
        FileOutputStream outStream = null;

        // For slot SignPhoto2 the name becomes <timestamp>_SignPhoto2.jpg, and the timestamp has
        // one-second precision.
        String nowTime =  new SimpleDateFormat("yyyy_MM_dd HH:mm:ss").format(new Date());
        fileName = LfStorageUtil.getMeetPicture(nowTime+"_"+mFileName+".jpg").getAbsolutePath();
        try {

            outStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            File file = new File(fileName);
            if(fileMap != null) {
                fileMap.put(mFileName, file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileName = null;
        }
        finally{
            // The stream is flushed and closed in finally whether or not compress succeeded, and
            // an error while closing is only logged.
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the decode sample factor for the bounds held in options, or 1 when the image already
     * fits the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth , int reqHeight ){
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: for a 4000 by 3000 image and a 180 by 180 target, heightRatio is round(16.67) =
        // 17 and widthRatio is round(22.22) = 22, so 17 is returned. Each ratio is rounded rather
        // than floored, so a ratio of 2.5 gives 3.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the smallest ratio as inSampleSize value, this will guarantee a final image
            // with both dimensions larger than or equal to the requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Turns a picked URI into a File. Non-content URIs are used by their path directly. Content
     * URIs are copied into a new directory under the cache, named from the provider's display name
     * when it has one and from the last path segment otherwise. Returns null when the content
     * cannot be opened or written.
     */
    private File toLocalFile(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                // The display-name query can return no rows or a null column; in either case the
                // fallback name is kept.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // A fresh UUID directory for each copy keeps two picks with the same display name from
        // overwriting each other.
        File dir = new File(getCacheDir(), UUID.randomUUID().toString());
        dir.mkdirs();
        File out = new File(dir, name);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // The file is returned only when writeFileFromIS reports success; a null input stream
            // gives null.
            return in != null && FileIOUtils.writeFileFromIS(out.getPath(), in) ? out : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}

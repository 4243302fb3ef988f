/*
 * Shows and edits the assistance detail of the record held in DisRecordActivity.record. It
 * reflects DisDetail fields into labelled rows and keeps the two rich-text detail boxes written
 * back as HTML. Users can view, capture, pick, delete and upload three service photos cached under
 * the record's identNum. Each photo's server status is checked per grid cell and folded into the
 * six-character T/F flag string on the record's DisBase, which may be saved to the staff database.
 * An evaluation fetched from the server fills read-only yes/no radio groups, a rating and a reply
 * box. The record and evaluation are static fields shared with DisRecordActivity, so record must
 * be set before onCreateView for this wiring to happen.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.PhoneViewUtils;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.PhotoManagerActivity;
import net.welrevex.zhlf.activity.SerDetailAllActivity;
import net.welrevex.zhlf.activity.common.SignatureActivity;
import net.welrevex.zhlf.activity.dis.OrgServiceListActivity;
import net.welrevex.zhlf.activity.ppc.PPcServiceListActivity;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.SweetDialog;

public class DisDetailFragment  extends BaseFragment{
    /**
     * The text box of the inp dialog most recently opened by clickEvent; it is reassigned each
     * time such a dialog is built.
     */
    private EditText input;
    private CheckBox helpShowChk;
    private CheckBox developShowChk;
    private LinearLayout replyLl;
    private EditText  replyEt;
    private LinearLayout orgDetail;
    private LinearLayout reqRealityLl;
    private Button replyBtn;
    private RadioGroup baseSitAccuracyRg;
    private RadioGroup reqRealityRg;
    private RadioGroup indAccuracyRg;
    private RadioGroup serdetailRealityRg;
    private RadioGroup problemsRg;
    private RadioGroup solveProblemsRg;
    private TextView problemsTv;
    private TextView reqRealityTv;
    private  TextView baseSitAccuracyTv;
    private  TextView indAccuracyTv;
    private  TextView serdetailRealityTv;
    private  TextView developErrHint;
    private  TextView helpErrHint;
    /**
     * Hint label of the open inp dialog; the validation watcher shows it with a message or hides
     * it.
     */
    private TextView errHintTv;
    /**
     * Confirm button of the open inp dialog; the validation watcher disables it while the typed
     * value is invalid.
     */
    private Button ensureBtn;
    private LinearLayout evaluateLl;
    private CheckBox orgDetailChk;
    private LinearLayout staffConfirm;
    private LinearLayout solveProblemLl;
    private CheckBox disEvaluateChk;
    /**
     * The service and development rich-text boxes; their watchers mirror every edit into the
     * shared DisDetail as HTML.
     */
    private EditText indDetailEt;
    private EditText developDetailEt;

    /**
     * Logged-in user cached in onCreate. Its role group and unit code length decide which photo
     * and reply actions appear, and later code reads it without null checks, so it relies on
     * onCreate having run first.
     */
    private User user;
    /**
     * Badge holding the service photo count; it is created lazily and updated in
     * setUserVisibleHint.
     */
    private BadgeView photoServiceBv;
    /**
     * Badge on the voice button; setBadge creates it once and reuses it.
     */
    private BadgeView selfServiceBv;
    /**
     * Property list adapter rebuilt from getDatas in setUserVisibleHint.
     */
    private CommonAdapter<ViewData> adapter;
    /**
     * Grid adapter over the three photo slots. Calling notifyDataSetChanged on it re-runs convert,
     * so each call also re-checks every photo's server status.
     */
    private CommonAdapter<PhotoModel> photoAdapter;
    private Button photoManage;
    private Button voiceBtn;
    private GridView photoGv;
    /**
     * Gate read in setUserVisibleHint. While it is false, each time the page becomes visible with
     * a record present, the property adapter, both detail texts and the photo badge are rebuilt.
     */
    private boolean isHaveInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is fetched here, before any view exists, because both the view wiring and
        // several network callbacks read its role and unit without checking for null.
        AppApplication application = (AppApplication) getActivity().getApplication();
        this.user = application.getUser_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_dis_detail,container,false);
        view.findViewById(R.id.chk_Ser_DetailAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // This link is wired even when no record was loaded at creation, so it checks record
            // itself before reading the DisBase id it passes to SerDetailAllActivity.
            if (DisRecordActivity.record == null) return;
            DisBase disbase=DisRecordActivity.record.getDisBase();
                String disbaseId=disbase.getId();
                Intent intent=new Intent();
                intent.putExtra("disBaseId",disbaseId);
                intent.setClass(getActivity(), SerDetailAllActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // All remaining wiring depends on the shared record. When record is null, the inflated
        // layout is returned in its default state and every field assigned below stays null.
        if (DisRecordActivity.record != null){
            indDetailEt= (EditText) view.findViewById(R.id.et_ind_detail);
            developDetailEt= (EditText) view.findViewById(R.id.et_develop_detail);
            String serDetail = DisRecordActivity.record.getDisDetail().getSerDetail();
            // Detail texts are stored as HTML. fromHtml turns them into styled text for editing,
            // and a null value is shown as an empty box. The watchers added further down convert
            // the text back with toHtml on each change.
            if(indDetailEt != null)  indDetailEt.setText(Html.fromHtml(serDetail==null?"":serDetail));
            String devDetail = DisRecordActivity.record.getDisDetail().getDevDetail();
            if(developDetailEt != null) developDetailEt.setText(Html.fromHtml(devDetail==null?"":devDetail));
            helpShowChk= (CheckBox) view.findViewById(R.id.chk_help_show);
            developShowChk= (CheckBox) view.findViewById(R.id.chk_develop_show);
            photoGv= (GridView) view.findViewById(R.id.gv_photo);
            disEvaluateChk= (CheckBox) view.findViewById(R.id.chk_evaluate_show);
            // The evaluation checkbox is set to checked before its listener is attached at the end
            // of this block. Because of that order, this call triggers no fetch; viewDisEvaluate
            // is called explicitly further down instead.
            disEvaluateChk.setChecked(true);
            disEvaluateChk.setText("隐藏");
            evaluateLl= (LinearLayout) view.findViewById(R.id.ll_evaluate);
            evaluateLl.setVisibility(View.VISIBLE);
            evaluateTv= (TextView) view.findViewById(R.id.tv_evaluate_detail);
            ratingTv= (TextView) view.findViewById(R.id.tv_evaluate_disbale);
            baseSitAccuracyLl= (LinearLayout) view.findViewById(R.id.ll_basesit_accuracy);
            baseSitAccuracyRg= (RadioGroup) view.findViewById(R.id.rg_basesit_accuracy);
            baseSitAccuracyTv= (TextView) view.findViewById(R.id.tv_basesit_accuracy);
            reqRealityLl= (LinearLayout) view.findViewById(R.id.ll_req_reality);
            reqRealityRg= (RadioGroup) view.findViewById(R.id.rg_req_reality);
            reqRealityTv= (TextView) view.findViewById(R.id.tv_req_reality);
            indAccuracyRg= (RadioGroup) view.findViewById(R.id.rg_ind_accuracy);
            indAccuracyTv= (TextView) view.findViewById(R.id.tv_ind_accuracy);
            serdetailRealityRg= (RadioGroup) view.findViewById(R.id.rg_serdetail_reality);
            serdetailRealityTv= (TextView) view.findViewById(R.id.tv_serdetail_reality);
            problemsRg= (RadioGroup) view.findViewById(R.id.rg_problems);
            problemsTv= (TextView) view.findViewById(R.id.tv_problems);
            replyLl= (LinearLayout) view.findViewById(R.id.ll_reply);
            replyEt= (EditText) view.findViewById(R.id.et_reply);
            replyBtn= (Button) view.findViewById(R.id.btn_reply);
            solveProblemLl= (LinearLayout) view.findViewById(R.id.ll_solve_problem);
            solveProblemsRg= (RadioGroup) view.findViewById(R.id.rg_solve_problem);
            developErrHint=(TextView) view.findViewById(R.id.develop_err_hint);
            helpErrHint=(TextView) view.findViewById(R.id.help_err_hint);
            orgDetail= (LinearLayout) view.findViewById(R.id.ll_org_detail);
            orgDetail.setVisibility(View.VISIBLE);
            orgDetailChk= (CheckBox) view.findViewById(R.id.chk_org_detail);
            orgDetailChk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike the all-details link, this handler reads record without a null check.
                    // That holds because the handler is only attached when record was non-null at
                    // creation.
                    DisBase disbase=DisRecordActivity.record.getDisBase();
                    String disbaseId=disbase.getId();
                    Intent intent=new Intent();
                    intent.putExtra("funcModule", "chk_dis_info_manager");
                    intent.putExtra("disBaseId",disbaseId);
                    intent.setClass(getActivity(),OrgServiceListActivity.class);
                    getActivity().startActivity(intent);

                }
            });
            staffConfirm= (LinearLayout) view.findViewById(R.id.ll_staff_confirm);
            staffConfirm.setVisibility(View.VISIBLE);
            TextView staffConfirmTv= (TextView) view.findViewById(R.id.tv_staff_confirm);
            staffConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DisBase disbase=DisRecordActivity.record.getDisBase();
                    String disbaseId=disbase.getId();
                    Intent intent=new Intent();
                    intent.putExtra("disBaseId",disbaseId);
                    intent.setClass(getActivity(),PPcServiceListActivity.class);
                    getActivity().startActivity(intent);

                }
            });
            photoManage= (Button) view.findViewById(R.id.btn_server_photo_manage);
            voiceBtn= (Button) view.findViewById(R.id.btn_voice);

            // Users in role group "1" get the photo manage and voice buttons plus the voice badge.
            // photoManage is hidden again at the end of this method in every case.
            if ("1".equals(user.getRole().getRoleGroup())){
                photoManage.setVisibility(View.VISIBLE);
                voiceBtn.setVisibility(View.VISIBLE);
                setBadge();
            }


            //单选按钮
            List<Dict> list = new ArrayList<>();
            // Two shared Dict instances supply the value carried by every generated radio button:
            // "1" for the first option and "0" for the second.
            Dict d1 = new Dict("是","1");
            list.add(d1);
            Dict d2 = new Dict("否","0");
            list.add(d2);

            // The order matters. viewDisEvaluate walks the first five groups in this same order,
            // matching them to question1 through question5. solveProblemsRg is filled from the
            // response confirmation instead.
            RadioGroup[] radioGroups={baseSitAccuracyRg,reqRealityRg,indAccuracyRg,serdetailRealityRg
                    ,problemsRg,solveProblemsRg};

            // The same d1 and d2 objects are tagged on every button, so their names end as the
            // last pass set them. Only the button text keeps the per-group label, and the
            // listeners read nothing but the tag's data value.
            for (int i = 0; i < radioGroups.length; i++) {

                RadioGroup radioGroup=radioGroups[i];
                d1.setDataName("是");
                d2.setDataName("否");

                // Index length-2 is problemsRg (index 4 of 6). Its options read 有/无 (have/none)
                // instead of the 是/否 (yes/no) every other group gets.
                if(i==radioGroups.length-2) {
                    d1.setDataName("有");
                    d2.setDataName("无");
                }
                for (Dict dict : list) {
                    RadioButton itemRb = new RadioButton(getActivity());
                    itemRb.setButtonDrawable(R.drawable.selector_chk_type3);
                    itemRb.setPadding(30,3,3,3);
                    itemRb.setBackgroundDrawable(null);
                    itemRb.setTag(dict);
                    itemRb.setText(dict.getDataName());
                    // The buttons are disabled, so the groups only display evaluation answers.
                    // viewDisEvaluate checks them programmatically.
                    itemRb.setEnabled(false);
                    radioGroup.addView(itemRb);
                }
            }

            View schemerView = view.findViewById(R.id.layut_schemer);
            View schemerPhoneView = view.findViewById(R.id.layut_schemer_phone);
            View schemerTimeView = view.findViewById(R.id.layut_schemer_time);
            View disableRatingView = view.findViewById(R.id.layut_disable_rating);
            // The rating row is filled and tagged like the other rows but stays hidden.
            disableRatingView.setVisibility(View.GONE);

            List<View> views = new ArrayList<>();
            views.add(schemerView);
            views.add(schemerPhoneView);
            views.add(schemerTimeView);
            views.add(disableRatingView);

            // datas follows the order of the code table query. The counter is incremented before
            // the lookup, so the four rows take entries 1 to 4. The list therefore needs at least
            // five entries, or get throws IndexOutOfBoundsException.
            List<ViewData> datas = getDatas(DisRecordActivity.record.getDisDetail());
            int i=0;
            for (View v : views) {
                i++;

                ViewData viewData = datas.get(i);
                TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
                TextView selNameTv = (TextView) v.findViewById(R.id.tv_sel_name);
                nameTv.setText(viewData.getName());
                selNameTv.setText(viewData.getSelName());
                // clickEvent reads this ViewData tag to decide which editor to open and which
                // DisDetail field to write.
                v.setTag(viewData);
            }

            schemerView.setOnClickListener(clickListener);
            schemerPhoneView.setOnClickListener(clickListener);
            schemerTimeView.setOnClickListener(clickListener);
            disableRatingView.setOnClickListener(clickListener);
            photoManage.setOnClickListener(clickListener);
            voiceBtn.setOnClickListener(clickListener);
            // One shared listener per kind dispatches on the view id. A new checkbox or group
            // therefore needs both a registration here and a case in that listener.
            helpShowChk.setOnCheckedChangeListener(checkedChangeListener);
            developShowChk.setOnCheckedChangeListener(checkedChangeListener);
            disEvaluateChk.setOnCheckedChangeListener(checkedChangeListener);
            // solveProblemsRg is not registered, so checking it in viewDisEvaluate changes no hint
            // visibility.
            baseSitAccuracyRg.setOnCheckedChangeListener(rgCheckedChangeListener);
            reqRealityRg.setOnCheckedChangeListener(rgCheckedChangeListener);
            indAccuracyRg.setOnCheckedChangeListener(rgCheckedChangeListener);
            serdetailRealityRg.setOnCheckedChangeListener(rgCheckedChangeListener);
            problemsRg.setOnCheckedChangeListener(rgCheckedChangeListener);
            // identNum is captured once for the adapter and the click handlers. Every photo file
            // name is identNum plus a suffix such as _photo1.jpg.
            final String identNum = DisRecordActivity.record.getDisBase().getIdentNum();

            final List<PhotoModel> photos = getPhotos(identNum);
            // The _poor.jpg status is checked once here, separately from the three grid photos, so
            // the sixth flag is also refreshed when the view is built.
            checkedPrPhoto();
            viewDisEvaluate();

            // convert runs every time a cell is bound. While online, each bind issues one status
            // request for that cell's photo.
            photoAdapter = new CommonAdapter<PhotoModel>(getActivity(),photos,R.layout.item_gridview_common) {
                @Override
                public void convert(final ViewHolder holder, final PhotoModel item, View convertView, ViewGroup parent, final int position) {
                    holder.setText(R.id.tv_desc,item.getDesc());
                    // This is the local cache file for the cell. getPhotoFile shows it whenever
                    // the server does not confirm the photo.
                    final File photoFile = LfStorageUtil.getDisCacheImg(identNum+item.getNameSuffix());

                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        String imgName=identNum+item.getNameSuffix();
                        Map<String,String> args = new HashMap<>();
                        // The server is asked by file name with jpg replaced by aspx, e.g.
                        // X_photo1.jpg becomes X_photo1.aspx. replace changes every occurrence of
                        // jpg in the name.
                        args.put("fileName",imgName.replace("jpg","aspx"));
                        args.put("param", GetDataParam.Get_Disable_Photo_Status.name());
                        HttpUtil.getInstance().doPostAsyncRefresh(args,new HttpUtil.ResponseListener(getActivity()) {

                            @Override
                            public void onPostSuccess(GetData getData) {
                                try {
                                    if (getData != null) {
                                        // A success result means the server holds the photo: the
                                        // cell shows the downloaded icon and the flag for this
                                        // suffix becomes T. Otherwise the flag becomes F and the
                                        // local cached file, if any, is shown.
                                        isSuccess = getData.isSuccess();
                                        if (isSuccess) {
                                            holder.setImageResource(R.id.iv_img, R.drawable.ic_down_loaded);
                                            checkedPhoto(item.getNameSuffix(),isSuccess);
                                        } else {
                                            checkedPhoto(item.getNameSuffix(),isSuccess);
                                            getPhotoFile(photoFile,holder);
                                        }
                                    } else {
                                        // A null response leaves the flags untouched and falls
                                        // back to the local file.
                                        getPhotoFile(photoFile,holder);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Transport failures are ignored, so the cell's image is left as it
                            // was.
                            @Override
                            public void onPostFailure(Request request, int statusCode) {
                            }

                            @Override
                            public void onPostError(Request request, IOException e) {
                            }
                        });
                    }else {

                        // When offline, only the local cache decides the image, and the flag
                        // string is not touched.
                        getPhotoFile(photoFile,holder);
                    }
                }
            };

            photoGv.setAdapter(photoAdapter);
            photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PhotoModel item = photoAdapter.getItem(position);
                    // currPhotoModel is set before any dialog opens. The camera button and
                    // onActivityResult read this field rather than a parameter to learn which
                    // suffix to write.
                    currPhotoModel = item;
                    // Without an identNum no file name can be formed, so the tap does nothing.
                    if (CharSeqUtil.isNullOrEmpty(identNum) == false) {
                        // Role group "1" users whose unit code is longer than 23 characters may
                        // capture and upload. A local file of more than one byte goes straight to
                        // the upload prompt; otherwise the source chooser opens. Everyone else can
                        // only view the server copy.
                        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {
                            File file = LfStorageUtil.getDisCacheImg(identNum + item.getNameSuffix());
                            if (file.exists() && file.length() > 1) {
                                upLoadDialog(item, identNum);
                            } else {
                                selectPhoto(identNum, item);
                            }

                        }else {
                            getPhotoToSer(identNum+item.getNameSuffix());
                        }
                    }
                }
            });
            photoGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    PhotoModel item = photoAdapter.getItem(position);
                    final File file = LfStorageUtil.getDisCacheImg(identNum+item.getNameSuffix());
                    // Only an existing local file can be deleted; the server copy and the flag
                    // string stay as they are. Returning true consumes the long press so the tap
                    // handler does not also fire.
                    if (file.exists()){
                        DialogUtil.createMsgDefault(getActivity(), "确定删除该本地签名或照片吗？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean isSuccess;
                                        isSuccess= file.delete();
                                        // Refreshing the grid re-runs convert, which re-queries
                                        // the status and shows the add icon once the file is gone.
                                        if(isSuccess)photoAdapter.notifyDataSetChanged();
                                        Toast.makeText(getActivity(), isSuccess ? "删除成功":"删除失败",Toast.LENGTH_SHORT).show();
                                    }
                                },null).show();
                    }
                    return true;
                }
            });

            indDetailEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is written straight back to the shared record as HTML. setText in
                    // setUserVisibleHint also fires this watcher, which round-trips the loaded
                    // text through toHtml.
                    if (DisRecordActivity.record != null)
                        DisRecordActivity.record.getDisDetail().setSerDetail(Html.toHtml(indDetailEt.getText()));
                }
            });
            developDetailEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(DisRecordActivity.record != null) DisRecordActivity.record.getDisDetail().setDevDetail(Html.toHtml(developDetailEt.getText()));
                }
            });

            // These sections end hidden whatever was set above: the evaluation block, its detail
            // layout and the photo manage button.
            view.findViewById(R.id.ll_dis_evaluate).setVisibility(View.GONE);
            evaluateLl.setVisibility(View.GONE);
            photoManage.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Sends the DisBase id with the Get_Non_Voice_Count parameter and shows the returned number as
     * a badge on voiceBtn. Nothing happens while offline.
     */
    public void setBadge(){

        try {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                Map<String,String> args = new HashMap<>();
                // record is read without a null check. This method is only called from
                // onCreateView after record was found non-null.
                args.put("disableID",DisRecordActivity.record.getDisBase().getId());
                args.put("param", GetDataParam.Get_Non_Voice_Count.name());
                HttpUtil.getInstance().doPostAsyncRefresh(args,new HttpUtil.ResponseListener(getActivity()) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        try {
                            if (getData != null) {
                                if (getData.isSuccess()) {
                                    // The badge view is created once and reused, so repeated calls
                                    // update the same badge.
                                    if (selfServiceBv == null) {
                                        selfServiceBv = new BadgeView(getActivity());
                                    }
                                    // CharSeqUtil.parseInt is given 0 as its fallback for data
                                    // that does not parse.
                                    selfServiceBv.setBadgeCount(CharSeqUtil.parseInt(getData.getData(), 0));
                                    selfServiceBv.setBadgeMargin(5);
                                    selfServiceBv.setTargetView(voiceBtn);
                                } else {
                                    // When the server reports failure, its message is shown as a
                                    // toast and the badge is left unchanged.
                                    ToastUtil.makeTextDefault(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Offers three choices for an already cached photo. btn_select reopens the source chooser to
     * replace the photo, btn_ensure uploads the cached identNum plus suffix file, and btn_cancel
     * only closes. The dialog is made non-cancelable, so one of the buttons must be pressed.
     */
    private void upLoadDialog(final PhotoModel item, final String identNum) {
        final SweetDialog saveDialog = new SweetDialog(getActivity());
        saveDialog.setContentView(R.layout.dialog_inp_grp_default);
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.title, "是否上传照片");
        saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
        saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
        saveDialog.getView(R.id.btn_select).setVisibility(View.VISIBLE);
        saveDialog.setOnClickListener(R.id.btn_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                selectPhoto(identNum, item);
            }
        }).setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                upLoadPhoto(identNum, identNum+item.getNameSuffix());
            }
        }).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.show();
    }

    /**
     * Queries the server status of identNum_poor.jpg and writes the answer into the sixth flag
     * character. A null response or a transport failure leaves the flags unchanged.
     */
    private void checkedPrPhoto() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
            String imgName=identNum+"_poor.jpg";
            Map<String,String> args = new HashMap<>();
            args.put("fileName",imgName.replace("jpg","aspx"));
            args.put("param", GetDataParam.Get_Disable_Photo_Status.name());
            HttpUtil.getInstance().doPostAsyncRefresh(args,new HttpUtil.ResponseListener(getActivity()) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        isSuccess = getData.isSuccess();
                        if (isSuccess) {
                            checkedPhoto("_poor.jpg",isSuccess);
                        }else {
                            checkedPhoto("_poor.jpg",isSuccess);
                        }
                    }
                }
                @Override
                public void onPostFailure(Request request, int statusCode) {
                }
                @Override
                public void onPostError(Request request, IOException e) {
                }
            });
        }
    }

    /**
     * Sets one character of the DisBase photo flag string to T or F, chosen by the image suffix.
     * Null or empty flags start as FFFFFF, and shorter strings are padded with F to six
     * characters. For example, "TT" with _photo2.jpg and true becomes "TTTFFF". An unknown suffix
     * changes nothing except the padding.
     */
    private void checkedPhoto(String imgName, boolean isSuccess) {
        try {
            if(DisRecordActivity.record != null&& DisRecordActivity.record.getDisBase() != null){
                String photo = DisRecordActivity.record.getDisBase().getPhoto();
                if (photo == null || photo.equals("")) {
                    photo = "FFFFFF";
                }

                StringBuffer photoBuffer = new StringBuffer();
                photoBuffer.append(photo);
                while (photoBuffer.length() < 6) {
                    photoBuffer.append("F");
                }
                char[] photoChars = photoBuffer.toString().toCharArray();
                // "T"-有签名照片，"F"-无签名照片，从左第一位为签名照片，左第二位为照片一，左第三位为照片二，左第四位为照片三，第五位为入户照，第六位为贫困证明；"FFFFFF"：表示默认无图
                if (isSuccess) {
                    if (imgName.equals("_sign.jpg")) {
                        photoChars[0] = 'T';
                    } else if (imgName.equals("_photo1.jpg")) {
                        photoChars[1] = 'T';
                    } else if (imgName.equals("_photo2.jpg")) {
                        photoChars[2] = 'T';
                    } else if (imgName.equals("_photo3.jpg")) {
                        photoChars[3]='T';
                    } else if (imgName.equals("_hp.jpg")) {
                        photoChars[4]='T';
                    }else if (imgName.equals("_poor.jpg")) {
                        photoChars[5]='T';
                    }
                } else {
                    if (imgName.equals("_sign.jpg")) {
                        photoChars[0] = 'F';
                    } else if (imgName.equals("_photo1.jpg")) {
                        photoChars[1] = 'F';
                    } else if (imgName.equals("_photo2.jpg")) {
                        photoChars[2] = 'F';
                    } else if (imgName.equals("_photo3.jpg")) {
                        photoChars[3]='F';
                    } else if (imgName.equals("_hp.jpg")) {
                        photoChars[4]='F';
                    } else if (imgName.equals("_poor.jpg")) {
                        photoChars[5]='F';
                    }
                }

                String newPhoto = new String(photoChars);
                DisRecordActivity.record.getDisBase().setPhoto(newPhoto);
                // Only users whose unit code has at least 29 characters save the DisBase to the
                // staff database, and only when the new string differs from the value read.
                // Padding alone counts as a difference, so "TT" is saved as "TTFFFF" even when no
                // flag moved.
                if (user.getUnit().getUnitCode().length() >= 29) {
                    if (!photo.equals(newPhoto)) {
                        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
                        StaffDaoSession daoSession = daoMaster.newSession();
                        daoSession.insertOrReplace(DisRecordActivity.record.getDisBase());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed. If it occurs after setPhoto, the in-memory
            // flag is updated but not persisted.
            e.printStackTrace();
        }
    }


    /**
     * Shows the add icon for a missing or empty cache file. Otherwise it decodes a downsampled
     * bitmap on the thread pool and sets it on the main thread.
     */
    private void getPhotoFile(final File photoFile,final ViewHolder holder) {
        if (!photoFile.exists() || photoFile.length() < 1) {
            holder.setImageResource(R.id.iv_img, R.drawable.img_add);
            return;
        }

        final ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {
            @Override
            public Bitmap doAsync() {
                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only reads the image size into options, so no pixels are
                    // allocated before the sample size is known.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                    WindowManager wm = getActivity().getWindowManager();
                    int width = wm.getDefaultDisplay().getWidth();
                    // The target is a square one fifth of the screen width; e.g. a screen 1080 px
                    // wide gives 216 x 216.
                    int scale = calculateInSampleSize(options, width / 5, width / 5);
                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void doOnMain(Bitmap bitmap) {
                // A failed decode returns null and leaves the image view as it was.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    System.gc();
                }
            }
        });
    }





    /**
     * Picks a decode sample size from the raw size and a target box: the smaller of the rounded
     * height and width ratios. That keeps the tighter dimension roughly at or above the target.
     * For 4000 x 3000 into 216 x 216, heightRatio is round(13.9) = 14 and widthRatio is
     * round(18.5) = 19, giving 14. An image already inside the box gives 1.
     */
    public static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            if(heightRatio < widthRatio){
                inSampleSize = heightRatio;
            }else{
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Scales a full image down to about screen size using integer division, returning the larger
     * of width/screenWidth and height/screenHeight, or 1 when both are 0. For a 4000 x 3000 image
     * on a 1080 x 1920 screen, dx is 3 and dy is 1, so the sample size is 3.
     */
    private int countSampleSize(BitmapFactory.Options options) {
        //求出图片的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        int dx = width / wm.getDefaultDisplay().getWidth();
        int dy = height / wm.getDefaultDisplay().getHeight();

        int scale = 1;

        if(dx>dy&&dx>=1) {
            scale =dx;
        }

        if(dy>dx&&dy>=1) {
            scale =dy;
        }

        if(dx==dy&&dx>=1) {
            scale =dx;
        }

        return scale;
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("setUserVisibleHint","setUserVisibleHint");
        if (!isHaveInit && getUserVisibleHint() && DisRecordActivity.record != null) {
            List<ViewData> datas = getDatas(DisRecordActivity.record.getDisDetail());
            adapter = new CommonAdapter<ViewData>(getActivity(),datas,R.layout.item_property) {
                @Override
                public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
                    holder.setText(R.id.tv_name,item.getName());
                    holder.setText(R.id.tv_sel_name,item.getSelName());
                }
            };
            String serDetail = DisRecordActivity.record.getDisDetail().getSerDetail();
            // Setting the text fires the HTML watcher from onCreateView, which writes the same
            // content back to the record in toHtml form.
            if (indDetailEt != null) {
                indDetailEt.setText(Html.fromHtml(serDetail == null ? "" : serDetail));
            }
            String devDetail = DisRecordActivity.record.getDisDetail().getDevDetail();
            if (developDetailEt != null) {
                developDetailEt.setText(Html.fromHtml(devDetail == null ? "" : devDetail));
            }

            if (photoServiceBv == null) {
                photoServiceBv = new BadgeView(getActivity());
            }
            // The badge counts the service photos plus one if any survey photos exist; e.g. 3
            // service photos and 2 survey photos give 4.
            int count =0;
            if(DisRecordActivity.servicePhoto != null && DisRecordActivity.servicePhoto.size()>0){
                count +=DisRecordActivity.servicePhoto.size();
            }
            if(DisRecordActivity.surveyPhotos !=null && DisRecordActivity.surveyPhotos.size()>0){
                count++;
            }
            photoServiceBv.setBadgeCount(count);
            photoServiceBv.setBadgeMargin(5);
        }
    }

    /**
     * Opens the bottom sheet of photo actions for one slot. For the signature suffix, the camera
     * and gallery buttons are hidden. Local and server viewing both go through lookPhoto, which
     * tells them apart by the clicked view id.
     */
    public void selectPhoto(final String identNum, final PhotoModel item){
        final SweetDialog dialog = DialogUtil.openCustomDialog(getActivity(), R.layout.view_op_photo, R.style.BottomPushDialogStyle);
        if(item.getNameSuffix().equals("_sign.jpg")){
            dialog.getView(R.id.btn_carema).setVisibility(View.GONE);
            dialog.getView(R.id.btn_get_sp).setVisibility(View.GONE);
        }
        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_look_onlocal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lookPhoto(v,identNum+item.getNameSuffix());
            }
        });
        dialog.setOnClickListener(R.id.btn_look_onserver, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lookPhoto(v,identNum+item.getNameSuffix());
            }
        });
        dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request code 17 returns a signature file and 34 a gallery Uri. onActivityResult
                // dispatches on these numbers, so they must stay in step with it.
                if("_sign.jpg".equals(item.getNameSuffix())){
                    Intent intent = new Intent(getActivity(),SignatureActivity.class);
                    intent.putExtra("fileName",identNum+item.getNameSuffix());
                    startActivityForResult(intent,17);
                }else {
                    Intent intent = new Intent();
                    /*
                     * 开启Pictures画面Type设定为image
                     */
                    intent.setType("image/*");
                    /* 使用Intent.ACTION_GET_CONTENT这个Action */
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    /* 取得相片后返回本画面 */
                    startActivityForResult(intent, 34);
                }
            }
        });
        dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera writes directly to the cache file for currPhotoModel's suffix.
                // photoUri is kept in a field because request 39 decodes from it rather than from
                // the result intent.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                photoUri = Uri.fromFile(LfStorageUtil.getDisCacheImg(DisRecordActivity.record.getDisBase().getIdentNum() + currPhotoModel.getNameSuffix()));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent,39);
            }
        });
        dialog.show();
    }

    /**
     * Uploads the cached identNum plus suffix file with the Save_Photo_Record parameter and the
     * app version code. Files that are missing or under 2048 bytes are refused before any network
     * check. Names containing _hp.jpg are never sent; the progress dialog just shows a failure
     * with a hint. On success the flag string is updated and the grid refreshed.
     */
    public void upLoadPhoto(String identNum, final String photoName) {
        Map<String,String> args = new HashMap<>();
        args.put("identNum", identNum);
        args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(getActivity())));
        args.put("param", GetDataParam.Save_Photo_Record.name());

        Map<String,File> fileMap = new HashMap<>();
        final File file  = LfStorageUtil.getDisCacheImg(photoName);
        if(!file.exists() || file.length() < 2048){
            Toast.makeText(getActivity(),"您选择的照片不存在或是小于2K！",Toast.LENGTH_SHORT).show();
            return;
        }
        fileMap.put(photoName,file);
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            // playAnimation takes 1 for success and 0 for failure. A null response leaves the
            // progress dialog open as it is.
            final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(getActivity(), null);
            subPhotodialog.setCanceledOnTouchOutside(false);
            subPhotodialog.show();
            if(photoName.contains("_hp.jpg")){
                subPhotodialog.playAnimation(0,"入户照请在落实精准调研中上传或者服务照片管理中上传!");
            }else {

                HttpUtil.getInstance().doPostAsyncRefresh(args,fileMap, new HttpUtil.ResponseListener(getActivity()) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null) {
                            subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                            if (getData.isSuccess()) {
                                updateOfflinePhoto(photoName, getData.isSuccess());
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                        // The base listener's handling is kept by calling super before the dialog
                        // shows the failure.
                        super.onPostError(request, e);
                        subPhotodialog.playAnimation(0, "操作失败!");
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                        super.onPostFailure(request, statusCode);
                        subPhotodialog.playAnimation(0, "操作失败!");
                    }
                });
            }
        } else {
            Toast.makeText(getActivity(),"请检查网络是否连接",Toast.LENGTH_SHORT).show();
        }
    }
    //同步文件到服务器后，同步本地数据
    private void updateOfflinePhoto(String photoName,boolean isSuccess) {
        // Works like checkedPhoto, but takes the flag name from the text after the first
        // underscore and only ever sets T. For example, X_photo3.jpg splits to photo3.jpg and
        // turns the fourth character to T. A false result changes nothing.
        try {
            String photo = DisRecordActivity.record.getDisBase().getPhoto();
            if (photo == null || photo.equals("")) {
                photo = "FFFFFF";
            }
            // Index 1 is the piece between the first and second underscore. A name without an
            // underscore throws here, and the catch absorbs it. An identNum that itself contains
            // an underscore yields a piece that matches no flag.
            String neme = photoName.split("_")[1].toString();

            StringBuffer photoBuffer = new StringBuffer();
            photoBuffer.append(photo);
            while (photoBuffer.length() < 6) {
                photoBuffer.append("F");
            }
            char[] photoChars = photoBuffer.toString().toCharArray();
            // "T"-有签名照片，"F"-无签名照片，从左第一位为签名照片，左第二位为照片一，左第三位为照片二，左第四位为照片三，第五位为入户照，第六位为贫困证明；"FFFFFF"：表示默认无图
            if (isSuccess) {
                if (neme.equals("sign.jpg")) {
                    photoChars[0] = 'T';
                } else if (neme.equals("photo1.jpg")) {
                    photoChars[1] = 'T';
                } else if (neme.equals("photo2.jpg")) {
                    photoChars[2] = 'T';
                } else if (neme.equals("photo3.jpg")) {
                    photoChars[3]='T';
                } else if (neme.equals("hp.jpg")) {
                    photoChars[4]='T';
                }else if (neme.equals("poor.jpg")) {
                    photoChars[5]='T';
                }
                String photo1 = new String(photoChars);
                DisRecordActivity.record.getDisBase().setPhoto(photo1);
                // The record is also marked with fromSource "11" whenever this branch runs, even
                // when the flag was already T.
                DisRecordActivity.record.getDisBase().setFromSource("11");

                // Unlike checkedPhoto, the save here goes through DisBaseDao. It happens whenever
                // the unit code has at least 29 characters, without comparing against the old
                // string.
                if (user.getUnit().getUnitCode().length() >= 29) {

                    StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
                    StaffDaoSession daoSession = daoMaster.newSession();
                    DisBaseDao disBaseDao = daoSession.getDisBaseDao();
                    disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
                }
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * 根据查询出的编码，查询对应选项数据
     * @param object 指定对象
     * @return 返回对象属性值集合
     */
    public List<ViewData> getDatas(Object object){
        // Builds one ViewData per code row in the disDetail group of the basic database. If an
        // object is given, each code is then read as a declared field name on that object by
        // reflection. The value fills selValue, and a display name chosen by the row's type fills
        // selName.
        List<ViewData> datas = new ArrayList<>();
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        BeanCodeDao codeDao = daoSession.getDisCodeDao();

        //查询指定组的编码数据
        Query<BeanCode> query = codeDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disDetail")).build();
        List<BeanCode> baseCodes = query.list();
        for (BeanCode baseCode : baseCodes) {
            ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), baseCode.getType(), baseCode.getDictType());
            datas.add(viewData);
        }

        // With a null object the rows carry only code, name, type and dict type. That is enough
        // for labels but leaves selName unset.
        if (object != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            //查询数据字典具体数据
            DictDao dictDao = daoSession.getDictDao();
            UnitDao unitDao = daoSession.getUnitDao();
            Class<?> cls = object.getClass();
            for (ViewData viewData : datas) {
                try {
                    // Field names must match codes exactly. A code with no such declared field
                    // throws NoSuchFieldException, which is caught, so that row keeps no
                    // selection.
                    Field field = cls.getDeclaredField(viewData.getCode());
                    field.setAccessible(true);
                    Object selValue = field.get(object);
                    Object o = null;
                    // A null field shows as an empty name, but selValue becomes the text "null"
                    // because String.valueOf receives a null Object.
                    if(selValue == null){
                        o = "";
                    }else if ("sdate".equals(viewData.getType())) {// 时间类型
                        o = selValue;
                    }else if ("date".equals(viewData.getType())) {// 时间类型
                        // Fields of type date must hold a Date, which is formatted as
                        // year-month-day with 24-hour time.
                        o = dateFormat.format(field.get(object));
                    } else if ("rad".equals(viewData.getType()) || "chk".equals(viewData.getType())) {
                        // rad and chk values are looked up as a single dictionary entry by dict
                        // type and stored value. A missing entry makes unique() return null, and
                        // the getDataName call then throws; the catch absorbs it. A comma-joined
                        // chk value such as "1,3" only matches an entry stored with exactly that
                        // value.
                        o = dictDao.queryBuilder()
                                .where(DictDao.Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.eq(selValue))
                                .build().unique().getDataName();
                    } else if ("inp".equals(viewData.getType())) {
                        o = selValue;
                    } else if ("tree".equals(viewData.getType())) {// 树结构类型
                        // tree values are unit codes resolved to the unit's name in the same way,
                        // with the same behaviour when no unit matches.
                        o = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(selValue)).build().unique().getUnitName();
                    } else if ("txtArea".equals(viewData.getType())) {// 多行文本框
                        // txtArea values are HTML and are shown as styled text.
                        o = Html.fromHtml(selValue.toString());
                    } else if ("txtGrp".equals(viewData.getType())) {// 文本框集合
                        o = selValue;
                    }
                    viewData.setSelValue(String.valueOf(selValue));
                    viewData.setSelName(String.valueOf(o));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return datas;
    }


    /**
     * One listener serves the voice button, the four property rows and the photo manager button,
     * dispatching on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.btn_voice://语音聊天
                    Intent intent=new Intent();
                    // The voice chat screen receives the DisBase id under the key disBaseID, plus
                    // the user name and role code.
                    intent.putExtra("disBaseID",DisRecordActivity.record.getDisBase().getId());
                    intent.putExtra("funcModule","UserPlat");
                    intent.putExtra("userName",user.getUserName());
                    intent.putExtra("roleCode",user.getRole().getRoleCode());
                    intent.setClass(getActivity(),VoiceChatActivity.class);
                    startActivity(intent);
                    break;

                case R.id.layut_schemer:
                case R.id.layut_schemer_phone:
                case R.id.layut_schemer_time:
                case R.id.layut_disable_rating:
                    clickEvent(v);
                    break;

                case R.id.btn_server_photo_manage://照片管理
                    Intent photoIntent=new Intent();
                    // The whole DisBase travels as an extra along with its id, which only compiles
                    // if DisBase is Serializable or Parcelable.
                    photoIntent.putExtra("disBase",DisRecordActivity.record.getDisBase());
                    photoIntent.putExtra("disId",DisRecordActivity.record.getDisBase().getId());
                    photoIntent.putExtra("serviceUserID",user.getId());
                    photoIntent.setClass(getActivity(),PhotoManagerActivity.class);
                    startActivity(photoIntent);
                    break;

            }



        }
    };
    /**
     * Handles the three show/hide checkboxes. Each one toggles its section and swaps its label
     * between 隐藏 (hide) and 查看 (view).
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.chk_help_show://隐藏或查看
                    if (isChecked){
                        buttonView.setText("隐藏");
                        indDetailEt.setVisibility(View.VISIBLE);
                    }else {
                        buttonView.setText("查看");
                        indDetailEt.setVisibility(View.GONE);
                    }
                    break;
                case R.id.chk_develop_show://发展入户
                    if (isChecked){
                        buttonView.setText("隐藏");
                        developDetailEt.setVisibility(View.VISIBLE);
                    }else {
                        buttonView.setText("查看");
                        developDetailEt.setVisibility(View.GONE);
                    }
                    break;
                case R.id.chk_evaluate_show://查看帮扶成效评估
                    if(isChecked){
                        // Expanding the evaluation needs either a cached evaluation or a network.
                        // Otherwise toggle re-enters this listener with false, which hides the
                        // section, and a toast asks the user to view it online.
                        if(DisRecordActivity.disEvaluate == null && !NetworkUtil.isNetworkAvailable(getActivity())){
                            buttonView.toggle();
                            android.widget.Toast.makeText(getActivity(), "请在线查看",Toast.LENGTH_SHORT).show();
                        }else {
                            buttonView.setText("隐藏");
                            evaluateLl.setVisibility(View.VISIBLE);
                            // Each expand re-fetches the evaluation from the server, even when one
                            // is cached.
                            viewDisEvaluate();
                        }
                    }else{
                        buttonView.setText("查看");
                        evaluateLl.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * For each evaluation group, the answer that marks a problem reveals its detail text and the
     * reply area; the other answer clears and hides the detail. The problem answer is "0" for the
     * first four groups and "1" for problemsRg. The reply area is never hidden here, and checks
     * only come from viewDisEvaluate because the buttons are disabled.
     */
    private RadioGroup.OnCheckedChangeListener rgCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (group.getId()){
                case R.id.rg_basesit_accuracy: //帮扶台账准确性
                    // The checked button's tag holds a shared Dict. Only its value is read, so the
                    // label renaming done while building the groups does not matter.
                    CompoundButton compoundButton = (CompoundButton) group.findViewById(checkedId);
                    Dict dict = (Dict) compoundButton.getTag();
                    switch (dict.getDataValue()){
                        case "0":
                            baseSitAccuracyTv.setVisibility(View.VISIBLE);
                            replyLl.setVisibility(View.VISIBLE);
                            break;

                        case "1":
                            baseSitAccuracyTv.setText(null);
                            baseSitAccuracyTv.setVisibility(View.GONE);
                            break;

                    }
                    break;
                case R.id.rg_req_reality: //扶贫需求与实际是否相符
                    CompoundButton compoundButton2 = (CompoundButton) group.findViewById(checkedId);
                    Dict dict2 = (Dict) compoundButton2.getTag();
                    switch(dict2.getDataValue()){
                        case "0":
                            reqRealityTv.setVisibility(View.VISIBLE);
                            replyLl.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            reqRealityTv.setText(null);
                            reqRealityTv.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case R.id.rg_ind_accuracy: //扶贫举措落实与记录是否相符
                    CompoundButton compoundButton3 = (CompoundButton) group.findViewById(checkedId);
                    Dict dict3 = (Dict) compoundButton3.getTag();
                    switch(dict3.getDataValue()){
                        case "0":
                            indAccuracyTv.setVisibility(View.VISIBLE);
                            replyLl.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            indAccuracyTv.setText(null);
                            indAccuracyTv.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case R.id.rg_serdetail_reality: //帮扶记录与实际进展是否相符
                    CompoundButton compoundButton4 = (CompoundButton) group.findViewById(checkedId);
                    Dict dict4 = (Dict) compoundButton4.getTag();
                    switch(dict4.getDataValue()){
                        case "0":
                            serdetailRealityTv.setVisibility(View.VISIBLE);
                            replyLl.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            serdetailRealityTv.setText(null);
                            serdetailRealityTv.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case R.id.rg_problems: //目前工作中是否有问题
                    CompoundButton compoundButton5 = (CompoundButton) group.findViewById(checkedId);
                    Dict dict5 = (Dict) compoundButton5.getTag();
                    switch(dict5.getDataValue()){
                        case "0":
                            problemsTv.setText(null);
                            problemsTv.setVisibility(View.GONE);
                            break;
                        case "1":
                            problemsTv.setVisibility(View.VISIBLE);
                            replyLl.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }

        }
    };

    /**
     * Last dialog built by clickEvent. It is a field so the inp text watcher, which is created
     * before the dialog exists, can reach the phone icon view through it.
     */
    private SweetDialog dialog = null;

    /**
     * Opens the editor that matches the tapped row's type. inp gives a text box, rad a
     * single-choice list, chk a multi-select list from the dictionary for the row's dict type, and
     * date or sdate a date picker. On confirm, the result is written into the same-named DisDetail
     * field by reflection, and the row's selected text is updated.
     */
    private void clickEvent(final View v) {
        final ViewData viewData = (ViewData) v.getTag();
        final String code = viewData.getCode();
        //查询数据字典具体数据
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        Query<Dict> query;
        List<Dict> list;
        switch (viewData.getType()) {
            case "inp": {
                dialog = DialogUtil.createInpDefault(getActivity(), new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // schemer accepts only all-Chinese names, and schemerPhone only telephone
                        // or mobile formats. An invalid value disables the confirm button and
                        // shows the hint. Other inp codes are not validated.
                        if("schemer".equals(code)){// 联系人
                            if (!CharSeqUtil.isAllChinese(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("姓名只能是汉字！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }

                        }else if("schemerPhone".equals(code)){//联系方式
                            ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                            PhoneViewUtils.showOrHindPhoneView(getActivity(),phonetIv,s.toString());
                            if (!CharSeqUtil.isTeleMobilePhone(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("格式错误！");
                                errHintTv.setVisibility(View.VISIBLE);
                            }else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }

                        }
                    }
                }, new DialogUtil.OnResultCallback<CharSequence>() {
                    @Override
                    public void onResult(CharSequence text) {
                        try {
                            String s = text == null ? null : text.toString();
                            Field field = DisDetail.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);
                            Class<?> typeClass = field.getType();
                            Constructor<?> constructor = typeClass.getConstructor(String.class);
                            // The typed text passes through the field type's String constructor,
                            // so a String field stores it as is and a numeric wrapper parses it.
                            // Text that does not parse throws, and then both the field and the row
                            // keep their old values.
                            field.set(DisRecordActivity.record.getDisDetail(), constructor.newInstance(s));
                            viewData.setSelName(s);
                            ((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // These fields are assigned right after the dialog is built and before the setText
                // below. That order ensures the watcher sees them set, and setText immediately
                // validates the current value.
                input = (EditText) dialog.getView(R.id.et_dialog_inp);
                errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
                input.setText(viewData.getSelName());

                if ("schemerPhone".equals(code)){//联系方式长度限制
                    // Phone input is capped at 12 characters.
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }

                ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, viewData.getSelName());

                break;
            }

            case "rad": {
                query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType())).build();
                list = query.list();
                dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<Dict>(
                        getActivity(), list, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                        // An option is only marked when the row already has a name; with no
                        // selection, no item is set checked or unchecked.
                        if (viewData.getSelName() != null){
                            if (item.getDataName().equals(viewData.getSelName())) {
                                holder.setChecked(R.id.chk_dialog_rad_item, true);
                            } else {
                                holder.setChecked(R.id.chk_dialog_rad_item, false);
                            }
                        }
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict dict) {
                        try {
                            Field field = DisDetail.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);
                            // rad stores the dictionary value in the field but shows the
                            // dictionary name in the row.
                            field.set(DisRecordActivity.record.getDisDetail(), dict.getDataValue());
                            viewData.setSelName(dict.getDataName());
                            ((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            case "chk": {
                query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType())).build();
                list = query.list();
                dialog = DialogUtil.createChkDefault(getActivity(), list, viewData.getSelName(),
                        new DialogUtil.OnResultCallback<Set<Dict>>() {
                            @Override
                            public void onResult(Set<Dict> dicts) {
                                //多选，需要拼接提交数据，以","分割
                                StringBuilder nameBuilder = new StringBuilder();
                                StringBuilder valueBuilder = new StringBuilder();
                                // Each entry is prefixed with a comma, and the first comma is
                                // removed afterwards. Choosing values 1 and 3 named A and C stores
                                // "1,3" and shows "A,C". An empty selection makes deleteCharAt(0)
                                // throw, which the catch absorbs, leaving the field unchanged.
                                for (Dict dict : dicts) {
                                    nameBuilder.append("," + dict.getDataName());
                                    valueBuilder.append("," + dict.getDataValue());
                                }
                                try {
                                    Field field = DisDetail.class.getDeclaredField(viewData.getCode());
                                    field.setAccessible(true);
                                    field.set(DisRecordActivity.record.getDisDetail(), valueBuilder.deleteCharAt(0).toString());
                                    viewData.setSelName(nameBuilder.deleteCharAt(0).toString());
                                    ((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
                break;
            }
            case "date":    // 时间点类型
            case "sdate": {// 时间段类型
                dialog = DialogUtil.createDateDefault(getActivity(), new DialogUtil.OnResultCallback<Date>() {
                    @Override
                    public void onResult(Date date) {
                        try {
                            Field field = DisDetail.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);
                            Class typeClass = field.getType();
                            // The picked date is stored according to the field's type. A Date
                            // field keeps the full value and shows it with the time; a String
                            // field gets only year-month-day. Any other field type is left unset,
                            // but the row text is still refreshed with its current name.
                            if (typeClass == Date.class) {
                                field.set(DisRecordActivity.record.getDisDetail(), date);
                                viewData.setSelName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                            } else if (typeClass == String.class) {
                                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                field.set(DisRecordActivity.record.getDisDetail(), dateStr);
                                viewData.setSelName(dateStr);
                            }
                            ((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
        // The DialogUtil factory creates the dialog, but it is only shown here, after its
        // callbacks and the inp fields are set up.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Lists the three service photo slots shown in the grid, in order. Each suffix is both the
     * tail of the cache file name and the key checkedPhoto uses for the second to fourth flag
     * characters.
     */
    public List<PhotoModel> getPhotos(String identNum){

        List<PhotoModel> photoModels = new ArrayList<PhotoModel>();

        PhotoModel serviceFirModel = new PhotoModel();
        serviceFirModel.setDesc("服务照1");
        serviceFirModel.setNameSuffix("_photo1.jpg");
        serviceFirModel.setIsHaveOnServer(true);
        photoModels.add(serviceFirModel);

        PhotoModel serviceSecModel = new PhotoModel();
        serviceSecModel.setDesc("服务照2");
        serviceSecModel.setNameSuffix("_photo2.jpg");
        serviceSecModel.setIsHaveOnServer(true);
        photoModels.add(serviceSecModel);

        PhotoModel serviceThiModel = new PhotoModel();
        serviceThiModel.setDesc("服务照3");
        serviceThiModel.setNameSuffix("_photo3.jpg");
        serviceThiModel.setIsHaveOnServer(true);
        photoModels.add(serviceThiModel);

        return photoModels;

    }
    /**
     * Local viewing decodes the cached file, downsampled to roughly screen size, and shows it in
     * an image dialog. A missing or undecodable file gives a null bitmap and a toast. Server
     * viewing fetches the image instead.
     */
    public void lookPhoto(View v,String imgName){
        switch (v.getId()){
            case R.id.btn_look_onlocal:
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(LfStorageUtil.getDisCacheImg(imgName).getAbsolutePath(), options);
                options.inSampleSize = countSampleSize(options);
                options.inJustDecodeBounds = false;
                Bitmap bitmap1 = BitmapFactory.decodeFile(LfStorageUtil.getDisCacheImg(imgName).getAbsolutePath(), options);

                if (bitmap1 == null) {
                    ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                DialogUtil.createImageSeeDefault(getActivity(), bitmap1).show();
                break;
            case R.id.btn_look_onserver:
                getPhotoToSer(imgName);
                break;
        }
    }

    /**
     * Downloads a photo by its aspx name with the Get_Disable_Photo parameter. The bitmap goes to
     * the server image dialog, which also receives the jpg name. When offline, only a toast is
     * shown.
     */
    private void getPhotoToSer(final String imgName) {
        if(NetworkUtil.isNetworkAvailable(getActivity())){
            Map<String,String> args = new HashMap<>();
            args.put("fileName",imgName.replace("jpg", "aspx"));
            args.put("param", GetDataParam.Get_Disable_Photo.name());
            Log.i("args","fileName:"+imgName.replace("jpg", "aspx")+"\nparam"+GetDataParam.Get_Disable_Photo.name());
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<Bitmap>() {
                @Override
                public Bitmap onSuccess(Response response)throws IOException {
                    // The body is read fully into memory once and decoded twice from the same
                    // bytes: first for the bounds, then at the sample size from countSampleSize.
                    // Bytes that are not an image decode to null, which onPostSuccess reports as
                    // missing.
                    byte[] datas = response.body().bytes();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(datas,0,datas.length, options);
                    options.inSampleSize = countSampleSize(options);
                    options.inJustDecodeBounds = false;
                    return BitmapFactory.decodeByteArray(datas,0,datas.length, options);
                }

                @Override
                public void onPostSuccess(Bitmap bitmap) {

                    if (bitmap == null) {
                        ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    DialogUtil.createImageSeefromSerDefault(getActivity(), bitmap,imgName).show();
                }

                @Override
                public void onPostFailure(Request request, int statusCode) {
                    ToastUtil.makeTextDefault(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    ToastUtil.makeTextDefault(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(getActivity(),"请检查网络是否连接",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Slot chosen by the last grid tap. The camera button and onActivityResult read it, so it must
     * be set before those flows start; the item click handler sets it first.
     */
    private PhotoModel currPhotoModel;
    /**
     * Target Uri handed to the camera. Request 39 decodes from it because the camera writes there
     * instead of returning the image in the result intent.
     */
    private Uri photoUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {// 回调成功
            switch (requestCode) {
                // Request 17: the signature screen returns the saved file under the signature
                // extra. The grid refresh happens before the existence check, so the new image
                // appears either way.
                case 17:
                    //获取返回数据
                    File file = (File) data.getSerializableExtra("signature");
                    photoAdapter.notifyDataSetChanged();
                    if(file.exists() && file.length()>0){
                        upLoadDialog(currPhotoModel, DisRecordActivity.record.getDisBase().getIdentNum());
                    }
                    break;

                case 34:
                    //获取返回数据
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Uri uri = data.getData();
                        if (uri == null) {
                            Toast.makeText(getActivity(), "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        ContentResolver cr = getActivity().getContentResolver();
                        try {
                            Bitmap bitmap = null;
                            File fileChoose = LfStorageUtil.getDisCacheImg(DisRecordActivity.record.getDisBase().getIdentNum() + currPhotoModel.getNameSuffix());
                            // The first decode fills only the bounds, so the sample size can be
                            // chosen. The second produces the reduced bitmap, which is processed
                            // and re-encoded as JPEG at quality 80 over the slot's cache file.
                            CompressUtil.decode(cr, uri, options);
                            options.inSampleSize = countSampleSize(options);
                            options.inJustDecodeBounds = false;
                            bitmap = CompressUtil.decode(cr, uri, options);
                            bitmap = CompressUtil.process(fileChoose.getAbsolutePath(),bitmap);
                            FileOutputStream b = new FileOutputStream(fileChoose.getAbsoluteFile());
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把图片写入指定文件夹中
                            b.flush();
                            b.close();
                            bitmap.recycle();
                            System.gc();
                            photoAdapter.notifyDataSetChanged();
                            if (fileChoose.exists() && fileChoose.length() > 0) {
                                upLoadDialog(currPhotoModel, DisRecordActivity.record.getDisBase().getIdentNum());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 39: {
                    // Request 39: the camera has already written to photoUri, which points at this
                    // same cache file. The image is read back, reduced, processed and rewritten as
                    // JPEG at quality 80 in place.
                    final File photofile = LfStorageUtil.getDisCacheImg(DisRecordActivity.record.getDisBase().getIdentNum() + currPhotoModel.getNameSuffix());
                    Bitmap bitmap;
                    ContentResolver crCarema = getActivity().getContentResolver();
                    try {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        CompressUtil.decode(crCarema, photoUri, option);
                        option.inSampleSize = countSampleSize(option);
                        option.inJustDecodeBounds = false;
                        bitmap =CompressUtil.decode(crCarema, photoUri, option);
                        bitmap = CompressUtil.process(photofile.getAbsolutePath(),bitmap);
                        try {
                            FileOutputStream b = new FileOutputStream(photofile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把图片写入指定文件夹中
                            b.flush();
                            b.close();
                            bitmap.recycle();
                            System.gc();
                        } catch (Exception e) {
                            Log.e("Exception", e.getMessage(), e);
                            Toast.makeText(getActivity(), "照片保存出错", Toast.LENGTH_SHORT).show();
                        }
                    } catch (FileNotFoundException e) {
                        // A missing camera file is reported, but the grid refresh and the
                        // existence check below still run. An older cached file for the slot can
                        // therefore still open the upload prompt.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "照片文件没找到", Toast.LENGTH_SHORT).show();
                    }
                    photoAdapter.notifyDataSetChanged();
                    if (photofile.exists() && photofile.length() > 0) {
                        upLoadDialog(currPhotoModel, DisRecordActivity.record.getDisBase().getIdentNum());
                    }
                    break;
                }
            }
        }
    }

    /**
     * One grid slot: a display caption and the file name suffix that is appended to identNum.
     */
    class PhotoModel{
        private String desc;
        private boolean isHaveOnLocal;
        private boolean isHaveOnServer;

        public boolean isHaveOnServer() {
            return isHaveOnServer;
        }

        public void setIsHaveOnServer(boolean isHaveOnServer) {
            this.isHaveOnServer = isHaveOnServer;
        }

        public String getNameSuffix() {
            return nameSuffix;
        }

        public void setNameSuffix(String nameSuffix) {
            this.nameSuffix = nameSuffix;
        }

        private String  nameSuffix;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**
     * Fetches the evaluation record for this DisBase id and caches it in
     * DisRecordActivity.disEvaluate. On success it fills the evaluation section: the detail text,
     * the rating label, the five question groups and the reply area. A success with no parsable
     * data still creates an empty Evaluate for this id, so later checks see a cached value.
     */
    public void viewDisEvaluate(){
        //从服务器查看成效评估情况
        Map<String,String> args = new HashMap<>();
        // The where clause is built from the DisBase id and sent encrypted with AESOUtil.
        args.put("whereSQL",AESOUtil.encrypt("DisableID='"+DisRecordActivity.record.getDisBase().getId()+"'"));
        args.put("param", GetDataParam.Staff_Get_DisEvaluate_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args,new HttpUtil.ResponseListener(getActivity()) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    if (getData.isSuccess()) {
                        DisRecordActivity.disEvaluate = JsonUtil.jsonToObj(getData.getData(), Evaluate.class);
                        if (DisRecordActivity.disEvaluate == null){
                            DisRecordActivity.disEvaluate = new Evaluate(DisRecordActivity.record.getDisBase().getId());
                        }

                        evaluateTv.setText(DisRecordActivity.disEvaluate.getEvalDetail());
                        String rating = "";

                        // Rating codes map 1, 2 and 3 to 基本满意 (basically satisfied), 满意
                        // (satisfied) and 不满意 (dissatisfied). Anything else, including a value
                        // that is not a number, shows blank.
                        int rat = CharSeqUtil.parseInt(DisRecordActivity.disEvaluate.getRating(), -1);
                        if (rat == 1) {
                            rating = "基本满意";
                        } else if (rat == 2) {
                            rating = "满意";
                        } else if (rat == 3) {
                            rating = "不满意";
                        }
                        ratingTv.setText(rating);

                        RadioGroup[] radioGroups = {baseSitAccuracyRg,reqRealityRg,indAccuracyRg,serdetailRealityRg
                                ,problemsRg};
                        TextView[] textViews = {baseSitAccuracyTv,reqRealityTv,indAccuracyTv,serdetailRealityTv
                                ,problemsTv};
                        String[] questions = {DisRecordActivity.disEvaluate.getQuestion1(),
                                DisRecordActivity.disEvaluate.getQuestion2(),DisRecordActivity.disEvaluate.getQuestion3()
                                ,DisRecordActivity.disEvaluate.getQuestion4(),DisRecordActivity.disEvaluate.getQuestion5()};
                        String[] quDetail = {DisRecordActivity.disEvaluate.getQuDetail1(),
                                DisRecordActivity.disEvaluate.getQuDetail2(),DisRecordActivity.disEvaluate.getQuDetail3()
                                ,DisRecordActivity.disEvaluate.getQuDetail4(),DisRecordActivity.disEvaluate.getQuDetail5()};

                        // In each group, the button whose value equals the stored answer is
                        // checked, which also fires rgCheckedChangeListener for visibility. The
                        // detail text is filled only for the problem answer: "1" for problemsRg
                        // and "0" for the other four. For example, question2 = "0" shows quDetail2
                        // under reqRealityRg. A null or unmatched answer checks nothing.
                        for (int i = 0; i < radioGroups.length; i++) {
                            RadioGroup radioGroup = radioGroups[i];
                            String checkedValue = questions[i];
                            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                                CompoundButton compoundButton = (CompoundButton) radioGroup.getChildAt(j);
                                Dict dict = (Dict) compoundButton.getTag();
                                if (!dict.getDataValue().equals(checkedValue)) {
                                    continue;
                                }
                                compoundButton.setChecked(true);
                                if((i==radioGroups.length-1?"1":"0").equals(checkedValue)){//只有有问题时，现实内容
                                    textViews[i].setText(quDetail[i]);
                                    replyLl.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                        if (CharSeqUtil.isNullOrEmpty(DisRecordActivity.disEvaluate.getResponsen())){//未回复
                            // With no response yet, the reply button is visible only to role group
                            // "1" users whose unit code has at least 23 characters. For everyone
                            // else it is invisible but still takes up space. isReply blocks a
                            // second submit from this screen.
                            replyBtn.setVisibility("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23?View.VISIBLE :View.INVISIBLE);
                            replyBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(isReply){
                                        Toast.makeText(getActivity(), "您已经回复过了！", Toast.LENGTH_SHORT).show();
                                    }else {
                                        submitReply();
                                    }
                                }
                            });
                        }else {//已回复
                            // Once a response exists, it is shown, the reply button is removed,
                            // and the solve-problem group is checked from the response
                            // confirmation value.
                            replyEt.setText(DisRecordActivity.disEvaluate.getResponsen());
                            replyBtn.setVisibility(View.GONE);
                            solveProblemLl.setVisibility(View.VISIBLE);
                            for (int j = 0; j < solveProblemsRg.getChildCount(); j++) {
                                CompoundButton compoundButton = (CompoundButton) solveProblemsRg.getChildAt(j);
                                Dict dict = (Dict) compoundButton.getTag();
                                String checkedValue = DisRecordActivity.disEvaluate.getResponseConfirmation();
                                if (dict.getDataValue().equals(checkedValue)) {
                                    compoundButton.setChecked(true);
                                    break;
                                }
                            }
                        }
                    } else {
                        // A server failure shows its message. A null response or a transport error
                        // shows nothing.
                        Toast.makeText(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onPostFailure(Request request, int statusCode) {
            }
            @Override
            public void onPostError(Request request, IOException e) {
            }
        });
    }

    /**
     * Sends the reply text with the serialized user and the encrypted DisBase condition, using the
     * Save_DisEvaluate_Reply parameter. The progress dialog opens before validation, so an empty
     * reply ends in a failure animation with a prompt instead of a request.
     */
    private void submitReply() {
        String reply = replyEt.getText().toString();
        final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(getActivity(), null);
        dialog.show();
        if (CharSeqUtil.isNullOrEmpty(reply) == false) {
            Map<String,String> args = new HashMap<>();
            args.put("userJson",JsonUtil.toJson(user));
            args.put("whereSQL",AESOUtil.encrypt("DisableID='"+DisRecordActivity.record.getDisBase().getId()+"'"));
            args.put("reply",reply);
            args.put("param", GetDataParam.Save_DisEvaluate_Reply.name());
            for (Map.Entry<String,String> entry : args.entrySet()) {
                // the serialized user may carry credentials, so it is kept out of the log
                if (!"userJson".equals(entry.getKey())) {
                    Log.i(entry.getKey(),entry.getValue());
                }
            }
            HttpUtil.getInstance().doPostAsyncRefresh(args,new HttpUtil.ResponseListener(getActivity()) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                        // isReply takes the latest result, so after a success the reply button
                        // refuses another submit. A failed attempt leaves it false, so the user
                        // can retry.
                        isReply = getData.isSuccess();
                    }
                }
            });
        } else {
            dialog.playAnimation(0, "请输入回复内容！");
        }
    }
    /**
     * Set only by the submitReply callback and kept for the lifetime of this fragment instance.
     */
    private  boolean isReply=false;
    private  boolean isSuccess=false;
    /**
     * Asks the media scanner to index a single file path. The completion callback does nothing.
     */
    private void updateGallery(String filename) {
        MediaScannerConnection.scanFile(getActivity(), new String[] { filename }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
    /**
     * Evaluation detail and rating labels filled by viewDisEvaluate. They are assigned in
     * onCreateView only when a record exists.
     */
    private TextView evaluateTv;
    private TextView ratingTv;
    private LinearLayout baseSitAccuracyLl;
}

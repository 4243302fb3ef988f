/*
 * Loads one order's details by apply id and shows its fields plus an image whose URL comes from
 * the response's extra field. The receipt button opens the order's PDF from external storage under
 * lfpt/order/<code>.pdf. If that file is absent, it first downloads Base64 text and writes it to
 * that path. The injected views are bound in `onLoadSuccessView`. `setData` fills `code` and
 * `setSuccessData` fills `url`, and the click handlers read both later, so clicks before the data
 * arrives do nothing.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseLoadingActivity;
import com.lorvotor.model.GetData;
import com.lorvotor.util.Base64Utils;
import com.lorvotor.util.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.http.HttpResponseListener;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

/**
 * 订单详情
 *
 */
public class OrderDetailsActivity extends BaseLoadingActivity {

    /**
     * `setRequestPar` puts this value into the request, so `init` has to set it before the request
     * is built.
     */
    private String applyId;
    @ViewInject(R.id.tv_head_title)
    private TextView tvHeadTitle;
    @ViewInject(R.id.tv_code)
    private TextView tvCode;
    @ViewInject(R.id.tv_amount)
    private TextView tvAmount;
    @ViewInject(R.id.tv_created_at)
    private TextView tvCreated;
    @ViewInject(R.id.tv_confirm_at)
    private TextView tvConfirm;
    @ViewInject(R.id.btn_check)
    private Button btnCheck;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    @ViewInject(R.id.tv_phone)
    private TextView tvPhone;
    @ViewInject(R.id.tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.tv_express_company)
    private TextView tvExpressCompany;
    @ViewInject(R.id.tv_tracking_number)
    private TextView tvTrackingNumber;
    @ViewInject(R.id.imageView)
    private ImageView imageView;

    /**
     * This is the order code from the first record. It names the cached PDF and is the key sent
     * for the download, and it stays null until data arrives.
     */
    private String code;
    private String url;

    @Override
    protected void init() {
        super.init();
        applyId = getIntent().getStringExtra("applyId");
    }

    @Override
    protected Map<String, String> setRequestPar() {
        // `parameters` is the inherited map; this adds the apply id and the request type to it.
        parameters.put("applyId",applyId);
        parameters.put("param", "Get_Disable_Order");
        return parameters;
    }

    @Override
    protected View onLoadSuccessView() {
        View view = View.inflate(this, R.layout.activity_jd_order,null);
        // Injection has to follow inflation and come before the field uses below, because the
        // annotated views stay null until it runs.
        ViewUtils.inject(this,view);
        tvHeadTitle.setText("订单详情");
        btnCheck.setOnClickListener(this);
        imageView.setOnClickListener(this);
        return view;
    }

    @Override
    protected void setSuccessData(GetData getData) {
        // Only the first record is shown. A null or empty list leaves every view unchanged.
        List<Map<String,String>> datas = JsonUtil.jsonToMaps(getData.getData(), String.class);
        if (datas != null && datas.size() > 0) {
            Map<String,String> data = datas.get(0);
            setData(data);
        }

        // This is set even when no record came back; the image click opens it only when it is
        // non-empty.
        url = getData.getExtra();
        showBitmap(imageView,url);
    }

    private void setData(Map<String,String> data){
        this.code = getValue(data.get("code"));
        this.tvName.setText(getValue(data.get("name")));
        this.tvPhone.setText(getValue(data.get("phone")));
        this.tvCode.setText(code);
        this.tvAmount.setText(getValue(data.get("amount")));
        this.tvCreated.setText(getDateValue(data.get("created_at")));
        this.tvConfirm.setText(getDateValue(data.get("confirm_at")));
        this.tvAddress.setText(getValue(data.get("address")));
        this.tvExpressCompany.setText(getValue(data.get("express_company")));
        this.tvTrackingNumber.setText(getValue(data.get("tracking_number")));
    }

    /**
     * Null and empty both become "", so no view ever shows the text "null".
     */
    private String getValue(String value){
        return CharSeqUtil.isNullOrEmpty(value) ? "" : value;
    }

    /**
     * Parses the value with the lenient `Date(String)` constructor and reformats it as yyyy-MM-dd
     * HH:mm:ss in the device's default time zone. A parse failure is swallowed, so the raw server
     * text is shown unchanged.
     */
    private String getDateValue(String value){
        if(CharSeqUtil.isNullOrEmpty(value)){
            value = "";
        }else{
            try {
                Date date = new Date(value);
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                value = sd.format(date);
            }catch (Exception e){
            }
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView:
                if(!CharSeqUtil.isNullOrEmpty(url)){
                    Intent intent = new Intent(this, LookPhoteActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
                break;
            case R.id.btn_check:
                showPdfDialog();
                break;
        }
    }

    private void showPdfDialog(){
        if(!CharSeqUtil.isNullOrEmpty(code)){
            // An existing file at this path is opened as is, with no new download.
            final File file = new File(Environment.getExternalStorageDirectory()+"/lfpt/order/"+code+".pdf");
            if(!file.exists()){
                Map<String,String> args = new HashMap<>();
                args.put("code",code);
                args.put("param","Get_Disable_Order_Photo");
                // On success the body is read as raw bytes, treated as Base64 text, decoded into a
                // PDF at the same path, and then opened. Every failure path only shows a toast.
                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<byte[]>() {

                    @Override
                    public byte[] onSuccess(Response response) throws IOException {
                        byte[] datas = response.body().bytes();
                        return datas;
                    }

                    @Override
                    public void onPostSuccess(byte[] datas) {
                        try {
                            // The body holds Base64 text rather than PDF bytes, so it is decoded
                            // as a UTF-8 string first.
                            String res = new String(datas,"UTF-8");
                            Base64Utils.base64StringToPdf(res,Environment.getExternalStorageDirectory()+"/lfpt/order/"+code+".pdf");
                            // After the write, `file` points at the new PDF. Any exception from
                            // decoding, writing or opening falls into the toast below.
                            openFile(file);
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(OrderDetailsActivity.this,"加载失败！",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                        Toast.makeText(OrderDetailsActivity.this,"加载失败！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                        Toast.makeText(OrderDetailsActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                openFile(file);
            }
        }
    }

    private void openFile(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for this package, and the path must lie
        // under its configured paths, or `getUriForFile` throws.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),"application/pdf");
        // Without this grant, the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If no installed app handles application/pdf, `startActivity` throws and the toast
            // explains it.
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this,"无合适应用可打开此文件",Toast.LENGTH_SHORT).show();
        }
    }
}

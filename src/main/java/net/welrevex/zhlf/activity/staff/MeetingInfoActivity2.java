/*
 * Shows the details of one training meeting, which arrives as a serializable map under the
 * "Meeting" intent extra. onCreate reads the map, then init fills five text fields and eight image
 * views from it. Each photo key that has a value starts an asynchronous download through getPic,
 * which reads the whole response with readInputStream, decodes it at reduced size and sets it on
 * the target view. Keys without a value and failed downloads both show the img_add placeholder.
 * The map must be read before init runs, because init reads from it for every field.
 */
package net.welrevex.zhlf.activity.staff;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.http.HttpResponseListener;

/**
 * 参会信息
 */
public class MeetingInfoActivity2 extends BaseActivity {
	/**
	 * Text views for the meeting's name, place, head count and start and end dates, each filled
	 * once in init.
	 */
	private TextView trainName;
	private TextView trainAddress;
	private TextView trainNum;
	private TextView beginTime;
	private TextView endTime;
	/**
	 * Image views for the two training photos and the six sign photos, each the target of its own
	 * getPic call.
	 */
	private ImageView panoramaIv;
	private ImageView teachingIv;
	private ImageView signIv1;
	private ImageView signIv2;
	private ImageView signIv3;
	private ImageView signIv4;
	private ImageView signIv5;
	private ImageView signIv6;
	/**
	 * Meeting record from the intent extra; a key with a null value is shown as blank text or as
	 * the placeholder image.
	 */
	private Map<String,Object> meetings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cadre_train);
		// The extra must be a Map<String,Object>; if it is absent, meetings is null and init
		// throws on its first get.
		meetings = (Map<String,Object>)getIntent().getSerializableExtra("Meeting");
		init();
	}

	private void init() {
		trainName = (TextView) findViewById(R.id.tv_train_name);
		trainAddress = (TextView) findViewById(R.id.tv_train_address);
		trainNum = (TextView) findViewById(R.id.tv_train_num);
		beginTime = (TextView) findViewById(R.id.tv_begin_time);
		endTime = (TextView) findViewById(R.id.tv_end_time);

		// A null value becomes an empty string instead of the text "null".
		trainName.setText(meetings.get("Name")==null?"":meetings.get("Name").toString());
		trainAddress.setText(meetings.get("Place")==null?"":meetings.get("Place").toString());
		trainNum.setText(meetings.get("PeopleNum")==null?"":meetings.get("PeopleNum").toString());
		// Only the first 10 characters are kept, the date part of a yyyy-MM-dd timestamp; a
		// shorter value makes substring throw.
		beginTime.setText(meetings.get("DateStart")==null?"":meetings.get("DateStart").toString().substring(0, 10));
		endTime.setText(meetings.get("DateEnd")==null?"":meetings.get("DateEnd").toString().substring(0, 10));
		panoramaIv = (ImageView) findViewById(R.id.iv_panorama);
		teachingIv = (ImageView) findViewById(R.id.iv_teaching);
		signIv1 = (ImageView) findViewById(R.id.iv_sign1);
		signIv2 = (ImageView) findViewById(R.id.iv_sign2);
		signIv3 = (ImageView) findViewById(R.id.iv_sign3);
		signIv4 = (ImageView) findViewById(R.id.iv_sign4);
		signIv5 = (ImageView) findViewById(R.id.iv_sign5);
		signIv6 = (ImageView) findViewById(R.id.iv_sign6);
		
		// Each photo slot follows the same rule: a non-null value is a relative path that getPic
		// appends to the photo server base, otherwise the placeholder is set at once and no
		// request is made.
		if(meetings.get("TrainPhoto1")!=null)
			getPic(meetings.get("TrainPhoto1").toString(),panoramaIv);
		else
			panoramaIv.setImageResource(R.drawable.img_add);
		if(meetings.get("TrainPhoto2")!=null)
			getPic(meetings.get("TrainPhoto2").toString(),teachingIv);
		else
			teachingIv.setImageResource(R.drawable.img_add);
		if(meetings.get("SignPhoto1")!=null)
			getPic(meetings.get("SignPhoto1").toString(),signIv1);
		else
			signIv1.setImageResource(R.drawable.img_add);
		if(meetings.get("SignPhoto2")!=null)
			getPic(meetings.get("SignPhoto2").toString(),signIv2);
		else
			signIv2.setImageResource(R.drawable.img_add);
		if(meetings.get("SignPhoto3")!=null)
			getPic(meetings.get("SignPhoto3").toString(),signIv3);
		else
			signIv3.setImageResource(R.drawable.img_add);
		if(meetings.get("SignPhoto4")!=null)
			getPic(meetings.get("SignPhoto4").toString(),signIv4);
		else
			signIv4.setImageResource(R.drawable.img_add);
		if(meetings.get("SignPhoto5")!=null)
			getPic(meetings.get("SignPhoto5").toString(),signIv5);
		else
			signIv5.setImageResource(R.drawable.img_add);
		if(meetings.get("SignPhoto6")!=null)
			getPic(meetings.get("SignPhoto6").toString(),signIv6);
		else
			signIv6.setImageResource(R.drawable.img_add);
	}
	
	// 下载图片并以 1/4 采样显示到指定的 ImageView，失败时显示默认图
	public void getPic(String uriPic,final View view){
		// No separator is inserted, so the stored photo path must bring its own leading one.
		String url="http://www.photos.example:801/photo/CTManage"+uriPic;
		// onSuccess turns the raw response into a bitmap, which is then handed to onPostSuccess;
		// the other two callbacks cover a failed status and an I/O error.
		HttpUtil.getInstance().doAsyncGetLoadRefresh(url,null, new HttpResponseListener<Bitmap>() {
			@Override
			public Bitmap onSuccess(Response response)throws IOException {
				Bitmap bitmap = null;
				InputStream in;
				try {
					in = response.body().byteStream();
					// 流只能读一次，先读成字节数组再解码两次
					byte[] data = readInputStream(in);
					BitmapFactory.Options option = new BitmapFactory.Options();
					// First pass only measures: with inJustDecodeBounds set, decodeByteArray fills
					// the option's outWidth and outHeight and returns null, so this bitmap value
					// is discarded.
					option.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
					// Second pass keeps every 4th pixel in each direction, e.g. a 2000x1600 image
					// becomes 500x400, a sixteenth of the memory.
					option.inSampleSize = 4;
					option.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
				} catch (Exception e) {
					// Any read or decode exception leaves bitmap null, which onPostSuccess turns
					// into the placeholder.
					e.printStackTrace();
				}
				return bitmap;
			}

			@Override
			public void onPostSuccess(Bitmap bitmap) {
				// Null covers both an exception in onSuccess and bytes that BitmapFactory could
				// not decode.
				if(bitmap!=null){
					((ImageView)view).setImageBitmap(bitmap);
				} else {
					((ImageView)view).setImageResource(R.drawable.img_add);
				}	
			}
			
			@Override
			public void onPostFailure(Request request, int errorNo) {
				((ImageView)view).setImageResource(R.drawable.img_add);			
			}

			@Override
			public void onPostError(Request request, IOException e) {
				((ImageView)view).setImageResource(R.drawable.img_add);			
			}
		});
	}
	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1. The input stream is
	 * closed even if a read throws, and an empty stream yields a zero-length array.
	 */
	public static byte[] readInputStream(InputStream inputStream) throws IOException {    
	    byte[] buffer = new byte[1024];    
	    int len = 0;    
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();    
	    try {
	        while((len = inputStream.read(buffer)) != -1) {
	            bos.write(buffer, 0, len);
	        }
	    } finally {
	        inputStream.close();
	    }
	    bos.close();
	    return bos.toByteArray();    
	}
}

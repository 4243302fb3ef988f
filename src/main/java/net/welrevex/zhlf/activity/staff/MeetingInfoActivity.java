/*
 * Shows one meeting record that arrives as a serializable map in the "Meeting" intent extra, and
 * lets the user play its videos. onCreate stores the map and then calls init, which binds every
 * view and fills in the text fields. For each attachment slot, init shows a placeholder icon or a
 * loaded icon, then starts asynchronous loads: photos come over HTTP in getPic, and video frames
 * come from createVideoThumbnail on a thread pool. The async callbacks and the single click
 * listener all read the meetings map and the view fields set in init, so init must finish binding
 * before any callback or click can work.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.http.HttpResponseListener;
import org.minetec.util.AsyncUtil;

/**
 * A read-only screen for one meeting. Every view field below is bound in init and later read by
 * the click listener and by the async image callbacks.
 */
public class MeetingInfoActivity extends BaseActivity {

	private TextView trainName;// 干部培训名字
	private TextView trainAddress;// 干部培训地点
	private TextView trainNum;// 干部培训人数
	private TextView beginTime;// 干部培训开始时间
	private TextView endTime;// 干部培训结束时间
	private TextView upRecord1;// 上传纪录1
	private TextView upRecord2;// 上传纪录2
	private TextView downRecord1;// 下载纪录1
	private TextView downRecord2;// 下载纪录2
	private ImageView ecord1Iv; // 纪录1图标
	private ImageView ecord2Iv;// 纪录2图标
	private LinearLayout panoramaLl;// 培训现场全景图
	private ImageView panoramaIv;// 培训现场全景图
	private LinearLayout teachingLl;// 上传讲课图片
	private ImageView teachingIv;// 上传讲课图片
	private LinearLayout signLl1;
	private ImageView signIv1;// 签到图片
	private LinearLayout signLl2;
	private ImageView signIv2;// 签到图片
	private LinearLayout signLl3;
	private ImageView signIv3;// 签到图片
	private LinearLayout signLl4;
	private ImageView signIv4;// 签到图片
	private LinearLayout signLl5;
	private ImageView signIv5;// 签到图片
	private LinearLayout signLl6;
	private ImageView signIv6;// 签到图片
	private TextView riteVideoTv;// 播放ritevideo
	private ImageView riteVideoIv;// ritevideo缩略图
	private TextView teachVideoTv;// 播放teachvideo
	private ImageView teachVideoIv;// teachvideo缩略图
	private ImageView ritePlayIv;// 播放ritevideo图标
	private ImageView teachPlayIv; // 播放teachvideo图标

	/**
	 * Meeting record keyed by server field names (Name, Place, PeopleNum, DateStart, DateEnd,
	 * TrainFile1..2, TrainPhoto1..2, SignPhoto1..6, TrainVideo1..2). A null value means that item
	 * is absent, and init uses this to choose placeholder icons and to hide play labels.
	 */
	private Map<String, Object> meetings;
	/**
	 * Stays in the layout's initial state until playVideo makes it visible in place of the
	 * thumbnail for its slot.
	 */
	private VideoView teachVideiVv;
	private VideoView riteVideiVv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cadre_train);
		// Unchecked cast of the extra. If the extra is missing, meetings is null and the first
		// meetings.get in init throws a NullPointerException, so this assignment must run before
		// init.
		meetings = (Map<String, Object>) getIntent().getSerializableExtra(
				"Meeting");
		init();
	}

	private void init() {
		trainName = (TextView) findViewById(R.id.tv_train_name);
		trainAddress = (TextView) findViewById(R.id.tv_train_address);
		trainNum = (TextView) findViewById(R.id.tv_train_num);
		beginTime = (TextView) findViewById(R.id.tv_begin_time);
		endTime = (TextView) findViewById(R.id.tv_end_time);
		Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setVisibility(View.INVISIBLE);
		Button reserveBtnEx = (Button) findViewById(R.id.btn_reserve_ex);
		reserveBtnEx.setVisibility(View.INVISIBLE);

		LinearLayout trainNameLl = (LinearLayout) findViewById(R.id.ll_train_name);
		LinearLayout trainAddressLl = (LinearLayout) findViewById(R.id.ll_train_address);
		LinearLayout trainNumLl = (LinearLayout) findViewById(R.id.ll_train_num);
		LinearLayout beginTimeLl = (LinearLayout) findViewById(R.id.ll_begin_time);
		LinearLayout endTimeLl = (LinearLayout) findViewById(R.id.ll_end_time);

		upRecord1 = (TextView) findViewById(R.id.tv_up_ecord1);
		upRecord2 = (TextView) findViewById(R.id.tv_up_ecord2);
		downRecord1 = (TextView) findViewById(R.id.tv_down_ecord1);
		downRecord2 = (TextView) findViewById(R.id.tv_down_ecord1);

		ecord1Iv = (ImageView) findViewById(R.id.iv_ecord1);
		ecord2Iv = (ImageView) findViewById(R.id.iv_ecord2);

		panoramaLl = (LinearLayout) findViewById(R.id.ll_panorama);
		panoramaIv = (ImageView) findViewById(R.id.iv_panorama);

		teachingLl = (LinearLayout) findViewById(R.id.ll_teaching);
		teachingIv = (ImageView) findViewById(R.id.iv_teaching);

		signLl1 = (LinearLayout) findViewById(R.id.ll_sign1);
		signIv1 = (ImageView) findViewById(R.id.iv_sign1);

		signLl2 = (LinearLayout) findViewById(R.id.ll_sign2);
		signIv2 = (ImageView) findViewById(R.id.iv_sign2);
		signLl3 = (LinearLayout) findViewById(R.id.ll_sign3);
		signIv3 = (ImageView) findViewById(R.id.iv_sign3);
		signLl4 = (LinearLayout) findViewById(R.id.ll_sign4);
		signIv4 = (ImageView) findViewById(R.id.iv_sign4);
		signLl5 = (LinearLayout) findViewById(R.id.ll_sign5);
		signIv5 = (ImageView) findViewById(R.id.iv_sign5);
		signLl6 = (LinearLayout) findViewById(R.id.ll_sign6);
		signIv6 = (ImageView) findViewById(R.id.iv_sign6);
		riteVideoTv = (TextView) findViewById(R.id.tv_video_rite);
		// The play label is visible only when a rite video path exists. Since the label is the
		// only view routed to playVideo, an absent path cannot reach playback.
		if (meetings.get("TrainVideo1") == null)
			riteVideoTv.setVisibility(View.GONE);
		else {
			riteVideoTv.setText("播放");
			riteVideoTv.setVisibility(View.VISIBLE);
		}
		riteVideoIv = (ImageView) findViewById(R.id.iv_video_rite);
		teachVideoTv = (TextView) findViewById(R.id.tv_video_teaching);
		if (meetings.get("TrainVideo2") == null)
			teachVideoTv.setVisibility(View.GONE);
		else {
			teachVideoTv.setText("播放");
			teachVideoTv.setVisibility(View.VISIBLE);
		}
		teachVideoIv = (ImageView) findViewById(R.id.iv_video_teaching);

		ritePlayIv = (ImageView) findViewById(R.id.iv_play_rite);
		teachPlayIv = (ImageView) findViewById(R.id.iv_play_teching);
		teachVideiVv = (VideoView) findViewById(R.id.vv_video_teaching);
		riteVideiVv = (VideoView) findViewById(R.id.vv_video_rite);
		trainName
				.setText(meetings.get("Name") == null ? "" : meetings.get(
						"Name").toString());
		trainAddress.setText(meetings.get("Place") == null ? "" : meetings.get(
				"Place").toString());
		trainNum.setText(meetings.get("PeopleNum") == null ? "" : meetings.get(
				"PeopleNum").toString());
		// Keeps the first ten characters, so a value shaped like "YYYY-MM-DDThh:mm:ss" shows as
		// "YYYY-MM-DD". A non-null value shorter than ten characters throws
		// StringIndexOutOfBoundsException and stops init before any listener is set.
		beginTime.setText(meetings.get("DateStart") == null ? ""
				: meetings.get("DateStart").toString().substring(0, 10));
		endTime.setText(meetings.get("DateEnd") == null ? "" : meetings.get(
				"DateEnd").toString().substring(0, 10));

		// img_add marks an empty slot and ic_down_loaded a filled one. For the photo and video
		// slots, this icon lasts only until the async load below replaces it with the real image.
		ecord1Iv.setImageResource(meetings.get("TrainFile1") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		ecord2Iv.setImageResource(meetings.get("TrainFile2") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		panoramaIv.setImageResource(meetings.get("TrainPhoto1") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		teachingIv.setImageResource(meetings.get("TrainPhoto2") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		signIv1.setImageResource(meetings.get("SignPhoto1") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		signIv2.setImageResource(meetings.get("SignPhoto2") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		signIv3.setImageResource(meetings.get("SignPhoto3") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		signIv4.setImageResource(meetings.get("SignPhoto4") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		signIv5.setImageResource(meetings.get("SignPhoto5") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		signIv6.setImageResource(meetings.get("SignPhoto6") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		riteVideoIv.setImageResource(meetings.get("TrainVideo1") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);
		teachVideoIv.setImageResource(meetings.get("TrainVideo2") == null ? R.drawable.img_add
				: R.drawable.ic_down_loaded);

		// Each non-null photo path starts its own request. Responses may arrive in any order,
		// which does no harm because each callback writes only to the view it was given.
		if (meetings.get("TrainPhoto1") != null)
			getPic(meetings.get("TrainPhoto1").toString(), panoramaIv);
		if (meetings.get("TrainPhoto2") != null)
			getPic(meetings.get("TrainPhoto2").toString(), teachingIv);
		if (meetings.get("SignPhoto1") != null)
			getPic(meetings.get("SignPhoto1").toString(), signIv1);
		if (meetings.get("SignPhoto2") != null)
			getPic(meetings.get("SignPhoto2").toString(), signIv2);
		if (meetings.get("SignPhoto3") != null)
			getPic(meetings.get("SignPhoto3").toString(), signIv3);
		if (meetings.get("SignPhoto4") != null)
			getPic(meetings.get("SignPhoto4").toString(), signIv4);
		if (meetings.get("SignPhoto5") != null)
			getPic(meetings.get("SignPhoto5").toString(), signIv5);
		if (meetings.get("SignPhoto6") != null)
			getPic(meetings.get("SignPhoto6").toString(), signIv6);
		// The video frames come from the media server, so they are fetched off the main thread.
		if (meetings.get("TrainVideo1") != null) {
			// doAsync runs on a pool thread and doOnMain receives its result on the UI thread. A
			// null frame, from an unreadable video, is passed straight to setImageBitmap.
			AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {
				@Override
				public Bitmap doAsync() {
					return createVideoThumbnail(meetings.get("TrainVideo1")
							.toString(), 50, 50, riteVideoIv);
				}

				@Override
				public void doOnMain(Bitmap bitmap) {
					riteVideoIv.setImageBitmap(bitmap);
				}
			});
		}
		if (meetings.get("TrainVideo2") != null) {
			AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {
				@Override
				public Bitmap doAsync() {
					return createVideoThumbnail(meetings.get("TrainVideo2")
							.toString(), 50, 50, teachingIv);
				}

				@Override
				public void doOnMain(Bitmap bitmap) {
					teachVideoIv.setImageBitmap(bitmap);
				}
			});
		}
		// Every clickable view shares one listener that dispatches on the view id, so adding a
		// clickable view means adding its id to the switch below.
		upRecord1.setOnClickListener(clickListener);
		upRecord2.setOnClickListener(clickListener);
		downRecord1.setOnClickListener(clickListener);
		downRecord2.setOnClickListener(clickListener);

		panoramaLl.setOnClickListener(clickListener);
		teachingLl.setOnClickListener(clickListener);
		signLl1.setOnClickListener(clickListener);
		signLl2.setOnClickListener(clickListener);
		signLl3.setOnClickListener(clickListener);
		signLl4.setOnClickListener(clickListener);
		signLl5.setOnClickListener(clickListener);
		signLl6.setOnClickListener(clickListener);
		ritePlayIv.setOnClickListener(clickListener);
		teachPlayIv.setOnClickListener(clickListener);

		trainNameLl.setOnClickListener(clickListener);
		trainAddressLl.setOnClickListener(clickListener);
		trainNumLl.setOnClickListener(clickListener);
		beginTimeLl.setOnClickListener(clickListener);
		endTimeLl.setOnClickListener(clickListener);
		riteVideoTv.setOnClickListener(clickListener);
		teachVideoTv.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Routing uses resource ids rather than references, so any view carrying a matching id
			// takes that branch. Ids with no case fall to default and do nothing.
			switch (v.getId()) {
			case R.id.tv_up_ecord1:
			case R.id.tv_up_ecord2:
				upRecord(v);
				break;
			case R.id.btn_reserve:
				submiteData();
				break;
			case R.id.tv_video_teaching:
			case R.id.tv_video_rite:
				playVideo(v);
				break;
			default:
				break;
			}

		}
	};

	private void upRecord(View v) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("file/*");
		startActivity(i);
	}
	/**
	 * 播放视频
	 * 
	 * @param v
	 */
	private void playVideo(View v) {
		// Catches failures thrown while building the URI or setting up the VideoView. Playback
		// errors that VideoView reports after start are asynchronous and do not land here.
		try
        {
	         String url = "";
	         // The slot is chosen by comparing the clicked view with the label fields by
	         // reference. The thumbnail is hidden first so the VideoView shows in its place, and
	         // the URL is the media base path with the stored relative path appended.
	         if(v == riteVideoTv)
	         {
	        	 riteVideoIv.setVisibility(View.INVISIBLE);
        		 riteVideiVv.setVisibility(View.VISIBLE);
        		 url = "http://media.example:801/photo/CTManage" + meetings.get("TrainVideo1");
	        	 riteVideiVv.setVideoURI(Uri.parse(url));
	        	 // A new MediaController is attached on every tap, replacing any controller from
	        	 // an earlier tap.
	        	 riteVideiVv.setMediaController(new MediaController(this));
	        	 riteVideiVv.start();
	         }
	         if(v == teachVideoTv)
	         {
	        	 teachVideoIv.setVisibility(View.INVISIBLE);
        		 teachVideiVv.setVisibility(View.VISIBLE);
        		 url = "http://media.example:801/photo/CTManage" + meetings.get("TrainVideo2");
        		 teachVideiVv.setVideoURI(Uri.parse(url));
        		 teachVideiVv.setMediaController(new MediaController(this));
        		 teachVideiVv.start();
	         }
         }catch(Exception e)
         {
        	 Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
         }
	}

	private void submiteData() {
	}

	/**
	 * Runs on a pool thread and returns the first usable frame of a remote video, or null. Any
	 * IllegalArgumentException or RuntimeException from opening the source or reading a frame
	 * leaves the result null.
	 */
	private Bitmap createVideoThumbnail(String url, int width, int height,
			ImageView imageView) {
		Bitmap bitmap = null;
		url = "http://media.example:801/photo/CTManage" + url;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		try {
			// The overload that takes a headers map exists from API 14 and accepts network URLs.
			// Older releases fall back to the single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// With no time given, the retriever picks a representative frame itself.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// No frame could be read; bitmap stays null
		} catch (RuntimeException ex) {
			// No frame could be read; bitmap stays null
		} finally {
			try {
				// Release runs in finally, so the retriever's native resources are freed whether
				// or not a frame was read.
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				// Ignore failures while cleaning up.
			}
		}
		if (kind == Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
	
	/**
	 * Fetches a photo from the media base path plus uriPic, decodes a downscaled bitmap in
	 * onSuccess, and hands it to onPostSuccess, which places it in the matching view.
	 */
	public void getPic(String uriPic, final ImageView view) {
        HttpUtil.getInstance().doAsyncGetLoadRefresh("http://media.example:801/photo/CTManage" + uriPic, null, new HttpResponseListener<Bitmap>() {
            @Override
            public Bitmap onSuccess(Response response) throws IOException {
                //解析图片
                Bitmap bitmap = null;
                try {
                    // The whole body is buffered into a byte array because it is decoded twice,
                    // once for bounds and once for pixels, and a response stream can only be read
                    // once.
                    InputStream inputStream = response.body().byteStream();
                    byte[] data = readInputStream(inputStream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and
                    // returns null, so no pixel memory is used in this pass.
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    WindowManager wm = MeetingInfoActivity.this.getWindowManager();
                    int width = wm.getDefaultDisplay().getWidth();
                    // The target for both sides is one sixth of the screen width. For example, a
                    // 1080-pixel-wide screen gives a 180 by 180 target.
                    options.inSampleSize = calculateInSampleSize(options,width/6,width/6);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostSuccess(Bitmap bitmap) {
                // A null bitmap leaves the slot's ic_down_loaded icon in place.
                if(bitmap != null)
                {
                	// The given view is matched by reference against each photo field. A view
                	// outside this chain is ignored even when the bitmap is valid.
                	if(view == panoramaIv)
                	{
                		panoramaIv.setImageBitmap(bitmap);
                	}else if(view == teachingIv)
                	{
                		teachingIv.setImageBitmap(bitmap);
                	}else if(view == signIv1)
                	{
                		signIv1.setImageBitmap(bitmap);
                	}else if(view == signIv2)
                	{
                		signIv2.setImageBitmap(bitmap);
                	}else if(view == signIv3)
                	{
                		signIv3.setImageBitmap(bitmap);
                	}else if(view == signIv4)
                	{
                		signIv4.setImageBitmap(bitmap);
                	}else if(view == signIv5)
                	{
                		signIv5.setImageBitmap(bitmap);
                	}else if(view == signIv6)
                	{
                		signIv6.setImageBitmap(bitmap);
                	}
                }
            }

			// An HTTP failure status is ignored, so the slot keeps its ic_down_loaded icon.
			@Override
			public void onPostFailure(Request request, int statusCode) {
				
			}

			// A network I/O error is ignored the same way, so the icon stays unchanged.
			@Override
			public void onPostError(Request request, IOException e) {
				
			}
        });
    }
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, and the input is closed in
	 * finally even if a read throws. Closing a ByteArrayOutputStream has no effect. An empty
	 * stream yields a zero-length array, which decodeByteArray turns into a null bitmap.
	 */
	public static byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        try {
            while( (len=inputStream.read(buffer)) != -1 ){
                bos.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        bos.close();
        return bos.toByteArray();
    }
	
	/**
	 * Takes each side's ratio to the target, rounded to the nearest integer, and keeps the smaller
	 * one. For example, 4000x3000 against 180x180 gives a width ratio of 22.2, rounded to 22, and
	 * a height ratio of 16.7, rounded to 17, so the result is 17. The decoder rounds that down to
	 * the power of two 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		   // These come from the bounds pass. If that pass failed they are -1, the check below is
		   // false, and the result is 1.
		   final int height = options.outHeight;
		   final int width = options.outWidth;
		   int inSampleSize = 1;
		   
		   // If only one side exceeds its target, the other side's ratio can round to 0, such as
		   // 80 against 180. Any value of 1 or less is decoded at full size.
		   if (height > reqHeight || width > reqWidth) {
		       final int halfHeight = Math.round((float)height / (float)reqHeight);
		       final int halfWidth = Math.round((float)width / (float)reqWidth);
		       if (halfHeight < halfWidth) {
		           inSampleSize = halfHeight;
		       } else {
		           inSampleSize = halfWidth;
		       }
		    

		   }
		   // A result of 1 means the image is decoded at full size.
		   return inSampleSize;
		}
}

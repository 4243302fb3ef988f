/*
 * Shows up to two photos or two videos of an Analyze record in a three-column grid, depending on
 * the "type" extra. getData collects the non-null file addresses from the record, and setAdapter
 * draws each one. Photos are loaded from a fixed server path plus the address; videos get a
 * thumbnail extracted on a background thread. Tapping a photo opens the photo viewer, and tapping
 * a video hands its URL to an external player.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.Analyze;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.AsyncUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;

public class AnalyzePhotoVideoActivity extends BaseActivity{

	private Button ensureBtn;
	private GridView imgSectorGv;
	private TextView selCountTv;
	private List<Map<String, String>> files;
	private AbsListView.LayoutParams layoutParams;
	private int itemWidth;
	private User user;
	private CommonAdapter<Map<String, String>> adapter;
	/**
	 * "photo" selects photo mode; any other value is treated as video.
	 */
	private String type;
	private Analyze analyze;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		// Both extras must be present; a missing "type" leaves it null and type.equals throws.
		type = getIntent().getStringExtra("type");
		analyze = (Analyze) getIntent().getExtras().getSerializable("analyze");
		
		TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		if (type.equals("photo")) {
			headTitleTv.setText("分析会照片");
		} else {
			headTitleTv.setText("分析会视频");
		}
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		init();
	}

	private void init() {
		ensureBtn = (Button) findViewById(R.id.btn_ensure);
		selCountTv = (TextView) findViewById(R.id.tv_sel_count);
		imgSectorGv = (GridView) findViewById(R.id.gv_img_sector);
		getData();
	}



	private void getData() {
		int devScreenWidth = GeneralUtil.getDevScreenWidthPixels(this);
		ImageLoaderY.getInstance();
		// Square cells of a third of the screen width; for example 1080 px gives 360 px cells.
		itemWidth = devScreenWidth / 3;
		layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
		files = new ArrayList<Map<String, String>>();
		
		if (type.equals("photo")) {
			// Only non-null addresses are added, so the grid holds zero to two cells.
			if (analyze.getAchievePhoto1() != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("FileAddress", analyze.getAchievePhoto1());
				files.add(map);
			}
			if (analyze.getAchievePhoto2() != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("FileAddress", analyze.getAchievePhoto2());
				files.add(map);
			}
		} else {
			if (analyze.getVideo1() != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("FileAddress", analyze.getVideo1());
				files.add(map);
			}
			if (analyze.getVideo2() != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("FileAddress", analyze.getVideo2());
				files.add(map);
			}
		}
		setAdapter(files);
		
	}



	private void setAdapter(List<Map<String, String>> files) {
		adapter = new CommonAdapter<Map<String, String>>(this, files, R.layout.item_img_sector) {
			@Override
			public void convert(ViewHolder holder, Map<String, String> item, View convertView, ViewGroup parent,
					int position) {
				// Forces every cell to the square itemWidth size computed in getData.
				convertView.setLayoutParams(layoutParams);
				ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
				
				if (type.equals("photo")) {
					// A new BitmapUtils is created per cell and loads from the fixed server path
					// plus the stored address.
					BitmapUtils bitmapUtils = new BitmapUtils(AnalyzePhotoVideoActivity.this);
					bitmapUtils.display(imgView,
							"http://www.host.example:801/photo/PFManage/AccurateAnalyze" + item.get("FileAddress"));
				} else {
					// Shows the video marker over the thumbnail cell.
					holder.setVisibility(R.id.iv_img_video, View.VISIBLE);
					createVideoThumbnail(item.get("FileAddress"), itemWidth, itemWidth, imgView);
				}
			}
			
		};
		imgSectorGv.setAdapter(adapter);
		imgSectorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> item = adapter.getItem(position);
				itemClickListener("http://www.host.example:801/photo/PFManage/AccurateAnalyze" + item.get("FileAddress"));
			}
		});                    
	}

	/**
	 * Photos open the viewer with the URL as the "url" extra. Videos launch an ACTION_VIEW intent
	 * typed video/mp4 directly, and cls stays null so only one activity starts.
	 */
	private void itemClickListener(String url) {
		Class<?> cls = null;
		if (type.equals("photo")) {
			cls = LookPhoteActivity.class;
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/mp4");
			startActivity(intent);
		}

		if (cls != null) {
			Intent intent = new Intent(this, cls);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	
	/**
	 * 创建视频缩略图
	 * @param url		视频地址
	 * @param width		缩略图宽度
	 * @param height	缩略图高度
	 * @param view		显示缩略图的ImageView
	 */
	private void createVideoThumbnail(String url, final int width, final int height, final ImageView view) {
		// The stored address is appended to the same server path used for photos.
		final String finalUrl = "http://www.host.example:801/photo/PFManage/AccurateAnalyze" + url;
		// Frame extraction reads over the network, so it runs on the thread pool and the result is
		// delivered to doOnMain.
		AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {
			Bitmap bitmap = null;
			int scaleInSampleSize = 1;
			@Override
			public Bitmap doAsync() {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					// From API 14 the overload with a header map (empty here) accepts remote URLs.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						retriever.setDataSource(finalUrl, new HashMap<String, String>());
					} else {
						retriever.setDataSource(finalUrl);
					}
					// Without a time argument, the retriever returns a representative frame of its
					// own choosing.
					bitmap = retriever.getFrameAtTime();
				} catch (IllegalArgumentException ex) {
					// Leave bitmap null on failure.
				} catch (RuntimeException ex) {
					// Leave bitmap null on failure.
				} finally {
					try {
						// Released in finally so the retriever is freed whether or not extraction
						// succeeded.
						retriever.release();
					} catch (RuntimeException | java.io.IOException ex) {
						// Ignore failures while cleaning up.
					}
				}
	
				if (scaleInSampleSize == 2 && bitmap != null) {
					// Scales to width by height; OPTIONS_RECYCLE_INPUT recycles the full-size
					// frame.
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
				return bitmap;
			}
	
			@Override
			public void doOnMain(Bitmap t) {
				// A failed extraction returns null and leaves the cell's current image as is.
				if(t != null){
					// FIT_XY stretches the frame to fill the square cell, ignoring its aspect
					// ratio.
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					view.setImageBitmap(t);
				}
			}
			
		});
	}
}

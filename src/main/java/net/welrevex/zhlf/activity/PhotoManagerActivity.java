/*
 * Fetches the service photos for one record, identified by disId and serviceUserID, and lists them
 * in groups, each drawn as a grid of thumbnails. getServicePhoto posts a GetCombPhotoAddress
 * request. On success the data becomes servicePhotos, getPhotModle turns each element into a
 * PhotoModle named through the local SerCode table, and setModleAdapter binds the groups to the
 * ListView. Each photo string holds a code, an address and a name separated by "|". Tapping a
 * thumbnail opens LookPhoteActivity with the full image URL.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.JsonUtil;

public class PhotoManagerActivity extends BaseActivity {
	private ListView contentLv;
	private String disId;
	private String serviceUserID;
	/**
	 * Raw groups from the latest response. Each element is itself a JSON array of photo strings.
	 */
	private List<Object> servicePhotos;
	private CommonAdapter<PhotoModle> modeleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_photo);

		TextView titleTv = (TextView) findViewById(R.id.tv_head_title);
		titleTv.setText("服务照片管理");

		disId = getIntent().getStringExtra("disId");
		serviceUserID = getIntent().getStringExtra("serviceUserID");
		contentLv = (ListView) findViewById(R.id.lv_content);

		getServicePhoto();
	}

	private void getServicePhoto() {
		// The try covers building and sending the request; any exception thrown there is only
		// printed.
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("disId", disId);
			params.put("serviceUserID", serviceUserID);
			params.put("param", GetDataParam.GetCombPhotoAddress.name());

			HttpUtil.getInstance().doPostAsyncRefresh(params,
					new HttpUtil.ResponseListener(PhotoManagerActivity.this) {
						@Override
						public void onPostSuccess(GetData getData) {
							// A null response is ignored, so the list stays as it was.
							if (getData != null) {
								if (getData.isSuccess()) {
									servicePhotos = JsonUtil.jsonToObjs(
											getData.getData(), Object.class);
									List<PhotoModle> datas = setmodleData();

									setModleAdapter(datas);
								} else {
									Toast.makeText(PhotoManagerActivity.this,
											getData.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置适配器
	 * 
	 * @param datas
	 */
	private void setModleAdapter(List<PhotoModle> datas) {
		// Each successful response builds a new adapter that replaces the one before it.
		this.modeleAdapter = new CommonAdapter<PhotoModle>(this, datas,
				R.layout.activity_choose_photo) {

			@Override
			public void convert(ViewHolder h, PhotoModle modle, View view,
					ViewGroup parent, int position) {
				serverPhotoHodle(h, modle);
			}
		};
		contentLv.setAdapter(modeleAdapter);
	}

	// 服务照片item界面显示
	private void serverPhotoHodle(ViewHolder h, final PhotoModle modle) {
		final List<String> photoInfoStr = modle.getPhotoInfos();
		h.setText(R.id.tv_title, modle.getName());
		// The submit button in the shared row layout is hidden, so the screen only views photos.
		h.setVisibility(R.id.but_sub, View.GONE);
		GridView gvPhoto = (GridView) h.getView(R.id.lv_photo);
		final CommonAdapter<String> gvAdapter = new CommonAdapter<String>(this,
				photoInfoStr, R.layout.grid_item) {

			@Override
			public void convert(ViewHolder h, String photo, View view,
					ViewGroup parent, int position) {
				// Each photo string needs at least three "|"-separated fields, or the index goes
				// out of bounds. Example: "A|p/1.jpg|front" gives address "p/1.jpg" and name
				// "front".
				String photoAddress = photo.split("\\|")[1];
				String photoName = photo.split("\\|")[2];// 照片信息格式为 代码|地址|名称

				ImageView iv_Photo = (ImageView) h.getView(R.id.iv_item);
				// A new BitmapUtils is created every time a grid cell is bound.
				BitmapUtils bitmapUtils = new BitmapUtils(
						PhotoManagerActivity.this);
				bitmapUtils.display(iv_Photo, getUrl(photoAddress));

				h.setText(R.id.tv_item, photoName);
			}

		};
		gvPhoto.setAdapter(gvAdapter);
		// 点击查看照片
		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String photo = gvAdapter.getItem(position);
				// The click reads the same address field as convert, so the full-size view loads
				// the same image as the thumbnail.
				String photoUrl = photo.split("\\|")[1];

				Intent intent = new Intent(PhotoManagerActivity.this,
						LookPhoteActivity.class);
				intent.putExtra("url", getUrl(photoUrl));
				startActivity(intent);
			}
		});
	}

	/**
	 * Prepends a fixed base address that ends in a slash, so a partUrl that starts with "/"
	 * produces a double slash.
	 */
	private String getUrl(String partUrl) {
		StringBuilder sb = new StringBuilder("http://files.example:801/");
		sb.append(partUrl);
		return sb.toString();
	}

	private List<PhotoModle> setmodleData() {
		List<PhotoModle> data = getPhotModle();
		return data;
	}

	/**
	 * One photo group: a display name plus the raw "code|address|name" strings.
	 */
	class PhotoModle {
		private String name;
		private List<String> photoInfos = null;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<String> getPhotoInfos() {
			return photoInfos;
		}

		public void setPhotoInfos(List<String> photoInfos) {
			this.photoInfos = photoInfos;
		}
	}

	private List<PhotoModle> getPhotModle() {
		SerCodeDao serCodeDao = DaoFactory.getSerCodeDao(this);

		List<PhotoModle> modles = new ArrayList<PhotoModle>();
		// Before any successful response, this returns an empty list, so the adapter gets no
		// groups.
		if (servicePhotos == null) {
			return modles;
		}
		for (Object servicePhoto : servicePhotos) {
			// The element is serialized back to JSON and parsed again as a list of strings. A null
			// result becomes an empty list, so the grid adapter never receives null.
			List<String> photoInfos = JsonUtil.jsonToObjs(
					JsonUtil.toJson(servicePhoto), String.class);
			if (photoInfos == null) {
				photoInfos = new ArrayList<String>();
			}

			PhotoModle modle = new PhotoModle();
			modle.setPhotoInfos(photoInfos);
			// 以第一张照片的代码确定分组名称
			for (Object photoInfo : photoInfos) {
				String[] infos = photoInfo.toString().split("\\|");
				String code = infos[0];
				SerCode serCode = serCodeDao.queryBuilder()
						.where(SerCodeDao.Properties.Code.eq(code)).build().unique();
				modle.setName(serCode == null ? "入户照" : serCode.getName());
				break;
			}

			modles.add(modle);
		}
		return modles;
	}

}

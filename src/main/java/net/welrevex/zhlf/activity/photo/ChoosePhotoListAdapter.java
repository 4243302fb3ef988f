/*
 * Grid adapter that shows each chosen PhotoInfo as a 200 by 200 cropped ImageView, with its
 * picture loaded from the photo path by ImageLoaderY.
 */
package net.welrevex.zhlf.activity.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.minetec.util.ImageLoaderY;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 已选照片网格: 每格显示一张照片
 */
public class ChoosePhotoListAdapter extends BaseAdapter {
	private final Context context;
	private final List<PhotoInfo> photos;

	public ChoosePhotoListAdapter(Context context, List<PhotoInfo> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no views and getItem is not reached.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public PhotoInfo getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused; any other view is replaced by a new one. Layout params
		// and scale type are set again on each call.
		ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		iv.setLayoutParams(new AbsListView.LayoutParams(200, 200));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderY.getInstance().loadImage(getItem(position).getPhotoPath(), iv);
		return iv;
	}
}

/*
 * Shows a bottom dialog for picking photos from the album or the camera through GalleryFinal.
 * Multi-select is capped at the slots still free, and rotate and square crop replace the source.
 * choosePhoto stores the context and callback in fields that the shared result callback reads
 * later, so each call replaces the previous caller's. A non-null result list goes to the caller's
 * ChooseSuccess, and a failure shows its message as a toast.
 */
package com.lorvotor.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.photo.UILImageLoader;
import net.welrevex.zhlf.activity.photo.UILPauseOnScrollListener;

import org.minetec.view.SweetDialog;

/**
 * 
 * 图片选择工具类 弹出对话框，从相册或相机选择图片
 *
 * @ClassName: ChoosePhotoUtil
 * 
 */
public class ChoosePhotoUtil {

	/**
	 * Request codes handed to GalleryFinal; the result callback receives them but does not branch
	 * on them.
	 */
	private final int REQUEST_CODE_CAMERA = 1000;
	private final int REQUEST_CODE_GALLERY = 1001;
	private ChooseSuccess onSuccess;
	private Context context;

	/**
	 * 
	 * 弹出图片选择对话框
	 * 
	 */
	public void choosePhoto(Context context, int maxNum, int mSelectedArrayLenth,
			ChooseSuccess onSuccess) {
		this.context = context;
		this.onSuccess = onSuccess;
		// For maxNum 9 with 3 already selected, canSelect is 6; only exactly zero stops here with
		// a toast.
		int canSelect = maxNum - mSelectedArrayLenth;
		if (canSelect == 0) {// 不能选择啦
			Toast.makeText(context, "最多只能上传 " + maxNum + " 张！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// GallerFinal配置
		ThemeConfig theme = ThemeConfig.DARK;
		FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
		ImageLoader imageloader = new UILImageLoader();
		PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(
				false, true);
		functionConfigBuilder.setMutiSelectMaxSize(canSelect);
		functionConfigBuilder.setEnableEdit(false);
		functionConfigBuilder.setEnableRotate(true);
		functionConfigBuilder.setRotateReplaceSource(true);
		functionConfigBuilder.setEnableCrop(true);
		functionConfigBuilder.setCropSquare(true);
		functionConfigBuilder.setCropReplaceSource(true);
		functionConfigBuilder.setEnableCamera(true);
		functionConfigBuilder.setEnablePreview(true);
		final FunctionConfig functionConfig = functionConfigBuilder.build();
		CoreConfig coreConfig = new CoreConfig.Builder(context, imageloader,theme)
				.setFunctionConfig(functionConfig)
				.setPauseOnScrollListener(pauseOnScrollListener)
				.setNoAnimcation(false).build();
		// Re-initialises GalleryFinal's global configuration on every call with the settings built
		// above.
		GalleryFinal.init(coreConfig);
		final SweetDialog dialog = DialogUtil.openCustomDialog(context,
				R.layout.view_op_photo, R.style.BottomPushDialogStyle);
		// The shared layout has two viewing buttons that this picker hides.
		dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
		dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
		dialog.setText(R.id.btn_get_sp, "打开相册");
		dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each choice closes the dialog before opening the picker; both choices use the
				// same config and result callback.
				dialog.dismiss();
				GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY,
						functionConfig, mOnHanlderResultCallback);
			}
		});
		dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig,
						mOnHanlderResultCallback);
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
	 * Reads the onSuccess and context fields, so it reports to whichever caller last ran
	 * choosePhoto.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode,
				List<PhotoInfo> resultList) {
			// A null list is dropped, but an empty list is still passed on.
			if (resultList != null) {
				onSuccess.onSuccess(resultList);
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * The onSuccess field holds this type raw, so it receives the picker's List<PhotoInfo>
	 * whatever T the caller chose.
	 */
	public interface ChooseSuccess<T> {
		public void onSuccess(T t);
	}

}

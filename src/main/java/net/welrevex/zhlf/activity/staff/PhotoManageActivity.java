/*
 * Lets a user view, add and delete up to seven server-held photos for one photo category (the Part
 * passed in the intent) of the record held by DisRecordActivity. Slots are keyed in the shared
 * material map as the part code plus a slot number, and showView draws each ImageView from its
 * key. Adding a photo runs showSubDialog, which checks the slot limit and sets photoName.
 * selectPhoto then starts the gallery or camera, and onActivityResult downsamples the picture and
 * rewrites it to a local cache file. upLoadDialog and upLoadPhoto post that file and refresh
 * material from the reply, while a long press posts a delete and drops the key locally on success.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.HttpUtil.ResponseListener;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class PhotoManageActivity extends BaseActivity {

	/**
	 * Seven thumbnail slots; iv_srcN shows the photo stored under the part code followed by N, for
	 * example PhotoServiceA3 for iv_src3.
	 */
	private ImageView iv_src1, iv_src2, iv_src3, iv_src4, iv_src5, iv_src6,
			iv_src7;
	private Button but_sub;
	private TextView tv_title;
	/**
	 * Material key of the slot being filled, such as PhotoServiceB2; set by showSubDialog and read
	 * by the camera intent, the result handler and upLoadPhoto to build the same cache file name.
	 */
	private String photoName;
	/**
	 * File URI handed to the camera as its output target, read back in onActivityResult when
	 * request code 39 returns.
	 */
	private Uri photoUri;
	private User user;
	private Part part;
	/**
	 * Numeric file type sent with uploads, chosen from the part code in onCreate; it stays null
	 * for any code not in that list.
	 */
	private String fileType;
	/**
	 * Maps slot keys to server paths; after onCreate it is the same object as
	 * DisRecordActivity.material whenever that field was non-null, so removals here also change
	 * the shared map.
	 */
	private Map<String, String> material;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		part = (Part) this.getIntent().getSerializableExtra("part");
		// Assigned by reference, not copied; a fresh empty map is used only when the shared field
		// is null.
		material = DisRecordActivity.material;
		if (material == null) {
			material = new HashMap<String, String>();
		}
		setContentView(R.layout.activity_photo_manage);
		// 当前登录用户
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		// 上传的照片所对应的文件类型
		if (part.getCode().equals("PhotoServiceA")) {
			fileType = "7";
		} else if (part.getCode().equals("PhotoServiceB")) {
			fileType = "8";
		} else if (part.getCode().equals("PhotoServiceC")) {
			fileType = "9";
		} else if (part.getCode().equals("PhotoServiceD")) {
			fileType = "10";
		} else if (part.getCode().equals("PhotoServiceE")) {
			fileType = "11";
		} else if (part.getCode().equals("PhotoServiceF")) {
			fileType = "12";
		} else if (part.getCode().equals("PhotoServiceG")) {
			fileType = "13";
		} else if (part.getCode().equals("PhotoServiceH")) {
			fileType = "14";
		}

		init();
	}

	private void init() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		iv_src1 = (ImageView) this.findViewById(R.id.iv_src1);
		iv_src2 = (ImageView) this.findViewById(R.id.iv_src2);
		iv_src3 = (ImageView) this.findViewById(R.id.iv_src3);
		iv_src4 = (ImageView) this.findViewById(R.id.iv_src4);
		iv_src5 = (ImageView) this.findViewById(R.id.iv_src5);
		iv_src6 = (ImageView) this.findViewById(R.id.iv_src6);
		iv_src7 = (ImageView) this.findViewById(R.id.iv_src7);
		but_sub = (Button) this.findViewById(R.id.but_sub);
		tv_title.setText(part.getName());
		// material is never null at this point, so the existing thumbnails are always drawn when
		// the screen opens.
		if (material != null) {
			showView();
		}

		// Only users whose role group is "1" and whose unit code has at least 23 characters get
		// the submit button and long-press deletion; everyone else sees read-only thumbnails.
		if ("1".equals(user.getRole().getRoleGroup())
				&& user.getUnit().getUnitCode().length() >= 23) {
			but_sub.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showSubDialog();
				}
			});
			// 长按点击删除照片
			iv_src1.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Each slot passes its own key, e.g. PhotoServiceC plus 1 gives
					// PhotoServiceC1, which becomes both the fileType value and the lookup key for
					// filePath in the delete request.
					showDleteDialog(part.getCode() + 1);
					return true;
				}
			});
			iv_src2.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDleteDialog(part.getCode() + 2);
					return true;
				}
			});
			iv_src3.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDleteDialog(part.getCode() + 3);
					return true;
				}
			});
			iv_src4.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDleteDialog(part.getCode() + 4);
					return true;
				}
			});
			iv_src5.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDleteDialog(part.getCode() + 5);
					return true;
				}
			});
			iv_src6.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDleteDialog(part.getCode() + 6);
					return true;

				}
			});
			iv_src7.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDleteDialog(part.getCode() + 7);
					return true;
				}
			});
		} else {
			// INVISIBLE hides the button but keeps its layout space.
			but_sub.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 显示删除对话框
	 */
	private void showDleteDialog(final String code) {
		// Asks for confirmation, then posts a delete request for the photo under code; the spinner
		// plays success only when the reply is non-null and reports success.
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.tv_msg, "点击确定将删除资料文件或照片！");
		saveDialog.show();
		saveDialog.setOnClickListener(R.id.btn_cancel,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						saveDialog.dismiss();
					}
				});
		saveDialog.setOnClickListener(R.id.btn_ensure,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						saveDialog.dismiss();
						// 显示转圈
						final SubmitSweetDialog dialog = DialogUtil
								.createSubmitDefault(PhotoManageActivity.this,
										null);
						dialog.show();
						Map<String, String> args = new HashMap<String, String>();
						args.put("userJson", JsonUtil.toJson(user));
						args.put("fileType", code);
						// filePath is whatever the map holds for the key, null when the slot is
						// empty.
						args.put("filePath", material.get(code));
						// DisRecordActivity.record must already be loaded; its base id identifies
						// the record on the server for both delete and upload.
						args.put("id", DisRecordActivity.record.getDisBase()
								.getId());
						args.put("param",
								GetDataParam.Delete_Material_Photo_Record
										.name());
						// The delete request carries no files; failure and error callbacks both
						// end the spinner with the failure animation.
						HttpUtil.getInstance().doPostAsyncRefresh(args, null,
								new ResponseListener(PhotoManageActivity.this) {

									@Override
									public void onPostSuccess(GetData getData) {
										if (getData != null
												&& getData.isSuccess()) {
											// Removing the key and then redrawing clears that one
											// slot without reloading the whole map.
											material.remove(code);
											showView();
										}
										dialog.playAnimation(getData != null
												&& getData.isSuccess() ? 1 : 0,
												getData != null ? getData
														.getMessage() : null);
									}

									@Override
									public void onPostFailure(Request request,
											int httpStatus) {
										dialog.playAnimation(0, null);

									}

									@Override
									public void onPostError(Request request,
											IOException e) {
										dialog.playAnimation(0, null);

									}

								});
					}
				});
	}

	private void showSubDialog() {
		// Refuses to start a new pick when the part's slots are full, otherwise takes the
		// lowest-numbered empty slot as photoName.
		String code = part.getCode();
		// 检查选择照片张数
		if (material != null) {
			// PhotoServiceF allows seven photos: the pick proceeds while any of keys 1 to 7 is
			// empty, and only a full set shows the limit toast.
			if (code.equals("PhotoServiceF")) {
				if (CharSeqUtil.isNullOrEmpty(material.get(code + 1))
						|| CharSeqUtil.isNullOrEmpty(material.get(code + 2))
						|| CharSeqUtil.isNullOrEmpty(material.get(code + 3))
						|| CharSeqUtil.isNullOrEmpty(material.get(code + 4))
						|| CharSeqUtil.isNullOrEmpty(material.get(code + 5))
						|| CharSeqUtil.isNullOrEmpty(material.get(code + 6))
						|| CharSeqUtil.isNullOrEmpty(material.get(code + 7))) {

				} else {
					Toast.makeText(this, "上传最多7张照片!", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} else {
				// PhotoServiceG and PhotoServiceH allow one photo, so only key 1 is checked.
				if (code.equals("PhotoServiceG")
						|| code.equals("PhotoServiceH")) {
					if (CharSeqUtil.isNullOrEmpty(material.get(code + 1))) {
					} else {
						Toast.makeText(this, "只能上传1张照片!", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				} else {
					// Every other code allows two photos; with key 1 filled and key 2 empty the
					// scan below chooses slot 2.
					if (CharSeqUtil.isNullOrEmpty(material.get(code + 1))
							|| CharSeqUtil
									.isNullOrEmpty(material.get(code + 2))) {
					} else {
						Toast.makeText(this, "上传最多2张照片!", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
			}
			// 调用显示对话框
			if (CharSeqUtil.isNullOrEmpty(material.get(code + 1))) {
				// Scans slots 1 to 7 in order; for a two-photo part this only reaches slot 1 or 2,
				// because the check above already returned when both were filled.
				photoName = code + 1;
				selectPhoto();
			} else if (CharSeqUtil.isNullOrEmpty(material.get(code + 2))) {
				photoName = code + 2;
				selectPhoto();
			} else if (CharSeqUtil.isNullOrEmpty(material.get(code + 3))) {
				photoName = code + 3;
				selectPhoto();
			} else if (CharSeqUtil.isNullOrEmpty(material.get(code + 4))) {
				photoName = code + 4;
				selectPhoto();
			} else if (CharSeqUtil.isNullOrEmpty(material.get(code + 5))) {
				photoName = code + 5;
				selectPhoto();
			} else if (CharSeqUtil.isNullOrEmpty(material.get(code + 6))) {
				photoName = code + 6;
				selectPhoto();
			} else if (CharSeqUtil.isNullOrEmpty(material.get(code + 7))) {
				photoName = code + 7;
				selectPhoto();
			}
		}

	}

	/**
	 * 显示对话框
	 */
	public void selectPhoto() {
		// Bottom sheet offering gallery, camera or cancel; the two look buttons of the shared
		// layout are hidden.
		final SweetDialog dialog = DialogUtil.openCustomDialog(this,
				R.layout.view_op_photo, R.style.BottomPushDialogStyle);
		dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
		dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
		dialog.setText(R.id.btn_get_sp, "选择照片");
		dialog.setOnClickListener(R.id.btn_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.btn_get_sp, new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// 激活系统图库，选择一张图片
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 34 marks a gallery pick in onActivityResult.
				startActivityForResult(intent, 34);
			}
		});
		dialog.setOnClickListener(R.id.btn_carema, new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes straight into the cache file the upload will read, named
				// identNum + photoName + .jpg, e.g. 42PhotoServiceB2.jpg for identNum 42.
				photoUri = Uri.fromFile(LfStorageUtil
						.getServerPhotoCacheImg(DisRecordActivity.record
								.getDisBase().getIdentNum() + photoName + ".jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, 39);
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and a request code other than 34 or 39 matches
		// no case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 34:
				// The gallery branch does nothing at all when external storage is not mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得所选图片的Uri
					Uri uri = data.getData();
					if (uri == null) {
						Toast.makeText(this, "照片出错了，请重新选择",
								Toast.LENGTH_SHORT).show();
						return;
					}
					File fileChoose;
					// 对图片压缩处理
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode only fills outWidth and outHeight, giving countSampleSize
					// the size without allocating pixels; the second decode, with the flag
					// cleared, builds the downsampled bitmap.
					options.inJustDecodeBounds = true;
					ContentResolver cr = this.getContentResolver();
					try {
						fileChoose = LfStorageUtil
								.getServerPhotoCacheImg(DisRecordActivity.record
										.getDisBase().getIdentNum()
										+ photoName + ".jpg");
						CompressUtil.decode(cr, uri, options);
						// 缩放比例
						options.inSampleSize = countSampleSize(options);
						options.inJustDecodeBounds = false;
						Bitmap bitmap = CompressUtil.decode(cr, uri, options);
						bitmap = CompressUtil.process(
								fileChoose.getAbsolutePath(), bitmap);
						// 保存图片
						FileOutputStream out = new FileOutputStream(
								fileChoose.getAbsoluteFile());
						// Re-encodes as JPEG at quality 80 into the cache file, overwriting any
						// earlier photo for the same slot, then frees the bitmap before asking to
						// upload.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
						out.flush();
						out.close();
						bitmap.recycle();
						System.gc();
						// Reaching this line opens the upload dialog; any exception above shows
						// the retry toast instead.
						if (fileChoose != null) {
							upLoadDialog();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "照片出错了，请重新选择",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 39:
				// The camera already saved to this file; it is decoded through photoUri,
				// downsampled the same way and written back over itself.
				File photofile;
				photofile = LfStorageUtil.getServerPhotoCacheImg(DisRecordActivity.record
						.getDisBase().getIdentNum() + photoName + ".jpg");
				ContentResolver crCarema = this.getContentResolver();
				try {
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inJustDecodeBounds = true;
					// 解码图片
					CompressUtil.decode(crCarema, photoUri, option);
					option.inSampleSize = countSampleSize(option);
					option.inJustDecodeBounds = false;
					// 解码图片
					Bitmap bitmap = CompressUtil.decode(crCarema, photoUri, option);
					bitmap = CompressUtil.process(
							photofile.getAbsolutePath(), bitmap);
					// 保存图片
					FileOutputStream outCarema;
					// Errors while saving are logged and show a save-error toast, while a
					// FileNotFoundException from decoding shows the file-not-found toast.
					try {
						outCarema = new FileOutputStream(photofile);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
								outCarema);
						outCarema.flush();
						outCarema.close();
						bitmap.recycle();
						System.gc();
						if (photofile != null) {
							upLoadDialog();
						}
					} catch (Exception e) {
						Log.e("Exception", e.getMessage(), e);
						Toast.makeText(this, "照片保存出错", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(this, "照片文件没找到", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * Confirmation step before sending; cancel leaves the processed file in the cache without
	 * uploading it.
	 */
	private void upLoadDialog() {
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_inp_grp_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.title, "是否上传照片");
		saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
		saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
		saveDialog.setOnClickListener(R.id.btn_ensure,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						saveDialog.dismiss();
						upLoadPhoto();
					}
				}).setOnClickListener(R.id.btn_cancel,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						saveDialog.dismiss();
					}
				});
		saveDialog.show();
	}

	public void upLoadPhoto() {

		// Sends the record id, the numeric fileType, photoName as the file name and the user as
		// JSON; the file goes in the multipart map under photoName.
		Map<String, String> args = new HashMap<String, String>();
		args.put("id", DisRecordActivity.record.getDisBase().getId());
		args.put("fileType", fileType);
		args.put("fileName", photoName);
		args.put("userJson", JsonUtil.toJson(user));
		args.put("param", GetDataParam.Save_Material_Photo_Record.name());
		Map<String, File> fileMap = new HashMap<String, File>();
		File file = LfStorageUtil.getServerPhotoCacheImg(DisRecordActivity.record.getDisBase().getIdentNum() + photoName + ".jpg");
		// Files that are missing or under 2048 bytes are rejected before any network check, e.g. a
		// 1500-byte file shows the too-small toast.
		if (file.exists() && file.length() >= 2048) {
			fileMap.put(photoName, file);
			// With no network only the toast shows and nothing is sent.
			if (NetworkUtil.isNetworkAvailable(this)) {
				final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
				subPhotodialog.show();
				HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap,
						new ResponseListener(PhotoManageActivity.this) {

							@Override
							public void onPostSuccess(GetData getData) {
								if (getData != null) {
									// Animation 1 marks success and 0 failure, shown with the
									// server message.
									subPhotodialog.playAnimation(getData.isSuccess()?1:0, getData.getMessage());
									if (getData.isSuccess()) {
										// The reply data is parsed as the new key-to-path map,
										// which replaces material here and in DisRecordActivity so
										// both screens share the updated state.
										material = JsonUtil.jsonToMap(getData.getData(), String.class);
										DisRecordActivity.material = material;
										showView();
									}
								}
							}
						});
			} else {
				Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "您选择的照片不存在或是小于2K！",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 重绘界面，显示缩略图
	private void showView() {
		// Each slot loads its server path appended to the fixed photo base URL; an empty or
		// missing entry passes an empty URI instead.
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 1))) {
			new BitmapUtils(this)
					.display(
							iv_src1,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 1));
		} else {
			new BitmapUtils(this).display(iv_src1, "");
		}
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 2))) {
			new BitmapUtils(this)
					.display(
							iv_src2,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 2));
		} else {
			new BitmapUtils(this).display(iv_src2, "");
		}
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 3))) {
			new BitmapUtils(this)
					.display(
							iv_src3,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 3));
		} else {
			new BitmapUtils(this).display(iv_src3, "");
		}
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 4))) {
			new BitmapUtils(this)
					.display(
							iv_src4,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 4));
		} else {
			new BitmapUtils(this).display(iv_src4, "");
		}
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 5))) {
			new BitmapUtils(this)
					.display(
							iv_src5,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 5));
		} else {
			new BitmapUtils(this).display(iv_src5, "");
		}
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 6))) {
			new BitmapUtils(this)
					.display(
							iv_src6,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 6));
		} else {
			new BitmapUtils(this).display(iv_src6, "");
		}
		if (!CharSeqUtil.isNullOrEmpty(material.get(part.getCode() + 7))) {
			new BitmapUtils(this)
					.display(
							iv_src7,
							"http://photos.example:801/photo/ServerPhoto"
									+ material.get(part.getCode() + 7));
		} else {
			new BitmapUtils(this).display(iv_src7, "");
		}
	}

	/**
	 * url为空时在第一张图片位置加载图片
	 * 
	 * @param view
	 * @param url
	 */
	private void bitMapUtil(View view, String url) {
		if (CharSeqUtil.isNullOrEmpty(url)) {
			new BitmapUtils(this).display(iv_src1, url,
					new BitmapLoadCallBack<ImageView>() {

						@Override
						public void onLoadCompleted(ImageView container,
								String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
						}

						@Override
						public void onLoadFailed(ImageView container,
								String uri, Drawable drawable) {

						}
					});
		}
	}

	/**
	 * Picks a decode downscale from the integer ratio of image to screen size per axis, using the
	 * larger ratio when it is at least 1. Example: 4000x3000 on a
	 * 1080x1920 screen gives dx 3, dy 1, so 3; 3000x1500 gives dx 2, dy 0, so 2. The decoder may
	 * round the value down to a power of two.
	 */
	private int countSampleSize(BitmapFactory.Options options) {
		int width = options.outWidth;
		int height = options.outHeight;
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Uses the default display size in pixels as the target; integer division truncates, so an
		// image smaller than the screen on both axes gives ratios of 0 and keeps a sample size of
		// 1.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		int dx = width / screenWidth;
		int dy = height / screenHeight;
		int sampleSize = 1;
		if (dx > dy) {
			if (dx >= 1) {
				sampleSize = dx;
			}
		}
		if (dy > dx) {
			if (dy >= 1) {
				sampleSize = dy;
			}
		}
		if (dx == dy) {
			if (dx >= 1) {
				sampleSize = dx;
			}
		}
		return sampleSize;
	}

}

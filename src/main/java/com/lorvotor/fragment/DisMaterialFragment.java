/*
 * Shows a fixed list of six material categories. Each row displays up to four photos whose server
 * paths sit in the shared material map, keyed by category code plus a slot digit from 1 to 4. The
 * list is built lazily, only once the view exists and the fragment is visible. For users allowed
 * to edit, a row's button picks the first free slot and lets the user choose a gallery image or
 * take a camera shot; the image is then downsampled, re-encoded to a cache file and, after
 * confirmation, uploaded, while long-pressing a photo asks to delete it on the server. photoName
 * and fileType carry the chosen slot across the external activity round trip to the upload.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class DisMaterialFragment extends BaseFragment{
	
	/**
	 * Base prefix joined to each stored file path in the material map when row images are loaded.
	 */
	private static final String MATERIAL_PHOTO_PATH = "http://www.photos.example:801/photo/DisableMaterial";
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static final int SYS_PHOTO_REQUEST = 34;
	private static final int CAMERA_REQUEST = 39;
	
	private ListView contentLv;
	private CommonAdapter<Part> adapter;
	/**
	 * Maps a category code plus slot digit, such as "PhotoA1", to a server file path; taken from
	 * DisRecordActivity.material and replaced as a whole after a successful upload.
	 */
	private Map<String, String> material;
	private User user;
	private Uri photoUri;
	/**
	 * Set once the view exists; lazyLoad needs both this and isVisible to be true before it builds
	 * the list.
	 */
	private boolean isPrepared;
	private boolean isVisible;
	/**
	 * One-based position of the row whose submit button was last tapped, sent as fileType when
	 * uploading.
	 */
	private String fileType;
	/**
	 * While false, and nothing in this class sets it, every visibility hint change updates
	 * isVisible and may trigger lazyLoad.
	 */
	private boolean isHaveInit = false;
	/**
	 * The category code followed by the chosen slot digit, for example "PhotoC2"; it names both
	 * the cached JPEG and the uploaded file key.
	 */
	private String photoName ="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container,false);
		
		contentLv = (ListView) view.findViewById(org.minetec.R.id.lv_content);
		
		// setUserVisibleHint can run before the view exists, when isPrepared is still false and
		// lazyLoad returns early, so this call builds the list for a fragment that was already
		// visible.
		isPrepared = true;
		lazyLoad();
		
		// lazyLoad only creates the adapter; rows are bound later during layout, and by then
		// convert reads this field.
		material = DisRecordActivity.material;
		
		AppApplication application = (AppApplication)getActivity().getApplication();
		user = application.getUser_2();
		// Going offline only triggers a warning; the view is still returned and shown.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "资料采集请在线操作!", Toast.LENGTH_SHORT).show();
		}	
		
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		if (!isHaveInit) {// 是否可见应该是被初始化过,在这里进行限定
			// Reads back the value just passed to super.
			if (getUserVisibleHint()) {
				isVisible = true;
				onVisible();
			} else {
				isVisible = false;
				onInvisible();
			}
		}
	}

	/**
	 * 不可见时执行的代码
	 */
	private void onInvisible() {
				
	}

	/**
	 * 可见时执行的代码
	 */
	private void onVisible() {
		lazyLoad();
		
	}

	/**
	 * 懒加载
	 */
	private void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		
		final List<Part> datas = getData();
		adapter = new CommonAdapter<Part>(getActivity(), datas, R.layout.item_material_part) {
			// position is captured by the submit listener below to derive fileType.
			public void convert(ViewHolder holder, final Part item,final View convertView,ViewGroup parent,int position) {
				holder.setText(R.id.tv_title, item.getName());
				// With a null map, no images are reset, no listeners are attached and the submit
				// button keeps its layout default.
				if (material != null) {
					// All four images are hidden first because ListView recycles row views;
					// without this reset, a reused row could show another category's photos.
					holder.setVisibility(R.id.iv_src1, View.GONE);
					holder.setVisibility(R.id.iv_src2, View.GONE);
					holder.setVisibility(R.id.iv_src3, View.GONE);
					holder.setVisibility(R.id.iv_src4, View.GONE);
					
					if(!CharSeqUtil.isNullOrEmpty(material.get(item.getCode()+"1"))){
						holder.setVisibility(R.id.iv_src1, View.VISIBLE);
						// Each visible slot gets its own BitmapUtils, which loads the image from
						// the prefixed path into that view.
						BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
						bitmapUtils.display(holder.getView(R.id.iv_src1), MATERIAL_PHOTO_PATH
								+material.get(item.getCode()+"1"));
					}
					if(!CharSeqUtil.isNullOrEmpty(material.get(item.getCode()+"2"))){
						holder.setVisibility(R.id.iv_src2, View.VISIBLE);
						BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
						bitmapUtils.display(holder.getView(R.id.iv_src2), MATERIAL_PHOTO_PATH
								+material.get(item.getCode()+"2"));
					}
					if(!CharSeqUtil.isNullOrEmpty(material.get(item.getCode()+"3"))){
						holder.setVisibility(R.id.iv_src3, View.VISIBLE);
						BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
						bitmapUtils.display(holder.getView(R.id.iv_src3), MATERIAL_PHOTO_PATH
								+material.get(item.getCode()+"3"));
					}
					if(!CharSeqUtil.isNullOrEmpty(material.get(item.getCode()+"4"))){
						holder.setVisibility(R.id.iv_src4, View.VISIBLE);
						BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
						bitmapUtils.display(holder.getView(R.id.iv_src4), MATERIAL_PHOTO_PATH
								+material.get(item.getCode()+"4"));
					}
					// Editing needs role group "1" and a unit code of at least 23 characters;
					// other users get the submit button hidden and no long-press handlers.
					if("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23){
						holder.setOnClickListener(R.id.but_sub, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Resets photoName to the bare category code; showSubDialog then
								// appends the slot digit.
								photoName = item.getCode();
								// position is zero-based, so the "PhotoA" row gives fileType "1"
								// and the "PhotoF" row gives "6".
								int pos = position;
								pos++;
								fileType = pos+"";
								showSubDialog(item.getCode());
							}
						});
						holder.setOnLongClickListener(R.id.iv_src1, new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								// The full slot key, e.g. "PhotoB3", identifies both the map entry
								// and the server file to delete.
								showDleteDialog(item.getCode()+"1");
								return true;
							}
						});
						holder.setOnLongClickListener(R.id.iv_src2, new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								showDleteDialog(item.getCode()+"2");
								return true;
							}
						});
						holder.setOnLongClickListener(R.id.iv_src3, new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								showDleteDialog(item.getCode()+"3");
								return true;
							}
						});
						holder.setOnLongClickListener(R.id.iv_src4, new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								showDleteDialog(item.getCode()+"4");
								return true;
							}
						});
					}else{
						holder.setVisibility(R.id.but_sub, View.GONE);
					}
				}
			};
		};
		contentLv.setAdapter(adapter);
	}
	
	/**
	 * Opens a confirmation dialog that cannot be cancelled by back or outside taps; only the
	 * ensure button sends the delete request.
	 */
	private void showDleteDialog(final String code) {
		final SweetDialog saveDialog = new SweetDialog(getActivity());
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.tv_msg, "点击确定删除资料文件");
		saveDialog.show();
		saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
			}
		});
		saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(getActivity(), null);
				dialog.show();
				
				Map<String, String> args = new HashMap<String,String>();
				args.put("userJson", JsonUtil.toJson(user));
				// Here fileType carries the slot key, whereas upLoadPhoto sends the row number
				// under that name.
				args.put("fileType", code);
				// The server path currently stored for that slot.
				args.put("filePath", material.get(code));
				args.put("id", DisRecordActivity.record.getDisBase().getId());
				args.put("param", GetDataParam.Delete_Material_Photo_Record.name());
				// Failure and error callbacks end the submit dialog with a failure state.
				HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(getActivity()) {
					
					@Override
					public void onPostSuccess(GetData getData) {
						// Only a successful response removes the entry locally, which hides that
						// image and makes the slot the first free one for the next upload.
						if (getData != null && getData.isSuccess()) {
							material.remove(code);
							adapter.notifyDataSetChanged();
						}
						// A first argument of 1 shows success and 0 shows failure; a null response
						// falls back to a fixed failure message.
						dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0, getData != null ? getData.getMessage() : "删除失败");
					}
					@Override
					public void onPostFailure(Request request, int statusCode) {
						dialog.playAnimation(0, "删除失败");
					}
					@Override
					public void onPostError(Request request, IOException exception) {
						dialog.playAnimation(0, "删除失败");
					}
				});
			}
		});
	}

	/**找到第一个空位并选择照片*/
	private void showSubDialog(String code) {
		// Slots are checked in order from 1 to 4 and the first empty one is appended. For example,
		// if PhotoA1 and PhotoA2 are set and PhotoA3 is empty, photoName becomes "PhotoA3". If all
		// four are filled, a toast is shown instead, and a null map does nothing.
		if (material != null) {			
			if (!CharSeqUtil.isNullOrEmpty(material.get(code+"1")) &&
					!CharSeqUtil.isNullOrEmpty(material.get(code+"2")) &&
					!CharSeqUtil.isNullOrEmpty(material.get(code+"3")) &&
					!CharSeqUtil.isNullOrEmpty(material.get(code+"4"))) {
				Toast.makeText(getActivity(), "上传最多4张相片!", Toast.LENGTH_SHORT).show();
			}else if(CharSeqUtil.isNullOrEmpty(material.get(code+"1"))){
				photoName += "1";
				selectPhoto();
			}else if(CharSeqUtil.isNullOrEmpty(material.get(code+"2"))){
				photoName += "2";
				selectPhoto();
			}else if(CharSeqUtil.isNullOrEmpty(material.get(code+"3"))){
				photoName += "3";
				selectPhoto();
			}else if(CharSeqUtil.isNullOrEmpty(material.get(code+"4"))){
				photoName += "4";
				selectPhoto();
			}
		}
	}
	
	public void selectPhoto() {
		final SweetDialog dialog = DialogUtil.openCustomDialog(getActivity(), R.layout.view_op_photo, R.style.BottomPushDialogStyle);
		// The two view buttons are hidden, leaving gallery, camera and cancel.
		dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
		dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
		dialog.setText(R.id.btn_get_sp, "选择照片");
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				// Any app that supplies images may answer; the picked content Uri comes back in
				// the result data.
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, SYS_PHOTO_REQUEST);
			}
		});
		dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//创建用来保存照片的文件
		        photoUri = Uri.fromFile(LfStorageUtil.getMaterialCacheImg(DisRecordActivity.record.getDisBase().getIdentNum()+photoName+".jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);//指定照片存取路径
				startActivityForResult(intent, CAMERA_REQUEST);
			}
		});
		dialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so photoName keeps its slot suffix until the next submit
		// tap resets it.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CAMERA_REQUEST:{
					//创建用来保存照片的文件
					File photofile = LfStorageUtil.getMaterialCacheImg(DisRecordActivity.record.getDisBase().getIdentNum()+photoName+".jpg");
					ContentResolver crCarema = getActivity().getContentResolver();
					try {
						BitmapFactory.Options option = new BitmapFactory.Options();
						// The first decode pass reads only outWidth and outHeight, which
						// countSampleSize turns into inSampleSize. The second pass then decodes
						// the downsampled bitmap.
						option.inJustDecodeBounds = true;
						CompressUtil.decode(crCarema, photoUri, option);
						option.inSampleSize = countSampleSize(option);
						option.inJustDecodeBounds = false;
						Bitmap bitmap = CompressUtil.decode(crCarema, photoUri, option);
						bitmap = CompressUtil.process(photofile.getAbsolutePath(), bitmap);
						try {
							FileOutputStream out = new FileOutputStream(photofile);
							// Re-encodes the image as JPEG at quality 80, replacing the full-size
							// file.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
							out.flush();
							out.close();
							bitmap.recycle();
							System.gc();
							if (photofile != null) {
								upLoadDialog();
							} 
						} catch (Exception ex) {
							Log.e("Exception", ex.getMessage(), ex);
							Toast.makeText(getActivity(), "照片保存出错", Toast.LENGTH_SHORT).show();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(),"照片文件没找到", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case SYS_PHOTO_REQUEST: {
				// Gallery results are handled only while external storage is mounted; otherwise
				// nothing happens.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Uri uri = data.getData();
					if (uri == null) {
						Toast.makeText(getActivity(), "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
						// Leaves the switch without decoding or showing the upload prompt.
						break;
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					ContentResolver cr = getActivity().getContentResolver();
					try {
						// Gallery images go into the same cache name the camera uses, so
						// upLoadPhoto finds the file whatever its source.
						File fileChoose = LfStorageUtil.getMaterialCacheImg(DisRecordActivity.record.getDisBase().getIdentNum()+photoName+".jpg");// 保存图片
						CompressUtil.decode(cr, uri, options);
						options.inSampleSize = countSampleSize(options);
						options.inJustDecodeBounds = false;
						Bitmap bitmap = CompressUtil.decode(cr, uri, options);
						bitmap = CompressUtil.process(fileChoose.getAbsolutePath(), bitmap);
						FileOutputStream out = new FileOutputStream(fileChoose.getAbsoluteFile());
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
						out.flush();
						out.close();
						bitmap.recycle();
						System.gc();
						if (fileChoose != null) {
							upLoadDialog();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Toast.makeText(getActivity(), "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Asks before uploading; cancel only closes the dialog, leaving the cache file in place and
	 * sending nothing.
	 */
	private void upLoadDialog() {
		final SweetDialog saveDialog = new SweetDialog(getActivity());
		saveDialog.setContentView(R.layout.dialog_inp_grp_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.title, "是否上传照片");
		saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
		saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
		saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				upLoadPhoto();
			}
		}).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
			}
		});
		saveDialog.show();
	}

	public void upLoadPhoto() {
		Map<String, String> args = new HashMap<String, String>();
		args.put("id", DisRecordActivity.record.getDisBase().getId());
		// fileType is the row number and fileName is the slot key, e.g. "3" and "PhotoC1".
		args.put("fileType", fileType);
		args.put("fileName", photoName);
		args.put("userJson", JsonUtil.toJson(user));
		args.put("param", GetDataParam.Save_Material_Photo_Record.name());
		
		SubmitSweetDialog subPhotodialog = null;
		Map<String,File> fileMap = new HashMap<String,File>();
		File file = LfStorageUtil.getMaterialCacheImg(DisRecordActivity.record.getDisBase().getIdentNum()+photoName+".jpg");
		// The file must exist and hold at least 2048 bytes; for example, a 1500-byte file is
		// rejected with a toast and no request.
		if (file.exists() && file.length() >= 2048) {
			// The file is keyed by photoName and passed alongside the text arguments.
			fileMap.put(photoName, file);
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				subPhotodialog = DialogUtil.createSubmitDefault(getActivity(),null);
				subPhotodialog.show();
				final SubmitSweetDialog finalsubPhotodialog = subPhotodialog;
				HttpUtil.getInstance().doPostAsyncRefresh(args,fileMap,
					new HttpUtil.ResponseListener(getActivity()) {
						
						@Override
						public void onPostSuccess(GetData getData) {
							if (getData != null) {
								finalsubPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
								if (getData.isSuccess()) {
									// The response data is parsed into a fresh map that replaces
									// the field, so rows rebound by notifyDataSetChanged show the
									// server's current slots.
									material = JsonUtil.jsonToMap(getData.getData(),String.class);
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					});
			} else {
				Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getActivity(), "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Integer ratios of image to screen size. The larger ratio is used when it is at least
	 * 1. For example, 4000x3000 on a 1080x1920 screen gives ratios 3 and 1, so 3. 4000x1000 gives
	 * 3 and 0, so 3.
	 */
	private int countSampleSize(BitmapFactory.Options options) {
		int be = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		WindowManager wm = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);			
		final int screenWidth = wm.getDefaultDisplay().getWidth();
		final int screenHeight = wm.getDefaultDisplay().getHeight();

		// Integer division truncates, so an image smaller than the screen gives a ratio of 0.
		int widthRatio = width / screenWidth;
		int heightRatio = height / screenHeight;
		if (widthRatio > heightRatio && widthRatio >= 1) {
			be = widthRatio;
		}
		if (heightRatio > widthRatio && heightRatio >= 1) {
			be = heightRatio;
		}
		// Equal ratios also count, e.g. 2160x3840 on a 1080x1920 screen gives 2 and 2, so 2; an
		// 800x600 image gives 0 and 0, leaving 1.
		if (widthRatio == heightRatio && widthRatio >= 1) {
			be = widthRatio;
		}
		return be;
	}

	/**
	 * Six fixed categories, each with a display name and a code from PhotoA to PhotoF; the codes
	 * prefix the material map keys.
	 */
	private List<Part> getData(){
		List<Part> list = new ArrayList<>();
		
		Part pt = new Part("户口本", "PhotoA");
		list.add(pt);
		pt = new Part("本人身份证", "PhotoB");
		list.add(pt);
		pt = new Part("残疾人证", "PhotoC");
		list.add(pt);
		pt = new Part("办证申请鉴定表", "PhotoD");
		list.add(pt);
		pt = new Part("监护人资料", "PhotoE");
		list.add(pt);
		pt = new Part("其它资料", "PhotoF");
		list.add(pt);
		return list;
	}
	
}

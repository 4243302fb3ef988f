/*
 * Loads the detail record and file list for one information entry from the server and shows the
 * files in a grid. Depending on the entry's DataType, a file opens in a photo viewer, an external
 * video player or an external document viewer. Document files are first saved under
 * LfStorageUtil.EXTERNAL_STORAGE/lfpt/Document before they are opened. The download paths go
 * through the shared currentFilePath field, which each caller sets before calling downFile or
 * opening the file. When the "down" extra is empty and there is exactly one file, that file opens
 * straight away with no grid, and this screen finishes once a viewer is launched.
 */
package net.welrevex.zhlf.activity.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.FileIOUtils;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.http.ProgressListener;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class InformationActivity extends BaseActivity {

	/**
	 * Entry id from the "id" extra, sent to the server as the "id" argument.
	 */
	private String id;
	/**
	 * Local target path, rebuilt from the last two URL segments before every open or download;
	 * downFile, its write step and openFile all read it.
	 */
	private String currentFilePath;
	private User user;
	/**
	 * Value of the "down" extra; a non-empty value switches getData into download mode, where the
	 * grid is always shown.
	 */
	private String isDown; //是否下载

	private GridView imgSectorGv; //内容展示,
	/**
	 * File rows from the response's extra JSON; each row's "FileAddress" is appended to the fixed
	 * server prefix to form the file URL.
	 */
	private List<Map<String, String>> files; //文件数据
	/**
	 * Detail record from the response; its "DataType" string ("1" document, "2" video, "3" image)
	 * picks both the cell rendering and the click action.
	 */
	private Map<String, Object> datas; //详情数据
	private CommonAdapter<Map<String, String>> adapter;
	/**
	 * A third of the screen width in pixels, e.g. 1080 gives 360; used as both width and height of
	 * every cell and of video thumbnails.
	 */
	private int itemWidth;
	/**
	 * One square LayoutParams object, shared by every grid cell.
	 */
	private AbsListView.LayoutParams layoutParams;
	private String filesType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		// The three extras are read before init, because getData and its callbacks depend on them.
		id = getIntent().getStringExtra("id");
		isDown = getIntent().getStringExtra("down");
		filesType = getIntent().getStringExtra("filesType");
		TextView headTitleTv=(TextView) findViewById(R.id.tv_head_title);
		headTitleTv.setText(filesType);
		AppApplication application = (AppApplication) getApplication();
		// The logged-in user is serialized to JSON and sent with the request.
		user = application.getUser_2();

		init();

	}

	private void init() {

		imgSectorGv = (GridView) findViewById(R.id.gv_img_sector); //内容展示,

		getData();
	}

	private void getData() {

		Map<String, String> args = new HashMap<String, String>();
		args.put("id", id);
		args.put("userJson", JsonUtil.toJson(user));
		args.put("param", GetDataParam.Get_Information_Info.name());
		int devScreenWidth = GeneralUtil.getDevScreenWidthPixels(this);
		ImageLoaderY.getInstance();
		// Set before the request is made, so layoutParams already exists when the adapter first
		// binds cells.
		itemWidth = devScreenWidth / 3;

		layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
		HttpUtil.getInstance().doPostAsyncRefresh(args, null,
				new HttpUtil.ResponseListener(this) {

					@Override
					public void onPostSuccess(GetData data) {

						// A null response is ignored, so no toast is shown.
						if (data != null) {
							if (data.isSuccess()) {

								datas = JsonUtil
										.jsonToMap(data.getData(), Object.class);

								files = JsonUtil.jsonToMaps(data.getExtra(),
										String.class);

								// View mode (no "down" extra): a single file opens at once without
								// filling the grid, and isFinishActivity then closes this screen.
								if (CharSeqUtil.isNullOrEmpty(isDown)) {

									if (files != null && files.size() > 0) {

										if (files.size() == 1) {

											itemClickListener("http://files.example:801/photo/Information"
													+ files.get(0).get(
															"FileAddress"), 0);

										} else {


											setAdapter(files);

										}

									} else {
										Toast.makeText(InformationActivity.this,
												"未找到资料文件！", Toast.LENGTH_SHORT)
												.show();
									}

								} else {

									if (files != null && files.size() > 0) {

										// Download mode with one file: the file opens if it is
										// already stored and is downloaded otherwise, and the grid
										// is still filled so the user can come back to it.
										if (files.size() == 1) {
											String[] rrls = ("http://files.example:801/photo/Information"
													+ files
													.get(0).get("FileAddress"))
													.split("/");

											// Same path rule as in itemClickListener: the last two
											// URL segments under the local Document folder.
											currentFilePath = LfStorageUtil.EXTERNAL_STORAGE
													+ "/lfpt/Document/"
													+ rrls[rrls.length - 2]
													+ "/"
													+ rrls[rrls.length - 1];
											File currentfile = new File(
													currentFilePath);
											if (currentfile.exists()) {

												openFile("http://files.example:801/photo/Information"
														+ files.get(0).get(
																"FileAddress"),
														currentfile);

											} else {
												downFile(
														"http://files.example:801/photo/Information"
																+ files.get(0).get(
																		"FileAddress"),
														0);
											}
											setAdapter(files);
										} else {
											setAdapter(files);
										}

									} else {
										Toast.makeText(InformationActivity.this,
												"未找到资料文件！", Toast.LENGTH_SHORT)
												.show();
									}

								}

							} else {
								// A response that reports failure shows the server's message.
								Toast.makeText(InformationActivity.this,
										data.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}

						}

					}

				});
	}

	private void setAdapter(final List<Map<String, String>> files) {

		adapter = new CommonAdapter<Map<String, String>>(InformationActivity.this,
				files, R.layout.item_img_sector) {

			@Override
			public void convert(final ViewHolder holder, final Map<String, String> item, final View convertView,
					ViewGroup parent, int position) {

				// Recycled cells get the square size again each time they are bound.
				convertView.setLayoutParams(layoutParams);

				ImageView img = (ImageView) holder.getView(R.id.iv_img);

				// The spinner is hidden first because a recycled cell may still show it from an
				// earlier bind; the image and video branches then show it until loading ends.
				holder.setVisibility(R.id.ll_loading, View.GONE);

				if (datas.get("DataType").equals("3")) { //图片

					holder.setVisibility(R.id.ll_loading, View.VISIBLE);
					String url ="http://files.example:801/photo/Information" + item.get("FileAddress");
					// A new BitmapUtils instance is created for each bind; the callbacks hide the
					// spinner on success and show a fallback image on failure.
					BitmapUtils bitmapUtils=new BitmapUtils(InformationActivity.this);
					bitmapUtils.display(img, url, new BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
							holder.setVisibility(R.id.ll_loading, View.GONE);
							container.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
							holder.setVisibility(R.id.ll_loading, View.GONE);
							container.setImageResource(R.drawable.image_download_failed);
						}
					});

				} else if (datas.get("DataType").equals("2")) { //视频

					holder.setVisibility(R.id.ll_loading, View.VISIBLE);
					String url = "http://files.example:801/photo/Information"
							+ item.get("FileAddress");
					// The video thumbnail is built asynchronously at cell size; the play icon is
					// shown only after the attempt ends.
					createVideoThumbnail(url,itemWidth,itemWidth, img, holder.getView(R.id.ll_loading), holder.getView(R.id.iv_img_video));

				} else if (datas.get("DataType").equals("1")) { //文本文件

					int resourceId = R.drawable.ic_txt;
					// The extension is the last dot-separated part of FileAddress, e.g. "a.v2.docx"
					// gives "docx". A name with no dot or an unknown extension keeps ic_txt.
					String[] names = item.get("FileAddress").split("\\.");
					if (names != null && names.length > 1) {

						String fileName = names[names.length - 1].toLowerCase();
						if (fileName.equals("doc") || fileName.equals("docx")) {
							resourceId = R.drawable.ic_doc;
						} else if (fileName.equals("xls") || fileName.equals("xlsx")) {
							resourceId = R.drawable.ic_xls;
						} else if (fileName.equals("ppt") || fileName.equals("pptx")) {
							resourceId = R.drawable.ic_ppt;
						} else if (fileName.equals("txt")) {
							resourceId = R.drawable.ic_txt;
						} else if (fileName.equals("pdf")) {
							resourceId = R.drawable.ic_pdf;
						}
					}

					// Document cells show only a type icon, never a preview.
					img.setImageDrawable(getResources().getDrawable(resourceId));

				}

			}

		};
		imgSectorGv.setAdapter(adapter);
		// Tapping a cell opens that file; its position is passed on so the photo viewer can start
		// at it.
		imgSectorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Map<String, String> item = adapter.getItem(position);
				String currentUrl = "http://files.example:801/photo/Information"
						+ item.get("FileAddress");

				itemClickListener(currentUrl, position);

			}

		});

		imgSectorGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
										   View view, int position, long l) {
				Map<String, String> item = adapter.getItem(position);
				String currentUrl = "http://files.example:801/photo/Information"
						+ item.get("FileAddress");

				itemOnLongClickListener(currentUrl, position);
				// Returning true consumes the long press, so no click event follows it.
				return true;
			}
		});

	}


	/**
	 * A long press offers to delete the local copy if one exists, and otherwise downloads the
	 * file.
	 */
	private void itemOnLongClickListener(String url, final int position) {

		// Example: a URL ending in "/abc/report.pdf" yields ".../lfpt/Document/abc/report.pdf"
		// locally.
		String[] rrls = url.split("/");

		currentFilePath = LfStorageUtil.EXTERNAL_STORAGE
				+ "/lfpt/Document/" + rrls[rrls.length - 2] + "/"
				+ rrls[rrls.length - 1];

		final File currentfile = new File(currentFilePath);

		if (currentfile.exists()) {

			DialogUtil.createMsgDefault(InformationActivity.this, "本地已存在，点击确定删除！", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String msg = "删除失败";
					// File.delete returns false when deletion fails, and the toast reports that
					// result.
					if (currentfile.delete()) {
						msg = "删除成功";
					}
					Toast.makeText(InformationActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}, null).show();

		} else {
			downFile(url, position);
		}

	}


	/**
	 * Rebuilds currentFilePath, then sends images and videos to their viewers directly; a document
	 * is opened if it is stored locally and is downloaded otherwise.
	 */
	private void itemClickListener(String url, int position) {

		String[] rrls = url.split("/");

		currentFilePath = LfStorageUtil.EXTERNAL_STORAGE
				+ "/lfpt/Document/" + rrls[rrls.length - 2] + "/"
				+ rrls[rrls.length - 1];

		// Before the detail response arrives, datas is null and a click does nothing.
		if (datas != null) {

			if (datas.get("DataType").equals("3")) {

				toLookPhotoActivity(url, position);

			} else if (datas.get("DataType").equals("2")) { //视频
				toVideoActivity(url);
			} else if (datas.get("DataType").equals("1")) { //文本文件

				String[] names = rrls[rrls.length - 1].split("\\.");
				// A document name with no extension matches neither branch, so the click does
				// nothing.
				if (names != null && names.length > 1) {
					if (names[names.length - 1].toLowerCase().equals("pdf")) {
						File pdfFile = new File(currentFilePath);
						if (pdfFile.exists()) {
							toPDFPreviewActivity(pdfFile);
						} else {
							downFile(url, position);
						}
					} else {

						File pdfFile = new File(currentFilePath);
						if (pdfFile.exists()) {
							openFile(url, pdfFile);
						} else {
							downFile(url, position);
						}

					}
				}

			}

		}

	}

	/*** 跳转视频界面**/
	private void toVideoActivity(String url) {


		// The remote URL is handed to an external player as video/mp4 and streamed, not
		// downloaded.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/mp4");
		startActivity(intent);

		isFinishActivity();
	}

	private void toLookPhotoActivity(String url, int position) {
		Intent intent = new Intent(InformationActivity.this, LookPhoteActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("position", position);

		Bundle bundle = new Bundle();
		// The whole file list is passed along with the tapped position, so the viewer can page
		// through all images.
		bundle.putSerializable("files", (Serializable) files);
		intent.putExtras(bundle);

		startActivity(intent);

		isFinishActivity();

	}

	private void toFileWebViewActivity(String url) {
		Intent intent = new Intent();
		intent.setClass(InformationActivity.this, BrowserActivity.class);
		intent.putExtra("LinkUrl", url);
		startActivity(intent);

		isFinishActivity();
	}

	private void toPDFPreviewActivity(File pdfFile) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The authority must match the FileProvider declared for this package; the read grant lets
		// the receiving app open the content URI.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pdfFile);
		intent.setDataAndType(uri, "application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(InformationActivity.this, "无合适应用可打开此文件",
					Toast.LENGTH_SHORT).show();
		}

		isFinishActivity();
	}

	// 根据视频文件创建并显示缩略图
	private void createVideoThumbnail(final String url, final int width, final int height,final ImageView imgView,final View loadingView,final View videoIconView) {
		final String finalUrl =url;
		// The URL is stored as a tag, so doOnMain can tell whether this ImageView still belongs to
		// the same video.
		imgView.setTag(url);

		AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {

			@Override
			public Bitmap doAsync() {
				Bitmap bitmap = null;
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				int kind = MediaStore.Video.Thumbnails.MINI_KIND;
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						// The headers overload is used for network sources on ICE_CREAM_SANDWICH
						// and later.
						retriever.setDataSource(finalUrl, new HashMap<String, String>());
					} else {
						retriever.setDataSource(finalUrl);
					}
					// getFrameAtTime with no arguments returns a representative frame; any failure
					// leaves bitmap null.
					bitmap = retriever.getFrameAtTime();
				} catch (IllegalArgumentException ex) {
				} catch (RuntimeException ex) {
				} finally {
					try {
						// release runs in finally, so the retriever is freed even when reading the
						// source fails.
						retriever.release();
					} catch (RuntimeException | java.io.IOException ex) {
					}
				}

				if (kind == MediaStore.Video.Thumbnails.MICRO_KIND && bitmap != null) {
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
				return bitmap;
			}

			@Override
			public void doOnMain(Bitmap result) {

				// A cell recycled for another video ignores this late result.
				if (!finalUrl.equals(imgView.getTag())) {
					return;
				}

				// On success or failure, the spinner is hidden and the play icon is shown; on
				// failure the image is left as it was.
				loadingView.setVisibility(View.GONE);
				videoIconView.setVisibility(View.VISIBLE);

				if (result != null) {

					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					imgView.setImageBitmap(result);
				}

			}
		});

	}

	/**
	 * Finishes only in view mode with exactly one file, since that case opened the file without
	 * filling the grid.
	 */
	private void isFinishActivity() {
		if (CharSeqUtil.isNullOrEmpty(isDown) && files!=null && files.size() == 1) {

			AppManager.getAppManager().finishActivity();
		}

	}

	/**
	 * Downloads url into currentFilePath, which the caller must set first, then opens the result
	 * according to DataType.
	 */
	private void downFile(final String url, final int position) {

		final File currentfile = new File(currentFilePath);
		if (currentfile.exists()) {
			Toast.makeText(InformationActivity.this, "文件已存在本地，请单击查看！",
					Toast.LENGTH_SHORT).show();
		} else {
			final DecimalFormat df = new DecimalFormat("#0.00");

			final SweetDialog dialog = new SweetDialog(InformationActivity.this);
			dialog.setContentView(R.layout.dialog_down_progress);
			// The progress dialog cannot be cancelled, so it stays up until a success, failure or
			// error callback dismisses it.
			dialog.setCancelable(false);
			final ProgressBar progressBar = (ProgressBar) dialog.getView(R.id.pb_received);
			final TextView progressTv = (TextView) dialog.getView(R.id.progress_tv);
			dialog.show();
			HttpUtil.getInstance().doAsyncGetLoadRefresh(url, new ProgressListener() {
				@Override
				public void postUpdate(long bytesRead, long contentLength, boolean done) {
					// An unknown or zero content length skips the update, which also avoids
					// dividing by zero.
					if (contentLength <= 0) {
						return;
					}
					// The arithmetic is done in long before the division; e.g. 512 of 2048 bytes
					// gives 100*512/2048 = 25, shown as "25%".
					final int progress=(int) (((100 * bytesRead)) / contentLength);
					progressBar.setProgress(progress);
					progressTv.setText(progress+ "%");
				}

			}, new HttpResponseListener<Boolean>() {


				@Override
				public Boolean onSuccess(Response response) throws IOException {
					InputStream is = response.body().byteStream();
					// The response body is written to currentFilePath as it stands when the
					// response arrives; the returned flag says whether the write succeeded.
					return FileIOUtils.writeFileFromIS(currentFilePath, is);
				}

				@Override
				public void onPostSuccess(Boolean data) {
					// If the write fails, nothing opens and only the dialog is closed.
					if (data) {
						if (datas.get("DataType").equals("3")) {

							toLookPhotoActivity(url, position);

						} else if (datas.get("DataType").equals("2")) {
							toVideoActivity(url);
						} else if (datas.get("DataType").equals("1")) {
							String[] rrls = url.split("/");
							String[] names = rrls[rrls.length - 1].split("\\.");
							if (names.length > 1 && names[names.length - 1]
									.toLowerCase().equals("pdf")) {
								toPDFPreviewActivity(currentfile);
							} else {
								openFile(url, currentfile);
							}
						}
					}
					dialog.dismiss();
				}

				@Override
				public void onPostFailure(Request request, int code) {
					// An HTTP failure shows its status code.
					String msg = "错误码："+ code;
					Toast.makeText(InformationActivity.this, msg,
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}

				@Override
				public void onPostError(Request request, IOException ex) {
					// An IOException, such as a connection problem, shows a generic message.
					String msg = "请检查连接资源是否可用";
					Toast.makeText(InformationActivity.this, msg,
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});

		}

	}

	private void openFile(String url, File currentfile) {

		// The fallback for an unmatched extension lets the system offer any app.
		String type = "*/*";

		// longer extensions first, ".docx" also contains ".doc"
		if (url.contains(".docx")) {
			type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		} else if (url.contains(".doc")) {
			type = "application/msword";
		} else if (url.contains(".xlsx")) {
			type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		} else if (url.contains(".xls")) {
			type = "application/vnd.ms-excel";
		} else if (url.contains(".pptx")) {
			type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
		} else if (url.contains(".ppt")) {
			type = "application/vnd.ms-powerpoint";
		} else if (url.contains(".txt")) {
			type = "text/plain";
		} else if (url.contains(".pdf")) {
			type = "application/pdf";
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Uses the same FileProvider authority and read grant as toPDFPreviewActivity, so external
		// apps can read the private file.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", currentfile);
		intent.setDataAndType(uri, type);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(InformationActivity.this, "无合适应用可打开此文件",
					Toast.LENGTH_SHORT).show();
		}

		// Runs even when no app could open the file, so a single-file view-mode screen still
		// closes.
		isFinishActivity();
	}

}

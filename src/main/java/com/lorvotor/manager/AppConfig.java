/*
 * Holds the app's fixed settings as static constants and builds one shared Fresco image pipeline
 * configuration. The constants cover relative storage paths, server path fragments, database file
 * names, request and result codes, and image file name suffixes. getImagePipelineConfig creates
 * the configuration on its first call from the mutable cache-size fields and then reuses it, so
 * changes to those fields only count before that first call. getAge turns an identity number into
 * an age, using a year read from AppApplication or WEB_YEAR as the reference year.
 */
package com.lorvotor.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import net.welrevex.zhlf.R;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;

/**
 * APP配置类
 * 
 */
public class AppConfig {


	public static final boolean DEBUG = false;

	public static final boolean IS_LOG = false;

	/**
	 * Every directory constant built on this prefix ends in a slash, so a file name can be
	 * appended directly; for example APP_CACHE_FAMILY_PHOTO_DIR resolves to
	 * "lfpt/Cache/File/ServerPhoto/Family/". The paths are relative, so the caller has to supply
	 * the storage root.
	 */
	private static final String APP_ROOT_EXTERNAL_DIR = "lfpt/";

	public static final String APP_CRASH_DIR = APP_ROOT_EXTERNAL_DIR + "Crash/";

	public static final String APP_LOG_DIR = APP_ROOT_EXTERNAL_DIR + "Log/";

	public static final String APP_DATA_DIR = APP_ROOT_EXTERNAL_DIR + "Data/";

	private static final String APP_DOWNLOAD_DIR = APP_ROOT_EXTERNAL_DIR + "Download/";

	public static final String APP_APK_DIR = APP_DOWNLOAD_DIR + "Apk/";

	public static final String APP_DOWN_FILE_DIR = APP_DOWNLOAD_DIR + "File/";

	public static final String APP_CACHE_DIR = APP_ROOT_EXTERNAL_DIR + "Cache/";

	public static final String APP_CACHE_PHOTO_DIR = APP_CACHE_DIR + "Photo/";

	public static final String APP_CACHE_FILE_DIR = APP_CACHE_DIR + "File/";

	public static final String APP_CACHE_MATERAIL_FILE_DIR = APP_CACHE_FILE_DIR + "Materail/";

	public static final String APP_CACHE_SERVER_PHOTO_FILE_DIR = APP_CACHE_FILE_DIR + "ServerPhoto/";

	public static final String APP_CACHE_FAMILY_PHOTO_DIR = APP_CACHE_SERVER_PHOTO_FILE_DIR + "Family/";

	public static final String APP_PUSH_MESSAGE_DIR = APP_DATA_DIR + "Push/";

	public static final String APP_VOICE_DIR = APP_ROOT_EXTERNAL_DIR + "Voice/";

	public static final String APP_MEET_DIR = APP_ROOT_EXTERNAL_DIR + "CTManage/";

	public static final String APP_MEET_PICTURE_DIR = APP_MEET_DIR + "Picture/";

	public static final String APP_MEET_VIDEO_DIR = APP_MEET_DIR + "Video/";

	public static final String APP_MEET_FILE_DIR = APP_MEET_DIR + "File/";

	public static final String APP_FILE_DIR = APP_ROOT_EXTERNAL_DIR + "File/";

	public static final String APP_INFORMATION_DOCUMENT_DIR = APP_ROOT_EXTERNAL_DIR + "Document/";

	public static final String APP_COUMMUNITY_FILE_DIR = APP_CACHE_FILE_DIR + "Coummunity/";

	public static final String APP_JD_ORDER = APP_ROOT_EXTERNAL_DIR + "order/";

	public static final String ANNOUN_READ_FILE_NAME = "AnnounRead.txt";

	public static final String DIS_VOICE = "photo/";

	/**
	 * Of the DIS_ paths, only DIS_VOICE ends in a slash; the others need a separator added before
	 * a name is appended.
	 */
	public static final String DIS_MATERIAL = "photo/DisableMaterial";

	public static final String DIS_ACCURATEANALYZE = "photo/PFManage/AccurateAnalyze";

	public static final String DIS_SERVERPHOTO = "photo/ServerPhoto";

	public static final String DIS_FAMILY_PHOTO = "photo/Base";

	public static final String DIS_INFORMATION = "photo/Information";

	public static final String DIS_APPLYFILE = "photo/ApplyFile";

	// 服务器下载文件目录
	public static final String SERVER_DOWNFILE_DIR = "Resource/Manages/FileDown/";

	public static final String ENDECRYPT_KEY = "YOUR_ENDECRYPT_KEY";

	public static final String ENDECRYPT_KEY_S = "YOUR_ENDECRYPT_KEY_S";

	public static final String ASSET_DB_DIR = "db/";

	public static final String DB_BASIC_NAME = "basic.db";

	public static final String DB_STAFF_NAME = "staff.db";

	public static final String DB_DISABLER_NAME = "disabler.db";

	public static final String URI_BASE = "http://www.appserver.example:801/";
	
	
	/**
	 * 配置网站年份
	 */
	public static final int WEB_YEAR = 2021;

	public static final String BASESER = "/BaseSer";

	public static final String APK_DOWN_URI = "http://www.appserver.example:810/";

	public static final String APK_NAME = "kfliangfu";

	public static final String SERVER_MOBILE_APK_DIR = "MobileOnServer/apk/";

	private static final String SERVER_MOBILE_DIR = "MobileOnServer/";

	/**
	 * SERVER_MOBILE_CONFIG_DIR and SERVER_MOBILE_DB_DIR reuse the private prefix, giving
	 * "MobileOnServer/config/" and "MobileOnServer/db/", the same form as the literal in
	 * SERVER_MOBILE_APK_DIR.
	 */
	public static final String SERVER_MOBILE_CONFIG_DIR = SERVER_MOBILE_DIR + "config/";

	public static final String SERVER_MOBILE_DB_DIR = SERVER_MOBILE_DIR + "db/";

	public static final int REQUESTCODE = 1;

	public static final int RESULTCODE = 2;

	public static final int LIST_LIMIT = 20;

	// 图库相关
	public final static int IMG_CHOOSE = 34;
	// 图片预览
	public final static int IMG_PREVIEW = 38;

	// 拍相片相关
	public final static int TAKE_PHOTO = 33;
	// 保单拍照
	public final static int OPEN_CAREMA = 39;
	// 保单全景
	public final static int OPEN_CAREMA_PANORAMA = 40;
	// 拍照片教学
	public final static int OPEN_CAREMA_TEACHING = 41;
	// 服务类型中的拍照
	public final static int OPEN_CAREMA_SIGE1 = 48;
	// 服务信息
	public final static int OPEN_CAREMA_SIGE2 = 49;
	// 现场画像
	public final static int OPEN_CAREMA_SIGE3 = 50;
	// 现场拍照家庭地图
	public final static int OPEN_CAREMA_SIGE4 = 51;
	// 入户调查表照片
	public final static int OPEN_CAREMA_SIGE5 = 52;
	// 拍扶贫档案照
	public final static int OPEN_CAREMA_SIGE6 = 53;
	// 扶贫档案上传
	public final static int OPEN_UP_FILE1 = 54;
	// 三清单
	public final static int OPEN_UP_FILE2 = 55;
	//三清单 垫付录入录影
	public final static int OPEN_RECIRD_VIDEO1 = 56;
	//三清单 垫付录入录影
	public final static int OPEN_RECIRD_VIDEO2 = 57;
	// 选择视频
	public final static int OPEN_SELSCT_VIDEO1 = 64;
	// 选择视频
	public final static int OPEN_SELSCT_VIDEO2 = 65;

	public static final int REQUEST_CODE_DEFAULT = -1;

	/**
	 * Each of these names starts with an underscore and ends in .jpg, so prepending an identifier
	 * gives a JPEG file name such as id + "_sign.jpg".
	 */
	public static final String OrgServiceFir = "_orgPhoto1.jpg";
	public static final String OrgServiceSec = "_orgPhoto2.jpg";

	public static final String Sign = "_sign.jpg";
	public static final String ruhu = "_ruhu.jpg";
	public static final String PoorTestify = "_poor.jpg";
	public static final String Household = "_hp.jpg";
	public static final int SIGNATURE = 17;
	/**
	 * Holds a drawable resource id, not image data, so it has to be resolved through the app's
	 * resources.
	 */
	public static final int QR_CODE = R.drawable.qr_code;

	/**
	 * The constants are lower-case, so name() yields "desc" or "asc" as is.
	 */
	public enum OrderType {
		desc, asc;
	}

	/**
	 * Read once when the class loads; maxMemory returns a long, and the cast keeps it as an int
	 * byte count.
	 */
	public final static int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
	/**
	 * A quarter of the heap limit, for example 256 MB / 4 = 64 MB, is used as both the bitmap
	 * cache size and the eviction queue size in configureCaches.
	 */
	public static int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes, the normal cap for both the main and the small-image
	 * disk caches.
	 */
	public static int MAX_DISK_CACHE_SIZE = 10 * 1024 * 1024;
	/**
	 * These zero values are passed as the disk-cache caps for low and very low free space in both
	 * cache configs.
	 */
	public static int MAX_DISK_CACHE_LOW_SIZE = 0;
	public static int MAX_DISK_CACHE_VERYLOW_SIZE = 0;
	public static int MAX_SMALL_DISK_LOW_CACHE_SIZE = 0;
	public static int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 0;

	/**
	 * Both caches use the same directory name, but the main cache sits under external storage and
	 * the small cache under the app cache dir, so the two never share a folder.
	 */
	public static String IMAGE_PIPELINE_CACHE_DIR = "Pipeline_Cache";
	public static String IMAGE_PIPELINE_SMALL_CACHE_DIR = "Pipeline_Cache";

	/**
	 * Stays null until the first getImagePipelineConfig call and then holds the built instance for
	 * the rest of the process.
	 */
	public static ImagePipelineConfig imagePipelineConfig;

	
	
	/**
	 * Returns 0 for a null or empty identNum; otherwise it passes the reference year and the
	 * number to IdentNum, which computes the age. The cast requires AppApplication.getContext() to
	 * return an Activity, or a ClassCastException is thrown.
	 */
	public static int getAge(String identNum)
	{
		int age = 0;
		if (!CharSeqUtil.isNullOrEmpty(identNum))
		{
			Activity activity = (Activity) AppApplication.getContext();
			AppApplication appContext = (AppApplication) activity.getApplication();
			// A stored config year such as "2023" is parsed and used; a null value falls back to
			// WEB_YEAR. A non-numeric string makes parseInt throw NumberFormatException.
			int configYear = AppApplication.getConfigYear() != null ? Integer.parseInt(AppApplication.getConfigYear()) : AppConfig.WEB_YEAR;
			IdentNum ident = new IdentNum(configYear, identNum);
			age = ident.getAge();
		}
		return age;
	}

	/**
	 * Builds on the first call only; later calls return the stored instance and ignore their
	 * context argument.
	 */
	public static ImagePipelineConfig getImagePipelineConfig(Context context)
	{
		if (imagePipelineConfig == null)
		{
			imagePipelineConfig = configureCaches(context);
		}

		return imagePipelineConfig;
	}

	private static ImagePipelineConfig configureCaches(Context context)
	{
		// Arguments in Fresco order: cache size, entry count, eviction queue size, eviction queue
		// entries and largest entry size; only the two sizes are bounded, and both use a quarter
		// of the heap.
		final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
				MAX_MEMORY_CACHE_SIZE,
				Integer.MAX_VALUE,
				MAX_MEMORY_CACHE_SIZE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE);

		// 缓存图片基本配置
		ImagePipelineConfig.Builder configBuilder;

		// Returns the same params object on every call, so the memory-cache limits stay fixed for
		// the life of the pipeline.
		Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>()
		{
			@Override
			public MemoryCacheParams get()
			{
				return bitmapCacheParams;
			}
		};

		// 小图片磁盘配置
		DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder()
				// 磁盘缓存所在的基础目录
				.setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
				// 磁盘缓存的目录名称
				.setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
				// 磁盘缓存的最大容量。
				.setMaxCacheSize(MAX_DISK_CACHE_SIZE)
				// 设备磁盘空间较低时磁盘缓存的最大容量。
				.setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
				// 设备磁盘空间非常低时磁盘缓存的最大容量。
				.setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
				.build();

		// 大图片配置
		DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
				// 磁盘缓存所在的基础目录
				.setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
				// 磁盘缓存的目录名称
				.setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
				// 磁盘缓存的最大容量。
				.setMaxCacheSize(MAX_DISK_CACHE_SIZE)
				// 设备磁盘空间较低时磁盘缓存的最大容量。
				.setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
				// 设备磁盘空间非常低时磁盘缓存的最大容量。
				.setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
				.build();

		// The external-storage config becomes the main disk cache, and the app-cache-dir config is
		// used for small images.
		configBuilder = ImagePipelineConfig.newBuilder(context)
				.setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
				// 将小型和默认磁盘缓存设置为给定配置。
				.setMainDiskCacheConfig(diskCacheConfig).setSmallImageDiskCacheConfig(diskSmallCacheConfig);

		return configBuilder.build();

	}
}

/*
 * Keeps the app's open activities in a stack, copies bundled databases out of the assets, checks
 * the server's version file and deletes one person's local records. addActivity pushes activities,
 * and finishAllActivity finishes them from the top down. The version check downloads version.xml
 * on a pool thread and hands the text to onVersion on the main thread. onVersion updates
 * AppApplication's year and confirm flag and may offer the new APK.
 */
package com.lorvotor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.DialogUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.minetec.util.GeneralUtil;
import org.minetec.util.ThreadPool;

import de.greenrobot.dao.query.WhereCondition;

/**
 * 界面堆栈管理、版本检查与数据库复制
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	/**
	 * The last element is the current activity; addActivity keeps each activity in the stack at
	 * most once.
	 */
	private final Stack<Activity> activityStack = new Stack<Activity>();

	/** 启动后是否已检查过版本 */
	private boolean updateChecked;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Removing first moves an activity that is already present to the top instead of adding it
		// twice.
		activityStack.remove(activity);
		activityStack.add(activity);
		// 未处理的异常: 本代界面在前时提示并可提交异常报告 (AppException), 否则交给程序界面的 CrashReportHandler
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
	}

	/**
	 * 当前界面 (最后加入的)
	 */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 结束当前界面
	 */
	public void finishActivity() {
		Activity activity = currentActivity();
		if (activity != null) {
			finishActivity(activity);
		}
	}

	/**
	 * 结束该类的全部界面
	 */
	public void finishActivity(Class<?> cls) {
		// The loop runs over a copy because finishActivity(Activity) removes from the stack;
		// looping over the stack itself would throw ConcurrentModificationException. The class
		// must match exactly, so subclasses are not finished.
		for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// The activity leaves the stack either way; finish is skipped only when it is already
			// finishing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		// Each pass removes the last element, so the activities finish newest first and the loop
		// ends once the stack is empty.
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	public void AppExit(Context context) {
		finishAllActivity();
	}

	/**
	 * 把 assets/db 下的数据库复制到应用数据库目录: 文件不存在时复制; 值为 true 的在应用版本变化后重新复制.
	 * 复制的版本记在 "dbVersion" 偏好中
	 */
	public void copyDbFileFromAsset(Context context, Map<String, Boolean> dbMap) {
		String version = String.valueOf(GeneralUtil.getAppVersionCode(context));
		android.content.SharedPreferences prefs = context.getSharedPreferences("dbVersion", Context.MODE_PRIVATE);
		for (Map.Entry<String, Boolean> entry : dbMap.entrySet()) {
			String name = entry.getKey();
			File target = context.getDatabasePath(name);
			// Example: version code 12 with "11" stored for a name mapped to true means the file
			// is copied again; a name mapped to false is copied only while its file is missing. A
			// name never copied reads "0".
			boolean replace = entry.getValue() && !version.equals(prefs.getString(name, "0"));
			if (target.exists() && !replace) {
				continue;
			}
			// The version is stored only after a complete copy, so a copy that failed is tried
			// again on the next call.
			try (InputStream in = context.getAssets().open(AppConfig.ASSET_DB_DIR + name)) {
				target.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					// read returns -1 at the end of the stream, so the file is copied in chunks of
					// up to 8 KB.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				}
				prefs.edit().putString(name, version).apply();
			} catch (Exception e) {
				// 无此资源时由数据库自身建表
			}
		}
	}

	/**
	 * 进入界面时检查版本: 每次启动只查一次
	 */
	public void checkUpdateOnIndex(Activity activity) {
		if (!updateChecked) {
			// The flag is set before the download starts, so a failed check is not repeated later
			// in the same process; checkUpdate does not look at it.
			updateChecked = true;
			checkVersion(activity, false);
		}
	}

	/**
	 * 检查更新: 已是最新时提示
	 */
	public void checkUpdate(Activity activity) {
		checkVersion(activity, true);
	}

	private void checkVersion(final Activity activity, final boolean tellLatest) {
		// Android forbids network calls on the main thread, while Toasts and dialogs in onVersion
		// must run on it, so the result is posted back through this main-looper Handler.
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String xml = null;
				try {
					Request request = new Request.Builder()
							.url(AppConfig.APK_DOWN_URI + AppConfig.SERVER_MOBILE_CONFIG_DIR + "version.xml").build();
					Response response = new OkHttpClient().newCall(request).execute();
					if (response.isSuccessful()) {
						xml = response.body().string();
					} else {
						// The body is closed to release the connection; xml stays null, which
						// onVersion treats as a failed check.
						response.body().close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String version = xml;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onVersion(activity, version, tellLatest);
					}
				});
			}
		});
	}

	private static String tag(String xml, String name) {
		// Returns the trimmed text of the first <name>…</name> pair with no tag inside it, e.g.
		// "<code> 15 </code>" gives "15"; an absent tag gives "".
		Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private void onVersion(final Activity activity, String xml, boolean tellLatest) {
		if (xml == null) {
			if (tellLatest) {
				Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// An empty or missing configYear leaves the earlier value in place, which is the current
		// year if none was set.
		if (!tag(xml, "configYear").isEmpty()) {
			AppApplication.setConfigYear(tag(xml, "configYear"));
		}
		// Reset on every successful download: a missing isConfirm tag sets the flag to false.
		AppApplication.setConfirm("true".equalsIgnoreCase(tag(xml, "isConfirm")));
		int code;
		try {
			code = Integer.parseInt(tag(xml, "code"));
		} catch (NumberFormatException e) {
			// A missing or non-numeric code becomes 0, which ends the check as already up to date
			// for any installed version code of 0 or more.
			code = 0;
		}
		if (code <= GeneralUtil.getAppVersionCode(activity)) {
			if (tellLatest) {
				Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// The activity may have finished during the download, and a dialog cannot be shown on it.
		if (activity.isFinishing()) {
			return;
		}
		// The first listener opens the APK address with ACTION_VIEW. The second closes every
		// activity only when apkForce is "true".
		final boolean force = "true".equalsIgnoreCase(tag(xml, "apkForce"));
		DialogUtil.createMsgDefault(activity, "发现新版本：" + tag(xml, "description"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(AppConfig.APK_DOWN_URI + AppConfig.SERVER_MOBILE_APK_DIR + AppConfig.APK_NAME + ".apk");
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (force) {
					AppExit(activity);
				}
			}
		}).show();
	}

	/**
	 * 服务项是否记资金 (代码的 fundFlag 为 1)
	 */
	public boolean isFund(BusinessCode item, String identNum) {
		// A null item gives false; otherwise the result depends only on fundFlag being exactly
		// "1".
		return item != null && "1".equals(item.getFundFlag());
	}

	/**
	 * 删除本地 (staff.db) 中该档案及其服务明细、月度资金与次数、入户调查
	 */
	public void deleteDisDataForId(Context context, String id) {
		// Each delete runs as SQL without loading entities, so entities cached in identity scopes
		// of other sessions are not detached. DisBase rows match on id, BaseSurvey on disableID
		// and the other three tables on disId.
		StaffDaoSession session = DaoFactory.getStaffDaoMaster(context).newSession();
		session.queryBuilder(DisBase.class).where(new WhereCondition.StringCondition("id = ?", id))
				.buildDelete().executeDeleteWithoutDetachingEntities();
		session.queryBuilder(BaseSurvey.class).where(new WhereCondition.StringCondition("disableID = ?", id))
				.buildDelete().executeDeleteWithoutDetachingEntities();
		session.queryBuilder(DisDetail.class).where(new WhereCondition.StringCondition("disId = ?", id))
				.buildDelete().executeDeleteWithoutDetachingEntities();
		session.queryBuilder(SerMonthFund.class).where(new WhereCondition.StringCondition("disId = ?", id))
				.buildDelete().executeDeleteWithoutDetachingEntities();
		session.queryBuilder(SerMonthNum.class).where(new WhereCondition.StringCondition("disId = ?", id))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}
}

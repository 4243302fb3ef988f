/*
 * Builds the profile tab. onCreateView binds the menu rows and the exit button to one shared click
 * listener, reads the logged-in user from the application object, and shows the user name with the
 * names of the user's unit and its higher-level units from the local unit table. The photo icon
 * fetches a photo over HTTP and decodes it at a reduced sample size before showing it in a dialog.
 * The click handlers read the user field set in onCreateView, so they rely on the view having been
 * created first. Logging out clears the cached and in-memory user, resets push settings, finishes
 * the activity and opens the login screen.
 */
package net.welrevex.zhlf.activity.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.ACache;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.JPushUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.LoginActivity;
import net.welrevex.zhlf.activity.PwdModifyActivity;
import net.welrevex.zhlf.activity.SettingActivity;
import net.welrevex.zhlf.activity.WebViewActivity;
import net.welrevex.zhlf.activity.common.FeedbackActivity;

import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.view.SweetDialog;

/**
 * 我
 */
public class ProfileFragment extends BaseFragment {
	private LinearLayout situationLl;
	private LinearLayout updateCheckLl;
	private LinearLayout settingLl;
	private LinearLayout instructionsLl;
	private Button exitBtn;
	private User user;
	/**
	 * Kept in a field so the confirm handler built in exitCurrent can cancel the same dialog it
	 * belongs to.
	 */
	SweetDialog dialog;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The photo icon is visible only for the DisableUser kind and is GONE otherwise, so
			// only those users can reach this case.
			case R.id.iv_abe:
				showAbeDialog();
				break;
			// 留言反馈
			case R.id.ll_new_situation:
				Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
				startActivity(feedbackIntent);
				break;
			// 操作指南
			case R.id.ll_instructions:
				NewMsg newMsg = new NewMsg();
				newMsg.setGroup("instructions");
				newMsg.setGroupName("操作指南");
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("newMsg", newMsg);
				startActivity(intent);
				break;
			// 最新版本
			case R.id.ll_update_check:
				AppManager.getAppManager().checkUpdate(getActivity());
				break;
			// 设置密码
			case R.id.ll_setting:
				settingPassword();
				break;
			// 退出登陆
			case R.id.btn_exit:
				exitCurrent();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_profile, container, false);
		situationLl = (LinearLayout) view.findViewById(R.id.ll_new_situation);
		updateCheckLl = (LinearLayout) view.findViewById(R.id.ll_update_check);
		settingLl = (LinearLayout) view.findViewById(R.id.ll_setting);
		instructionsLl = (LinearLayout) view.findViewById(R.id.ll_instructions);
		exitBtn = (Button) view.findViewById(R.id.btn_exit);
		situationLl.setOnClickListener(clickListener);
		updateCheckLl.setOnClickListener(clickListener);
		settingLl.setOnClickListener(clickListener);
		exitBtn.setOnClickListener(clickListener);
		instructionsLl.setOnClickListener(clickListener);
		TextView verNameTv = (TextView) updateCheckLl.findViewById(R.id.tv_vername);
		// tv_vername is looked up inside the update row rather than the whole layout.
		verNameTv.setText(GeneralUtil.getAppVersionName(getActivity()));
		// 设置用户登陆名称
		TextView nickNameTv = (TextView) view.findViewById(R.id.tv_nickname);

		AppApplication application = (AppApplication) getActivity().getApplication();
		user = application.getUser_2();
		String unitCode = user.getUnit().getUnitCode();
		// 依次收集上级单位与本级单位的编码
		List<String> cascadeUnits = new ArrayList<>();
		// The code treats the prefixes with 12 and 6 characters removed as higher-level units: an
		// 18-character code yields prefixes of 6, 12 and 18 characters, while a code of 6 or fewer
		// characters yields only itself.
		if (unitCode.length() > 12) {
			cascadeUnits.add(unitCode.substring(0, unitCode.length() - 12));
		}
		if (unitCode.length() > 6) {
			cascadeUnits.add(unitCode.substring(0, unitCode.length() - 6));
		}
		cascadeUnits.add(unitCode);

		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		UnitDao unitDao = daoSession.getUnitDao();

		try {
			// The in clause matches any stored unit whose code is one of the collected prefixes;
			// prefixes missing from the local table simply add no name.
			List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(cascadeUnits)).build().list();
			String userName = user.getUserName();
			// For role group 6 with names over 14 characters, indices 6 to 13 are masked, so an
			// 18-character name keeps its first six and last four characters around eight
			// asterisks. replace swaps every occurrence of that eight-character run, not only the
			// one at index 6.
			if ("6".equals(user.getRole().getRoleGroup()) && userName.length() > 14) {
				userName = userName.replace(userName.substring(6, 14), "********");
			}
			String html = userName + "<br>[";
			for (Unit unit : units) {
				html += unit.getUnitName() + "-";
			}
			// Dropping the last character removes the hyphen after the final unit name before the
			// closing bracket is added; with no matching units it removes the opening bracket
			// instead.
			nickNameTv.setText(Html.fromHtml(html.substring(0, html.length() - 1) + "]"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageView abeIv = (ImageView) view.findViewById(R.id.iv_abe);
		if (user.getUserKind().name().equals("DisableUser")) {
			abeIv.setVisibility(View.VISIBLE);
		} else {
			abeIv.setVisibility(View.GONE);
		}
		abeIv.setOnClickListener(clickListener);

		return view;
	}

	/**
	 * 设置密码
	 */
	private void settingPassword() {
		// The account named sccx is refused before any role check.
		if (user.getUserName().equals("sccx")) {
			Toast.makeText(getActivity(), "您使用的省级查看账号，不允许修改密码！", Toast.LENGTH_SHORT).show();
		} else {
			// Role group 1 users whose unit code has 23 or more characters go to SettingActivity;
			// everyone else, including role group 1 with shorter codes, goes to PwdModifyActivity.
			if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23) {
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), PwdModifyActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 获取并显示残疾人照片
	 */
	private void showAbeDialog() {
		// 判断网络
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		args.put("identNum", user.getUserName());
		args.put("param", GetDataParam.Get_Disable_Abe_Photo.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<Bitmap>() {
			@Override
			public Bitmap onSuccess(Response response) throws IOException {
				byte[] datas = response.body().bytes();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode only fills outWidth and outHeight without allocating pixels,
				// which countSampleSize needs; the second decode then loads the image at the
				// chosen sample size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				options.inSampleSize = countSampleSize(options);
				options.inJustDecodeBounds = false;
				// decodeByteArray returns null when the bytes are not a decodable image, and
				// onPostSuccess then substitutes the default avatar.
				Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				return bitmap;
			}

			@Override
			public void onPostSuccess(Bitmap bitmap) {
				// When the fragment is no longer attached by the time the result arrives,
				// getActivity is null and no dialog is shown.
				if (getActivity() == null) {
					return;
				}
				// 找不到相关头像则构建默认的
				if (bitmap == null) {
					ApplicationInfo appInfo = getActivity().getApplicationInfo();
					// The fallback avatar is resolved by its drawable name within this app's
					// package.
					int resID = getResources().getIdentifier("img_avatar_default", "drawable", appInfo.packageName);
					bitmap = BitmapFactory.decodeResource(getResources(), resID);
				}
				DialogUtil.createAbeDefault(getActivity(), bitmap, user.getUserName()).show();
			}

			@Override
			public void onPostFailure(Request request, int code) {

			}

			@Override
			public void onPostError(Request request, IOException e) {

			}
		});
	}

	/**
	 * 计算出图片的缩放比例
	 */
	private int countSampleSize(BitmapFactory.Options options) {
		// The sample size is the whole-number ratio of image to screen, taken from the larger axis
		// once that axis reaches screen size; otherwise it stays 1. On a 1080x1920 screen, a
		// 2160x4000 image gives ratios 2 and 2, so 2. A 3000x1000 image gives 2 and 0, so 2.
		int ratio = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		Activity activity = getActivity();
		// With no attached activity there is no screen size to compare against, so the image is
		// decoded at full size.
		if (activity == null) {
			return ratio;
		}
		WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		// Integer division truncates, so an axis smaller than the screen gives 0 and cannot raise
		// the ratio above 1.
		int widthRatio = width / screenWidth;
		int heightRatio = height / screenHeight;
		if ((widthRatio > heightRatio) && (widthRatio >= 1)) {
			ratio = widthRatio;
		}
		if ((heightRatio > widthRatio) && (heightRatio >= 1)) {
			ratio = heightRatio;
		}
		if (widthRatio == heightRatio && widthRatio >= 1) {
			ratio = widthRatio;
		}
		return ratio;
	}

	public void exitCurrent() {
		dialog = DialogUtil.createMsgDefault(getActivity(), "确定退出当前帐号吗？", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the session is torn down, so it is not left
				// showing over the activity that is about to finish.
				dialog.cancel();
				// 清除APP的数据缓存
				ACache.get(getActivity()).remove("user");
				// 清除APP内存中保存的user数据
				((AppApplication) getActivity().getApplication()).setUser(null);
				// 关闭推送Tag与删除别名
				setJPush();
				// 关闭当前Activity
				AppManager.getAppManager().finishActivity(getActivity());
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		}, null);
		dialog.show();
	}

	/**
	 * 关闭极光推送的别名和Tags配置
	 */
	public void setJPush() {
		JPushUtil jPushUtil = new JPushUtil();
		// An empty alias and null tags are passed; this runs inside the logout handler before the
		// activity is finished, while getActivity is still available.
		jPushUtil.setAliasAndTags(getActivity(), "", null);
	}
}

/*
 * Launch screen that fades in a splash image, prepares bundled databases, then routes the cached
 * user. When the 1.5 s animation ends it copies asset databases, or blocks with an uninstall
 * prompt on Android 9+ when an old basic.db version is stored. With no cached user it opens
 * LoginActivity; otherwise it re-validates online through atuoLogin and getUserRecord, or skips
 * that when offline for role group "1" with a long unit code. toActivity picks the home screen by
 * user kind, except user "sccx", which goes through checkImei.
 */
package net.welrevex.zhlf.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.squareup.okhttp.Request;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.UserInfo;
import com.lorvotor.util.DeviceIPUtil;
import com.lorvotor.util.DeviceIdUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.JPushUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;
import net.welrevex.zhlf.activity.staff.CheckImeiActivity;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.minetec.network.NetworkType;
import org.minetec.network.NetworkUtil;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.EnDecryptUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 开机时界面
 * 
 */
public class SplashActivity extends InstrumentedActivity {
	/**
	 * 闪屏图片
	 */
	private ImageView splashIv;

	/**
	 * 闪屏动画
	 */
	private Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		// 设置竖屏
		setContentView(R.layout.activity_splash);
		// Registered with AppManager here and removed again in onDestroy.
		AppManager.getAppManager().addActivity(this);	//加入到堆栈管理
		//初始化极光
		setJPush();
		//初始化SplashActivity数据
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	
	/**
	 * 初始化SplashActivity组件
	 */
	public void init() {
		splashIv = (ImageView) findViewById(R.id.iv_splash);
		animation = AnimationUtils.loadAnimation(this, R.anim.splash_fade_in);
		// Overrides the XML duration to 1500 ms; all routing waits for onAnimationEnd.
		animation.setDuration(1500);
		splashIv.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				try {

						//复制数据库
					Map<String,Boolean> dbMap = new HashMap<>();
						  dbMap.put("basic.db",true);
						  dbMap.put("staff.db",false);
						  dbMap.put("disabler.db",true);
						// The stored basic.db version defaults to "0". Any exception in this try
						// block, including a non-numeric stored value, is printed, skips the copy,
						// and lets the routing below still run.
						String dbVersion = getSharedPreferences("dbVersion", MODE_PRIVATE).getString("basic.db","0");
						GeneralUtil.getAppVersionCode(SplashActivity.this);

						int version = Build.VERSION.SDK_INT;
					// Example: on API 28 or higher, a stored "4000" is nonzero and below 4101, so
					// the prompt shows; a stored "0" or "4101" falls through to the copy.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Integer.valueOf(dbVersion)!=0 && Integer.valueOf(dbVersion)<4101) {
						SweetDialog sweetDialog =  DialogUtil.createMsgDefault(SplashActivity.this
								, "资源加载出错，请卸载应用后扫描平台二维码重新下载安装！"
								, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
                                        // Opens the system uninstall screen for this package.
                                        Uri uri = Uri.fromParts("package", "net.welrevex.zhlf", null);
                                        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                                        startActivity(intent);
									}
								}
								, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// The other button exits the whole app through AppManager.
										AppManager.getAppManager().AppExit(SplashActivity.this);
									}
								});
						sweetDialog.show();
						sweetDialog.setText(R.id.btn_ensure,"卸载");
						// Skips both the copy and the routing, so the app stays on the splash
						// until a dialog button is pressed.
						return;
					}
						AppManager.getAppManager().copyDbFileFromAsset(SplashActivity.this,dbMap);
				}catch (Exception e){
					e.printStackTrace();
				}

				//检测自身数据
				AppApplication appApplication;
				appApplication = (AppApplication) getApplication();
				User user = appApplication.getUser_2();
				if (user != null) {
					// Example: a role group "1" user with a 24-character unit code opens offline
					// without a server check; every other user always goes through atuoLogin, even
					// without network.
					if("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length()>23){
						if(NetworkUtil.isNetworkAvailable(SplashActivity.this)){
							 atuoLogin(user);
						}else{
							 toActivity(user);
						}
					}else{
						atuoLogin(user);
					}
				} else {	//无用户，跳转登录页
					goToMainActivity(LoginActivity.class);
				}
			}
		});
		
	}

	private void atuoLogin(final User user) {
		// On WiFi, the network IP lookup runs on a background pool and falls back to the local
		// address if it returns empty. On other networks the local address is used directly.
		if(NetworkUtil.getNetworkType(this) == NetworkType.WIFI){
			AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<String>() {
				@Override
				public String doAsync() {
					return DeviceIPUtil.GetNetIPAddress(SplashActivity.this);
				}

				@Override
				public void doOnMain(String s) {
					String ip = s;
					if(CharSeqUtil.isNullOrEmpty(s)){
						ip = DeviceIPUtil.getIPAddress(SplashActivity.this);
					}
					UserInfo userInfo = getUserInfo(ip);
					getUserRecord(user, userInfo);
				}
			});

		}else{
			String ip = DeviceIPUtil.getIPAddress(SplashActivity.this);
			UserInfo userInfo = getUserInfo(ip);
			getUserRecord(user, userInfo);
		}


	}

	/**
	 * Posts the user JSON and device info. On success it routes with toActivity; on a server
	 * rejection it shows the server's message and opens login; on network failure or error it runs
	 * the base handling, then opens login.
	 */
	private void getUserRecord(final User user, UserInfo userInfo) {
		Map<String, String> args = new HashMap<>();
		args.put("userJson", JsonUtil.toJson(user));
		args.put("userInfo", JsonUtil.toJson(userInfo));
		args.put("param", GetDataParam.Get_User_Record.name());

		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(SplashActivity.this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if(getData.isSuccess()){
					toActivity(user);
				}else{

					Toast.makeText(SplashActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					goToMainActivity(LoginActivity.class);
				}

			}

			@Override
			public void onPostError(Request request, IOException e) {
				super.onPostError(request, e);
				goToMainActivity(LoginActivity.class);
			}

			@Override
			public void onPostFailure(Request request, int statusCode) {
				super.onPostFailure(request, statusCode);
				goToMainActivity(LoginActivity.class);
			}
		});
	}

	@NonNull
	private UserInfo getUserInfo(String ip) {
		String imei = DeviceIdUtil.getDeviceId(this);
		UserInfo userInfo = new UserInfo();
		userInfo.setImei(imei);
		userInfo.setPhone_Model(android.os.Build.MODEL);
		// The OS version is sent as the API level number, e.g. "29".
		userInfo.setoS_Ver(Build.VERSION.SDK_INT+"");
		userInfo.setIp(ip);
		return userInfo;
	}

	private void toActivity(User user) {
		Class<?> classes;
		// For UserPlat, classes stays StaffIndexActivity whatever the role group.
		switch (user.getUserKind()){
			case UserPlat:
				classes = StaffIndexActivity.class;
				//SP用户和残联用户跳转到残联首页
				if("5".equals(user.getRole().getRoleGroup()) || "9".equals(user.getRole().getRoleGroup())){
				}else if("4".equals(user.getRole().getRoleGroup())){ //街道用户
				}
				break;
			case Volunteer:
				classes = MainActivity.class ;		
				break;
			case DisableUser:
				// The stored password is compared as an MD5 hex string; if it matches the hash of
				// "000000", the user is sent to PwdModifyActivity.
				if(user.getPassword().equals(EnDecryptUtil.MD5HexEncrypt("000000"))){//修改密码
					classes = PwdModifyActivity.class;
				}else{
					classes = DisIndexActivity.class;
				}
				break;
			default:
				classes = LoginActivity.class;
				break;
		}
		// User "sccx" ignores the chosen class and is routed by checkImei. If the device id is
		// empty, nothing is started and the splash remains.
		if("sccx".equals(user.getUserName())) {
			String imei = DeviceIdUtil.getDeviceId(this);
			if(!CharSeqUtil.isNullOrEmpty(imei)) {
				checkImei(imei);
			}
		}else{
			goToMainActivity(classes);		
		}
	}
	public void setJPush(){
		JPushUtil jPushUtil = new JPushUtil();  
		jPushUtil.setAliasAndTags(SplashActivity.this,"",null);
	}
	/**
	 * 跳转到指定页面
	 */
	private void goToMainActivity(Class<?> classes) {
		Intent intent = new Intent();
		// Marks the splash as the source for the started activity.
		intent.putExtra("SplashActivity","SplashActivity");
		intent.setClass(this, classes);
		startActivity(intent);
		// Finishing means Back from the target does not return to the splash.
		finish();
	}
	
	/**
	 * Posts the device IMEI. A success opens StaffIndexActivity; any other non-null reply opens
	 * CheckImeiActivity with the IMEI extra; a null reply does nothing. When offline it only shows
	 * a toast and stays on the splash.
	 */
	private void checkImei(final String imei) {
		if(NetworkUtil.isNetworkAvailable(this)){
			Map<String, String> args = new HashMap<>();
			args.put("imei", imei);
			args.put("param", GetDataParam.Get_User_Imei.name());
			
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
				@Override
				public void onPostSuccess(GetData getData) {	
					if(getData != null) {
						if(getData.isSuccess()) {
							startActivity(new Intent(SplashActivity.this, StaffIndexActivity.class));
							finish();
						}else {
							Intent intent = new Intent();
							intent.putExtra("imei", imei);
							intent.setClass(SplashActivity.this, CheckImeiActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}
			});
		}else { //当无网络状态时
			Toast.makeText(this, "请检查网咯是否连接！", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Lets the user set a new password through one of two flows chosen by the ll_dis_password intent
 * extra: when it is non-empty, the old-password field is hidden and an identity number is checked
 * instead; when it is empty, the old password is required. onCreate reads the extras and then
 * calls init, which hides one field and wires the ensure button to ensureModify. ensureModify
 * validates the input, hides the keyboard, shows a non-cancelable submit dialog and posts the
 * request asynchronously. The response callbacks play the dialog's result, and in the old-password
 * flow, confirming a success logs the user out through exitCurrent.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.ACache;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.JPushUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.EnDecryptUtil;
import org.minetec.util.JsonUtil;

public class PwdModifyActivity extends BaseActivity {
	private TextView oldPwdTv, newPwdTv, newPwdConfirmTv,identNumTv;
	private Button ensureBtn;
	/**
	 * Only whether this is non-null matters here: preset_Onclick sends the user to LoginActivity
	 * when it is set.
	 */
	private Class<?> whither;
	private String splashActivity;
	/**
	 * A non-empty value selects the identity-number flow, while an empty or missing value selects
	 * the old-password flow; init, ensureModify and the success handler all branch on it.
	 */
	private String ll_dis_password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_modify);
		// 取出来自SplashActivity的标识
		whither = (Class<?>) getIntent().getSerializableExtra("whither");
		splashActivity = getIntent().getStringExtra("SplashActivity");
		//取出初始状态
		ll_dis_password=getIntent().getStringExtra("ll_dis_password");
		((TextView) findViewById(R.id.tv_head_title)).setText("密码修改");
		// Must run after ll_dis_password is read, because init decides from it which input field
		// to hide.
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
	}

	@Override
	public void preset_Onclick(View view) {
		super.preset_Onclick(view);
		// Arriving from the splash screen or with whither set means there is no earlier screen to
		// return to, so login is opened explicitly.
		if ("SplashActivity".equals(splashActivity)
				|| whither != null) {
			//返回登录页
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public void init() {
		oldPwdTv = (TextView) findViewById(R.id.et_old_pwd);
		identNumTv=(TextView)findViewById(R.id.et_identNum);
		if(!CharSeqUtil.isNullOrEmpty(ll_dis_password)){
			oldPwdTv.setVisibility(View.GONE);
		}else{
			identNumTv.setVisibility(View.GONE);
		}
		newPwdTv = (TextView) findViewById(R.id.et_new_pwd);
		newPwdConfirmTv = (TextView) findViewById(R.id.et_new_pwd_confirm);
		ensureBtn = (Button) findViewById(R.id.btn_ensure);

		ensureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ensureModify();
			}
		});
	}

	public void ensureModify() {
		String oldPwd = oldPwdTv.getText().toString();
		String identNum=identNumTv.getText().toString();
		String newPwd = newPwdTv.getText().toString();
		String newPwdConfirm = newPwdConfirmTv.getText().toString();
		// With an empty old password, the old-password flow stops here, while the identity flow
		// only checks the ID number. A non-empty old password only requires a non-empty new one.
		// In the identity flow, an empty new password is left to isLegalPassword below.
		if (CharSeqUtil.isNullOrEmpty(oldPwd)) {
			if(CharSeqUtil.isNullOrEmpty(ll_dis_password)){
				ToastUtil.makeTextDefault(PwdModifyActivity.this, "请输入旧密码", Toast.LENGTH_LONG).show();
				return;
			}else {
				if(!CharSeqUtil.isIdentNum(identNum)){
					ToastUtil.makeTextDefault(PwdModifyActivity.this, "身份证号码错误!", Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else {
			if (CharSeqUtil.isNullOrEmpty(newPwd)) {
				ToastUtil.makeTextDefault(PwdModifyActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
				return;
			}
		}
  if (!CharSeqUtil.isLegalPassword(newPwd)) {
			ToastUtil.makeTextDefault(PwdModifyActivity.this, "密码须是6-15位的数字和字母组合", Toast.LENGTH_LONG).show();
		} else if (!newPwd.equals(newPwdConfirm)) {
			ToastUtil.makeTextDefault(PwdModifyActivity.this, "两次输入的新密码不一致", Toast.LENGTH_LONG).show();
		} else {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ensureBtn.getWindowToken(), 0);
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(PwdModifyActivity.this, null);

				// The dialog is non-cancelable so that it stays up until a response callback plays
				// its result.
				dialog.setCancelable(false);
				dialog.show();
				AppApplication application = (AppApplication) getApplication();
				User user = application.getUser_2();
				HashMap<String, String> args = new HashMap<String, String>();
                if(!CharSeqUtil.isNullOrEmpty(ll_dis_password)){
					args.put("indentNum",identNum);
					// The new password is DES-encrypted with the fixed key and upper-cased, the
					// same way as in the old-password flow.
					args.put("passWord", LfCommonUtil.desEncrypt(newPwd,"<DES_KEY>").toUpperCase());
					args.put("userJson", JsonUtil.toJson(user));
					args.put("param", GetDataParam.Save_dis_password.name());
				}else{
					// The old password is sent as an MD5 hex digest in valiUser, and modiUser
					// carries the encrypted new one. Both keep the cached user's name and kind.
					User valiUser = new User(user.getUserName(), EnDecryptUtil.MD5HexEncrypt(oldPwd),
							user.getUserKind());
					User modiUser = new User(user.getUserName(), LfCommonUtil.desEncrypt(newPwd,"<DES_KEY>").toUpperCase(),
							user.getUserKind());
					args.put("userJson", JsonUtil.toJson(valiUser));
					args.put("userModiJson", JsonUtil.toJson(modiUser));
					args.put("param", GetDataParam.Save_User_Record.name());
				}


				HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

					@Override
					public void onPostSuccess(GetData getData) {
						if (getData != null) {
							if (getData.isSuccess()) {
								// A click handler is attached only on success. In the old-password
								// flow it forces a logout before the dialog is dismissed.
								dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										if (CharSeqUtil.isNullOrEmpty(ll_dis_password)) {
											//密码修改，强制退出登录
											PwdModifyActivity.this.exitCurrent();
										}
										dialog.dismiss();
									}
								});
							}
							// isSuccess maps to animation 1, otherwise 0, and the server's message
							// is shown in either case.
							dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
						} else {
							dialog.playAnimation(0, "修改出错");
						}
					}

					@Override
					public void onPostError(Request request, IOException e) {
						super.onPostError(request, e);
						dialog.playAnimation(0, "修改出错");
					}

					@Override
					public void onPostFailure(Request response, int errorCode) {
						super.onPostFailure(response, errorCode);
						dialog.playAnimation(0, "修改出错");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.makeTextDefault(PwdModifyActivity.this, "修改出错", Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Drops the cached and in-memory user, resets the push alias with empty tags, closes every
	 * tracked activity and then opens login, so no stale screen survives the password change.
	 */
	private void exitCurrent() {
		// 清除本地用户缓存
		ACache.get(this).remove("user");

		AppApplication application = (AppApplication) getApplication();
		application.setUser(null);
		JPushUtil jPush = new JPushUtil();
		jPush.setAliasAndTags(this, "", null);
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}


}

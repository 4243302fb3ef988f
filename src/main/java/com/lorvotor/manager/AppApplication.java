/*
 * Holds app-wide state on top of App: the configuration year and confirm flag, which AppManager
 * sets from the server's version file, and the logged-in User held in memory. getUser_2 falls back
 * to the object under the ACache key "user" when the memory copy is null, so the user survives a
 * process restart if that key was written. setUser changes only the memory copy.
 */
package com.lorvotor.manager;

import com.welrevex.mvi.App;

import com.lorvotor.bean.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.welrevex.zhlf.R;

/**
 * 应用 (程序的 App 之上): 当前登录用户 (内存中, 并缓存在 ACache 的 "user" 键), 配置年份与通用列表项的视图 id
 */
public class AppApplication extends App {

	private static String configYear;

	private static boolean confirm;

	/**
	 * item_compend_common 中依次显示字段的视图 id
	 */
	public static final List<Integer> compendViewIds = new ArrayList<Integer>();

	static {
		compendViewIds.add(R.id.tv_compend_1);
		compendViewIds.add(R.id.tv_compend_2);
		compendViewIds.add(R.id.tv_compend_3);
		compendViewIds.add(R.id.tv_compend_4);
		compendViewIds.add(R.id.tv_compend_5);
		compendViewIds.add(R.id.tv_compend_6);
	}

	private User user;

	/**
	 * 服务器版本文件中的配置年份, 未取得时为当年
	 */
	public static String getConfigYear() {
		return configYear != null ? configYear : String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	public static void setConfigYear(String year) {
		configYear = year;
	}

	/**
	 * 服务器版本文件是否开启确认模式 (isConfirm)
	 */
	public boolean isConfirm() {
		return confirm;
	}

	public static void setConfirm(boolean isConfirm) {
		confirm = isConfirm;
	}

	public User getUser_2() {
		if (user == null) {
			user = (User) ACache.get(this).getAsObject("user");
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}

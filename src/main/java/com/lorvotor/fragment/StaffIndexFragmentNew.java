/*
 * Builds a home screen for the logged-in user with three parts: a two-image carousel that loops
 * without end, a grid of function tiles, and an embedded WebView that loads a fixed page. The
 * tiles are chosen by the user's role group, username and unit-code length. onCreateView reads the
 * user from the application and fills parallel icon and label lists in setResources for the grid
 * adapter. The click listener maps the tapped label text back to an activity, so labels must match
 * exactly in both places. setBadge counts unsynced local records on a worker thread and asks the
 * server for a second count, then attaches badges to views exposed by the adapter; it runs on
 * create and on every resume. The carousel's auto-advance task starts in initPager, stops in
 * onStop and on touch-down, and restarts in onResume and on touch-up.
 */
package com.lorvotor.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.ui.MyGridAdapter;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.CountQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.PreciseManageActivity;
import net.welrevex.zhlf.activity.QueryActivity;
import net.welrevex.zhlf.activity.SessionWeb.WebVideoActivity;
import net.welrevex.zhlf.activity.SessionWeb.WebViewSessionActivity;
import net.welrevex.zhlf.activity.SessionWeb.WebViewSubView;
import net.welrevex.zhlf.activity.StatisticsListActivity;
import net.welrevex.zhlf.activity.VillageListActivity;
import net.welrevex.zhlf.activity.WebViewActivity;
import net.welrevex.zhlf.activity.cdpf.PreciseTeamListActivity;
import net.welrevex.zhlf.activity.information.InformationListActivity;
import net.welrevex.zhlf.activity.information.InformationListNewActivity;
import net.welrevex.zhlf.activity.org.OrgDisListActivity;
import net.welrevex.zhlf.activity.org.OrgInfoActivity;
import net.welrevex.zhlf.activity.org.OrgQueryActivity;
import net.welrevex.zhlf.activity.overseer.OverseerResultActivity;
import net.welrevex.zhlf.activity.ppc.PPcDisListActivity;
import net.welrevex.zhlf.activity.ppc.PPcQueryActivity;
import net.welrevex.zhlf.activity.staff.AccurateAnalyzeListActivity;
import net.welrevex.zhlf.activity.staff.AccurateAnalyzeScoreListActivity;
import net.welrevex.zhlf.activity.staff.ApplyItemListActivity;
import net.welrevex.zhlf.activity.staff.AuditListActivity;
import net.welrevex.zhlf.activity.staff.DisDownActivity;
import net.welrevex.zhlf.activity.staff.DisListActivity;
import net.welrevex.zhlf.activity.staff.ServiceBailoutActivity;
import net.welrevex.zhlf.activity.staff.SynchroActivity;

import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;

/**
 * Implements ViewPager.OnPageChangeListener so that page selection in the carousel can recolor the
 * indicator dots in mPointContainer.
 */
public class StaffIndexFragmentNew extends BaseFragment implements ViewPager.OnPageChangeListener {
	/** 首页图片轮播 */
	private ViewPager mViewPaper;
	private LinearLayout mPointContainer;
	/**
	 * Created once in initPager and reused afterwards; onStop and onResume check it for null
	 * before stopping or restarting it.
	 */
	private AutoSwitchTask mSwitchTask;

	/**
	 * Besides backing the grid, the adapter exposes synchroRl and selfServiceRl, which setBadge
	 * uses as badge targets; either may be null.
	 */
	private MyGridAdapter adapter;
	private MyGridView gridview;
	/**
	 * Read once in onCreateView from the application; every role-group check in this class
	 * dereferences its role and unit.
	 */
	private User user;
	/**
	 * Its length decides several tiles, for example "精准队伍" is added only when the length is below
	 * 35.
	 */
	private String unitCode;
	/**
	 * Created lazily on the first usable result and then reused, so repeated setBadge calls update
	 * a single badge instead of adding new ones.
	 */
	private BadgeView synchroBv, selfServiceBv;
	private WebView myWebView;
	/** 图标、文字 */
	private List<String> textList;
	/**
	 * Parallel to textList: the icon at index i belongs to the label at index i, which is why
	 * setResources always adds to both lists in pairs.
	 */
	private List<Integer> imgList;

	/**
	 * Saved in onShowCustomView and called in onHideCustomView so the WebView is told when the
	 * full-screen custom view closes.
	 */
	private WebChromeClient.CustomViewCallback mCallBack;

	/** 九宫格点击事件 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A click does anything only when UIUtils.isFastClick() returns true; otherwise it is
			// ignored.
			if (UIUtils.isFastClick()) {
				// ma stays null when no label matches, and then no activity starts; funcModule
				// stays null for most tiles and is passed as null.
				Class<?> ma = null;
				String funcModule = null;
				// The intent is created before the target is known so that branches can add a
				// LinkUrl extra before setClass.
				Intent intent = new Intent();
				if (adapter.getItem(position) == null)
					return;
				// The role group picks which label-to-activity table applies. Labels are compared
				// by exact string equality with the text added in setResources.
				if ("5".equals(user.getRole().getRoleGroup())) {
					 if (adapter.getItem(position).toString().equals("机构量服")) {
						 // funcModule is set only for a few tiles and is passed to the started
						 // activity as the "funcModule" extra.
						 funcModule = "org_dis_manager";
						ma = OrgDisListActivity.class;
					}  else if (adapter.getItem(position).toString().equals("信息查询")) {
						ma = OrgQueryActivity.class;
					} else if (adapter.getItem(position).toString().equals("机构信息")) {
						ma = OrgInfoActivity.class;
					} else if (adapter.getItem(position).toString().equals("数据统计")) {
						ma = StatisticsListActivity.class;
					} else if (adapter.getItem(position).toString().equals("统计报表")) {
						ma = StatisticsListActivity.class;
					} else if (adapter.getItem(position).toString().equals("精准管理")) {
						ma = PreciseManageActivity.class;
					} else if (adapter.getItem(position).toString().equals("精准队伍")) {
						ma = PreciseTeamListActivity.class;
					} else if (adapter.getItem(position).toString().equals("村社信息")) {
						ma = VillageListActivity.class;
					} 
				}
				else if ("9".equals(user.getRole().getRoleGroup())) {
					if (adapter.getItem(position).toString().equals("残疾人服务")) {
						ma = PPcDisListActivity.class;
					} else if (adapter.getItem(position).toString().equals("信息查询")) {
						ma = PPcQueryActivity.class;
					} else if (adapter.getItem(position).toString().equals("统计报表")) {
						ma = StatisticsListActivity.class;
					} else if (adapter.getItem(position).toString().equals("精准管理")) {
						ma = PreciseManageActivity.class;
					} else if (adapter.getItem(position).toString().equals("精准队伍")) {
						ma = PreciseTeamListActivity.class;
					} else if (adapter.getItem(position).toString().equals("村社信息")) {
						ma = VillageListActivity.class;
					}
				} else if ("12".equals(user.getRole().getRoleGroup())) {
					if (adapter.getItem(position).toString().equals("现场评分")) {
						ma = AccurateAnalyzeScoreListActivity.class;
					} else if (adapter.getItem(position).toString().equals("精准分析")) {
						ma = AccurateAnalyzeListActivity.class;
					} 
				}
				else {
					if (adapter.getItem(position).toString().equals("信息录入")) {
						ma = DisListActivity.class;
						funcModule = "dis_info_manager";
					} else if (adapter.getItem(position).toString().equals("信息查询")) {
						ma = QueryActivity.class;
					} else if (adapter.getItem(position).toString().equals("统计报表")) {
						ma = StatisticsListActivity.class;
					} else if (adapter.getItem(position).toString().equals("信息同步")) {
						ma = SynchroActivity.class;
						funcModule = "dis_info_manager";
					} else if (adapter.getItem(position).toString().equals("资料下载")) {
						ma = InformationListNewActivity.class;
					} else if (adapter.getItem(position).toString().equals("信息下载")) {
						ma = DisDownActivity.class;
					} else if (adapter.getItem(position).toString().equals("业务办理")) {
						ma = ApplyItemListActivity.class;
					} else if (adapter.getItem(position).toString().equals("信息审核")) {
						ma = AuditListActivity.class;
						funcModule = "dis_info_audit";
					} else if (adapter.getItem(position).toString().equals("精准管理")) {
						ma = PreciseManageActivity.class;
					} else if (adapter.getItem(position).toString().equals("资料阅读")) {
						ma = InformationListActivity.class;
					} else if (adapter.getItem(position).toString().equals("用户管理")) {
						// The target activity receives the page address through the LinkUrl extra.
						intent.putExtra("LinkUrl",
								"http://www.portal.example:801/Themes/Manages/Default/Pages/Sys/SysUsers/SysUsersList.aspx?menuId=B5E4C291-EBFF-42AE-83CE-9622BBC5F545");
						ma = WebViewSessionActivity.class;
					} else if (adapter.getItem(position).toString().equals("抽查结果")) {
						ma = OverseerResultActivity.class;
					} else if (adapter.getItem(position).toString().equals("紧急救助")) {
						ma = ServiceBailoutActivity.class;
					} else if (adapter.getItem(position).toString().equals("精准队伍")) {
						ma = PreciseTeamListActivity.class;
					} else if (adapter.getItem(position).toString().equals("村社信息")) {
						ma = VillageListActivity.class;
					}  
				}
				// Checked after the role tables for every role, so these labels work in any group,
				// and a match here replaces ma. "定制开发" is added only for group "1" with a unit
				// code of length 23.
				if (adapter.getItem(position).toString().equals("互动空间")) {
					intent.putExtra("LinkUrl",
							"http://www.portal.example:801/Themes/Manages/Default/Pages/NewsSpace/index.aspx");
					ma = WebViewSessionActivity.class;
				} else if (adapter.getItem(position).toString().equals("量服直播")) {
					intent.putExtra("LinkUrl",
							"http://www.portal.example:801/Themes/Manages/Default/Pages/LivePlay/LivePlayerFlvMobile.aspx");
					ma = WebVideoActivity.class;
				} else if (adapter.getItem(position).toString().equals("定制开发")) {
					intent.putExtra("LinkUrl","http://www.portal.example:801//Themes/Manages/Default/Pages/Sys/SysUnit/purchasing.html");
					ma = WebViewSessionActivity.class;
				}
				if (ma != null) {
					intent.setClass(getActivity(), ma);
					// The extra is put even when funcModule is null.
					intent.putExtra("funcModule", funcModule);
					startActivity(intent);
				}
			}
		}
	};

	public StaffIndexFragmentNew() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(
				R.layout.fragment_staff_index_new, container, false);
		AppApplication app = (AppApplication) getActivity().getApplication();
		// Everything below assumes the application already holds a user with a unit and a role.
		user = app.getUser_2();
		unitCode = user.getUnit().getUnitCode();
		// Hides the logo and shows the frame that holds the carousel.
		layoutView.findViewById(R.id.logo).setVisibility(View.GONE);
		layoutView.findViewById(R.id.fl_vp).setVisibility(View.VISIBLE);
		// 初始化轮播图组件（ViewPager）
		mViewPaper = (ViewPager) layoutView.findViewById(R.id.vp);
		mPointContainer = (LinearLayout) layoutView
				.findViewById(R.id.item_home_picture_container_indicator);

		// initPager needs mViewPaper and mPointContainer, so it must run after both are looked up.
		initPager();

		gridview = (MyGridView) layoutView.findViewById(R.id.gridview);
		// Fresh lists on each onCreateView mean a recreated view does not repeat tiles from an
		// earlier pass.
		imgList = new ArrayList<Integer>();
		textList = new ArrayList<String>();
		setResources();

		adapter = new MyGridAdapter(getActivity(), imgList, textList);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(itemClickListener);
		myWebView = (WebView) layoutView.findViewById(R.id.wv_content);

		// Runs after the adapter exists because its callbacks read adapter.synchroRl and
		// adapter.selfServiceRl.
		setBadge();
		// Must follow the lookup of myWebView, which init configures and loads.
		init();
		return layoutView;
	}

	/**
	 * Appends icon and label pairs by role. Example: group "1", username not "sccx", unit code
	 * length 29 gives 信息录入, 信息查询, 统计报表, 信息同步, 资料下载, 信息下载, 精准队伍 and 村社信息, which is 8 tiles. With
	 * length 35 the same group gets 7 tiles, because 精准队伍 needs a length below 35.
	 */
	private void setResources() {
		if ("5".equals(user.getRole().getRoleGroup())) {
			imgList.add(R.drawable.ic_dis_info);
			textList.add("机构量服");
			imgList.add(R.drawable.ic_query);
			textList.add("信息查询");
			imgList.add(R.drawable.ic_interactive);
			textList.add("机构信息");
			imgList.add(R.drawable.ic_statistics);
			textList.add("数据统计");
		} else if ("9".equals(user.getRole().getRoleGroup())) {
			imgList.add(R.drawable.ic_dis_info_audit);
			textList.add("残疾人服务");
			imgList.add(R.drawable.ic_query);
			textList.add("信息查询");
			imgList.add(R.drawable.ic_statistics);
			textList.add("统计报表");
			// Strictly below 35, so a 35-character unit code skips this tile.
			if (unitCode.length() < 35) {
				imgList.add(R.drawable.ic_teams);
				textList.add("精准队伍");
			}
			imgList.add(R.drawable.ic_village);
			textList.add("村社信息");
		} else if ("1".equals(user.getRole().getRoleGroup()) || "4".equals(user.getRole().getRoleGroup())) {
			// The username "sccx" in groups "1" and "4" gets only the statistics tile.
			if ("sccx".equals(user.getUserName())) {
				imgList.add(R.drawable.ic_statistics);
				textList.add("统计报表");
			} else {
				imgList.add(R.drawable.ic_record);
				textList.add("信息录入");
				imgList.add(R.drawable.ic_query);
				textList.add("信息查询");
				imgList.add(R.drawable.ic_statistics);
				textList.add("统计报表");
				// Only group "1" (not "4") with a unit code of exactly 29 or 35 characters gets
				// this tile; the same test guards "信息下载" below.
				if ("1".equals(user.getRole().getRoleGroup()) && (user.getUnit().getUnitCode().length() == 29 || user.getUnit().getUnitCode().length() == 35)) {
					imgList.add(R.drawable.ic_synchro);
					textList.add("信息同步");
				}
				imgList.add(R.drawable.ic_file_down);
				textList.add("资料下载");
				if ("1".equals(user.getRole().getRoleGroup()) && (user.getUnit().getUnitCode().length() == 29 || user.getUnit().getUnitCode().length() == 35)) {
					imgList.add(R.drawable.ic_dis_down);
					textList.add("信息下载");
				}
				if (unitCode.length() < 35) {
					imgList.add(R.drawable.ic_teams);
					textList.add("精准队伍");
				}
				imgList.add(R.drawable.ic_village);
				textList.add("村社信息");
			}


		} else if ("12".equals(user.getRole().getRoleGroup())) {
			imgList.add(R.drawable.ic_query);
			textList.add("精准分析");
		}  else {
			if ("sccx".equals(user.getUserName())) {
				imgList.add(R.drawable.ic_statistics);
				textList.add("统计报表");
			} else {
				imgList.add(R.drawable.ic_record);
				textList.add("信息录入");
				imgList.add(R.drawable.ic_query);
				textList.add("信息查询");
				imgList.add(R.drawable.ic_statistics);
				textList.add("统计报表");
				imgList.add(R.drawable.ic_file_down);
				textList.add("资料下载");
			}
		}
		// Runs after all branches, so it can append to group "1"'s tiles. Example: length 23 adds
		// 定制开发 as the 7th tile, after 村社信息.
		if("1".equals(user.getRole().getRoleGroup()) && unitCode.length() == 23){
			imgList.add(R.drawable.ic_village);
			textList.add("定制开发");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops auto-advance while the fragment is not visible.
		if (mSwitchTask != null)
			mSwitchTask.stop();

	}

	@Override
	public void onResume() {
		super.onResume();
		// start() first removes any pending post, so resuming does not schedule the task twice.
		if (mSwitchTask != null)
			mSwitchTask.start();

		// Recomputes both badge counts on every resume, so changes made on other screens show up
		// here.
		setBadge();
	}

	private boolean checkUserName(String userName) {
		// True only for an exact match with one of these 22 names; any other name returns false.
		if (userName.equals("省级评分") || userName.equals("成都评分")
				|| userName.equals("自贡评分") || userName.equals("攀枝花评分")
				|| userName.equals("泸州评分") || userName.equals("德阳评分")
				|| userName.equals("绵阳评分") || userName.equals("广元评分")
				|| userName.equals("遂宁评分") || userName.equals("内江评分")
				|| userName.equals("乐山评分") || userName.equals("南充评分")
				|| userName.equals("宜宾评分") || userName.equals("广安评分")
				|| userName.equals("达州评分") || userName.equals("巴中评分")
				|| userName.equals("雅安评分") || userName.equals("眉山评分")
				|| userName.equals("资阳评分") || userName.equals("阿坝评分")
				|| userName.equals("甘孜评分") || userName.equals("凉山评分")) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化主页面数据(为gridview列表的条目中添加附加组件)
	 */
	public void setBadge() {
		// 统计本地库待同步的记录数
		AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Integer>() {

			// Runs on a pool thread. It counts DisBase rows whose SynchFlag is "1" or "2" and
			// returns null if anything throws.
			@Override
			public Integer doAsync() {
				Integer localCount = null;
				try {
					StaffDaoMaster daoMaster = DaoFactory
							.getStaffDaoMaster(getActivity());
					StaffDaoSession daoSession = daoMaster.newSession();
					DisBaseDao disBaseDao = daoSession.getDisBaseDao();
					CountQuery<DisBase> cq = disBaseDao.queryBuilder()
							.where(DisBaseDao.Properties.SynchFlag.in("1", "2"))
							.buildCount();
					// count() yields a long, converted through its string form; a value beyond int
					// range throws, is caught, and leaves null.
					localCount = Integer.parseInt(String.valueOf(cq.count()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return localCount;
			}

			@Override
			public void doOnMain(Integer result) {
				// Runs on the main thread. The badge is shown only for unit codes of length 29 or
				// more, and only when a count and the target view both exist.
				if (user.getUnit().getUnitCode().length() >= 29) {
					if (result != null && adapter.synchroRl != null) {
						if (synchroBv == null)
							synchroBv = new BadgeView(getActivity());
						synchroBv.setBadgeCount(result);
						synchroBv.setBadgeMargin(5);
						// Attaches the badge to the adapter's sync tile view.
						synchroBv.setTargetView(adapter.synchroRl);
					}
				}
			}

		});

		// 查询未审核数量
		final AppApplication app = (AppApplication) getActivity()
				.getApplication();
		// Reads the user again from the application, not from the field, and keeps it final for
		// the request.
		final User u = app.getUser_2();
		// The server count is requested only for unit codes of 23 or more characters.
		if (u.getUnit().getUnitCode().length() >= 23) {
			Map<String, String> argsMap = new HashMap<String, String>();
			// Sends a reduced user built from name, password and kind only, as JSON.
			argsMap.put("userJson", JsonUtil.toJson(new User(u.getUserName(), u.getPassword(), u.getUserKind())));
			// The request type is sent as the enum constant's name.
			argsMap.put("param", GetDataParam.Get_Non_Audit_Count.name());
			HttpUtil.getInstance().doPostAsyncRefresh(argsMap,
					new HttpUtil.ResponseListener(getActivity()) {

						@Override
						public void onPostSuccess(GetData getData) {
							// Needs a non-null, successful response and an existing target view.
							// Non-numeric data parses to 0 through the default argument.
							if (getData != null && getData.isSuccess()
									&& adapter.selfServiceRl != null) {
								if (selfServiceBv == null)
									selfServiceBv = new BadgeView(getActivity());
								selfServiceBv.setBadgeCount(CharSeqUtil
										.parseInt(getData.getData(), 0));
								selfServiceBv.setBadgeMargin(5);
								selfServiceBv.setTargetView(adapter.selfServiceRl);
							}
						}

						// Transport errors and failing status codes leave the badge as it was.
						@Override
						public void onPostError(Request request, IOException e) {
						}

						@Override
						public void onPostFailure(Request request, int statusCode) {
						}

					});
		}
	}

	/******************************************** 轮播图设置 ***********************************************/

	/** 初始化轮播图 */
	private void initPager() {
		// 初始化数据
		mViewPaper.setAdapter(new HomePictureAdapter());
		// Clears old dots first so that rebuilding the pager does not add extra ones.
		mPointContainer.removeAllViews();// 移除所有的点
		// 添加点
		for (int i = 0; i < 2; i++) {
			View v = new View(getActivity());
			v.setBackgroundResource(R.drawable.indicator_selected);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(6),
					UIUtils.dip2px(6));
			if (i != 0) {
				// Spacing between dots; only dots after the first get margins.
				params.leftMargin = UIUtils.dip2px(8);
				params.bottomMargin = UIUtils.dip2px(8);
			} else {
				v.setBackgroundResource(R.drawable.indicator_normal);
			}
			mPointContainer.addView(v, params);
		}
		// 监听点的滑动.设置点的改变
		mViewPaper.setOnPageChangeListener(this);
		// Starts near the middle so the user can swipe both ways. Integer.MAX_VALUE / 2 is
		// 1073741823, minus 1073741823 % 2 (1) gives the even page 1073741822, which shows image 0
		// and matches dot 0.
		int i = Integer.MAX_VALUE / 2;
		// 设置初始的位置
		mViewPaper.setCurrentItem(i - i % 2);
		if (mSwitchTask == null)
			mSwitchTask = new AutoSwitchTask();
		mSwitchTask.start();
		// Pauses auto-advance while a finger is down and resumes it on up or cancel. Returning
		// false lets the ViewPager still handle the swipe.
		mViewPaper.setOnTouchListener(new View.OnTouchListener() {// 监听轮播时滑动事件

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mSwitchTask.stop();
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							mSwitchTask.start();
							break;
						}
						return false;
					}
				});
	}

	/**
	 * 首页图片轮播适配器
	 * 
	 */
	class HomePictureAdapter extends PagerAdapter {
		/**
		 * A huge page count lets the pager loop; instantiateItem folds any position onto the two
		 * images.
		 */
		@Override
		public int getCount() {
			// 无限循环
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is its own key object, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Maps any page to image 0 or 1; for example, page 1073741823 gives 1.
			final int finalPosition = position % 2;
			// 初始化item布局
			ImageView iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(R.drawable.logo_sc_zhlf);
			if (finalPosition == 0)
				iv.setImageResource(R.drawable.logo_sc_zhlf);
			else
				iv.setImageResource(R.drawable.logo_sc_zhlf2);
			// The click passes the folded index (0 or 1), not the raw pager position.
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					roastingPictureClick(finalPosition);
				}
			});
			// 给container添加item
			container.addView(iv);

			// 返回item
			return iv;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes pages the pager no longer keeps, so only pages near the current one stay
			// attached.
			container.removeView((View) object);
		}

	}

	/** 轮播图点击事件 */
	private void roastingPictureClick(int position) {
		try {
			// Image 1 opens WebViewActivity with a NewMsg in group "roasting". Image 0 opens a
			// fixed page only for unit codes of 23 characters or fewer and does nothing otherwise.
			if (position == 1) {
				NewMsg newMsg = new NewMsg();
				newMsg.setGroup("roasting");
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("newMsg", newMsg);
				startActivity(intent);
			} else {
				if (user.getUnit().getUnitCode().length() <= 23) {
					Intent intent = new Intent(getActivity(), WebViewSessionActivity.class);
					intent.putExtra("LinkUrl","http://www.portal.example:801/Themes/Manages/Default/Pages/BigData/views/index.aspx");
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			// Any exception while starting an activity ends in a short error toast instead of a
			// crash.
			e.printStackTrace();
			Toast.makeText(getActivity(), "加载出错！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 自动轮播的任务
	 * 
	 */
	class AutoSwitchTask implements Runnable {

		/**
		 * Cancels any pending run before posting, so at most one run is scheduled. The first
		 * advance comes 10000 ms after start, and later ones every 5000 ms.
		 */
		public void start() {
			stop();
			UIUtils.postDelayed(this, 10000);
		}

		public void stop() {
			// Removes every pending post of this Runnable, which halts the self-rescheduling loop.
			UIUtils.removeCallbacks(this);
		}

		@Override
		public void run() {
			int item = mViewPaper.getCurrentItem();
			// Moves one page forward; with a count of Integer.MAX_VALUE there is always a next
			// page in practice.
			mViewPaper.setCurrentItem(++item);

			// Reschedules itself, so the loop continues until stop() is called.
			UIUtils.postDelayed(this, 5000);
		}

	}

	// 在手指的滑动过程中调用 ，position 当前的页码。 positionOffset 页面的偏移百分比。
	// positionOffsetPixels 页面的偏移像素位置。
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	// 页面选中时更新指示点
	@Override
	public void onPageSelected(int position) {
		// Folds the page onto a dot index. Example: page 1073741823 gives 1, so dot 1 gets
		// indicator_normal and dot 0 gets indicator_selected.
		int current = position % 2;
		int count = mPointContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mPointContainer.getChildAt(i);
			view.setBackgroundResource(i == current ? R.drawable.indicator_normal
					: R.drawable.indicator_selected);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void getDbFileVersion() {
	}

	private void getSessionId() {
		// Sends the full user as JSON with the session-id request type.
		Map<String, String> argsMap = new HashMap<String, String>();
		argsMap.put("userJson", JsonUtil.toJson(user));
		argsMap.put("param", GetDataParam.Get_Session_Id.name());
		HttpUtil.getInstance().doPostAsyncRefresh(argsMap,
				new HttpUtil.ResponseListener(getActivity()) {

					@Override
					public void onPostSuccess(GetData getData) {
						// Only a successful response reloads the WebView through init().
						if (getData.isSuccess()) {
							init();
						}
					}

					@Override
					public void onPostError(Request request, IOException e) {
						// Both failure paths fall back to the base listener's handling.
						super.onPostError(request, e);
					}

					@Override
					public void onPostFailure(Request request, int statusCode) {
						super.onPostFailure(request, statusCode);
					}

				});
	}

	/** 加载实时更新页面，出错时隐藏 WebView */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		// Configures myWebView and loads a fixed page; any exception is printed and the WebView
		// stays as it was.
		try {
			String url = "http://www.portal.example:801/Themes/Manages/Default/Pages/Mobile/RealtimeUpdate.html";
			// Used as the WebViewClient. Either kind of load error hides the WebView so a failed
			// page takes no space on the screen.
			WebViewSubView webViewSubView = new WebViewSubView(getActivity()) {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					myWebView.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedHttpError(WebView view,
						WebResourceRequest request,
						WebResourceResponse errorResponse) {
					super.onReceivedHttpError(view, request, errorResponse);
					myWebView.setVisibility(View.GONE);
				}
			};
			myWebView.getSettings().setJavaScriptEnabled(true);
			myWebView.getSettings().setDomStorageEnabled(true);
			// 1024 * 1024 * 8 is 8388608 bytes of application cache, stored under the app's cache
			// directory together with the database files.
			myWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = getActivity().getCacheDir().getAbsolutePath();
			myWebView.getSettings().setAppCachePath(appCachePath);
			myWebView.getSettings().setAllowFileAccess(true);
			myWebView.getSettings().setAppCacheEnabled(true);
			myWebView.getSettings().setAllowFileAccessFromFileURLs(true);
			myWebView.getSettings().setDatabaseEnabled(true);
			myWebView.getSettings().setDatabasePath(appCachePath);
			// setWebContentsDebuggingEnabled exists only from KitKat onward, so the call is
			// guarded by SDK level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			myWebView.setWebViewClient(webViewSubView);
			// When the page goes to a full-screen custom view, the WebView is hidden and the
			// callback saved; closing the view notifies that callback and shows the WebView again.
			myWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onShowCustomView(View view,
						WebChromeClient.CustomViewCallback callback) {
					myWebView.setVisibility(View.GONE);
					mCallBack = callback;
					super.onShowCustomView(view, callback);
				}

				@Override
				public void onHideCustomView() {
					if (mCallBack != null) {
						mCallBack.onCustomViewHidden();
					}
					myWebView.setVisibility(View.VISIBLE);
					super.onHideCustomView();
				}
			});
			myWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimeType,
						long contentLength) {
				}
			});
			new HashMap<String, String>().put("menuId", "B5E4C291-EBFF-42AE-83CE-9622BBC5F545");
			myWebView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}

/*
 * Shows one disabled person's record as a tabbed pager and lets the user submit, refresh or audit
 * it. The record is found by the identity number passed in the "key" intent extra. getData picks a
 * load path from the role group, the unit-code length, network availability and the locally stored
 * sync flag. The online path (loadOnlineData) asks the server, and the offline path
 * (loadOfflineData) reads the local staff database. Both paths fill the static record, build the
 * pager, then start background requests that fill the other static fields. Those fields live as
 * long as the class, so onCreate allocates the maps before init runs and onDestroy nulls them
 * again.
 */
package net.welrevex.zhlf.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.adapter.LfFragmentPagerAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.CheckSubmitPre;
import com.lorvotor.controller.EnableCodesMap;
import com.lorvotor.controller.GetTip;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.fragment.DisBaseFragment;
import com.lorvotor.fragment.DisDetailNewFragment;
import com.lorvotor.fragment.DisIndFragment;
import com.lorvotor.fragment.DisMaterialFragment;
import com.lorvotor.fragment.DisReqFragment;
import com.lorvotor.fragment.DisSitFragment;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.ServicePhoto;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.LogUtils;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.FamilyPhotoActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.SyncHorizontalScrollView;

/**
 *
 *         残疾人_档案信息界面
 */
public class DisRecordActivity extends BaseActivity {
	/**
	 * Local staff-database session, created only when first needed by loadOfflineData or the
	 * refresh callback. The offline-save methods open their own sessions and do not use this one.
	 */
	private StaffDaoSession daoSession;
	/**
	 * Identity number from the intent extra. It is matched against DisBase.IdentNum in local
	 * queries and is embedded in the server whereSQL clause.
	 */
	private String key;
	/**
	 * Filled once in onCreate and cleared in onDestroy. The rest of the class calls
	 * getFuncModule() again rather than reading this field.
	 */
	public static String funfModule;
	/**
	 * Static, so it survives between instances until onDestroy clears it. getData loads a record
	 * only while this is null; otherwise it just re-initialises the base fragment.
	 */
	public static Disabled record;// 档案记录
	public static Evaluate disEvaluate;//评估相关记录
	/**
	 * Replaced on every successful getLevelFlag response, even by null when the response lacks
	 * "strKindLevel". It starts as an empty string but onDestroy sets it to null.
	 */
	public static String levelFlag="";//分类别名 分级信息(分级接口返回的标识)
	/**
	 * Overwritten only when the level-flag response carries a non-empty value, so an earlier value
	 * survives an empty reply.
	 */
	public static String poorData="";//贫困信息
	/**
	 * Follows the same rule as poorData: it is replaced only by a non-empty "mzData" from the
	 * level-flag response.
	 */
	public static String mzData="";//民政信息
	

	/**
	 * onCreate first assigns an empty HashMap here, and initEnableCodesCountMap then replaces it
	 * with the map built by EnableCodesMap.
	 */
	public static Map<String, Integer> EnableCodesCountMap;
	/**
	 * Rebuilt empty in onResume when null. Another instance's onDestroy can null this shared
	 * static while the current screen is still alive.
	 */
	public static Set<String> UnableDisCode;
	/**
	 * checkOnSubmitPre checks each value here as a number when its code's type is "inp".
	 */
	public static Map<String,String> SitMap;//状况信息
	public static Map<String,String> ReqMap;//需求信息
	public static Map<String,String> IndMap;//落实信息
	/**
	 * Filled asynchronously by getMaterialData. It stays null until that request succeeds.
	 */
	public static Map<String, String> material;//困难物质上墙
	/**
	 * Filled from the data part of the service-photo response. It stays null until that request
	 * succeeds.
	 */
	public static List<ServicePhoto> servicePhoto;//从业照片
	/**
	 * Filled from the extra part of the same service-photo response.
	 */
	public static List<Map<String,String>> surveyPhotos;//现场照片

	/**
	 * Logged-in user taken from the application in init. Its role group and unit-code length drive
	 * every visibility and load decision below.
	 */
	private User user;
	/**
	 * 一些控件
	 */
	private TextView headTitle;
	/**
	 * reserveBtn submits or audits depending on the module. reserveExBtn asks the server for newer
	 * data. loadPager sets their text and may hide them again after init has set their visibility.
	 */
	private Button reserveBtn, reserveExBtn;
	private RadioGroup navRg;
	private ViewPager viewPager;
	/**
	 * Loading-state view that setLoadStatus switches between doing, failed and success.
	 */
	private View loadView;
	// 判断是否有网络，如果有网络需要加载档案最新数据
	private AccessNetwork accessNetwork;

	/**
	 * fragment相关
	 */
	private List<Fragment> fragments;
	private DisBaseFragment disBaseFragment; // 基本信息
	private DisSitFragment disSitFragment; // 状况信息
	private DisReqFragment disReqFragment; // 需求信息
	private DisIndFragment disIndFragment; // 落实信息
	private DisDetailNewFragment disDetailFragment;// 服务详单
	private DisMaterialFragment disMaterialFragment;//困难物资上墙
	/**
	 * After the material fragment is removed from fragments, notifyDataSetChanged on this adapter
	 * makes the pager drop that page.
	 */
	private FragmentPagerAdapter pagerAdapter; // 页面数据适配器
	
	/**
	 * The refresh result toast appears only while this holds "clickRefreshDisRecord". A successful
	 * submit sets it to "autoRefreshDisRecord" so its follow-up refresh stays silent, and the
	 * refresh button sets it back.
	 */
	private String clickRefreshDisRecord="clickRefreshDisRecord";
	/**
	 * 对话框
	 */
	private TextView yearTv;
	/**
	 * dialog is built in checkUpdate for the update prompt. navigationdialog is toggled by
	 * showNavigationDialog so that it shows on every other settle.
	 */
	private SweetDialog dialog, navigationdialog;
	private TextView subInfotv;
	/**
	 * Taken from the old-style audit dialog's views. getBaseChangePage's callback later fills or
	 * hides them.
	 */
	private ListView changelv;
	/**
	 * Copy of the survey flag of the loaded DisBase, set by both load paths.
	 */
	public static String tempSurveyFlag;

	/**
	 * The maps must exist before init, because init can reach loadOfflineData and build the
	 * fragments right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_record);
		key = this.getIntent().getStringExtra("key");
		EnableCodesCountMap = new HashMap<String,Integer>();
		UnableDisCode = new HashSet<>();
		SitMap=new HashMap<String,String>();
		ReqMap=new HashMap<String,String>();
		IndMap= new HashMap<String,String>();
		
		funfModule = getFuncModule();

		// Overwrites the empty map assigned just above.
		initEnableCodesCountMap();
		init();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the field is static, a destroyed sibling instance may have nulled it; recreating
		// it keeps later access from failing.
		if(UnableDisCode==null) UnableDisCode = new HashSet<>();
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
		// Clearing every static makes the next opening start with record == null, so getData loads
		// afresh instead of reusing a stale record.
		super.onDestroy();
		funfModule = null;
		record = null;
		disEvaluate = null;
		EnableCodesCountMap = null;
		UnableDisCode = null;
		material = null;
		servicePhoto = null;
		surveyPhotos = null;
		SitMap = null;
		ReqMap = null;
		IndMap = null;
		tempSurveyFlag = null;
		levelFlag = null;
		poorData = null;
		mzData = null;
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		loadView = findViewById(R.id.view_load);
		AppApplication application = (AppApplication) this.getApplication();
		user = application.getUser_2();
		headTitle = (TextView) this.findViewById(R.id.tv_head_title);
		yearTv = (TextView) this.findViewById(R.id.tv_year);
		reserveBtn = (Button) this.findViewById(R.id.btn_reserve);
		reserveExBtn = (Button) this.findViewById(R.id.btn_reserve_ex);
		RadioButton rb_x4 = (RadioButton) this.findViewById(R.id.rb_x4);
		rb_x4.setText("基层落实");

		/** 设置可编辑 */
		if ("4".equals(user.getRole().getRoleGroup())) {// 基层干部
			// For role group "4", refresh is always hidden, and submit needs a unit code strictly
			// longer than 23 characters: a 29-character code shows it, a 23-character code does
			// not.
			reserveExBtn.setVisibility(View.INVISIBLE);
			reserveBtn.setVisibility(user.getUnit().getUnitCode().length() > 23 ? View.VISIBLE
					: View.INVISIBLE);
		} else {
			// For other roles, submit needs role group "1" and a code of at least 23 characters,
			// so exactly 23 passes here but not in the branch above.
			reserveBtn
					.setVisibility("1".equals(user.getRole().getRoleGroup())
							&& user.getUnit().getUnitCode().length() >= 23 ? View.VISIBLE
							: View.INVISIBLE);
		}
		headTitle.setText("残疾人信息");

		/** 设置跳转方式 */
		if ("dis_info_manager".equals(getFuncModule())
				&& user.getUnit().getUnitCode().length()>=29) {
			// A "dis_info_manager" user whose unit code has at least 29 characters skips the
			// network probe and loads at once.
			getData();// 获取档案记录数据

		} else {
			// Every other case goes through load(), which probes connectivity before calling
			// getData.
			load();
		}

		/** 设置监听 */
		reserveBtn.setOnClickListener(clickListener);
		reserveExBtn.setOnClickListener(clickListener);
	}

	/**
	 * 按钮点击监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The submit button dispatches on the module. Any module other than manager or audit
			// does nothing.
			switch (v.getId()) {
			case R.id.btn_reserve:// 提交档案/残疾人审核
				switch (getFuncModule()) {
				case "dis_info_manager":
					submitDisRecord();
					break;
				case "dis_info_audit":
					auditDisInfo();
					break;
				}
				break;
			case R.id.btn_reserve_ex:// 刷新
				// Resetting the flag makes a manual refresh show its result toast even after a
				// submit had made refreshes silent.
				clickRefreshDisRecord = "clickRefreshDisRecord";
				refreshDisRecord();
				break;
			}
		}
	};

	/**
	 * 点击提示信息
	 * 
	 * @param view
	 */
	public void description(View view) {
		if (viewPager != null) {
			// viewPager is null until loadPager has run. Before that the tip request is skipped;
			// after it, the tip is chosen by the current page index and the role group.
			int item = viewPager.getCurrentItem();
			GetTip.getDescription(this, item, user.getRole().getRoleGroup());
		}
	}

	/**
	 * 加载模块
	 */
	private void loadPager() {
		// Called by both load paths. Each call creates new fragment instances and a new adapter,
		// and the radio buttons map to pages by child index.
		final SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) this
				.findViewById(R.id.hsv_nav);
		navHSV.setHorizontalScrollBarEnabled(false);// 不显示滚动条
		navHSV.setSmoothScrollingEnabled(true);// 平滑递进滚动

		navRg = (RadioGroup) this.findViewById(R.id.rg_nav);
		navRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Finds the index of the checked button, which relies on the radio children being
				// in the same order as the fragments.
				for (int i = 0; i < group.getChildCount(); i++) {
					View view = group.getChildAt(i);
					if (view.getId() == checkedId) {
						// Centres the chosen button in the scroll view. For example, left 300,
						// width 100 and view width 500 give 300 - (500 - 100) / 2 = 100.
						int scrollX = view.getLeft()
								- (navHSV.getWidth() - view.getWidth()) / 2;
						navHSV.animOnScroll(scrollX);// 平滑递进
						// The guard avoids resetting the page when the check came from
						// onPageSelected, which would otherwise bounce between the two listeners.
						if (viewPager.getCurrentItem() != i) {
							viewPager.setCurrentItem(i);
						}
						break;
					}
				}
			}
		});

		viewPager = (ViewPager) this.findViewById(R.id.vp_pager);
		// Page order is base 0, situation 1, requirement 2, implementation 3, then detail 4 and
		// material 5 when the module adds them. Other methods jump to these indices directly.
		fragments = new ArrayList<Fragment>();

		// 加载基本信息
		disBaseFragment = new DisBaseFragment();
		fragments.add(disBaseFragment);

		// 加载状况信息
		disSitFragment = new DisSitFragment();
		fragments.add(disSitFragment);

		// 加载需求信息
		disReqFragment = new DisReqFragment();
		fragments.add(disReqFragment);

		// 加载落实信息
		disIndFragment = new DisIndFragment();
		fragments.add(disIndFragment);

		switch (getFuncModule()) {
		case "dis_info_manager": // 残疾人信息维护
			reserveBtn.setText("提交");
			reserveExBtn.setText("刷新");
			// 加载服务详单
			disDetailFragment = new DisDetailNewFragment();
			fragments.add(disDetailFragment);

			// Unit codes of 23 characters or fewer get no submit or refresh in the manager module.
			if (user.getUnit().getUnitCode().length() <= 23) {
				reserveBtn.setVisibility(View.INVISIBLE);
				reserveExBtn.setVisibility(View.INVISIBLE);
			} else {
				// Longer codes keep refresh only for the role groups accepted by checkUser.
				if (!checkUser()) {
					reserveExBtn.setVisibility(View.INVISIBLE);
				}
			}

			// The material page is added only when the user's own unit code passes getMaterial;
			// otherwise its tab is removed from the layout.
			if (this.getMaterial(user.getUnit().getUnitCode())) {// 控制上墙信息
				// 加载困难物质上墙
				disMaterialFragment = new DisMaterialFragment();
				fragments.add(disMaterialFragment);
			} else {
				this.findViewById(R.id.rb_x6).setVisibility(View.GONE);
			}
			break;
		// In the audit module the submit button is relabelled for auditing but hidden, and no
		// material page is added.
		case "dis_info_audit": // 残疾人信息审核
			this.findViewById(R.id.rb_x6).setVisibility(View.GONE);
			reserveBtn.setText("审核");
			reserveBtn.setVisibility(View.GONE);
			reserveExBtn.setText("刷新");

			// 加载服务详单
			disDetailFragment = new DisDetailNewFragment();
			fragments.add(disDetailFragment);
			break;
		// The view-only module keeps just the first four pages and hides both extra tabs and both
		// buttons.
		case "dis_info_view": // 查看详情
			reserveBtn.setVisibility(View.INVISIBLE);
			reserveExBtn.setVisibility(View.INVISIBLE);
			this.findViewById(R.id.rb_x5).setVisibility(View.GONE);
			this.findViewById(R.id.rb_x6).setVisibility(View.GONE);
			break;
		}

		pagerAdapter = new LfFragmentPagerAdapter(getFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// ViewPager keeps this many pages built on each side of the current one, so from page 0
		// pages 1 to 3 stay alive.
		viewPager.setOffscreenPageLimit(3);// 预加载

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
				// Each time a page change settles, the full pre-submit check runs and may pop the
				// navigation dialog. Programmatic setCurrentItem calls also pass through this
				// state.
				case ViewPager.SCROLL_STATE_SETTLING:
					CheckObj checkObj = DisRecordActivity.this.checkOnSubmitPre();
					showNavigationDialog(checkObj);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Checking the matching radio button fires onCheckedChanged, which scrolls the tab
			// strip. The index guard there stops it from setting the page again.
			@Override
			public void onPageSelected(int arg0) {
				((CompoundButton) navRg.getChildAt(arg0)).setChecked(true);
			}
		});
	}

	/**
	 * 加载数据
	 */
	@Override
	public void load() {
		// 正在加载页面
		setLoadStatus(loadView, StatusEnum.doing, null);
		// The AccessNetwork callback is created once and reused, so later load() calls only re-run
		// readyAccess. Wi-Fi and mobile both lead to getData; no network shows the failure text.
		if (accessNetwork == null) {
			accessNetwork = new AccessNetwork(DisRecordActivity.this) {
				@Override
				public void noNetwork() {
					// 没网络显示错误信息
					setLoadStatus(loadView, StatusEnum.failed, getResources()
							.getString(R.string.no_network));
				}

				@Override
				public void isWifiNetwork() {
					getData();// 获取档案记录数据
				}

				@Override
				public void isMobileNetwork(NetworkType networkType) {
					getData();
				}
			};
		}
		accessNetwork.readyAccess();
	}

	private void getData() {
		// With a record still present, nothing is fetched. disBaseFragment is null before
		// loadPager, so in that state this method does nothing at all.
		if (record == null) {
			// 当前是从业人员并且在街道以下
			if ("1".equals(user.getRole().getRoleGroup())
					&& user.getUnit().getUnitCode().length() > 23) {
				// The offline path is possible only for role group "1" with a unit code longer
				// than 23 characters. Sync flag "2" is what the submit failure handlers store
				// locally.
				DisBase disbase = DaoFactory
						.getDisBaseDao(DisRecordActivity.this).queryBuilder()
						.where(DisBaseDao.Properties.IdentNum.eq(key)).build()
						.unique();
				// For example, network up and local flag "0" loads online. Network up and flag "2"
				// loads offline, as does no network at all. With no local row and no network,
				// loadOfflineData finishes the screen.
				if (NetworkUtil.isNetworkAvailable(this)
						&& (disbase == null || !"2".equals(disbase.getSynchFlag()))) {
					// 网络畅通,且disbase_synch_flag不为2时，加载联网后的残疾人信息
					loadOnlineData();
				} else {
					// 网络不通或有未同步数据时，加载离线保存的数据
					loadOfflineData();
				}
			} else {
				// 加载联网后的残疾人信息
				loadOnlineData();
			}
		} else if (disBaseFragment != null) {
			// Re-initialises the existing base page from the record already held.
			disBaseFragment.initOnGetRecordAfter();
		}

	}

	/**
	 * 判断是否从业人员、乡镇人员、街道人员、区县老龄上+涉密人员
	 */
	private boolean checkUser() {
		// Only these four role groups keep the refresh button.
		return "1".equals(user.getRole().getRoleGroup())
				|| "4".equals(user.getRole().getRoleGroup())
				|| "5".equals(user.getRole().getRoleGroup())
				|| "9".equals(user.getRole().getRoleGroup());
	}

	/**
	 * 加载本地档案记录信息
	 */
	private void loadOfflineData() {

		// Builds the record from the local staff database. Any missing part is replaced by a fresh
		// object that is not written back here.
		record = new Disabled();
		if (daoSession == null) {
			StaffDaoMaster daoMaster = DaoFactory
					.getStaffDaoMaster(DisRecordActivity.this);
			daoSession = daoMaster.newSession();
		}

		DisBaseDao baseDao = daoSession.getDisBaseDao();
		Query<DisBase> baseQuery = baseDao.queryBuilder()
				.where(DisBaseDao.Properties.IdentNum.eq(key)).build();
		DisBase disBase = baseQuery.unique();
		// Without a local base row the screen closes and returns before any pager is built.
		if (disBase == null) {// 本地还没有该身份的基础信息，则从头新建
			Toast.makeText(DisRecordActivity.this, "未找到身份信息", Toast.LENGTH_SHORT)
					.show();
			DisRecordActivity.this.finish();
			disBase = new DisBase(UUID.randomUUID().toString(), key);
			return;
		}
		headTitle.setText(disBase.getName());// 标题改成名字
		// A missing birth date is filled from the identity number using the configured year. When
		// AppApplication has no configured year, a fixed default year is used.
		tempSurveyFlag=disBase.getSurveyFlag();
		
		if (CharSeqUtil.isNullOrEmpty(disBase.getBirthdate())
				&& !CharSeqUtil.isNullOrEmpty(disBase.getIdentNum())) {
			int currYear = 2021;
			AppApplication application = (AppApplication) this.getApplication();
			if(AppApplication.getConfigYear()!=null) currYear = Integer.parseInt(AppApplication.getConfigYear());
			IdentNum identNum = new IdentNum(currYear, disBase.getIdentNum());
			disBase.setBirthdate(identNum.getBithdateStr());
		}
		// disBase is attached before the other parts, because their new-object fallbacks read its
		// id and update time.
		record.setDisBase(disBase);
		
		BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
		Query<BaseSurvey> baseSueyQuery = baseSurveyDao.queryBuilder()
				.where(BaseSurveyDao.Properties.DisableID.eq(disBase.getId()))
				.build();
		BaseSurvey baseSuey = baseSueyQuery.unique();
		// A missing survey gets a random UUID id, the current time for both dates, and the base id
		// as its link.
		if (baseSuey == null) {
			Date date = new Date();
			baseSuey = new BaseSurvey(UUID.randomUUID().toString(),date,date,record.getDisBase().getId());
		}
		record.setBaseSurvey(baseSuey);

		DisDetailDao detailDao = daoSession.getDisDetailDao();
		// Detail, fund and number rows use the base id as their primary key, so each one is loaded
		// directly. A missing row is created with the base's update time in both time slots.
		DisDetail disDetail = detailDao.load(disBase.getId());
		if (disDetail == null) {// 本地还没该档案服务详单，则新建一条
			disDetail = new DisDetail(record.getDisBase().getId(), record
					.getDisBase().getUpdateTime(), record.getDisBase()
					.getUpdateTime());
		}
		record.setDisDetail(disDetail);

		SerMonthFundDao monthFundDao = daoSession.getMonthFundDao();
		SerMonthFund monthFund = monthFundDao.load(disBase.getId());
		if (monthFund == null) {// 本地还没该档案资金项，则新建一条
			monthFund = new SerMonthFund(record.getDisBase().getId(), record
					.getDisBase().getUpdateTime(), record.getDisBase()
					.getUpdateTime());
		}
		record.setSerMonthFund(monthFund);

		SerMonthNumDao serMonthNumDao = daoSession.getMonthNumDao();
		SerMonthNum monthNum = serMonthNumDao.load(disBase.getId());
		if (monthNum == null) {// 本地还没该档案数量项，则新建一条
			monthNum = new SerMonthNum(record.getDisBase().getId(), record
					.getDisBase().getUpdateTime(), record.getDisBase()
					.getUpdateTime());
		}
		record.setSerMonthNum(monthNum);

		// The pager must exist before the material page can be removed below, and before
		// checkUpdate's dialog can trigger refreshDisRecord, which touches the fragments.
		loadPager();// 加载fragment
		// Only asks the server when the network is available; otherwise the offline record is used
		// as it is.
		checkUpdate();

		//获取困难物资上墙数据
		getMaterialData();
		//获取从业照片
		getServicePhoto();
		// 判断 主页标签登录的信息，当前的身份信息，如果包含在主页标签权限中，则显示 ，否则不显示
		if (getMaterial(user.getUnit().getUnitCode())) {
			// The material page survives only when both the user's and the person's unit codes
			// pass getMaterial. For example, if the user passes but the person's code does not,
			// the tab and page are removed.
			if (!getMaterial(record.getDisBase().getUnitCode())) {
				fragments.remove(disMaterialFragment);
				this.findViewById(R.id.rb_x6).setVisibility(View.GONE);
				pagerAdapter.notifyDataSetChanged();
			}
		}
		// Success is shown at once; the level-flag response arrives later and re-initialises the
		// base page again.
		setLoadStatus(loadView, StatusEnum.success, null);
		//获取分级标识、贫困信息、民政信息
		getLevelFlag();
	}

	/**
	 * 加载线上残疾人档案信息（非离线）
	 */
	private void loadOnlineData() {

		Map<String, String> args = new HashMap<String, String>();
		// The filter clause is encrypted with AESOUtil before sending, and the server answers with
		// the whole Disabled record for that identity number.
		args.put("whereSQL", AESOUtil.encrypt("identNum='" + key + "'"));
		args.put("param", GetDataParam.Get_Disable_Record.name());
		LogUtils.LogMap(args);
		HttpUtil.getInstance().doPostAsyncRefresh(
				args,

				new HttpUtil.ResponseListener(DisRecordActivity.this) {

					@Override
					public void onPostSuccess(GetData getData) {
						if (getData == null) {
							Toast.makeText(DisRecordActivity.this,
									"请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
						} else {
							if (getData.isSuccess()) {
								Log.i("GetData", JsonUtil.toJson(getData));
								// The fragments are created before the record is parsed, so
								// initOnGetRecordAfter below runs on existing pages.
								loadPager();// 加载fragment
								record = JsonUtil.jsonToObj(getData.getData(),
										Disabled.class,true);
								// Missing parts in the server reply are filled locally, in the
								// same dependency order as the offline path. A missing base gets a
								// random UUID and the current time, built around key.
								if (record.getDisBase() == null) {
									Date date = new Date();
									DisBase disBase = new DisBase(UUID
											.randomUUID().toString(), date, date,
											key);
									record.setDisBase(disBase);
								}
								headTitle.setText(record.getDisBase().getName());// 标题改成名字
								tempSurveyFlag=record.getDisBase().getSurveyFlag();
								if (record.getBaseSurvey() == null) {
									Date date = new Date();
									BaseSurvey baseSurvey = new BaseSurvey(UUID
											.randomUUID().toString(), date, date,record.getDisBase().getId());
									record.setBaseSurvey(baseSurvey);
								}
								if (record.getDisDetail() == null) {
									DisDetail disDetail = new DisDetail(record
											.getDisBase().getId(), record
											.getDisBase().getUpdateTime(),
											record.getDisBase()
													.getUpdateTime());
									record.setDisDetail(disDetail);
								}

								if (record.getSerMonthFund() == null) {
									SerMonthFund monthFund = new SerMonthFund(
											record.getDisBase().getId(), record
													.getDisBase()
													.getUpdateTime(), record
													.getDisBase()
													.getUpdateTime());
									record.setSerMonthFund(monthFund);
								}

								if (record.getSerMonthNum() == null) {
									SerMonthNum serMonthNum = new SerMonthNum(
											record.getDisBase().getId(), record
													.getDisBase()
													.getUpdateTime(), record
													.getDisBase()
													.getUpdateTime());
									record.setSerMonthNum(serMonthNum);
								}

								// Runs only after every part is non-null, because the base page
								// reads the whole record.
								disBaseFragment.initOnGetRecordAfter();

								// These three requests run in parallel and fill the static fields
								// whenever their responses arrive.
								getMaterialData();

								//获取从业照片
								getServicePhoto();

								//获取分级标识、贫困信息、民政信息
								getLevelFlag();

								// 判断 主页标签登录的信息，当前的身份信息，如果包含在主页标签权限中，则显示 ，否则不显示
								if (getMaterial(user.getUnit().getUnitCode())) {
									if (!getMaterial(record.getDisBase().getUnitCode())) {
										fragments.remove(disMaterialFragment);
										DisRecordActivity.this.findViewById(
												R.id.rb_x6).setVisibility(
												View.GONE);
										pagerAdapter.notifyDataSetChanged();
									}
								}

								setLoadStatus(loadView, StatusEnum.success,
										null);

							} else {
								// A server-side failure shows the server message both in the load
								// view and as a toast.
								setLoadStatus(loadView, StatusEnum.failed,
										getData.getMessage());
								Toast.makeText(DisRecordActivity.this,
										getData.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

	}

	/**
	 * 弹出导航对话框
	 * 
	 * @param checkObj
	 */
	
	private void showNavigationDialog(final CheckObj checkObj) {
		// The guided dialog is only for role group "1" with a unit code longer than 23 characters.
		// Every other user falls to the last branch.
		if ("1".equals(user.getRole().getRoleGroup())
				&& user.getUnit().getUnitCode().length() > 23) {
			if (!checkObj.isPass()) {
				// If a dialog is already stored, the field is cleared and nothing is shown.
				// Failing settles therefore alternate: the first shows a dialog, the second only
				// clears the field, the third shows again.
				if (navigationdialog != null) {
					navigationdialog = null;
				} else {
					// The check message is HTML; non-breaking spaces indent the closing prompt.
					String msg = checkObj.getMessage()
							+ "<br /><br /> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击确定去完成！";
					if (checkObj.getViewCode().startsWith("sitCode")) {
						// viewCode must have the form "sitCode&<section>". For example
						// "sitCode&1D" gives "1D". Without an "&" the index 1 lookup throws.
						final String code = checkObj.getViewCode().split("&")[1];
						navigationdialog = DialogUtil.createNavigationDefault(
								this, msg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The ensure action first moves to the situation page and
										// checks its tab, then opens the section editor.
										viewPager.setCurrentItem(1);
										CompoundButton button = (CompoundButton) navRg.getChildAt(1);
										button.setChecked(true);

										Intent intent = new Intent(	DisRecordActivity.this,	SitOneActivity.class);
										// Known sections get their own BusinessCode with id 0, and
										// any unmatched code opens section "1K".
										if (code.equals("1B")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1B",
															"家庭住房状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1D")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1D",
															"基本医疗与康复状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1F")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1F",
															"就业状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1G")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1G",
															"未就业状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1L")){
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1L",
															"易地扶贫搬迁状况",
															"section", "", "", "", "false"));
										} else {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1K",
															"其他状况", "section",
															"", "", "", "false"));
										}
										// A negative request code means Android will not deliver a
										// result back to this activity.
										startActivityForResult(intent, -1);
									}
								});
						navigationdialog.show();
					} else if (viewPager.getCurrentItem() != 0){
						navigationdialog = DialogUtil.createNavigationDefault(
								this, msg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										viewPager.setCurrentItem(0);
										CompoundButton button = (CompoundButton) navRg.getChildAt(0);
										button.setChecked(true);						
										disBaseFragment.setSelection(checkObj);
									}
								});
						navigationdialog.show();
					}
					else {
						disBaseFragment.setSelection(checkObj);
					}
				}
			}
		} else if (!"1".equals(user.getRole().getRoleGroup())
				|| user.getUnit().getUnitCode().length() <= 23) {
			// Users without the guided dialog only get a toast, and only when the survey flag is
			// empty.
			if (CharSeqUtil.isNullOrEmpty(record.getDisBase().getSurveyFlag())) {
				ToastUtil.makeTextDefault(this, "数据调研未完成！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	
	/**
	 * Used on submit. Unlike showNavigationDialog it has no show/clear toggle, does not switch to
	 * page 1 before opening the section editor, and for other failures jumps to page 0 with no
	 * dialog.
	 */
	private void showNavigationDialog2(final CheckObj checkObj) {
		if ("1".equals(user.getRole().getRoleGroup())
				&& user.getUnit().getUnitCode().length() > 23) {
			if (!checkObj.isPass()) {
				{
					String msg = checkObj.getMessage()
							+ "<br /><br /> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击确定去完成！";
					if (checkObj.getViewCode().startsWith("sitCode")) {
						final String code = checkObj.getViewCode().split("&")[1];
						DialogUtil.createNavigationDefault(
								this, msg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(	DisRecordActivity.this,	SitOneActivity.class);
										if (code.equals("1B")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1B",
															"家庭住房状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1D")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1D",
															"基本医疗与康复状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1F")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1F",
															"就业状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1G")) {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1G",
															"未就业状况",
															"section", "", "", "", "false"));
										} else if (code.equals("1L")){
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1L",
															"易地扶贫搬迁状况",
															"section", "", "", "", "false"));
										} else {
											intent.putExtra(
													"record",
													new BusinessCode(
															Long.valueOf(0),
															"1K",
															"其他状况", "section",
															"", "", "", "false"));
										}
										startActivityForResult(intent, -1);
									}
								}).show();
					} else {
						viewPager.setCurrentItem(0);
						CompoundButton button = (CompoundButton) navRg.getChildAt(0);
						button.setChecked(true);						
						disBaseFragment.setSelection(checkObj);
					}
				}
			}
		} else if (!"1".equals(user.getRole().getRoleGroup())
				|| user.getUnit().getUnitCode().length() <= 23) {
			if (CharSeqUtil.isNullOrEmpty(record.getDisBase().getSurveyFlag())) {
				ToastUtil.makeTextDefault(this, "数据调研未完成！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 获取年份
	 */
	private int getYear(Date updateTime) {
		// Returns the four-digit year of the date, for example 2020 for any date in that year, or
		// 0 for null.
		DateFormat fmt = new SimpleDateFormat("yyyy");
		return updateTime == null ? 0 : Integer.parseInt(fmt.format(updateTime));
	}

	/**
	 * 判断单位编码，确定是否需要上墙信息，返回true包含，否则不包含
	 */
	private boolean getMaterial(String unitCode) {
		// Tests the fixed unit code in both directions. For example "00000-00001" is a prefix of
		// it and gives true, and a longer code gives true when it starts with it. A null code
		// gives false.
		boolean b = false;
		if (unitCode == null) {
			return b;
		}
		if (unitCode.length() <= 23) {
			if ("00000-00001-00001-00002".indexOf(unitCode) == 0) {
				b = true;
			}
		} else {
			if (unitCode.indexOf("00000-00001-00001-00002") == 0) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Needs a record with a base part; otherwise it sends nothing. Errors and failures are ignored
	 * and material stays as it was.
	 */
	private void getMaterialData() {
		try {
			Map<String, String> args = new HashMap<String, String>();
			if (record != null) {
				if (record.getDisBase() != null) {
					args.put("id", record.getDisBase().getId());
					args.put("param", GetDataParam.Get_Dis_Material_Data.name());
					for (Map.Entry<String, String> entry : args.entrySet()) {
						Log.i(entry.getKey(), entry.getValue());
					}

					HttpUtil.getInstance().doPostAsyncRefresh(args,

							new HttpUtil.ResponseListener(DisRecordActivity.this) {

								@Override
								public void onPostSuccess(GetData getData) {
									// The response data is a JSON object of string values, stored
									// as the static material map.
									if (getData != null && getData.isSuccess()) {
										material = JsonUtil
												.jsonToMap(getData.getData(),String.class);
									}
								}

								@Override
								public void onPostError(Request request, IOException e) {
								}

								@Override
								public void onPostFailure(Request request, int statusCode) {
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Follows the same pattern as getMaterialData, with the same record precondition and error
	 * handling.
	 */
	private void getServicePhoto() {
		try {
			Map<String, String> args = new HashMap<String, String>();
			if (record != null) {
				if (record.getDisBase() != null) {
					args.put("id", record.getDisBase().getId());
					args.put("param", GetDataParam.Get_Dis_Service_Photo.name());
					for (Map.Entry<String, String> entry : args.entrySet()) {
						Log.i(entry.getKey(), entry.getValue());
					}
					HttpUtil.getInstance().doPostAsyncRefresh(args,
							new HttpUtil.ResponseListener(DisRecordActivity.this) {
								@Override
								public void onPostSuccess(GetData getData) {
									// A single response fills two fields: photo objects from the
									// data part and survey photo maps from the extra part.
									if (getData != null && getData.isSuccess()) {
										servicePhoto = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);
										surveyPhotos = JsonUtil.jsonToMaps(getData.getExtra(),String.class);
									}
								}

								@Override
								public void onPostError(Request request, IOException e) {
								}

								@Override
								public void onPostFailure(Request request, int statusCode) {
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any exception in building or sending, including a null record or base, is printed and no
	 * request is made.
	 */
	private void getLevelFlag() {
		try {
			String disableNum = record.getDisBase().getDisableNum();
			String identNum  = record.getDisBase().getIdentNum();
			// No identity number means no request.
			if(CharSeqUtil.isNullOrEmpty(identNum)) return;
			
			// A missing disability number is sent as an empty string, encrypted like the identity
			// number.
			if(CharSeqUtil.isNullOrEmpty(disableNum)) disableNum="";
			
			Map<String, String> args = new HashMap<String, String>();
			args.put("identNum", AESOUtil.encrypt(identNum));
			args.put("disableNum", AESOUtil.encrypt(disableNum));
			args.put("param", GetDataParam.Get_Level_Flag.name());
			HttpUtil.getInstance().doPostAsyncRefresh(args,
					new HttpUtil.ResponseListener(DisRecordActivity.this) {
				@Override
				public void onPostSuccess(GetData getData) {
					if (getData != null && getData.isSuccess()) {
						Map<String, String> resultMap = JsonUtil.jsonToMap(getData.getData(),String.class);
						if(resultMap!=null) {
							levelFlag = resultMap.get("strKindLevel");
							if(!CharSeqUtil.isNullOrEmpty(resultMap.get("poorData")))	poorData = resultMap.get("poorData");
							if(!CharSeqUtil.isNullOrEmpty(resultMap.get("mzData")))	mzData = resultMap.get("mzData");
							
							// Tells the situation page to pick up the new poverty and
							// civil-affairs values. The base page below is re-initialised after
							// every success, even when the result map is null.
							if(disSitFragment!=null)	disSitFragment.setPoorMzData();				}
						
						//每次刷新都调用初始化方法
						if(disBaseFragment!=null) disBaseFragment.initOnGetRecordAfter();		
					}
				}

				@Override
				public void onPostError(Request request, IOException e) {
				}

				@Override
				public void onPostFailure(Request request, int statusCode) {
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查是否有在线更新
	 */
	private void checkUpdate() {
		// Compares the offline record with the server copy. The dialog is prepared before the
		// request and shown only if some part is newer on the server.
		if (NetworkUtil.isNetworkAvailable(this)) {
			Map<String, String> args = new HashMap<String, String>();
			args.put("whereSQL", AESOUtil.encrypt("identNum='" + record.getDisBase().getIdentNum() + "'"));
			args.put("param", GetDataParam.Get_Disable_Record.name());
			dialog = new SweetDialog(this);
			dialog.setContentView(R.layout.dialog_msg_default);
			dialog.setDefault();
			dialog.setCancelable(false);
			HttpUtil.getInstance().doPostAsyncRefresh(
					
					args,
					new HttpUtil.ResponseListener(DisRecordActivity.this) {
						
						@Override
						public void onPostSuccess(GetData getData) {
							
							Disabled disable;
							// Each part is compared only when both copies have it. For example,
							// local base 10:00 against server 11:00 adds the base line to the
							// message.
							if (getData != null && getData.isSuccess()) {
								try {
									disable = JsonUtil.jsonToObj(getData.getData(), Disabled.class,true);
									if (disable != null) {
										StringBuffer sbBuffer = new StringBuffer();
										if (record.getDisBase() != null&& disable.getDisBase() != null) {
											if (record.getDisBase().getUpdateTime().before(disable.getDisBase().getUpdateTime())) {
												sbBuffer.append("服务端基础信息有更新\n");
											}
										}
										
										if (record.getDisDetail() != null&& disable.getDisDetail() != null) {
											if (record.getDisDetail().getUpdateTime().before(disable.getDisDetail().getUpdateTime())) {
												sbBuffer.append("服务端服务详细有更新\n");
											}
										}
										
										if (record.getSerMonthFund() != null&& disable.getSerMonthFund() != null) {
											if (record.getSerMonthFund().getUpdateTime().before(disable.getSerMonthFund().getUpdateTime())) {
												sbBuffer.append("服务端资金项目有更新\n");
											}
										}
										
										if (record.getSerMonthNum() != null&& disable.getSerMonthNum() != null) {
											if (record.getSerMonthNum().getUpdateTime().before(disable.getSerMonthNum().getUpdateTime())) {
												sbBuffer.append("服务端数量项目有更新\n");
											}
										}

										// The prompt lists the newer parts and is shown only when
										// at least one line was added.
										if (sbBuffer.length() > 0) {
											dialog.setText(R.id.tv_msg,sbBuffer.toString()+ "是否获取最新数据。");
											TextView tvMsg = (TextView) dialog.getView(R.id.tv_msg);
											tvMsg.setTextColor(getResources().getColor(R.color.red));
											dialog.show();
										}

										// The buttons are wired on every success, even when the
										// dialog stays hidden.
										dialog.setOnClickListener(R.id.btn_cancel,
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}
												});

										dialog.setOnClickListener(R.id.btn_ensure,
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Confirming uses the same refresh as the refresh
														// button.
														refreshDisRecord();
														dialog.dismiss();
													}
												});
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
	}

	public void initEnableCodesCountMap(){
		EnableCodesCountMap = EnableCodesMap.EnableCodesCountMap();
	}
	
	/**
	 * 刷新档案信息--取新。
	 */
	public void refreshDisRecord() {
		// Asks the server for anything newer than the four local update times. The detail, fund
		// and number parts must be non-null, which both load paths ensure.
		if (record != null) {
			Map<String, String> referMap = new HashMap<String, String>();
			referMap.put("identNum", record.getDisBase().getIdentNum());//身份证号
			referMap.put("baseUpdateTime", JsonUtil.toJson(record.getDisBase().getUpdateTime()));
			referMap.put("detailUpdateTime",JsonUtil.toJson(record.getDisDetail().getUpdateTime()));
			referMap.put("monthFundUpdateTime",JsonUtil.toJson(record.getSerMonthFund().getUpdateTime()));
			referMap.put("monthNumUpdateTime", JsonUtil.toJson(record.getSerMonthNum().getUpdateTime()));

			AppApplication application = (AppApplication) this.getApplication();
			// Reads the same application user as the field.
			User user = application.getUser_2();
			Map<String, String> args = new HashMap<String, String>();
			args.put("refer", JsonUtil.toJson(referMap));
			// Restricts the server lookup to records whose unit code starts with the user's unit
			// code.
			args.put("whereSQL", AESOUtil.encrypt("unitCode LIKE '"+ user.getUnit().getUnitCode() + "%'"));
			args.put("param", GetDataParam.TakeNew_Disable_Record.name());
			for (Map.Entry<String, String> entry : args.entrySet()) {
				Log.i(entry.getKey(), entry.getValue());
			}
			final SweetDialog dialog = DialogUtil.createProgressDefault(this,"正在取新...");
			dialog.show();
			HttpUtil.getInstance().doPostAsyncRefresh(
					args,
					new HttpUtil.ResponseListener(DisRecordActivity.this) {

						@Override
						public void onPostSuccess(GetData getData) {
							// The progress dialog is closed before the response is handled, and
							// the error and failure overrides below close it as well.
							dialog.dismiss();
							if (getData != null) {
								if (getData.isSuccess()) {
									Disabled disable = JsonUtil.jsonToObj(getData.getData(),Disabled.class);
									if (daoSession == null) {
										StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(DisRecordActivity.this);
										daoSession = daoMaster.newSession();
									}
									String message = "";
									if (disable != null) {
										StringBuffer sbBuffer = new StringBuffer();
										// Base, detail, fund and number are replaced and saved
										// locally only when the server copy is strictly newer. The
										// survey is replaced whenever the server sends one.
										if (disable.getDisBase() != null)
											if (record.getDisBase().getUpdateTime().before(disable.getDisBase().getUpdateTime())) {
												sbBuffer.append("基础信息 ");
												record.setDisBase(disable.getDisBase());// 服务端实体覆盖到本地
												daoSession.insertOrReplace(disable.getDisBase());// 更新到本地库
											}

										if (disable.getBaseSurvey() != null) {
											record.setBaseSurvey(disable.getBaseSurvey());// 服务端实体覆盖到本地
											daoSession.insertOrReplace(disable.getBaseSurvey());// 更新到本地库
										}

										if (disable.getDisDetail() != null)
											if (record.getDisDetail().getUpdateTime().before(disable.getDisDetail().getUpdateTime())) {
												sbBuffer.append("服务详细 ");
												record.setDisDetail(disable.getDisDetail());// 服务端实体覆盖到本地
												daoSession.insertOrReplace(disable.getDisDetail());// 更新到本地库
											}

										if (disable.getSerMonthFund() != null)
											if (record.getSerMonthFund().getUpdateTime().before(disable.getSerMonthFund().getUpdateTime())) {
												sbBuffer.append("资金项  ");
												record.setSerMonthFund(disable.getSerMonthFund());// 服务端实体覆盖到本地
												daoSession.insertOrReplace(disable.getSerMonthFund());// 更新到本地库
											}

										if (disable.getSerMonthNum() != null)
											if (record.getSerMonthNum().getUpdateTime().before(disable.getSerMonthNum().getUpdateTime())) {
												sbBuffer.append("数量项  ");
												record.setSerMonthNum(disable.getSerMonthNum());// 服务端实体覆盖到本地
												daoSession.insertOrReplace(disable.getSerMonthNum());// 更新到本地库
											}

										// When any timed part changed, the "serviceCode"
										// preference entry for this record id is set to an empty
										// string.
										if (sbBuffer.length()>0) {
											SharedPreferences serviceCode = getSharedPreferences("serviceCode", MODE_PRIVATE);
											SharedPreferences.Editor edit = serviceCode.edit();
											edit.putString(DisRecordActivity.record.getDisBase().getId(), "");
											edit.commit();
										}
										
										message = sbBuffer.toString() + "取新数据成功";
										// Re-initialises the base page and refreshes the list
										// adapters of the situation, requirement and
										// implementation pages that have one.
										disBaseFragment.initOnGetRecordAfter();
										
										if (disSitFragment.getAdapter() != null) {
											disSitFragment.getAdapter().notifyDataSetChanged();
										}
										if (disReqFragment.getAdapter() != null) {
											disReqFragment.getAdapter().notifyDataSetChanged();
										}
										if (disIndFragment.getAdapter() != null) {
											disIndFragment.getAdapter().notifyDataSetChanged();
										}
										

									} else {
										// A null parsed reply is reported as already up to date.
										message = "已是最新数据";
									}
									// Automatic refreshes after a submit skip this toast.
									if(clickRefreshDisRecord.equals("clickRefreshDisRecord")) {
										Toast.makeText(DisRecordActivity.this,
												message, Toast.LENGTH_SHORT)
										.show();}
								} else {
									Toast.makeText(DisRecordActivity.this,
											getData.getMessage(),
											Toast.LENGTH_SHORT).show();
								}

							}
						}

						@Override
						public void onPostError(Request request, IOException e) {
							// The superclass handler runs first, then the progress dialog is
							// closed.
							super.onPostError(request, e);
							dialog.dismiss();
						}

						@Override
						public void onPostFailure(Request request, int statusCode) {
							super.onPostFailure(request, statusCode);
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * 提交档案信息
	 */
	public void submitDisRecord() {
		// Order matters: the record is validated first, then requirement codes are corrected, then
		// codes unknown to the basic database are dropped, and only then is it sent.
		CheckObj checkObj = checkOnSubmitPre();
		if (!checkObj.isPass()) {
			this.showNavigationDialog2(checkObj);
			return;
		}
		reqCorrs();
		clearEmptyCode();

		List<String> ishave = null;

		final String sitcode = record.getDisBase().getSitCode();
		// A record with an empty situation code is refused with a toast and nothing is sent.
		if (sitcode != null && sitcode.length() >= 1) {

			int missing = 0;
			// Having a disability number clears the no-card reason before sending.
			if (!CharSeqUtil.isNullOrEmpty(record.getDisBase().getDisableNum())) {
				record.getDisBase().setNotCardReason("");
			}
			
			// 弹出错误文字 StringBuffer
			StringBuffer title_StringBuffer = new StringBuffer();
			if (missing != 0&&ishave.size()>0) {
				for (String str : ishave) {
					title_StringBuffer.append("、<strong><font color=\"#3399cc\">"
									+ str + "</font></strong>");
				}
				title_StringBuffer.append("项目<font color=\"#f27474\">需要填写</font>资金或资金和数量！<br/>");
				title_StringBuffer = title_StringBuffer.deleteCharAt(0);
			}
			title_StringBuffer.append("签名或照片请在“<strong><font color=\"#3399cc\">服务详细</font></strong>”"
					+ "处点击照片上传。");

			// 统一：网络同时提供提交和保存功能
			final SubmitSweetDialog dialog = DialogUtil
					.createSubmitDefault(this, null);
			dialog.show();

			Map<String, String> margs;
			margs = new HashMap<String, String>();
			margs.put("userJson", JsonUtil.toJson(((AppApplication) this.getApplication()).getUser_2()));
			// The whole record, including all parts, goes as one JSON string together with the
			// user JSON and the app version code.
			margs.put("recordJson", JsonUtil.toJson(record));
			margs.put("mobileVerCode",
					String.valueOf(GeneralUtil.getAppVersionCode(this)));
			margs.put("param", GetDataParam.Save_Disable_Record.name());

			Map<String, File> fileMap = new HashMap<String, File>();
			final String[] pkeys = new String[] {"_poor.jpg","_sign.jpg", "_photo1.jpg", "_photo2.jpg", "_photo3.jpg" ,"_hp.jpg"};			
			String identNun = record.getDisBase().getIdentNum();
			// 照片检查
			File file = null;
			for (String pkey : pkeys) {
				file = LfStorageUtil.getDisCacheImg(	record.getDisBase().getIdentNum() + pkey);
				if (file.exists()) {
					fileMap.put(identNun + pkey, file);
				}
			}

			for (Map.Entry<String, String> entry : margs.entrySet()) {
				Log.i(entry.getKey(), entry.getValue());
			}

			// 提交网络操作，照片不随档案上传
			HttpUtil.getInstance().doPostAsyncRefresh(
					margs,
					null,
					new HttpUtil.ResponseListener(DisRecordActivity.this) {
						@Override
						public void onPostSuccess(final GetData getData) {
							if (getData != null) {
								if (getData.isSuccess()) {
									// On server success the sync flag becomes "0" before the local
									// save. getData will then prefer online data for this person.
									record.getDisBase().setSynchFlag("0");
									// The follow-up refresh is made silent, and its toast stays
									// off until the refresh button is pressed again.
									clickRefreshDisRecord = "autoRefreshDisRecord";
									refreshDisRecord();//提交成功后取新
									// The local copy is saved right away, while the refresh runs
									// asynchronously; a newer server copy overwrites it only when
									// its response arrives.
									submitDisRecordOffline();
									submitDisRecordOffline_Fund();
									submitDisRecordOffline_Num();
									
									dialog.playAnimation(
											getData.isSuccess() ? 1 : 0,
											Html.fromHtml(getData.getMessage()));
									// An empty requirement code replaces the server message with a
									// prompt, and confirming jumps to the requirement page.
									if (CharSeqUtil.isNullOrEmpty(record.getDisBase().getSerReq())) {
										dialog.playAnimation(1, 
												"保存成功，您还未做需求服务，是否继续完善！");
										dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
												viewPager.setCurrentItem(2);
											}
										});
									}
								} else if(getData.getMessage().equals("单位编码不在限制范围内!")||getData.getMessage().equals("残疾人已迁出")){
									// These two server messages lead to the offer to delete the
									// local copy instead of a result animation.
									dialog.dismiss();
									deleteDisableData(record.getDisBase().getId(),getData.getMessage());
								}else{
									dialog.playAnimation(getData.isSuccess() ? 1 : 0, 
											Html.fromHtml(getData.getMessage()));
									dialog.setOnClickListener(R.id.btn_ensure,
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													// The ensure action chooses a follow-up from the
													// message text: the implementation page, or the
													// family photo screen for a home-visit photo
													// message.
													if (getData.getMessage().endsWith("需上传照片!")){
														viewPager.setCurrentItem(3);
													}else if(getData.getMessage().startsWith("入户调查需上传入户照")){
														Intent intent =new Intent();
														intent.putExtra("disableId", record.getDisBase().getId());
														intent.putExtra("disableUnitCode", record.getDisBase().getUnitCode());
														intent.putExtra("part", new Part("入户调查",""));
														intent.setClass(DisRecordActivity.this, FamilyPhotoActivity.class);
														startActivity(intent);
													}
													if (getData.getMessage().startsWith("未填写落实详细的项目有")){
														viewPager.setCurrentItem(3);
													}
												}
											});
								}
							}
						}

						@Override
						public void onPostFailure(Request request, int statusCode) {
							// On HTTP failure the record is marked "2" and saved locally, so
							// getData keeps loading it offline. The message reflects only the base
							// and detail save.
							record.getDisBase().setSynchFlag("2");
							boolean saveFlag = submitDisRecordOffline(); // 保存动作
							submitDisRecordOffline_Fund();
							submitDisRecordOffline_Num();
							String s = saveFlag ? "连接资源不可用<br>客户端保存数据成功。"
									: "请求资源不可用<br>客户端保存数据失败";
							dialog.playAnimation(saveFlag ? 1 : 0,
									Html.fromHtml(s));
						}

						@Override
						public void onPostError(Request request, IOException e) {
							// Same handling as an HTTP failure, with slightly different failure
							// text.
							record.getDisBase().setSynchFlag("2");
							boolean saveFlag = submitDisRecordOffline(); // 保存动作
							submitDisRecordOffline_Fund();
							submitDisRecordOffline_Num();
							String s = saveFlag ? "连接资源不可用<br>客户端保存数据成功。"
									: "连接资源不可用<br>客户端保存数据失败";
							dialog.playAnimation(saveFlag ? 1 : 0,
									Html.fromHtml(s));
						}
					});
		} else {
			Toast.makeText(this, "状况信息异常，提交被拒绝", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 清除为提交的码
	 */
	private void clearEmptyCode() {
		// Filters the situation, requirement and implementation code strings in turn. An exception
		// stops the remaining steps and leaves those strings unchanged.
		try {
			Map<String, String> sitMap = LfCommonUtil.getCodeMap(record
					.getDisBase().getSitCode());
			clearEmptyCode(sitMap, 0);
			Map<String, String> reqMap = LfCommonUtil.getCodeMap(record
					.getDisBase().getSerReq());
			clearEmptyCode(reqMap, 1);
			Map<String, String> indMap = LfCommonUtil.getCodeMap(record
					.getDisBase().getSerInd());
			clearEmptyCode(indMap, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清除为提交的码---补充实际从库中进行查询
	 * 
	 * @param map
	 * @param type
	 * 0:sit, 1:req, 2:ind 
	 */
	private void clearEmptyCode(Map<String,String> map,int type){
		// A null map leaves the field untouched. Otherwise only codes found in the basic database
		// with a type other than "section" are kept.
		if(map==null) return;
		
		// Removing from a copy keeps the loop over the original map valid.
		Map<String,String> tempMap = new HashMap<>();
		tempMap.putAll(map);
		
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(DisRecordActivity.this);
		BasicDaoSession daoSession = daoMaster.newSession();
		
		for (Map.Entry<String,String> entry : map.entrySet()) {
			String code = entry.getKey();
			long count = 0;
			// Types 1 and 2 both look codes up in the service-code table; type 0 uses the
			// situation-code table.
			if(type==0) {
				count =daoSession.getSitCodeDao().queryBuilder().where(SitCodeDao.Properties.Code.eq(code),SitCodeDao.Properties.Type.notEq("section")).buildCount().count();
			}else if(type==1) {
				count = daoSession.getSerCodeDao().queryBuilder().where(SerCodeDao.Properties.Code.eq(code),SerCodeDao.Properties.Type.notEq("section")).buildCount().count();
			}else if(type==2) {
				count = daoSession.getSerCodeDao().queryBuilder().where(SerCodeDao.Properties.Code.eq(code),SerCodeDao.Properties.Type.notEq("section")).buildCount().count();
			}
			if(count==0) tempMap.remove(code);
		}
		
		// Rebuilds the string as "|"-joined entries of the form "$code$/&value&". For example
		// {1B=2} becomes "$1B$/&2&", and an empty map gives an empty string. Entry order follows
		// HashMap iteration.
		StringBuilder codeSb = new StringBuilder();
		for (Map.Entry<String,String> entry : tempMap.entrySet()) {
			codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
		}
		// Drops the leading separator added before the first entry.
		if(codeSb.length()>0) codeSb.deleteCharAt(0);
		if(type==0){record.getDisBase().setSitCode(codeSb.toString());}
		else if(type==1){record.getDisBase().setSerReq(codeSb.toString());}
		else if(type==2){record.getDisBase().setSerInd(codeSb.toString());}
	}

	
	/**
	 *修正需求码
	 */
	private void reqCorrs() {
		// Rewrites the requirement codes with ReqCorr's corrections, in the same string form as
		// clearEmptyCode.
		Map<String, String> reqMap = LfCommonUtil.getCodeMap(record
				.getDisBase().getSerReq());
		Map<String, String> codeMap = new ReqCorr().reqCorr(this,record.getDisBase(),reqMap);
		
		StringBuilder codeSb = new StringBuilder();
		for (Map.Entry<String, String> entry : codeMap.entrySet()) {
			codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
		}
		// An empty corrected map leaves the old requirement string in place.
		if(codeSb.length()>0) {
			codeSb.deleteCharAt(0);
			record.getDisBase().setSerReq(codeSb.toString());
		}
	}
	
	/**
	 * Asks before deleting. On confirm the local data for this id is removed, RESULT_OK is set and
	 * the activity is finished through AppManager.
	 */
	private void deleteDisableData(final String id, String message){
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append("<strong><font color=\"#3399cc\">"+ message +"</font></strong><br/>");
		sbBuffer.append("点击<font color=\"#3399cc\">确定</font>删除该条离线数据！");
		// The dialog cannot be cancelled by back or outside touch, so only its two buttons close
		// it.
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.tv_msg, Html.fromHtml(sbBuffer.toString()));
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
				AppManager.getAppManager().deleteDisDataForId(DisRecordActivity.this, id);
				DisRecordActivity.this.setResult(RESULT_OK, null);
				AppManager.getAppManager().finishActivity();
			}
		});
	}

	/**
	 * 档案基本信息及服务详单 离线保存
	 */
	public boolean submitDisRecordOffline() {
		// Saves base and detail in a fresh session. A row id of -1 from insertOrReplace counts as
		// failure.
		boolean b = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
		StaffDaoSession daoSession = daoMaster.newSession();

		DisBaseDao disBaseDao = daoSession.getDisBaseDao();
		DisBase disBase_old = disBaseDao.queryBuilder()
				.where(DisBaseDao.Properties.IdentNum
						.eq(record.getDisBase().getIdentNum())).build()
				.unique();
		
		long logDisBase = disBaseDao.insertOrReplace(record.getDisBase());

		// 将服务详单保存起来
		if (logDisBase == -1) {
			// The detail is saved only after the base saved successfully.
			b = false;
		} else {
			DisDetailDao disDetailDao = daoSession.getDisDetailDao();
			long logDisDetail = disDetailDao.insertOrReplace(record
					.getDisDetail());
			if (logDisDetail == -1) {
				b = false;
			}
		}
		// The survey is saved in every case, and its result does not change the return value.
		submitBaseSurveyOffline();
		
		return b;
	}
	/**
	 * 调查单 离线保存
	 */
	public boolean submitBaseSurveyOffline() {
		// Returns false only when the survey insert reports -1.
		boolean b = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
		StaffDaoSession daoSession = daoMaster.newSession();

		BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
		long logSurvey = baseSurveyDao.insertOrReplace(record.getBaseSurvey());
		if (logSurvey == -1) { b = false; }
		return b;
	}
	
	/**
	 * 资金项 离线保存
	 */
	public boolean submitDisRecordOffline_Fund() {
		// Returns false only when the fund insert reports -1.
		boolean b = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
		StaffDaoSession daoSession = daoMaster.newSession();

		SerMonthFundDao monthFundDao = daoSession.getMonthFundDao();
		long logMonthFund = monthFundDao.insertOrReplace(record.getSerMonthFund());
		if (logMonthFund == -1) {
			b = false;
		}
		return b;
	}
	
	/**
	 * 数量项 离线保存
	 */
	public boolean submitDisRecordOffline_Num() {
		// Returns false only when the number insert reports -1.
		boolean b = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
		StaffDaoSession daoSession = daoMaster.newSession();

		SerMonthNumDao monthNumDao = daoSession.getMonthNumDao();
		long logMonthNum = monthNumDao.insertOrReplace(record.getSerMonthNum());
		if (logMonthNum == -1) {
			b = false;
		}
		return b;
	}

	/**
	 * 审核
	 */
	public void auditDisInfo() {
		// Auditing starts by fetching the audit data and then shows the new-style dialog.
		newAuditMethods();
	}
	
	/**
	 * Does nothing without a record. A null response is ignored, and a failure is shown as a
	 * toast.
	 */
	private void getAuditData() {
		if (record != null) {
			Map<String, String> args = new HashMap<String, String>();
			args.put("id", record.getDisBase().getId());
			args.put("param", GetDataParam.Get_Audit_Diasable_Record.name());

			HttpUtil.getInstance().doPostAsyncRefresh(
					args,
					new HttpUtil.ResponseListener(DisRecordActivity.this) {
						@Override
						public void onPostSuccess(GetData getData) {
							if (getData == null) {
								return;
							}
							if (getData.isSuccess()) {
								// The audit data arrives as a string map and is handed to the
								// dialog.
								Map<String, String> datas = JsonUtil.jsonToMap(
										getData.getData(), String.class);
								showAuditDialog(datas);
							} else {
								Toast.makeText(DisRecordActivity.this,
										getData.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
		}
	}

	/**
	 * The callback sends the audit for this record id, adding auditTime and remark only when
	 * non-empty.
	 */
	private void showAuditDialog(Map<String, String> datas) {
		SweetDialog dialog = DialogUtil.createNewAuditDefault(this,datas, user, new DialogUtil.OnResultCallback<Map<String, String>>() {
			@Override
			public void onResult(Map<String, String> resultMap) {
				// A null result map sends nothing.
				if (resultMap != null) {
					//弹出【保存中】提示
					final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(DisRecordActivity.this, null);
					dialog.show();
					//处理上传的参数
					Map<String, String> margs = new HashMap<String, String>();
					margs.put("userJson", JsonUtil.toJson(user));
					margs.put("id", record.getDisBase().getId());
					if (!CharSeqUtil.isNullOrEmpty(resultMap.get("auditTime")))
						margs.put("auditTime", resultMap.get("auditTime"));
					if (!CharSeqUtil.isNullOrEmpty(resultMap.get("remark")))
						margs.put("remark", resultMap.get("remark"));// 审核信息

					margs.put("mobileVerCode",
							String.valueOf(GeneralUtil
									.getAppVersionCode(DisRecordActivity.this)));
					margs.put("param", GetDataParam.Save_Audit_Disable_Record.name());

					for (Map.Entry<String, String> entry : margs.entrySet()) {
						Log.i(entry.getKey(), entry.getValue());
					}

					HttpUtil.getInstance().doPostAsyncRefresh(
							margs,
							new HttpUtil.ResponseListener(DisRecordActivity.this) {
								@Override
								public void onPostSuccess(GetData getData) {
									if (getData != null) {
										dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
										// Only a successful audit wires the ensure button. It
										// closes the dialog, sets result code 2 and finishes the
										// activity.
										if(getData.isSuccess()) {
											dialog.setOnClickListener(R.id.btn_ensure,
													new View.OnClickListener() {
														@Override
														public void onClick(View v) { 
															dialog.dismiss();
															setResult(2);
															AppManager.getAppManager().finishActivity();
														}
													});
										}
									}
								}
							});
				}
			}
		});

		dialog.show();

	}
	
	/**
	 * 旧的审核方法
	 * */
	private void oldAuditMethods() {
		// Old-style audit. The dialog is pre-filled with the current audit flag, reason and appeal
		// from the base record.
		String auditFlag = record.getDisBase().getAuditFlag();
		String suditMsg = record.getDisBase().getAuditFailReason();
		String suditAppealMsg = record.getDisBase().getAuditFailAppeal();

		SweetDialog dialog = DialogUtil.createAuditDefault(this,
				suditAppealMsg, user.getUnit().getUnitCode(), auditFlag,
				suditMsg, new DialogUtil.OnResultCallback<String[]>() {

					@Override
					public void onResult(final String[] auditFlagMsg) {
						final SubmitSweetDialog dialog = DialogUtil
								.createSubmitDefault(DisRecordActivity.this,
										null);
						dialog.show();
						// 设置上传参数
						Map<String, String> args = new HashMap<String, String>();
						AppApplication application = (AppApplication) DisRecordActivity.this
								.getApplication();
						User user = application.getUser_2();
						args.put("userJson", JsonUtil.toJson(user));

						// The callback array holds flag, reason and appeal in that order, and they
						// are copied into the record first.
						record.getDisBase().setAuditFlag(auditFlagMsg[0]);
						record.getDisBase().setAuditFailReason(auditFlagMsg[1]);
						record.getDisBase().setAuditFailAppeal(auditFlagMsg[2]);
						// Only the id and the three audit fields are sent, not the whole record.
						DisBase disBase = new DisBase();
						disBase.setId(record.getDisBase().getId());
						disBase.setAuditFlag(record.getDisBase().getAuditFlag());
						disBase.setAuditFailReason(record.getDisBase()
								.getAuditFailReason());
						disBase.setAuditFailAppeal(record.getDisBase()
								.getAuditFailAppeal());

						args.put("recordJson", JsonUtil.toJson(disBase));// 仅传输审核相关字段
						args.put(
								"mobileVerCode",
								String.valueOf(GeneralUtil
										.getAppVersionCode(DisRecordActivity.this)));
						args.put("param",
								GetDataParam.Staff_Audit_Disable_Record.name());

						for (Map.Entry<String, String> entry : args.entrySet()) {
							Log.i(entry.getKey(), entry.getValue());
						}

						// 档案表提交操作
						HttpUtil.getInstance().doPostAsyncRefresh(
								args,
								new HttpUtil.ResponseListener(DisRecordActivity.this) {
									@Override
									public void onPostSuccess(GetData getData) {
										if (getData != null) {
											if (getData.isSuccess()) {
												if (getData.isSuccess()) {
													// On success the new audit flag is posted on the
													// default EventBus as a one-entry map.
													Map<String, String> event = new HashMap<String, String>();
													event.put("auditFlag",
															auditFlagMsg[0]);
													EventBus.getDefault().post(
															event);
												}
											}
											dialog.playAnimation(
													getData.isSuccess() ? 1 : 0,
													getData.getMessage());
										}
									}
								});
					}
				});

		dialog.show();
		changelv = (ListView) dialog.getView(R.id.change);
		subInfotv = (TextView) dialog.getView(R.id.tv_sub_info);

		// The change list is hidden when the audit flag is null or "1". Otherwise
		// getBaseChangePage fills it asynchronously.
		if ((record.getDisBase().getAuditFlag() == null)
				|| (record.getDisBase().getAuditFlag().equals("1"))) {
			// 不显示审核表
			changelv.setVisibility(View.GONE);
			subInfotv.setVisibility(View.GONE);
		} else {
			// 正常显示审核表
			getBaseChangePage();
			changelv.setVisibility(View.VISIBLE);
			subInfotv.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 新审核方案
	 * */
	private void newAuditMethods() {
		getAuditData();
	}
	
	/*
	 * 获取残疾人审核修改说明
	 */
	public List<?> getBaseChangePage() {
		// Always returns null; its result is delivered by filling changelv and subInfotv when the
		// response arrives.
		Map<String, String> args = new HashMap<String, String>();
		args.put("userJson", JsonUtil.toJson(user));
		args.put("id", record.getDisBase().getId());
		args.put("param", GetDataParam.Get_Base_Change_Page.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args,

				new HttpUtil.ResponseListener(DisRecordActivity.this) {
					@Override
					public void onPostSuccess(GetData getData) {

						if (getData != null) {
							// Nothing changes unless the request succeeds with non-empty data.
							if (getData.isSuccess()
									&& !CharSeqUtil.isNullOrEmpty(getData
											.getData())) {
								// Non-empty extra text is shown above the list; otherwise that
								// label is hidden.
								if (!CharSeqUtil
										.isNullOrEmpty(getData.getExtra())) {
									subInfotv.setText(getData.getExtra());
								} else {
									subInfotv.setVisibility(View.GONE);
								}

								// The first row is a header whose values repeat its own keys, so
								// the same adapter renders header and data rows.
								ArrayList<Map<String, String>> changDatas = new ArrayList<Map<String, String>>();
								Map<String, String> m = new HashMap<String, String>();// 标头map
								m.put("序号", "序号");
								m.put("对应表", "对应表");
								m.put("项次名称", "项次名称");
								m.put("修改情况", "修改情况");
								changDatas.add(m);

								List<Map<String, String>> datas = JsonUtil
										.jsonToMaps(getData.getData(),
												String.class);
								changDatas.addAll(datas);

								CommonAdapter<Map<String, String>> auditAdapter = new CommonAdapter<Map<String, String>>(
										DisRecordActivity.this, changDatas,
										R.layout.item_change) {
									@Override
									public void convert(
											ViewHolder holder,
											Map<String, String> item,
											View convertView, ViewGroup parent,
											int position) {

										holder.setText(R.id.tv_chang1, item.get("序号") == null ? "" : item.get("序号"));
										holder.setText(R.id.tv_chang2, item.get("对应表") == null ? "" : item.get("对应表"));
										holder.setText(R.id.tv_chang3, item.get("项次名称") == null ? ""
														: item.get("项次名称"));
										holder.setText(R.id.tv_chang4, item.get("修改情况") == null ? ""
														: item.get("修改情况"));

									}
								};
								// With only the header row there are no changes to show, so the
								// list is hidden.
								if (changDatas.size() > 1) {
									changelv.setAdapter(auditAdapter);
								} else {
									changelv.setVisibility(View.GONE);
								}
							}
						}
					}
				});
		return null;
	}
	
	public CheckObj checkOnSubmitPre() {
		// Starts from the required-field check. The numeric check runs only if that passes and
		// there are situation values.
		CheckObj checkObj = CheckSubmitPre.checkRequired(DisRecordActivity.this, record);

		//数值校验
		if(checkObj.isPass() && SitMap != null && SitMap.size()>0) {
			BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
			BasicDaoSession daoSession = daoMaster.newSession();
			SitCodeDao codeDao = daoSession.getSitCodeDao();
			
			for (Map.Entry<String, String > entry : SitMap.entrySet()) {
				Log.i(entry.getKey(), entry.getValue());
				// Looks up each situation code. Codes not found in the basic database are skipped.
				BusinessCode businessCode = codeDao.queryBuilder().where(SitCodeDao.Properties.Code.eq(entry.getKey())).build().unique();
				if(businessCode!=null) {
					if(businessCode.getType().equals("inp")) {
						// Values of "inp" codes must parse as integers. For example "12" passes
						// and "abc" fails. Because -1 is also the fallback, a literal "-1" fails
						// too.
						int tCapital = CharSeqUtil.parseInt(entry.getValue(),-1);
						// The loop continues after a failure, so the message names the last
						// invalid item found.
						if(tCapital==-1) {
							checkObj.setIsPass(false);
							checkObj.setMessage("状况信息:"+businessCode.getName()+" 项次不是有效数字。");
						}
					}
				}
			}
		}
		return checkObj;
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen through AppManager instead of the default back handling.
		AppManager.getAppManager().finishActivity();
	}
	
}

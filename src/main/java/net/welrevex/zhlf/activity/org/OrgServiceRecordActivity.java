/*
 * Loads and shows one organization's service record, picked by the intent's "key" value, and lets
 * the user submit it. A network check starts a server query. A successful reply is unpacked into
 * public static fields that the four pager fragments read, and only then is the pager built. Tabs
 * and swipes are gated so that until the base record carries a survey flag, only the first page
 * can be viewed. After loading, a second request fetches a level flag and refreshes the base page.
 * Submission posts the records plus any cached organization photos and reports through a dialog;
 * two reflection-based helpers check monthly fund/count entries and required detail fields.
 */
package net.welrevex.zhlf.activity.org;

import android.app.Fragment;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.adapter.LfFragmentPagerAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.EnableCodesMap;
import com.lorvotor.controller.GetTip;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.org.pojo.OrgSerBase;
import com.lorvotor.org.pojo.OrgSerDetail;
import com.lorvotor.org.pojo.OrgSerMonthFund;
import com.lorvotor.org.pojo.OrgSerMonthNum;
import com.lorvotor.org.pojo.OrgService;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Confirm;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.OrgDisEvaluate;
import com.lorvotor.pojo.OrgInfo;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.fragment.OrgDetailFragment;
import net.welrevex.zhlf.activity.org.fragment.OrgDisBaseFragment;
import net.welrevex.zhlf.activity.org.fragment.OrgDisSitFragment;
import net.welrevex.zhlf.activity.org.fragment.OrgSerFragment;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SyncHorizontalScrollView;

/**
 * 机构记录详情界面(机构量服使用)
 * 
 */
public class OrgServiceRecordActivity extends BaseActivity
{

	private RadioGroup navRg;
	
	private ViewPager viewPager;
	
	private FragmentPagerAdapter pagerAdapter;
	
	private AccessNetwork accessNetwork;
	
	 //基本信息
	private OrgDisBaseFragment disBaseFragment;
	
	//数据调研
	private OrgDisSitFragment disSitFragment;
	
	//机构服务 
	private OrgSerFragment orgSerFragment;
	
	//机构详情
	private OrgDetailFragment orgDetailFragment;
	
	
	private Button reserveBtn;//提交按钮(暂时设计成提交)
	
	private Button reserveExBtn;//只是设计刷新
	
	/**
	 * Value sent to the server as the identNum to match; it comes from the "key" intent extra.
	 */
	private String key;
	
	
	/**
	 * Status view that setLoadStatus switches between doing, failed and success during load.
	 */
	private View loadView;//加载状态提示View
	
	/**
	 * The HashMap created in onCreate is replaced by initEnableCodesCountMap during init, so the
	 * instance in use is the one EnableCodesMap returns.
	 */
	public static Map<String,Integer> EnableCodesCountMap;//分组项目数量
	
	/**
	 * Read by checkIsHaveFundANndNum; each key is used as a code prefix and each entry is checked
	 * as one project.
	 */
	public static Map<String, String> IndMap;//条目与业务码对照
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_dis_record);
		// Must be read before init(), because init calls load, whose callbacks build the query
		// from key.
		key = getIntent().getStringExtra("key");
		EnableCodesCountMap = new HashMap<String, Integer>();
		AppApplication app = (AppApplication) getApplication();
		// Set before init() for the same reason: the network callbacks started by load pass user
		// to getOrgInfo.
		user = app.getUser_2();
		init();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// These statics are shared with the fragments; clearing them means anything that reads
		// them after the activity is gone sees null rather than this record's data.
		record = null;
		EnableCodesCountMap = null;
		IndMap = null;
		disEvaluate = null;
		disBase = null;
		orgInfo = null;
		orgConform = null;
		baseSurvey = null;
		levelFlag = null;
	}
	
	
	/**
	 * Static so the fragments can read it; it stays empty until Get_Level_Flag succeeds and is set
	 * to null in onDestroy.
	 */
	public static String levelFlag = "";//等级判定临时值
	
	/**
	 * 用户
	 */
	private User user;
	
	/**
	 * 提交按钮点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View view)
		{
			// Only the btn_reserve id leads to submitDisRecord.
			switch(view.getId()){
			case R.id.btn_reserve:
				submitDisRecord();
				break;
			}
		}};
	
		/**
		 * Binds the header and buttons, fills the project-count map, then starts load; the pager
		 * is not created here but in the load success path, so viewPager stays null until data
		 * arrives.
		 */
		public void init()
		{
			TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
			
			reserveBtn = (Button) findViewById(R.id.btn_reserve);
			
			loadView = findViewById(R.id.view_load);

			RadioButton rb = (RadioButton) findViewById(R.id.rb_x3);
			rb.setText("机构落实");
			//刷新
			reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
			
			
			headTitle.setText("机构量服");
			
			reserveBtn.setText("提交");
			reserveBtn.setVisibility(View.GONE);
			
			reserveExBtn.setText("刷新");
			reserveExBtn.setVisibility(View.INVISIBLE);//不可见
			
			reserveBtn.setOnClickListener(clickListener);
			reserveExBtn.setOnClickListener(clickListener);
			
			initEnableCodesCountMap();//初始化项目数量(等级评定分值计算)
			
			load();
		}
		
		
		/**
		 * Called only from getOrgInfo's success branch; it creates the four fragments that later
		 * code calls directly.
		 */
		private void loadPager()
		{
			final SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) this.findViewById(R.id.hsv_nav);
			navHSV.setHorizontalScrollBarEnabled(false);
			navHSV.setSmoothScrollingEnabled(true);
			
			navRg = (RadioGroup) this.findViewById(R.id.rg_nav);//nav导航
			navRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() // 导航栏点击事件
				{
					public void onCheckedChanged(RadioGroup group, int id)
					{
						// requiredFields returns true when it has already forced the view back to
						// page 0, so scrolling happens only when the move is allowed.
						if(!requiredFields(group.indexOfChild(group.findViewById(id))))
						{
							for(int i = 0; i < group.getChildCount(); i++)
							{
								View tv = group.getChildAt(i);
								if(tv.getId() == id)
								{
									// Centers the tab in the scroll view; for example, a tab at
									// left 300 and width 100 in a 500-wide view gives x = 300 -
									// (500 - 100) / 2 = 100.
									int x = tv.getLeft() - (navHSV.getWidth() - tv.getWidth()) / 2;
									navHSV.animOnScroll(x);
									// Skipped when the swipe already moved the pager, since this
									// listener also runs when onPageSelected checks the matching
									// tab.
									if(viewPager.getCurrentItem() != i)
									{
										viewPager.setCurrentItem(i);
									}
									return;
								}
							}
							
						}
					}
				}
			); //导航
		
			
			//FragmentPagerAdapter+Fragment+ViewPager使用
			//绑定ViewPager
			viewPager = (ViewPager) this.findViewById(R.id.vp_pager);
			//作为viewpager的适配器，用来绑定Fragment【说明:一个Fragment跟一个页面对应】
			List<Fragment> fragmentViews = new ArrayList<Fragment>();
			disBaseFragment = new OrgDisBaseFragment();
			fragmentViews.add(disBaseFragment);
			disSitFragment= new OrgDisSitFragment();
			fragmentViews.add(disSitFragment);
			orgSerFragment =  new OrgSerFragment();
			fragmentViews.add(orgSerFragment);
			orgDetailFragment = new OrgDetailFragment();
			fragmentViews.add(orgDetailFragment);
			// Page order here must match the order of the radio buttons, because tab index and
			// page index are used interchangeably.
			pagerAdapter = new LfFragmentPagerAdapter(getFragmentManager(), fragmentViews);
			viewPager.setAdapter(pagerAdapter);
			
			viewPager.setCurrentItem(0);
			// A limit of 3 keeps all four pages alive, so the fragment instances held in the
			// fields stay the ones shown.
			viewPager.setOffscreenPageLimit(3);//预加载4个Fragment，免得多次初始化
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() // 编写滑动切换时底部导航菜单也切换
					{
						// On a swipe, checking the matching tab keeps the bar in sync; that check
						// runs the tab listener, which calls requiredFields again for the same
						// index.
						public void onPageSelected(int index)
						{
							//如果查出业务基本属性为空则不让浏览其它的Fragment
							if(!requiredFields(index))
							{
								CompoundButton rb = (CompoundButton) navRg.getChildAt(index);
								rb.setChecked(true);
							}
						}
						public void onPageScrolled(int arg0, float arg1, int arg2)
						{
							
						}
						public void onPageScrollStateChanged(int arg0){
							
						}
					}
			);// end viewpager
		}
	/**
	 * 加载数据
	 */
	@Override
	public void load(){
		
		// The status goes to doing first; exactly which callback then runs is decided by
		// readyAccess.
		setLoadStatus(loadView,StatusEnum.doing, null);
		
		// The AccessNetwork is created once and reused on later loads.
		if (accessNetwork == null)
		{
			accessNetwork = new AccessNetwork(this)
			{
				@Override
				public void noNetwork()
				{
					setLoadStatus(loadView,StatusEnum.failed,
							getResources().getString(R.string.no_network));
				}
				
				@Override
				public void isWifiNetwork()
				{
					// Wi-Fi and mobile connections both lead to the same request; only the
					// no-network case ends early with a failed status.
					getOrgInfo(user);
				}
				
				@Override
				public void isMobileNetwork(NetworkType networkType)
				{
					getOrgInfo(user);
				}
			};

		}
		
		accessNetwork.readyAccess();
		
	}
	
	/**
	 * 评级标准说明
	 * @param view
	 */
	public void description(View view)
	{
		// Before the pager exists nothing is shown; afterwards the current page index and the
		// user's role group select the text.
		if(viewPager != null)
		{
			int position = viewPager.getCurrentItem();
			GetTip.getDescription(this,position,user.getRole().getRoleGroup());
		}
	}
	
	/**
	 * 判断是否能从基本数据切换到其它数据
	 * （提交到服务端数据库的关键字段）
	 * @return
	 */
	private boolean requiredFields(int pos)
	{
		// Returns true when the move was blocked. Page 0 is always allowed; any other page needs a
		// non-empty survey flag on disBase. When blocked, both pager and tab go back to 0, which
		// re-triggers the listeners with index 0, and that passes.
		boolean flag = false;
		
		if(pos != 0 && CharSeqUtil.isNullOrEmpty(disBase.getSurveyFlag()))
		{
			ToastUtil.makeTextDefault(this, "数据调研未完成,只能查看基础信息！", Toast.LENGTH_SHORT).show();
			//当前页切换到第一页
			viewPager.setCurrentItem(0);
			
			CompoundButton rb = (CompoundButton)navRg.getChildAt(0);
			rb.setChecked(true);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 取得机构服务信息
	 * @param user
	 */
	private void getOrgInfo(final User user)
	{
		Map<String, String> params = new HashMap<String, String>();
		// Only id, user name, password and kind are copied into the user JSON sent to the server.
		User temp = new User(user.getId(), user.getUserName(), user.getPassword(), user.getUserKind());
		params.put("userJson", JsonUtil.toJson(temp));
		//单引号转义，避免拼接出的SQL被篡改
		String safeKey = key == null ? null : key.replace("'", "''");
		params.put("whereSQL", AESOUtil.encrypt("identNum='"+safeKey+"'"));//在服务端用SQL查询
		params.put("param", GetDataParam.Org_Get_OrgService_Record.name());
		// Every parameter except userJson is logged.
		for(Map.Entry<String, String> entry:params.entrySet())
			if(!"userJson".equals(entry.getKey()))//用户信息含密码，不写入日志
				Log.i(entry.getKey(),entry.getValue());
		HttpUtil httpUtil = HttpUtil.getInstance();
		httpUtil.doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this){

			@Override
			public void onPostSuccess(GetData data)
			{
				if(data == null)
				{
					Toast.makeText(OrgServiceRecordActivity.this, "请检查连接资源是否可用",Toast.LENGTH_SHORT).show();
				}else
				{
					if(data.isSuccess())
					{
						// The pager is built before the extras are parsed; the fragment calls
						// further down depend on the instances it creates.
						loadPager();//加载机构量服(loadPager)导航页
						//加载扩展对象
						Map<String, String> extraMap = JsonUtil.jsonToMap(data.getExtra(), String.class, String.class);
						orgInfo = JsonUtil.jsonToObj(extraMap.get("orgInfo"), OrgInfo.class);
						disBase = JsonUtil.jsonToObj(extraMap.get("disBase"), DisBase.class);
						orgConform = JsonUtil.jsonToObjs(extraMap.get("orgConform"),Confirm.class);
						// An empty list replaces a missing one, so readers of orgConform need no
						// null check.
						if(orgConform == null)
						{
							orgConform = new ArrayList<Confirm>();
						}
						//基本信息模块
						baseSurvey = JsonUtil.jsonToObj(extraMap.get("baseSurveModel"),BaseSurvey.class);
						// A missing survey gets a new random id, creation and update dates of now,
						// and a link to the base record id.
						if(baseSurvey == null)
						{
							Date date = new Date();
							baseSurvey = new BaseSurvey(
								UUID.randomUUID().toString(), date, date,disBase.getId());
						}
						
						
						record = JsonUtil.jsonToObj(data.getData(), OrgService.class);
						// Each missing sub-record is replaced by an empty one keyed by the base
						// record id and user id, so the fragments and the reflection checks find
						// non-null objects.
						if(record.getOrgSerBase() == null)
						{
							record.setOrgSerBase(new OrgSerBase(disBase.getId(), user.getId()));
						}
						if(record.getOrgSerDetail() == null)
						{
							record.setOrgSerDetail(new OrgSerDetail(disBase.getId(), user.getId()));
						}
						if(record.getOrgSerMonthFund() == null )
						{
							record.setOrgSerMonthFund(new OrgSerMonthFund(disBase.getId(), user.getId()));
						}
						if(record.getOrgSerMonthNum() == null)
						{
							record.setOrgSerMonthNum(new OrgSerMonthNum(disBase.getId(), user.getId()));
						}
						//初始化机构服务记录界面
						orgSerFragment.init();
						//刷新基础信息界面(主要机构等级发生变化)
						disBaseFragment.initOnGetRecordAfter();
						setLoadStatus(loadView,StatusEnum.success, null);
						
						// The level flag is requested only after a successful load; a failure here
						// leaves levelFlag unchanged.
						getLevelFlag();//取得等级判定临时值
					}else
					{
						// A server-side failure shows its message both in the status view and in a
						// toast.
						setLoadStatus(loadView,StatusEnum.failed,data.getMessage());
						Toast.makeText(OrgServiceRecordActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
            public void onPostFailure(Request request, int statusCode)
            {
				super.onPostFailure(request, statusCode);
				// HTTP failures and I/O errors both end with the same failed status text.
				setLoadStatus(loadView,StatusEnum.failed,"加载失败！");
            }
			
			@Override
            public void onPostError(Request request, IOException ioe)
			{
				super.onPostError(request, ioe);
				setLoadStatus(loadView,StatusEnum.failed,"加载失败！");
            }
			
		});

	}
	
	
	/**
	 * 取得等级判定的相关临时修正值
	 * （根据残疾级别）
	 */
	private void getLevelFlag()
	{
		// Building the request is wrapped so that any exception is only printed and the activity
		// keeps its current level flag.
		try
		{
			String disableNum = disBase.getDisableNum();
			String identNum = disBase.getIdentNum();
			
			// Without both numbers no request is made, and levelFlag keeps its current value.
			if(CharSeqUtil.isNullOrEmpty(disableNum) || CharSeqUtil.isNullOrEmpty(identNum))
			{
				return;
			}
			Map<String,String> params = new HashMap<String,String>();
			// Both numbers are sent encrypted.
			params.put("identNum", AESOUtil.encrypt(identNum));
			params.put("disableNum", AESOUtil.encrypt(disableNum));
			params.put("param", GetDataParam.Get_Level_Flag.name());
			HttpUtil httpUtil = HttpUtil.getInstance();
			httpUtil.doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this){

				@Override
				public void onPostSuccess(GetData data)
				{
					if(data !=null &&  data.isSuccess())
					{
						// On success the flag is stored and the base page is refreshed so it can
						// use it; errors and failures are ignored.
						levelFlag = data.getData();
						//重新刷新界面
						if(disBaseFragment != null)
						{
							disBaseFragment.initOnGetRecordAfter();
						}
					}
				}

				@Override
				public void onPostError(Request request, IOException ioe)
				{
					//nothing to do
				}

				@Override
				public void onPostFailure(Request request, int statusCode)
				{
					//nothing to do
				}});
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化项目评分总值(项目数量)
	 */
	public void initEnableCodesCountMap()
	{
		// Replaces the map object rather than filling the existing one, so any earlier reference
		// to the old map sees no updates.
		EnableCodesCountMap = EnableCodesMap.EnableCodesCountMap();
	}
	
	
	/**
	 * 保存提交机构服务与支持记录
	 */
	public void submitDisRecord()
	{
		// Before a successful load, disBase is null and a click does nothing.
		if(disBase != null){
			// This is the same survey-flag rule used for page navigation.
			if(CharSeqUtil.isNullOrEmpty(disBase.getSurveyFlag()))
			{
				ToastUtil.makeTextDefault(this, "数据调研未完成,只能查看基础信息！", Toast.LENGTH_SHORT).show();
			}else
			{
				boolean ishaveFlag = false;
				
				List<String> ishave = null;
				Map<String, String> params = new HashMap<String, String>();
				// Unlike getOrgInfo, the full user object from the application is serialized here.
				User temp = ((AppApplication)getApplication()).getUser_2();
				params.put("userJson", JsonUtil.toJson(temp));
				params.put("disBaseJson", JsonUtil.toJson(disBase));
				params.put("recordJson", JsonUtil.toJson(record));
				params.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
				params.put("param", GetDataParam.Org_Save_OrgService_Record.name());
				for(Map.Entry<String, String> entry:params.entrySet())
					if(!"userJson".equals(entry.getKey()))//用户信息含密码，不写入日志
						Log.i(entry.getKey(),entry.getValue());
				// The dialog is shown before any request; playAnimation is given 1 for success and
				// 0 for failure.
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
				dialog.show();
				
				StringBuffer titleBuffer = new StringBuffer();
				// Each name is prefixed with "、", and deleteCharAt(0) drops the first one, so
				// names A and B read as A、B followed by the notice.
				if(ishaveFlag && ishave.size() > 0)//如果为真，需要处理
				{
					for(String name:ishave)
					{
						titleBuffer.append("、<strong><font color=\"#3399cc\">"+name+"</font></strong>");
					}
					titleBuffer.append("项目<font color=\"#f27474\">需要填写</font>资金或资金和数量！<br/>");
					titleBuffer = titleBuffer.deleteCharAt(0);//删除首字符
				}
				
				// A non-empty warning is shown in the dialog and no request is sent.
				if(titleBuffer.length() > 0)//出现提示
				{
					dialog.playAnimation(0, Html.fromHtml(titleBuffer.toString()));
				}else
				{
						//发送认证照片请求
						Map<String,File> files = new HashMap<String,File>();
						String[] pkeys = new String[]{"_orgPhoto1.jpg","_orgPhoto2.jpg"};//机构照片
						String identNun = disBase.getIdentNum();
						for(String pkey:pkeys)
						{
							// Cached file names join identNum, an underscore, orgCode and the
							// suffix; identNum X and orgCode Y give X_Y_orgPhoto1.jpg. Only files
							// that exist are attached, under that same name.
							File file = LfStorageUtil.getDisCacheImg(disBase.getIdentNum() + "_"+ orgInfo.getOrgCode() + pkey);
							if (file.exists())
							{
								files.put(identNun + "_" + orgInfo.getOrgCode()
										+ pkey, file);
							}
						}
						
						HttpUtil httpUtil = HttpUtil.getInstance();
						httpUtil.doPostAsyncRefresh(params, files, new HttpUtil.ResponseListener(this)
						{

							@Override
							public void onPostSuccess(GetData data)
							{
								if(data != null)
								{
									// The server's message is shown either way; only isSuccess
									// decides the success or failure animation.
									dialog.playAnimation(data.isSuccess() ? 1 : 0, data.getMessage());
								}else
								{
									dialog.playAnimation(0, "请检查连接资源是否可用");
								}
								
							}
							
							@Override
							public void onPostFailure(Request request, int statusCode)
							{
								super.onPostFailure(request, statusCode);
								dialog.playAnimation(0, "提交失败！");
							}
							
							@Override
							public void onPostError(Request request, IOException ioe)
							{
								super.onPostError(request, ioe);
								dialog.playAnimation(0, "提交失败！");
							}
						});
				}
			}
		}
	}
	
	public static List<Confirm> orgConform;//机构落实表

	public static BaseSurvey baseSurvey;//基本信息表
	
	public static OrgInfo orgInfo;//机构信息表

	public static DisBase disBase;// 康复记录基本表

	public static OrgService record;
	
	public static OrgDisEvaluate disEvaluate;
	
	/**
	 * 检测建档是否填写费用和人数
	 * 1.查出选择机构服务的项目
	 * 2.查询每月资金与数量情况并判定是否填写
	 * 3.返回没有填写的项目名称
	 */
	public List<String> checkIsHaveFundANndNum() throws Exception
	{
		// Both flags are reset for each project, so a fill found for one project does not carry
		// over to the next.
		boolean ishaveFund = false;//是否有资金填写
		boolean ishaveNum = false;//是否有次数填写
		
		List<String> ishave = new ArrayList<String>();//收集没有填写资金或数量的项目
		OrgSerMonthFund orgFund = record.getOrgSerMonthFund();
		OrgSerMonthNum orgNum = record.getOrgSerMonthNum();
		if(IndMap != null && IndMap.size() > 0)
		{
			for(Map.Entry<String, String> entry:IndMap.entrySet())
			{
				ishaveFund = false;
				ishaveNum = false;
				// A new DAO session is opened for each project entry.
				BasicDaoMaster master =
					DaoFactory.getBasicDaoMaster(this);
				BasicDaoSession session = master.newSession();
				BusinessCodeDao dao = session.getSerCodeDao();
				
				// Matches a single service code whose code starts with the key; unique() expects
				// at most one row.
				Query<BusinessCode> query = dao.queryBuilder().where(
						SerCodeDao.Properties.Code.like(entry.getKey()+"%")).build();
				BusinessCode businessCode = query.unique();
				
				// Only radTxtGrp and radTexNumGrp codes are checked; other types are never added
				// to the result.
				if(businessCode.getType().equals("radTxtGrp") || "radTexNumGrp".equals(businessCode.getType()))
				{
					for(int i =0; i< 12; i++)
					{
						// Month fields are named with two-digit numbers: i = 0 gives serIndFund01,
						// i = 11 gives serIndFund12.
						Field fields = OrgSerMonthFund.class.getDeclaredField("serIndFund"+ (i+1 < 10 ? ("0"+(i+1)) : (i+1)));
						fields.setAccessible(true);
						Object obj = fields.get(orgFund);
						if(obj != null)
						{
							// Each month's text is parsed into a code-to-value map and looked up
							// by the full business code; one filled month is enough.
							Map<String, String> map = LfCommonUtil.getCodeMap(obj.toString());
							String indFund = map.get(businessCode.getCode());
							if(!CharSeqUtil.isNullOrEmpty(indFund))//某个月至少有一个填写
							{
								ishaveFund = true;
								break;
							}
						}
					}
					//针对radTexNumGrp再确认填写次数
					if("radTexNumGrp".equals(businessCode.getType()))
					{
						for(int i =0; i< 12; i++)
						{
							// The count record uses the same serIndFund01 to serIndFund12 field
							// names as the fund record.
							Field fields = OrgSerMonthNum.class.getDeclaredField("serIndFund"+ (i+1 < 10 ? ("0"+(i+1)) : (i+1)));
							fields.setAccessible(true);
							Object obj = fields.get(orgNum);
							if(obj != null)
							{
								Map<String, String> map = LfCommonUtil.getCodeMap(obj.toString());
								String indNum = map.get(businessCode.getCode());
								if(!CharSeqUtil.isNullOrEmpty(indNum))//某个月至少有一个填写
								{
									ishaveNum = true;
									break;
								}
							}
						}
					}
				}//end if(businessCode.getType().equals("radTxtGrp") || "radTexNumGrp".equals(businessCode.getType()))
				//选择单元项，对radTxtGrp资金与数量再判定（rad）
				if(businessCode.getType().equals("radTxtGrp"))
				{
					// radTxtGrp is reported when no month has a fund value.
					if(!ishaveFund)//没有
					{
						ishave.add(businessCode.getName());
					}
				}else if("radTexNumGrp".equals(businessCode.getType()))
				{
					// radTexNumGrp is reported only when neither a fund nor a count was found in
					// any month.
					if(!ishaveFund && !ishaveNum)
					{
						ishave.add(businessCode.getName());
					}
				}
			}
		}//end if(IndMap != null && IndMap.size() > 0)
		
		return ishave;
	}
	
	/**
	 * Checks each disDetail code except rating and serDetail against the same-named field of the
	 * service detail. It returns false after a toast for the first empty one, and true otherwise,
	 * including when there are no codes.
	 */
	public boolean checkOnSubmitPre()
	{
		boolean ok = false;
		BasicDaoMaster master =
				DaoFactory.getBasicDaoMaster(this);
			BasicDaoSession session = master.newSession();
			BeanCodeDao beanCodeDao = session.getDisCodeDao();
			
			Query<BeanCode> query = beanCodeDao.queryBuilder().where(
					DisCodeDao.Properties.Grp.eq("disDetail")).build();
			List<BeanCode> beanCodes = query.list();
			for (int j = 0; j < beanCodes.size(); j++)
			{
				BeanCode beanCode = beanCodes.get(j);
				
				try
				{
					if(beanCode.getCode().equals("rating") || beanCode.getCode().equals("serDetail"))//等级评定
					{
						continue;
					}
					// A code with no matching field throws; the exception is printed and that code
					// is skipped rather than failing the check.
					Field field = OrgSerDetail.class.getDeclaredField(beanCode.getCode());
					field.setAccessible(true);
					Object obj = field.get(record.getOrgSerDetail());
					if(obj == null || CharSeqUtil.isNullOrEmpty(obj.toString()))
					{
						Toast.makeText(this, "请填写" + beanCode.getName(), Toast.LENGTH_SHORT).show();
						return ok;
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			
			}//end 
		ok = true;
		return ok;
	}
	
}

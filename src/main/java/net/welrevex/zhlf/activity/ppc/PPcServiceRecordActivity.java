/*
 * Loads one disabled person's service record from the server, shows it across four pager tabs and
 * posts the edited record back. The person is chosen by the "key" intent extra. onCreate calls
 * init, then load, which checks connectivity before getDatas sends the request. On success,
 * getDatas builds the pager, fills the public static fields that the fragments read, then asks
 * separately for the level-assessment flag. The statics are shared with the fragments and are
 * cleared in onDestroy. Submitting first checks the survey flag, the monthly fund and number
 * entries and the detail fields, and only then posts.
 */
package net.welrevex.zhlf.activity.ppc;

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
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.ppc.pojo.PPcSerBase;
import com.lorvotor.ppc.pojo.PPcSerDetail;
import com.lorvotor.ppc.pojo.PPcSerMonthNum;
import com.lorvotor.ppc.pojo.PPcService;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.ppc.fragment.PPcDetailFragment;
import net.welrevex.zhlf.activity.ppc.fragment.PPcDisBaseFragment;
import net.welrevex.zhlf.activity.ppc.fragment.PPcDisSitFragment;
import net.welrevex.zhlf.activity.ppc.fragment.PPcIndFragment;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SyncHorizontalScrollView;

public class PPcServiceRecordActivity extends BaseActivity {
	//残疾人登记信息
	public static DisBase disBase;
	//调研信息
	public static BaseSurvey baseSurvey;
	//监督项
	public static List<Map<String,String>> conform;
	//残疾人服务信息
	public static PPcService record;
	//残疾人信息中的服务信息
	public static Map<String,String> IndMap;//key 服务代码 value 服务名字
	
	/**
	 * Taken from the "departName" entry of the server extra, or "" when that entry is absent, and
	 * set back to "" in onDestroy.
	 */
	public static String departName = "";
	//等级鉴定状态
	public static String levelFlag = "";
	//加载视图
	private View loadView;
	//当前用户
	private User user;
	//导航按钮
	private RadioGroup navRg;
	//提交按钮
	private Button reserveBtn;
	//刷新按钮
	private Button reserveExBtn;
	//页数
	private ViewPager viewPager;
	//分页适配
	private FragmentPagerAdapter pagerAdapter;
	
	//残疾人服务信息详情代码
	public static Map<String,Integer> EnableCodesCountMap;
	
	/**
	 * Created on the first load call and reused afterwards, so the same three network callbacks
	 * serve every later reload.
	 */
	private AccessNetwork accessNetwork;
	
	/**
	 * This and the next three fragments are created only in loadPager, so they stay null until a
	 * fetch succeeds; getLevelFlag checks this one for null for that reason.
	 */
	private PPcDisBaseFragment disBaseFragment;
	
	private PPcDisSitFragment disSitFragment;
	
	private PPcIndFragment ppcIndFragment;
	
	private PPcDetailFragment ppcDetailFragment;
	
	//身份证号码
	private String key;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_dis_record);
		
		// Read before init runs, because getDatas builds its query from this value.
		key = this.getIntent().getStringExtra("key");
		// Only a placeholder: initEnableCodesCountMap replaces it with the shared map during init.
		EnableCodesCountMap = new HashMap<String, Integer>();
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
		// These fields are static and would otherwise outlive the activity, so the next record
		// screen could start with this person's data.
		EnableCodesCountMap = null;
		IndMap = null;
		record = null;
		disBase = null;
		conform = null;
		baseSurvey = null;
		departName = "";
		levelFlag = null;
	}
	
	/**
	 * The submit button starts hidden (GONE) and the refresh button invisible; the code map is
	 * loaded before load starts the network request.
	 */
	public void init() {
		loadView = this.findViewById(R.id.view_load);
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		
		TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setOnClickListener(clickListener);
		reserveBtn.setVisibility(View.GONE);
		
		RadioButton rbX3 = (RadioButton)findViewById(R.id.rb_x3);
		rbX3.setText("省市县落实");
		reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
		
		headTitle.setText("残疾人服务");
		reserveBtn.setText("提交");
		reserveExBtn.setText("刷新");
		
		reserveExBtn.setVisibility(View.INVISIBLE);
		
		initEnableCodesCountMap();
		load();
	}
	
	/**
	 * Only btn_reserve is handled, and it leads to submitDisRecord.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.btn_reserve:
					//提交
					submitDisRecord();
					break;
			}
		}
	};
	
	/**
	 * Runs each time a fetch succeeds; the tab radios and the pager keep each other in step, and
	 * both go through requiredFields.
	 */
	private void loadPager(){
		final SyncHorizontalScrollView navHSV = (SyncHorizontalScrollView) findViewById(R.id.hsv_nav);
		navHSV.setHorizontalScrollBarEnabled(false);
		navHSV.setSmoothScrollingEnabled(true);
		navRg = (RadioGroup) findViewById(R.id.rg_nav);

		navRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,int checkedId) {
						// requiredFields returns true when the move is blocked, and in that case
						// it has already switched back to tab 0 itself.
						if(!requiredFields(group.indexOfChild(group.findViewById(checkedId)))){
							for(int i = 0;i<group.getChildCount();i++){
								View checkView = group.getChildAt(i);
								if(checkView.getId() == checkedId) {
									// Centres the checked radio in the strip, e.g. left 600, strip
									// width 720, button width 120 gives 600 - (720-120)/2 = 300.
									int scrollX = checkView.getLeft() -(navHSV.getWidth() - checkView.getWidth()) / 2;
									navHSV.animOnScroll(scrollX);
									// setCurrentItem fires onPageSelected, which checks the radio
									// again; this guard stops the two listeners from calling each
									// other endlessly.
									if(viewPager.getCurrentItem() != i) {
										viewPager.setCurrentItem(i);
									}
									return;
								}
							}
						}
					}
				});
		
		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		// The order of insertion is the tab order. Index 0, the base information, is the only tab
		// open before the survey is done.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		disBaseFragment = new PPcDisBaseFragment();
		fragments.add(disBaseFragment);
		disSitFragment = new PPcDisSitFragment();
		fragments.add(disSitFragment);
		ppcIndFragment = new PPcIndFragment();
		fragments.add(ppcIndFragment);
		ppcDetailFragment = new PPcDetailFragment();
		fragments.add(ppcDetailFragment);
		
		pagerAdapter = new LfFragmentPagerAdapter(this.getFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// With four pages, a limit of 3 keeps every page in range of whichever page is selected,
		// so no fragment is torn down while swiping.
		viewPager.setOffscreenPageLimit(3);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
					// Keeps the radio in step with a swipe, unless requiredFields has already
					// forced tab 0.
					if(!requiredFields(position))
						((CompoundButton) navRg.getChildAt(position)).setChecked(true);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
	/**
	 * 获取残疾人服务信息
	 */
	private void getDatas(){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userJson", JsonUtil.toJson(user));
		// Single quotes in the ID number are doubled so it stays inside the quoted literal; a null
		// key becomes the text "null" through String.valueOf.
		paramMap.put("whereSQL",AESOUtil.encrypt("identNum='"+String.valueOf(key).replace("'", "''")+"'"));
		paramMap.put("param",GetDataParam.PPc_Get_PPcService_Record.name());
		// Only the parameter names are logged, never their values.
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
	    	Log.i("param", entry.getKey());
	    }
		HttpUtil.getInstance().doPostAsyncRefresh(paramMap, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData result) {
				if (result != null) {
					if (result.isSuccess()) {
						// The pager and its fragments are built before the statics are filled; the
						// fragment init calls below rely on both.
						loadPager();
						Map<String, String> map = JsonUtil.jsonToMap(result.getExtra(), String.class, String.class);
						conform = JsonUtil.jsonToMaps(map.get("conform"), String.class);
						disBase = JsonUtil.jsonToObj(map.get("disBase"), DisBase.class);
						departName = map.get("departName") == null ? "" :map.get("departName");
						baseSurvey = JsonUtil.jsonToObj(map.get("baseSurveModel"), BaseSurvey.class);
						// When no survey is stored, a new one is made with a random UUID, the
						// current time passed twice and the disBase id.
						if(baseSurvey == null){
							Date d = new Date();
							baseSurvey = new BaseSurvey(UUID.randomUUID().toString(), d, d, disBase.getId());
						}
						// The record itself comes from the result's data field, while the other
						// objects come from the extra map.
						record = JsonUtil.jsonToObj(result.getData(), PPcService.class, true);
						// Missing sub-records are replaced by empty ones tied to the disBase id,
						// so the later reflection checks and the submit JSON never get a null
						// sub-record.
						if(record.getPpcSerBase() == null){
							//残疾人生活补贴记录
							record.setPpcSerBase(new PPcSerBase(disBase.getId()));
						}
						if(record.getPpcSerMonthNum() == null){
							//残疾人生活补助次数表
							record.setPpcSerMonthNum(new PPcSerMonthNum(disBase.getId()));
						}
						if(record.getPpcSerDetail() == null){
							//残疾人护理补贴详情表
							record.setPpcSerDetail(new PPcSerDetail(disBase.getId()));
						}
						// Called only after record, disBase and the rest are set, since the
						// fragments read those statics.
						ppcIndFragment.init();
						disBaseFragment.initOnGetRecordAfter();
						setLoadStatus(loadView, StatusEnum.success,null);
						//查询残疾人基础信息等级鉴定状态信息
						getLevelFlag();
					} else {
						// A null result changes nothing here, and the loading view keeps its
						// "doing" state.
						setLoadStatus(loadView, StatusEnum.failed,result.getMessage());
						Toast.makeText(PPcServiceRecordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onPostFailure(Request request, int statusCode) {
				super.onPostFailure(request, statusCode);
				// A failure status code and an IO error both end in the same "加载失败！" status.
				setLoadStatus(loadView, StatusEnum.failed,"加载失败！");
			}

			@Override
			public void onPostError(Request request, IOException e) {
				super.onPostError(request, e);
				setLoadStatus(loadView, StatusEnum.failed,"加载失败！");
			}
		});
	}
	
	@Override
	public void load() {
		// Shows the loading state first; the result then depends on which AccessNetwork callback
		// readyAccess triggers.
		setLoadStatus(loadView, StatusEnum.doing,null);
		if(accessNetwork == null) {
			accessNetwork = new AccessNetwork(PPcServiceRecordActivity.this){
				@Override
				public void noNetwork() {
					setLoadStatus(loadView, StatusEnum.failed, getResources().getString(R.string.no_network));
				}
				
				@Override
				public void isWifiNetwork() {
					getDatas();
				}
				
				@Override
				public void isMobileNetwork(NetworkType type) {
					getDatas();
				}
			};
		}
		accessNetwork.readyAccess();
	}
	
	/**
	 * 残疾人等级鉴定状态
	 */
	private void getLevelFlag(){
		// The request is sent only when both the disability number and the identity number are
		// non-empty. The failure callbacks are empty, so levelFlag keeps its earlier value when
		// the call fails.
		try{
			String DisableNum = disBase.getDisableNum();
			String identNum = disBase.getIdentNum();
			if(!CharSeqUtil.isNullOrEmpty(DisableNum) && !CharSeqUtil.isNullOrEmpty(identNum)){
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("identNum", AESOUtil.encrypt(identNum));
				paramMap.put("disableNum", AESOUtil.encrypt(DisableNum));
				paramMap.put("param", GetDataParam.Get_Level_Flag.name());
				HttpUtil.getInstance().doPostAsyncRefresh(paramMap, new HttpUtil.ResponseListener(this) {
					@Override
					public void onPostSuccess(GetData result) {
						if (result != null) {
							if (result.isSuccess()) {
								// disBaseFragment is set up again so that it picks up the new
								// flag.
								levelFlag = result.getData();
								if(disBaseFragment != null)
									disBaseFragment.initOnGetRecordAfter();
							}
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
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 说明
	 * 
	 * @param view
	 */
	public void description(View view) {
		// Does nothing until a fetch has succeeded and the pager exists; the tip chosen depends on
		// the current tab index and the user's role group.
		if (viewPager!=null) {
			int index= viewPager.getCurrentItem();
			GetTip.getDescription(this, index, user.getRole().getRoleGroup());
		}
	}
	
	/**
	 * Returns true when a move to this position is blocked. Every position except 0 is blocked
	 * while surveyFlag is empty; tapping tab 2 then shows a toast and resets both the pager and
	 * the radio to 0.
	 */
	private boolean requiredFields(int position){
		boolean isbreak = true;
		if(position!=0 && CharSeqUtil.isNullOrEmpty(disBase.getSurveyFlag())){
			ToastUtil.makeTextDefault(PPcServiceRecordActivity.this, "数据调研未完成,只能查看基础信息！", Toast.LENGTH_SHORT).show();
			viewPager.setCurrentItem(0);
			CompoundButton radioButton= (CompoundButton) navRg.getChildAt(0);
			radioButton.setChecked(true);
			return isbreak;
		}
		isbreak = false;
		return isbreak;
	}
	
	/**
	 * 提交残疾人服务记录信息
	 */
	public void submitDisRecord() {
		// Without a loaded disBase, the tap does nothing.
		if(disBase!=null){
			if(CharSeqUtil.isNullOrEmpty(disBase.getSurveyFlag())){
				ToastUtil.makeTextDefault(PPcServiceRecordActivity.this, "数据调研未完成,只能查看基础信息！", Toast.LENGTH_SHORT).show();
				return;
			}
			List<String> ishave = null;
			boolean ishaveFlag = false;
			// If the check throws, ishaveFlag stays false, so the missing-items warning is skipped
			// and the record can still be posted.
			try {
				ishave = checkIsHaveFundANndNum();
				ishaveFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The detail check shows its own toast naming the first empty field.
			if(!checkOnSubmitPre()){
				return;
			}
				Map<String, String> mapParam = new HashMap<String, String>();
				mapParam.put("userJson", JsonUtil.toJson(((AppApplication) getApplication()).getUser_2()));
				mapParam.put("whereSQL", AESOUtil.encrypt("identNum = '"+String.valueOf(disBase.getIdentNum()).replace("'", "''")+"'"));
				mapParam.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
				mapParam.put("recordJson", JsonUtil.toJson(record));
				mapParam.put("param", GetDataParam.PPc_Save_PPcService_Record.name());
				for (Map.Entry<String, String> entry : mapParam.entrySet()) {
			    	Log.i("param", entry.getKey());
			    }
				// The dialog opens before the outcome is known and then plays either the warning
				// or the server reply.
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
				dialog.show();
				StringBuffer titleBuffer = new StringBuffer();
				// Each name gets a leading "、", and deleteCharAt(0) removes the first one; for A
				// and B this gives "A、B项目需要填写资金或资金和数量！".
				if(ishaveFlag && ishave.size() > 0){
					for(String ind : ishave){
						titleBuffer.append("、<strong><font color=\"#3399cc\">"+ind+"</font></strong>");
					}
					titleBuffer.append("项目<font color=\"#f27474\">需要填写</font>资金或资金和数量！<br/>");
					titleBuffer = titleBuffer.deleteCharAt(0);
				}
				if(titleBuffer.length()>0){
					// Animation code 0 is also used for a failed submit; nothing is posted while
					// any item is listed.
					dialog.playAnimation(0, Html.fromHtml(titleBuffer.toString()));
				}else{
					HttpUtil.getInstance().doPostAsyncRefresh(mapParam, new HttpUtil.ResponseListener(this) {
						@Override
						public void onPostSuccess(GetData result) {
							if (result != null) {
								// Plays 1 when the server reports success and 0 otherwise, with
								// the server's message.
								dialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage());
							}
						}
					});
				}
		}
	}
	
	/**
	 * 检查月资金和人数界面，标记的项目是否填写了月份资金或人数
	 * 
	 * @throws Exception
	 */
	public List<String> checkIsHaveFundANndNum() throws Exception{
		// Returns the names of the service items in IndMap that lack monthly data. A "radTxtGrp"
		// item needs a fund in at least one month. A "radTexNumGrp" item needs a fund or a number.
		// Items of other types are never listed.
		List<String> list = new ArrayList<String>();
		PPcSerBase serMonthFund = record.getPpcSerBase();
		PPcSerMonthNum serMonthNum = record.getPpcSerMonthNum();
		boolean ishaveFund = false;//判断月份是否存在
		boolean ishaveNum = false;// 判断月份是否存在
		if(IndMap != null && IndMap.size()>0){
			for(Map.Entry<String,String> entry : IndMap.entrySet()){
				ishaveFund = false;
				ishaveNum = false;
				BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
				BasicDaoSession daoSession = daoMaster.newSession();
				BusinessCodeDao serCodeDao = daoSession.getSerCodeDao();
				// Matches any code that starts with the IndMap key; an exception from this lookup
				// goes up to submitDisRecord.
				Query<BusinessCode> query = serCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.like(entry.getKey()+"%")).build();
				BusinessCode businessCode = query.unique();
				if(businessCode.getType().equals("radTxtGrp")||"radTexNumGrp".equals(businessCode.getType())){
					for(int i = 0;i<12;i++){
						// Builds the field name from the month index: i=0 gives "serIndFund01" and
						// i=11 gives "serIndFund12".
						Field field = PPcSerBase.class.getDeclaredField("serIndFund"+(i+1<10?"0"+(i+1):i+1));
						field.setAccessible(true);
						Object object = field.get(serMonthFund);
						if(object != null){
							// Each month field holds an encoded text that getCodeMap turns into
							// code→value. The first month with a non-empty value for this code
							// settles the check.
							Map<String,String> fundMap = LfCommonUtil.getCodeMap(object.toString());
							String fund = fundMap.get(businessCode.getCode());
							if(!CharSeqUtil.isNullOrEmpty(fund)){
								ishaveFund = true;
								break;
							}
						}
					}
					if("radTexNumGrp".equals(businessCode.getType())){
						for(int i = 0;i<12;i++){
							// The number record also names its month fields serIndFund01 to
							// serIndFund12.
							Field field = PPcSerMonthNum.class.getDeclaredField("serIndFund"+(i+1<10?"0"+(i+1):i+1));
							field.setAccessible(true);
							Object object = field.get(serMonthNum);
							if(object != null){
								Map<String,String> numMap = LfCommonUtil.getCodeMap(object.toString());
								String num = numMap.get(businessCode.getCode());
								if(!CharSeqUtil.isNullOrEmpty(num)){
									ishaveNum = true;
									break;
								}
							}
						}
					}
				}
				if(businessCode.getType().equals("radTxtGrp")){
					if(!ishaveFund)
						list.add(businessCode.getName());
				}else if("radTexNumGrp".equals(businessCode.getType())){
					// Listed only when both checks fail, e.g. a number with no fund still counts
					// as filled in.
					if(!ishaveFund && !ishaveNum)
						list.add(businessCode.getName());
				}
			}
		}
		return list;
	}
	
	/**
	 * 检查月护理补贴其他信息详情界面必须填写的信息是否有空缺
	 * return true:填写完整 ； false : 未填写完整
	 */
	public boolean checkOnSubmitPre(){
		// Checks every bean code in group "disDetail" except "rating" and "serDetail". Each code
		// is used as a field name on PPcSerDetail, and the check returns false at the first null
		// or empty value. A code that throws, such as one with no matching field, is logged and
		// skipped. An empty group returns true.
		boolean bool = false;
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession daoSession = daoMaster.newSession();
		BeanCodeDao beanDao = daoSession.getDisCodeDao();
		Query<BeanCode> query = beanDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disDetail")).build();
		List<BeanCode> beanCodes = query.list();
		for (BeanCode beanCode : beanCodes) {
			try {
				if(beanCode.getCode().equals("rating") || beanCode.getCode().equals("serDetail"))
					continue;
				Field firld = PPcSerDetail.class.getDeclaredField(beanCode.getCode());
				firld.setAccessible(true);
				Object object = firld.get(record.getPpcSerDetail());
				if(object == null || CharSeqUtil.isNullOrEmpty(object.toString())){
					Toast.makeText(this, "请填写"+beanCode.getName(), Toast.LENGTH_SHORT).show();
					return bool;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bool = true;
		return bool;
	}
	
	/**
	 * 初始化 残疾人服务项目 集合EnableCodesCountMap
	 */
	public void initEnableCodesCountMap(){
		// Replaces the empty map set in onCreate with the map built by EnableCodesMap.
		EnableCodesCountMap = EnableCodesMap.EnableCodesCountMap();
	}
}

/*
 * Shows a read-only detail page for the record held statically in OverSeerRecordActivity.record.
 * The page covers its service and development text, its coded fields, an evaluation fetched on
 * demand and four photo slots. onCreateView fills everything from that record, and edits in the
 * two text areas flow back into the record's DisDetail as HTML. getDatas turns coded fields into
 * label/value rows by reading the detail object's fields by reflection and resolving them through
 * local DAO lookups. The evaluation is requested once by viewDisEvaluate, cached in
 * OverSeerRecordActivity.disEvaluate and used to check the prebuilt radio buttons; photo cells ask
 * the server for availability and open a downscaled image when tapped.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.OrgServiceListActivity;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;
import net.welrevex.zhlf.activity.ppc.PPcServiceListActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

/**
 * Views are bound only inside onCreateView's record check, so the listeners below rely on that
 * method having run with a non-null record.
 */
public class OverDetailFragment extends BaseFragment {
	
	private CheckBox helpShowChk, developShowChk, disEvaluateChk,orgDetailChk;
	private EditText indDetailEt, developDetailEt;
	private LinearLayout evaluateLl;
	private CommonAdapter<ViewData> adapter;
	private CommonAdapter<PhotoModel> photoAdapter;
	private TextView evaluateTv, ratingTv;
	private RadioGroup baseSitAccuracyRg,reqRealityRg,indAccuracyRg,serdetailRealityRg,problemsRg;

	private LinearLayout baseSitAccuracyLl, reqRealityLl;
	private TextView baseSitAccuracyTv, reqRealityTv, indAccuracyTv, serdetailRealityTv, problemsTv;
	private GridView photoGv;
	private LinearLayout orgDetail;
	private User user;
	private LinearLayout staffConfirm;
	
	/**
	 * One photo slot: the label shown under the grid cell and the suffix that callers append to
	 * the record's identNum to form the server file name.
	 */
	class PhotoModel{
		private String desc;
		private boolean isHaveOnServer,isHaveOnLocal;
		private String nameSuffix;
		
		public boolean isHaveOnServer() {
			return isHaveOnServer;
		}
		public void setIsHaveOnServer(boolean isHaveOnServer) {
			this.isHaveOnServer = isHaveOnServer;
		}
		public String getNameSuffix() {
			return nameSuffix;
		}
		public void setNameSuffix(String nameSuffix) {
			this.nameSuffix = nameSuffix;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read from the application object once, at creation.
		AppApplication application = (AppApplication) getActivity().getApplication();
		user = application.getUser_2();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_dis_detail, container, false);
		LinearLayout developLl = (LinearLayout) view.findViewById(R.id.ll_develop);
		developLl.setVisibility(View.VISIBLE);
		// Without a record the inflated layout is returned with only the development block shown;
		// no field is bound, no listener attached and no request sent.
		if(OverSeerRecordActivity.record != null ){
			indDetailEt = (EditText) view.findViewById(R.id.et_ind_detail);
			developDetailEt = (EditText) view.findViewById(R.id.et_develop_detail);
			// Stored details are HTML; a null value becomes an empty string so Html.fromHtml
			// always gets text.
			if (OverSeerRecordActivity.record != null && OverSeerRecordActivity.record.getDisDetail() != null) {
				String serDetail = OverSeerRecordActivity.record.getDisDetail().getSerDetail();
				if (indDetailEt != null)
					indDetailEt.setText(
							Html.fromHtml(serDetail == null ? "" : serDetail));
				String devDetail = OverSeerRecordActivity.record.getDisDetail().getDevDetail();
				if (developDetailEt != null)
					developDetailEt.setText(
							Html.fromHtml(devDetail == null ? "" : devDetail));
			}
			helpShowChk = (CheckBox) view.findViewById(R.id.chk_help_show);
			developShowChk = (CheckBox) view.findViewById(R.id.chk_develop_show);
			disEvaluateChk = (CheckBox) view.findViewById(R.id.chk_evaluate_show);
			evaluateLl = (LinearLayout) view.findViewById(R.id.ll_evaluate);
			evaluateTv = (TextView) view.findViewById(R.id.tv_evaluate_detail);
			ratingTv = (TextView) view.findViewById(R.id.tv_evaluate_disbale);
			baseSitAccuracyLl = (LinearLayout) view.findViewById(R.id.ll_basesit_accuracy);
			baseSitAccuracyRg = (RadioGroup) view.findViewById(R.id.rg_basesit_accuracy);
			baseSitAccuracyTv = (TextView) view.findViewById(R.id.tv_basesit_accuracy);
			reqRealityLl = (LinearLayout) view.findViewById(R.id.ll_req_reality);
			reqRealityRg = (RadioGroup) view.findViewById(R.id.rg_req_reality);
			reqRealityTv = (TextView) view.findViewById(R.id.tv_req_reality);
			indAccuracyRg = (RadioGroup) view.findViewById(R.id.rg_ind_accuracy);
			indAccuracyTv = (TextView) view.findViewById(R.id.tv_ind_accuracy);
			serdetailRealityRg = (RadioGroup) view.findViewById(R.id.rg_serdetail_reality);
			serdetailRealityTv = (TextView) view.findViewById(R.id.tv_serdetail_reality);
			problemsRg = (RadioGroup) view.findViewById(R.id.rg_problems);
			problemsTv = (TextView) view.findViewById(R.id.tv_problems);
			photoGv = (GridView) view.findViewById(R.id.gv_photo);
			
			orgDetail = (LinearLayout) view.findViewById(R.id.ll_org_detail);
			orgDetail.setVisibility(View.VISIBLE);
			orgDetailChk = (CheckBox) view.findViewById(R.id.chk_org_detail);
			// Opens the organisation service list for this record's DisBase id, passing the id and
			// a fixed funcModule extra.
			orgDetailChk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DisBase disBase = OverSeerRecordActivity.record.getDisBase();
					String disBaseId = disBase.getId();
					Intent intent = new Intent();
					intent.putExtra("funcModule", "chk_dis_info_manager");
					intent.putExtra("disBaseId", disBaseId);
					intent.setClass(getActivity(), OrgServiceListActivity.class);
					getActivity().startActivity(intent);
				}
			});
			
			staffConfirm = (LinearLayout) view.findViewById(R.id.ll_staff_confirm);
			staffConfirm.setVisibility(View.VISIBLE);
			TextView staffConfirmTv = (TextView) view.findViewById(R.id.tv_staff_confirm);
			// Opens PPcServiceListActivity with the same DisBase id but without the funcModule
			// extra.
			staffConfirmTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DisBase disBase = OverSeerRecordActivity.record.getDisBase();
					String disBaseId = disBase.getId();
					Intent intent = new Intent();
					intent.putExtra("disBaseId", disBaseId);
					intent.setClass(getActivity(), PPcServiceListActivity.class);
					getActivity().startActivity(intent);
				}
			});
			
			// Two Dict options with values "1" and "0". Every group gets its own buttons, but all
			// buttons are tagged with these same two Dict objects.
			List<Dict> list = new ArrayList<>();
			Dict d1 = new Dict("是","1");
			list.add(d1);
			Dict d2 = new Dict("否","0");
			list.add(d2);
			
			RadioGroup[] radioGroups = {baseSitAccuracyRg,reqRealityRg,indAccuracyRg,serdetailRealityRg,problemsRg};
			for(int i=0;i<radioGroups.length;i++){
				RadioGroup radioGroup = radioGroups[i];
				// Before the last (problems) group the two shared Dicts are renamed to 有/无.
				// Earlier groups already copied their labels into button text, so only the last
				// group shows the new labels, while values stay "1"/"0" everywhere for
				// viewDisEvaluate to match.
				if(i==radioGroups.length-1){
					d1.setDataName("有");
					d2.setDataName("无");
				}
				for(Dict dict : list){
					RadioButton itemRb = new RadioButton(getActivity());
					itemRb.setButtonDrawable(R.drawable.selector_chk_type3); 
					itemRb.setPadding(30, 3, 3 , 3);
					itemRb.setBackgroundDrawable(null);
					itemRb.setTag(dict);
					itemRb.setText(dict.getDataName());
					// Buttons are disabled so the user cannot change them; they are checked only
					// in code by viewDisEvaluate.
					itemRb.setEnabled(false);
					radioGroup.addView(itemRb);
				}
			}
			View schemerView = view.findViewById(R.id.layut_schemer);
			View schemerPhoneView = view.findViewById(R.id.layut_schemer_phone);
			View schemerTimeView = view.findViewById(R.id.layut_schemer_time);
			View disableRatingView = view.findViewById(R.id.layut_disable_rating);
			
			List<View> views = new ArrayList<View>();
			views.add(schemerView);
			views.add(schemerPhoneView);
			views.add(schemerTimeView);
			views.add(disableRatingView);
			// i is incremented before get, so the four views receive rows 1 to 4 and row 0 is not
			// shown here. getDatas must return at least five rows or get throws.
			List<ViewData> datas = getDatas(OverSeerRecordActivity.record.getDisDetail());
			int i = 0;
			for(View v : views){
				i++;
				ViewData viewData = datas.get(i);
				TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
				TextView selNameTv = (TextView) v.findViewById(R.id.tv_sel_name);
				nameTv.setText(viewData.getName());
				selNameTv.setText(viewData.getSelName());
				v.setTag(viewData);
			}
			
			// One listener serves all three toggles and tells them apart by view id.
			helpShowChk.setOnCheckedChangeListener(checkedChangeListener);
			developShowChk.setOnCheckedChangeListener(checkedChangeListener);
			disEvaluateChk.setOnCheckedChangeListener(checkedChangeListener);
			// Each edit writes the whole text back as HTML into the shared record's DisDetail, so
			// the activity always holds the current text; the null checks cover a record cleared
			// while the view still exists.
			indDetailEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					if (OverSeerRecordActivity.record != null
							&& OverSeerRecordActivity.record.getDisDetail() != null) {
						OverSeerRecordActivity.record.getDisDetail().setSerDetail(Html.toHtml(indDetailEt.getText()));
					}
				}
			});
			developDetailEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					if (OverSeerRecordActivity.record != null
							&& OverSeerRecordActivity.record.getDisDetail() != null) {
						OverSeerRecordActivity.record.getDisDetail().setDevDetail(Html.toHtml(developDetailEt.getText()));
					}
				}
			});
			
			// Declared final so the anonymous adapter and the click listener can use it to build
			// file names.
			final String identNum = OverSeerRecordActivity.record.getDisBase().getIdentNum();
			List<PhotoModel> photos = getPhotos(identNum);
			photoAdapter = new CommonAdapter<PhotoModel>(getActivity(), photos, R.layout.item_gridview_common) {
				@Override
				public void convert(final ViewHolder holder, PhotoModel item, View convertView, ViewGroup parent, int position) {
					holder.setText(R.id.tv_desc, item.getDesc());
					LfStorageUtil.getDisCacheImg(identNum+item.getNameSuffix());
					String imgName =identNum+item.getNameSuffix();
					Map<String, String> args = new HashMap<>();
					// replace swaps every "jpg" substring, so an identNum of 123 with suffix
					// _photo1.jpg is sent as 123_photo1.aspx.
					args.put("fileName", imgName.replace("jpg", "aspx"));//文件名，jpg 替换为 aspx
					args.put("param", GetDataParam.Get_Disable_Photo_Status.name());
					try {
						HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
							public boolean isSuccess;
							@Override
							public void onPostSuccess(GetData getData) {
								if (getData != null) {
									isSuccess = getData.isSuccess();
									if (isSuccess) {
										holder.setImageResource(R.id.iv_img, R.drawable.ic_down_loaded);
									} else {
										holder.setImageResource(R.id.iv_img, R.drawable.img_add);
									}
								}
							}
						});
					} catch (Exception e) {
						// An exception while issuing the request is only printed, and the cell
						// gets no status icon update.
						e.printStackTrace();
					}
				}
			};
			photoGv.setAdapter(photoAdapter);
			
			photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PhotoModel item = photoAdapter.getItem(position);
					// With an empty identNum a tap does nothing, since no file name can be formed.
					if(!CharSeqUtil.isNullOrEmpty(identNum)){
						getPhotoToSer(identNum + item.getNameSuffix());
					}
				}
			});
		}
		return view;
	}
	/**
	 * 图片查看
	 * @param imgName
	 */
	private void getPhotoToSer(final String imgName) {
		// When offline a toast is shown and no request is made.
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			Map<String, String> args = new HashMap<String, String>();
			args.put("fileName", imgName.replace("jpg", "aspx"));//文件名，jpg 替换为 aspx
			args.put("param", GetDataParam.Get_Disable_Photo.name());
			Log.i("args", "fileName:"+imgName.replace("jpg", "aspx")+"\nparam"+GetDataParam.Get_Disable_Photo.name());
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<Bitmap>() {

				@Override
				public Bitmap onSuccess(Response response) throws IOException {
					// Two-pass decode: the first pass with inJustDecodeBounds reads only the
					// dimensions, countSampleSize picks a divisor, and the second pass decodes at
					// that reduced size to limit memory for large photos.
					byte[] datas = response.body().bytes();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(datas,0,datas.length,options);
					options.inSampleSize = countSampleSize(options);
					options.inJustDecodeBounds = false;
					return BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				}

				@Override
				public void onPostSuccess(Bitmap bitmap) {
					// BitmapFactory returns null when the bytes are not a decodable image, which
					// is reported as a missing picture.
					if (bitmap == null) {
						ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
					} else {
						DialogUtil.createImageSeefromSerDefault(getActivity(), bitmap, imgName).show();
					}
				}

				@Override
				public void onPostFailure(Request request, int statusCode) {
				}

				@Override
				public void onPostError(Request request, IOException entity) {
				}
			});

		}else{
			Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Divides image size by screen size per axis with integer division and uses the larger ratio,
	 * never less than 1. Example: 2160x3840 on a 1080x1920 screen gives dx=2, dy=2, so 2;
	 * 4320x1920 gives dx=4, dy=1, so 4; 1000x3000 gives dx=0, dy=1, so 1.
	 */
	private int countSampleSize(BitmapFactory.Options options) {
		int width = options.outWidth;
		int height = options.outHeight;
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		int defaultSampleSize = 1;
		
		int dx = width / screenWidth;
		int dy = height / screenHeight;
		
		if (dx > dy && dx >= 1) {
			defaultSampleSize = dx;
		} 
		if (dy > dx && dy >= 1) {
			defaultSampleSize = dy;
		}
		// Covers equal ratios; when both ratios are 0 none of the branches apply and the size
		// stays 1.
		if (dx == dy && dx >= 1) {
			defaultSampleSize = dx;
		}
		return defaultSampleSize;
	}
	
	/**
	 * Checked with the visibility hint before the record data is reloaded.
	 */
	private boolean isHaveInit = false;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("setUserVisibleHint", "setUserVisibleHint");
		if(isHaveInit==false && getUserVisibleHint()==true){
			if(OverSeerRecordActivity.record!=null){
				List<ViewData> datas = getDatas(OverSeerRecordActivity.record.getDisDetail());
				adapter = new CommonAdapter<ViewData>(getActivity(), datas, R.layout.item_property) {
					@Override
					public void convert(ViewHolder holder, ViewData item,
							View convertView, ViewGroup parent, int position) {
						holder.setText(R.id.tv_name, item.getName());
						holder.setText(R.id.tv_sel_name, item.getSelName());
					}
				};
				
				if (OverSeerRecordActivity.record != null && OverSeerRecordActivity.record.getDisDetail() != null) {
					String serDetail = OverSeerRecordActivity.record.getDisDetail().getSerDetail();
					if (indDetailEt != null)
						indDetailEt.setText(
								Html.fromHtml(serDetail == null ? "" : serDetail));
					String devDetail = OverSeerRecordActivity.record.getDisDetail().getDevDetail();
					if (developDetailEt != null)
						developDetailEt.setText(
								Html.fromHtml(devDetail == null ? "" : devDetail));
				}
			}
		}
	}
	
	/**
	 * 查看/隐藏 切换
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener= new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch(buttonView.getId()){
			case R.id.chk_help_show:
				if(isChecked){
					buttonView.setText("隐藏");
					indDetailEt.setVisibility(View.VISIBLE);
				}else{
					buttonView.setText("查看");
					indDetailEt.setVisibility(View.GONE);
				}
				break;
			case R.id.chk_develop_show:
				if(isChecked){
					buttonView.setText("隐藏");
					developDetailEt.setVisibility(View.VISIBLE);
				}else{
					buttonView.setText("查看");
					developDetailEt.setVisibility(View.GONE);
				}
				break;
			case R.id.chk_evaluate_show:
				if(isChecked){
					// With no cached evaluation and no network the box is unchecked again. That
					// fires this listener with isChecked false, which restores the label and hides
					// the panel before the toast.
					if(OverSeerRecordActivity.disEvaluate==null && !NetworkUtil.isNetworkAvailable(getActivity())){
						buttonView.toggle();
						Toast.makeText(getActivity(), "请在线查看", Toast.LENGTH_SHORT).show();
						return ;
					}
					buttonView.setText("隐藏");
					evaluateLl.setVisibility(View.VISIBLE);
					// The evaluation is fetched only once; later toggles reuse the cached
					// disEvaluate, whose values are already in the views.
					if(OverSeerRecordActivity.disEvaluate == null){
						viewDisEvaluate();
					}
				}else{
					buttonView.setText("查看");
					evaluateLl.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	/**
	 * Reads the BeanCode rows of group "disDetail"; each row's code names a field of object. With
	 * a null object the rows carry only code, name, type and dict type, with no selected value.
	 */
	public List<ViewData> getDatas(Object object){
		List<ViewData> datas = new ArrayList<ViewData>();
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		BeanCodeDao codeDao = daoSession.getDisCodeDao();
		Query<BeanCode> query = codeDao.queryBuilder()
			.where(DisCodeDao.Properties.Grp.eq("disDetail"))
			.build();
		List<BeanCode> baseCodes = query.list();
		for(BeanCode baseCode : baseCodes){
			ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), 
					baseCode.getType(), baseCode.getDictType());
			datas.add(viewData);
		}
		if(object!=null){
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
			DictDao dictDao = daoSession.getDictDao();
			UnitDao unitDao = daoSession.getUnitDao();
			Class<?> cls = object.getClass();
			for (ViewData viewData : datas) {
				try {
					// getDeclaredField finds only fields declared on the object's own class, not
					// inherited ones. A missing field throws, is caught below, and leaves that row
					// without a selection; setAccessible allows private fields to be read.
					Field field = cls.getDeclaredField(viewData.getCode());
					field.setAccessible(true);
					Object selValue = field.get(object);
					Object o = null;
					// A null value is shown as empty text, while selValue is stored as the string
					// "null" because String.valueOf is given a null object.
					if (selValue == null) {
						o = "";
					} else if ("sdate".equals(viewData.getType())) {
						o = selValue;
					} else if ("date".equals(viewData.getType())) {
						o = dateFormat.format(field.get(object));
					} else if ("rad".equals(viewData.getType()) || "chk".equals(viewData.getType())) {
						// Finds the Dict whose type and value match. If none matches, unique
						// returns null, getDataName throws, and the catch leaves the row unset.
						o = dictDao.queryBuilder()
								.where(DictDao.Properties.DataType.eq(viewData.getDictType()),
								       DictDao.Properties.DataValue.eq(selValue))
								.build()
								.unique()
								.getDataName();
					} else if ("inp".equals(viewData.getType())) {
						o = selValue;
					} else if ("tree".equals(viewData.getType())) {
						// Tree values are unit codes resolved to unit names, with the same
						// no-match behaviour as the dictionary lookup.
						o = unitDao.queryBuilder()
								.where(UnitDao.Properties.UnitCode.eq(selValue))
								.build()
								.unique()
								.getUnitName();
					} else if ("txtArea".equals(viewData.getType())) {
						o = Html.fromHtml(selValue.toString());
					} else if ("txtGrp".equals(viewData.getType())) {
						o = selValue;
					}
					 
					// A type not listed above leaves o null, so the displayed name becomes "null".
					viewData.setSelValue(String.valueOf(selValue));
					viewData.setSelName(String.valueOf(o));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return datas;
	}

	/**
	 * Always returns the same four slots: three service photos and one home-visit photo, each with
	 * a fixed suffix.
	 */
	public List<PhotoModel> getPhotos(String identNum) {
		List<PhotoModel> photoModels = new ArrayList<PhotoModel>();
		PhotoModel serviceFirModel = new PhotoModel();
		serviceFirModel.setDesc("服务照1");
		serviceFirModel.setNameSuffix("_photo1.jpg");
		serviceFirModel.setIsHaveOnServer(true);
		photoModels.add(serviceFirModel);
		PhotoModel serviceSecModel = new PhotoModel();
		serviceSecModel.setDesc("服务照2");
		serviceSecModel.setNameSuffix("_photo2.jpg");
		serviceSecModel.setIsHaveOnServer(true);
		photoModels.add(serviceSecModel);
		PhotoModel serviceThiModel = new PhotoModel();
		serviceThiModel.setDesc("服务照3");
		serviceThiModel.setNameSuffix("_photo3.jpg");
		serviceThiModel.setIsHaveOnServer(true);
		photoModels.add(serviceThiModel);
		PhotoModel serviceHpModel = new PhotoModel();
		serviceHpModel.setDesc("入户照");
		serviceHpModel.setNameSuffix("_hp.jpg");
		serviceHpModel.setIsHaveOnServer(true);
		photoModels.add(serviceHpModel);
		return photoModels ;
	}
	/**
	 * Filters by the record's DisBase id. On success the JSON is parsed into an Evaluate; if
	 * parsing yields null, an empty Evaluate for that id is cached instead, so the fetch is not
	 * repeated.
	 */
	public void viewDisEvaluate(){
		Map<String, String> args = new HashMap<String, String>();
		args.put("whereSQL", "DisableID='"+OverSeerRecordActivity.record.getDisBase().getId()+"'");
		args.put("param", GetDataParam.Staff_Get_DisEvaluate_Record.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {

			@Override
			public void onPostSuccess(GetData getData) {
				if(getData!=null ){
					if(getData.isSuccess()){
						OverSeerRecordActivity.disEvaluate = JsonUtil.jsonToObj(getData.getData(), Evaluate.class);
						if(OverSeerRecordActivity.disEvaluate==null){
							OverSeerRecordActivity.disEvaluate = new Evaluate(OverSeerRecordActivity.record.getDisBase().getId());
						}
						evaluateTv.setText(OverSeerRecordActivity.disEvaluate.getEvalDetail());
						String rating = "";
						// The rating string is parsed with -1 as the fallback: 1 is 基本满意, 2 is 满意,
						// 3 is 不满意, and anything else leaves the text blank.
						int rat = CharSeqUtil.parseInt(OverSeerRecordActivity.disEvaluate.getRating(), -1);
						if(rat == 1){
							rating = "基本满意";
						}else if(rat == 2){
							rating = "满意";
						}else if(rat == 3){
							rating = "不满意";
						}
						ratingTv.setText(rating);
						RadioGroup[] radioGroups = {baseSitAccuracyRg,reqRealityRg,indAccuracyRg,serdetailRealityRg,problemsRg};
						TextView[] textViews = {baseSitAccuracyTv,reqRealityTv,indAccuracyTv,serdetailRealityTv,problemsTv};
						String[] questions = {
								OverSeerRecordActivity.disEvaluate.getQuestion1(),
								OverSeerRecordActivity.disEvaluate.getQuestion2(),
								OverSeerRecordActivity.disEvaluate.getQuestion3(),
								OverSeerRecordActivity.disEvaluate.getQuestion4(),
								OverSeerRecordActivity.disEvaluate.getQuestion5()
						};
						String[] quDetail = {
								OverSeerRecordActivity.disEvaluate.getQuDetail1(),
								OverSeerRecordActivity.disEvaluate.getQuDetail2(),
								OverSeerRecordActivity.disEvaluate.getQuDetail3(),
								OverSeerRecordActivity.disEvaluate.getQuDetail4(),
								OverSeerRecordActivity.disEvaluate.getQuDetail5()
						};
						// For each group, the button whose Dict value equals the stored answer is
						// checked; a null answer checks nothing. The detail text is shown only for
						// answer "0" in the first four groups and "1" in the last: question1 "0"
						// checks 否 and shows quDetail1, while question5 "1" checks 有 and shows
						// quDetail5.
						for(int i=0;i<radioGroups.length;i++){
							RadioGroup radioGroup = radioGroups[i];
							String checkedValue = questions[i];
							for(int j = 0;j<radioGroup.getChildCount();j++){
								CompoundButton compoundButton = (CompoundButton) radioGroup.getChildAt(j);
								Dict dict = (Dict) compoundButton.getTag();
								if(dict.getDataValue().equals(checkedValue)){
									String answer = "0";
									compoundButton.setChecked(true);
									if(i==radioGroups.length-1){//last group: detail shown for "1"
										answer = "1";
									}
									if(answer.equals(checkedValue)){
										textViews[i].setText(quDetail[i]);
									}
									break;
								}
							}
						}
					}else{
						// A failure reported by the server is shown as a toast with its message,
						// and nothing is cached.
						Toast.makeText(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}
	

}

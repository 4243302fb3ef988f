/*
 * Lists local disabled-person records still waiting to be synchronized with the server, lets the
 * user pick some in a batch-selection mode, and posts them with their detail and monthly-fund
 * records. setCondOnQueryPre lazily builds the user, DAO session, DAOs and unit filter that
 * getDatas and getSubmitDatas rely on. Rows load on a thread pool and reach the list only through
 * the adapter on the main thread. The fields flag (selection mode) and identNums (selected ID
 * numbers) are shared by the row renderer, click handlers and submit callback. The submit callback
 * updates or deletes local rows per server result and then reloads the list.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisData;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

/**
 * 数据提交界面
 */
public class SynchroActivity extends BaseActivity {
	
	/**
	 * 移动端与服务器同步数据请求
	 */
	public static final int QUERY_SYNCHRO = 31;
	
	/**
	 * Row offset and page size passed to getUnSynchDisBaseList; nothing in this class changes
	 * them, so each load asks for at most 20 rows from the first.
	 */
	private int offset = 0;
	
	private int limit = 20;
	
	private Query<DisBase> baseQuery;
	
	/**
	 * Keys are DisBase field names read by reflection, values are the labels shown before each
	 * value.
	 */
	private Map<String, String> showFieldsMap;//显示字段

	private LinearLayout topPanel;
	
	private LinearLayout bottomPanel;
	
	private ListView contentLv;
	
	private CommonAdapter<DisBase> adapter;//列表adapter
	
	private View headBar;

	private ImageButton reserveBtn;

	/**
	 * True while batch selection is active; it decides whether row checkboxes only reflect
	 * identNums and whether a tap toggles selection or opens the record.
	 */
	private boolean flag = false;
	
	private TextView selCountTv;
	
	/**
	 * 选定的残疾人身份证号
	 */
	private Set<String> identNums = new HashSet<String>();
	
	private StaffDaoSession daoSession;
	
	private User user;
	
	/**
	 * Built once by setCondOnQueryPre and reused for every later page load.
	 */
	private String whereSQL;
	
	/**
	 * 异常信息
	 */
	Map<String, String> names = new HashMap<String, String>();//姓名，异常原因Map

	/**
	 * Created on first use rather than in onCreate; each use site checks for null first.
	 */
	private DisBaseDao disBaseDao;
	private DisDetailDao disDetailDao;
	private SerMonthFundDao monthFundDao;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synchro);
		showFieldsMap = getShowFields();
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
    
    /**
     * Reloads the list when the activity returns to the foreground, for example after the record
     * screen opened by a tap is closed. adapter is null when the unit code was too short, so
     * nothing happens then.
     */
    @Override
    protected void onRestart() {
    	super.onRestart();
    	if (adapter != null) {
    		adapter.clearDatas();
    		getDatas();
    		adapter.notifyDataSetChanged();
		}
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    public void init() {
		contentLv = (ListView) findViewById(R.id.lv_content);
		topPanel = (LinearLayout) findViewById(R.id.ll_top_panel);
		bottomPanel = (LinearLayout) findViewById(R.id.ll_bottom_panel);
		
		Button cancelBtn = (Button) topPanel.findViewById(R.id.btn_cancel);
		final Button selAllBtn = (Button) topPanel.findViewById(R.id.btn_sel_all);
		Button submitBtn = (Button) bottomPanel.findViewById(R.id.btn_submit);
		// The submit button starts hidden, so showing the bottom panel alone does not expose it.
		submitBtn.setVisibility(View.GONE);
		selCountTv = (TextView) topPanel.findViewById(R.id.tv_sel_count);

		AppApplication application = (AppApplication) getApplication();
		
		User user = application.getUser_2();
		String unitCode = user.getUnit().getUnitCode();
		
		// When the unit code is shorter than 29 characters no adapter or listeners are set up and
		// the list stays empty.
		if (unitCode.length() >= 29) { //单位编码长度不小于29时才显示列表
			final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
			// getDatas always returns null; rows arrive later when its background load adds them
			// to the adapter.
			final List<DisBase> disBases = getDatas();
			// Number of text views the item layout offers; views not filled by a field are hidden
			// below.
			final int showCount = AppApplication.compendViewIds.size();
			
			adapter = new CommonAdapter<DisBase>(this, disBases, R.layout.item_compend_synchro) {
				
				@Override
				public void convert(ViewHolder holder, final DisBase item, View convertView,
						ViewGroup parent, int position) {
					holder.getView(R.id.chk_sel).setVisibility(View.GONE);
					// Walks the fields in insertion order; i is the index into compendViewIds, so
					// the first field fills the first view, the second the second, and so on.
					Iterator<Map.Entry<String, String>> itr = showFieldsMap.entrySet().iterator();
					int i = 0;
					Object obj = null;
					while(itr.hasNext()) {
						Map.Entry<String, String> entry = itr.next();
						try {
							// Looks up the DisBase field named by the key, so a key without a
							// matching field only prints a stack trace.
							Field field = DisBase.class.getDeclaredField(entry.getKey());
							field.setAccessible(true);
							obj = field.get(item);
							if (obj instanceof Date) {
								obj = dateFormat.format(obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Renders label, full-width colon and the value in a colored font; a null
						// value shows as an empty string.
						holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml(entry.getValue() + "：<font color=\"#6d849f\">" + (obj ==null ? "" : obj.toString()) + "</font>"));
						holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
						
						CheckBox selChk = (CheckBox) holder.getView(R.id.chk_sel);
						// In selection mode the checkbox is display-only and mirrors identNums;
						// otherwise clicking it enters selection mode with this row selected.
						if (flag) {
							selChk.setClickable(false);
							selChk.setButtonDrawable(R.drawable.selector_chk_type2);
							selChk.setChecked(identNums.contains(item.getIdentNum()));
						} else {
							selChk.setChecked(false);
							selChk.setClickable(true);
							selChk.setButtonDrawable(R.drawable.selector_chk_type1);
							selChk.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									flag = true;
									identNums.add(item.getIdentNum());
									topPanel.setVisibility(View.VISIBLE);
									bottomPanel.setVisibility(View.VISIBLE);//显示批量操作
									notifyDataSetChanged();
								}
							});
						}
					}
					// Hides the leftover views: with the four fields from getShowFields and, say,
					// six ids, views 4 and 5 are set to GONE.
					while(i < showCount) {
						holder.setVisibility(AppApplication.compendViewIds.get(i++), View.GONE);
					}
				}
			};
			
			contentLv.setAdapter(adapter);
			
			contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// In selection mode a tap toggles the row. The select-all label flips once the
					// selection size equals the number of loaded rows, so only loaded rows count.
					if (flag) {
						CheckBox selChk = (CheckBox) view.findViewById(R.id.chk_sel);
						selChk.toggle();
						if (selChk.isChecked()) {
							identNums.add(adapter.getItem(position).getIdentNum());
						} else {
							identNums.remove(adapter.getItem(position).getIdentNum());
						}
						selAllBtn.setText(identNums.size() == adapter.getAdapterDatas().size() ? "全不选" : "全选");
						selCountTv.setText("已选定" + identNums.size() + "人");
					} else {
						// Outside selection mode a tap opens the record view, passing the row's ID
						// number as the key.
						Intent intent = new Intent(SynchroActivity.this, DisRecordActivity.class);
						intent.putExtra("key", adapter.getItem(position).getIdentNum());
						intent.putExtra("funcModule", getFuncModule());
						startActivity(intent);
					}
				}
			});
			
			contentLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only the first long press enters selection mode; returning true consumes the
					// event either way.
					if (!flag) {
						flag = true;
						identNums.add(adapter.getItem(position).getIdentNum());
						adapter.notifyDataSetChanged();
						topPanel.setVisibility(View.VISIBLE);
						bottomPanel.setVisibility(View.VISIBLE);//显示批量操作
					}
					return true;
				}
			});
			
			cancelBtn.setOnClickListener(clickListener);
			selAllBtn.setOnClickListener(clickListener);
			submitBtn.setOnClickListener(clickListener);
		}
	} 
    
	/**
	 * Prepares query state, then reads one page of unsynchronized rows ordered by updateTime
	 * descending off the main thread and appends them to the adapter in doOnMain. The return value
	 * is always null.
	 */
	public List<DisBase> getDatas() {
		setCondOnQueryPre();
		
		AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<List<DisBase>>() {

			@Override
			public List<DisBase> doAsync() {
				List<DisBase> datas = null;
				try {
					// On an exception datas stays null and that null is what doOnMain receives.
					datas = disBaseDao.getUnSynchDisBaseList(whereSQL, "updateTime", "DESC", null, offset, limit);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return datas;
			}

			@Override
			public void doOnMain(List<DisBase> disBases) {
				adapter.addDatas(disBases);
				adapter.notifyDataSetChanged();
			}
		});
		return null;
	}

	/**
	 * 根据条件进行SQL拼装，以及数据库操作实体的初始化
	 */
	public void setCondOnQueryPre() {
		// Every step runs only while its field is still empty, so repeated calls reuse the same
		// user, session, DAO and filter.
		if (user == null) {
			AppApplication application = (AppApplication) getApplication();
			user = application.getUser_2();
		}
		
		if (daoSession == null) {
			StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
			daoSession = daoMaster.newSession();
		}
		
		if (disBaseDao == null) {
			disBaseDao = daoSession.getDisBaseDao();
		}
		
		if (CharSeqUtil.isNullOrEmpty(whereSQL)) {
			// Prefix match: selects rows whose unitCode starts with the logged-in user's unit
			// code.
			whereSQL = "unitCode LIKE '" + user.getUnit().getUnitCode() + "%'";
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit:
				// The dialog stays open through collection and posting; the response callback
				// later writes the outcome into it.
				final SubmitSweetDialog sweetDialog = DialogUtil.createSubmitDefault(SynchroActivity.this, null);
				sweetDialog.setText(R.id.tv_msg, "正在收集数据...");
				sweetDialog.show();
				// Collected on the main thread before the request is built, from whatever
				// identNums holds at this moment.
				final DisData disData = getSubmitDatas();
				
				Map<String, String> args = new HashMap<String, String>();
				
				args.put("userJson", JsonUtil.toJson(user));
				args.put("dataJson", JsonUtil.toJson(disData));
                args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(SynchroActivity.this)));
		        args.put("param", GetDataParam.Save_Disable_Data.name());
		        
		        for (Map.Entry<String, String> entry : args.entrySet()) {
		        	// 用户信息含登录凭据，不写入日志
		        	if (!"userJson".equals(entry.getKey())) {
		        		Log.i(entry.getKey(), entry.getValue());
		        	}
				}
		        
		        sweetDialog.setText(R.id.tv_msg, "正在提交数据...");
				HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(SynchroActivity.this) {
					
					@Override
					public void onPostSuccess(GetData getData) {
						// The outer result covers the whole request; its data is a JSON array with
						// one GetData per record. A success puts the record's ID number in
						// success. A failure with data puts that ID number in delete. A failure
						// with only extra stores the returned record locally, and a returned base
						// record is also flagged "2" and listed by name with the message.
						if (getData != null) {
							Log.i("getDatagetData", getData.getData() + "getData");
							if (getData.isSuccess()) {
								Set<String> success = new HashSet<String>();
								Set<String> delete = new HashSet<String>();
								names.clear();
								List<GetData> getDatas = JsonUtil.jsonToObjs(getData.getData(), GetData.class);
								for (GetData gd : getDatas) {
									if (gd.isSuccess()) {
										success.add(gd.getData());
									} else {
										if (!CharSeqUtil.isNullOrEmpty(gd.getData())) {
											delete.add(gd.getData());
										} else {
											if (!CharSeqUtil.isNullOrEmpty(gd.getExtra())) {
												Disabled disabled = JsonUtil.jsonToObj(gd.getExtra(), Disabled.class);
												if (disabled.getDisBase() != null) {
													names.put(disabled.getDisBase().getName(), gd.getMessage());
													disabled.getDisBase().setSynchFlag("2");
													disBaseDao.insertOrReplaceInTx(disabled.getDisBase());
												} else if (disabled.getDisDetail() != null) {
													if (disDetailDao == null) {
														disDetailDao = daoSession.getDisDetailDao();
													}
													disDetailDao.insertOrReplaceInTx(disabled.getDisDetail());
												}
											}
										}
									}
								}
								
								// Records the server accepted get synchFlag "0" locally.
								Query<DisBase> query = disBaseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.in(success)).build();
								List<DisBase> list = query.list();
								for (DisBase base : list) {
									base.setSynchFlag("0");
								}
								disBaseDao.updateInTx(list);
								
								// Rows whose ID numbers the server returned as failed-with-data
								// are removed from the local table.
								DeleteQuery<DisBase> deleteQuery = disBaseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.in(delete)).buildDelete();
								deleteQuery.executeDeleteWithoutDetachingEntities();
								
								StringBuilder stringBuilder = new StringBuilder();
								for (Map.Entry<String, String> name : names.entrySet()) {
									stringBuilder.append("姓名：" + name.getKey() + ",失败原因:" + name.getValue() + "\n");
								}
								
								// All accepted shows the success animation; none shows the failure
								// list. Otherwise counts are shown, e.g. 5 results with 3 accepted
								// give "成功:3条，失败:2条" plus the names and reasons.
								if (success.size() == getDatas.size()) {
									sweetDialog.playAnimation(1, "数据同步成功");
								} else if (success.size() == 0) {
									sweetDialog.setText(R.id.tv_msg, "数据同步失败\n\n" + stringBuilder.toString());
								} else {
									sweetDialog.setText(R.id.tv_msg, "数据同步成功:" + success.size() + "条，失败:" + (getDatas.size() - success.size()) + "条\n\n" + stringBuilder.toString());
								}
								// Processed ID numbers leave the selection, so the count shows
								// only what is still selected.
								identNums.removeAll(success);
								identNums.removeAll(delete);
								selCountTv.setText("已选定" + identNums.size() + "人");
								// Clears the list and triggers a fresh asynchronous load of the
								// remaining rows.
								adapter.clearDatas();
								adapter.addDatas(getDatas());
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(SynchroActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				
				break;
			case R.id.btn_cancel:
				// Leaves selection mode. The count text is reset to one person because entering
				// the mode again always selects exactly one row.
				flag = false;
				identNums.clear();
				topPanel.setVisibility(View.GONE);
				bottomPanel.setVisibility(View.GONE);//隐藏批量操作
				adapter.notifyDataSetChanged();
				selCountTv.setText("已选定1人");
				break;
			case R.id.btn_sel_all:
				Button selAllBtn = (Button) v;//取反
				// Acts as a toggle against the loaded rows: when every loaded row is selected it
				// clears the selection, otherwise it adds every loaded row's ID number.
				if (identNums.size() == adapter.getAdapterDatas().size()) {
					identNums.clear();
					selAllBtn.setText("全选");
				} else {
					List<DisBase> disBases = adapter.getAdapterDatas();
					for (DisBase disBase : disBases) {
						identNums.add(disBase.getIdentNum());
					}
					selAllBtn.setText("全不选");
				}
				selCountTv.setText("已选定" + identNums.size() + "人");
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the upload payload from identNums: the matching base rows, their details keyed by
	 * disability id, and one monthly-fund record per id. An id with no stored fund record gets a
	 * new one stamped with the current time, which is not saved locally here.
	 */
	public DisData getSubmitDatas() {
		DisData disData = new DisData();
		
		//需要同步的残疾人信息
		List<DisBase> disBases = disBaseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.in(identNums)).build().list();
		disData.setDisBases(disBases);
		
		Set<String> ids = new HashSet<String>();
		for (DisBase disBase : disBases) {
			// The ids collected here link the base rows to their detail and fund records in the
			// two lookups below.
			ids.add(disBase.getId());
		}
		
		//需要同步的残疾人详细信息
		if (disDetailDao == null) {
			disDetailDao = daoSession.getDisDetailDao();
		}
		List<DisDetail> disDetails = disDetailDao.queryBuilder().where(DisDetailDao.Properties.DisId.in(ids)).list();
		Map<String, DisDetail> disDetailMap = new HashMap<String, DisDetail>();
		for (DisDetail disDetail : disDetails) {
			// Keyed by disability id, so if several details share an id only the last one listed
			// is sent.
			disDetailMap.put(disDetail.getDisId(), disDetail);
		}
		disData.setDisDetailMap(disDetailMap);
		
		//需要同步的SerMonthFund信息
		if (monthFundDao == null) {
			monthFundDao = daoSession.getMonthFundDao();
		}
		Map<String, SerMonthFund> monthFundMap = new HashMap<String, SerMonthFund>();
		for (String id : ids) {
			SerMonthFund monthFund = monthFundDao.queryBuilder().where(SerMonthFundDao.Properties.DisId.eq(id)).build().unique();
			if (monthFund == null) {
				monthFund = new SerMonthFund(id, new Date(), new Date());
			}
			monthFundMap.put(monthFund.getDisId(), monthFund);
		}
		disData.setSerMonthFundMap(monthFundMap);
		return disData;
	}
	
	/**
	 * 准备显示字段（默认都显示）
	 */
	public Map<String, String> getShowFields() {
		// Insertion order sets the on-screen field order. Each key must equal a DisBase field name
		// for the reflective read in the row renderer.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("name", "姓名");
		map.put("identNum", "身份证号");
		map.put("disableNum", "残疾证号");
		map.put("updateTime", "修改时间");
		return map;
	}
}

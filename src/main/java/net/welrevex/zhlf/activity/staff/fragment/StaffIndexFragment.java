/*
 * Builds the staff home menu. Seven tiles each open a screen through one shared click listener.
 * The sync tile carries a badge showing how many DisBase rows have SynchFlag 1 or 2. setBadge
 * counts these rows off the main thread through AsyncUtil and applies the result in doOnMain. It
 * runs when the view is created and again on every resume, so the first display runs it twice.
 */
package net.welrevex.zhlf.activity.staff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.DisBase;

import de.greenrobot.dao.query.CountQuery;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.QueryActivity;
import net.welrevex.zhlf.activity.StatisticsActivity;
import net.welrevex.zhlf.activity.common.FileDownActivity;
import net.welrevex.zhlf.activity.staff.ApplyItemListActivity;
import net.welrevex.zhlf.activity.staff.DisDownActivity;
import net.welrevex.zhlf.activity.staff.DisListActivity;
import net.welrevex.zhlf.activity.staff.SynchroActivity;

import org.minetec.util.AsyncUtil;
import org.minetec.view.BadgeView;

public class StaffIndexFragment extends BaseFragment{

	private LinearLayout managerLl;
	private LinearLayout queryLl;
	private LinearLayout statisticsLl;
	private LinearLayout synchroLl;
	private LinearLayout fileDownLl;
	private LinearLayout disDownLl;
	private LinearLayout selfServiceLl;
	
	/**
	 * Created lazily on the first badge update and reused after that, so later refreshes change
	 * the count on the same badge object.
	 */
	private BadgeView synchroBv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_staff_index, container, false);
		
		managerLl=(LinearLayout) view.findViewById(R.id.ll_manager);
		managerLl.setOnClickListener(clickListener);
		
		queryLl=(LinearLayout) view.findViewById(R.id.ll_query);
		queryLl.setOnClickListener(clickListener);
		
		statisticsLl=(LinearLayout) view.findViewById(R.id.ll_statistics);
		statisticsLl.setOnClickListener(clickListener);
		
		synchroLl=(LinearLayout) view.findViewById(R.id.ll_synchro);
		synchroLl.setOnClickListener(clickListener);
		
		fileDownLl=(LinearLayout) view.findViewById(R.id.ll_file_down);
		fileDownLl.setOnClickListener(clickListener);
		
		disDownLl=(LinearLayout) view.findViewById(R.id.ll_dis_down);
		disDownLl.setOnClickListener(clickListener);
		
		selfServiceLl=(LinearLayout) view.findViewById(R.id.ll_self_service);
		selfServiceLl.setOnClickListener(clickListener);
		
		// Loads the initial badge count; onResume reloads it, so the number updates after
		// returning from another screen.
		setBadge();
		
		return view;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//刷新
		setBadge();
	}
	
	/**
	 * 为同步按钮设置小圆点
	 */
	public void setBadge(){
		
		//查询数据表中未上传的数量
		AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Integer>() {
			@Override
			public Integer doAsync() {
				// Runs on a pool thread, so the database count stays off the main thread;
				// getActivity() is read here when the task runs.
				StaffDaoMaster staffDaoMaster=DaoFactory.getStaffDaoMaster(getActivity());
				StaffDaoSession staffDaoSession=staffDaoMaster.newSession();
				DisBaseDao baseDao=staffDaoSession.getDisBaseDao();
				CountQuery<DisBase> countQuery=baseDao.queryBuilder()
						.where(DisBaseDao.Properties.SynchFlag.in("1","2")).buildCount();
				// Converts the long count to int through its string form; a count above
				// Integer.MAX_VALUE (2147483647) would throw NumberFormatException.
				int count=Integer.parseInt(String.valueOf((countQuery.count())));
				return count; 
			}
			
			@Override
			public void doOnMain(Integer i) {
				// Any exception while building or attaching the badge is printed and ignored, so a
				// failed refresh leaves the tile without an updated badge.
				try {
					if(synchroBv==null){
						synchroBv=new BadgeView(getActivity());
					}
					synchroBv.setBadgeCount(i);
					synchroBv.setBadgeMargin(5);
					synchroBv.setTargetView(synchroLl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		// A field of the listener, so it keeps its value between clicks; it is null only until the
		// first matched tile is clicked.
		Class<?> cls;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_manager:
				cls=DisListActivity.class;
				break;
			case R.id.ll_query:
				cls=QueryActivity.class;
				break;
			case R.id.ll_statistics:
				cls=StatisticsActivity.class;
				break;
			case R.id.ll_synchro:
				cls=SynchroActivity.class;
				break;
			case R.id.ll_file_down:
				cls=FileDownActivity.class;
				break;
			case R.id.ll_dis_down:
				cls=DisDownActivity.class;
				break;
			case R.id.ll_self_service:
				cls=ApplyItemListActivity.class;
				break;
			default:
				break;
			}
			// Skips launching when no tile has matched yet and cls is still null.
			if(cls!=null){
				Intent intent=new Intent(getActivity(),cls);
				startActivity(intent);
			}
		}
	};
	
}

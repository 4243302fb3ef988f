/*
 * Builds a staff home screen of tappable tiles, each of which opens an activity, and keeps badge
 * counts on two of those tiles current. onCreateView reads the logged-in user from the application
 * and attaches the one shared click listener to every tile. It also chooses how the teams and
 * audit tiles appear from the role group and the unit code length, then calls setBadge. onResume
 * calls setBadge again, so the counts refresh whenever the screen returns. setBadge counts local
 * records on a pool thread for the synchro tile and, separately, asks the server for a count for
 * the self-service tile.
 */
package com.lorvotor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.CountQuery;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.QueryActivity;
import net.welrevex.zhlf.activity.StatisticsActivity;
import net.welrevex.zhlf.activity.cdpf.PreciseTeamListActivity;
import net.welrevex.zhlf.activity.common.FileDownActivity;
import net.welrevex.zhlf.activity.staff.ApplyItemListActivity;
import net.welrevex.zhlf.activity.staff.AuditListActivity;
import net.welrevex.zhlf.activity.staff.DisDownActivity;
import net.welrevex.zhlf.activity.staff.DisListActivity;
import net.welrevex.zhlf.activity.staff.SynchroActivity;

import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;

public class StaffIndexFragment extends BaseFragment{
    private LinearLayout managerLl,
			queryLl,
			statisticsLl,
			synchroLl,
			fileDownLl,
			disDownLl,
			selfServiceLl,
            auditLl,
            teamsLl;
			
	/**
	 * Each badge is created on its first result and reused afterwards, so repeated setBadge calls
	 * update one badge per tile instead of stacking new ones.
	 */
	private BadgeView synchroBv,selfServiceBv;
    /**
     * Set once in onCreateView from the application; the click listener and the local-count
     * callback read it, so both rely on onCreateView having run first.
     */
    private User user;


    private TextView tvAudit;
    private ImageView ivAudit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_staff_index, container,
				false);
		AppApplication application = (AppApplication)getActivity().getApplication();
		user = application.getUser_2();
		managerLl = (LinearLayout) view.findViewById(R.id.ll_manager);
		managerLl.setOnClickListener(clickListener);
		queryLl = (LinearLayout) view.findViewById(R.id.ll_query);
		queryLl.setOnClickListener(clickListener);
		statisticsLl = (LinearLayout) view.findViewById(R.id.ll_statistics);
		statisticsLl.setOnClickListener(clickListener);
		synchroLl = (LinearLayout) view.findViewById(R.id.ll_synchro);
		synchroLl.setOnClickListener(clickListener);
		fileDownLl = (LinearLayout) view.findViewById(R.id.ll_file_down);
		fileDownLl.setOnClickListener(clickListener);
		disDownLl = (LinearLayout) view.findViewById(R.id.ll_dis_down);
		disDownLl.setOnClickListener(clickListener);
		selfServiceLl = (LinearLayout) view.findViewById(R.id.ll_self_service);
		selfServiceLl.setOnClickListener(clickListener);

        auditLl = (LinearLayout)view.findViewById(R.id.ll_audit);
        auditLl.setOnClickListener(clickListener);


        teamsLl = (LinearLayout)view.findViewById(R.id.ll_teams);
        teamsLl.setOnClickListener(clickListener);

        // The teams tile is only made visible here when the role group is "1" and the unit code is
        // exactly 29 characters long.
        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() == 29) {
            teamsLl.setVisibility(View.VISIBLE);
        }


        ivAudit = (ImageView)view.findViewById(R.id.iv_audit);
        tvAudit = (TextView)view.findViewById(R.id.tv_audit);
        View iv_auidt_divider = view.findViewById(R.id.view_auidt_divider);
        // The audit tile is shown in both branches; the condition only picks its icon and label,
        // and the ll_audit case repeats the same test to pick the activity, so the two checks must
        // stay in step. Example: role group "1" with a 35-character unit code gets the audit icon;
        // role group "1" with a 23-character code gets the teams icon.
        if ("1".equals(user.getRole().getRoleGroup()) &&
                (user.getUnit().getUnitCode().length() == 29 || user.getUnit().getUnitCode().length() == 35)) {
            auditLl.setVisibility(View.VISIBLE);
            iv_auidt_divider.setVisibility(View.VISIBLE);
            ivAudit.setImageResource(R.drawable.ic_dis_info_audit);
            tvAudit.setText("信息审核");
        } else {
            auditLl.setVisibility(View.VISIBLE);
            iv_auidt_divider.setVisibility(View.VISIBLE);
            ivAudit.setImageResource(R.drawable.ic_teams);
            tvAudit.setText("精准队伍");
        }



		// First badge refresh; onResume repeats it on later returns to the screen.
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
		// Re-queried on every resume so that counts changed while another screen was in front show
		// up.
		setBadge();
	}
	
	/**
	 * 设置信息维护徽章
	 */
	public void setBadge() {
		// doAsync runs on a pool thread and its return value is handed to doOnMain.
		AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Integer>() {
			@Override
			public Integer doAsync() {
				Integer count = null;
				try {
					StaffDaoMaster staffDaoMaster = DaoFactory.getStaffDaoMaster(getActivity());
					StaffDaoSession staffDaoSession = staffDaoMaster.newSession();
					DisBaseDao disdao = staffDaoSession.getDisBaseDao();
					// Counts DisBase rows whose SynchFlag is "1" or "2"; the long from count() is
					// turned into an Integer through its string form.
					CountQuery<DisBase> builder = disdao.queryBuilder().where(
							DisBaseDao.Properties.SynchFlag.in("1","2")).buildCount();
					count = Integer.parseInt(String.valueOf(builder.count()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return count;
			}

			@Override
			public void doOnMain(Integer result) {
				
				// The getActivity() check skips the update if the fragment was detached while the
				// query ran; the synchro badge is only shown for unit codes of 29 or more
				// characters.
				if(getActivity() != null && user.getUnit().getUnitCode().length() >= 29 && result != null){
					if (synchroBv == null) {
						synchroBv = new BadgeView(getActivity());
					}
					synchroBv.setBadgeCount(result);
					synchroBv.setBadgeMargin(5);
					synchroBv.setTargetView(synchroLl);
				}
			}
		});
		
		// The user is read again from the application here rather than from the field.
		AppApplication application = (AppApplication)getActivity().getApplication();
		final User user_2 = application.getUser_2();
		
        // The server count is only requested for unit codes of at least 23 characters.
        if(user_2.getUnit().getUnitCode().length() >= 23){
            // 未审核数据数显示为徽章
        	Map<String, String> data = new HashMap<String, String>();
        	// Only the user name, password and user kind go into the JSON user, along with a param
        	// naming the request.
        	data.put("userJson", JsonUtil.toJson(new User(user_2.getUserName(), user_2.getPassword(),user_2.getUserKind())));
    		data.put("param", GetDataParam.Get_Non_Audit_Count.name());
    		HttpUtil.getInstance().doPostAsyncRefresh(data, new HttpUtil.ResponseListener(getActivity()) {
    			
    			@Override
    			public void onPostSuccess(GetData getData) {
    				if (getData != null && getActivity() != null) {
    					if (getData.isSuccess()) {
    						if (selfServiceBv == null) {
    							selfServiceBv = new BadgeView(getActivity());
    						}
    						// The response data string is parsed as the count, with 0 passed as
    						// the default value.
    						Integer count = CharSeqUtil.parseInt(getData.getData(), 0);
    						selfServiceBv.setBadgeCount(count);
    						selfServiceBv.setBadgeMargin(5);
    						selfServiceBv.setTargetView(selfServiceLl);
    					} else {
    						// A server-reported failure is shown as a toast and the badge is not
    						// touched.
    						ToastUtil.makeTextDefault(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
    					}
    				}
    			}
    			
    			@Override
    			public void onPostFailure(Request request, int status) {
    			}
    			
    			@Override
    			public void onPostError(Request request, IOException e) {
    			}
    		});
            
        }
	}

	/**
	 * One listener serves every tile; funcModule and cls are fields, so they keep their values
	 * between clicks.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		String funcModule;
		Class<?> cls;
		@Override
		public void onClick(View v) {
			// Cleared on every click because only some cases set it, so a tile without a module
			// does not pass the previous tile's value.
			funcModule = null;
			switch (v.getId()) {
			case R.id.ll_manager:{
				// The account named "sccx" is stopped with a toast before any launch; the same
				// check guards the query and self-service tiles.
				if(user.getUserName().equals("sccx")){
					Toast.makeText(getActivity(), "该账号只允许查看数据统计！", Toast.LENGTH_SHORT).show();
					return;
				}
				funcModule = "dis_info_manager";
				cls = DisListActivity.class;
				break;
			}
			case R.id.ll_query:
				if(user.getUserName().equals("sccx")){
					Toast.makeText(getActivity(), "该账号只允许查看数据统计！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				cls = QueryActivity.class;
				break;
			case R.id.ll_statistics:
				cls = StatisticsActivity.class;
				break;
			case R.id.ll_synchro:{
				funcModule = "dis_info_manager";
				cls = SynchroActivity.class;
				break;
			}
			case R.id.ll_file_down:
				cls = FileDownActivity.class;
				break;
			case R.id.ll_dis_down:
				cls = DisDownActivity.class;
				break;
			case R.id.ll_self_service:{
				if(user.getUserName().equals("sccx")){
					Toast.makeText(getActivity(), "该账号只允许查看数据统计！", Toast.LENGTH_SHORT).show();
					return;
				}

                cls = ApplyItemListActivity.class;
				break;
			}
                // Repeats the onCreateView test: matching users get the audit list with funcModule
                // "dis_info_audit", everyone else gets the team list with no module.
                case R.id.ll_audit: {
                    if ("1".equals(user.getRole().getRoleGroup()) && (user.getUnit().getUnitCode().length() == 29 || user.getUnit().getUnitCode().length() == 35)) {
                        funcModule = "dis_info_audit";
                        cls = AuditListActivity.class;
                    } else {
                        cls = PreciseTeamListActivity.class;
                    }
                    break;
                }
                case R.id.ll_teams:
                    cls = PreciseTeamListActivity.class;
                    break;
            }
			// Starts the chosen activity; funcModule may be null for tiles that don't set it.
			if(cls != null){
				Intent intent = new Intent(getActivity(), cls);
				intent.putExtra("funcModule", funcModule);
				startActivity(intent);
			}
		}
	};
}
